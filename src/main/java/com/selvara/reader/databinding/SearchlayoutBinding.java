/*
 * Binds the searchlayout resource: a RelativeLayout root and three typed children kept in public
 * final fields. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each child by ID in a fixed order and either builds the binding or throws for the first ID it
 * cannot find.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class SearchlayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeItem;

  @NonNull
  public final RelativeLayout relativeClick;

  @NonNull
  public final TextView searchText;

  private SearchlayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeItem,
      @NonNull RelativeLayout relativeClick, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.closeItem = closeItem;
    this.relativeClick = relativeClick;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater take layout params from parent,
    // and attaching happens separately below. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.searchlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchlayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block past the return, which leaves id set to the ID that
    // failed.
    missingId: {
      id = R.id.closeItem;
      ImageView closeItem = ViewBindings.findChildViewById(rootView, id);
      if (closeItem == null) {
        break missingId;
      }

      id = R.id.relativeClick;
      RelativeLayout relativeClick = ViewBindings.findChildViewById(rootView, id);
      if (relativeClick == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new SearchlayoutBinding((RelativeLayout) rootView, closeItem, relativeClick,
          searchText);
    }
    // If only searchText is absent, the message ends with its full resource name, of the form
    // package:id/searchText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
