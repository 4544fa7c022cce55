/*
 * Gives typed access to the R.layout.view_action_mode_reverse layout. It binds the same eight ids
 * as ViewActionModeBinding: the annotation, del and notch ImageViews and the blue, green, purple,
 * red and yellow RadioButtons, all under a LinearLayout root. It is a separate type, so instances
 * of the two are not interchangeable. inflate builds the tree and calls bind, which checks each
 * view in a fixed order. bind returns an instance only when all eight are present, and otherwise
 * throws naming the first missing id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class ViewActionModeReverseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView annotation;

  @NonNull
  public final RadioButton blue;

  @NonNull
  public final ImageView del;

  @NonNull
  public final RadioButton green;

  @NonNull
  public final ImageView notch;

  @NonNull
  public final RadioButton purple;

  @NonNull
  public final RadioButton red;

  @NonNull
  public final RadioButton yellow;

  /**
   * Private, so every instance comes from bind, which has already confirmed each view is present.
   */
  private ViewActionModeReverseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView annotation, @NonNull RadioButton blue, @NonNull ImageView del,
      @NonNull RadioButton green, @NonNull ImageView notch, @NonNull RadioButton purple,
      @NonNull RadioButton red, @NonNull RadioButton yellow) {
    this.rootView = rootView;
    this.annotation = annotation;
    this.blue = blue;
    this.del = del;
    this.green = green;
    this.notch = notch;
    this.purple = purple;
    this.red = red;
    this.yellow = yellow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view passed to bind. The bound fields are all inside it, so it is the view
    // to display.
    return rootView;
  }

  @NonNull
  public static ViewActionModeReverseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionModeReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_action_mode_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionModeReverseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks to the throw after this block, and later views are not searched.
    // For example, with del and red both absent, the message names del.
    missingId: {
      id = R.id.annotation;
      // The search runs within rootView. A view with this id but of another type fails the
      // assignment with ClassCastException instead of the missing-id message.
      ImageView annotation = ViewBindings.findChildViewById(rootView, id);
      if (annotation == null) {
        break missingId;
      }

      id = R.id.blue;
      RadioButton blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.green;
      RadioButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.notch;
      ImageView notch = ViewBindings.findChildViewById(rootView, id);
      if (notch == null) {
        break missingId;
      }

      id = R.id.purple;
      RadioButton purple = ViewBindings.findChildViewById(rootView, id);
      if (purple == null) {
        break missingId;
      }

      id = R.id.red;
      RadioButton red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.yellow;
      RadioButton yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      // Casting the root happens last, so a root that is not a LinearLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new ViewActionModeReverseBinding((LinearLayout) rootView, annotation, blue, del,
          green, notch, purple, red, yellow);
    }
    // Converts the numeric id of the failed lookup into its package:type/name form, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
