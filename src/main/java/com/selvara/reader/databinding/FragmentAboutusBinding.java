/*
 * Holds typed references for the fragment_aboutus layout: the RelativeLayout root, a WebView, a
 * TextView, an ImageView and a plain View. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up the four children by ID in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class FragmentAboutusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView aboutWebView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView imageView2;

  /**
   * Typed as plain View, so bind accepts any view class under this ID, and callers get only View
   * methods.
   */
  @NonNull
  public final View view;

  private FragmentAboutusBinding(@NonNull RelativeLayout rootView, @NonNull WebView aboutWebView,
      @NonNull TextView appVersion, @NonNull ImageView imageView2, @NonNull View view) {
    this.rootView = rootView;
    this.aboutWebView = aboutWebView;
    this.appVersion = appVersion;
    this.imageView2 = imageView2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the returned root, not the parent, reaches bind; with
   * attachToParent true the parent must be non-null.
   */
  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.about_webView;
      WebView aboutWebView = ViewBindings.findChildViewById(rootView, id);
      if (aboutWebView == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A missing app_version, for example, exits with
      // id == R.id.app_version, and the message names it.
      return new FragmentAboutusBinding((RelativeLayout) rootView, aboutWebView, appVersion,
          imageView2, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
