/*
 * Gives typed access to the views of the contact form layout, whose root is a RelativeLayout.
 * inflate creates the layout and passes its root to bind. bind looks up eleven required children
 * by id in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws NullPointerException naming the first missing id. The fields are final and set once in
 * the private constructor, so callers read them after bind and never replace them.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentContactusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelContat;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final View line1;

  @NonNull
  public final EditText mailID;

  @NonNull
  public final RelativeLayout managenoteLayout;

  @NonNull
  public final MultiAutoCompleteTextView messageBox;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final EditText subjectBox;

  @NonNull
  public final Button submitCantact;

  @NonNull
  public final RelativeLayout toLayout;

  private FragmentContactusBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelContat,
      @NonNull TextView deviceId, @NonNull TextView deviceName, @NonNull View line1,
      @NonNull EditText mailID, @NonNull RelativeLayout managenoteLayout,
      @NonNull MultiAutoCompleteTextView messageBox, @NonNull RelativeLayout relativeLayout,
      @NonNull EditText subjectBox, @NonNull Button submitCantact,
      @NonNull RelativeLayout toLayout) {
    this.rootView = rootView;
    this.cancelContat = cancelContat;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.line1 = line1;
    this.mailID = mailID;
    this.managenoteLayout = managenoteLayout;
    this.messageBox = messageBox;
    this.relativeLayout = relativeLayout;
    this.subjectBox = subjectBox;
    this.submitCantact = submitCantact;
    this.toLayout = toLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView runs only on request, so bind always
    // starts from the layout's root; a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.fragment_contactus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and the labelled block skips the remaining searches;
    // id then holds the resource id of that view for the error message.
    missingId: {
      id = R.id.cancel_contat;
      Button cancelContat = ViewBindings.findChildViewById(rootView, id);
      if (cancelContat == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // line1 is kept as a plain View, so any view type with this id satisfies the lookup.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // A view found under an id but of a different type than declared fails with
      // ClassCastException at this assignment, not with the missing-view message.
      id = R.id.mailID;
      EditText mailID = ViewBindings.findChildViewById(rootView, id);
      if (mailID == null) {
        break missingId;
      }

      id = R.id.managenote_layout;
      RelativeLayout managenoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (managenoteLayout == null) {
        break missingId;
      }

      id = R.id.message_box;
      MultiAutoCompleteTextView messageBox = ViewBindings.findChildViewById(rootView, id);
      if (messageBox == null) {
        break missingId;
      }

      // This id is searched among the root's descendants, so a nested layout with this id is found
      // wherever it sits under the root.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.subject_box;
      EditText subjectBox = ViewBindings.findChildViewById(rootView, id);
      if (subjectBox == null) {
        break missingId;
      }

      id = R.id.submit_cantact;
      Button submitCantact = ViewBindings.findChildViewById(rootView, id);
      if (submitCantact == null) {
        break missingId;
      }

      id = R.id.to_layout;
      RelativeLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout; a layout whose top view is of another type
      // throws ClassCastException here.
      return new FragmentContactusBinding((RelativeLayout) rootView, cancelContat, deviceId,
          deviceName, line1, mailID, managenoteLayout, messageBox, relativeLayout, subjectBox,
          submitCantact, toLayout);
    }
    // getResourceName returns the full name, of the form package:id/entry; for example, if
    // subject_box is absent the message ends in id/subject_box.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
