/*
 * Gives typed access to the views of the adapter_searchlist layout. Either inflate overload
 * creates the tree and passes its root to bind, which looks up eleven views by ID in a fixed
 * order. Only when every one is found does bind pass them, with the root, to the private
 * constructor. The first ID that is not found ends the search with a NullPointerException naming
 * that resource. The root must be a RelativeLayout, since bind casts it to one.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * All fields are final and assigned once by the private constructor; bind never produces a binding
 * with a null field.
 */
public final class AdapterSearchlistBinding implements ViewBinding {
  /**
   * The view passed to bind, stored as a RelativeLayout and returned unchanged by every getRoot
   * call.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView imagesearch;

  @NonNull
  public final RelativeLayout linearSearch;

  /**
   * This is the only container field typed as LinearLayout. If the view carrying
   * linear_search_cate is of another type, bind fails with ClassCastException at that lookup
   * rather than with the missing-view message.
   */
  @NonNull
  public final LinearLayout linearSearchCate;

  @NonNull
  public final TextView oldEdition;

  @NonNull
  public final ImageView rowCheck;

  @NonNull
  public final TextView searchCategory;

  @NonNull
  public final TextView searchauthor;

  @NonNull
  public final TextView searchauthorName;

  @NonNull
  public final TextView snippetss;

  @NonNull
  public final TextView snippetssDescription;

  /**
   * The constructor is private, so bind is the only way to build a binding, and the inflate
   * overloads go through bind.
   */
  private AdapterSearchlistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView imagesearch, @NonNull RelativeLayout linearSearch,
      @NonNull LinearLayout linearSearchCate, @NonNull TextView oldEdition,
      @NonNull ImageView rowCheck, @NonNull TextView searchCategory,
      @NonNull TextView searchauthor, @NonNull TextView searchauthorName,
      @NonNull TextView snippetss, @NonNull TextView snippetssDescription) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imagesearch = imagesearch;
    this.linearSearch = linearSearch;
    this.linearSearchCate = linearSearchCate;
    this.oldEdition = oldEdition;
    this.rowCheck = rowCheck;
    this.searchCategory = searchCategory;
    this.searchauthor = searchauthor;
    this.searchauthorName = searchauthorName;
    this.snippetss = snippetss;
    this.snippetssDescription = snippetssDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the inflater returns the layout's own root and uses parent only to
   * create its layout params. addView runs afterwards, when asked, and needs a non-null parent.
   */
  @NonNull
  public static AdapterSearchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_searchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order and stop at the first null. Example: if neither row_check nor
   * snippetss exists, the message names row_check, because the search never reaches snippetss.
   */
  @NonNull
  public static AdapterSearchlistBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id left at
    // the lookup that failed.
    missingId: {
      id = R.id.arrow;
      // findChildViewById returns null when no view beneath rootView carries this ID. That null is
      // the one failure each step in this block tests for.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imagesearch;
      ImageView imagesearch_ = ViewBindings.findChildViewById(rootView, id);
      if (imagesearch_ == null) {
        break missingId;
      }

      id = R.id.linear_search;
      RelativeLayout linearSearch_ = ViewBindings.findChildViewById(rootView, id);
      if (linearSearch_ == null) {
        break missingId;
      }

      id = R.id.linear_search_cate;
      LinearLayout linearSearchCate_ = ViewBindings.findChildViewById(rootView, id);
      if (linearSearchCate_ == null) {
        break missingId;
      }

      id = R.id.old_edition;
      TextView oldEdition_ = ViewBindings.findChildViewById(rootView, id);
      if (oldEdition_ == null) {
        break missingId;
      }

      id = R.id.row_check;
      ImageView rowCheck_ = ViewBindings.findChildViewById(rootView, id);
      if (rowCheck_ == null) {
        break missingId;
      }

      id = R.id.search_category;
      TextView searchCategory_ = ViewBindings.findChildViewById(rootView, id);
      if (searchCategory_ == null) {
        break missingId;
      }

      id = R.id.searchauthor;
      TextView searchauthor_ = ViewBindings.findChildViewById(rootView, id);
      if (searchauthor_ == null) {
        break missingId;
      }

      id = R.id.searchauthorName;
      TextView searchauthorName_ = ViewBindings.findChildViewById(rootView, id);
      if (searchauthorName_ == null) {
        break missingId;
      }

      id = R.id.snippetss;
      TextView snippetss_ = ViewBindings.findChildViewById(rootView, id);
      if (snippetss_ == null) {
        break missingId;
      }

      id = R.id.snippetssDescription;
      TextView snippetssDescription_ = ViewBindings.findChildViewById(rootView, id);
      if (snippetssDescription_ == null) {
        break missingId;
      }

      // The cast comes after all eleven lookups, so a root that is not a RelativeLayout fails only
      // at this point, with ClassCastException.
      return new AdapterSearchlistBinding((RelativeLayout) rootView, arrow, imagesearch_,
          linearSearch_, linearSearchCate_, oldEdition_, rowCheck_, searchCategory_, searchauthor_,
          searchauthorName_, snippetss_, snippetssDescription_);
    }
    // The name, of the form package:id/entry, lets the message name the missing ID instead of
    // giving a raw integer.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
