/*
 * Binds one help list row: a title, a description and an icon inside a LinearLayout. inflate
 * builds the row from its layout and hands the root to bind. bind finds the three children by id
 * and returns a binding holding them, or throws if any is missing. A caller that already holds an
 * inflated row can call bind directly.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class HelpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpDescriptionView;

  @NonNull
  public final ImageView helpIconView;

  @NonNull
  public final TextView helpTitleView;

  private HelpListBinding(@NonNull LinearLayout rootView, @NonNull TextView helpDescriptionView,
      @NonNull ImageView helpIconView, @NonNull TextView helpTitleView) {
    this.rootView = rootView;
    this.helpDescriptionView = helpDescriptionView;
    this.helpIconView = helpIconView;
    this.helpTitleView = helpTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. The row is added to it below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.help_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Views are searched in the order description, icon, title, and the first one not found is the
    // one reported. For example, if both icon and title are missing, the message names the icon
    // id.
    missingId: {
      id = R.id.help_description_view;
      TextView helpDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (helpDescriptionView == null) {
        break missingId;
      }

      id = R.id.help_icon_view;
      ImageView helpIconView = ViewBindings.findChildViewById(rootView, id);
      if (helpIconView == null) {
        break missingId;
      }

      id = R.id.help_title_view;
      TextView helpTitleView = ViewBindings.findChildViewById(rootView, id);
      if (helpTitleView == null) {
        break missingId;
      }

      // The root itself is not looked up. It is cast to LinearLayout, so any other root type
      // throws ClassCastException.
      return new HelpListBinding((LinearLayout) rootView, helpDescriptionView, helpIconView,
          helpTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
