/*
 * Binds a bookmark row. inflate creates the ConstraintLayout row from its layout, and bind
 * collects the chapter, progression and timestamp texts and the overflow icon by id. The returned
 * binding exposes them as fields. If any required child is absent, bind throws a
 * NullPointerException naming its resource, so a caller gets either every view or none.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class ItemRecycleBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookmarkChapter;

  /**
   * Refers to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bookmarkItem;

  @NonNull
  public final TextView bookmarkProgression;

  @NonNull
  public final TextView bookmarkTimestamp;

  @NonNull
  public final ImageView overflow;

  private ItemRecycleBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookmarkChapter, @NonNull ConstraintLayout bookmarkItem,
      @NonNull TextView bookmarkProgression, @NonNull TextView bookmarkTimestamp,
      @NonNull ImageView overflow) {
    this.rootView = rootView;
    this.bookmarkChapter = bookmarkChapter;
    this.bookmarkItem = bookmarkItem;
    this.bookmarkProgression = bookmarkProgression;
    this.bookmarkTimestamp = bookmarkTimestamp;
    this.overflow = overflow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecycleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecycleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The row is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recycle_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecycleBookmarkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the order chapter, progression, timestamp, overflow, and the first missing
    // one is named in the exception.
    missingId: {
      id = R.id.bookmark_chapter;
      TextView bookmarkChapter = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkChapter == null) {
        break missingId;
      }

      // Needs no lookup and cannot be missing, because the root is reused. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout bookmarkItem = (ConstraintLayout) rootView;

      id = R.id.bookmark_progression;
      TextView bookmarkProgression = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkProgression == null) {
        break missingId;
      }

      id = R.id.bookmark_timestamp;
      TextView bookmarkTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTimestamp == null) {
        break missingId;
      }

      id = R.id.overflow;
      ImageView overflow = ViewBindings.findChildViewById(rootView, id);
      if (overflow == null) {
        break missingId;
      }

      return new ItemRecycleBookmarkBinding((ConstraintLayout) rootView, bookmarkChapter,
          bookmarkItem, bookmarkProgression, bookmarkTimestamp, overflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
