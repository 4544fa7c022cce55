/*
 * Holds typed references to the views of the collection_item layout: a RelativeLayout root that
 * contains three images, two text views and an inner RelativeLayout. inflate creates the tree and
 * passes it to bind. bind finds the six children by id in a fixed order, takes the root itself as
 * itemRowCollection, and builds the object only if nothing is missing. getRoot returns the root
 * typed as RelativeLayout, and itemRowCollection is that same object.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class CollectionItemBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout; bind's cast requires the root of collection_item to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView collectionCount;

  @NonNull
  public final ImageView itemCollectionAction;

  @NonNull
  public final ImageView itemImage;

  /**
   * The same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout itemRowCollection;

  /**
   * A child found with R.id.layout, distinct from the root.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView textCollection;

  /**
   * Private, so instances come only from bind, after each child lookup has been checked for null.
   */
  private CollectionItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backArrow,
      @NonNull TextView collectionCount, @NonNull ImageView itemCollectionAction,
      @NonNull ImageView itemImage, @NonNull RelativeLayout itemRowCollection,
      @NonNull RelativeLayout layout, @NonNull TextView textCollection) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.collectionCount = collectionCount;
    this.itemCollectionAction = itemCollectionAction;
    this.itemImage = itemImage;
    this.itemRowCollection = itemRowCollection;
    this.layout = layout;
    this.textCollection = textCollection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes the layout params until attachToParent asks for addView;
   * attaching in that case needs a non-null parent.
   */
  @NonNull
  public static CollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the new RelativeLayout, which bind then
    // casts; with true the parent would come back instead.
    View root = inflater.inflate(R.layout.collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.collectionCount;
      TextView collectionCount = ViewBindings.findChildViewById(rootView, id);
      if (collectionCount == null) {
        break missingId;
      }

      id = R.id.itemCollectionAction;
      ImageView itemCollectionAction = ViewBindings.findChildViewById(rootView, id);
      if (itemCollectionAction == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast sits between the itemImage and layout lookups and records no id. A root of
      // another type throws ClassCastException here, but only once the first four lookups have
      // passed.
      RelativeLayout itemRowCollection = (RelativeLayout) rootView;

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.textCollection;
      TextView textCollection = ViewBindings.findChildViewById(rootView, id);
      if (textCollection == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as itemRowCollection.
      return new CollectionItemBinding((RelativeLayout) rootView, backArrow, collectionCount,
          itemCollectionAction, itemImage, itemRowCollection, layout, textCollection);
    }
    // If textCollection is the only missing view, five lookups pass and id is R.id.textCollection,
    // so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child makes bind throw instead of returning a partly filled object, so the
    // public fields are never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
