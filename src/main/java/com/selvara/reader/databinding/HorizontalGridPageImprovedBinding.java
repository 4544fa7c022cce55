/*
 * Binds a layout whose only required child is a RecyclerView holding the page grid. inflate
 * creates the LinearLayout root from its layout resource and passes it to bind. bind returns the
 * wrapper, or throws a NullPointerException naming the id when the grid view is absent.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class HorizontalGridPageImprovedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pageGridRecyclerView;

  private HorizontalGridPageImprovedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pageGridRecyclerView) {
    this.rootView = rootView;
    this.pageGridRecyclerView = pageGridRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalGridPageImprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalGridPageImprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the new root rather than the parent and bind
    // can run on that root. Attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_grid_page_improved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGridPageImprovedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.pageGridRecyclerView;
      RecyclerView pageGridRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pageGridRecyclerView == null) {
        break missingId;
      }

      // Once the grid is found, the root is cast to LinearLayout, and a root of another type fails
      // here with ClassCastException.
      return new HorizontalGridPageImprovedBinding((LinearLayout) rootView, pageGridRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
