/*
 * Declares the data-binding type for a catalog card, holding its card, cover image and title
 * views. Unlike the bookshelf card it declares no bound variable. Each inflate overload ends in
 * inflateInternal with the item_recycle_catalog layout, and bind goes through the inherited bind
 * for that layout.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvara.reader.R;

public abstract class ItemRecycleCatalogBinding extends ViewDataBinding {
  @NonNull
  public final CardView catalogListCardView;

  @NonNull
  public final ImageView catalogListCoverImage;

  @NonNull
  public final TextView catalogListTitleText;

  protected ItemRecycleCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView catalogListCardView, ImageView catalogListCoverImage, TextView catalogListTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogListCardView = catalogListCardView;
    this.catalogListCoverImage = catalogListCoverImage;
    this.catalogListTitleText = catalogListTitleText;
  }

  @NonNull
  public static ItemRecycleCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Both short overloads fill in the default component from DataBindingUtil, so callers need not
    // pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecycleCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecycleCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root, which then must be non-null. With false, root
    // only supplies layout params.
    return ViewDataBinding.<ItemRecycleCatalogBinding>inflateInternal(inflater, R.layout.item_recycle_catalog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecycleCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleCatalogBinding>inflateInternal(inflater, R.layout.item_recycle_catalog, null, false, component);
  }

  public static ItemRecycleCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates the binding class registered for item_recycle_catalog, and the cast
    // assumes that class extends this type.
    return (ItemRecycleCatalogBinding)bind(component, view, R.layout.item_recycle_catalog);
  }
}
