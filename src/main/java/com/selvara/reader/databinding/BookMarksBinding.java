/*
 * Holds typed references to the two children of the book_marks layout, a Button and a ListView
 * under a LinearLayout root. The inflate overloads build the tree and hand it to bind. bind looks
 * up both children by id and builds the object only when both exist; otherwise it throws, naming
 * the first missing id.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class BookMarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backToBookView7;

  @NonNull
  public final ListView bookmarks;

  private BookMarksBinding(@NonNull LinearLayout rootView, @NonNull Button backToBookView7,
      @NonNull ListView bookmarks) {
    this.rootView = rootView;
    this.backToBookView7 = backToBookView7;
    this.bookmarks = bookmarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so the new root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.book_marks, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookMarksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.backToBookView7;
      Button backToBookView7 = ViewBindings.findChildViewById(rootView, id);
      if (backToBookView7 == null) {
        break missingId;
      }

      id = R.id.bookmarks;
      ListView bookmarks = ViewBindings.findChildViewById(rootView, id);
      if (bookmarks == null) {
        break missingId;
      }

      // The cast requires the root of book_marks to be a LinearLayout; any other root throws
      // ClassCastException.
      return new BookMarksBinding((LinearLayout) rootView, backToBookView7, bookmarks);
    }
    // If bookmarks is missing, backToBookView7 has already passed, so id is R.id.bookmarks and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
