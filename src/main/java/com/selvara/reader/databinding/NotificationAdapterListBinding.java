/*
 * Gives typed access to the notification_adapter_list layout on a RelativeLayout root: nine views
 * found by id, plus itemRow, which is the root itself. Both inflate overloads create the tree and
 * call bind. bind resolves the ids in a fixed order and throws a NullPointerException naming the
 * first it cannot find, so a constructed binding has no null fields.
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

public final class NotificationAdapterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconView;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final RelativeLayout itemRow;

  /**
   * Typed as plain View, so the layout element with this id can be of any view class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView newDot;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private NotificationAdapterListBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull ImageView iconView, @NonNull RelativeLayout itemRow,
      @NonNull View line, @NonNull RelativeLayout mainLayout, @NonNull ImageView newDot,
      @NonNull ImageView rightArrow, @NonNull TextView title, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.iconView = iconView;
    this.itemRow = itemRow;
    this.line = line;
    this.mainLayout = mainLayout;
    this.newDot = newDot;
    this.rightArrow = rightArrow;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row without container layout params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so inflate returns the row, not parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.notification_adapter_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAdapterListBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // The lookups run date, description, iconView, then the rest. For example, with description
      // and title both missing, description is named.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is reused as itemRow without a lookup. Because the cast precedes the remaining
      // lookups, a root that is not a RelativeLayout throws ClassCastException before line and the
      // later ids are checked.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.new_dot;
      ImageView newDot = ViewBindings.findChildViewById(rootView, id);
      if (newDot == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // This cast repeats the earlier one and so cannot fail here; rootView and itemRow end up
      // holding the same view.
      return new NotificationAdapterListBinding((RelativeLayout) rootView, date, description,
          iconView, itemRow, line, mainLayout, newDot, rightArrow, title, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
