package com.selvara.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;

/**
 * A View Binding class for the layout file <code>advancesearch_filter.xml</code>. 
 * View Binding provides a convenient way to interact with views within a layout without using
 * <code>findViewById()</code>.
 * <p>
 * This class holds the references to the UI elements within the layout file.
 */
public final class AdvancesearchFilterBinding implements ViewBinding {

    /**
     * The root view of the layout, which is a <code>RelativeLayout</code>.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Reference to the view with the ID <code>bottom_buttons</code> in the layout.
     */
    @NonNull
    public final RelativeLayout bottomButtons;

    /**
     * Reference to the view with the ID <code>category_filter</code> in the layout.
     */
    @NonNull
    public final RelativeLayout categoryFilter;

    /**
     * Reference to the view with the ID <code>category_head</code> in the layout.
     */
    @NonNull
    public final TextView categoryHead;

    /**
     * Reference to the view with the ID <code>club_category_layout</code> in the layout.
     */
    @NonNull
    public final RelativeLayout clubCategoryLayout;

    /**
     * Reference to the view with the ID <code>club_category_list</code> in the layout.
     */
    @NonNull
    public final NonScrollListView clubCategoryList;

    /**
     * Reference to the view with the ID <code>club_category_text</code> in the layout.
     */
    @NonNull
    public final TextView clubCategoryText;

    /**
     * Reference to the view with the ID <code>filter_apply</code> in the layout.
     */
    @NonNull
    public final TextView filterApply;

    /**
     * Reference to the view with the ID <code>filter_apply_</code> in the layout.
     */
    @NonNull
    public final Button filterApply1;

    /**
     * Reference to the view with the ID <code>filter_cancel</code> in the layout.
     */
    @NonNull
    public final TextView filterCancel;

    /**
     * Reference to the view with the ID <code>filter_category</code> in the layout.
     */
    @NonNull
    public final NonScrollListView filterCategory;

    /**
     * Reference to the view with the ID <code>filter_view</code> in the layout.
     */
    @NonNull
    public final NonScrollListView filterView;

    /**
     * Reference to the view with the ID <code>library_drawer_close</code> in the layout.
     */
    @NonNull
    public final ImageView libraryDrawerClose;

    /**
     * Reference to the view with the ID <code>progressBar</code> in the layout.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Reference to the view with the ID <code>scrollView</code> in the layout.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Reference to the view with the ID <code>searchboxReader</code> in the layout.
     */
    @NonNull
    public final SearchView searchboxReader;

    /**
     * Reference to the view with the ID <code>sidebarDrawer</code> in the layout.
     */
    @NonNull
    public final ImageView sidebarDrawer;

    /**
     * Reference to the view with the ID <code>sidebarHeader</code> in the layout.
     */
    @NonNull
    public final RelativeLayout sidebarHeader;

    /**
     * Reference to the view with the ID <code>view_filter</code> in the layout.
     */
    @NonNull
    public final RelativeLayout viewFilter;

    /**
     * Reference to the view with the ID <code>view_head</code> in the layout.
     */
    @NonNull
    public final TextView viewHead;

    /**
     * Private constructor for initializing all view bindings.
     * 
     * @param root The root view (<code>RelativeLayout</code>).
     * @param bottomButtons The bottom buttons layout (<code>RelativeLayout</code>).
     * @param categoryFilter The category filter layout (<code>RelativeLayout</code>).
     * @param categoryHead The category head text view (<code>TextView</code>).
     * @param clubCategoryLayout The club category layout (<code>RelativeLayout</code>).
     * @param clubCategoryList The club category list (<code>NonScrollListView</code>).
     * @param clubCategoryText The club category text view (<code>TextView</code>).
     * @param filterApply The filter apply view (<code>TextView</code>).
     * @param filterApply1 The second filter apply view (<code>Button</code>).
     * @param filterCancel The filter cancel view (<code>TextView</code>).
     * @param filterCategory The filter category list (<code>NonScrollListView</code>).
     * @param filterView The filter view list (<code>NonScrollListView</code>).
     * @param libraryDrawerClose The drawer close view (<code>ImageView</code>).
     * @param progressBar The progress bar (<code>ProgressBar</code>).
     * @param scrollView The scroll view (<code>ScrollView</code>).
     * @param searchboxReader The search box (<code>SearchView</code>).
     * @param sidebarDrawer The sidebar drawer view (<code>ImageView</code>).
     * @param sidebarHeader The sidebar header layout (<code>RelativeLayout</code>).
     * @param viewFilter The filter view layout (<code>RelativeLayout</code>).
     * @param viewHead The view head text (<code>TextView</code>).
     */
    private AdvancesearchFilterBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout bottomButtons,
                                       @NonNull RelativeLayout categoryFilter, @NonNull TextView categoryHead,
                                       @NonNull RelativeLayout clubCategoryLayout, @NonNull NonScrollListView clubCategoryList,
                                       @NonNull TextView clubCategoryText, @NonNull TextView filterApply,
                                       @NonNull Button filterApply1, @NonNull TextView filterCancel,
                                       @NonNull NonScrollListView filterCategory, @NonNull NonScrollListView filterView,
                                       @NonNull ImageView libraryDrawerClose, @NonNull ProgressBar progressBar,
                                       @NonNull ScrollView scrollView, @NonNull SearchView searchboxReader,
                                       @NonNull ImageView sidebarDrawer, @NonNull RelativeLayout sidebarHeader,
                                       @NonNull RelativeLayout viewFilter, @NonNull TextView viewHead) {
        this.root = root;
        this.bottomButtons = bottomButtons;
        this.categoryFilter = categoryFilter;
        this.categoryHead = categoryHead;
        this.clubCategoryLayout = clubCategoryLayout;
        this.clubCategoryList = clubCategoryList;
        this.clubCategoryText = clubCategoryText;
        this.filterApply = filterApply;
        this.filterApply1 = filterApply1;
        this.filterCancel = filterCancel;
        this.filterCategory = filterCategory;
        this.filterView = filterView;
        this.libraryDrawerClose = libraryDrawerClose;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.searchboxReader = searchboxReader;
        this.sidebarDrawer = sidebarDrawer;
        this.sidebarHeader = sidebarHeader;
        this.viewFilter = viewFilter;
        this.viewHead = viewHead;
    }

    /**
     * Returns the root view of this layout.
     * 
     * @return The root view (<code>RelativeLayout</code>).
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Every call returns the same root instance captured at construction.
        return root;
    }

    /**
     * Inflates the layout and returns the binding object.
     * 
     * @param inflater The <code>LayoutInflater</code> used to inflate the layout.
     * @return The <code>AdvancesearchFilterBinding</code> object.
     */
    @NonNull
    public static AdvancesearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and returns the binding object.
     * 
     * @param inflater The <code>LayoutInflater</code> used to inflate the layout.
     * @param parent The parent view where the layout will be added.
     * @param attachToParent Whether or not to attach the inflated view to the parent.
     * @return The <code>AdvancesearchFilterBinding</code> object.
     */
    @NonNull
    public static AdvancesearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The layout is inflated detached even when a parent is given. The parent only supplies
        // layout parameters here; attaching happens in the next step.
        View root = inflater.inflate(R.layout.advancesearch_filter, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views in the given <code>rootView</code> to the binding object.
     * 
     * @param rootView The root view of the layout.
     * @return The <code>AdvancesearchFilterBinding</code> object with bound views.
     */
    @NonNull
    public static AdvancesearchFilterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        // Lookups run in this order, and the first absent view ends the block. If several views
        // are missing, only the earliest one in this sequence is named in the exception, and id
        // still holds its value at the throw.
        missingId: {
            id = R.id.bottom_buttons;
            // The generic lookup casts to the declared type at assignment. A view that exists
            // under this ID but has another type throws ClassCastException here rather than the
            // missing-view message. This holds for every lookup below.
            RelativeLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtons == null) {
                break missingId;
            }

            id = R.id.category_filter;
            RelativeLayout categoryFilter = ViewBindings.findChildViewById(rootView, id);
            if (categoryFilter == null) {
                break missingId;
            }

            id = R.id.category_head;
            TextView categoryHead = ViewBindings.findChildViewById(rootView, id);
            if (categoryHead == null) {
                break missingId;
            }

            id = R.id.club_category_layout;
            RelativeLayout clubCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (clubCategoryLayout == null) {
                break missingId;
            }

            id = R.id.club_category_list;
            NonScrollListView clubCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (clubCategoryList == null) {
                break missingId;
            }

            id = R.id.club_category_text;
            TextView clubCategoryText = ViewBindings.findChildViewById(rootView, id);
            if (clubCategoryText == null) {
                break missingId;
            }

            id = R.id.filter_apply;
            TextView filterApply = ViewBindings.findChildViewById(rootView, id);
            if (filterApply == null) {
                break missingId;
            }

            // filter_apply_ is a separate ID from filter_apply and is bound as a Button in
            // filterApply1. The two must stay distinct in the layout, or one field would receive
            // the other's view and fail the type cast.
            id = R.id.filter_apply_;
            Button filterApply1 = ViewBindings.findChildViewById(rootView, id);
            if (filterApply1 == null) {
                break missingId;
            }

            id = R.id.filter_cancel;
            TextView filterCancel = ViewBindings.findChildViewById(rootView, id);
            if (filterCancel == null) {
                break missingId;
            }

            id = R.id.filter_category;
            NonScrollListView filterCategory = ViewBindings.findChildViewById(rootView, id);
            if (filterCategory == null) {
                break missingId;
            }

            id = R.id.filter_view;
            NonScrollListView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.library_drawer_close;
            ImageView libraryDrawerClose = ViewBindings.findChildViewById(rootView, id);
            if (libraryDrawerClose == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The declared type is the AppCompat SearchView. The layout must use that class, not
            // android.widget.SearchView, or the cast at this assignment fails.
            id = R.id.searchboxReader;
            SearchView searchboxReader = ViewBindings.findChildViewById(rootView, id);
            if (searchboxReader == null) {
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

            id = R.id.view_filter;
            RelativeLayout viewFilter = ViewBindings.findChildViewById(rootView, id);
            if (viewFilter == null) {
                break missingId;
            }

            id = R.id.view_head;
            TextView viewHead = ViewBindings.findChildViewById(rootView, id);
            if (viewHead == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a RelativeLayout. The root is not
            // looked up by ID, so it carries no ID requirement.
            return new AdvancesearchFilterBinding((RelativeLayout) rootView, bottomButtons, categoryFilter,
                    categoryHead, clubCategoryLayout, clubCategoryList, clubCategoryText, filterApply,
                    filterApply1, filterCancel, filterCategory, filterView, libraryDrawerClose, progressBar,
                    scrollView, searchboxReader, sidebarDrawer, sidebarHeader, viewFilter, viewHead);
        }
        // Reached only through a break, so id always names a view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
