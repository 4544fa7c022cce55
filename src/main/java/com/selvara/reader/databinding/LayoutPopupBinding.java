/*
 * Gives typed access to three views of the layout_popup layout: two TextViews and a nested
 * LinearLayout under a LinearLayout root. Both inflate overloads end in bind, which finds every
 * view or throws, so every field of a built instance is non-null.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class LayoutPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyToNote;

  @NonNull
  public final TextView copynotetitle;

  @NonNull
  public final LinearLayout editnote;

  private LayoutPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView copyToNote,
      @NonNull TextView copynotetitle, @NonNull LinearLayout editnote) {
    this.rootView = rootView;
    this.copyToNote = copyToNote;
    this.copynotetitle = copynotetitle;
    this.editnote = editnote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, which bind casts to LinearLayout,
    // while parent still supplies layout params. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the absent view. If copyToNote is
    // found but copynotetitle is not, the message names copynotetitle and editnote is never
    // searched.
    missingId: {
      id = R.id.copyToNote;
      TextView copyToNote = ViewBindings.findChildViewById(rootView, id);
      if (copyToNote == null) {
        break missingId;
      }

      id = R.id.copynotetitle;
      TextView copynotetitle = ViewBindings.findChildViewById(rootView, id);
      if (copynotetitle == null) {
        break missingId;
      }

      id = R.id.editnote;
      LinearLayout editnote = ViewBindings.findChildViewById(rootView, id);
      if (editnote == null) {
        break missingId;
      }

      // This cast needs the layout's top view to be a LinearLayout. It runs only after all three
      // lookups succeed.
      return new LayoutPopupBinding((LinearLayout) rootView, copyToNote, copynotetitle, editnote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
