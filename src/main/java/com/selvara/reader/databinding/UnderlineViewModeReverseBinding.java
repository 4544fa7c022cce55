/*
 * Gives typed access to the R.layout.underline_view_mode_reverse layout. It binds the same cancel
 * id and LinearLayout root as UnderlineViewModeBinding, but the two are distinct types and cannot
 * be used in place of each other. inflate builds the tree and calls bind, which either wraps the
 * found ImageView or throws naming the missing id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class UnderlineViewModeReverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  private UnderlineViewModeReverseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancel) {
    this.rootView = rootView;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderlineViewModeReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root stays detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnderlineViewModeReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in addView below. Passing true for
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.underline_view_mode_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnderlineViewModeReverseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The cast of the root can still throw ClassCastException after cancel was found, if the
      // root is not a LinearLayout.
      return new UnderlineViewModeReverseBinding((LinearLayout) rootView, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
