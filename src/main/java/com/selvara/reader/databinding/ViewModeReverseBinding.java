/*
 * Same shape as the view_mode binding, but over the view_mode_reverse layout: a LinearLayout root
 * with five ImageViews exposed as typed fields. The inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up the children in a fixed
 * order and either returns a full binding or throws, naming the first view it could not find.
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

/**
 * Instances come only from inflate or bind; each field is set once in the private constructor.
 */
public final class ViewModeReverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blue;

  @NonNull
  public final ImageView green;

  @NonNull
  public final ImageView orange;

  @NonNull
  public final ImageView pink;

  @NonNull
  public final ImageView yellow;

  private ViewModeReverseBinding(@NonNull LinearLayout rootView, @NonNull ImageView blue,
      @NonNull ImageView green, @NonNull ImageView orange, @NonNull ImageView pink,
      @NonNull ImageView yellow) {
    this.rootView = rootView;
    this.blue = blue;
    this.green = green;
    this.orange = orange;
    this.pink = pink;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewModeReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attach, so no parent is ever used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewModeReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; when requested, the view is added by hand
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mode_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewModeReverseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The order blue, green, orange, pink, yellow decides which missing view gets reported: a
    // break happens at the first null, so later views are never looked up.
    missingId: {
      id = R.id.blue;
      ImageView blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.green;
      ImageView green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.orange;
      ImageView orange = ViewBindings.findChildViewById(rootView, id);
      if (orange == null) {
        break missingId;
      }

      id = R.id.pink;
      ImageView pink = ViewBindings.findChildViewById(rootView, id);
      if (pink == null) {
        break missingId;
      }

      id = R.id.yellow;
      ImageView yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      // Casting the given root to LinearLayout fails with ClassCastException if the layout root is
      // any other type.
      return new ViewModeReverseBinding((LinearLayout) rootView, blue, green, orange, pink,
          yellow);
    }
    // The id left from the last lookup is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
