/*
 * Gives typed access to the views of the adapter_search_list_item layout. Either inflate overload
 * builds the tree and passes its root to bind, which looks up ten views by ID in a fixed order.
 * Only a complete set reaches the private constructor. The first ID that is not found raises a
 * NullPointerException naming that resource, and the root must be a RelativeLayout for the final
 * cast.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

/**
 * All fields are final and set once by the private constructor; no public field can be null,
 * because bind throws rather than build a binding with a missing view.
 */
public final class AdapterSearchListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView annotationChapter;

  @NonNull
  public final RelativeLayout annotationTop;

  @NonNull
  public final ImageView annotationTypeArrow;

  /**
   * The group binding uses the same ID constant, and so do waitingImage and old_edition in other
   * bindings here. The lookups do not interfere, because bind only searches beneath the root it is
   * given.
   */
  @NonNull
  public final ProgressBar downloadProgressSearchGroup;

  @NonNull
  public final RelativeLayout downloadView;

  @NonNull
  public final RelativeLayout itemType;

  /**
   * Declared as a plain View, so whatever view carries this ID is accepted without the
   * ClassCastException a narrower type could raise.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView oldEdition;

  @NonNull
  public final TextView snippets;

  @NonNull
  public final ProgressBar waitingImage;

  private AdapterSearchListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView annotationChapter, @NonNull RelativeLayout annotationTop,
      @NonNull ImageView annotationTypeArrow, @NonNull ProgressBar downloadProgressSearchGroup,
      @NonNull RelativeLayout downloadView, @NonNull RelativeLayout itemType, @NonNull View line,
      @NonNull TextView oldEdition, @NonNull TextView snippets, @NonNull ProgressBar waitingImage) {
    this.rootView = rootView;
    this.annotationChapter = annotationChapter;
    this.annotationTop = annotationTop;
    this.annotationTypeArrow = annotationTypeArrow;
    this.downloadProgressSearchGroup = downloadProgressSearchGroup;
    this.downloadView = downloadView;
    this.itemType = itemType;
    this.line = line;
    this.oldEdition = oldEdition;
    this.snippets = snippets;
    this.waitingImage = waitingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only for layout params, since attachToRoot is false. If
   * attachToParent is true, parent must be non-null, because addView is called on it before bind.
   */
  @NonNull
  public static AdapterSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are looked up in field order, and the first null ends the search. Example: if both
   * line and snippets are missing, only line's name is reported.
   */
  @NonNull
  public static AdapterSearchListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name
    int id;
    // A break skips the return and reaches the throw below, with id still naming the lookup that
    // failed.
    missingId: {
      id = R.id.annotation_chapter;
      TextView annotationChapter = ViewBindings.findChildViewById(rootView, id);
      if (annotationChapter == null) {
        break missingId;
      }

      id = R.id.annotation_top;
      RelativeLayout annotationTop_ = ViewBindings.findChildViewById(rootView, id);
      if (annotationTop_ == null) {
        break missingId;
      }

      id = R.id.annotation_type_arrow;
      ImageView annotationTypeArrow_ = ViewBindings.findChildViewById(rootView, id);
      if (annotationTypeArrow_ == null) {
        break missingId;
      }

      id = R.id.downloadProgressSearchGroup;
      ProgressBar downloadProgressSearchGroup_ = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressSearchGroup_ == null) {
        break missingId;
      }

      id = R.id.download_view;
      RelativeLayout downloadView_ = ViewBindings.findChildViewById(rootView, id);
      if (downloadView_ == null) {
        break missingId;
      }

      id = R.id.item_type;
      RelativeLayout itemType_ = ViewBindings.findChildViewById(rootView, id);
      if (itemType_ == null) {
        break missingId;
      }

      id = R.id.line;
      View line_ = ViewBindings.findChildViewById(rootView, id);
      if (line_ == null) {
        break missingId;
      }

      id = R.id.old_edition;
      TextView oldEdition_ = ViewBindings.findChildViewById(rootView, id);
      if (oldEdition_ == null) {
        break missingId;
      }

      id = R.id.snippets;
      TextView snippets_ = ViewBindings.findChildViewById(rootView, id);
      if (snippets_ == null) {
        break missingId;
      }

      id = R.id.waitingImage;
      ProgressBar waitingImage_ = ViewBindings.findChildViewById(rootView, id);
      if (waitingImage_ == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type fails here
      // with ClassCastException instead of the missing-view error.
      return new AdapterSearchListItemBinding((RelativeLayout) rootView, annotationChapter,
          annotationTop_, annotationTypeArrow_, downloadProgressSearchGroup_, downloadView_, itemType_,
          line_, oldEdition_, snippets_, waitingImage_);
    }
    // getResourceName turns the ID into a name of the form package:id/entry, which the message
    // then reports.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
