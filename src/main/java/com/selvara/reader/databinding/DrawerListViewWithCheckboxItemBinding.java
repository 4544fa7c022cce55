/*
 * Binds the drawer_list_view_with_checkbox_item row layout to typed fields: three ImageViews, two
 * nested RelativeLayouts, a SwitchCompat and two TextViews under a RelativeLayout root. The
 * inflate overloads build the tree, and bind resolves eight views by ID. itemRow is taken from the
 * root itself, so itemRow and getRoot() return the same object. Any missing view makes bind throw,
 * so a returned binding never holds a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DrawerListViewWithCheckboxItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkView;

  @NonNull
  public final RelativeLayout endElement;

  @NonNull
  public final ImageView iconView;

  /**
   * Typed RelativeLayout despite its name; the view under R.id.imageView in this layout is a
   * container, and any other class there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout imageView;

  @NonNull
  public final ImageView info;

  /**
   * Same object as rootView, offered under a second name.
   */
  @NonNull
  public final RelativeLayout itemRow;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must use that class under switchView.
   */
  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textView;

  private DrawerListViewWithCheckboxItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkView, @NonNull RelativeLayout endElement,
      @NonNull ImageView iconView, @NonNull RelativeLayout imageView, @NonNull ImageView info,
      @NonNull RelativeLayout itemRow, @NonNull SwitchCompat switchView,
      @NonNull TextView textDetail, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.endElement = endElement;
    this.iconView = iconView;
    this.imageView = imageView;
    this.info = info;
    this.itemRow = itemRow;
    this.switchView = switchView;
    this.textDetail = textDetail;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerListViewWithCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerListViewWithCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_view_with_checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order checkView, endElement, iconView, imageView, info, switchView,
   * textDetail, textView; for example, with info and textView both absent, the message names info.
   */
  @NonNull
  public static DrawerListViewWithCheckboxItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checkView;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.endElement;
      RelativeLayout endElement = ViewBindings.findChildViewById(rootView, id);
      if (endElement == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageView;
      RelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The root is the row, so it is cast instead of looked up and has no null check; a root that
      // is not a RelativeLayout throws ClassCastException here, after the first five lookups have
      // succeeded.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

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

      return new DrawerListViewWithCheckboxItemBinding((RelativeLayout) rootView, checkView,
          endElement, iconView, imageView, info, itemRow, switchView, textDetail, textView);
    }
    // Resolves the integer held in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
