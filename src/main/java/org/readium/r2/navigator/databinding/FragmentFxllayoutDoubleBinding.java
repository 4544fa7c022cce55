/*
 * Holds the inflated double-page fixed-layout view tree: its root layout and two web views, kept
 * as fields so callers avoid repeated lookups. Both inflate overloads end in bind. bind finds each
 * required child by ID and builds the binding only when all of them are found. The root view fills
 * both the private rootView field and the public r2FXLLayout field, so the two always refer to the
 * same view.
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

public final class FragmentFxllayoutDoubleBinding implements ViewBinding {
  @NonNull
  private final R2FXLLayout rootView;

  @NonNull
  public final R2BasicWebView firstWebView;

  @NonNull
  public final R2FXLLayout r2FXLLayout;

  @NonNull
  public final R2BasicWebView secondWebView;

  private FragmentFxllayoutDoubleBinding(@NonNull R2FXLLayout rootView,
      @NonNull R2BasicWebView firstWebView, @NonNull R2FXLLayout r2FXLLayout,
      @NonNull R2BasicWebView secondWebView) {
    this.rootView = rootView;
    this.firstWebView = firstWebView;
    this.r2FXLLayout = r2FXLLayout;
    this.secondWebView = secondWebView;
  }

  @Override
  @NonNull
  public R2FXLLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params from the
    // parent without adding the view. The addView call below then attaches it, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fxllayout_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFxllayoutDoubleBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // id always holds the ID of the latest lookup, so a break reports exactly the child that was
    // missing. firstWebView is checked before secondWebView, so if both are absent only
    // firstWebView is named.
    missingId: {
      id = R.id.firstWebView;
      R2BasicWebView firstWebView = ViewBindings.findChildViewById(rootView, id);
      if (firstWebView == null) {
        break missingId;
      }

      // The root is cast only after firstWebView is found, so a root that is not an R2FXLLayout
      // throws ClassCastException rather than the missing-view error.
      R2FXLLayout r2FXLLayout = (R2FXLLayout) rootView;

      id = R.id.secondWebView;
      R2BasicWebView secondWebView = ViewBindings.findChildViewById(rootView, id);
      if (secondWebView == null) {
        break missingId;
      }

      return new FragmentFxllayoutDoubleBinding((R2FXLLayout) rootView, firstWebView, r2FXLLayout,
          secondWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
