/*
 * Declares the data-binding surface of the fragment_bookshelf layout: the bookshelf progress bar
 * and a bindable BookshelfViewModel variable. The static inflate and bind methods delegate to
 * ViewDataBinding, which builds a concrete subclass. That subclass implements setViewModel and
 * decides how the model drives the views.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvara.reader.R;

import r2.ebc.lib.bookopen.BookshelfViewModel;

public abstract class FragmentBookshelfBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar bookshelfProgressBar;

  /**
   * Written by the subclass's setViewModel; getViewModel returns it as stored and may return null
   * before one is set.
   */
  @Bindable
  protected BookshelfViewModel mViewModel;

  protected FragmentBookshelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar bookshelfProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfProgressBar = bookshelfProgressBar;
  }

  public abstract void setViewModel(@Nullable BookshelfViewModel viewModel);

  @Nullable
  public BookshelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component registered with DataBindingUtil. The overloads that take
    // a component are deprecated, so this one and the three-argument inflate are the entry points
    // to use.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookshelfBinding>inflateInternal(inflater, R.layout.fragment_bookshelf, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBookshelfBinding>inflateInternal(inflater, R.layout.fragment_bookshelf, null, false, component);
  }

  public static FragmentBookshelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookshelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library's mapper returning a subclass of this type for
    // fragment_bookshelf, such as FragmentBookshelfBindingImpl or
    // FragmentBookshelfBindingLargeImpl.
    return (FragmentBookshelfBinding)bind(component, view, R.layout.fragment_bookshelf);
  }
}
