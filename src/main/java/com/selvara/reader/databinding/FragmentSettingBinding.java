/*
 * Binds the fragment_setting layout to typed fields for its labels, row layouts, device text
 * views, mail field and icons. inflate loads the layout and passes its root to bind, which looks
 * up every view by id in one pass. Most views are required, and a missing one stops the pass with
 * a NullPointerException naming its id, while eight may be absent and are stored as null. Callers
 * read the public final fields and must null-check those marked @Nullable before use.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout abouttusLayout;

  @NonNull
  public final TextView aboutusLable;

  @NonNull
  public final TextView contactusLable;

  @NonNull
  public final RelativeLayout contactusLayout;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceName;

  @Nullable
  public final ImageButton imageButton3;

  @Nullable
  public final ImageButton imageButton5;

  @Nullable
  public final ImageButton imageButton6;

  @Nullable
  public final ImageButton imageButton8;

  @Nullable
  public final ImageButton imageButtonsubs;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final View line1;

  /**
   * Declared as plain View, so widget methods need a cast; null if absent.
   */
  @Nullable
  public final View line2;

  @NonNull
  public final View line3;

  @Nullable
  public final View line4;

  @Nullable
  public final View linesubs;

  /**
   * The only EditText in the holder; bind requires it, so it is never null here.
   */
  @NonNull
  public final EditText mailID;

  @NonNull
  public final RelativeLayout managenoteLayout;

  @NonNull
  public final RelativeLayout registrationLayout;

  @NonNull
  public final TextView subsLable;

  @NonNull
  public final RelativeLayout subsLayout;

  @NonNull
  public final TextView syncLable;

  @NonNull
  public final RelativeLayout syncLayout;

  /**
   * Required like the labels, so unlike the optional image buttons it is never null once bound.
   */
  @NonNull
  public final ImageButton synchIcon;

  /**
   * Private, so bind is the only way to build an instance; arguments must arrive in field order,
   * since several share a type and a swap would still compile.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout abouttusLayout, @NonNull TextView aboutusLable,
      @NonNull TextView contactusLable, @NonNull RelativeLayout contactusLayout,
      @NonNull TextView deviceId, @NonNull TextView deviceName, @Nullable ImageButton imageButton3,
      @Nullable ImageButton imageButton5, @Nullable ImageButton imageButton6,
      @Nullable ImageButton imageButton8, @Nullable ImageButton imageButtonsubs,
      @NonNull ImageView imageView2, @NonNull View line1, @Nullable View line2, @NonNull View line3,
      @Nullable View line4, @Nullable View linesubs, @NonNull EditText mailID,
      @NonNull RelativeLayout managenoteLayout, @NonNull RelativeLayout registrationLayout,
      @NonNull TextView subsLable, @NonNull RelativeLayout subsLayout,
      @NonNull TextView syncLable, @NonNull RelativeLayout syncLayout,
      @NonNull ImageButton synchIcon) {
    this.rootView = rootView;
    this.abouttusLayout = abouttusLayout;
    this.aboutusLable = aboutusLable;
    this.contactusLable = contactusLable;
    this.contactusLayout = contactusLayout;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.imageButton3 = imageButton3;
    this.imageButton5 = imageButton5;
    this.imageButton6 = imageButton6;
    this.imageButton8 = imageButton8;
    this.imageButtonsubs = imageButtonsubs;
    this.imageView2 = imageView2;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.linesubs = linesubs;
    this.mailID = mailID;
    this.managenoteLayout = managenoteLayout;
    this.registrationLayout = registrationLayout;
    this.subsLable = subsLable;
    this.subsLayout = subsLayout;
    this.syncLable = syncLable;
    this.syncLayout = syncLayout;
    this.synchIcon = synchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the returned root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout root, which bind needs; the
    // parent still supplies layout params, and addView below attaches on request, needing a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order; for each required view a null result leaves the block with id
    // still set to that view's id.
    missingId: {
      id = R.id.abouttus_layout;
      RelativeLayout abouttusLayout = ViewBindings.findChildViewById(rootView, id);
      // For example, with no abouttus_layout in the layout the block is left here and the
      // exception reports that id, even if later views are also missing.
      if (abouttusLayout == null) {
        break missingId;
      }

      id = R.id.aboutus_lable;
      TextView aboutusLable = ViewBindings.findChildViewById(rootView, id);
      if (aboutusLable == null) {
        break missingId;
      }

      id = R.id.contactus_lable;
      TextView contactusLable = ViewBindings.findChildViewById(rootView, id);
      if (contactusLable == null) {
        break missingId;
      }

      id = R.id.contactus_layout;
      RelativeLayout contactusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactusLayout == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // Optional views are stored without a check; id is still reassigned, which is harmless
      // because every later required lookup sets id again before it can break.
      id = R.id.imageButton3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageButton5;
      ImageButton imageButton5 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageButton6;
      ImageButton imageButton6 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageButton8;
      ImageButton imageButton8 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageButtonsubs;
      ImageButton imageButtonsubs = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Optional between two required lines: a missing line2 passes, while a missing line3 just
      // below still throws.
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linesubs;
      View linesubs = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mailID;
      EditText mailID = ViewBindings.findChildViewById(rootView, id);
      if (mailID == null) {
        break missingId;
      }

      id = R.id.managenote_layout;
      RelativeLayout managenoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (managenoteLayout == null) {
        break missingId;
      }

      id = R.id.registration_layout;
      RelativeLayout registrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLayout == null) {
        break missingId;
      }

      id = R.id.subs_lable;
      TextView subsLable = ViewBindings.findChildViewById(rootView, id);
      if (subsLable == null) {
        break missingId;
      }

      id = R.id.subs_layout;
      RelativeLayout subsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subsLayout == null) {
        break missingId;
      }

      id = R.id.sync_lable;
      TextView syncLable = ViewBindings.findChildViewById(rootView, id);
      if (syncLable == null) {
        break missingId;
      }

      id = R.id.sync_layout;
      RelativeLayout syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.synch_icon;
      // Last required lookup; passing it means every @NonNull argument of the constructor below is
      // non-null.
      ImageButton synchIcon = ViewBindings.findChildViewById(rootView, id);
      if (synchIcon == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here after all lookups succeeded.
      return new FragmentSettingBinding((RelativeLayout) rootView, abouttusLayout, aboutusLable,
          contactusLable, contactusLayout, deviceId, deviceName, imageButton3, imageButton5,
          imageButton6, imageButton8, imageButtonsubs, imageView2, line1, line2, line3, line4,
          linesubs, mailID, managenoteLayout, registrationLayout, subsLable, subsLayout, syncLable,
          syncLayout, synchIcon);
    }
    // getResourceName gives the full name, such as package:id/mailID, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
