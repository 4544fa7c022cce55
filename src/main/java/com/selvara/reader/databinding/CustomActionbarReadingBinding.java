/*
 * Gives typed access to the views of the custom_actionbar_reading layout, whose root must be a
 * RelativeLayout. inflate creates the layout and passes its root to bind. bind casts the root
 * first, then looks up each child by id in a fixed order. The first missing required view makes it
 * throw a NullPointerException that names that view's resource. Two views, imageView4 and
 * textsmall, are looked up without a null check, so those fields may be null.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class CustomActionbarReadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Not looked up by id: bind stores the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout customActionMain;

  @NonNull
  public final Toolbar customActionMenu;

  @NonNull
  public final ImageView dayProfile;

  /**
   * May be null because bind does not require a view with this id; check before use.
   */
  @Nullable
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView nightProfile;

  @NonNull
  public final SeekBar seekBrightnessBar;

  @NonNull
  public final SeekBar seekFontBar;

  @NonNull
  public final ImageView sepiaProfile;

  @NonNull
  public final RelativeLayout textToolLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * May be null for the same reason as imageView4.
   */
  @Nullable
  public final ImageView textsmall;

  /**
   * Required and kept only as a plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only caller; nullness of each field matches the checks bind performed.
   */
  private CustomActionbarReadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customActionMain, @NonNull Toolbar customActionMenu,
      @NonNull ImageView dayProfile, @Nullable ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView nightProfile,
      @NonNull SeekBar seekBrightnessBar, @NonNull SeekBar seekFontBar,
      @NonNull ImageView sepiaProfile, @NonNull RelativeLayout textToolLayout,
      @NonNull TextView textView3, @NonNull TextView textView4, @Nullable ImageView textsmall,
      @NonNull View view, @NonNull View view2) {
    this.root = rootView;
    this.customActionMain = customActionMain;
    this.customActionMenu = customActionMenu;
    this.dayProfile = dayProfile;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.nightProfile = nightProfile;
    this.seekBrightnessBar = seekBrightnessBar;
    this.seekFontBar = seekFontBar;
    this.sepiaProfile = sepiaProfile;
    this.textToolLayout = textToolLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textsmall = textsmall;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomActionbarReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned View is the layout root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.custom_actionbar_reading, parent, false);
    // A true attachToParent needs a non-null parent, and the view is added before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarReadingBinding bind(@NonNull View rootView) {
    // id is written before each lookup so the code after the block can name the one that failed;
    // the root cast needs no id.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // at once, before any child is searched.
      RelativeLayout customActionMain = (RelativeLayout) rootView;

      id = R.id.custom_action_menu;
      // ViewBindings.findChildViewById returns null when no view under rootView has this id.
      Toolbar customActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (customActionMenu == null) {
        break missingId;
      }

      id = R.id.dayProfile;
      ImageView dayProfile = ViewBindings.findChildViewById(rootView, id);
      if (dayProfile == null) {
        break missingId;
      }

      id = R.id.imageView4;
      // No null check, so binding succeeds without this view and the field is left null.
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.nightProfile;
      ImageView nightProfile = ViewBindings.findChildViewById(rootView, id);
      if (nightProfile == null) {
        break missingId;
      }

      id = R.id.seekBrightnessBar;
      SeekBar seekBrightnessBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBrightnessBar == null) {
        break missingId;
      }

      id = R.id.seekFontBar;
      SeekBar seekFontBar = ViewBindings.findChildViewById(rootView, id);
      if (seekFontBar == null) {
        break missingId;
      }

      id = R.id.sepiaProfile;
      ImageView sepiaProfile = ViewBindings.findChildViewById(rootView, id);
      if (sepiaProfile == null) {
        break missingId;
      }

      id = R.id.text_tool_layout;
      RelativeLayout textToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (textToolLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textsmall;
      // Optional like imageView4; its absence does not stop the binding.
      ImageView textsmall = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // All required references are non-null here; the root is passed twice, once as root and once
      // as customActionMain.
      return new CustomActionbarReadingBinding((RelativeLayout) rootView, customActionMain,
          customActionMenu, dayProfile, imageView4, imageView5, imageView6, imageView7, nightProfile,
          seekBrightnessBar, seekFontBar, sepiaProfile, textToolLayout, textView3, textView4,
          textsmall, view, view2);
    }
    // Example: if every lookup through seekBrightnessBar succeeds and seekFontBar is absent, id is
    // R.id.seekFontBar, and its package:type/entry name is resolved here for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
