/*
 * Holds the inflated single-page fixed-layout view tree, exposing its root layout and its one web
 * view. Both inflate overloads end in bind. bind finds webViewSingle by ID and throws, naming that
 * ID, if it is absent. The root serves as both rootView and r2FXLLayout.
 */
package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;
import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.epub.fxl.R2FXLLayout;

public final class FragmentFxllayoutSingleBinding implements ViewBinding {
  @NonNull
  private final R2FXLLayout rootView;

  @NonNull
  public final R2FXLLayout r2FXLLayout;

  @NonNull
  public final R2BasicWebView webViewSingle;

  private FragmentFxllayoutSingleBinding(@NonNull R2FXLLayout rootView,
      @NonNull R2FXLLayout r2FXLLayout, @NonNull R2BasicWebView webViewSingle) {
    this.rootView = rootView;
    this.r2FXLLayout = r2FXLLayout;
    this.webViewSingle = webViewSingle;
  }

  @Override
  @NonNull
  public R2FXLLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through the addView call
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fxllayout_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxllayoutSingleBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before the missing-ID check is reached.
      R2FXLLayout r2FXLLayout = (R2FXLLayout) rootView;

      id = R.id.webViewSingle;
      R2BasicWebView webViewSingle = ViewBindings.findChildViewById(rootView, id);
      if (webViewSingle == null) {
        break missingId;
      }

      return new FragmentFxllayoutSingleBinding((R2FXLLayout) rootView, r2FXLLayout, webViewSingle);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the
    // webViewSingle ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
