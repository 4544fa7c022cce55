/*
 * Gives typed access to the child views of the drawer_reading_page layout, so callers need no
 * lookups of their own. Both inflate overloads inflate that layout and pass the resulting tree to
 * bind. bind looks up each required child ID in a fixed sequence and, only when all are found,
 * passes them with the root to the private constructor. A null lookup ends bind with a
 * NullPointerException that names the resource entry, so no instance ever holds a null field.
 * Beyond these final references the object keeps no state, and getRoot returns the root
 * RelativeLayout.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.LinedEditText;

import org.angmarch.views.NiceSpinner;

/**
 * Implements the ViewBinding contract through getRoot below. The private constructor assigns every
 * field exactly once and nothing reassigns it, so the references a caller reads never change for
 * the life of the instance.
 */
public final class DrawerReadingPageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. It is the View handed to
   * bind and narrowed to RelativeLayout there. If the layout's root element is anything else, bind
   * fails with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout annotaionLayoutHeader;

  /**
   * Typed as the androidx.appcompat SearchView, not android.widget.SearchView. The element under
   * annotaionSearch must be the appcompat class or a subclass for the cast in bind to succeed, and
   * the same holds for inputSearch, noteSearch and tocSearch.
   */
  @NonNull
  public final SearchView annotaionSearch;

  @NonNull
  public final ImageView annotationExtact;

  @NonNull
  public final ImageView annotationFilter;

  @NonNull
  public final TextView annotationHead;

  @NonNull
  public final RelativeLayout annotationLayout;

  @NonNull
  public final RecyclerView annotationLstView;

  @NonNull
  public final TextView annotationStatus;

  @NonNull
  public final TextView annotationStatusHeading;

  /**
   * NiceSpinner comes from the org.angmarch.views library. A view of another class under the ID
   * bookEdition makes bind throw ClassCastException rather than the missing-ID
   * NullPointerException.
   */
  @NonNull
  public final NiceSpinner bookEdition;

  @NonNull
  public final RelativeLayout downloadView;

  /**
   * Despite the Layout suffix in its name, this field is a RecyclerView bound from the
   * drawerMenuLayout ID. That ID is already camelCase, so the field name matches it exactly.
   */
  @NonNull
  public final RecyclerView drawerMenuLayout;

  @NonNull
  public final RelativeLayout drawerlistLayout;

  @NonNull
  public final ProgressBar ebookProgressDialog;

  /**
   * A second ProgressBar, separate from ebookProgressDialog. Its ID ebookeditionprogress has no
   * underscores, so the field keeps the ID's all-lowercase spelling.
   */
  @NonNull
  public final ProgressBar ebookeditionprogress;

  @NonNull
  public final ImageView editNoteDrawer;

  @NonNull
  public final RelativeLayout editNotes;

  @NonNull
  public final TextView editionDes;

  @NonNull
  public final TextView editionsInfo;

  @NonNull
  public final SearchView inputSearch;

  @NonNull
  public final TextView noannotationFound;

  @NonNull
  public final ImageView noteExpand;

  @NonNull
  public final RelativeLayout noteLayoutHeader;

  /**
   * LinedEditText comes from the com.selvara.sdk launcher utility package, and it is the only
   * field typed from that package. The view under note_pad_box must be assignable to it.
   */
  @NonNull
  public final LinedEditText notePadBox;

  @NonNull
  public final ImageView notePin;

  @NonNull
  public final SearchView noteSearch;

  @NonNull
  public final RelativeLayout notesLayout;

  @NonNull
  public final TextView notesLayoutText;

  @NonNull
  public final RelativeLayout pinLayout;

  @NonNull
  public final RelativeLayout pinLayoutHeader;

  @NonNull
  public final TextView pinTitle;

  /**
   * A CardView from the androidx cardview library, bound from proximity_view.
   */
  @NonNull
  public final CardView proximityView;

  @NonNull
  public final ImageView readerDrawerClose;

  @NonNull
  public final TextView readerDrawerCloseText;

  @NonNull
  public final ImageView readerDrawerNoteBack;

  /**
   * The only field typed LinearLayout. The other containers here are RelativeLayout, CardView or
   * SwipeRefreshLayout, so changing this element's tag in the layout also changes this field's
   * type.
   */
  @NonNull
  public final LinearLayout readerDrawerNoteTitleLayout;

  @NonNull
  public final RelativeLayout recentBooks;

  @NonNull
  public final RecyclerView recentBooksList;

  @NonNull
  public final ImageView recentBooksListDropdown;

  @NonNull
  public final RelativeLayout recentBooksListHeader;

  @NonNull
  public final TextView recentCopiedNote;

  @NonNull
  public final RelativeLayout recentNotes;

  @NonNull
  public final RecyclerView recentNotesList;

  /**
   * recentNotesList and recentNotesList2 are distinct RecyclerView instances, bound from
   * recent_notes_list and recent_notes_list2. The trailing digit carries into the name unchanged,
   * and nothing in this class links the two lists.
   */
  @NonNull
  public final RecyclerView recentNotesList2;

  @NonNull
  public final ImageView recentNotesListDropdown;

  @NonNull
  public final RelativeLayout recentNotesListHeader;

  @NonNull
  public final ImageView searchAnnotations;

  @NonNull
  public final RelativeLayout searchBottom;

  @NonNull
  public final RelativeLayout searchHead;

  @NonNull
  public final TextView searchHeadTest;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutHeader;

  /**
   * searchResult is a ListView, while searchResult1 is a RelativeLayout. Despite the similar names
   * the two types differ, so code that passes one where the other is expected will not compile.
   */
  @NonNull
  public final ListView searchResult;

  @NonNull
  public final RelativeLayout searchResult1;

  @NonNull
  public final TextView searchStatus;

  @NonNull
  public final ProgressBar searchWait;

  @NonNull
  public final ImageView sidebarDrawer;

  @NonNull
  public final RelativeLayout sidebarHeader;

  /**
   * A SwipeRefreshLayout from the androidx swiperefreshlayout library, bound from swipeSearchToc.
   * That ID is camelCase, so the field name repeats it as written.
   */
  @NonNull
  public final SwipeRefreshLayout swipeSearchToc;

  /**
   * Bound from the ID textView11; the field name is the ID unchanged.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final RelativeLayout tocLayout;

  @NonNull
  public final RelativeLayout tocLayoutHeader;

  @NonNull
  public final RecyclerView tocListmain;

  @NonNull
  public final SearchView tocSearch;

  @NonNull
  public final RelativeLayout ttsLayout;

  @NonNull
  public final RelativeLayout ttsLayoutHeader;

  @NonNull
  public final ImageView viewAllBookImage;

  @NonNull
  public final RelativeLayout viewAllBooksLayout;

  @NonNull
  public final TextView viewAllBooksText;

  @NonNull
  public final ImageView viewAllImage;

  @NonNull
  public final RelativeLayout viewAllLayout;

  @NonNull
  public final TextView viewAllText;

  /**
   * Private, so bind is the only way to obtain an instance, and bind has already null-checked
   * every argument. The parameters follow the same sequence as the field declarations. Many
   * neighbours share a type (RelativeLayout, TextView, ImageView), so two of them swapped at the
   * call in bind would still compile; any edit must keep that call aligned with this signature.
   */
  private DrawerReadingPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout annotaionLayoutHeader, @NonNull SearchView annotaionSearch,
      @NonNull ImageView annotationExtact, @NonNull ImageView annotationFilter,
      @NonNull TextView annotationHead, @NonNull RelativeLayout annotationLayout,
      @NonNull RecyclerView annotationLstView, @NonNull TextView annotationStatus,
      @NonNull TextView annotationStatusHeading, @NonNull NiceSpinner bookEdition,
      @NonNull RelativeLayout downloadView, @NonNull RecyclerView drawerMenuLayout,
      @NonNull RelativeLayout drawerlistLayout, @NonNull ProgressBar ebookProgressDialog,
      @NonNull ProgressBar ebookeditionprogress, @NonNull ImageView editNoteDrawer,
      @NonNull RelativeLayout editNotes, @NonNull TextView editionDes, @NonNull TextView editionsInfo,
      @NonNull SearchView inputSearch, @NonNull TextView noannotationFound,
      @NonNull ImageView noteExpand, @NonNull RelativeLayout noteLayoutHeader,
      @NonNull LinedEditText notePadBox, @NonNull ImageView notePin, @NonNull SearchView noteSearch,
      @NonNull RelativeLayout notesLayout, @NonNull TextView notesLayoutText,
      @NonNull RelativeLayout pinLayout, @NonNull RelativeLayout pinLayoutHeader,
      @NonNull TextView pinTitle, @NonNull CardView proximityView,
      @NonNull ImageView readerDrawerClose, @NonNull TextView readerDrawerCloseText,
      @NonNull ImageView readerDrawerNoteBack,
      @NonNull LinearLayout readerDrawerNoteTitleLayout, @NonNull RelativeLayout recentBooks,
      @NonNull RecyclerView recentBooksList, @NonNull ImageView recentBooksListDropdown,
      @NonNull RelativeLayout recentBooksListHeader, @NonNull TextView recentCopiedNote,
      @NonNull RelativeLayout recentNotes, @NonNull RecyclerView recentNotesList,
      @NonNull RecyclerView recentNotesList2, @NonNull ImageView recentNotesListDropdown,
      @NonNull RelativeLayout recentNotesListHeader, @NonNull ImageView searchAnnotations,
      @NonNull RelativeLayout searchBottom, @NonNull RelativeLayout searchHead,
      @NonNull TextView searchHeadTest, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchLayoutHeader, @NonNull ListView searchResult,
      @NonNull RelativeLayout searchResult1, @NonNull TextView searchStatus,
      @NonNull ProgressBar searchWait, @NonNull ImageView sidebarDrawer,
      @NonNull RelativeLayout sidebarHeader, @NonNull SwipeRefreshLayout swipeSearchToc,
      @NonNull TextView textView11, @NonNull RelativeLayout tocLayout,
      @NonNull RelativeLayout tocLayoutHeader, @NonNull RecyclerView tocListmain,
      @NonNull SearchView tocSearch, @NonNull RelativeLayout ttsLayout,
      @NonNull RelativeLayout ttsLayoutHeader, @NonNull ImageView viewAllBookImage,
      @NonNull RelativeLayout viewAllBooksLayout, @NonNull TextView viewAllBooksText,
      @NonNull ImageView viewAllImage, @NonNull RelativeLayout viewAllLayout,
      @NonNull TextView viewAllText) {
    // Each argument is stored in the field of the same name with no checking, copying or wrapping.
    // Correctness rests entirely on the argument order at the call in bind.
    this.rootView = rootView;
    this.annotaionLayoutHeader = annotaionLayoutHeader;
    this.annotaionSearch = annotaionSearch;
    this.annotationExtact = annotationExtact;
    this.annotationFilter = annotationFilter;
    this.annotationHead = annotationHead;
    this.annotationLayout = annotationLayout;
    this.annotationLstView = annotationLstView;
    this.annotationStatus = annotationStatus;
    this.annotationStatusHeading = annotationStatusHeading;
    this.bookEdition = bookEdition;
    this.downloadView = downloadView;
    this.drawerMenuLayout = drawerMenuLayout;
    this.drawerlistLayout = drawerlistLayout;
    this.ebookProgressDialog = ebookProgressDialog;
    this.ebookeditionprogress = ebookeditionprogress;
    this.editNoteDrawer = editNoteDrawer;
    this.editNotes = editNotes;
    this.editionDes = editionDes;
    this.editionsInfo = editionsInfo;
    this.inputSearch = inputSearch;
    this.noannotationFound = noannotationFound;
    this.noteExpand = noteExpand;
    this.noteLayoutHeader = noteLayoutHeader;
    this.notePadBox = notePadBox;
    this.notePin = notePin;
    this.noteSearch = noteSearch;
    this.notesLayout = notesLayout;
    this.notesLayoutText = notesLayoutText;
    this.pinLayout = pinLayout;
    this.pinLayoutHeader = pinLayoutHeader;
    this.pinTitle = pinTitle;
    this.proximityView = proximityView;
    this.readerDrawerClose = readerDrawerClose;
    this.readerDrawerCloseText = readerDrawerCloseText;
    this.readerDrawerNoteBack = readerDrawerNoteBack;
    this.readerDrawerNoteTitleLayout = readerDrawerNoteTitleLayout;
    this.recentBooks = recentBooks;
    this.recentBooksList = recentBooksList;
    this.recentBooksListDropdown = recentBooksListDropdown;
    this.recentBooksListHeader = recentBooksListHeader;
    this.recentCopiedNote = recentCopiedNote;
    this.recentNotes = recentNotes;
    this.recentNotesList = recentNotesList;
    this.recentNotesList2 = recentNotesList2;
    this.recentNotesListDropdown = recentNotesListDropdown;
    this.recentNotesListHeader = recentNotesListHeader;
    this.searchAnnotations = searchAnnotations;
    this.searchBottom = searchBottom;
    this.searchHead = searchHead;
    this.searchHeadTest = searchHeadTest;
    this.searchLayout = searchLayout;
    this.searchLayoutHeader = searchLayoutHeader;
    this.searchResult = searchResult;
    this.searchResult1 = searchResult1;
    this.searchStatus = searchStatus;
    this.searchWait = searchWait;
    this.sidebarDrawer = sidebarDrawer;
    this.sidebarHeader = sidebarHeader;
    this.swipeSearchToc = swipeSearchToc;
    this.textView11 = textView11;
    this.tocLayout = tocLayout;
    this.tocLayoutHeader = tocLayoutHeader;
    this.tocListmain = tocListmain;
    this.tocSearch = tocSearch;
    this.ttsLayout = ttsLayout;
    this.ttsLayoutHeader = ttsLayoutHeader;
    this.viewAllBookImage = viewAllBookImage;
    this.viewAllBooksLayout = viewAllBooksLayout;
    this.viewAllBooksText = viewAllBooksText;
    this.viewAllImage = viewAllImage;
    this.viewAllLayout = viewAllLayout;
    this.viewAllText = viewAllText;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout, which narrows the View return
   * type declared by ViewBinding. Every call returns the same object, and the public fields are
   * all descendants of it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerReadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false. The attach branch in the three-argument
    // overload never runs on this path, and the root gets no LayoutParams generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerReadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. This way the
    // inflater returns the layout's own root rather than parent, and bind needs that root because
    // it casts its argument to RelativeLayout and searches beneath it. Passing a non-null parent
    // still lets LayoutInflater build LayoutParams of the parent's type for root.
    View root = inflater.inflate(R.layout.drawer_reading_page, parent, false);
    // When attachToParent is true, parent must be non-null, since a null parent reaches addView
    // and throws NullPointerException. The view is added before bind runs. If bind then throws for
    // a missing ID, the inflated tree already sits inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the tree and builds the instance. A missing child ID surfaces here as an
    // exception, never as a partly filled binding.
    return bind(root);
  }

  /**
   * Also works on a tree inflated by other means, provided rootView is a RelativeLayout holding
   * every required ID beneath it. The two inflate overloads are thin wrappers that end here.
   */
  @NonNull
  public static DrawerReadingPageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed. The code after the block turns that ID into a name for the error message.
    int id;
    // A labelled block rather than a loop: each break missingId jumps past the return straight to
    // the throw. Java keeps labels and local variables in separate namespaces, so the String named
    // missingId after the block does not clash with this label.
    missingId: {
      // Lookups run in the field sequence, and the first null ends the scan. When several IDs are
      // missing, only the earliest in this sequence is reported. For example, with both
      // annotation_filter and view_all_text absent, the message names annotation_filter.
      id = R.id.annotaion_layout_header;
      // ViewBindings.findChildViewById searches the views beneath rootView for the ID and returns
      // null when none matches. Its generic result is cast to the declared local type at this
      // assignment, so a view of another class under the same ID throws ClassCastException here
      // instead of breaking out.
      RelativeLayout annotaionLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      // The same null test follows every lookup below. No view in this layout is treated as
      // optional, so removing any one ID from the layout makes every bind call fail.
      if (annotaionLayoutHeader == null) {
        break missingId;
      }

      id = R.id.annotaionSearch;
      SearchView annotaionSearch = ViewBindings.findChildViewById(rootView, id);
      if (annotaionSearch == null) {
        break missingId;
      }

      id = R.id.annotation_extact;
      ImageView annotationExtact = ViewBindings.findChildViewById(rootView, id);
      if (annotationExtact == null) {
        break missingId;
      }

      id = R.id.annotation_filter;
      ImageView annotationFilter = ViewBindings.findChildViewById(rootView, id);
      if (annotationFilter == null) {
        break missingId;
      }

      id = R.id.annotation_head;
      TextView annotationHead = ViewBindings.findChildViewById(rootView, id);
      if (annotationHead == null) {
        break missingId;
      }

      id = R.id.annotation_layout;
      RelativeLayout annotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (annotationLayout == null) {
        break missingId;
      }

      id = R.id.annotation_lstView;
      RecyclerView annotationLstView = ViewBindings.findChildViewById(rootView, id);
      if (annotationLstView == null) {
        break missingId;
      }

      id = R.id.annotation_status;
      TextView annotationStatus = ViewBindings.findChildViewById(rootView, id);
      if (annotationStatus == null) {
        break missingId;
      }

      id = R.id.annotation_status_heading;
      TextView annotationStatusHeading = ViewBindings.findChildViewById(rootView, id);
      if (annotationStatusHeading == null) {
        break missingId;
      }

      id = R.id.bookEdition;
      // The cast to NiceSpinner happens here. A plain Spinner or other view under bookEdition
      // fails as a cast, not as a missing ID.
      NiceSpinner bookEdition = ViewBindings.findChildViewById(rootView, id);
      if (bookEdition == null) {
        break missingId;
      }

      id = R.id.download_view;
      RelativeLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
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

      id = R.id.ebook_progress_dialog;
      ProgressBar ebookProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (ebookProgressDialog == null) {
        break missingId;
      }

      id = R.id.ebookeditionprogress;
      ProgressBar ebookeditionprogress = ViewBindings.findChildViewById(rootView, id);
      if (ebookeditionprogress == null) {
        break missingId;
      }

      id = R.id.edit_note_drawer;
      ImageView editNoteDrawer = ViewBindings.findChildViewById(rootView, id);
      if (editNoteDrawer == null) {
        break missingId;
      }

      id = R.id.edit_notes;
      RelativeLayout editNotes = ViewBindings.findChildViewById(rootView, id);
      if (editNotes == null) {
        break missingId;
      }

      id = R.id.edition_des;
      TextView editionDes = ViewBindings.findChildViewById(rootView, id);
      if (editionDes == null) {
        break missingId;
      }

      id = R.id.editions_info;
      TextView editionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (editionsInfo == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      SearchView inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.noannotationFound;
      TextView noannotationFound = ViewBindings.findChildViewById(rootView, id);
      if (noannotationFound == null) {
        break missingId;
      }

      id = R.id.note_expand;
      ImageView noteExpand = ViewBindings.findChildViewById(rootView, id);
      if (noteExpand == null) {
        break missingId;
      }

      id = R.id.note_layout_header;
      RelativeLayout noteLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (noteLayoutHeader == null) {
        break missingId;
      }

      id = R.id.note_pad_box;
      // note_pad_box must resolve to a LinedEditText or a subclass; a standard EditText under this
      // ID fails the cast at this assignment.
      LinedEditText notePadBox = ViewBindings.findChildViewById(rootView, id);
      if (notePadBox == null) {
        break missingId;
      }

      id = R.id.note_pin;
      ImageView notePin = ViewBindings.findChildViewById(rootView, id);
      if (notePin == null) {
        break missingId;
      }

      id = R.id.note_search;
      SearchView noteSearch = ViewBindings.findChildViewById(rootView, id);
      if (noteSearch == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      RelativeLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.notes_layout_text;
      TextView notesLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (notesLayoutText == null) {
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

      id = R.id.proximity_view;
      CardView proximityView = ViewBindings.findChildViewById(rootView, id);
      if (proximityView == null) {
        break missingId;
      }

      id = R.id.reader_drawer_close;
      ImageView readerDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (readerDrawerClose == null) {
        break missingId;
      }

      id = R.id.reader_drawer_close_text;
      TextView readerDrawerCloseText = ViewBindings.findChildViewById(rootView, id);
      if (readerDrawerCloseText == null) {
        break missingId;
      }

      id = R.id.reader_drawer_note_back;
      ImageView readerDrawerNoteBack = ViewBindings.findChildViewById(rootView, id);
      if (readerDrawerNoteBack == null) {
        break missingId;
      }

      id = R.id.reader_drawer_note_title_layout;
      LinearLayout readerDrawerNoteTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (readerDrawerNoteTitleLayout == null) {
        break missingId;
      }

      id = R.id.recent_books;
      RelativeLayout recentBooks = ViewBindings.findChildViewById(rootView, id);
      if (recentBooks == null) {
        break missingId;
      }

      id = R.id.recent_books_list;
      RecyclerView recentBooksList = ViewBindings.findChildViewById(rootView, id);
      if (recentBooksList == null) {
        break missingId;
      }

      id = R.id.recent_books_list_dropdown;
      ImageView recentBooksListDropdown = ViewBindings.findChildViewById(rootView, id);
      if (recentBooksListDropdown == null) {
        break missingId;
      }

      id = R.id.recent_books_list_header;
      RelativeLayout recentBooksListHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentBooksListHeader == null) {
        break missingId;
      }

      id = R.id.recent_copied_note;
      TextView recentCopiedNote = ViewBindings.findChildViewById(rootView, id);
      if (recentCopiedNote == null) {
        break missingId;
      }

      id = R.id.recent_notes;
      RelativeLayout recentNotes = ViewBindings.findChildViewById(rootView, id);
      if (recentNotes == null) {
        break missingId;
      }

      id = R.id.recent_notes_list;
      RecyclerView recentNotesList = ViewBindings.findChildViewById(rootView, id);
      if (recentNotesList == null) {
        break missingId;
      }

      id = R.id.recent_notes_list2;
      // recent_notes_list2 is checked independently of recent_notes_list, and both must be present
      // for bind to succeed.
      RecyclerView recentNotesList2 = ViewBindings.findChildViewById(rootView, id);
      if (recentNotesList2 == null) {
        break missingId;
      }

      id = R.id.recent_notes_list_dropdown;
      ImageView recentNotesListDropdown = ViewBindings.findChildViewById(rootView, id);
      if (recentNotesListDropdown == null) {
        break missingId;
      }

      id = R.id.recent_notes_list_header;
      RelativeLayout recentNotesListHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentNotesListHeader == null) {
        break missingId;
      }

      id = R.id.search_annotations;
      ImageView searchAnnotations = ViewBindings.findChildViewById(rootView, id);
      if (searchAnnotations == null) {
        break missingId;
      }

      id = R.id.search_bottom;
      RelativeLayout searchBottom = ViewBindings.findChildViewById(rootView, id);
      if (searchBottom == null) {
        break missingId;
      }

      id = R.id.search_head;
      RelativeLayout searchHead = ViewBindings.findChildViewById(rootView, id);
      if (searchHead == null) {
        break missingId;
      }

      id = R.id.search_head_test;
      TextView searchHeadTest = ViewBindings.findChildViewById(rootView, id);
      if (searchHeadTest == null) {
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

      id = R.id.search_result;
      // search_result must be a ListView, while search_result1 below must be a RelativeLayout.
      // Finding the right ID with the wrong class fails as a cast rather than through the
      // missing-ID path.
      ListView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.search_result1;
      RelativeLayout searchResult1 = ViewBindings.findChildViewById(rootView, id);
      if (searchResult1 == null) {
        break missingId;
      }

      id = R.id.search_status;
      TextView searchStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchStatus == null) {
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

      id = R.id.swipeSearchToc;
      // If the element under swipeSearchToc is not a SwipeRefreshLayout, the failure occurs at
      // this assignment.
      SwipeRefreshLayout swipeSearchToc = ViewBindings.findChildViewById(rootView, id);
      if (swipeSearchToc == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.toc_layout;
      RelativeLayout tocLayout = ViewBindings.findChildViewById(rootView, id);
      if (tocLayout == null) {
        break missingId;
      }

      id = R.id.toc_layout_header;
      RelativeLayout tocLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (tocLayoutHeader == null) {
        break missingId;
      }

      id = R.id.tocListmain;
      RecyclerView tocListmain = ViewBindings.findChildViewById(rootView, id);
      if (tocListmain == null) {
        break missingId;
      }

      id = R.id.toc_search;
      SearchView tocSearch = ViewBindings.findChildViewById(rootView, id);
      if (tocSearch == null) {
        break missingId;
      }

      id = R.id.tts_layout;
      RelativeLayout ttsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttsLayout == null) {
        break missingId;
      }

      id = R.id.tts_layout_header;
      RelativeLayout ttsLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (ttsLayoutHeader == null) {
        break missingId;
      }

      id = R.id.view_all_book_image;
      ImageView viewAllBookImage = ViewBindings.findChildViewById(rootView, id);
      if (viewAllBookImage == null) {
        break missingId;
      }

      id = R.id.view_all_books_layout;
      RelativeLayout viewAllBooksLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllBooksLayout == null) {
        break missingId;
      }

      id = R.id.view_all_books_text;
      TextView viewAllBooksText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllBooksText == null) {
        break missingId;
      }

      id = R.id.view_all_image;
      ImageView viewAllImage = ViewBindings.findChildViewById(rootView, id);
      if (viewAllImage == null) {
        break missingId;
      }

      id = R.id.view_all_layout;
      RelativeLayout viewAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLayout == null) {
        break missingId;
      }

      id = R.id.view_all_text;
      // The final lookup. Reaching the return below means every required ID produced a non-null
      // view of the expected class.
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after all lookups. A wrong root type
      // therefore shows up as ClassCastException, not through the missing-ID path. The arguments
      // must stay in the constructor's parameter sequence, because same-typed neighbours would
      // compile even if swapped.
      return new DrawerReadingPageBinding((RelativeLayout) rootView, annotaionLayoutHeader,
          annotaionSearch, annotationExtact, annotationFilter, annotationHead, annotationLayout,
          annotationLstView, annotationStatus, annotationStatusHeading, bookEdition, downloadView,
          drawerMenuLayout, drawerlistLayout, ebookProgressDialog, ebookeditionprogress,
          editNoteDrawer, editNotes, editionDes, editionsInfo, inputSearch, noannotationFound,
          noteExpand, noteLayoutHeader, notePadBox, notePin, noteSearch, notesLayout,
          notesLayoutText, pinLayout, pinLayoutHeader, pinTitle, proximityView, readerDrawerClose,
          readerDrawerCloseText, readerDrawerNoteBack, readerDrawerNoteTitleLayout, recentBooks,
          recentBooksList, recentBooksListDropdown, recentBooksListHeader, recentCopiedNote,
          recentNotes, recentNotesList, recentNotesList2, recentNotesListDropdown,
          recentNotesListHeader, searchAnnotations, searchBottom, searchHead, searchHeadTest,
          searchLayout, searchLayoutHeader, searchResult, searchResult1, searchStatus, searchWait,
          sidebarDrawer, sidebarHeader, swipeSearchToc, textView11, tocLayout, tocLayoutHeader,
          tocListmain, tocSearch, ttsLayout, ttsLayoutHeader, viewAllBookImage, viewAllBooksLayout,
          viewAllBooksText, viewAllImage, viewAllLayout, viewAllText);
    }
    // Reached only by a break out of missingId, so id still holds the ID whose lookup came back
    // null. getResourceName turns that integer into the "package:type/entry" form, for example
    // "com.selvara.reader:id/annotation_head" when the annotation heading is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as the unchecked NullPointerException, so callers of bind and inflate
    // need no throws clause. The message is the fixed prefix followed directly by the resolved
    // resource name, with no separator added beyond the prefix's trailing space.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
