/*
 * Holds typed references to the views of the fragment_catalog layout: a root FrameLayout
 * containing a RecyclerView, a LinearLayout and a progress bar. inflate creates the view tree
 * detached and passes it to bind. bind looks up the three views by ID in order and throws on the
 * first one missing, so a returned instance never has a null field.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentCatalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView catalogDetailList;

  @NonNull
  public final LinearLayout catalogLinearLayout;

  @NonNull
  public final ProgressBar catalogProgressBar;

  private FragmentCatalogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView catalogDetailList, @NonNull LinearLayout catalogLinearLayout,
      @NonNull ProgressBar catalogProgressBar) {
    this.rootView = rootView;
    this.catalogDetailList = catalogDetailList;
    this.catalogLinearLayout = catalogLinearLayout;
    this.catalogProgressBar = catalogProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards keeps root as the inflated
    // layout. LayoutInflater would otherwise return the parent.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it set to the missing
    // view's ID.
    missingId: {
      id = R.id.catalog_DetailList;
      RecyclerView catalogDetailList = ViewBindings.findChildViewById(rootView, id);
      if (catalogDetailList == null) {
        break missingId;
      }

      id = R.id.catalog_LinearLayout;
      LinearLayout catalogLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogLinearLayout == null) {
        break missingId;
      }

      id = R.id.catalog_ProgressBar;
      ProgressBar catalogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (catalogProgressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentCatalogBinding((FrameLayout) rootView, catalogDetailList,
          catalogLinearLayout, catalogProgressBar);
    }
    // The message names the resource; for example, it ends in ":id/catalog_ProgressBar" when the
    // progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
