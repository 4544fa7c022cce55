/*
 * Binds the fragment_outline layout, a LinearLayout root holding a TabLayout and a ViewPager2, to
 * typed fields. inflate builds the tree and passes its root to bind. bind looks up the pager
 * first, then the tab layout, and throws an exception naming the first one that is absent.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selvara.reader.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOutlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 outlinePager;

  @NonNull
  public final TabLayout outlineTabLayout;

  private FragmentOutlineBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 outlinePager,
      @NonNull TabLayout outlineTabLayout) {
    this.rootView = rootView;
    this.outlinePager = outlinePager;
    this.outlineTabLayout = outlineTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, so bind receives this
    // layout's view and not the parent.
    View root = inflater.inflate(R.layout.fragment_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutlineBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block with id naming the missing view. A layout lacking both
    // views therefore reports outline_pager, which is checked first.
    missingId: {
      id = R.id.outline_pager;
      ViewPager2 outlinePager = ViewBindings.findChildViewById(rootView, id);
      if (outlinePager == null) {
        break missingId;
      }

      id = R.id.outline_tab_layout;
      TabLayout outlineTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlineTabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOutlineBinding((LinearLayout) rootView, outlinePager, outlineTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
