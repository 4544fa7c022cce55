/*
 * Holds typed references for the drawer_tab_item_list layout: its RelativeLayout root, also
 * exposed as itemRow, and one ImageView found by ID. The inflate overloads inflate the layout and
 * pass the root to bind. bind throws a NullPointerException naming imageView's ID if that child is
 * missing.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DrawerTabItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout itemRow;

  private DrawerTabItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull RelativeLayout itemRow) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemRow = itemRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerTabItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is used only for LayoutParams during inflation; attaching is done by addView,
   * so bind always receives the item root.
   */
  @NonNull
  public static DrawerTabItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_tab_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerTabItemListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemRow is the root itself rather than a descendant, so it is cast, not searched for;
      // rootView and itemRow end up as the same object.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      return new DrawerTabItemListBinding((RelativeLayout) rootView, imageView, itemRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
