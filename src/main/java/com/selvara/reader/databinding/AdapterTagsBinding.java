/*
 * Gives typed access to the three views of the adapter_tags layout. The inflate overloads create
 * the tree and call bind, which finds closeTag, tag and tag_name in that order. bind throws a
 * NullPointerException naming the first one missing, and it casts the root to RelativeLayout.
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

public final class AdapterTagsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeTag;

  @NonNull
  public final RelativeLayout tag;

  @NonNull
  public final TextView tagName;

  private AdapterTagsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeTag,
      @NonNull RelativeLayout tag, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.closeTag = closeTag;
    this.tag = tag;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is neither parented nor attached.
   */
  @NonNull
  public static AdapterTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null.
   */
  @NonNull
  public static AdapterTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById skips rootView itself, so a view carrying the tag ID counts only if it is
   * beneath the root, not the root.
   */
  @NonNull
  public static AdapterTagsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name
    int id;
    // A break jumps past the return to the throw, with id still set to the ID that failed.
    // Example: if tag and tag_name are both absent, the message names tag.
    missingId: {
      id = R.id.closeTag;
      ImageView closeTag = ViewBindings.findChildViewById(rootView, id);
      if (closeTag == null) {
        break missingId;
      }

      id = R.id.tag;
      RelativeLayout tag_ = ViewBindings.findChildViewById(rootView, id);
      if (tag_ == null) {
        break missingId;
      }

      id = R.id.tag_name;
      TextView tagName_ = ViewBindings.findChildViewById(rootView, id);
      if (tagName_ == null) {
        break missingId;
      }

      return new AdapterTagsBinding((RelativeLayout) rootView, closeTag, tag_, tagName_);
    }
    // getResourceName gives a package:id/entry name for the failed ID, which the thrown
    // NullPointerException reports.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
