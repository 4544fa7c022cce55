/*
 * Binds the fragment_subscriptiondetail layout, whose root is a RelativeLayout, to typed fields:
 * inflate loads the layout and passes its root to bind, which finds the three required children by
 * id. If any is absent no holder is built and a NullPointerException names that id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentSubscriptiondetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subsRecordInfo;

  @NonNull
  public final RecyclerView subscriptionView;

  @NonNull
  public final TextView textView14;

  private FragmentSubscriptiondetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subsRecordInfo, @NonNull RecyclerView subscriptionView,
      @NonNull TextView textView14) {
    this.rootView = rootView;
    this.subsRecordInfo = subsRecordInfo;
    this.subscriptionView = subscriptionView;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptiondetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that add the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptiondetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind receives the layout's own root; passing true would hand
    // back the parent instead.
    View root = inflater.inflate(R.layout.fragment_subscriptiondetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptiondetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first missing view; for example, if
    // subscription_view is absent, id still holds R.id.subscription_view when the block is left,
    // and textView14 is never searched.
    missingId: {
      id = R.id.subs_record_info;
      TextView subsRecordInfo = ViewBindings.findChildViewById(rootView, id);
      if (subsRecordInfo == null) {
        break missingId;
      }

      id = R.id.subscription_view;
      RecyclerView subscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionView == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      return new FragmentSubscriptiondetailBinding((RelativeLayout) rootView, subsRecordInfo,
          subscriptionView, textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
