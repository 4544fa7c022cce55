/*
 * Binds the activity_splash layout, whose RelativeLayout root holds one required ImageView,
 * img_instructions. inflate builds the tree and passes its root to bind, which returns a binding
 * only when that image is found among the root's descendants and otherwise throws
 * NullPointerException naming the missing id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgInstructions;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgInstructions) {
    this.rootView = rootView;
    this.imgInstructions = imgInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_instructions;
      ImageView imgInstructions = ViewBindings.findChildViewById(rootView, id);
      if (imgInstructions == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the image check, so a root of another type
      // that does contain the image fails here with ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, imgInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
