/*
 * Binds the notes_list layout: a RelativeLayout root with one ImageView and one TextView as typed
 * fields. inflate produces the view tree and passes it to bind. bind resolves both ids and throws
 * a NullPointerException naming the first one that is absent.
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

public final class NotesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noteListimage;

  @NonNull
  public final TextView notesname;

  private NotesListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noteListimage,
      @NonNull TextView notesname) {
    this.rootView = rootView;
    this.noteListimage = noteListimage;
    this.notesname = notesname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the new root as the return value, and parent, if any, only
    // provides layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesListBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // noteListimage is checked before notesname, so with both missing the exception names
      // noteListimage.
      id = R.id.noteListimage;
      ImageView noteListimage = ViewBindings.findChildViewById(rootView, id);
      if (noteListimage == null) {
        break missingId;
      }

      id = R.id.notesname;
      TextView notesname = ViewBindings.findChildViewById(rootView, id);
      if (notesname == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is some other view type.
      return new NotesListBinding((RelativeLayout) rootView, noteListimage, notesname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
