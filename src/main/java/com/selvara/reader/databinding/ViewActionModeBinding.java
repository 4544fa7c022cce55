/*
 * Gives typed access to the R.layout.view_action_mode layout: three ImageViews (annotation, del,
 * notch) and five RadioButtons (blue, green, purple, red, yellow) under a LinearLayout root. Both
 * inflate overloads build the tree and pass its root to bind. bind searches for the eight views in
 * a fixed order. It hands them to the private constructor only when all are found, and otherwise
 * throws a NullPointerException naming the first absent id. An instance therefore never holds a
 * null field.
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

public final class ViewActionModeBinding implements ViewBinding {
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
   * Private, so the only way to obtain an instance is bind, which has already checked every
   * argument.
   */
  private ViewActionModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView annotation,
      @NonNull RadioButton blue, @NonNull ImageView del, @NonNull RadioButton green,
      @NonNull ImageView notch, @NonNull RadioButton purple, @NonNull RadioButton red,
      @NonNull RadioButton yellow) {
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
    // Returns the view given to bind. The eight bound fields all live inside it, so it is the view
    // to display.
    return rootView;
  }

  @NonNull
  public static ViewActionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only provides layout params. Attachment is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_action_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block, and the lookups stop there. For
    // example, if purple and yellow are both absent, the message names purple, because yellow is
    // never searched.
    missingId: {
      id = R.id.annotation;
      // The search runs within rootView. A view with this id but of another type fails the
      // assignment with ClassCastException, not the missing-id message.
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

      // The root is cast rather than looked up. A root that is not a LinearLayout therefore throws
      // ClassCastException, but only after all eight lookups succeed.
      return new ViewActionModeBinding((LinearLayout) rootView, annotation, blue, del, green, notch,
          purple, red, yellow);
    }
    // Converts the numeric id of the failed lookup into its readable package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
