/*
 * Binds the subscription_list resource: a LinearLayout root with one ImageView and four TextViews
 * held as public final fields. The inflate overloads create the root and call bind. bind resolves
 * the five children by ID in order and either constructs the binding or throws
 * NullPointerException naming the first ID not found. Nothing is cached between calls, so each
 * bind searches afresh and returns a new instance.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class SubscriptionListBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return the concrete layout type instead
   * of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subsDescriptionView;

  @NonNull
  public final ImageView subsIconView;

  @NonNull
  public final TextView subsInfo;

  @NonNull
  public final TextView subsPlanType;

  @NonNull
  public final TextView subsTitleView;

  private SubscriptionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subsDescriptionView, @NonNull ImageView subsIconView,
      @NonNull TextView subsInfo, @NonNull TextView subsPlanType, @NonNull TextView subsTitleView) {
    this.rootView = rootView;
    this.subsDescriptionView = subsDescriptionView;
    this.subsIconView = subsIconView;
    this.subsInfo = subsInfo;
    this.subsPlanType = subsPlanType;
    this.subsTitleView = subsTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; the binding is built the same way whether or not the
    // root is attached afterwards.
    View root = inflater.inflate(R.layout.subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionListBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out at its first null, so a layout lacking both subs_info and
    // subs_title_view reports only subs_info.
    missingId: {
      id = R.id.subs_description_view;
      TextView subsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subsDescriptionView == null) {
        break missingId;
      }

      id = R.id.subs_icon_view;
      ImageView subsIconView = ViewBindings.findChildViewById(rootView, id);
      if (subsIconView == null) {
        break missingId;
      }

      id = R.id.subs_info;
      TextView subsInfo = ViewBindings.findChildViewById(rootView, id);
      if (subsInfo == null) {
        break missingId;
      }

      id = R.id.subs_plan_type;
      TextView subsPlanType = ViewBindings.findChildViewById(rootView, id);
      if (subsPlanType == null) {
        break missingId;
      }

      id = R.id.subs_title_view;
      TextView subsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subsTitleView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException even after all five lookups succeeded.
      return new SubscriptionListBinding((LinearLayout) rootView, subsDescriptionView, subsIconView,
          subsInfo, subsPlanType, subsTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
