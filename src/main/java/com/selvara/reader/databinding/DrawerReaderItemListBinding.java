/*
 * Holds typed references to the root and three children of the drawer_reader_item_list layout. The
 * inflate overloads inflate the layout and pass the root to bind. bind finds chapterName,
 * imageView and textView by ID and throws a NullPointerException naming the first one missing;
 * itemRow is taken from the root itself.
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

public final class DrawerReaderItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView imageView;

  /**
   * Same object as rootView, because bind assigns the root to both, so getRoot() and itemRow are
   * interchangeable.
   */
  @NonNull
  public final RelativeLayout itemRow;

  @NonNull
  public final TextView textView;

  private DrawerReaderItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chapterName, @NonNull ImageView imageView, @NonNull RelativeLayout itemRow,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.imageView = imageView;
    this.itemRow = itemRow;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerReaderItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind gets the layout root, then attaches manually if asked;
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static DrawerReaderItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_reader_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerReaderItemListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.chapterName;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemRow is the root itself, and findChildViewById searches only descendants, so the root
      // is cast instead of looked up. A root that is not a RelativeLayout fails here with a
      // ClassCastException before textView is checked.
      RelativeLayout itemRow = (RelativeLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DrawerReaderItemListBinding((RelativeLayout) rootView, chapterName, imageView,
          itemRow, textView);
    }
    // Names the first missing ID in the order chapterName, imageView, textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
