/*
 * Binds the no_result_layout, holding its LinearLayout root and the single required TextView
 * spellText. inflate builds the tree, and bind confirms spellText exists before the private
 * constructor stores the references.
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

public final class NoResultLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView spellText;

  private NoResultLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView spellText) {
    this.rootView = rootView;
    this.spellText = spellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout attributes are not matched
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_result_layout, parent, false);
    // Adding by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.spellText;
      TextView spellText = ViewBindings.findChildViewById(rootView, id);
      if (spellText == null) {
        break missingId;
      }

      // Reached only if spellText was found; the cast throws ClassCastException if the root is not
      // a LinearLayout.
      return new NoResultLayoutBinding((LinearLayout) rootView, spellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
