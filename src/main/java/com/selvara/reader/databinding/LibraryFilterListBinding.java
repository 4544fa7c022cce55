/*
 * Binds the library_filter_list layout: an ImageView and a TextView under a RelativeLayout root.
 * The inflate overloads create the tree and pass it to bind. bind looks up both views, returns a
 * binding only when both exist, and otherwise throws with the name of the first absent id.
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

public final class LibraryFilterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textValue;

  private LibraryFilterListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the layout's top view rather than the parent,
    // which the RelativeLayout cast in bind relies on. Attaching happens afterward, and only with
    // a non-null parent.
    View root = inflater.inflate(R.layout.library_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFilterListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // imageView is searched first. If it is missing, the message names R.id.imageView even when
    // text_value is missing too. The field textValue comes from the id text_value, which is the
    // spelling shown in the message.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout happens last, so a wrong root type surfaces only after
      // both children are found.
      return new LibraryFilterListBinding((RelativeLayout) rootView, imageView, textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
