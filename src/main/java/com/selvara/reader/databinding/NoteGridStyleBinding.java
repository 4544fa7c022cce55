/*
 * Gives typed access to the note_grid_style layout: a RelativeLayout root holding an ImageButton,
 * an ImageView and a TextView. inflate creates the tree and delegates to bind. bind checks the
 * three child ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class NoteGridStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton deleteNote;

  @NonNull
  public final ImageView noteimage;

  @NonNull
  public final TextView notetitle;

  /**
   * Reached only through bind, so none of the arguments can be null when it runs.
   */
  private NoteGridStyleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton deleteNote,
      @NonNull ImageView noteimage, @NonNull TextView notetitle) {
    this.rootView = rootView;
    this.deleteNote = deleteNote;
    this.noteimage = noteimage;
    this.notetitle = notetitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteGridStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteGridStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_grid_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteGridStyleBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookup order is delete_note, noteimage, notetitle. This order decides which id the
      // exception names when several are missing.
      id = R.id.delete_note;
      ImageButton deleteNote = ViewBindings.findChildViewById(rootView, id);
      if (deleteNote == null) {
        break missingId;
      }

      id = R.id.noteimage;
      ImageView noteimage = ViewBindings.findChildViewById(rootView, id);
      if (noteimage == null) {
        break missingId;
      }

      id = R.id.notetitle;
      TextView notetitle = ViewBindings.findChildViewById(rootView, id);
      if (notetitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than with
      // the missing-id error.
      return new NoteGridStyleBinding((RelativeLayout) rootView, deleteNote, noteimage, notetitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
