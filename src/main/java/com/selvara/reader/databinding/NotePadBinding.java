/*
 * Exposes the note_pad layout as typed view fields on a DrawerLayout root. Thirteen views are
 * found by id, among them a LinedEditText, a WebView, a NavigationView and a SegmentedGroup, and
 * noteDrawerLayout is the root itself. inflate builds the tree and hands it to bind, which
 * resolves the ids one after another. bind then either calls the private constructor with every
 * view or throws a NullPointerException naming the first id it could not find, so a finished
 * binding never holds a null field.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.LinedEditText;
import com.google.android.material.navigation.NavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class NotePadBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView backNote;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView noteDrawer;

  /**
   * Not looked up by id: bind fills it from the root view, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final DrawerLayout noteDrawerLayout;

  @NonNull
  public final ImageView noteExport;

  @NonNull
  public final LinedEditText notePadBox;

  @NonNull
  public final ImageView notePin;

  @NonNull
  public final ImageView noteSetting;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final WebView noteWebView;

  @NonNull
  public final NavigationView nvView;

  @NonNull
  public final RadioButton switchNote;

  @NonNull
  public final SegmentedGroup switchNoteView;

  @NonNull
  public final RadioButton switchPdf;

  private NotePadBinding(@NonNull DrawerLayout rootView, @NonNull ImageView backNote,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView noteDrawer,
      @NonNull DrawerLayout noteDrawerLayout, @NonNull ImageView noteExport,
      @NonNull LinedEditText notePadBox, @NonNull ImageView notePin,
      @NonNull ImageView noteSetting, @NonNull TextView noteTitle, @NonNull WebView noteWebView,
      @NonNull NavigationView nvView, @NonNull RadioButton switchNote,
      @NonNull SegmentedGroup switchNoteView, @NonNull RadioButton switchPdf) {
    this.rootView = rootView;
    this.backNote = backNote;
    this.bottomLayout = bottomLayout;
    this.noteDrawer = noteDrawer;
    this.noteDrawerLayout = noteDrawerLayout;
    this.noteExport = noteExport;
    this.notePadBox = notePadBox;
    this.notePin = notePin;
    this.noteSetting = noteSetting;
    this.noteTitle = noteTitle;
    this.noteWebView = noteWebView;
    this.nvView = nvView;
    this.switchNote = switchNote;
    this.switchNoteView = switchNoteView;
    this.switchPdf = switchPdf;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the DrawerLayout gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new DrawerLayout instead of parent; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.note_pad, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePadBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Every lookup searches the root's descendants, and the first failed one stops the chain.
      // For example, with note_pin and nvView both absent, the error names note_pin.
      id = R.id.back_note;
      ImageView backNote = ViewBindings.findChildViewById(rootView, id);
      if (backNote == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.note_drawer;
      ImageView noteDrawer = ViewBindings.findChildViewById(rootView, id);
      if (noteDrawer == null) {
        break missingId;
      }

      // The root is used as noteDrawerLayout directly rather than searched for. This cast comes
      // before the later lookups, so a root that is not a DrawerLayout throws ClassCastException
      // even if a later id is missing.
      DrawerLayout noteDrawerLayout = (DrawerLayout) rootView;

      id = R.id.note_export;
      ImageView noteExport = ViewBindings.findChildViewById(rootView, id);
      if (noteExport == null) {
        break missingId;
      }

      id = R.id.note_pad_box;
      LinedEditText notePadBox = ViewBindings.findChildViewById(rootView, id);
      if (notePadBox == null) {
        break missingId;
      }

      id = R.id.note_pin;
      ImageView notePin = ViewBindings.findChildViewById(rootView, id);
      if (notePin == null) {
        break missingId;
      }

      id = R.id.note_setting;
      ImageView noteSetting = ViewBindings.findChildViewById(rootView, id);
      if (noteSetting == null) {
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

      id = R.id.switch_note;
      RadioButton switchNote = ViewBindings.findChildViewById(rootView, id);
      if (switchNote == null) {
        break missingId;
      }

      id = R.id.switch_note_view;
      SegmentedGroup switchNoteView = ViewBindings.findChildViewById(rootView, id);
      if (switchNoteView == null) {
        break missingId;
      }

      id = R.id.switch_pdf;
      RadioButton switchPdf = ViewBindings.findChildViewById(rootView, id);
      if (switchPdf == null) {
        break missingId;
      }

      // The second cast repeats the one above and cannot fail at this point; rootView and
      // noteDrawerLayout receive the same object.
      return new NotePadBinding((DrawerLayout) rootView, backNote, bottomLayout, noteDrawer,
          noteDrawerLayout, noteExport, notePadBox, notePin, noteSetting, noteTitle, noteWebView,
          nvView, switchNote, switchNoteView, switchPdf);
    }
    // getResourceName yields the package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
