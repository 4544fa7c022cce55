/*
 * Declares the data-binding type for a bookshelf card. It holds the card, cover image and title
 * views and the Book being shown, while subclasses supply setBook and the code that copies the
 * book into the views. Every inflate overload resolves to inflateInternal with the
 * item_recycle_book layout, and bind resolves to the inherited bind for that layout. The concrete
 * instance is therefore created by the data-binding library rather than here.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvara.reader.R;

import r2.ebc.lib.domain.model.Book;

public abstract class ItemRecycleBookBinding extends ViewDataBinding {
  @NonNull
  public final CardView bookshelfCardView;

  @NonNull
  public final ImageView bookshelfCoverImage;

  @NonNull
  public final TextView bookshelfTitleText;

  @Bindable
  protected Book mBook;

  protected ItemRecycleBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bookshelfCardView, ImageView bookshelfCoverImage, TextView bookshelfTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfCardView = bookshelfCardView;
    this.bookshelfCoverImage = bookshelfCoverImage;
    this.bookshelfTitleText = bookshelfTitleText;
  }

  /**
   * The shown implementations store the book, raise a dirty bit and schedule a rebind. A null book
   * leads to a null title and a null id being passed to the views on the next bind.
   */
  public abstract void setBook(@Nullable Book book);

  @Nullable
  public Book getBook() {
    return mBook;
  }

  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Both short overloads fill in the default component from DataBindingUtil, so callers need not
    // pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleBookBinding>inflateInternal(inflater, R.layout.item_recycle_book, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecycleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecycleBookBinding>inflateInternal(inflater, R.layout.item_recycle_book, null, false, component);
  }

  public static ItemRecycleBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecycleBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates the binding class registered for item_recycle_book for this view, and
    // the cast assumes that class extends this one.
    return (ItemRecycleBookBinding)bind(component, view, R.layout.item_recycle_book);
  }
}
