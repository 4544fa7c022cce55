/*
 * Holds typed references to the views of the book_list_adapter_vertical layout, so callers reach
 * each child without their own lookups. Either inflate overload creates the view tree and passes
 * its root to bind. bind looks up each required child by id in a fixed order and builds the object
 * only when all of them are found. The root must be a LinearLayout; it is kept both as what
 * getRoot returns and as bookListLayout. All fields are final and set once by the private
 * constructor, so an instance always describes one inflated tree.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class BookListAdapterVerticalBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores this same object in bookListLayout too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookImage;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child with
   * this id.
   */
  @NonNull
  public final LinearLayout bookListLayout;

  @NonNull
  public final TextView booktitle;

  @NonNull
  public final ImageButton deleteBook;

  @NonNull
  public final ImageView dotPopup;

  @NonNull
  public final ImageButton downloadBook;

  @NonNull
  public final ProgressBar downloadProgess;

  @NonNull
  public final RelativeLayout imageBox;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout itemGroup;

  @NonNull
  public final RelativeLayout itemGroup1;

  @NonNull
  public final RelativeLayout itemGroup2;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageButton updateVersonBook;

  @NonNull
  public final ProgressBar waitingImage;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every view has
   * been checked for null.
   */
  private BookListAdapterVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookAuthor, @NonNull ImageView bookImage,
      @NonNull LinearLayout bookListLayout, @NonNull TextView booktitle,
      @NonNull ImageButton deleteBook, @NonNull ImageView dotPopup,
      @NonNull ImageButton downloadBook, @NonNull ProgressBar downloadProgess,
      @NonNull RelativeLayout imageBox, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout itemGroup, @NonNull RelativeLayout itemGroup1,
      @NonNull RelativeLayout itemGroup2, @NonNull RelativeLayout titleLayout,
      @NonNull ImageButton updateVersonBook, @NonNull ProgressBar waitingImage) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookImage = bookImage;
    this.bookListLayout = bookListLayout;
    this.booktitle = booktitle;
    this.deleteBook = deleteBook;
    this.dotPopup = dotPopup;
    this.downloadBook = downloadBook;
    this.downloadProgess = downloadProgess;
    this.imageBox = imageBox;
    this.imageLayout = imageLayout;
    this.itemGroup = itemGroup;
    this.itemGroup1 = itemGroup1;
    this.itemGroup2 = itemGroup2;
    this.titleLayout = titleLayout;
    this.updateVersonBook = updateVersonBook;
    this.waitingImage = waitingImage;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static BookListAdapterVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookListAdapterVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. attachToRoot is
    // false because with true, inflate returns the parent rather than the new row, and bind needs
    // the row itself.
    View root = inflater.inflate(R.layout.book_list_adapter_vertical, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookListAdapterVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first null, so only one missing id is
      // reported even when several views are absent.
      id = R.id.bookAuthor;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.bookImage;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      // The root is the list layout itself, so it is cast instead of looked up. A root that is not
      // a LinearLayout fails here with ClassCastException, not with the missing-view message.
      LinearLayout bookListLayout = (LinearLayout) rootView;

      id = R.id.booktitle;
      TextView booktitle = ViewBindings.findChildViewById(rootView, id);
      if (booktitle == null) {
        break missingId;
      }

      id = R.id.delete_book;
      ImageButton deleteBook = ViewBindings.findChildViewById(rootView, id);
      if (deleteBook == null) {
        break missingId;
      }

      id = R.id.dotPopup;
      ImageView dotPopup = ViewBindings.findChildViewById(rootView, id);
      if (dotPopup == null) {
        break missingId;
      }

      id = R.id.download_book;
      ImageButton downloadBook = ViewBindings.findChildViewById(rootView, id);
      if (downloadBook == null) {
        break missingId;
      }

      id = R.id.downloadProgess;
      ProgressBar downloadProgess = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgess == null) {
        break missingId;
      }

      id = R.id.image_box;
      RelativeLayout imageBox = ViewBindings.findChildViewById(rootView, id);
      if (imageBox == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.item_group;
      RelativeLayout itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.item_group1;
      RelativeLayout itemGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup1 == null) {
        break missingId;
      }

      id = R.id.item_group2;
      RelativeLayout itemGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup2 == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.updateVerson_book;
      ImageButton updateVersonBook = ViewBindings.findChildViewById(rootView, id);
      if (updateVersonBook == null) {
        break missingId;
      }

      id = R.id.waitingImage;
      ProgressBar waitingImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingImage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view, so every argument is non-null.
      return new BookListAdapterVerticalBinding((LinearLayout) rootView, bookAuthor, bookImage,
          bookListLayout, booktitle, deleteBook, dotPopup, downloadBook, downloadProgess, imageBox,
          imageLayout, itemGroup, itemGroup1, itemGroup2, titleLayout, updateVersonBook,
          waitingImage);
    }
    // id still holds the id whose lookup returned null. For example, if image_box is absent,
    // bookAuthor through downloadProgess pass, id is R.id.image_box, and getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time rather than when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
