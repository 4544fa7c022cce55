/*
 * Holds typed references to the views of the nontrueprintlayout layout: a LinearLayout root, one
 * AppCompatButton and three TextViews. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves each child id in a fixed order before calling the private constructor, so a
 * binding exists only once all four children have been found.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class NontrueprintlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton closedialog;

  @NonNull
  public final TextView notruePrint;

  @NonNull
  public final TextView notruePrintsecond;

  @NonNull
  public final TextView trueprintincorrectvalue;

  private NontrueprintlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton closedialog, @NonNull TextView notruePrint,
      @NonNull TextView notruePrintsecond, @NonNull TextView trueprintincorrectvalue) {
    this.rootView = rootView;
    this.closedialog = closedialog;
    this.notruePrint = notruePrint;
    this.notruePrintsecond = notruePrintsecond;
    this.trueprintincorrectvalue = trueprintincorrectvalue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NontrueprintlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NontrueprintlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params, and inflate then
    // returns the new root rather than parent, which bind needs. Attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.nontrueprintlayout, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NontrueprintlayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.closedialog;
      AppCompatButton closedialog = ViewBindings.findChildViewById(rootView, id);
      if (closedialog == null) {
        break missingId;
      }

      id = R.id.notruePrint;
      TextView notruePrint = ViewBindings.findChildViewById(rootView, id);
      if (notruePrint == null) {
        break missingId;
      }

      id = R.id.notruePrintsecond;
      TextView notruePrintsecond = ViewBindings.findChildViewById(rootView, id);
      if (notruePrintsecond == null) {
        break missingId;
      }

      id = R.id.trueprintincorrectvalue;
      TextView trueprintincorrectvalue = ViewBindings.findChildViewById(rootView, id);
      if (trueprintincorrectvalue == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new NontrueprintlayoutBinding((LinearLayout) rootView, closedialog, notruePrint,
          notruePrintsecond, trueprintincorrectvalue);
    }
    // Only the first absent id in lookup order is reported, e.g. closedialog when it and
    // notruePrint are both missing. getResourceName returns that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
