/*
 * Gives typed access to the views of the registration layout. inflate builds the view tree from
 * R.layout.fragment_registration and hands its root to bind. bind finds each required child by id
 * and stores them in final fields, throwing on the first one it cannot find. bind can also be
 * called on a tree inflated elsewhere, provided its root is a RelativeLayout containing every
 * listed child. After construction the binding only holds references and never searches again.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final EditText idBox;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout managenoteLayout;

  @NonNull
  public final EditText nameBox;

  @NonNull
  public final AppCompatButton syncAccount;

  @NonNull
  public final RelativeLayout toprelativeLayout;

  @NonNull
  public final AppCompatButton unregisterEbcreader;

  /**
   * Private so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private FragmentRegistrationBinding(@NonNull RelativeLayout rootView, @NonNull TextView deviceId,
      @NonNull RelativeLayout deviceLayout, @NonNull TextView deviceName, @NonNull EditText idBox,
      @NonNull View line1, @NonNull RelativeLayout managenoteLayout, @NonNull EditText nameBox,
      @NonNull AppCompatButton syncAccount, @NonNull RelativeLayout toprelativeLayout,
      @NonNull AppCompatButton unregisterEbcreader) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.deviceLayout = deviceLayout;
    this.deviceName = deviceName;
    this.idBox = idBox;
    this.line1 = line1;
    this.managenoteLayout = managenoteLayout;
    this.nameBox = nameBox;
    this.syncAccount = syncAccount;
    this.toprelativeLayout = toprelativeLayout;
    this.unregisterEbcreader = unregisterEbcreader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; use the
    // three-argument form when it will be added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false defers attaching
    // to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view in this order; for example, if device_id is found but device_layout is not, the message
    // names device_layout.
    missingId: {
      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.device_layout;
      RelativeLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.id_box;
      EditText idBox = ViewBindings.findChildViewById(rootView, id);
      if (idBox == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.managenote_layout;
      RelativeLayout managenoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (managenoteLayout == null) {
        break missingId;
      }

      id = R.id.name_box;
      EditText nameBox = ViewBindings.findChildViewById(rootView, id);
      if (nameBox == null) {
        break missingId;
      }

      id = R.id.syncAccount;
      AppCompatButton syncAccount = ViewBindings.findChildViewById(rootView, id);
      if (syncAccount == null) {
        break missingId;
      }

      id = R.id.toprelativeLayout;
      RelativeLayout toprelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toprelativeLayout == null) {
        break missingId;
      }

      id = R.id.unregisterEbcreader;
      AppCompatButton unregisterEbcreader = ViewBindings.findChildViewById(rootView, id);
      if (unregisterEbcreader == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a tree whose root is not a
      // RelativeLayout.
      return new FragmentRegistrationBinding((RelativeLayout) rootView, deviceId, deviceLayout,
          deviceName, idBox, line1, managenoteLayout, nameBox, syncAccount, toprelativeLayout,
          unregisterEbcreader);
    }
    // Reached only from a break; turns the numeric id into its resource name so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
