/*
 * Gives typed access to the views of the dialog_otp layout: an EditText for the entered code, two
 * Buttons and three TextViews under a RelativeLayout root. The inflate overloads create the tree
 * and pass it to bind, which looks up all six children by ID. It builds the binding only when
 * every one is found, and otherwise throws with the name of the first missing ID.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DialogOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelOtp;

  /**
   * Typed as EditText; bind assigns the lookup result directly to this type, so a view of another
   * class under otpPin fails with ClassCastException.
   */
  @NonNull
  public final EditText otpPin;

  @NonNull
  public final TextView otpmessege;

  @NonNull
  public final TextView resendOtp;

  @NonNull
  public final Button submitOtp;

  @NonNull
  public final TextView validationResponse;

  private DialogOtpBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelOtp,
      @NonNull EditText otpPin, @NonNull TextView otpmessege, @NonNull TextView resendOtp,
      @NonNull Button submitOtp, @NonNull TextView validationResponse) {
    this.rootView = rootView;
    this.cancelOtp = cancelOtp;
    this.otpPin = otpPin;
    this.otpmessege = otpmessege;
    this.resendOtp = resendOtp;
    this.submitOtp = submitOtp;
    this.validationResponse = validationResponse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching with false lets the inflater take the root's layout
    // parameters from the parent without adding it; a true attachToParent then adds it explicitly
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is cancel_otp, otpPin, otpmessege, resend_otp, submit_otp, validation_response;
   * id always holds the ID just tried, so on a break it names the first absent view in that order.
   */
  @NonNull
  public static DialogOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_otp;
      Button cancelOtp = ViewBindings.findChildViewById(rootView, id);
      if (cancelOtp == null) {
        break missingId;
      }

      id = R.id.otpPin;
      EditText otpPin = ViewBindings.findChildViewById(rootView, id);
      if (otpPin == null) {
        break missingId;
      }

      id = R.id.otpmessege;
      TextView otpmessege = ViewBindings.findChildViewById(rootView, id);
      if (otpmessege == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      TextView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.submit_otp;
      Button submitOtp = ViewBindings.findChildViewById(rootView, id);
      if (submitOtp == null) {
        break missingId;
      }

      id = R.id.validation_response;
      TextView validationResponse = ViewBindings.findChildViewById(rootView, id);
      if (validationResponse == null) {
        break missingId;
      }

      return new DialogOtpBinding((RelativeLayout) rootView, cancelOtp, otpPin, otpmessege,
          resendOtp, submitOtp, validationResponse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
