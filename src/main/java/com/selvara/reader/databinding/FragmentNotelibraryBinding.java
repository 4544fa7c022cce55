/*
 * Binds the fragment_notelibrary layout, rooted at a CoordinatorLayout, to typed fields for its
 * search bar, sorting controls, refreshable note grid and progress bar. inflate produces the view
 * tree and delegates to bind. bind resolves twelve child views one at a time in a fixed order and
 * throws on the first one that is absent. Only when all twelve are found does it return a holder
 * whose fields are final. Callers then read the views from the public fields and get the whole
 * tree from getRoot.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.AutoFitGridRecyclerView;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;

public final class FragmentNotelibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View categorySortLine;

  @NonNull
  public final ImageButton findNoteSearchSubmit;

  /**
   * AutoFitGridRecyclerView and NonScrollListView are launcher utility classes. The implicit cast
   * in bind makes a view with this id but of another class throw ClassCastException.
   */
  @NonNull
  public final AutoFitGridRecyclerView noteGrid;

  @NonNull
  public final SearchView noteSearch;

  @NonNull
  public final RelativeLayout notesSortingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView searchNoteClose;

  @NonNull
  public final NonScrollListView sortByList;

  @NonNull
  public final TextView sortingCaption;

  @NonNull
  public final RelativeLayout subHeadNotes;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout tabLayoutFragmentNote;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is not null.
   */
  private FragmentNotelibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View categorySortLine, @NonNull ImageButton findNoteSearchSubmit,
      @NonNull AutoFitGridRecyclerView noteGrid, @NonNull SearchView noteSearch,
      @NonNull RelativeLayout notesSortingLayout, @NonNull ProgressBar progressBar,
      @NonNull ImageView searchNoteClose, @NonNull NonScrollListView sortByList,
      @NonNull TextView sortingCaption, @NonNull RelativeLayout subHeadNotes,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout tabLayoutFragmentNote) {
    this.rootView = rootView;
    this.categorySortLine = categorySortLine;
    this.findNoteSearchSubmit = findNoteSearchSubmit;
    this.noteGrid = noteGrid;
    this.noteSearch = noteSearch;
    this.notesSortingLayout = notesSortingLayout;
    this.progressBar = progressBar;
    this.searchNoteClose = searchNoteClose;
    this.sortByList = sortByList;
    this.sortingCaption = sortingCaption;
    this.subHeadNotes = subHeadNotes;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayoutFragmentNote = tabLayoutFragmentNote;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotelibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotelibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root, not the parent, and bind
    // searches the right tree. Attaching is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notelibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotelibraryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the only exit for failures. Each null lookup breaks out with id set to
    // the view that was missing, and the code after the block turns that id into an exception.
    missingId: {
      id = R.id.category_sort_line;
      View categorySortLine = ViewBindings.findChildViewById(rootView, id);
      if (categorySortLine == null) {
        break missingId;
      }

      id = R.id.find_note_search_submit;
      ImageButton findNoteSearchSubmit = ViewBindings.findChildViewById(rootView, id);
      if (findNoteSearchSubmit == null) {
        break missingId;
      }

      id = R.id.note_grid;
      AutoFitGridRecyclerView noteGrid = ViewBindings.findChildViewById(rootView, id);
      if (noteGrid == null) {
        break missingId;
      }

      id = R.id.note_search;
      SearchView noteSearch = ViewBindings.findChildViewById(rootView, id);
      if (noteSearch == null) {
        break missingId;
      }

      id = R.id.notes_sorting_layout;
      RelativeLayout notesSortingLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesSortingLayout == null) {
        break missingId;
      }

      // R.id names here mix camelCase and snake_case. Each must match the id written in the
      // layout, or the lookup returns null and bind throws.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_note_close;
      ImageView searchNoteClose = ViewBindings.findChildViewById(rootView, id);
      if (searchNoteClose == null) {
        break missingId;
      }

      id = R.id.sort_by_list;
      NonScrollListView sortByList = ViewBindings.findChildViewById(rootView, id);
      if (sortByList == null) {
        break missingId;
      }

      id = R.id.sorting_caption;
      TextView sortingCaption = ViewBindings.findChildViewById(rootView, id);
      if (sortingCaption == null) {
        break missingId;
      }

      id = R.id.sub_head_notes;
      RelativeLayout subHeadNotes = ViewBindings.findChildViewById(rootView, id);
      if (subHeadNotes == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_fragment_note;
      RelativeLayout tabLayoutFragmentNote = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFragmentNote == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException, and only once all twelve children
      // have been found.
      return new FragmentNotelibraryBinding((CoordinatorLayout) rootView, categorySortLine,
          findNoteSearchSubmit, noteGrid, noteSearch, notesSortingLayout, progressBar,
          searchNoteClose, sortByList, sortingCaption, subHeadNotes, swipeRefreshLayout,
          tabLayoutFragmentNote);
    }
    // Because lookups stop at the first failure, the message names one view. If both note_grid and
    // note_search were absent, only com.selvara.reader:id/note_grid would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
