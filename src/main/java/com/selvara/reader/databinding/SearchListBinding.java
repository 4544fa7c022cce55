/*
 * Binds the views of the search_list row layout: a RelativeLayout root holding a check image, a
 * chapter text, a nested chapter layout and a toc_value text. inflate builds the view tree and
 * hands it to bind, which finds each child in a fixed order. If a child is missing, bind throws a
 * NullPointerException naming the first id it could not find; otherwise it returns an instance
 * with every field set.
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

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rowCheck;

  @NonNull
  public final TextView searchChapter;

  @NonNull
  public final RelativeLayout searchChapterLayout;

  @NonNull
  public final TextView tocValue;

  private SearchListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rowCheck,
      @NonNull TextView searchChapter, @NonNull RelativeLayout searchChapterLayout,
      @NonNull TextView tocValue) {
    this.rootView = rootView;
    this.rowCheck = rowCheck;
    this.searchChapter = searchChapter;
    this.searchChapterLayout = searchChapterLayout;
    this.tocValue = tocValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the row's own RelativeLayout,
    // which bind casts; parent only supplies layout params.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // searchChapterLayout is matched by id in the subtree below rootView and never by rootView
    // itself, so the root cannot stand in for it even though both are RelativeLayouts.
    missingId: {
      id = R.id.row_check;
      ImageView rowCheck = ViewBindings.findChildViewById(rootView, id);
      if (rowCheck == null) {
        break missingId;
      }

      id = R.id.search_chapter;
      TextView searchChapter = ViewBindings.findChildViewById(rootView, id);
      if (searchChapter == null) {
        break missingId;
      }

      id = R.id.search_chapter_layout;
      RelativeLayout searchChapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchChapterLayout == null) {
        break missingId;
      }

      id = R.id.toc_value;
      TextView tocValue = ViewBindings.findChildViewById(rootView, id);
      if (tocValue == null) {
        break missingId;
      }

      // The cast follows the lookups, so a root of another type fails with ClassCastException only
      // after all four children were found.
      return new SearchListBinding((RelativeLayout) rootView, rowCheck, searchChapter,
          searchChapterLayout, tocValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
