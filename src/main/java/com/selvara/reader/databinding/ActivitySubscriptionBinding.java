/*
 * Binds the activity_subscription layout: a RelativeLayout root with two frame containers, a
 * CustomSwipeToRefresh, a SearchView and an included header. inflate builds the tree and hands its
 * root to bind, which checks each id in turn and throws NullPointerException naming the first one
 * absent. All five lookups are required, so a returned binding has no null fields. The header is
 * stored not as a plain view but as its own CustomActionbarDefoultBinding, giving nested access to
 * its children.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds a nested binding for the included header rather than a View, so the header's child views
   * are reached through this object.
   */
  @NonNull
  public final CustomActionbarDefoultBinding headerSubcription;

  @NonNull
  public final CustomSwipeToRefresh librayRefreshLayout;

  @NonNull
  public final FrameLayout pllibraryFrameLayout;

  @NonNull
  public final SearchView practicalLawyerSearch;

  private ActivitySubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFrame,
      @NonNull CustomActionbarDefoultBinding headerSubcription,
      @NonNull CustomSwipeToRefresh librayRefreshLayout,
      @NonNull FrameLayout pllibraryFrameLayout, @NonNull SearchView practicalLawyerSearch) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.headerSubcription = headerSubcription;
    this.librayRefreshLayout = librayRefreshLayout;
    this.pllibraryFrameLayout = pllibraryFrameLayout;
    this.practicalLawyerSearch = practicalLawyerSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only; attaching happens below when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.headerSubcription;
      View headerSubcription = ViewBindings.findChildViewById(rootView, id);
      if (headerSubcription == null) {
        break missingId;
      }
      // Runs only after the header view is confirmed present; that view becomes the root passed to
      // CustomActionbarDefoultBinding.bind, so the header's children are resolved within its own
      // subtree.
      CustomActionbarDefoultBinding binding_headerSubcription = CustomActionbarDefoultBinding.bind(headerSubcription);

      id = R.id.librayRefreshLayout;
      CustomSwipeToRefresh librayRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (librayRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pllibrary_frameLayout;
      FrameLayout pllibraryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (pllibraryFrameLayout == null) {
        break missingId;
      }

      id = R.id.practicalLawyer_search;
      SearchView practicalLawyerSearch = ViewBindings.findChildViewById(rootView, id);
      if (practicalLawyerSearch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup has succeeded.
      return new ActivitySubscriptionBinding((RelativeLayout) rootView, contentFrame,
          binding_headerSubcription, librayRefreshLayout, pllibraryFrameLayout,
          practicalLawyerSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
