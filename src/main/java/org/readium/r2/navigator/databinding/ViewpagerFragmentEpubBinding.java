/*
 * Binds the EPUB pager layout: a CoordinatorLayout root holding an R2WebView. Both inflate
 * overloads feed bind. bind finds the web view by ID and throws NullPointerException naming that
 * ID when it is missing.
 */
package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;
import org.readium.r2.navigator.R2WebView;

public final class ViewpagerFragmentEpubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final R2WebView webView;

  private ViewpagerFragmentEpubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull R2WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerFragmentEpubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerFragmentEpubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater does not attach. The addView call below
    // does, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpager_fragment_epub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerFragmentEpubBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.webView;
      // findChildViewById searches below rootView and returns null when no view has this ID. The
      // check below turns that null into a break to the error path.
      R2WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after the webView lookup, so a wrong root type surfaces here as
      // ClassCastException.
      return new ViewpagerFragmentEpubBinding((CoordinatorLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
