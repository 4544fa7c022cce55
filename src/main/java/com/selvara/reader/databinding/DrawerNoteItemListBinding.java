/*
 * Binds the drawer_note_item_list row layout, two ImageViews and two TextViews under a
 * RelativeLayout root, to typed fields. bind finds the four views by ID in a fixed order and takes
 * itemRow from the root itself, so itemRow and getRoot() return the same view. The inflate
 * overloads create the tree first and then defer to bind, which throws on the first missing ID.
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

public final class DrawerNoteItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewRight;

  @NonNull
  public final RelativeLayout itemRow;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textView;

  private DrawerNoteItemListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageViewRight, @NonNull RelativeLayout itemRow,
      @NonNull TextView textDetail, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewRight = imageViewRight;
    this.itemRow = itemRow;
    this.textDetail = textDetail;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the row detached and without parent layout parameters; use the three-argument overload
   * with a parent when the layout parameters declared on the row's root must apply.
   */
  @NonNull
  public static DrawerNoteItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNoteItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_note_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNoteItemListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewRight;
      ImageView imageViewRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRight == null) {
        break missingId;
      }

      // The row is the root view itself, so it is cast rather than searched for; a root of any
      // other class throws ClassCastException here once imageView and imageViewRight have been
      // found.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.textDetail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DrawerNoteItemListBinding((RelativeLayout) rootView, imageView, imageViewRight,
          itemRow, textDetail, textView);
    }
    // On a break, id holds the first ID whose lookup returned null; for example, textDetail if it
    // and textView are both missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
