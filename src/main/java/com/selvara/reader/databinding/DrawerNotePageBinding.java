/*
 * Holds typed references to the views of the drawer_note_page layout, so callers reach them
 * without doing their own lookups. The two inflate overloads inflate that layout and hand its root
 * to bind. bind finds 23 child views by resource ID in a fixed order and passes them, with the
 * root, to the private constructor. A binding exists only once every required view has been found;
 * the first ID that cannot be found aborts with a NullPointerException that names it.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;

public final class DrawerNotePageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot; bind casts the given view to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is the view that bind found under the matching ID; none can be null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ListView allNotesList;

  @NonNull
  public final RecyclerView drawerMenuLayout;

  @NonNull
  public final RelativeLayout drawerlistLayout;

  /**
   * Three separate SearchView fields, each bound to its own ID; bind looks them up in the order
   * input_all_search, input_recent_search, input_search.
   */
  @NonNull
  public final SearchView inputAllSearch;

  @NonNull
  public final SearchView inputRecentSearch;

  @NonNull
  public final SearchView inputSearch;

  @NonNull
  public final ImageView noteDrawerClose;

  @NonNull
  public final RelativeLayout noteLayout;

  @NonNull
  public final RelativeLayout noteLayoutHeader;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final RelativeLayout pinLayout;

  @NonNull
  public final RelativeLayout pinLayoutHeader;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final RelativeLayout recentNotes;

  @NonNull
  public final ListView recentNotesList;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutHeader;

  @NonNull
  public final ListView searchList;

  @NonNull
  public final TextView searchStatus;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final ProgressBar searchWait;

  @NonNull
  public final ImageView sidebarDrawer;

  @NonNull
  public final RelativeLayout sidebarHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument; it only
   * stores the references.
   */
  private DrawerNotePageBinding(@NonNull RelativeLayout rootView, @NonNull ListView allNotesList,
      @NonNull RecyclerView drawerMenuLayout, @NonNull RelativeLayout drawerlistLayout,
      @NonNull SearchView inputAllSearch, @NonNull SearchView inputRecentSearch,
      @NonNull SearchView inputSearch, @NonNull ImageView noteDrawerClose,
      @NonNull RelativeLayout noteLayout, @NonNull RelativeLayout noteLayoutHeader,
      @NonNull TextView noteTitle, @NonNull RelativeLayout pinLayout,
      @NonNull RelativeLayout pinLayoutHeader, @NonNull TextView pinTitle,
      @NonNull RelativeLayout recentNotes, @NonNull ListView recentNotesList,
      @NonNull RelativeLayout searchLayout, @NonNull RelativeLayout searchLayoutHeader,
      @NonNull ListView searchList, @NonNull TextView searchStatus, @NonNull TextView searchTitle,
      @NonNull ProgressBar searchWait, @NonNull ImageView sidebarDrawer,
      @NonNull RelativeLayout sidebarHeader) {
    this.rootView = rootView;
    this.allNotesList = allNotesList;
    this.drawerMenuLayout = drawerMenuLayout;
    this.drawerlistLayout = drawerlistLayout;
    this.inputAllSearch = inputAllSearch;
    this.inputRecentSearch = inputRecentSearch;
    this.inputSearch = inputSearch;
    this.noteDrawerClose = noteDrawerClose;
    this.noteLayout = noteLayout;
    this.noteLayoutHeader = noteLayoutHeader;
    this.noteTitle = noteTitle;
    this.pinLayout = pinLayout;
    this.pinLayoutHeader = pinLayoutHeader;
    this.pinTitle = pinTitle;
    this.recentNotes = recentNotes;
    this.recentNotesList = recentNotesList;
    this.searchLayout = searchLayout;
    this.searchLayoutHeader = searchLayoutHeader;
    this.searchList = searchList;
    this.searchStatus = searchStatus;
    this.searchTitle = searchTitle;
    this.searchWait = searchWait;
    this.sidebarDrawer = sidebarDrawer;
    this.sidebarHeader = sidebarHeader;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, narrowing the View return type
   * declared by ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to build
   * LayoutParams from, and the view is left detached.
   */
  @NonNull
  public static DrawerNotePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies LayoutParams, then adds
   * the view itself when attachToParent is true. This way bind always receives the layout root
   * rather than the parent, which inflate returns when it attaches. A null parent with
   * attachToParent true throws a NullPointerException at addView.
   */
  @NonNull
  public static DrawerNotePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_note_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated view. Each lookup goes through ViewBindings.findChildViewById,
   * which searches the descendants of rootView. id is set before each lookup, so when one returns
   * null the break leaves id holding that ID. For example, if search_list is absent, every lookup
   * up to search_layout_header succeeds, the block exits with id == R.id.search_list, and the
   * message names that resource.
   */
  @NonNull
  public static DrawerNotePageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // Lookup order decides which ID is reported: only the first missing view is named, even if
    // several are absent.
    missingId: {
      id = R.id.all_notes_list;
      ListView allNotesList = ViewBindings.findChildViewById(rootView, id);
      if (allNotesList == null) {
        break missingId;
      }

      id = R.id.drawerMenuLayout;
      RecyclerView drawerMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerMenuLayout == null) {
        break missingId;
      }

      id = R.id.drawerlistLayout;
      RelativeLayout drawerlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerlistLayout == null) {
        break missingId;
      }

      id = R.id.input_all_search;
      SearchView inputAllSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputAllSearch == null) {
        break missingId;
      }

      id = R.id.input_recent_search;
      SearchView inputRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputRecentSearch == null) {
        break missingId;
      }

      id = R.id.input_search;
      SearchView inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.note_drawer_close;
      ImageView noteDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (noteDrawerClose == null) {
        break missingId;
      }

      id = R.id.note_layout;
      RelativeLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.note_layout_header;
      RelativeLayout noteLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutHeader == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.pin_layout;
      RelativeLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.pin_layout_header;
      RelativeLayout pinLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (pinLayoutHeader == null) {
        break missingId;
      }

      id = R.id.pin_title;
      TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinTitle == null) {
        break missingId;
      }

      id = R.id.recent_notes;
      RelativeLayout recentNotes = ViewBindings.findChildViewById(rootView, id);
      if (recentNotes == null) {
        break missingId;
      }

      id = R.id.recent_notes_list;
      ListView recentNotesList = ViewBindings.findChildViewById(rootView, id);
      if (recentNotesList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_header;
      RelativeLayout searchLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutHeader == null) {
        break missingId;
      }

      id = R.id.search_list;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.search_status;
      TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchStatus == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.search_wait;
      ProgressBar searchWait = ViewBindings.findChildViewById(rootView, id);
      if (searchWait == null) {
        break missingId;
      }

      id = R.id.sidebarDrawer;
      ImageView sidebarDrawer = ViewBindings.findChildViewById(rootView, id);
      if (sidebarDrawer == null) {
        break missingId;
      }

      id = R.id.sidebarHeader;
      RelativeLayout sidebarHeader = ViewBindings.findChildViewById(rootView, id);
      if (sidebarHeader == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have succeeded. The root is cast last, so a root that is
      // not a RelativeLayout fails here with a ClassCastException rather than the missing-view
      // error.
      return new DrawerNotePageBinding((RelativeLayout) rootView, allNotesList, drawerMenuLayout,
          drawerlistLayout, inputAllSearch, inputRecentSearch, inputSearch, noteDrawerClose,
          noteLayout, noteLayoutHeader, noteTitle, pinLayout, pinLayoutHeader, pinTitle,
          recentNotes, recentNotesList, searchLayout, searchLayoutHeader, searchList, searchStatus,
          searchTitle, searchWait, sidebarDrawer, sidebarHeader);
    }
    // getResourceName turns the int ID into its package:type/entry form for the message; this runs
    // only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
