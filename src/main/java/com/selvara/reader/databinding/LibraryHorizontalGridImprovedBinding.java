/*
 * Wraps the library_horizontal_grid_improved layout, a RelativeLayout root holding one
 * RecyclerView with the id horizontalGridRecyclerView. Callers create the binding with one of the
 * inflate overloads or bind an existing tree. Either way bind returns a binding only when that
 * RecyclerView is present and otherwise throws.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class LibraryHorizontalGridImprovedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView horizontalGridRecyclerView;

  private LibraryHorizontalGridImprovedBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView horizontalGridRecyclerView) {
    this.rootView = rootView;
    this.horizontalGridRecyclerView = horizontalGridRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryHorizontalGridImprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryHorizontalGridImprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that root is the layout's top view rather than
    // parent. This is the view bind casts to RelativeLayout. Attaching happens afterward, and only
    // with a non-null parent.
    View root = inflater.inflate(R.layout.library_horizontal_grid_improved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryHorizontalGridImprovedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The lookup searches descendants of rootView, so the RecyclerView may sit at any depth. A
      // root that is itself the RecyclerView would not match and would end in the exception below.
      id = R.id.horizontalGridRecyclerView;
      RecyclerView horizontalGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGridRecyclerView == null) {
        break missingId;
      }

      // No layout manager or adapter is set here. The RecyclerView is returned as the layout left
      // it.
      return new LibraryHorizontalGridImprovedBinding((RelativeLayout) rootView,
          horizontalGridRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
