/*
 * Gives typed access to the title text and the four image buttons of the custom_actionbar_defoult
 * layout, whose root must be a RelativeLayout. inflate creates the layout and passes its root to
 * bind. bind requires every child it looks for and fails with the missing view's resource name.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class CustomActionbarDefoultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView actiontitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton backNote;

  @NonNull
  public final ImageButton coupon;

  @NonNull
  public final ImageButton syncNote;

  /**
   * Reachable only through bind, which has checked every argument for null.
   */
  private CustomActionbarDefoultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actiontitle, @NonNull ImageButton backButton,
      @NonNull ImageButton backNote, @NonNull ImageButton coupon, @NonNull ImageButton syncNote) {
    this.root = rootView;
    this.actiontitle = actiontitle;
    this.backButton = backButton;
    this.backNote = backNote;
    this.coupon = coupon;
    this.syncNote = syncNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomActionbarDefoultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarDefoultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned View is the layout root; a parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.custom_actionbar_defoult, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarDefoultBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress; the first null breaks out of the block, and a full
    // pass returns from inside it.
    missingId: {
      id = R.id.actiontitle;
      TextView actiontitle = ViewBindings.findChildViewById(rootView, id);
      if (actiontitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_note;
      ImageButton backNote = ViewBindings.findChildViewById(rootView, id);
      if (backNote == null) {
        break missingId;
      }

      id = R.id.coupon;
      ImageButton coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.sync_note;
      ImageButton syncNote = ViewBindings.findChildViewById(rootView, id);
      if (syncNote == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups; a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view exception.
      return new CustomActionbarDefoultBinding((RelativeLayout) rootView, actiontitle, backButton,
          backNote, coupon, syncNote);
    }
    // Turns the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
