/*
 * Declares the data-binding surface of the fragment_catalog_detail layout: five views (cover
 * image, title and description text, download button and progress bar) and two bindable variables,
 * a Publication and a CatalogViewModel. Subclasses implement the two setters and drive the views
 * from them, while the getters only return the stored fields. The static inflate and bind methods
 * hand the layout ID to ViewDataBinding, which returns the concrete subclass.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvara.reader.R;

import org.readium.r2.shared.publication.Publication;

import r2.ebc.lib.catalogs.CatalogViewModel;

public abstract class FragmentCatalogDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catalogDetailCoverImage;

  @NonNull
  public final TextView catalogDetailDescriptionText;

  @NonNull
  public final Button catalogDetailDownloadButton;

  @NonNull
  public final ProgressBar catalogDetailProgressBar;

  @NonNull
  public final TextView catalogDetailTitleText;

  /**
   * Null until a value is stored here; getPublication returns it unchanged.
   */
  @Bindable
  protected Publication mPublication;

  /**
   * Likewise null until a value is stored; getViewModel returns it unchanged.
   */
  @Bindable
  protected CatalogViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the
   * view arguments are stored as given.
   */
  protected FragmentCatalogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView catalogDetailCoverImage, TextView catalogDetailDescriptionText,
      Button catalogDetailDownloadButton, ProgressBar catalogDetailProgressBar,
      TextView catalogDetailTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogDetailCoverImage = catalogDetailCoverImage;
    this.catalogDetailDescriptionText = catalogDetailDescriptionText;
    this.catalogDetailDownloadButton = catalogDetailDownloadButton;
    this.catalogDetailProgressBar = catalogDetailProgressBar;
    this.catalogDetailTitleText = catalogDetailTitleText;
  }

  public abstract void setPublication(@Nullable Publication publication);

  @Nullable
  public Publication getPublication() {
    return mPublication;
  }

  public abstract void setViewModel(@Nullable CatalogViewModel viewModel);

  @Nullable
  public CatalogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, through the deprecated component overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the overloads that use the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCatalogDetailBinding>inflateInternal(inflater, R.layout.fragment_catalog_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCatalogDetailBinding>inflateInternal(inflater, R.layout.fragment_catalog_detail, null, false, component);
  }

  /**
   * Uses DataBindingUtil's default component. The view must belong to fragment_catalog_detail for
   * the cast in the two-argument bind to succeed.
   */
  public static FragmentCatalogDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCatalogDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCatalogDetailBinding)bind(component, view, R.layout.fragment_catalog_detail);
  }
}
