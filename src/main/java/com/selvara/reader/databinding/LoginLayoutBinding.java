/*
 * Gives typed, non-null access to the views of the login_layout resource by looking each one up
 * once and holding the references. Either inflate overload builds the view tree and hands its root
 * to bind. bind checks that every expected view exists before the private constructor stores them.
 * Callers then use the public fields for single views and getRoot for the whole tree. A layout
 * lacking any expected id fails inside bind with an exception naming that id, so no binding with a
 * null field is ever returned.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.textfield.TextInputEditText;

public final class LoginLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind is what guarantees it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so it refers to the same view for
   * the life of the binding.
   */
  @NonNull
  public final TextInputEditText Password;

  @NonNull
  public final TextInputEditText UserName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final RelativeLayout bodyTopLayout;

  @NonNull
  public final RelativeLayout brandTopLayout;

  @NonNull
  public final ImageView btnSacnInfo;

  @NonNull
  public final RelativeLayout btnScan;

  @NonNull
  public final TextView btnScanText;

  @NonNull
  public final AppCompatButton btnSignInGoogle;

  @NonNull
  public final RelativeLayout btnSocial;

  @NonNull
  public final RelativeLayout divider;

  @NonNull
  public final TextView forgotpassword;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final AppCompatButton loginImgbtn;

  @NonNull
  public final SwitchCompat rememberMe;

  @NonNull
  public final AppCompatButton signup;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument;
   * values are stored as given.
   */
  private LoginLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText Password, @NonNull TextInputEditText UserName,
      @NonNull TextView appVersion, @NonNull RelativeLayout bodyTopLayout,
      @NonNull RelativeLayout brandTopLayout, @NonNull ImageView btnSacnInfo,
      @NonNull RelativeLayout btnScan, @NonNull TextView btnScanText,
      @NonNull AppCompatButton btnSignInGoogle, @NonNull RelativeLayout btnSocial,
      @NonNull RelativeLayout divider, @NonNull TextView forgotpassword, @NonNull LinearLayout ll1,
      @NonNull AppCompatButton loginImgbtn, @NonNull SwitchCompat rememberMe,
      @NonNull AppCompatButton signup, @NonNull TextView textView12, @NonNull View view3) {
    this.rootView = rootView;
    this.Password = Password;
    this.UserName = UserName;
    this.appVersion = appVersion;
    this.bodyTopLayout = bodyTopLayout;
    this.brandTopLayout = brandTopLayout;
    this.btnSacnInfo = btnSacnInfo;
    this.btnScan = btnScan;
    this.btnScanText = btnScanText;
    this.btnSignInGoogle = btnSignInGoogle;
    this.btnSocial = btnSocial;
    this.divider = divider;
    this.forgotpassword = forgotpassword;
    this.ll1 = ll1;
    this.loginImgbtn = loginImgbtn;
    this.rememberMe = rememberMe;
    this.signup = signup;
    this.textView12 = textView12;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element have no container to resolve against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off in this call even when requested, because attaching here would make
    // inflate return the parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error path with id still set to the absent view's id.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported.
      id = R.id.Password;
      TextInputEditText Password = ViewBindings.findChildViewById(rootView, id);
      if (Password == null) {
        break missingId;
      }

      id = R.id.UserName;
      TextInputEditText UserName = ViewBindings.findChildViewById(rootView, id);
      if (UserName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.body_top_layout;
      RelativeLayout bodyTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopLayout == null) {
        break missingId;
      }

      id = R.id.brand_top_layout;
      RelativeLayout brandTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandTopLayout == null) {
        break missingId;
      }

      id = R.id.btnSacnInfo;
      ImageView btnSacnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSacnInfo == null) {
        break missingId;
      }

      id = R.id.btnScan;
      RelativeLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnScanText;
      TextView btnScanText = ViewBindings.findChildViewById(rootView, id);
      if (btnScanText == null) {
        break missingId;
      }

      id = R.id.btn_sign_in_google;
      AppCompatButton btnSignInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnSignInGoogle == null) {
        break missingId;
      }

      id = R.id.btnSocial;
      RelativeLayout btnSocial = ViewBindings.findChildViewById(rootView, id);
      if (btnSocial == null) {
        break missingId;
      }

      id = R.id.divider;
      RelativeLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forgotpassword;
      TextView forgotpassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotpassword == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.login_imgbtn;
      AppCompatButton loginImgbtn = ViewBindings.findChildViewById(rootView, id);
      if (loginImgbtn == null) {
        break missingId;
      }

      id = R.id.remember_me;
      SwitchCompat rememberMe = ViewBindings.findChildViewById(rootView, id);
      if (rememberMe == null) {
        break missingId;
      }

      id = R.id.signup;
      AppCompatButton signup = ViewBindings.findChildViewById(rootView, id);
      if (signup == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new LoginLayoutBinding((RelativeLayout) rootView, Password, UserName, appVersion,
          bodyTopLayout, brandTopLayout, btnSacnInfo, btnScan, btnScanText, btnSignInGoogle,
          btnSocial, divider, forgotpassword, ll1, loginImgbtn, rememberMe, signup, textView12,
          view3);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, if the
    // view with id app_version is absent, id still holds R.id.app_version here and the message
    // ends with id/app_version.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a mismatch between this class and the layout surface at bind time, not at
    // a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
