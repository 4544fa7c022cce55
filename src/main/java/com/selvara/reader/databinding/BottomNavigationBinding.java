/*
 * Holds typed references to the views of the bottom_navigation layout: three text views, an image
 * and the LinearLayout root. bind looks up heading, heading2, img and recentdate by id in that
 * order and stops at the first one it cannot find. recentLayout is the root itself, cast rather
 * than searched for. The inflate overloads only create the tree and pass it to bind, so every
 * instance has all five public fields non-null.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class BottomNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView heading2;

  @NonNull
  public final ImageView img;

  /**
   * Same object as rootView and as what getRoot returns.
   */
  @NonNull
  public final LinearLayout recentLayout;

  @NonNull
  public final TextView recentdate;

  private BottomNavigationBinding(@NonNull LinearLayout rootView, @NonNull TextView heading,
      @NonNull TextView heading2, @NonNull ImageView img, @NonNull LinearLayout recentLayout,
      @NonNull TextView recentdate) {
    this.rootView = rootView;
    this.heading = heading;
    this.heading2 = heading2;
    this.img = img;
    this.recentLayout = recentLayout;
    this.recentdate = recentdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than the parent. When
    // attachToParent is true, a non-null parent must be given for addView.
    View root = inflater.inflate(R.layout.bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.heading2;
      TextView heading2 = ViewBindings.findChildViewById(rootView, id);
      if (heading2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it records no id. A root of another type
      // fails with ClassCastException instead of the missing-view message.
      LinearLayout recentLayout = (LinearLayout) rootView;

      id = R.id.recentdate;
      TextView recentdate = ViewBindings.findChildViewById(rootView, id);
      if (recentdate == null) {
        break missingId;
      }

      // rootView and recentLayout receive the same object.
      return new BottomNavigationBinding((LinearLayout) rootView, heading, heading2, img,
          recentLayout, recentdate);
    }
    // For example, if only img is absent, heading and heading2 pass, id is left as R.id.img, and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
