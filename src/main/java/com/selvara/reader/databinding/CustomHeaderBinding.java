/*
 * Holds typed references to the views of the custom_header layout: a RelativeLayout root
 * containing three LinearLayouts, an ImageView and nine TextViews, so callers can reach them
 * without their own ID lookups. Both inflate overloads build the view tree and hand it to bind,
 * which finds each child by ID, checks that it is present and passes them all to the private
 * constructor. A binding can therefore exist only with every reference non-null, and a layout
 * missing any ID makes bind throw instead of returning.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class CustomHeaderBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot and otherwise kept private.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView booktitle;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView ebctext;

  @NonNull
  public final TextView edition;

  @NonNull
  public final ImageView imageebc;

  @NonNull
  public final LinearLayout layoutdate;

  @NonNull
  public final LinearLayout layoutlast;

  @NonNull
  public final LinearLayout layouttop;

  @NonNull
  public final TextView printedFor;

  @NonNull
  public final TextView publishing;

  @NonNull
  public final TextView year;

  @NonNull
  public final TextView year2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores the references.
   */
  private CustomHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView booktitle,
      @NonNull TextView customerName, @NonNull TextView date, @NonNull TextView ebctext,
      @NonNull TextView edition, @NonNull ImageView imageebc, @NonNull LinearLayout layoutdate,
      @NonNull LinearLayout layoutlast, @NonNull LinearLayout layouttop,
      @NonNull TextView printedFor, @NonNull TextView publishing, @NonNull TextView year,
      @NonNull TextView year2) {
    this.rootView = rootView;
    this.booktitle = booktitle;
    this.customerName = customerName;
    this.date = date;
    this.ebctext = ebctext;
    this.edition = edition;
    this.imageebc = imageebc;
    this.layoutdate = layoutdate;
    this.layoutlast = layoutlast;
    this.layouttop = layouttop;
    this.printedFor = printedFor;
    this.publishing = publishing;
    this.year = year;
    this.year2 = year2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters declared on the root are not
   * applied and the caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater uses the parent only to build
    // the root's layout parameters; attachment, if requested, happens next with addView.
    View root = inflater.inflate(R.layout.custom_header, parent, false);
    // When attachToParent is true the parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order, booktitle first and year2 last, and stops at the first one
   * that findChildViewById cannot locate under rootView; for example, if both date and year are
   * absent, the exception names date. rootView must itself be a RelativeLayout, or the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static CustomHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.booktitle;
      TextView booktitle = ViewBindings.findChildViewById(rootView, id);
      if (booktitle == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ebctext;
      TextView ebctext = ViewBindings.findChildViewById(rootView, id);
      if (ebctext == null) {
        break missingId;
      }

      id = R.id.edition;
      TextView edition = ViewBindings.findChildViewById(rootView, id);
      if (edition == null) {
        break missingId;
      }

      id = R.id.imageebc;
      ImageView imageebc = ViewBindings.findChildViewById(rootView, id);
      if (imageebc == null) {
        break missingId;
      }

      id = R.id.layoutdate;
      LinearLayout layoutdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutdate == null) {
        break missingId;
      }

      id = R.id.layoutlast;
      LinearLayout layoutlast = ViewBindings.findChildViewById(rootView, id);
      if (layoutlast == null) {
        break missingId;
      }

      id = R.id.layouttop;
      LinearLayout layouttop = ViewBindings.findChildViewById(rootView, id);
      if (layouttop == null) {
        break missingId;
      }

      id = R.id.printedFor;
      TextView printedFor = ViewBindings.findChildViewById(rootView, id);
      if (printedFor == null) {
        break missingId;
      }

      id = R.id.publishing;
      TextView publishing = ViewBindings.findChildViewById(rootView, id);
      if (publishing == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year2;
      TextView year2 = ViewBindings.findChildViewById(rootView, id);
      if (year2 == null) {
        break missingId;
      }

      return new CustomHeaderBinding((RelativeLayout) rootView, booktitle, customerName, date,
          ebctext, edition, imageebc, layoutdate, layoutlast, layouttop, printedFor, publishing,
          year, year2);
    }
    // Turns the integer ID that caused the break into its resource name, so the message identifies
    // the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
