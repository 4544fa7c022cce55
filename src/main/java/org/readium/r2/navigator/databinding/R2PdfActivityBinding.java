/*
 * Binds the PDF activity layout: a ConstraintLayout root holding a FragmentContainerView that can
 * host a fragment. Both inflate overloads route to bind. bind finds the container by its ID and
 * throws NullPointerException naming that ID if it is absent.
 */
package org.readium.r2.navigator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.readium.r2.navigator.R;

public final class R2PdfActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView r2PdfNavigator;

  private R2PdfActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView r2PdfNavigator) {
    this.rootView = rootView;
    this.r2PdfNavigator = r2PdfNavigator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static R2PdfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static R2PdfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below rather than by the inflater, so a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.r2_pdf_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static R2PdfActivityBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Only one child is required, so when the error is thrown, id always refers to
    // r2_pdf_navigator.
    missingId: {
      id = R.id.r2_pdf_navigator;
      FragmentContainerView r2PdfNavigator = ViewBindings.findChildViewById(rootView, id);
      if (r2PdfNavigator == null) {
        break missingId;
      }

      // The root is cast only after the container is found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new R2PdfActivityBinding((ConstraintLayout) rootView, r2PdfNavigator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
