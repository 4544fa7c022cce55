/*
 * Binds the sign_up resource: a RelativeLayout root with twenty-three views in public final
 * fields, one of which is the root itself. bind looks up twenty-two children by ID in a fixed
 * order and takes the remaining field straight from the root. At the first child it cannot find,
 * it stops and throws with that child's resource name. The inflate overloads only produce the root
 * and hand it to bind.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class SignUpBinding implements ViewBinding {
  /**
   * Returned by getRoot and used as the search root for every lookup in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final Button cancelSignup;

  @NonNull
  public final TextView country;

  @NonNull
  public final RelativeLayout countryView;

  @NonNull
  public final EditText emailId;

  @NonNull
  public final TextView errorsignUp;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final RelativeLayout formOne;

  @NonNull
  public final RelativeLayout formThree;

  @NonNull
  public final RelativeLayout formTwo;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView notetitle;

  @NonNull
  public final EditText phoneNo;

  @NonNull
  public final EditText signUpCnfpassword;

  @NonNull
  public final EditText signUpPassword;

  /**
   * Always the same object as rootView, because bind assigns it from the root instead of looking
   * it up.
   */
  @NonNull
  public final RelativeLayout signupScreen;

  @NonNull
  public final TextView state;

  @NonNull
  public final RelativeLayout stateView;

  @NonNull
  public final Button submitSignup;

  @NonNull
  public final EditText usernameSignup;

  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private SignUpBinding(@NonNull RelativeLayout rootView, @NonNull EditText address,
      @NonNull RelativeLayout buttonLayout, @NonNull Button cancelSignup, @NonNull TextView country,
      @NonNull RelativeLayout countryView, @NonNull EditText emailId,
      @NonNull TextView errorsignUp, @NonNull RelativeLayout footer, @NonNull RelativeLayout formOne,
      @NonNull RelativeLayout formThree, @NonNull RelativeLayout formTwo,
      @NonNull RelativeLayout header, @NonNull ImageView imageView2, @NonNull TextView notetitle,
      @NonNull EditText phoneNo, @NonNull EditText signUpCnfpassword,
      @NonNull EditText signUpPassword, @NonNull RelativeLayout signupScreen,
      @NonNull TextView state, @NonNull RelativeLayout stateView, @NonNull Button submitSignup,
      @NonNull EditText usernameSignup, @NonNull View view) {
    this.rootView = rootView;
    this.address = address;
    this.buttonLayout = buttonLayout;
    this.cancelSignup = cancelSignup;
    this.country = country;
    this.countryView = countryView;
    this.emailId = emailId;
    this.errorsignUp = errorsignUp;
    this.footer = footer;
    this.formOne = formOne;
    this.formThree = formThree;
    this.formTwo = formTwo;
    this.header = header;
    this.imageView2 = imageView2;
    this.notetitle = notetitle;
    this.phoneNo = phoneNo;
    this.signUpCnfpassword = signUpCnfpassword;
    this.signUpPassword = signUpPassword;
    this.signupScreen = signupScreen;
    this.state = state;
    this.stateView = stateView;
    this.submitSignup = submitSignup;
    this.usernameSignup = usernameSignup;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView so that bind receives the inflated layout's own root.
    // Inflating with attach set would return parent instead.
    View root = inflater.inflate(R.layout.sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field declaration order. The first null lookup breaks out with id set to its
    // ID, so views after it go unchecked.
    missingId: {
      id = R.id.address;
      // findChildViewById returns a generic type inferred from the variable. A view of the wrong
      // class under this ID therefore fails with ClassCastException here, not with the
      // missing-view message.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_signup;
      Button cancelSignup = ViewBindings.findChildViewById(rootView, id);
      if (cancelSignup == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_view;
      RelativeLayout countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.email_id;
      EditText emailId = ViewBindings.findChildViewById(rootView, id);
      if (emailId == null) {
        break missingId;
      }

      id = R.id.errorsign_up;
      TextView errorsignUp = ViewBindings.findChildViewById(rootView, id);
      if (errorsignUp == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.form_one;
      RelativeLayout formOne = ViewBindings.findChildViewById(rootView, id);
      if (formOne == null) {
        break missingId;
      }

      id = R.id.form_three;
      RelativeLayout formThree = ViewBindings.findChildViewById(rootView, id);
      if (formThree == null) {
        break missingId;
      }

      id = R.id.form_two;
      RelativeLayout formTwo = ViewBindings.findChildViewById(rootView, id);
      if (formTwo == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.notetitle;
      TextView notetitle = ViewBindings.findChildViewById(rootView, id);
      if (notetitle == null) {
        break missingId;
      }

      id = R.id.phone_no;
      EditText phoneNo = ViewBindings.findChildViewById(rootView, id);
      if (phoneNo == null) {
        break missingId;
      }

      id = R.id.sign_up_cnfpassword;
      EditText signUpCnfpassword = ViewBindings.findChildViewById(rootView, id);
      if (signUpCnfpassword == null) {
        break missingId;
      }

      id = R.id.sign_up_password;
      EditText signUpPassword = ViewBindings.findChildViewById(rootView, id);
      if (signUpPassword == null) {
        break missingId;
      }

      // Taken from the root by cast instead of by lookup, and id is not updated, so this step
      // never yields the missing-view error. A root of another type fails with ClassCastException.
      RelativeLayout signupScreen = (RelativeLayout) rootView;

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_view;
      RelativeLayout stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.submit_signup;
      Button submitSignup = ViewBindings.findChildViewById(rootView, id);
      if (submitSignup == null) {
        break missingId;
      }

      id = R.id.usernameSignup;
      EditText usernameSignup = ViewBindings.findChildViewById(rootView, id);
      if (usernameSignup == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as plain View, so any view class carrying this ID is accepted without a cast
      // failure.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once through signupScreen, as
      // the same RelativeLayout.
      return new SignUpBinding((RelativeLayout) rootView, address, buttonLayout, cancelSignup,
          country, countryView, emailId, errorsignUp, footer, formOne, formThree, formTwo, header,
          imageView2, notetitle, phoneNo, signUpCnfpassword, signUpPassword, signupScreen, state,
          stateView, submitSignup, usernameSignup, view);
    }
    // Example: with every view present except state, control arrives here with id equal to
    // R.id.state and the message names that resource. Views after it, such as submit_signup, are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
