/*
 * Binds the fragment_note layout, whose root is a DrawerLayout, to one typed field per required
 * view. inflate turns the layout into a view tree and passes the root to bind. bind looks up seven
 * child views in a fixed order, stops at the first one that is absent, and otherwise builds a
 * holder whose fields are final. The root is kept both as rootView and as noteDrawerLayout, so
 * those two fields refer to the same DrawerLayout.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.navigation.NavigationView;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView backfragment;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView diagnalArrow;

  @NonNull
  public final RelativeLayout noteBody;

  /**
   * Set from the layout root by a cast, not by a lookup, so it never triggers the missing-view
   * error.
   */
  @NonNull
  public final DrawerLayout noteDrawerLayout;

  @NonNull
  public final TextView notePadBox;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final WebView noteWebView;

  @NonNull
  public final NavigationView nvView;

  private FragmentNoteBinding(@NonNull DrawerLayout rootView, @NonNull ImageView backfragment,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView diagnalArrow,
      @NonNull RelativeLayout noteBody, @NonNull DrawerLayout noteDrawerLayout,
      @NonNull TextView notePadBox, @NonNull TextView noteTitle, @NonNull WebView noteWebView,
      @NonNull NavigationView nvView) {
    this.rootView = rootView;
    this.backfragment = backfragment;
    this.bottomLayout = bottomLayout;
    this.diagnalArrow = diagnalArrow;
    this.noteBody = noteBody;
    this.noteDrawerLayout = noteDrawerLayout;
    this.notePadBox = notePadBox;
    this.noteTitle = noteTitle;
    this.noteWebView = noteWebView;
    this.nvView = nvView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent, so bind gets
    // the right view; when attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result breaks out of this labelled block
    // with id naming exactly that view; views after the first missing one are never looked up.
    missingId: {
      id = R.id.backfragment;
      // findChildViewById has a generic return type, so a view with this id but of another class
      // fails here with ClassCastException, not with the missing-view error.
      ImageView backfragment = ViewBindings.findChildViewById(rootView, id);
      if (backfragment == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.diagnal_arrow;
      ImageView diagnalArrow = ViewBindings.findChildViewById(rootView, id);
      if (diagnalArrow == null) {
        break missingId;
      }

      id = R.id.note_body;
      RelativeLayout noteBody = ViewBindings.findChildViewById(rootView, id);
      if (noteBody == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a DrawerLayout.
      DrawerLayout noteDrawerLayout = (DrawerLayout) rootView;

      id = R.id.note_pad_box;
      TextView notePadBox = ViewBindings.findChildViewById(rootView, id);
      if (notePadBox == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      WebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      id = R.id.nvView;
      NavigationView nvView = ViewBindings.findChildViewById(rootView, id);
      if (nvView == null) {
        break missingId;
      }

      return new FragmentNoteBinding((DrawerLayout) rootView, backfragment, bottomLayout,
          diagnalArrow, noteBody, noteDrawerLayout, notePadBox, noteTitle, noteWebView, nvView);
    }
    // getResourceName returns the full name, for example com.selvara.reader:id/note_pad_box when
    // notePadBox was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
