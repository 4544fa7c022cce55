/*
 * Wraps the library_vertical_list layout, a RelativeLayout root holding one RecyclerView with the
 * id verticalListRecyclerView. Both inflate overloads end in bind. bind finds that RecyclerView or
 * throws a NullPointerException naming its id, so a returned binding never holds null.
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

public final class LibraryVerticalListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView verticalListRecyclerView;

  private LibraryVerticalListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView verticalListRecyclerView) {
    this.rootView = rootView;
    this.verticalListRecyclerView = verticalListRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated RelativeLayout and not parent, keeping
    // the cast in bind valid. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.library_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryVerticalListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // id is set before the search so that a break reports verticalListRecyclerView by name. Only
      // descendants of rootView are searched, never rootView itself.
      id = R.id.verticalListRecyclerView;
      RecyclerView verticalListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (verticalListRecyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other top view type throws a ClassCastException
      // here, after the child was found.
      return new LibraryVerticalListBinding((RelativeLayout) rootView, verticalListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
