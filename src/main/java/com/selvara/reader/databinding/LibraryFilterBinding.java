/*
 * Binds the 26 views of the library_filter layout under its RelativeLayout root to public final
 * fields, so callers reach the layout's lists, headers, icons and containers without their own id
 * lookups. Callers either inflate the layout with one of the inflate overloads or hand an already
 * inflated tree to bind. Both paths meet in bind, which looks the views up in a fixed order. It
 * throws on the first one that is absent, and only when all are present does it pass them to the
 * private constructor. An instance never changes which views it holds.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;

public final class LibraryFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the view ids as written, including collapsLarge and sortId. sortId holds a
   * RelativeLayout, not a number.
   */
  @NonNull
  public final ImageView collapsLarge;

  /**
   * collectionAddItem is the only LinearLayout bound here. The other containers are
   * RelativeLayouts plus one ScrollView.
   */
  @NonNull
  public final LinearLayout collectionAddItem;

  @NonNull
  public final TextView collectionHeading;

  @NonNull
  public final RecyclerView collectionRecycler;

  @NonNull
  public final RelativeLayout layoutCollapse;

  @NonNull
  public final ImageView libraryDrawerClose;

  /**
   * libraryHomeList, librarySortList and libraryViewList are typed as NonScrollListView. bind
   * therefore needs views of that class under those ids, and a view of another class there fails
   * with a ClassCastException at its lookup line.
   */
  @NonNull
  public final NonScrollListView libraryHomeList;

  @NonNull
  public final RelativeLayout libraryOption;

  @NonNull
  public final RelativeLayout libraryOptionHeader;

  @NonNull
  public final NonScrollListView librarySortList;

  @NonNull
  public final NonScrollListView libraryViewList;

  @NonNull
  public final ImageView notificationDelete;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final RelativeLayout notificationLayoutHeader;

  /**
   * Two RecyclerViews are bound, collectionRecycler and notificationListView. Their adapters and
   * layout managers are not set by this class.
   */
  @NonNull
  public final RecyclerView notificationListView;

  @NonNull
  public final TextView notificationStatus;

  @NonNull
  public final TextView pinTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView sidebarDrawer;

  @NonNull
  public final RelativeLayout sidebarHeader;

  @NonNull
  public final RelativeLayout sidebarLibrary;

  @NonNull
  public final RelativeLayout sidebarView;

  @NonNull
  public final TextView sortHeading;

  @NonNull
  public final RelativeLayout sortId;

  @NonNull
  public final TextView viewHead;

  @NonNull
  public final TextView viewHeading;

  /**
   * Private, so every instance comes from bind after all 26 lookups have succeeded. The
   * constructor only stores its arguments, in the same order as the fields.
   */
  private LibraryFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView collapsLarge,
      @NonNull LinearLayout collectionAddItem, @NonNull TextView collectionHeading,
      @NonNull RecyclerView collectionRecycler, @NonNull RelativeLayout layoutCollapse,
      @NonNull ImageView libraryDrawerClose, @NonNull NonScrollListView libraryHomeList,
      @NonNull RelativeLayout libraryOption, @NonNull RelativeLayout libraryOptionHeader,
      @NonNull NonScrollListView librarySortList, @NonNull NonScrollListView libraryViewList,
      @NonNull ImageView notificationDelete, @NonNull RelativeLayout notificationLayout,
      @NonNull RelativeLayout notificationLayoutHeader, @NonNull RecyclerView notificationListView,
      @NonNull TextView notificationStatus, @NonNull TextView pinTitle,
      @NonNull ScrollView scrollView, @NonNull ImageView sidebarDrawer,
      @NonNull RelativeLayout sidebarHeader, @NonNull RelativeLayout sidebarLibrary,
      @NonNull RelativeLayout sidebarView, @NonNull TextView sortHeading,
      @NonNull RelativeLayout sortId, @NonNull TextView viewHead, @NonNull TextView viewHeading) {
    this.rootView = rootView;
    this.collapsLarge = collapsLarge;
    this.collectionAddItem = collectionAddItem;
    this.collectionHeading = collectionHeading;
    this.collectionRecycler = collectionRecycler;
    this.layoutCollapse = layoutCollapse;
    this.libraryDrawerClose = libraryDrawerClose;
    this.libraryHomeList = libraryHomeList;
    this.libraryOption = libraryOption;
    this.libraryOptionHeader = libraryOptionHeader;
    this.librarySortList = librarySortList;
    this.libraryViewList = libraryViewList;
    this.notificationDelete = notificationDelete;
    this.notificationLayout = notificationLayout;
    this.notificationLayoutHeader = notificationLayoutHeader;
    this.notificationListView = notificationListView;
    this.notificationStatus = notificationStatus;
    this.pinTitle = pinTitle;
    this.scrollView = scrollView;
    this.sidebarDrawer = sidebarDrawer;
    this.sidebarHeader = sidebarHeader;
    this.sidebarLibrary = sidebarLibrary;
    this.sidebarView = sidebarView;
    this.sortHeading = sortHeading;
    this.sortId = sortId;
    this.viewHead = viewHead;
    this.viewHeading = viewHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, typed as RelativeLayout because bind cast
    // it on success.
    return rootView;
  }

  @NonNull
  public static LibraryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view, not the parent. bind
    // casts that view to RelativeLayout. The parent is still passed so the root receives matching
    // layout params.
    View root = inflater.inflate(R.layout.library_filter, parent, false);
    if (attachToParent) {
      // With attachToParent true the root is added here after inflation, so parent must be
      // non-null in that case. Either way the binding wraps the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // id is assigned before each lookup, so leaving the block by break keeps the id of the absent
    // view. If the first nine lookups succeed but librarySortList is missing, id is
    // R.id.librarySortList and no later view is searched.
    missingId: {
      // Lookups run in field order. When several views are missing, the exception still names only
      // the earliest one in this list.
      id = R.id.collapsLarge;
      ImageView collapsLarge = ViewBindings.findChildViewById(rootView, id);
      if (collapsLarge == null) {
        break missingId;
      }

      id = R.id.collectionAddItem;
      LinearLayout collectionAddItem = ViewBindings.findChildViewById(rootView, id);
      if (collectionAddItem == null) {
        break missingId;
      }

      id = R.id.collectionHeading;
      TextView collectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (collectionHeading == null) {
        break missingId;
      }

      id = R.id.collectionRecycler;
      RecyclerView collectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (collectionRecycler == null) {
        break missingId;
      }

      id = R.id.layoutCollapse;
      RelativeLayout layoutCollapse = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapse == null) {
        break missingId;
      }

      // Some ids are snake_case while the fields are camelCase. library_drawer_close fills
      // libraryDrawerClose, and library_option, library_option_header, notification_delete,
      // notification_layout, notification_layout_header, notification_status, pin_title and
      // view_head follow the same pattern. The exception message uses the id spelling.
      id = R.id.library_drawer_close;
      ImageView libraryDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (libraryDrawerClose == null) {
        break missingId;
      }

      id = R.id.libraryHomeList;
      NonScrollListView libraryHomeList = ViewBindings.findChildViewById(rootView, id);
      if (libraryHomeList == null) {
        break missingId;
      }

      id = R.id.library_option;
      RelativeLayout libraryOption = ViewBindings.findChildViewById(rootView, id);
      if (libraryOption == null) {
        break missingId;
      }

      id = R.id.library_option_header;
      RelativeLayout libraryOptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (libraryOptionHeader == null) {
        break missingId;
      }

      id = R.id.librarySortList;
      NonScrollListView librarySortList = ViewBindings.findChildViewById(rootView, id);
      if (librarySortList == null) {
        break missingId;
      }

      id = R.id.libraryViewList;
      NonScrollListView libraryViewList = ViewBindings.findChildViewById(rootView, id);
      if (libraryViewList == null) {
        break missingId;
      }

      id = R.id.notification_delete;
      ImageView notificationDelete = ViewBindings.findChildViewById(rootView, id);
      if (notificationDelete == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_layout_header;
      RelativeLayout notificationLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayoutHeader == null) {
        break missingId;
      }

      id = R.id.notificationListView;
      RecyclerView notificationListView = ViewBindings.findChildViewById(rootView, id);
      if (notificationListView == null) {
        break missingId;
      }

      id = R.id.notification_status;
      TextView notificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatus == null) {
        break missingId;
      }

      id = R.id.pin_title;
      TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinTitle == null) {
        break missingId;
      }

      // Each lookup searches every descendant under rootView, not only its direct children. A view
      // nested inside scrollView or any other container is therefore found from the root, but
      // rootView itself is never matched.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.sidebarLibrary;
      RelativeLayout sidebarLibrary = ViewBindings.findChildViewById(rootView, id);
      if (sidebarLibrary == null) {
        break missingId;
      }

      id = R.id.sidebarView;
      RelativeLayout sidebarView = ViewBindings.findChildViewById(rootView, id);
      if (sidebarView == null) {
        break missingId;
      }

      id = R.id.sortHeading;
      TextView sortHeading = ViewBindings.findChildViewById(rootView, id);
      if (sortHeading == null) {
        break missingId;
      }

      id = R.id.sortId;
      RelativeLayout sortId = ViewBindings.findChildViewById(rootView, id);
      if (sortId == null) {
        break missingId;
      }

      id = R.id.view_head;
      TextView viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      id = R.id.viewHeading;
      TextView viewHeading = ViewBindings.findChildViewById(rootView, id);
      if (viewHeading == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A layout whose top view is not a
      // RelativeLayout fails here with a ClassCastException even though all 26 children exist.
      return new LibraryFilterBinding((RelativeLayout) rootView, collapsLarge, collectionAddItem,
          collectionHeading, collectionRecycler, layoutCollapse, libraryDrawerClose,
          libraryHomeList, libraryOption, libraryOptionHeader, librarySortList, libraryViewList,
          notificationDelete, notificationLayout, notificationLayoutHeader, notificationListView,
          notificationStatus, pinTitle, scrollView, sidebarDrawer, sidebarHeader, sidebarLibrary,
          sidebarView, sortHeading, sortId, viewHead, viewHeading);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry. A
    // missing pin_title view is therefore reported with the entry pin_title rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate overload receive this exception directly, because inflate calls
    // bind without catching it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
