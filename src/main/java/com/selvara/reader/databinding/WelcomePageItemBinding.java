/*
 * Binds the welcome_page_item layout, whose RelativeLayout root holds a button, three text views
 * and an image, to typed fields. Both inflate overloads reach bind, which looks up five children
 * by id and creates the binding only if all are present. The introLayout field is not looked up:
 * it is the root itself, so introLayout and getRoot() return the same object.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * Every field is required; bind never builds a partial binding.
 */
public final class WelcomePageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateTrialCoupon;

  @NonNull
  public final RelativeLayout introLayout;

  @NonNull
  public final TextView welcomeCondition;

  @NonNull
  public final TextView welcomeDescription;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final TextView welcomeTitle;

  private WelcomePageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateTrialCoupon, @NonNull RelativeLayout introLayout,
      @NonNull TextView welcomeCondition, @NonNull TextView welcomeDescription,
      @NonNull ImageView welcomeImage, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.activateTrialCoupon = activateTrialCoupon;
    this.introLayout = introLayout;
    this.welcomeCondition = welcomeCondition;
    this.welcomeDescription = welcomeDescription;
    this.welcomeImage = welcomeImage;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, which the three-argument form handles without
    // dereferencing the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false; a requested attach is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomePageItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks here with id naming that view; lookups run in the order coupon
    // button, condition, description, image, title. For example, if the first three are found and
    // welcome_image is not, the message names welcome_image and welcome_title is never searched.
    missingId: {
      id = R.id.activate_trial_coupon;
      Button activateTrialCoupon = ViewBindings.findChildViewById(rootView, id);
      if (activateTrialCoupon == null) {
        break missingId;
      }

      // No id check is done here because the root is reused as introLayout; the cast throws if the
      // root is not a RelativeLayout.
      RelativeLayout introLayout = (RelativeLayout) rootView;

      id = R.id.welcome_condition;
      TextView welcomeCondition = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCondition == null) {
        break missingId;
      }

      id = R.id.welcome_description;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      id = R.id.welcome_image;
      ImageView welcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImage == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through introLayout, as a second field referring
      // to the same view.
      return new WelcomePageItemBinding((RelativeLayout) rootView, activateTrialCoupon,
          introLayout, welcomeCondition, welcomeDescription, welcomeImage, welcomeTitle);
    }
    // Converts the last attempted id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
