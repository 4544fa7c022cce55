/*
 * Binds the CBZ pager layout: a ConstraintLayout root holding a PhotoView for the image. bind
 * exposes the root as coordinatorLayout, then resolves imageView by ID, and both inflate overloads
 * end there. getRoot and coordinatorLayout return the same view object.
 */
package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import org.readium.r2.navigator.R;

public final class ViewpagerFragmentCbzBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final PhotoView imageView;

  private ViewpagerFragmentCbzBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull PhotoView imageView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The addView call attaches the view, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewpager_fragment_cbz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerFragmentCbzBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // This cast comes before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when imageView exists.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewpagerFragmentCbzBinding((ConstraintLayout) rootView, coordinatorLayout,
          imageView);
    }
    // This line is reached only through the break above, so id holds R.id.imageView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
