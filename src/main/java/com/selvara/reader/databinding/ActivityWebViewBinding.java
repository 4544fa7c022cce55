/*
 * Binds the views of the activity_web_view layout to typed final fields, so callers can reach each
 * view without repeated lookups. Callers start from one of the inflate overloads, which inflate
 * the layout and hand its root to bind, or they call bind directly on a view that already holds
 * that layout. bind looks up every required id in a fixed order and stops at the first absent one,
 * throwing with that id's resource name. Otherwise it passes all the found views to the private
 * constructor. The root is a DrawerLayout and is exposed twice, through getRoot and through
 * readerDrawer.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind stores this same object in
   * readerDrawer, so both references always point at one DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind passes in only lookups
   * that were non-null, so no field is null on a returned binding.
   */
  @NonNull
  public final ProgressBar bookIndexProgressBar;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ImageButton bookmarkIcon;

  @NonNull
  public final ImageButton copyClose;

  @NonNull
  public final ImageButton copyToNote;

  @NonNull
  public final ImageView coverImageMain;

  @NonNull
  public final ImageView customActionNav;

  @NonNull
  public final RelativeLayout downarrowActionbar;

  @NonNull
  public final ImageButton downarrowImage;

  @NonNull
  public final ImageButton eraseclose;

  @NonNull
  public final ImageButton erasespan;

  @NonNull
  public final ImageButton highlight;

  @NonNull
  public final ImageButton highlightClose;

  @NonNull
  public final ImageView nextPage;

  @NonNull
  public final RelativeLayout nextPageLayout;

  @NonNull
  public final TextView nextPageText;

  @NonNull
  public final ImageView nextPageTriangle;

  @NonNull
  public final NavigationView nvView;

  @NonNull
  public final ImageButton opennote;

  @NonNull
  public final TextView pageInfo;

  @NonNull
  public final TextView pageSlideinfo;

  @NonNull
  public final ImageButton penClose;

  @NonNull
  public final ImageButton pencilClose;

  @NonNull
  public final ImageView previousPage;

  @NonNull
  public final RelativeLayout previousPageLayout;

  @NonNull
  public final TextView previousPageText;

  @NonNull
  public final ImageView previousPageTriangle;

  /**
   * This field is not looked up by id. bind casts the root view itself into it, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final DrawerLayout readerDrawer;

  @NonNull
  public final ProgressBar readerProgress;

  @NonNull
  public final FrameLayout readingPage;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final SeekBar titleProgress;

  @NonNull
  public final RelativeLayout toolBoxBar;

  @NonNull
  public final TextView toolTipMessege;

  @NonNull
  public final ImageButton toolboxClose;

  @NonNull
  public final ImageButton toolboxOpen;

  @NonNull
  public final RelativeLayout toolboxlayout;

  @NonNull
  public final ImageButton underlinepen;

  @NonNull
  public final ImageButton underlinepencil;

  /**
   * Typed as the SDK's HorizontalWebView, so the element with id webview must be that class or a
   * subclass. A view of another class under this id would fail with a ClassCastException when bind
   * assigns the lookup result.
   */
  @NonNull
  public final HorizontalWebView webview;

  @NonNull
  public final HorizontalWebView webviewdummy;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Arguments arrive
   * in the same order as the field declarations, and readerDrawer is the same object as rootView.
   */
  private ActivityWebViewBinding(@NonNull DrawerLayout rootView,
      @NonNull ProgressBar bookIndexProgressBar, @NonNull TextView bookTitle,
      @NonNull ImageButton bookmarkIcon, @NonNull ImageButton copyClose,
      @NonNull ImageButton copyToNote, @NonNull ImageView coverImageMain,
      @NonNull ImageView customActionNav, @NonNull RelativeLayout downarrowActionbar,
      @NonNull ImageButton downarrowImage, @NonNull ImageButton eraseclose,
      @NonNull ImageButton erasespan, @NonNull ImageButton highlight,
      @NonNull ImageButton highlightClose, @NonNull ImageView nextPage,
      @NonNull RelativeLayout nextPageLayout, @NonNull TextView nextPageText,
      @NonNull ImageView nextPageTriangle, @NonNull NavigationView nvView,
      @NonNull ImageButton opennote, @NonNull TextView pageInfo, @NonNull TextView pageSlideinfo,
      @NonNull ImageButton penClose, @NonNull ImageButton pencilClose,
      @NonNull ImageView previousPage, @NonNull RelativeLayout previousPageLayout,
      @NonNull TextView previousPageText, @NonNull ImageView previousPageTriangle,
      @NonNull DrawerLayout readerDrawer, @NonNull ProgressBar readerProgress,
      @NonNull FrameLayout readingPage, @NonNull RelativeLayout relativeLayout4,
      @NonNull TextView textView10, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView9, @NonNull SeekBar titleProgress,
      @NonNull RelativeLayout toolBoxBar, @NonNull TextView toolTipMessege,
      @NonNull ImageButton toolboxClose, @NonNull ImageButton toolboxOpen,
      @NonNull RelativeLayout toolboxlayout, @NonNull ImageButton underlinepen,
      @NonNull ImageButton underlinepencil, @NonNull HorizontalWebView webview,
      @NonNull HorizontalWebView webviewdummy) {
    // Plain assignments with no checks; the non-null guarantee is enforced earlier, by bind, not
    // here.
    this.rootView = rootView;
    this.bookIndexProgressBar = bookIndexProgressBar;
    this.bookTitle = bookTitle;
    this.bookmarkIcon = bookmarkIcon;
    this.copyClose = copyClose;
    this.copyToNote = copyToNote;
    this.coverImageMain = coverImageMain;
    this.customActionNav = customActionNav;
    this.downarrowActionbar = downarrowActionbar;
    this.downarrowImage = downarrowImage;
    this.eraseclose = eraseclose;
    this.erasespan = erasespan;
    this.highlight = highlight;
    this.highlightClose = highlightClose;
    this.nextPage = nextPage;
    this.nextPageLayout = nextPageLayout;
    this.nextPageText = nextPageText;
    this.nextPageTriangle = nextPageTriangle;
    this.nvView = nvView;
    this.opennote = opennote;
    this.pageInfo = pageInfo;
    this.pageSlideinfo = pageSlideinfo;
    this.penClose = penClose;
    this.pencilClose = pencilClose;
    this.previousPage = previousPage;
    this.previousPageLayout = previousPageLayout;
    this.previousPageText = previousPageText;
    this.previousPageTriangle = previousPageTriangle;
    this.readerDrawer = readerDrawer;
    this.readerProgress = readerProgress;
    this.readingPage = readingPage;
    this.relativeLayout4 = relativeLayout4;
    this.textView10 = textView10;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.titleProgress = titleProgress;
    this.toolBoxBar = toolBoxBar;
    this.toolTipMessege = toolTipMessege;
    this.toolboxClose = toolboxClose;
    this.toolboxOpen = toolboxOpen;
    this.toolboxlayout = toolboxlayout;
    this.underlinepen = underlinepen;
    this.underlinepencil = underlinepencil;
    this.webview = webview;
    this.webviewdummy = webviewdummy;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, so callers get the drawer methods
   * without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent set to false, so the null parent is never dereferenced and the
    // returned root is attached to nothing.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is then
   * dereferenced.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when a parent is given. The parent still supplies
    // layout params for the root, and attaching is done separately below, so the inflated root
    // reaches bind rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child. This happens before bind, so a
      // missing view is only reported after the root is already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds the activity_web_view hierarchy, not only one from
   * inflate. The root must be a DrawerLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried. After a break it names the view that was missing, which is
    // how the error message below identifies it.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out to the throw, and only
    // the return at the end leaves the method normally. Example: if book_title is absent, the
    // first lookup succeeds, id becomes R.id.book_title, the second lookup returns null, and
    // control jumps past the block with that id still set.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent, only the first in this
      // order is reported.
      id = R.id.book_index_progressBar;
      ProgressBar bookIndexProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookIndexProgressBar == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_icon;
      ImageButton bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.copyClose;
      ImageButton copyClose = ViewBindings.findChildViewById(rootView, id);
      if (copyClose == null) {
        break missingId;
      }

      id = R.id.copyToNote;
      ImageButton copyToNote = ViewBindings.findChildViewById(rootView, id);
      if (copyToNote == null) {
        break missingId;
      }

      id = R.id.cover_image_main;
      ImageView coverImageMain = ViewBindings.findChildViewById(rootView, id);
      if (coverImageMain == null) {
        break missingId;
      }

      id = R.id.custom_action_nav;
      ImageView customActionNav = ViewBindings.findChildViewById(rootView, id);
      if (customActionNav == null) {
        break missingId;
      }

      id = R.id.downarrow_actionbar;
      RelativeLayout downarrowActionbar = ViewBindings.findChildViewById(rootView, id);
      if (downarrowActionbar == null) {
        break missingId;
      }

      id = R.id.downarrow_image;
      ImageButton downarrowImage = ViewBindings.findChildViewById(rootView, id);
      if (downarrowImage == null) {
        break missingId;
      }

      id = R.id.eraseclose;
      ImageButton eraseclose = ViewBindings.findChildViewById(rootView, id);
      if (eraseclose == null) {
        break missingId;
      }

      id = R.id.erasespan;
      ImageButton erasespan = ViewBindings.findChildViewById(rootView, id);
      if (erasespan == null) {
        break missingId;
      }

      id = R.id.highlight;
      ImageButton highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.highlightClose;
      ImageButton highlightClose = ViewBindings.findChildViewById(rootView, id);
      if (highlightClose == null) {
        break missingId;
      }

      id = R.id.next_page;
      ImageView nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.next_page_layout;
      RelativeLayout nextPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPageLayout == null) {
        break missingId;
      }

      id = R.id.next_page_text;
      TextView nextPageText = ViewBindings.findChildViewById(rootView, id);
      if (nextPageText == null) {
        break missingId;
      }

      id = R.id.next_page_triangle;
      ImageView nextPageTriangle = ViewBindings.findChildViewById(rootView, id);
      if (nextPageTriangle == null) {
        break missingId;
      }

      id = R.id.nvView;
      NavigationView nvView = ViewBindings.findChildViewById(rootView, id);
      if (nvView == null) {
        break missingId;
      }

      id = R.id.opennote;
      ImageButton opennote = ViewBindings.findChildViewById(rootView, id);
      if (opennote == null) {
        break missingId;
      }

      id = R.id.page_info;
      TextView pageInfo = ViewBindings.findChildViewById(rootView, id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.page_slideinfo;
      TextView pageSlideinfo = ViewBindings.findChildViewById(rootView, id);
      if (pageSlideinfo == null) {
        break missingId;
      }

      id = R.id.penClose;
      ImageButton penClose = ViewBindings.findChildViewById(rootView, id);
      if (penClose == null) {
        break missingId;
      }

      id = R.id.pencilClose;
      ImageButton pencilClose = ViewBindings.findChildViewById(rootView, id);
      if (pencilClose == null) {
        break missingId;
      }

      id = R.id.previous_page;
      ImageView previousPage = ViewBindings.findChildViewById(rootView, id);
      if (previousPage == null) {
        break missingId;
      }

      id = R.id.previous_page_layout;
      RelativeLayout previousPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (previousPageLayout == null) {
        break missingId;
      }

      id = R.id.previous_page_text;
      TextView previousPageText = ViewBindings.findChildViewById(rootView, id);
      if (previousPageText == null) {
        break missingId;
      }

      id = R.id.previous_page_triangle;
      ImageView previousPageTriangle = ViewBindings.findChildViewById(rootView, id);
      if (previousPageTriangle == null) {
        break missingId;
      }

      // readerDrawer is the root itself, not the result of a search. This cast sits between
      // lookups, so a root that is not a DrawerLayout is only detected here if all the earlier
      // lookups succeeded.
      DrawerLayout readerDrawer = (DrawerLayout) rootView;

      id = R.id.reader_progress;
      ProgressBar readerProgress = ViewBindings.findChildViewById(rootView, id);
      if (readerProgress == null) {
        break missingId;
      }

      id = R.id.readingPage;
      FrameLayout readingPage = ViewBindings.findChildViewById(rootView, id);
      if (readingPage == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.titleProgress;
      SeekBar titleProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleProgress == null) {
        break missingId;
      }

      id = R.id.tool_box_bar;
      RelativeLayout toolBoxBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBoxBar == null) {
        break missingId;
      }

      id = R.id.tool_tip_messege;
      TextView toolTipMessege = ViewBindings.findChildViewById(rootView, id);
      if (toolTipMessege == null) {
        break missingId;
      }

      id = R.id.toolboxClose;
      ImageButton toolboxClose = ViewBindings.findChildViewById(rootView, id);
      if (toolboxClose == null) {
        break missingId;
      }

      id = R.id.toolboxOpen;
      ImageButton toolboxOpen = ViewBindings.findChildViewById(rootView, id);
      if (toolboxOpen == null) {
        break missingId;
      }

      id = R.id.toolboxlayout;
      RelativeLayout toolboxlayout = ViewBindings.findChildViewById(rootView, id);
      if (toolboxlayout == null) {
        break missingId;
      }

      id = R.id.underlinepen;
      ImageButton underlinepen = ViewBindings.findChildViewById(rootView, id);
      if (underlinepen == null) {
        break missingId;
      }

      id = R.id.underlinepencil;
      ImageButton underlinepencil = ViewBindings.findChildViewById(rootView, id);
      if (underlinepencil == null) {
        break missingId;
      }

      // The two HorizontalWebView lookups come last, so they are checked only after every other id
      // has been found.
      id = R.id.webview;
      HorizontalWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webviewdummy;
      HorizontalWebView webviewdummy = ViewBindings.findChildViewById(rootView, id);
      if (webviewdummy == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // argument, giving the same object as readerDrawer.
      return new ActivityWebViewBinding((DrawerLayout) rootView, bookIndexProgressBar, bookTitle,
          bookmarkIcon, copyClose, copyToNote, coverImageMain, customActionNav, downarrowActionbar,
          downarrowImage, eraseclose, erasespan, highlight, highlightClose, nextPage,
          nextPageLayout, nextPageText, nextPageTriangle, nvView, opennote, pageInfo,
          pageSlideinfo, penClose, pencilClose, previousPage, previousPageLayout, previousPageText,
          previousPageTriangle, readerDrawer, readerProgress, readingPage, relativeLayout4,
          textView10, textView5, textView6, textView9, titleProgress, toolBoxBar, toolTipMessege,
          toolboxClose, toolboxOpen, toolboxlayout, underlinepen, underlinepencil, webview,
          webviewdummy);
    }
    // getResourceName gives the full package:type/entry form of the id, for example a name ending
    // in id/book_title. The local reuses the identifier missingId, which does not clash with the
    // label because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name. No binding is
    // returned, so a caller never holds a partially filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
