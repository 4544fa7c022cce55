/*
 * Holds the views of the catalog feed list layout: a floating add button and a RecyclerView under
 * a CoordinatorLayout root. inflate builds the layout and passes its root to bind, which finds
 * both children by id and either returns a complete binding or throws naming the first view it
 * could not find.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCatalogFeedListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton catalogFeedAddCatalogFab;

  @NonNull
  public final RecyclerView catalogFeedList;

  private FragmentCatalogFeedListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton catalogFeedAddCatalogFab,
      @NonNull RecyclerView catalogFeedList) {
    this.rootView = rootView;
    this.catalogFeedAddCatalogFab = catalogFeedAddCatalogFab;
    this.catalogFeedList = catalogFeedList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards, so bind gets the layout's own root instead
    // of the parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_catalog_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogFeedListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; a missing list
    // gives a message ending in id/catalogFeed_list.
    missingId: {
      id = R.id.catalogFeed_addCatalogFab;
      FloatingActionButton catalogFeedAddCatalogFab = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeedAddCatalogFab == null) {
        break missingId;
      }

      id = R.id.catalogFeed_list;
      RecyclerView catalogFeedList = ViewBindings.findChildViewById(rootView, id);
      if (catalogFeedList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentCatalogFeedListBinding((CoordinatorLayout) rootView,
          catalogFeedAddCatalogFab, catalogFeedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
