package com.selvara.sdk.android.launcher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.SubscriptionActivity;
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 Subscription library shown as a vertical list.
 */
public class SubscriptionLibraryFragmentVerticalList extends BaseFragment{
    private String action;
    private String searchQuery;
    private ArrayList<BookDetail> books = new ArrayList<>();

    private RecyclerView recyclerView;
    private SearchView searchView;

    /**
     * These static fields are shared by every instance of this class.
     */
    private static Context appContext;
    private static BooktAdapter bookAdapter;
    private static ArrayList<String> missingImagePaths = new ArrayList<>();
    private static int scrollPosition = 1;
    private static int batchSize = 500;
    /**
     * This flag is per instance, so each fragment attaches its listener once per resume. The listener
     * reads the static bookAdapter, so it filters whichever adapter is current.
     */
    private boolean searchSetUp = false;
    public static Boolean notification_download = false;

    // Set scroll, exit-until-collapsed and snap flags on the collapsing toolbar
    private void disableAppBarScrollFlags() {
        try {
            if (getActivity() != null) {
                AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
                if (appBarLayout != null && appBarLayout.getChildCount() > 0) {
                    View child = appBarLayout.getChildAt(0);
                    if (child instanceof CollapsingToolbarLayout) {
                        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) child;
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | 
                                            AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                        toolbarLayout.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupAdapter() {

        Map<String, String> imagesPath = new HashMap<>();
        try {
            missingImagePaths.clear();
            ArrayList<BookDetail> items = AppController.library_subs_items;
            for (BookDetail book : items) {
                // A null image path counts as a missing image.
                String imagePath = book.getBookImagePath();
                if (imagePath == null || !new File(imagePath).exists()) {
                    missingImagePaths.add(book.getCompleteFileName());
                }
            }
            DatabaseHandler dHandler = DatabaseHandler.getInstance(appContext);
            imagesPath.clear();
            Map<String, String> bookSearchKeywords = dHandler.getBookSearchKeywords();
            recyclerView.getRecycledViewPool().clear(); // Clear view pool first
			// books is the shared AppController.library_subs_items list, not a copy.
			bookAdapter = new BooktAdapter(getContext(), action, books, bookSearchKeywords, true);
			recyclerView.setAdapter(bookAdapter);
           
			// This field is static, so once lowered to 250 it stays 250 for later instances.
			if (AppController.availableRam(appContext) > 1500) {
				batchSize = 250;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupSearch() {
        // Prevent multiple setups
        if (searchSetUp) {
            android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Search functionality already set up");
            return;
        }
        
        android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Setting up search functionality");
        
        try {
            // The search view is shared statically by SubscriptionActivity
            searchView = SubscriptionActivity.practicalLawyer_search;
            
            if (searchView != null) {
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Search query submitted: " + query);
                        // Hide keyboard when search is submitted
                        AppController.hideKeyboard(appContext, searchView);
                        // Filtering already happens on text change
                        return false;
                    }
                    
                    @Override
                    public boolean onQueryTextChange(String query) {
                        android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Search query changed: " + query);
                        // Filters on every change with no delay. While bookAdapter is null after
                        // onDestroy, the change is dropped.
                        if (bookAdapter != null) {
                                bookAdapter.getFilter().filter(query);
                        }
                        return true; // Return true to indicate we handled the text change
                    }
                });
                
                // Mark as set up
                searchSetUp = true;
                android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Search functionality setup completed");
            } else {
                android.util.Log.w("SubscriptionLibraryFragmentVerticalList", "library_search is null, search functionality not set up");
            }
        } catch (Exception e) {
            android.util.Log.e("SubscriptionLibraryFragmentVerticalList", "Error setting up search functionality: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        try {
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hide keyboard when user touches the RecyclerView
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        AppController.hideKeyboard(appContext, v);
                    }
                    return false; // Allow the touch event to continue to the RecyclerView
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void setupVerticalList() {
        try {
            // Configure for vertical list
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            // Needed so that the app bar flags set below react to list scrolling.
            recyclerView.setNestedScrollingEnabled(true); // Enable nested scrolling for vertical list
            
            disableAppBarScrollFlags();
            
            android.util.Log.d("SubscriptionLibraryFragmentVerticalList", "Vertical list setup completed");
        } catch (Exception e) {
            android.util.Log.e("SubscriptionLibraryFragmentVerticalList", "Error setting up vertical list: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Factory method to create a new instance of SubscriptionLibraryFragmentVerticalList
     * @param action The action type
     * @param books Not stored; the fragment reads the subscription items itself
     * @param imagesPath Not stored
     * @return A new instance of SubscriptionLibraryFragmentVerticalList
     */
    public static SubscriptionLibraryFragmentVerticalList newInstance(String action, ArrayList<BookDetail> books, Map<String, String> imagesPath) {
		SubscriptionLibraryFragmentVerticalList fragment = new SubscriptionLibraryFragmentVerticalList();
        Bundle args = new Bundle();
        args.putString("action", action);
        // search is always "true", and the books and imagesPath arguments are ignored.
        args.putString("search", "true");
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
		// This clears only the field's initial list before the shared list replaces it.
		books.clear();
        
        action = args.getString("action");
        searchQuery = args.getString("search");
        
		books = AppController.library_subs_items;
		// This field is static, so it holds the application context rather than an activity.
		appContext = getContext().getApplicationContext();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with false applies its layout params without attaching the view.
        View rootView = inflater.inflate(R.layout.library_vertical_list, container, false);

        recyclerView = rootView.findViewById(R.id.verticalListRecyclerView);

        setupVerticalList();
        
        if (books != null && books.size() > 0) {
            setupAdapter();
        }
        
        setupTouchListener();
        
        return rootView;
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is static, so destroying any instance clears it for all of them. The next
		// onResume with books builds a new one.
		if (bookAdapter != null) {
			// Release the shared adapter
			bookAdapter = null;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Detach from the shared search view; onResume attaches again
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
			searchView = null;
		}
		searchSetUp = false;
	}
@Override
public void onResume() {
    super.onResume();
    // Search is wired here rather than in onCreateView. Until the activity's search view exists,
    // each resume retries, since searchSetUp stays false.
    setupSearch();
    try {
        if (books != null && books.size() > 0) {
            // An existing adapter is only notified, which rebinds its rows from the shared list if
            // it changed while paused.
            if (bookAdapter != null) {
                // Refresh the existing adapter instead of recreating it
                bookAdapter.notifyDataSetChanged();
            } else {
                // Only setup adapter if it doesn't exist
                setupAdapter();
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
}
