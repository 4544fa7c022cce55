/*
 * Binds the longpress_manu layout, whose RelativeLayout root must contain one TextView,
 * longmenuId. Both inflate overloads end in bind, which checks for that child before the private
 * constructor stores both references.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class LongpressManuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView longmenuId;

  private LongpressManuBinding(@NonNull RelativeLayout rootView, @NonNull TextView longmenuId) {
    this.rootView = rootView;
    this.longmenuId = longmenuId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongpressManuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongpressManuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout root; when attachToParent is true
    // the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.longpress_manu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongpressManuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The only lookup: a null result breaks to the error path with id set to R.id.longmenu_id.
    missingId: {
      id = R.id.longmenu_id;
      TextView longmenuId = ViewBindings.findChildViewById(rootView, id);
      if (longmenuId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new LongpressManuBinding((RelativeLayout) rootView, longmenuId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
