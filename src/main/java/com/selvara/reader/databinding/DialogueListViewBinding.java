/*
 * Binds the dialogue_list_view layout to typed fields: a RelativeLayout root containing a nested
 * RelativeLayout, a TextView and a plain View. The inflate overloads build the tree, and bind
 * finds the three views by ID and throws if any is absent, so every field of a returned binding is
 * set.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DialogueListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout listHead;

  @NonNull
  public final TextView locationTitle;

  /**
   * Held as the base View type, so any widget class under the ID view satisfies the lookup, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View view;

  private DialogueListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listHead, @NonNull TextView locationTitle, @NonNull View view) {
    this.rootView = rootView;
    this.listHead = listHead;
    this.locationTitle = locationTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogue_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup goes list_head, location_title, view; the first null result breaks out with id still
   * set to that ID, so the message names it, for example list_head when all three are absent.
   */
  @NonNull
  public static DialogueListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.list_head;
      RelativeLayout listHead = ViewBindings.findChildViewById(rootView, id);
      if (listHead == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogueListViewBinding((RelativeLayout) rootView, listHead, locationTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
