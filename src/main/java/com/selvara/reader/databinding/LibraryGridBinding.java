/*
 * Wraps the library_grid layout, whose RelativeLayout root holds one AutoFitGridRecyclerView under
 * the id containerList. The inflate overloads and bind all return the same kind of binding, and
 * bind either finds that view or throws a NullPointerException naming the id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.AutoFitGridRecyclerView;

public final class LibraryGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoFitGridRecyclerView containerList;

  private LibraryGridBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoFitGridRecyclerView containerList) {
    this.rootView = rootView;
    this.containerList = containerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own RelativeLayout, which bind casts. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.library_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryGridBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.containerList;
      // The view under containerList must be an AutoFitGridRecyclerView. A view of another class
      // there throws a ClassCastException at this assignment instead of the missing-view error.
      AutoFitGridRecyclerView containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      // This point is reached only when the one lookup succeeded. Otherwise the break skips it and
      // the code below reports R.id.containerList.
      return new LibraryGridBinding((RelativeLayout) rootView, containerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
