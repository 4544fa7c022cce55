/*
 * Holds typed references to the note_setting_layout views under a RelativeLayout root: four
 * RelativeLayouts, five TextViews and one SwitchCompat. Both inflate overloads create the tree and
 * delegate to bind. bind looks up the ten ids in a fixed order and builds the binding only when
 * all are present; otherwise it throws a NullPointerException naming the first missing id. Fields
 * are final and set once in the private constructor.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class NoteSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noteBackground;

  @NonNull
  public final TextView noteLayoutBackground;

  @NonNull
  public final RelativeLayout noteLayoutLine;

  @NonNull
  public final TextView noteLayoutText;

  @NonNull
  public final RelativeLayout noteLine;

  @NonNull
  public final RelativeLayout noteSettingHeader;

  @NonNull
  public final TextView noteThemeDay;

  @NonNull
  public final TextView noteThemeNight;

  @NonNull
  public final TextView noteThemeSepia;

  @NonNull
  public final SwitchCompat switchLineView;

  /**
   * Private; bind is the only caller and has already rejected every null view.
   */
  private NoteSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noteBackground, @NonNull TextView noteLayoutBackground,
      @NonNull RelativeLayout noteLayoutLine, @NonNull TextView noteLayoutText,
      @NonNull RelativeLayout noteLine, @NonNull RelativeLayout noteSettingHeader,
      @NonNull TextView noteThemeDay, @NonNull TextView noteThemeNight,
      @NonNull TextView noteThemeSepia, @NonNull SwitchCompat switchLineView) {
    this.rootView = rootView;
    this.noteBackground = noteBackground;
    this.noteLayoutBackground = noteLayoutBackground;
    this.noteLayoutLine = noteLayoutLine;
    this.noteLayoutText = noteLayoutText;
    this.noteLine = noteLine;
    this.noteSettingHeader = noteSettingHeader;
    this.noteThemeDay = noteThemeDay;
    this.noteThemeNight = noteThemeNight;
    this.noteThemeSepia = noteThemeSepia;
    this.switchLineView = switchLineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no container layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new RelativeLayout as the return value even when parent is given,
    // which lets bind inspect it. parent only contributes layout params.
    View root = inflater.inflate(R.layout.note_setting_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteSettingLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in the order below, so with both note_background and switchLineView
      // absent, only note_background appears in the error.
      id = R.id.note_background;
      RelativeLayout noteBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteBackground == null) {
        break missingId;
      }

      id = R.id.note_layout_background;
      TextView noteLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutBackground == null) {
        break missingId;
      }

      id = R.id.note_layout_line;
      RelativeLayout noteLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutLine == null) {
        break missingId;
      }

      id = R.id.note_layout_text;
      TextView noteLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutText == null) {
        break missingId;
      }

      id = R.id.note_line;
      RelativeLayout noteLine = ViewBindings.findChildViewById(rootView, id);
      if (noteLine == null) {
        break missingId;
      }

      id = R.id.note_setting_header;
      RelativeLayout noteSettingHeader = ViewBindings.findChildViewById(rootView, id);
      if (noteSettingHeader == null) {
        break missingId;
      }

      id = R.id.note_theme_day;
      TextView noteThemeDay = ViewBindings.findChildViewById(rootView, id);
      if (noteThemeDay == null) {
        break missingId;
      }

      id = R.id.note_theme_night;
      TextView noteThemeNight = ViewBindings.findChildViewById(rootView, id);
      if (noteThemeNight == null) {
        break missingId;
      }

      id = R.id.note_theme_sepia;
      TextView noteThemeSepia = ViewBindings.findChildViewById(rootView, id);
      if (noteThemeSepia == null) {
        break missingId;
      }

      // switchLineView is the last lookup; reaching the constructor below means all ten ids
      // resolved.
      id = R.id.switchLineView;
      SwitchCompat switchLineView = ViewBindings.findChildViewById(rootView, id);
      if (switchLineView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; the cast is reached only
      // when no id is missing.
      return new NoteSettingLayoutBinding((RelativeLayout) rootView, noteBackground,
          noteLayoutBackground, noteLayoutLine, noteLayoutText, noteLine, noteSettingHeader,
          noteThemeDay, noteThemeNight, noteThemeSepia, switchLineView);
    }
    // The failing id is turned into its package:type/entry resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
