/*
 * Holds typed references to the views of the activity_search layout, so callers can reach each
 * widget without their own findViewById calls and casts. Instances come only from bind, either
 * directly on an existing view tree or through inflate, which first builds the tree from the
 * layout resource and then hands its root to bind. bind looks up each id under the root in a fixed
 * order, stops at the first required view that is absent and throws with that view's resource
 * name, while five optional views are stored as null when absent. The root is a DrawerLayout and
 * is exposed both through getRoot and through the drawerLayout field.
 */
package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.google.android.material.navigation.NavigationView;

import org.angmarch.views.NiceSpinner;

/**
 * Immutable after construction: every field is final and set once in the private constructor.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same DrawerLayout object that bind also stores in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ScrollView bodyRoot;

  @NonNull
  public final TextView booleanView;

  @NonNull
  public final RelativeLayout customAction;

  /**
   * Not looked up by id: bind casts the root view to DrawerLayout and passes it here as well, so
   * this field and getRoot return one object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout fragmentFrame;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayoutFragment;

  @NonNull
  public final FrameLayout frameLayoutFragment2;

  @NonNull
  public final ImageView getlist;

  @NonNull
  public final RelativeLayout landScreen;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RecyclerView listViewHorizontal;

  @NonNull
  public final CardView methodFilter;

  /**
   * Nullable because bind reads navigationFrame without a null check, so it stays null when the
   * tree lacks that id and callers must check before use; nvView, proximityViewBoolean,
   * radioProximityValueBoolean and resultSetList follow the same rule.
   */
  @Nullable
  public final FrameLayout navigationFrame;

  /**
   * May be null, as bind records a missing nvView without failing.
   */
  @Nullable
  public final NavigationView nvView;

  @NonNull
  public final CardView proximityView;

  /**
   * May be null, unlike proximityView above, which bind requires.
   */
  @Nullable
  public final CardView proximityViewBoolean;

  @NonNull
  public final RadioButton radioAll;

  @NonNull
  public final RadioButton radioAnd;

  @NonNull
  public final RadioButton radioBoolean;

  @NonNull
  public final RadioButton radioExact;

  @NonNull
  public final RadioButton radioOr;

  /**
   * Required, unlike its boolean counterpart below, so it is never null in a bound instance.
   */
  @NonNull
  public final NiceSpinner radioProximityValue;

  @Nullable
  public final NiceSpinner radioProximityValueBoolean;

  @NonNull
  public final RadioGroup radioSearchArea;

  @NonNull
  public final RadioGroup radioSearchCriteria;

  @NonNull
  public final RadioButton radioSection;

  @NonNull
  public final RadioButton radioToc;

  /**
   * May be null; listViewHorizontal is the required RecyclerView, this one is not.
   */
  @Nullable
  public final RecyclerView resultSetList;

  @NonNull
  public final TextView searchArea;

  @NonNull
  public final CardView searchAreaFilter;

  @NonNull
  public final TextView searchAreaText;

  @NonNull
  public final ImageView searchBack;

  @NonNull
  public final SearchView searchBox;

  @NonNull
  public final RelativeLayout searchHead;

  @NonNull
  public final TextView searchListStatus;

  @NonNull
  public final ImageView searchListStatusImage;

  @NonNull
  public final RelativeLayout searchMethodWindow;

  @NonNull
  public final TextView searchResultStatus;

  @NonNull
  public final RelativeLayout searchScreen;

  @NonNull
  public final LinearLayout searchTextLayout;

  @NonNull
  public final RelativeLayout statusScreen;

  @NonNull
  public final Button submitSearch;

  @NonNull
  public final RelativeLayout suggestion;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final ProgressBar waitingImage;

  private ActivitySearchBinding(@NonNull DrawerLayout rootView, @NonNull ScrollView bodyRoot,
      @NonNull TextView booleanView, @NonNull RelativeLayout customAction,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout fragmentFrame,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayoutFragment,
      @NonNull FrameLayout frameLayoutFragment2, @NonNull ImageView getlist,
      @NonNull RelativeLayout landScreen, @NonNull ListView listView,
      @NonNull RecyclerView listViewHorizontal, @NonNull CardView methodFilter,
      @Nullable FrameLayout navigationFrame, @Nullable NavigationView nvView,
      @NonNull CardView proximityView, @Nullable CardView proximityViewBoolean,
      @NonNull RadioButton radioAll, @NonNull RadioButton radioAnd,
      @NonNull RadioButton radioBoolean, @NonNull RadioButton radioExact,
      @NonNull RadioButton radioOr, @NonNull NiceSpinner radioProximityValue,
      @Nullable NiceSpinner radioProximityValueBoolean, @NonNull RadioGroup radioSearchArea,
      @NonNull RadioGroup radioSearchCriteria, @NonNull RadioButton radioSection,
      @NonNull RadioButton radioToc, @Nullable RecyclerView resultSetList,
      @NonNull TextView searchArea, @NonNull CardView searchAreaFilter,
      @NonNull TextView searchAreaText, @NonNull ImageView searchBack,
      @NonNull SearchView searchBox, @NonNull RelativeLayout searchHead,
      @NonNull TextView searchListStatus, @NonNull ImageView searchListStatusImage,
      @NonNull RelativeLayout searchMethodWindow, @NonNull TextView searchResultStatus,
      @NonNull RelativeLayout searchScreen, @NonNull LinearLayout searchTextLayout,
      @NonNull RelativeLayout statusScreen, @NonNull Button submitSearch,
      @NonNull RelativeLayout suggestion, @NonNull TextView textFilter,
      @NonNull ProgressBar waitingImage) {
    this.rootView = rootView;
    this.bodyRoot = bodyRoot;
    this.booleanView = booleanView;
    this.customAction = customAction;
    this.drawerLayout = drawerLayout;
    this.fragmentFrame = fragmentFrame;
    this.frameLayout = frameLayout;
    this.frameLayoutFragment = frameLayoutFragment;
    this.frameLayoutFragment2 = frameLayoutFragment2;
    this.getlist = getlist;
    this.landScreen = landScreen;
    this.listView = listView;
    this.listViewHorizontal = listViewHorizontal;
    this.methodFilter = methodFilter;
    this.navigationFrame = navigationFrame;
    this.nvView = nvView;
    this.proximityView = proximityView;
    this.proximityViewBoolean = proximityViewBoolean;
    this.radioAll = radioAll;
    this.radioAnd = radioAnd;
    this.radioBoolean = radioBoolean;
    this.radioExact = radioExact;
    this.radioOr = radioOr;
    this.radioProximityValue = radioProximityValue;
    this.radioProximityValueBoolean = radioProximityValueBoolean;
    this.radioSearchArea = radioSearchArea;
    this.radioSearchCriteria = radioSearchCriteria;
    this.radioSection = radioSection;
    this.radioToc = radioToc;
    this.resultSetList = resultSetList;
    this.searchArea = searchArea;
    this.searchAreaFilter = searchAreaFilter;
    this.searchAreaText = searchAreaText;
    this.searchBack = searchBack;
    this.searchBox = searchBox;
    this.searchHead = searchHead;
    this.searchListStatus = searchListStatus;
    this.searchListStatusImage = searchListStatusImage;
    this.searchMethodWindow = searchMethodWindow;
    this.searchResultStatus = searchResultStatus;
    this.searchScreen = searchScreen;
    this.searchTextLayout = searchTextLayout;
    this.statusScreen = statusScreen;
    this.submitSearch = submitSearch;
    this.suggestion = suggestion;
    this.textFilter = textFilter;
    this.waitingImage = waitingImage;
  }

  /**
   * The covariant return type lets callers use DrawerLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to derive LayoutParams from, so the root's layout_
   * attributes are not turned into params until the view is added somewhere.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the root is added
   * to it with addView.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here even when asked to; the parent is passed only so the inflater
    // can build LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Attaching by hand after inflation means bind receives the inflated root itself, whereas
    // letting the inflater attach would make it return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every view of the binding under rootView and wraps them; rootView must be a
   * DrawerLayout or the cast below throws ClassCastException, and a missing required view gives
   * NullPointerException rather than a null field.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means a
    // required lookup failed and id holds that lookup's id. Example: if body_root and boolean_view
    // are found but custom_action is not, id equals R.id.custom_action when the break leaves the
    // block.
    missingId: {
      id = R.id.body_root;
      // findChildViewById searches the children of rootView, not rootView itself, so an id set on
      // the root is never matched this way.
      ScrollView bodyRoot = ViewBindings.findChildViewById(rootView, id);
      if (bodyRoot == null) {
        break missingId;
      }

      id = R.id.boolean_view;
      TextView booleanView = ViewBindings.findChildViewById(rootView, id);
      if (booleanView == null) {
        break missingId;
      }

      id = R.id.custom_action;
      RelativeLayout customAction = ViewBindings.findChildViewById(rootView, id);
      if (customAction == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup; a root of another type fails here with
      // ClassCastException, unless one of the three required views above was already missing.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragmentFrame;
      LinearLayout fragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutFragment;
      FrameLayout frameLayoutFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFragment == null) {
        break missingId;
      }

      id = R.id.frameLayoutFragment2;
      FrameLayout frameLayoutFragment2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFragment2 == null) {
        break missingId;
      }

      id = R.id.getlist;
      ImageView getlist = ViewBindings.findChildViewById(rootView, id);
      if (getlist == null) {
        break missingId;
      }

      id = R.id.land_screen;
      RelativeLayout landScreen = ViewBindings.findChildViewById(rootView, id);
      if (landScreen == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listViewHorizontal;
      RecyclerView listViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (listViewHorizontal == null) {
        break missingId;
      }

      id = R.id.method_filter;
      CardView methodFilter = ViewBindings.findChildViewById(rootView, id);
      if (methodFilter == null) {
        break missingId;
      }

      // Optional: id is still updated, but a null result does not break, so the next required
      // check decides which id is reported.
      id = R.id.navigationFrame;
      FrameLayout navigationFrame = ViewBindings.findChildViewById(rootView, id);

      id = R.id.nvView;
      // Also optional; a null NavigationView is passed on unchanged.
      NavigationView nvView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.proximity_view;
      CardView proximityView = ViewBindings.findChildViewById(rootView, id);
      if (proximityView == null) {
        break missingId;
      }

      id = R.id.proximity_view_boolean;
      // Optional, unlike proximity_view just above, so one tree may contain the first card without
      // the second.
      CardView proximityViewBoolean = ViewBindings.findChildViewById(rootView, id);

      id = R.id.radioAll;
      RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
      if (radioAll == null) {
        break missingId;
      }

      id = R.id.radioAnd;
      RadioButton radioAnd = ViewBindings.findChildViewById(rootView, id);
      if (radioAnd == null) {
        break missingId;
      }

      id = R.id.radioBoolean;
      RadioButton radioBoolean = ViewBindings.findChildViewById(rootView, id);
      if (radioBoolean == null) {
        break missingId;
      }

      id = R.id.radioExact;
      RadioButton radioExact = ViewBindings.findChildViewById(rootView, id);
      if (radioExact == null) {
        break missingId;
      }

      id = R.id.radioOr;
      RadioButton radioOr = ViewBindings.findChildViewById(rootView, id);
      if (radioOr == null) {
        break missingId;
      }

      id = R.id.radioProximityValue;
      NiceSpinner radioProximityValue = ViewBindings.findChildViewById(rootView, id);
      if (radioProximityValue == null) {
        break missingId;
      }

      id = R.id.radioProximityValue_boolean;
      // Optional counterpart of radioProximityValue; null when the tree lacks
      // radioProximityValue_boolean.
      NiceSpinner radioProximityValueBoolean = ViewBindings.findChildViewById(rootView, id);

      id = R.id.radioSearch_area;
      RadioGroup radioSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (radioSearchArea == null) {
        break missingId;
      }

      id = R.id.radioSearchCriteria;
      RadioGroup radioSearchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (radioSearchCriteria == null) {
        break missingId;
      }

      id = R.id.radioSection;
      RadioButton radioSection = ViewBindings.findChildViewById(rootView, id);
      if (radioSection == null) {
        break missingId;
      }

      id = R.id.radioToc;
      RadioButton radioToc = ViewBindings.findChildViewById(rootView, id);
      if (radioToc == null) {
        break missingId;
      }

      id = R.id.resultSetList;
      // Optional like the other four unchecked lookups; a null here does not stop the required
      // checks that follow.
      RecyclerView resultSetList = ViewBindings.findChildViewById(rootView, id);

      id = R.id.search_area;
      TextView searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.search_area_filter;
      CardView searchAreaFilter = ViewBindings.findChildViewById(rootView, id);
      if (searchAreaFilter == null) {
        break missingId;
      }

      id = R.id.search_area_text;
      TextView searchAreaText = ViewBindings.findChildViewById(rootView, id);
      if (searchAreaText == null) {
        break missingId;
      }

      id = R.id.search_back;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.search_box;
      SearchView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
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

      id = R.id.searchMethodWindow;
      RelativeLayout searchMethodWindow = ViewBindings.findChildViewById(rootView, id);
      if (searchMethodWindow == null) {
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

      id = R.id.searchTextLayout;
      LinearLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTextLayout == null) {
        break missingId;
      }

      id = R.id.status_screen;
      RelativeLayout statusScreen = ViewBindings.findChildViewById(rootView, id);
      if (statusScreen == null) {
        break missingId;
      }

      id = R.id.submit_search;
      Button submitSearch = ViewBindings.findChildViewById(rootView, id);
      if (submitSearch == null) {
        break missingId;
      }

      id = R.id.suggestion;
      RelativeLayout suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      id = R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.waitingImage;
      // Last required check; passing it means every required view was found and the block can
      // return.
      ProgressBar waitingImage = ViewBindings.findChildViewById(rootView, id);
      if (waitingImage == null) {
        break missingId;
      }

      // The root appears twice, matching the constructor's first and fifth parameters, and the
      // optional values go in as found, possibly null.
      return new ActivitySearchBinding(drawerLayout, bodyRoot, booleanView, customAction,
          drawerLayout, fragmentFrame, frameLayout, frameLayoutFragment,
          frameLayoutFragment2, getlist, landScreen, listView, listViewHorizontal, methodFilter,
          navigationFrame, nvView, proximityView, proximityViewBoolean, radioAll, radioAnd,
          radioBoolean, radioExact, radioOr, radioProximityValue, radioProximityValueBoolean,
          radioSearchArea, radioSearchCriteria, radioSection, radioToc, resultSetList, searchArea,
          searchAreaFilter, searchAreaText, searchBack, searchBox, searchHead, searchListStatus,
          searchListStatusImage, searchMethodWindow, searchResultStatus, searchScreen,
          searchTextLayout, statusScreen, submitSearch, suggestion, textFilter, waitingImage);
    }
    // getResourceName turns the stored id into its full name in package:type/entry form, so the
    // message names the layout id; it can itself throw Resources.NotFoundException if the id has
    // no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception; only the first missing id in lookup order is reported, even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
