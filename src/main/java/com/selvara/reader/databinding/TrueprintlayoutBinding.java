/*
 * Gives typed access to the nineteen named views of the R.layout.trueprintlayout layout plus its
 * LinearLayout root. Callers get an instance either from inflate, which builds the tree and then
 * calls bind, or from bind on a tree that already exists. bind searches for each required view in
 * a fixed order and reaches the private constructor only if every search succeeds. Otherwise it
 * throws a NullPointerException naming the first id it could not find. Because the constructor is
 * private and bind checks every view, every public field of a returned instance refers to a live
 * view inside the bound tree.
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

public final class TrueprintlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton closedialog;

  @NonNull
  public final TextView exceedhead;

  @NonNull
  public final TextView exceedtext;

  @NonNull
  public final TextView fromPages;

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
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private TrueprintlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton closedialog, @NonNull TextView exceedhead,
      @NonNull TextView exceedtext, @NonNull TextView fromPages,
      @NonNull LinearLayout limitExceeded, @NonNull LinearLayout linearLayoutfrom,
      @NonNull TextView notruePrint, @NonNull TextView notruePrintsecond, @NonNull TextView pdftext,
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
    // Returns the exact view passed to bind, typed as LinearLayout. All the public fields are
    // views inside this tree, so adding it to a window or parent displays them.
    return rootView;
  }

  @NonNull
  public static TrueprintlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrueprintlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout params, and attachment
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.trueprintlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrueprintlayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so only a tree with all
    // nineteen views reaches the return. The lookups stop at the first gap: if both spinner1 and
    // toPages are absent, the message names spinner1, because toPages is never searched.
    missingId: {
      id = R.id.closedialog;
      // The search runs within rootView. If a view carries this id but has another type, the
      // assignment fails with ClassCastException instead of producing the missing-id message.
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

      // The root itself is cast, not looked up. A root that is not a LinearLayout therefore throws
      // ClassCastException, and only after all nineteen lookups have succeeded.
      return new TrueprintlayoutBinding((LinearLayout) rootView, closedialog, exceedhead,
          exceedtext, fromPages, limitExceeded, linearLayoutfrom, notruePrint, notruePrintsecond,
          pdftext, printvalue, progresstrue, somethingwrong, spinner1, spinner2, spinnerlayout,
          toPages, trueprintbooktitle, trueprintchapter, trueprintincorrectvalue);
    }
    // Turns the numeric id of the failed lookup into its readable package:type/name form, so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
