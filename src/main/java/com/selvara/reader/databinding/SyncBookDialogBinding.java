/*
 * Binds the sync_book_dialog resource: a LinearLayout root with two TextViews and an
 * AppCompatButton, exposed as public final fields. The inflate overloads produce the root and pass
 * it to bind. bind finds the three children by ID, stopping at the first one absent and throwing
 * with its resource name.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class SyncBookDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so whatever view carries this ID must be a TextView or a subclass of it
   * for bind to succeed.
   */
  @NonNull
  public final TextView btnsync;

  @NonNull
  public final TextView btnsyncdownload;

  @NonNull
  public final AppCompatButton cancel;

  private SyncBookDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnsync,
      @NonNull TextView btnsyncdownload, @NonNull AppCompatButton cancel) {
    this.rootView = rootView;
    this.btnsync = btnsync;
    this.btnsyncdownload = btnsyncdownload;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncBookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is deferred to addView so that bind always receives the inflated
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.sync_book_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncBookDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnsync;
      TextView btnsync = ViewBindings.findChildViewById(rootView, id);
      if (btnsync == null) {
        break missingId;
      }

      id = R.id.btnsyncdownload;
      TextView btnsyncdownload = ViewBindings.findChildViewById(rootView, id);
      if (btnsyncdownload == null) {
        break missingId;
      }

      id = R.id.cancel;
      // The field is typed AppCompatButton, so the view under this ID must be an AppCompatButton
      // or a subclass of it to pass this assignment.
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new SyncBookDialogBinding((LinearLayout) rootView, btnsync, btnsyncdownload, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
