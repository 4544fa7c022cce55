/*
 * Binds the activity_welcome layout's views to typed final fields, using the same flow: inflate
 * loads the layout and passes its root to bind. bind looks up four child ids in order and throws
 * on the first one that is absent; otherwise it builds the binding. The RelativeLayout root is
 * exposed both through getRoot and through relativeLayout.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView readResearchApply;

  /**
   * This field is not looked up by id. bind stores the root itself here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button welcomeButton;

  @NonNull
  public final AutoScrollViewPager welcomePager;

  @NonNull
  public final CirclePageIndicator welcomePagerIndicator;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView readResearchApply, @NonNull RelativeLayout relativeLayout,
      @NonNull Button welcomeButton, @NonNull AutoScrollViewPager welcomePager,
      @NonNull CirclePageIndicator welcomePagerIndicator) {
    this.rootView = rootView;
    this.readResearchApply = readResearchApply;
    this.relativeLayout = relativeLayout;
    this.welcomeButton = welcomeButton;
    this.welcomePager = welcomePager;
    this.welcomePagerIndicator = welcomePagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, so bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id still set to that view's id, so when several
    // views are absent, only the first in this order is named.
    missingId: {
      id = R.id.readResearchApply;
      TextView readResearchApply = ViewBindings.findChildViewById(rootView, id);
      if (readResearchApply == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, but only once
      // readResearchApply has been found.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.welcome_button;
      Button welcomeButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButton == null) {
        break missingId;
      }

      id = R.id.welcome_pager;
      AutoScrollViewPager welcomePager = ViewBindings.findChildViewById(rootView, id);
      if (welcomePager == null) {
        break missingId;
      }

      id = R.id.welcomePagerIndicator;
      CirclePageIndicator welcomePagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (welcomePagerIndicator == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((RelativeLayout) rootView, readResearchApply,
          relativeLayout, welcomeButton, welcomePager, welcomePagerIndicator);
    }
    // Turns the failed id into its full resource name for the message. A returned binding always
    // has all five public fields non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
