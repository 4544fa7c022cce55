/*
 * Gives typed access to the views of the R.layout.toc_list layout, so callers read fields instead
 * of repeating id lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id, fails fast naming the first one it cannot find, and
 * passes the views it found to the private constructor. The itemRow field and getRoot() return the
 * same RelativeLayout object, because itemRow is the root itself.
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

public final class TocListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout itemRow;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView title;

  private TocListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout itemRow, @NonNull RelativeLayout textLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemRow = itemRow;
    this.textLayout = textLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TocListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root is left detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TocListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done separately through addView, so the parent here only supplies
    // layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.toc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TocListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // There is no lookup here: the row is the root itself. The cast runs before text_layout is
      // checked, so a root of another type fails here with ClassCastException.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TocListBinding((RelativeLayout) rootView, imageView, itemRow, textLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
