/*
 * Binds the setting_activity resource: a RelativeLayout root holding a FrameLayout and an included
 * layout. The included layout is exposed through its own CustomActionbarDefoultBinding. Inflation
 * and bind follow the same path as the sibling bindings, with the included layout bound as a
 * nested step inside bind.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the included layout's root rather than a plain view, so callers reach that layout
   * through this nested binding.
   */
  @NonNull
  public final CustomActionbarDefoultBinding include3;

  @NonNull
  public final FrameLayout settingFragment;

  private SettingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomActionbarDefoultBinding include3, @NonNull FrameLayout settingFragment) {
    this.rootView = rootView;
    this.include3 = include3;
    this.settingFragment = settingFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include3;
      // The include is fetched as a plain View because the nested binding's bind takes a View.
      // Anything thrown by that bind propagates before settingFragment is looked up.
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      CustomActionbarDefoultBinding binding_include3 = CustomActionbarDefoultBinding.bind(include3);

      id = R.id.settingFragment;
      FrameLayout settingFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingFragment == null) {
        break missingId;
      }

      return new SettingActivityBinding((RelativeLayout) rootView, binding_include3,
          settingFragment);
    }
    // id holds whichever of the two IDs failed; include3 is checked first, so it is reported if
    // both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
