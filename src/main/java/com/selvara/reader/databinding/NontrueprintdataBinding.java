/*
 * Holds typed references to the nineteen required views of the nontrueprintdata layout. These are
 * eleven TextViews, two AppCompatButtons, two Spinners, a LinearProgressIndicator and three nested
 * layouts. The inflate overloads build the tree and pass its root to bind, which finds each view
 * by id in a fixed order and stops at the first one missing. Only when all are present does bind
 * call the private constructor, so a returned binding never holds a null field. Callers reach the
 * views through the public final fields and the root through getRoot.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class NontrueprintdataBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; the cast in bind is what guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once, from a lookup that bind has already checked for
   * null.
   */
  @NonNull
  public final AppCompatButton closedialog;

  @NonNull
  public final TextView exceedhead;

  @NonNull
  public final TextView exceedtext;

  @NonNull
  public final TextView fromPages;

  /**
   * limitExceeded, linearLayoutfrom and spinnerlayout are containers; bind only requires that each
   * exists and does not check their children.
   */
  @NonNull
  public final LinearLayout limitExceeded;

  @NonNull
  public final LinearLayout linearLayoutfrom;

  @NonNull
  public final TextView notruePrint;

  @NonNull
  public final TextView notruePrintsecond;

  @NonNull
  public final TextView pdftext;

  @NonNull
  public final AppCompatButton printvalue;

  @NonNull
  public final LinearProgressIndicator progresstrue;

  @NonNull
  public final TextView somethingwrong;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final RelativeLayout spinnerlayout;

  @NonNull
  public final TextView toPages;

  @NonNull
  public final TextView trueprintbooktitle;

  @NonNull
  public final TextView trueprintchapter;

  @NonNull
  public final TextView trueprintincorrectvalue;

  /**
   * Private, so bind is the only caller and every argument has passed its null check; values are
   * stored as given.
   */
  private NontrueprintdataBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton closedialog, @NonNull TextView exceedhead,
      @NonNull TextView exceedtext, @NonNull TextView fromPages, @NonNull LinearLayout limitExceeded,
      @NonNull LinearLayout linearLayoutfrom, @NonNull TextView notruePrint,
      @NonNull TextView notruePrintsecond, @NonNull TextView pdftext,
      @NonNull AppCompatButton printvalue, @NonNull LinearProgressIndicator progresstrue,
      @NonNull TextView somethingwrong, @NonNull Spinner spinner1, @NonNull Spinner spinner2,
      @NonNull RelativeLayout spinnerlayout, @NonNull TextView toPages,
      @NonNull TextView trueprintbooktitle, @NonNull TextView trueprintchapter,
      @NonNull TextView trueprintincorrectvalue) {
    this.rootView = rootView;
    this.closedialog = closedialog;
    this.exceedhead = exceedhead;
    this.exceedtext = exceedtext;
    this.fromPages = fromPages;
    this.limitExceeded = limitExceeded;
    this.linearLayoutfrom = linearLayoutfrom;
    this.notruePrint = notruePrint;
    this.notruePrintsecond = notruePrintsecond;
    this.pdftext = pdftext;
    this.printvalue = printvalue;
    this.progresstrue = progresstrue;
    this.somethingwrong = somethingwrong;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinnerlayout = spinnerlayout;
    this.toPages = toPages;
    this.trueprintbooktitle = trueprintbooktitle;
    this.trueprintchapter = trueprintchapter;
    this.trueprintincorrectvalue = trueprintincorrectvalue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very root instance bind received, so callers add that object to their hierarchy.
    return rootView;
  }

  @NonNull
  public static NontrueprintdataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachment off: nothing is attached, and the caller must
    // add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NontrueprintdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, since true would make inflate return the parent and
    // bind would then receive the parent instead of the layout root.
    View root = inflater.inflate(R.layout.nontrueprintdata, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NontrueprintdataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if spinner2 is absent, the lookups from closedialog through spinner1 succeed,
    // id is set to R.id.spinner2, and its check breaks out here. The exception then names spinner2
    // even if a later view such as toPages is also missing.
    missingId: {
      id = R.id.closedialog;
      AppCompatButton closedialog = ViewBindings.findChildViewById(rootView, id);
      if (closedialog == null) {
        break missingId;
      }

      id = R.id.exceedhead;
      TextView exceedhead = ViewBindings.findChildViewById(rootView, id);
      if (exceedhead == null) {
        break missingId;
      }

      id = R.id.exceedtext;
      TextView exceedtext = ViewBindings.findChildViewById(rootView, id);
      if (exceedtext == null) {
        break missingId;
      }

      id = R.id.fromPages;
      TextView fromPages = ViewBindings.findChildViewById(rootView, id);
      if (fromPages == null) {
        break missingId;
      }

      id = R.id.limitExceeded;
      LinearLayout limitExceeded = ViewBindings.findChildViewById(rootView, id);
      if (limitExceeded == null) {
        break missingId;
      }

      id = R.id.linearLayoutfrom;
      LinearLayout linearLayoutfrom = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutfrom == null) {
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

      id = R.id.pdftext;
      TextView pdftext = ViewBindings.findChildViewById(rootView, id);
      if (pdftext == null) {
        break missingId;
      }

      id = R.id.printvalue;
      AppCompatButton printvalue = ViewBindings.findChildViewById(rootView, id);
      if (printvalue == null) {
        break missingId;
      }

      id = R.id.progresstrue;
      // The lookup is generic, with its type taken from the declared variable, so a view of
      // another class under this id throws ClassCastException at this assignment.
      LinearProgressIndicator progresstrue = ViewBindings.findChildViewById(rootView, id);
      if (progresstrue == null) {
        break missingId;
      }

      id = R.id.somethingwrong;
      TextView somethingwrong = ViewBindings.findChildViewById(rootView, id);
      if (somethingwrong == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinnerlayout;
      RelativeLayout spinnerlayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerlayout == null) {
        break missingId;
      }

      id = R.id.toPages;
      TextView toPages = ViewBindings.findChildViewById(rootView, id);
      if (toPages == null) {
        break missingId;
      }

      id = R.id.trueprintbooktitle;
      TextView trueprintbooktitle = ViewBindings.findChildViewById(rootView, id);
      if (trueprintbooktitle == null) {
        break missingId;
      }

      id = R.id.trueprintchapter;
      TextView trueprintchapter = ViewBindings.findChildViewById(rootView, id);
      if (trueprintchapter == null) {
        break missingId;
      }

      id = R.id.trueprintincorrectvalue;
      TextView trueprintincorrectvalue = ViewBindings.findChildViewById(rootView, id);
      if (trueprintincorrectvalue == null) {
        break missingId;
      }

      // Reached only after all nineteen checks pass; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new NontrueprintdataBinding((LinearLayout) rootView, closedialog, exceedhead,
          exceedtext, fromPages, limitExceeded, linearLayoutfrom, notruePrint, notruePrintsecond,
          pdftext, printvalue, progresstrue, somethingwrong, spinner1, spinner2, spinnerlayout,
          toPages, trueprintbooktitle, trueprintchapter, trueprintincorrectvalue);
    }
    // Turns the id left by the failed lookup into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a mismatch between this class and the layout surface at bind time, not at
    // a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
