/*
 * Binds the help screen's layout: it inflates the layout (or takes an already inflated root),
 * looks up the list and the included action-bar layout by id, and wraps them in one object whose
 * fields give direct access. Both inflate overloads end in bind. bind either returns a complete
 * binding or throws on the first required view it cannot find.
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

public final class HelpActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView helpListView;

  @NonNull
  public final CustomActionbarDefoultBinding include3;

  private HelpActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView helpListView, @NonNull CustomActionbarDefoultBinding include3) {
    this.rootView = rootView;
    this.helpListView = helpListView;
    this.include3 = include3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params from parent without adding the root to it. Attaching is then done by hand below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpActivityBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id first. Leaving the block early skips the constructor and falls through
    // to the exception below, which names the view that was missing.
    missingId: {
      id = R.id.help_list_view;
      RecyclerView helpListView = ViewBindings.findChildViewById(rootView, id);
      if (helpListView == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // The included layout gets its own binding, so its views are reached through include3 rather
      // than directly.
      CustomActionbarDefoultBinding binding_include3 = CustomActionbarDefoultBinding.bind(include3);

      // The root is cast to RelativeLayout, so binding a view of another type fails with
      // ClassCastException.
      return new HelpActivityBinding((RelativeLayout) rootView, helpListView, binding_include3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
