/*
 * Builds typed references to the views of the container_list layout, whose root must be a
 * DrawerLayout. The inflate methods create that layout and pass its root to bind. bind looks up
 * each child by its resource id in a fixed order and stops at the first required view it cannot
 * find. It then reports that view's resource name in a NullPointerException. A handful of views
 * are looked up without a null check, so their fields may be null. Each field is assigned once in
 * the private constructor and never changes, so one instance stays tied to the single view tree it
 * was bound from.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

import ru.nikartm.support.ImageBadgeView;

public final class ContainerListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind sets this to the very same DrawerLayout
   * object as libraryDrawer, not a separate child.
   */
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not found by id: bind casts the root view itself into this field, so it aliases root.
   */
  @NonNull
  public final DrawerLayout libraryDrawer;

  @NonNull
  public final ImageView libraryDrawerOpen;

  @NonNull
  public final RelativeLayout libraryFooter;

  @NonNull
  public final FrameLayout libraryFrameLayout;

  @NonNull
  public final ImageButton libraryHome;

  @NonNull
  public final RelativeLayout libraryOptionsLayout;

  @NonNull
  public final ListView libraryOptionsList;

  @NonNull
  public final SearchView librarySearch;

  @NonNull
  public final RelativeLayout libraryWait;

  @NonNull
  public final ProgressBar libraryWaitProgressBar;

  @NonNull
  public final CustomSwipeToRefresh librayRefreshLayout;

  @NonNull
  public final ImageButton libsetting;

  /**
   * May be null because bind does not require a view with this id; callers must check before use.
   */
  @Nullable
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final ImageBadgeView notificationView;

  @NonNull
  public final NavigationView nvView;

  @NonNull
  public final SegmentedGroup switchDownload;

  @NonNull
  public final RadioButton switchDownloadAll;

  @NonNull
  public final RadioButton switchDownloaded;

  /**
   * May be null because bind does not require it; the same holds for toolActivateLayout, toolNote
   * and toolSearchLayout.
   */
  @Nullable
  public final ImageView toolActivate;

  @Nullable
  public final RelativeLayout toolActivateLayout;

  @NonNull
  public final ImageView toolBook;

  @NonNull
  public final RelativeLayout toolBookLayout;

  @Nullable
  public final ImageView toolNote;

  @NonNull
  public final RelativeLayout toolNoteLayout;

  /**
   * Required, but stored only as a plain View, so widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final View toolSearch;

  @Nullable
  public final RelativeLayout toolSearchLayout;

  @NonNull
  public final View view;

  private ContainerListBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DrawerLayout libraryDrawer, @NonNull ImageView libraryDrawerOpen,
      @NonNull RelativeLayout libraryFooter, @NonNull FrameLayout libraryFrameLayout,
      @NonNull ImageButton libraryHome, @NonNull RelativeLayout libraryOptionsLayout,
      @NonNull ListView libraryOptionsList, @NonNull SearchView librarySearch,
      @NonNull RelativeLayout libraryWait, @NonNull ProgressBar libraryWaitProgressBar,
      @NonNull CustomSwipeToRefresh librayRefreshLayout, @NonNull ImageButton libsetting,
      @Nullable FrameLayout mainFrameLayout, @NonNull ImageBadgeView notificationView,
      @NonNull NavigationView nvView, @NonNull SegmentedGroup switchDownload,
      @NonNull RadioButton switchDownloadAll, @NonNull RadioButton switchDownloaded,
      @Nullable ImageView toolActivate, @Nullable RelativeLayout toolActivateLayout,
      @NonNull ImageView toolBook, @NonNull RelativeLayout toolBookLayout,
      @Nullable ImageView toolNote, @NonNull RelativeLayout toolNoteLayout,
      @NonNull View toolSearch, @Nullable RelativeLayout toolSearchLayout, @NonNull View view) {
    this.root = rootView;
    this.appBar = appBar;
    this.libraryDrawer = libraryDrawer;
    this.libraryDrawerOpen = libraryDrawerOpen;
    this.libraryFooter = libraryFooter;
    this.libraryFrameLayout = libraryFrameLayout;
    this.libraryHome = libraryHome;
    this.libraryOptionsLayout = libraryOptionsLayout;
    this.libraryOptionsList = libraryOptionsList;
    this.librarySearch = librarySearch;
    this.libraryWait = libraryWait;
    this.libraryWaitProgressBar = libraryWaitProgressBar;
    this.librayRefreshLayout = librayRefreshLayout;
    this.libsetting = libsetting;
    this.mainFrameLayout = mainFrameLayout;
    this.notificationView = notificationView;
    this.nvView = nvView;
    this.switchDownload = switchDownload;
    this.switchDownloadAll = switchDownloadAll;
    this.switchDownloaded = switchDownloaded;
    this.toolActivate = toolActivate;
    this.toolActivateLayout = toolActivateLayout;
    this.toolBook = toolBook;
    this.toolBookLayout = toolBookLayout;
    this.toolNote = toolNote;
    this.toolNoteLayout = toolNoteLayout;
    this.toolSearch = toolSearch;
    this.toolSearchLayout = toolSearchLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same object that was passed to bind as rootView.
    return root;
  }

  @NonNull
  public static ContainerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root
    // element's own layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root and never
    // the parent; a given parent is used only to generate layout params.
    View root = inflater.inflate(R.layout.container_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; the child is added before bind
      // runs, so a bind failure leaves it already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // A successful pass returns from inside this block, so control only reaches the code after it
    // when a required lookup broke out.
    missingId: {
      id = R.id.app_bar;
      // ViewBindings.findChildViewById searches the view tree under rootView and returns null when
      // no view there has this id.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast runs only after app_bar was found; a root that is not a DrawerLayout throws
      // ClassCastException here instead of the missing-view exception.
      DrawerLayout libraryDrawer = (DrawerLayout) rootView;

      id = R.id.library_drawer_open;
      ImageView libraryDrawerOpen = ViewBindings.findChildViewById(rootView, id);
      if (libraryDrawerOpen == null) {
        break missingId;
      }

      id = R.id.library_footer;
      RelativeLayout libraryFooter = ViewBindings.findChildViewById(rootView, id);
      if (libraryFooter == null) {
        break missingId;
      }

      id = R.id.library_frameLayout;
      FrameLayout libraryFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryFrameLayout == null) {
        break missingId;
      }

      id = R.id.libraryHome;
      ImageButton libraryHome = ViewBindings.findChildViewById(rootView, id);
      if (libraryHome == null) {
        break missingId;
      }

      id = R.id.library_options_layout;
      RelativeLayout libraryOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (libraryOptionsLayout == null) {
        break missingId;
      }

      id = R.id.library_options_list;
      ListView libraryOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (libraryOptionsList == null) {
        break missingId;
      }

      id = R.id.library_search;
      SearchView librarySearch = ViewBindings.findChildViewById(rootView, id);
      if (librarySearch == null) {
        break missingId;
      }

      id = R.id.library_wait;
      RelativeLayout libraryWait = ViewBindings.findChildViewById(rootView, id);
      if (libraryWait == null) {
        break missingId;
      }

      id = R.id.library_wait_progressBar;
      ProgressBar libraryWaitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (libraryWaitProgressBar == null) {
        break missingId;
      }

      id = R.id.librayRefreshLayout;
      CustomSwipeToRefresh librayRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (librayRefreshLayout == null) {
        break missingId;
      }

      id = R.id.libsetting;
      ImageButton libsetting = ViewBindings.findChildViewById(rootView, id);
      if (libsetting == null) {
        break missingId;
      }

      id = R.id.mainFrameLayout;
      // No null check follows, so a layout without this id still binds and mainFrameLayout stays
      // null.
      FrameLayout mainFrameLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.notificationView;
      ImageBadgeView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.nvView;
      NavigationView nvView = ViewBindings.findChildViewById(rootView, id);
      if (nvView == null) {
        break missingId;
      }

      id = R.id.switch_download;
      SegmentedGroup switchDownload = ViewBindings.findChildViewById(rootView, id);
      if (switchDownload == null) {
        break missingId;
      }

      id = R.id.switch_download_all;
      RadioButton switchDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (switchDownloadAll == null) {
        break missingId;
      }

      id = R.id.switch_downloaded;
      RadioButton switchDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (switchDownloaded == null) {
        break missingId;
      }

      id = R.id.tool_activate;
      // tool_activate and tool_activate_layout are both optional, unlike the required tool_book
      // pair that follows.
      ImageView toolActivate = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tool_activate_layout;
      RelativeLayout toolActivateLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tool_book;
      ImageView toolBook = ViewBindings.findChildViewById(rootView, id);
      if (toolBook == null) {
        break missingId;
      }

      id = R.id.tool_book_layout;
      RelativeLayout toolBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBookLayout == null) {
        break missingId;
      }

      id = R.id.tool_note;
      // Optional, although the tool_note_layout lookup right after it is required.
      ImageView toolNote = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tool_note_layout;
      RelativeLayout toolNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolNoteLayout == null) {
        break missingId;
      }

      id = R.id.tool_search;
      View toolSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolSearch == null) {
        break missingId;
      }

      id = R.id.tool_search_layout;
      // Optional, although tool_search just above it is required.
      RelativeLayout toolSearchLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Every required reference is non-null by this point; the root is cast a second time, giving
      // the same object as libraryDrawer.
      return new ContainerListBinding((DrawerLayout) rootView, appBar, libraryDrawer,
          libraryDrawerOpen, libraryFooter, libraryFrameLayout, libraryHome, libraryOptionsLayout,
          libraryOptionsList, librarySearch, libraryWait, libraryWaitProgressBar,
          librayRefreshLayout, libsetting, mainFrameLayout, notificationView, nvView,
          switchDownload, switchDownloadAll, switchDownloaded, toolActivate, toolActivateLayout,
          toolBook, toolBookLayout, toolNote, toolNoteLayout, toolSearch, toolSearchLayout, view);
    }
    // Example: if app_bar through library_options_list are found but library_search is not, id
    // still holds R.id.library_search, and its full resource name in package:type/entry form is
    // looked up here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so the failing view can be
    // identified without a debugger.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
