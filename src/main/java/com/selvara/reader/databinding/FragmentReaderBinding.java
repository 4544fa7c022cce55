/*
 * Wraps the reader screen's inflated layout, whose root is a DrawerLayout, in one object. Its
 * final fields hold direct references to the child views, so callers look each view up once rather
 * than by id at every use. Callers get an instance from an inflate method, which inflates the
 * layout and passes the resulting view to bind. They can also call bind directly on a view already
 * inflated from that layout. bind resolves each child view in a fixed order and either passes all
 * of them to the private constructor or throws at the first one absent, so a returned binding
 * never holds a null field.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.google.android.material.navigation.NavigationView;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Instances are immutable because every field is final and set once by the private constructor,
 * which only bind calls. A binding therefore reflects the view tree as it was when bind ran and
 * does not follow later removals or replacements of views.
 */
public final class FragmentReaderBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot. bind sets this field and readerDrawer from the same
   * rootView, so both refer to one DrawerLayout object.
   */
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final ProgressBar bookIndexProgressBar;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final ImageButton bookmarkIcon;

  @NonNull
  public final ImageView cancelButton;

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

  /**
   * Two separate web views are required, this WebView and the HorizontalWebView below. bind fails
   * if either is absent from the layout, even when a caller uses only one.
   */
  @NonNull
  public final WebView fragmentReaderContainer;

  /**
   * Typed as HorizontalWebView rather than WebView, so callers can reach that class's own methods
   * without a cast.
   */
  @NonNull
  public final HorizontalWebView fragmentReaderContaineradv;

  @NonNull
  public final ImageButton highlight;

  @NonNull
  public final ImageButton highlightClose;

  @NonNull
  public final ZoomageView myimage;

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
   * Not found by a child lookup. bind casts rootView itself to DrawerLayout, so this is the same
   * object that getRoot returns.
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
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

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
  public final TextView toolboxOpen;

  @NonNull
  public final LinearLayout toolboxOpenlayout;

  @NonNull
  public final RelativeLayout toolboxlayout;

  @NonNull
  public final ImageButton underlinepen;

  @NonNull
  public final ImageButton underlinepencil;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The parameter order must match the argument list at the end of bind exactly. Many parameters
   * share a type, such as the several TextView and ImageButton ones, so a swapped pair would still
   * compile but store the wrong view in a field.
   */
  private FragmentReaderBinding(@NonNull DrawerLayout root,
      @NonNull ProgressBar bookIndexProgressBar, @NonNull TextView bookTitle,
      @NonNull ImageButton bookmarkIcon, @NonNull ImageView cancelButton,
      @NonNull ImageButton copyClose, @NonNull ImageButton copyToNote,
      @NonNull ImageView coverImageMain, @NonNull ImageView customActionNav,
      @NonNull RelativeLayout downarrowActionbar, @NonNull ImageButton downarrowImage,
      @NonNull ImageButton eraseclose, @NonNull ImageButton erasespan,
      @NonNull WebView fragmentReaderContainer, @NonNull HorizontalWebView fragmentReaderContaineradv,
      @NonNull ImageButton highlight, @NonNull ImageButton highlightClose,
      @NonNull ZoomageView myimage, @NonNull ImageView nextPage,
      @NonNull RelativeLayout nextPageLayout, @NonNull TextView nextPageText,
      @NonNull ImageView nextPageTriangle, @NonNull NavigationView nvView,
      @NonNull ImageButton opennote, @NonNull TextView pageInfo, @NonNull TextView pageSlideinfo,
      @NonNull ImageButton penClose, @NonNull ImageButton pencilClose, @NonNull ImageView previousPage,
      @NonNull RelativeLayout previousPageLayout, @NonNull TextView previousPageText,
      @NonNull ImageView previousPageTriangle, @NonNull DrawerLayout readerDrawer,
      @NonNull ProgressBar readerProgress, @NonNull FrameLayout readingPage,
      @NonNull RelativeLayout relativeLayout4, @NonNull TextView textView10,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull SeekBar titleProgress,
      @NonNull RelativeLayout toolBoxBar, @NonNull TextView toolTipMessege,
      @NonNull ImageButton toolboxClose, @NonNull TextView toolboxOpen,
      @NonNull LinearLayout toolboxOpenlayout, @NonNull RelativeLayout toolboxlayout,
      @NonNull ImageButton underlinepen, @NonNull ImageButton underlinepencil) {
    // Plain field assignment with no checks. The @NonNull annotations document the contract but do
    // not enforce it at run time.
    this.root = root;
    this.bookIndexProgressBar = bookIndexProgressBar;
    this.bookTitle = bookTitle;
    this.bookmarkIcon = bookmarkIcon;
    this.cancelButton = cancelButton;
    this.copyClose = copyClose;
    this.copyToNote = copyToNote;
    this.coverImageMain = coverImageMain;
    this.customActionNav = customActionNav;
    this.downarrowActionbar = downarrowActionbar;
    this.downarrowImage = downarrowImage;
    this.eraseclose = eraseclose;
    this.erasespan = erasespan;
    this.fragmentReaderContainer = fragmentReaderContainer;
    this.fragmentReaderContaineradv = fragmentReaderContaineradv;
    this.highlight = highlight;
    this.highlightClose = highlightClose;
    this.myimage = myimage;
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
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.titleProgress = titleProgress;
    this.toolBoxBar = toolBoxBar;
    this.toolTipMessege = toolTipMessege;
    this.toolboxClose = toolboxClose;
    this.toolboxOpen = toolboxOpen;
    this.toolboxOpenlayout = toolboxOpenlayout;
    this.toolboxlayout = toolboxlayout;
    this.underlinepen = underlinepen;
    this.underlinepencil = underlinepencil;
  }

  /**
   * Returns the same DrawerLayout that was handed to bind. Adding it to a hierarchy acts on the
   * live views that the other fields point to.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  /**
   * Overload for when no parent is known. It delegates with a null parent and no attaching, so the
   * root is left detached and gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout
    // parameters suited to that parent's type. Attaching is done separately below because
    // LayoutInflater.inflate returns the parent, not the inflated view, when it attaches; bind
    // needs the inflated root.
    View root = inflater.inflate(R.layout.fragment_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the view is already in the parent's hierarchy when the
    // lookups run. If a lookup throws, the root stays attached to the parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from the same layout, not only those made by inflate. rootView must
   * be a DrawerLayout, since it is cast to one, and must contain a descendant of the declared type
   * for each id checked here.
   */
  @NonNull
  public static FragmentReaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing leaves the block
    // with its id, which is reported below.
    int id;
    // The labelled block replaces a chain of nested ifs. Each break jumps straight to the code
    // after the block, carrying whatever id was assigned last. Falling through every check reaches
    // the return inside the block.
    missingId: {
      // Each id is written to the shared variable before its lookup, so on a break the variable
      // names the view that failed. For example, if the progress bar is found but book_title is
      // not, id still holds R.id.book_title at the next break and the exception names book_title.
      // A lookup added without its own assignment would report the previous id.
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

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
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

      // findChildViewById searches each child of rootView at any depth, not only direct children.
      // Nesting inside the layout can therefore change without touching this method.
      id = R.id.fragment_reader_container;
      WebView fragmentReaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReaderContainer == null) {
        break missingId;
      }

      // A view with the right id but the wrong class is not reported as missing. For example, a
      // plain WebView here would make the typed assignment fail with a ClassCastException instead.
      id = R.id.fragment_reader_containeradv;
      HorizontalWebView fragmentReaderContaineradv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReaderContaineradv == null) {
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

      id = R.id.myimage;
      ZoomageView myimage = ViewBindings.findChildViewById(rootView, id);
      if (myimage == null) {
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

      // NavigationView comes from the Material Components library. Like every other view here it
      // is required, so a layout without it cannot be bound by this class.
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

      // This step does no lookup and cannot break out, because the root view itself is used. If
      // rootView is some other type, the cast throws ClassCastException rather than reporting a
      // missing id.
      DrawerLayout readerDrawer = (DrawerLayout) rootView;

      // Checks resume after the root cast and keep the same assign-then-look-up pattern. The order
      // of lookups only decides which id is reported first when several are absent.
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

      // The numbered text views are checked in the order their names sort as strings, so
      // textView10 comes before textView5. This only changes which id is reported when more than
      // one is missing.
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

      // The type here must be SeekBar. A layout that used a plain ProgressBar under this id would
      // fail at this assignment with a ClassCastException, since SeekBar extends ProgressBar and
      // not the reverse.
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
      TextView toolboxOpen = ViewBindings.findChildViewById(rootView, id);
      if (toolboxOpen == null) {
        break missingId;
      }

      id = R.id.toolboxOpenlayout;
      LinearLayout toolboxOpenlayout = ViewBindings.findChildViewById(rootView, id);
      if (toolboxOpenlayout == null) {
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

      // Last check. Reaching the return below means every lookup succeeded, so all constructor
      // arguments are non-null.
      id = R.id.underlinepencil;
      ImageButton underlinepencil = ViewBindings.findChildViewById(rootView, id);
      if (underlinepencil == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one stored in readerDrawer, so root and
      // readerDrawer end up as the same object. Arguments are positional and must line up with the
      // constructor's parameters one for one.
      return new FragmentReaderBinding((DrawerLayout) rootView, bookIndexProgressBar, bookTitle,
          bookmarkIcon, cancelButton, copyClose, copyToNote, coverImageMain, customActionNav,
          downarrowActionbar, downarrowImage, eraseclose, erasespan, fragmentReaderContainer,
          fragmentReaderContaineradv, highlight, highlightClose, myimage, nextPage, nextPageLayout,
          nextPageText, nextPageTriangle, nvView, opennote, pageInfo, pageSlideinfo, penClose,
          pencilClose, previousPage, previousPageLayout, previousPageText, previousPageTriangle,
          readerDrawer, readerProgress, readingPage, relativeLayout4, textView10, textView5,
          textView6, textView7, textView8, textView9, titleProgress, toolBoxBar, toolTipMessege,
          toolboxClose, toolboxOpen, toolboxOpenlayout, toolboxlayout, underlinepen, underlinepencil);
    }
    // Only reached through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, which ends in id/book_title for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the name of the first missing view. Nothing catches it
    // here, so both inflate methods and any direct caller of bind receive it unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
