/*
 * Binds the fragment_listview layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which finds the RecyclerView with id list_view and wraps it,
 * together with the root, in a holder whose fields are final.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentListviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Same object as rootView: bind sets it by casting the root, not by a lookup, so it can never be
   * reported as missing.
   */
  @NonNull
  public final FrameLayout tabcontent;

  private FragmentListviewBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull FrameLayout tabcontent) {
    this.rootView = rootView;
    this.listView = listView;
    this.tabcontent = tabcontent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the inflater returns the layout's own root rather than the
    // parent; parent only supplies layout parameters, and addView attaches the root when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labelled block to the throw below, with id still naming the
    // view that was not found.
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      FrameLayout tabcontent = (FrameLayout) rootView;

      return new FragmentListviewBinding((FrameLayout) rootView, listView, tabcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
