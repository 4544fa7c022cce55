/*
 * Gives typed access to the views of the fragment_web_view_search layout. Either inflate overload
 * builds the view tree from that layout and hands its root to bind. bind looks up each required
 * child by resource id and passes them all to the private constructor, so a binding exists only
 * once every view was found. The first id that finds nothing stops the lookups and becomes a
 * NullPointerException naming that id. The root must be a LinearLayout; it is stored both as the
 * value getRoot returns and as readerDrawer, and all fields are final, so a binding keeps the same
 * views for its whole life.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.google.android.material.navigation.NavigationView;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class FragmentWebViewSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree and the same object as readerDrawer; it stays private and is exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and non-null because bind passes a view only after its lookup
   * returned one. Callers can use them without null checks, provided the binding came from bind or
   * inflate.
   */
  @NonNull
  public final ImageView backfragment;

  @NonNull
  public final ProgressBar bookIndexProgressBar;

  @NonNull
  public final LinearLayout bookOpenRequest;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final ImageButton copyClose;

  @NonNull
  public final ImageButton copyToNote;

  @NonNull
  public final ImageView coverImageMain;

  @NonNull
  public final ImageView diagnalArrow;

  @NonNull
  public final RelativeLayout downarrowActionbar;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageButton eraseclose;

  @NonNull
  public final ImageButton erasespan;

  @NonNull
  public final ImageButton highlight;

  @NonNull
  public final ImageButton highlightClose;

  @NonNull
  public final ImageView innerNext;

  @NonNull
  public final ImageView innerPrevious;

  @NonNull
  public final ImageView nextPage;

  @NonNull
  public final RelativeLayout nextPageLayout;

  @NonNull
  public final TextView nextPageText;

  @NonNull
  public final ImageView nextPageTriangle;

  @NonNull
  public final ImageView nextRecycler;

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

  @NonNull
  public final ImageView previousRecycler;

  @NonNull
  public final TextView progressText;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the very object
   * getRoot returns, and a change made through one shows through the other.
   */
  @NonNull
  public final LinearLayout readerDrawer;

  @NonNull
  public final ProgressBar readerProgress;

  @NonNull
  public final FrameLayout readingPage;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout sadasd;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Typed as SeekBar rather than ProgressBar, so the layout entry under this id must be a SeekBar
   * or a subclass of it; a plain ProgressBar there would fail the cast in bind.
   */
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

  @NonNull
  public final RelativeLayout waitingLayout;

  /**
   * webview and webviewdummy share the HorizontalWebView type, so only their resource ids in bind
   * tell them apart; the constructor call would still compile if the two were swapped.
   */
  @NonNull
  public final HorizontalWebView webview;

  @NonNull
  public final HorizontalWebView webviewdummy;

  /**
   * Private, so bind is the only way in, and bind calls it only after every lookup succeeded. The
   * parameters are positional and many share a type, with thirteen TextViews and thirteen
   * ImageButtons, so any reorder here must be matched in the call at the end of bind, or views
   * land in the wrong fields with no compile error.
   */
  private FragmentWebViewSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backfragment, @NonNull ProgressBar bookIndexProgressBar,
      @NonNull LinearLayout bookOpenRequest, @NonNull TextView bookTitle,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull ImageButton copyClose,
      @NonNull ImageButton copyToNote, @NonNull ImageView coverImageMain,
      @NonNull ImageView diagnalArrow, @NonNull RelativeLayout downarrowActionbar,
      @NonNull ProgressBar downloadProgress, @NonNull ImageButton eraseclose,
      @NonNull ImageButton erasespan, @NonNull ImageButton highlight,
      @NonNull ImageButton highlightClose, @NonNull ImageView innerNext,
      @NonNull ImageView innerPrevious, @NonNull ImageView nextPage,
      @NonNull RelativeLayout nextPageLayout, @NonNull TextView nextPageText,
      @NonNull ImageView nextPageTriangle, @NonNull ImageView nextRecycler,
      @NonNull NavigationView nvView, @NonNull ImageButton opennote, @NonNull TextView pageInfo,
      @NonNull TextView pageSlideinfo, @NonNull ImageButton penClose,
      @NonNull ImageButton pencilClose, @NonNull ImageView previousPage,
      @NonNull RelativeLayout previousPageLayout, @NonNull TextView previousPageText,
      @NonNull ImageView previousPageTriangle, @NonNull ImageView previousRecycler,
      @NonNull TextView progressText, @NonNull LinearLayout readerDrawer,
      @NonNull ProgressBar readerProgress, @NonNull FrameLayout readingPage,
      @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout sadasd,
      @NonNull TextView textView10, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull SeekBar titleProgress, @NonNull RelativeLayout toolBoxBar,
      @NonNull TextView toolTipMessege, @NonNull ImageButton toolboxClose,
      @NonNull ImageButton toolboxOpen, @NonNull RelativeLayout toolboxlayout,
      @NonNull ImageButton underlinepen, @NonNull ImageButton underlinepencil,
      @NonNull RelativeLayout waitingLayout, @NonNull HorizontalWebView webview,
      @NonNull HorizontalWebView webviewdummy) {
    // Plain copies with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.backfragment = backfragment;
    this.bookIndexProgressBar = bookIndexProgressBar;
    this.bookOpenRequest = bookOpenRequest;
    this.bookTitle = bookTitle;
    this.coordinatorlayout = coordinatorlayout;
    this.copyClose = copyClose;
    this.copyToNote = copyToNote;
    this.coverImageMain = coverImageMain;
    this.diagnalArrow = diagnalArrow;
    this.downarrowActionbar = downarrowActionbar;
    this.downloadProgress = downloadProgress;
    this.eraseclose = eraseclose;
    this.erasespan = erasespan;
    this.highlight = highlight;
    this.highlightClose = highlightClose;
    this.innerNext = innerNext;
    this.innerPrevious = innerPrevious;
    this.nextPage = nextPage;
    this.nextPageLayout = nextPageLayout;
    this.nextPageText = nextPageText;
    this.nextPageTriangle = nextPageTriangle;
    this.nextRecycler = nextRecycler;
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
    this.previousRecycler = previousRecycler;
    this.progressText = progressText;
    // Receives the same reference that was stored in rootView above.
    this.readerDrawer = readerDrawer;
    this.readerProgress = readerProgress;
    this.readingPage = readingPage;
    this.relativeLayout4 = relativeLayout4;
    this.sadasd = sadasd;
    this.textView10 = textView10;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.titleProgress = titleProgress;
    this.toolBoxBar = toolBoxBar;
    this.toolTipMessege = toolTipMessege;
    this.toolboxClose = toolboxClose;
    this.toolboxOpen = toolboxOpen;
    this.toolboxlayout = toolboxlayout;
    this.underlinepen = underlinepen;
    this.underlinepencil = underlinepencil;
    this.waitingLayout = waitingLayout;
    this.webview = webview;
    this.webviewdummy = webviewdummy;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers get the LinearLayout
   * API without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind; for a binding made by inflate, that is the layout's
    // own root, never the parent passed in.
    return rootView;
  }

  @NonNull
  public static FragmentWebViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the
    // layout_ attributes on the layout's root are not applied; the caller must attach the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because with true LayoutInflater would return the
    // parent instead of the layout's root, and bind would then search the wrong tree. The parent
    // is still passed so the root's layout parameters are generated from it.
    View root = inflater.inflate(R.layout.fragment_web_view_search, parent, false);
    // A true flag needs a non-null parent; with null, the addView call throws NullPointerException
    // before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before binding, so a failed bind leaves it attached even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts near the end throw ClassCastException even after
   * every lookup has passed.
   */
  @NonNull
  public static FragmentWebViewSearchBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block with its id.
    int id;
    // The label has the same name as the String declared after the block; Java keeps labels and
    // variables in separate namespaces, so they do not clash. Every break leaves the block with id
    // set to the lookup that failed.
    missingId: {
      // id is written before each lookup so that a break carries the failing id out of the block.
      // If backfragment, book_index_progressBar and bookOpenRequest exist but book_title does not,
      // the fourth check breaks with id equal to R.id.book_title, and the later lookups never run.
      id = R.id.backfragment;
      // findChildViewById searches the descendants of rootView but not rootView itself, and its
      // result is cast to the declared type. A view of the wrong class under this id throws
      // ClassCastException here instead of breaking out.
      ImageView backfragment = ViewBindings.findChildViewById(rootView, id);
      if (backfragment == null) {
        break missingId;
      }

      id = R.id.book_index_progressBar;
      ProgressBar bookIndexProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookIndexProgressBar == null) {
        break missingId;
      }

      id = R.id.bookOpenRequest;
      LinearLayout bookOpenRequest = ViewBindings.findChildViewById(rootView, id);
      if (bookOpenRequest == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      // The order of these lookups matters only when several ids are missing: the exception names
      // whichever comes first, so a report naming one id does not mean the rest were found.
      id = R.id.coordinatorlayout;
      CoordinatorLayout coordinatorlayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorlayout == null) {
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

      id = R.id.diagnal_arrow;
      ImageView diagnalArrow = ViewBindings.findChildViewById(rootView, id);
      if (diagnalArrow == null) {
        break missingId;
      }

      id = R.id.downarrow_actionbar;
      RelativeLayout downarrowActionbar = ViewBindings.findChildViewById(rootView, id);
      if (downarrowActionbar == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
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

      id = R.id.inner_next;
      ImageView innerNext = ViewBindings.findChildViewById(rootView, id);
      if (innerNext == null) {
        break missingId;
      }

      id = R.id.inner_previous;
      ImageView innerPrevious = ViewBindings.findChildViewById(rootView, id);
      if (innerPrevious == null) {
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

      id = R.id.next_recycler;
      ImageView nextRecycler = ViewBindings.findChildViewById(rootView, id);
      if (nextRecycler == null) {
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

      id = R.id.previous_recycler;
      ImageView previousRecycler = ViewBindings.findChildViewById(rootView, id);
      if (previousRecycler == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root's own id could never be matched by findChildViewById, which looks only below the
      // root, so the root is cast directly. No null check is needed, and a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout readerDrawer = (LinearLayout) rootView;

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

      id = R.id.sadasd;
      RelativeLayout sadasd = ViewBindings.findChildViewById(rootView, id);
      if (sadasd == null) {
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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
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

      id = R.id.waitingLayout;
      RelativeLayout waitingLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLayout == null) {
        break missingId;
      }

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

      // Reached only when no check broke out, so every argument is non-null. The argument order
      // mirrors the constructor's parameter list and must stay in step with it.
      return new FragmentWebViewSearchBinding((LinearLayout) rootView, backfragment,
          bookIndexProgressBar, bookOpenRequest, bookTitle, coordinatorlayout, copyClose,
          copyToNote, coverImageMain, diagnalArrow, downarrowActionbar, downloadProgress,
          eraseclose, erasespan, highlight, highlightClose, innerNext, innerPrevious, nextPage,
          nextPageLayout, nextPageText, nextPageTriangle, nextRecycler, nvView, opennote, pageInfo,
          pageSlideinfo, penClose, pencilClose, previousPage, previousPageLayout, previousPageText,
          previousPageTriangle, previousRecycler, progressText, readerDrawer, readerProgress,
          readingPage, relativeLayout4, sadasd, textView10, textView5, textView6, textView7,
          textView8, textView9, titleProgress, toolBoxBar, toolTipMessege, toolboxClose,
          toolboxOpen, toolboxlayout, underlinepen, underlinepencil, waitingLayout, webview,
          webviewdummy);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full resource name,
    // so the message shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path; the caller gets this exception instead of a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
