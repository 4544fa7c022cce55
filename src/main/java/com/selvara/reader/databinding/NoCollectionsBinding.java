/*
 * Binds the no_collections layout: a LinearLayout root and one required TextView, collectionValue.
 * Both inflate overloads end in bind, which can also be called on a view inflated elsewhere as
 * long as it contains that id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class NoCollectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectionValue;

  private NoCollectionsBinding(@NonNull LinearLayout rootView, @NonNull TextView collectionValue) {
    this.rootView = rootView;
    this.collectionValue = collectionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind receives the inflated root, not the parent
    // that inflate would return if it attached.
    View root = inflater.inflate(R.layout.no_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCollectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collectionValue;
      // A null result means no view below rootView carries this id, which sends control past the
      // return to the exception.
      TextView collectionValue = ViewBindings.findChildViewById(rootView, id);
      if (collectionValue == null) {
        break missingId;
      }

      return new NoCollectionsBinding((LinearLayout) rootView, collectionValue);
    }
    // The numeric id is turned into its resource name for the message, for example one ending in
    // id/collectionValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
