/*
 * Holds typed references to the views of the popup_window_user_settings layout, so callers reach
 * them as fields instead of repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods, which both end in bind, or hand an already inflated root straight to bind.
 * bind looks up each child id in a fixed order and builds an instance through the private
 * constructor only when every lookup has found a view. The first id not found ends the search with
 * a NullPointerException naming that id. The fields are final and set once, so a binding stays
 * tied to the root it was built from.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Each public field is non-null after construction, since the constructor is called only once
 * every lookup has returned a view. Field names follow the layout ids, e.g. TTS_speech_speed
 * becomes TTSSpeechSpeed and alignment_justify becomes alignmentJustify.
 */
public final class PopupWindowUserSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and reached only through getRoot, which returns it already
   * typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout Advanced;

  @NonNull
  public final LinearLayout SettingsTab;

  @NonNull
  public final SeekBar TTSSpeechSpeed;

  @NonNull
  public final TextView TTSSpeedProgressBarText;

  /**
   * TextAlignment, appearance and columns are RadioGroups whose RadioButtons are also bound as
   * separate fields, so callers can act on either the group or a single button.
   */
  @NonNull
  public final RadioGroup TextAlignment;

  @NonNull
  public final RadioButton alignmentJustify;

  @NonNull
  public final RadioButton alignmentLeft;

  @NonNull
  public final RadioGroup appearance;

  @NonNull
  public final RadioButton appearanceDefault;

  @NonNull
  public final RadioButton appearanceNight;

  @NonNull
  public final RadioButton appearanceSepia;

  @NonNull
  public final SeekBar brightness;

  @NonNull
  public final RadioButton columnAuto;

  @NonNull
  public final RadioButton columnOne;

  @NonNull
  public final RadioButton columnTwo;

  @NonNull
  public final RadioGroup columns;

  /**
   * fontDecrease and fontIncrease are a pair of ImageButtons looked up one after the other in
   * bind.
   */
  @NonNull
  public final ImageButton fontDecrease;

  @NonNull
  public final ImageButton fontIncrease;

  /**
   * imageView2 to imageView5 are held here only because they carry ids in the layout; nothing in
   * this class does more with them than the lookup.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * lh, ls, pm and ws each come as a decrease ImageButton, a display TextView and an increase
   * ImageButton, looked up in that order in bind.
   */
  @NonNull
  public final ImageButton lhDecrease;

  @NonNull
  public final TextView lhDisplay;

  @NonNull
  public final ImageButton lhIncrease;

  @NonNull
  public final ImageButton lsDecrease;

  @NonNull
  public final TextView lsDisplay;

  @NonNull
  public final ImageButton lsIncrease;

  @NonNull
  public final ImageButton pmDecrease;

  @NonNull
  public final TextView pmDisplay;

  @NonNull
  public final ImageButton pmIncrease;

  /**
   * publisherDefault and scrollMode are typed as the Material Components SwitchMaterial, so the
   * layout must declare those ids with that class or a subclass of it.
   */
  @NonNull
  public final SwitchMaterial publisherDefault;

  @NonNull
  public final SwitchMaterial scrollMode;

  /**
   * Only the reference is held; no adapter, items or listener are set on this spinner here.
   */
  @NonNull
  public final Spinner spinnerActionSettingsIntervallValues;

  /**
   * Found under the platform id android.R.id.tabcontent rather than the app's R, because TabHost
   * finds its content frame and tab bar by the framework ids; tabs is looked up the same way.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final ImageButton wsDecrease;

  @NonNull
  public final TextView wsDisplay;

  @NonNull
  public final ImageButton wsIncrease;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores references and does no lookups.
   */
  private PopupWindowUserSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout Advanced, @NonNull LinearLayout SettingsTab,
      @NonNull SeekBar TTSSpeechSpeed, @NonNull TextView TTSSpeedProgressBarText,
      @NonNull RadioGroup TextAlignment, @NonNull RadioButton alignmentJustify,
      @NonNull RadioButton alignmentLeft, @NonNull RadioGroup appearance,
      @NonNull RadioButton appearanceDefault, @NonNull RadioButton appearanceNight,
      @NonNull RadioButton appearanceSepia, @NonNull SeekBar brightness,
      @NonNull RadioButton columnAuto, @NonNull RadioButton columnOne,
      @NonNull RadioButton columnTwo, @NonNull RadioGroup columns,
      @NonNull ImageButton fontDecrease, @NonNull ImageButton fontIncrease,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageButton lhDecrease, @NonNull TextView lhDisplay,
      @NonNull ImageButton lhIncrease, @NonNull ImageButton lsDecrease,
      @NonNull TextView lsDisplay, @NonNull ImageButton lsIncrease,
      @NonNull ImageButton pmDecrease, @NonNull TextView pmDisplay,
      @NonNull ImageButton pmIncrease, @NonNull SwitchMaterial publisherDefault,
      @NonNull SwitchMaterial scrollMode, @NonNull Spinner spinnerActionSettingsIntervallValues,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs,
      @NonNull ImageButton wsDecrease, @NonNull TextView wsDisplay,
      @NonNull ImageButton wsIncrease) {
    this.rootView = rootView;
    this.Advanced = Advanced;
    this.SettingsTab = SettingsTab;
    this.TTSSpeechSpeed = TTSSpeechSpeed;
    this.TTSSpeedProgressBarText = TTSSpeedProgressBarText;
    this.TextAlignment = TextAlignment;
    this.alignmentJustify = alignmentJustify;
    this.alignmentLeft = alignmentLeft;
    this.appearance = appearance;
    this.appearanceDefault = appearanceDefault;
    this.appearanceNight = appearanceNight;
    this.appearanceSepia = appearanceSepia;
    this.brightness = brightness;
    this.columnAuto = columnAuto;
    this.columnOne = columnOne;
    this.columnTwo = columnTwo;
    this.columns = columns;
    this.fontDecrease = fontDecrease;
    this.fontIncrease = fontIncrease;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.lhDecrease = lhDecrease;
    this.lhDisplay = lhDisplay;
    this.lhIncrease = lhIncrease;
    this.lsDecrease = lsDecrease;
    this.lsDisplay = lsDisplay;
    this.lsIncrease = lsIncrease;
    this.pmDecrease = pmDecrease;
    this.pmDisplay = pmDisplay;
    this.pmIncrease = pmIncrease;
    this.publisherDefault = publisherDefault;
    this.scrollMode = scrollMode;
    this.spinnerActionSettingsIntervallValues = spinnerActionSettingsIntervallValues;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.wsDecrease = wsDecrease;
    this.wsDisplay = wsDisplay;
    this.wsIncrease = wsIncrease;
  }

  /**
   * Returns the same view that was passed to bind, narrowed from View so callers can use it as a
   * LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container;
   * the caller must place it in a container or window itself.
   */
  @NonNull
  public static PopupWindowUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false to the inflater lets parent supply layout params for the root while
   * the returned view stays the layout's own root. With true the inflater would return parent
   * instead, and bind would then search and cast the wrong view.
   */
  @NonNull
  public static PopupWindowUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_window_user_settings, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it. Adding happens
    // before bind, so the view is already in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, including one inflated elsewhere.
   * Lookups run in a fixed order, so when several ids are absent the error names the first: a
   * layout lacking both brightness and scroll_mode reports brightness.
   */
  @NonNull
  public static PopupWindowUserSettingsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the id that failed and
    // the code after the block can name it; reaching the return skips that code.
    missingId: {
      id = R.id.Advanced;
      // findChildViewById searches only below rootView, never rootView itself. Its result is cast
      // to the declared type, so a layout that declares a different class under an id fails here
      // with ClassCastException rather than with the missing-view error.
      LinearLayout Advanced = ViewBindings.findChildViewById(rootView, id);
      if (Advanced == null) {
        break missingId;
      }

      id = R.id.SettingsTab;
      LinearLayout SettingsTab = ViewBindings.findChildViewById(rootView, id);
      if (SettingsTab == null) {
        break missingId;
      }

      id = R.id.TTS_speech_speed;
      SeekBar TTSSpeechSpeed = ViewBindings.findChildViewById(rootView, id);
      if (TTSSpeechSpeed == null) {
        break missingId;
      }

      id = R.id.TTS_speed_progressBar_text;
      TextView TTSSpeedProgressBarText = ViewBindings.findChildViewById(rootView, id);
      if (TTSSpeedProgressBarText == null) {
        break missingId;
      }

      id = R.id.TextAlignment;
      RadioGroup TextAlignment = ViewBindings.findChildViewById(rootView, id);
      if (TextAlignment == null) {
        break missingId;
      }

      id = R.id.alignment_justify;
      RadioButton alignmentJustify = ViewBindings.findChildViewById(rootView, id);
      if (alignmentJustify == null) {
        break missingId;
      }

      id = R.id.alignment_left;
      RadioButton alignmentLeft = ViewBindings.findChildViewById(rootView, id);
      if (alignmentLeft == null) {
        break missingId;
      }

      id = R.id.appearance;
      RadioGroup appearance = ViewBindings.findChildViewById(rootView, id);
      if (appearance == null) {
        break missingId;
      }

      id = R.id.appearance_default;
      RadioButton appearanceDefault = ViewBindings.findChildViewById(rootView, id);
      if (appearanceDefault == null) {
        break missingId;
      }

      id = R.id.appearance_night;
      RadioButton appearanceNight = ViewBindings.findChildViewById(rootView, id);
      if (appearanceNight == null) {
        break missingId;
      }

      id = R.id.appearance_sepia;
      RadioButton appearanceSepia = ViewBindings.findChildViewById(rootView, id);
      if (appearanceSepia == null) {
        break missingId;
      }

      id = R.id.brightness;
      SeekBar brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.column_auto;
      RadioButton columnAuto = ViewBindings.findChildViewById(rootView, id);
      if (columnAuto == null) {
        break missingId;
      }

      id = R.id.column_one;
      RadioButton columnOne = ViewBindings.findChildViewById(rootView, id);
      if (columnOne == null) {
        break missingId;
      }

      id = R.id.column_two;
      RadioButton columnTwo = ViewBindings.findChildViewById(rootView, id);
      if (columnTwo == null) {
        break missingId;
      }

      id = R.id.columns;
      RadioGroup columns = ViewBindings.findChildViewById(rootView, id);
      if (columns == null) {
        break missingId;
      }

      id = R.id.font_decrease;
      ImageButton fontDecrease = ViewBindings.findChildViewById(rootView, id);
      if (fontDecrease == null) {
        break missingId;
      }

      id = R.id.font_increase;
      ImageButton fontIncrease = ViewBindings.findChildViewById(rootView, id);
      if (fontIncrease == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lh_decrease;
      ImageButton lhDecrease = ViewBindings.findChildViewById(rootView, id);
      if (lhDecrease == null) {
        break missingId;
      }

      id = R.id.lh_display;
      TextView lhDisplay = ViewBindings.findChildViewById(rootView, id);
      if (lhDisplay == null) {
        break missingId;
      }

      id = R.id.lh_increase;
      ImageButton lhIncrease = ViewBindings.findChildViewById(rootView, id);
      if (lhIncrease == null) {
        break missingId;
      }

      id = R.id.ls_decrease;
      ImageButton lsDecrease = ViewBindings.findChildViewById(rootView, id);
      if (lsDecrease == null) {
        break missingId;
      }

      id = R.id.ls_display;
      TextView lsDisplay = ViewBindings.findChildViewById(rootView, id);
      if (lsDisplay == null) {
        break missingId;
      }

      id = R.id.ls_increase;
      ImageButton lsIncrease = ViewBindings.findChildViewById(rootView, id);
      if (lsIncrease == null) {
        break missingId;
      }

      id = R.id.pm_decrease;
      ImageButton pmDecrease = ViewBindings.findChildViewById(rootView, id);
      if (pmDecrease == null) {
        break missingId;
      }

      id = R.id.pm_display;
      TextView pmDisplay = ViewBindings.findChildViewById(rootView, id);
      if (pmDisplay == null) {
        break missingId;
      }

      id = R.id.pm_increase;
      ImageButton pmIncrease = ViewBindings.findChildViewById(rootView, id);
      if (pmIncrease == null) {
        break missingId;
      }

      id = R.id.publisher_default;
      SwitchMaterial publisherDefault = ViewBindings.findChildViewById(rootView, id);
      if (publisherDefault == null) {
        break missingId;
      }

      id = R.id.scroll_mode;
      SwitchMaterial scrollMode = ViewBindings.findChildViewById(rootView, id);
      if (scrollMode == null) {
        break missingId;
      }

      id = R.id.spinner_action_settings_intervall_values;
      Spinner spinnerActionSettingsIntervallValues = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActionSettingsIntervallValues == null) {
        break missingId;
      }

      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ws_decrease;
      ImageButton wsDecrease = ViewBindings.findChildViewById(rootView, id);
      if (wsDecrease == null) {
        break missingId;
      }

      id = R.id.ws_display;
      TextView wsDisplay = ViewBindings.findChildViewById(rootView, id);
      if (wsDisplay == null) {
        break missingId;
      }

      id = R.id.ws_increase;
      ImageButton wsIncrease = ViewBindings.findChildViewById(rootView, id);
      if (wsIncrease == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView comes after the children
      // are found, so a root that is not a LinearLayout fails with ClassCastException and not with
      // a missing-id message.
      return new PopupWindowUserSettingsBinding((LinearLayout) rootView, Advanced, SettingsTab,
          TTSSpeechSpeed, TTSSpeedProgressBarText, TextAlignment, alignmentJustify, alignmentLeft,
          appearance, appearanceDefault, appearanceNight, appearanceSepia, brightness, columnAuto,
          columnOne, columnTwo, columns, fontDecrease, fontIncrease, imageView2, imageView3,
          imageView4, imageView5, lhDecrease, lhDisplay, lhIncrease, lsDecrease, lsDisplay,
          lsIncrease, pmDecrease, pmDisplay, pmIncrease, publisherDefault, scrollMode,
          spinnerActionSettingsIntervallValues, tabcontent, tabhost, tabs, wsDecrease, wsDisplay,
          wsIncrease);
    }
    // getResourceName turns the numeric id into its package:type/entry form, e.g.
    // com.selvara.reader:id/brightness, which gives a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
