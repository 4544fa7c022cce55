/*
 * Binds the drawer-based search list layout: inflate creates the tree from
 * R.layout.fragment_search_list, and bind collects its children into public fields. The root
 * DrawerLayout is exposed twice, through getRoot and through drawerLayout. Every lookup but one is
 * required and throws on a miss. resultData is looked up but may be null, so it is the only field
 * callers must null-check. bind stops at the first required view it cannot find and reports its
 * resource name.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.navigation.NavigationView;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the private root, set by cast rather than by lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final RecyclerView noResultRecyclerview;

  @NonNull
  public final LinearLayout noresultData;

  @NonNull
  public final NavigationView nvView;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it, so this view may
   * be absent from the inflated layout.
   */
  @Nullable
  public final CoordinatorLayout resultData;

  @NonNull
  public final RecyclerView resultSetList;

  @NonNull
  public final ImageView searchDrawer;

  @NonNull
  public final RelativeLayout searchHead;

  @NonNull
  public final TextView searchListStatus;

  @NonNull
  public final ImageView searchListStatusImage;

  @NonNull
  public final TextView searchResultStatus;

  @NonNull
  public final RelativeLayout searchScreen;

  @NonNull
  public final RelativeLayout statusScreen;

  @NonNull
  public final TextView textNoResult;

  @NonNull
  public final ProgressBar waitingImage;

  /**
   * resultData is the only parameter that may be null; every other view argument has passed a null
   * check in bind.
   */
  private FragmentSearchListBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView filterText,
      @NonNull RecyclerView noResultRecyclerview, @NonNull LinearLayout noresultData,
      @NonNull NavigationView nvView, @Nullable CoordinatorLayout resultData,
      @NonNull RecyclerView resultSetList, @NonNull ImageView searchDrawer,
      @NonNull RelativeLayout searchHead, @NonNull TextView searchListStatus,
      @NonNull ImageView searchListStatusImage, @NonNull TextView searchResultStatus,
      @NonNull RelativeLayout searchScreen, @NonNull RelativeLayout statusScreen,
      @NonNull TextView textNoResult, @NonNull ProgressBar waitingImage) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.filterText = filterText;
    this.noResultRecyclerview = noResultRecyclerview;
    this.noresultData = noresultData;
    this.nvView = nvView;
    this.resultData = resultData;
    this.resultSetList = resultSetList;
    this.searchDrawer = searchDrawer;
    this.searchHead = searchHead;
    this.searchListStatus = searchListStatus;
    this.searchListStatusImage = searchListStatusImage;
    this.searchResultStatus = searchResultStatus;
    this.searchScreen = searchScreen;
    this.statusScreen = statusScreen;
    this.textNoResult = textNoResult;
    this.waitingImage = waitingImage;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the same DrawerLayout as the drawerLayout field.
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any break, id holds the id of the lookup that failed, and the code after the block turns
    // it into the exception message.
    missingId: {
      // The root is itself the drawer, so it is cast rather than searched for; a root of another
      // type fails here with ClassCastException before any lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.no_result_recyclerview;
      RecyclerView noResultRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (noResultRecyclerview == null) {
        break missingId;
      }

      id = R.id.noresultData;
      LinearLayout noresultData = ViewBindings.findChildViewById(rootView, id);
      if (noresultData == null) {
        break missingId;
      }

      id = R.id.nvView;
      NavigationView nvView = ViewBindings.findChildViewById(rootView, id);
      if (nvView == null) {
        break missingId;
      }

      id = R.id.resultData;
      // No null check: a missing resultData leaves the field null and binding continues. Because
      // id is reassigned on the next line, resultData can never be the id reported in the
      // exception.
      CoordinatorLayout resultData = ViewBindings.findChildViewById(rootView, id);

      id = R.id.resultSetList;
      RecyclerView resultSetList = ViewBindings.findChildViewById(rootView, id);
      if (resultSetList == null) {
        break missingId;
      }

      id = R.id.search_drawer;
      ImageView searchDrawer = ViewBindings.findChildViewById(rootView, id);
      if (searchDrawer == null) {
        break missingId;
      }

      id = R.id.search_head;
      RelativeLayout searchHead = ViewBindings.findChildViewById(rootView, id);
      if (searchHead == null) {
        break missingId;
      }

      id = R.id.search_list_status;
      TextView searchListStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchListStatus == null) {
        break missingId;
      }

      id = R.id.search_list_status_image;
      ImageView searchListStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (searchListStatusImage == null) {
        break missingId;
      }

      id = R.id.search_result_status;
      TextView searchResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchResultStatus == null) {
        break missingId;
      }

      id = R.id.search_screen;
      RelativeLayout searchScreen = ViewBindings.findChildViewById(rootView, id);
      if (searchScreen == null) {
        break missingId;
      }

      id = R.id.status_screen;
      RelativeLayout statusScreen = ViewBindings.findChildViewById(rootView, id);
      if (statusScreen == null) {
        break missingId;
      }

      id = R.id.textNoResult;
      TextView textNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textNoResult == null) {
        break missingId;
      }

      id = R.id.waitingImage;
      // Last required lookup; for example, a layout missing both textNoResult and waitingImage
      // reports textNoResult, because lookups stop at the first miss.
      ProgressBar waitingImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingImage == null) {
        break missingId;
      }

      // The root is passed both as the private root and as drawerLayout, and resultData may be
      // null here.
      return new FragmentSearchListBinding((DrawerLayout) rootView, drawerLayout, filterText,
          noResultRecyclerview, noresultData, nvView, resultData, resultSetList, searchDrawer,
          searchHead, searchListStatus, searchListStatusImage, searchResultStatus, searchScreen,
          statusScreen, textNoResult, waitingImage);
    }
    // Only reached after a break, so id then names one of the required views, never resultData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
