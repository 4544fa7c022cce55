/*
 * Finds and holds the views of the DRM management layout, whose root is a ScrollView. It holds two
 * action buttons, two LinearLayout sections, an actions label and a set of value TextViews for
 * licence details. inflate creates the layout and passes its root to bind. bind checks fourteen
 * ids in order and returns a binding only when every view exists, otherwise it throws naming the
 * first absent one. Callers fill the text views and attach button listeners through the public
 * final fields, which never change after construction.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentDrmManagementBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button drmButtonRenew;

  @NonNull
  public final Button drmButtonReturn;

  @NonNull
  public final LinearLayout drmEnd;

  @NonNull
  public final TextView drmLabelActions;

  @NonNull
  public final LinearLayout drmStart;

  @NonNull
  public final TextView drmValueCopiesLeft;

  @NonNull
  public final TextView drmValueEnd;

  @NonNull
  public final TextView drmValueIssued;

  @NonNull
  public final TextView drmValueLicenseType;

  @NonNull
  public final TextView drmValuePrintsLeft;

  @NonNull
  public final TextView drmValueProvider;

  @NonNull
  public final TextView drmValueStart;

  @NonNull
  public final TextView drmValueState;

  @NonNull
  public final TextView drmValueUpdated;

  private FragmentDrmManagementBinding(@NonNull ScrollView rootView, @NonNull Button drmButtonRenew,
      @NonNull Button drmButtonReturn, @NonNull LinearLayout drmEnd,
      @NonNull TextView drmLabelActions, @NonNull LinearLayout drmStart,
      @NonNull TextView drmValueCopiesLeft, @NonNull TextView drmValueEnd,
      @NonNull TextView drmValueIssued, @NonNull TextView drmValueLicenseType,
      @NonNull TextView drmValuePrintsLeft, @NonNull TextView drmValueProvider,
      @NonNull TextView drmValueStart, @NonNull TextView drmValueState,
      @NonNull TextView drmValueUpdated) {
    this.rootView = rootView;
    this.drmButtonRenew = drmButtonRenew;
    this.drmButtonReturn = drmButtonReturn;
    this.drmEnd = drmEnd;
    this.drmLabelActions = drmLabelActions;
    this.drmStart = drmStart;
    this.drmValueCopiesLeft = drmValueCopiesLeft;
    this.drmValueEnd = drmValueEnd;
    this.drmValueIssued = drmValueIssued;
    this.drmValueLicenseType = drmValueLicenseType;
    this.drmValuePrintsLeft = drmValuePrintsLeft;
    this.drmValueProvider = drmValueProvider;
    this.drmValueStart = drmValueStart;
    this.drmValueState = drmValueState;
    this.drmValueUpdated = drmValueUpdated;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrmManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrmManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating unattached, so bind receives the inflated root
    // itself; passing attachToParent true with no parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_drm_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrmManagementBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id first and then searches, so breaking out of this block leaves id set to
    // the first view that was not found; later ids are never checked.
    missingId: {
      id = R.id.drm_button_renew;
      Button drmButtonRenew = ViewBindings.findChildViewById(rootView, id);
      if (drmButtonRenew == null) {
        break missingId;
      }

      id = R.id.drm_button_return;
      Button drmButtonReturn = ViewBindings.findChildViewById(rootView, id);
      if (drmButtonReturn == null) {
        break missingId;
      }

      // drmEnd and drmStart are typed as LinearLayout, so these ids must name LinearLayouts in the
      // layout or the assignment throws ClassCastException.
      id = R.id.drm_end;
      LinearLayout drmEnd = ViewBindings.findChildViewById(rootView, id);
      if (drmEnd == null) {
        break missingId;
      }

      id = R.id.drm_label_actions;
      TextView drmLabelActions = ViewBindings.findChildViewById(rootView, id);
      if (drmLabelActions == null) {
        break missingId;
      }

      id = R.id.drm_start;
      LinearLayout drmStart = ViewBindings.findChildViewById(rootView, id);
      if (drmStart == null) {
        break missingId;
      }

      // The value views from here to drm_value_updated are all TextViews and are checked in
      // alphabetical order of their ids, which decides which one is named when several are
      // missing.
      id = R.id.drm_value_copies_left;
      TextView drmValueCopiesLeft = ViewBindings.findChildViewById(rootView, id);
      if (drmValueCopiesLeft == null) {
        break missingId;
      }

      id = R.id.drm_value_end;
      TextView drmValueEnd = ViewBindings.findChildViewById(rootView, id);
      if (drmValueEnd == null) {
        break missingId;
      }

      id = R.id.drm_value_issued;
      TextView drmValueIssued = ViewBindings.findChildViewById(rootView, id);
      if (drmValueIssued == null) {
        break missingId;
      }

      id = R.id.drm_value_license_type;
      TextView drmValueLicenseType = ViewBindings.findChildViewById(rootView, id);
      if (drmValueLicenseType == null) {
        break missingId;
      }

      id = R.id.drm_value_prints_left;
      TextView drmValuePrintsLeft = ViewBindings.findChildViewById(rootView, id);
      if (drmValuePrintsLeft == null) {
        break missingId;
      }

      id = R.id.drm_value_provider;
      TextView drmValueProvider = ViewBindings.findChildViewById(rootView, id);
      if (drmValueProvider == null) {
        break missingId;
      }

      id = R.id.drm_value_start;
      TextView drmValueStart = ViewBindings.findChildViewById(rootView, id);
      if (drmValueStart == null) {
        break missingId;
      }

      id = R.id.drm_value_state;
      TextView drmValueState = ViewBindings.findChildViewById(rootView, id);
      if (drmValueState == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor below means all fourteen views were
      // found.
      id = R.id.drm_value_updated;
      TextView drmValueUpdated = ViewBindings.findChildViewById(rootView, id);
      if (drmValueUpdated == null) {
        break missingId;
      }

      // The root must be a ScrollView, since the cast throws ClassCastException for any other
      // top-level view.
      return new FragmentDrmManagementBinding((ScrollView) rootView, drmButtonRenew,
          drmButtonReturn, drmEnd, drmLabelActions, drmStart, drmValueCopiesLeft, drmValueEnd,
          drmValueIssued, drmValueLicenseType, drmValuePrintsLeft, drmValueProvider, drmValueStart,
          drmValueState, drmValueUpdated);
    }
    // Example: if drm_button_return is missing, id still holds that id after the break, and the
    // message ends in id/drm_button_return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
