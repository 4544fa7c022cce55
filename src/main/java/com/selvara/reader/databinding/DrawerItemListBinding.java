/*
 * Binds the drawer_item_list row layout, two ImageViews and a TextView under a RelativeLayout
 * root, to typed fields. bind locates those three views by ID but takes itemRow straight from the
 * root, so itemRow and getRoot() refer to the same view. A binding is returned only when every
 * looked-up view exists.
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

public final class DrawerItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, exposed under a second name and never looked up by ID.
   */
  @NonNull
  public final RelativeLayout itemRow;

  @NonNull
  public final ImageView synImage;

  @NonNull
  public final TextView textView;

  private DrawerItemListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout itemRow, @NonNull ImageView synImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemRow = itemRow;
    this.synImage = synImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks imageView, synImage and textView in that order and reports the first absent one; a root
   * that is not a RelativeLayout fails at the itemRow cast with ClassCastException before synImage
   * is checked.
   */
  @NonNull
  public static DrawerItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The row is the root itself, so it is cast rather than searched for and cannot trigger the
      // missing-view exception.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.synImage;
      ImageView synImage = ViewBindings.findChildViewById(rootView, id);
      if (synImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DrawerItemListBinding((RelativeLayout) rootView, imageView, itemRow, synImage,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
