/*
 * Shows the library's books as a single-column scrolling list and wires the host activity's search
 * box, footer, home button and app bar to that list. onCreate reads the action and search flag
 * from the arguments and points book_items at AppController.library_items. onCreateView inflates
 * the list, gives it a vertical LinearLayoutManager and builds the adapter when there are items.
 * onResume runs the one-time search setup and reapplies any saved query after a delay. The adapter
 * sits in a static field, so the static searchTextByNotification and every listener filter through
 * whichever adapter was built last, while the query text is shared with the activity through
 * LibraryActivity.searchText.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LibraryFragmentVerticalList extends BaseFragment {
    /**
     * Set in setupSearch from the activity's layout and used by the home button to expand the app
     * bar again.
     */
    private static AppBarLayout app_bar; // Cache AppBarLayout
    /**
     * Refilled on every rebuildAdapter with the complete file names of library items whose cover
     * image file does not exist; being static, its contents outlive any one fragment instance.
     */
    private static ArrayList<String> missing_book_files = new ArrayList<>();


    private static Handler handler = new Handler();
    /**
     * Set from outside this class; searchTextByNotification does nothing but log unless this is
     * true.
     */
    public static Boolean notification_download = false;
    /**
     * Static, so each onCreate overwrites it with the newest instance's context; used for the
     * adapter, the database and hiding the keyboard.
     */
    private static Context appContext;
    /**
     * Replaced in onCreate by a reference to AppController.library_items itself, so the adapter
     * works on that shared list rather than a copy.
     */
    private ArrayList<BookDetail> book_items = new ArrayList<>();
    private String action, searchFlag;
    private static int spanCount = 1;
    /**
     * Starts at 500 and is lowered to 250 by rebuildAdapter; as a static field, once lowered it
     * stays 250 for every later instance in the process.
     */
    private static int loadBatchSize = 500;

    private RecyclerView bookRecycleView;
    /**
     * Static, so the static searchTextByNotification can reach it; it keeps pointing at the last
     * adapter built even after that fragment's view is gone.
     */
    private static BooktAdapter bookAdapter;
    private CustomSwipeToRefresh swipeRefreshLayout;
    private RelativeLayout searchFooterLayout;
    private SearchView mSearchView;
    private ImageView iv_home;
    /**
     * Reset to false in onCreateView so the listeners are attached once to each newly inflated
     * RecyclerView.
     */
    private boolean isSearchInitialized = false;

    // Helper method to set scroll flags for CollapsingToolbarLayout
    private void setAppBarScrollFlags() {
        try {
            if (getActivity() != null) {
                // The lookup goes through the activity's layout, not the fragment's, so this only
                // has an effect when the activity holds R.id.app_bar with a
                // CollapsingToolbarLayout as its first child.
                AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
                if (appBarLayout != null && appBarLayout.getChildCount() > 0) {
                    View child = appBarLayout.getChildAt(0);
                    if (child instanceof CollapsingToolbarLayout) {
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) child;
                        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                        // SCROLL lets the toolbar move with the list, EXIT_UNTIL_COLLAPSED keeps
                        // it pinned at its collapsed height, and SNAP settles it fully open or
                        // fully closed once scrolling stops.
                        params.setScrollFlags(
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                        );
                        // Setting the params back on the view makes the layout pick up the changed
                        // flags.
                        collapsingToolbarLayout.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fadeIn(ImageView view) {
        // The visibility check keeps repeated calls from every scroll callback from restarting the
        // animation; the view is made visible first so the alpha change can be seen.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(300).start();
        }
    }

    private void fadeOut(ImageView view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // Visibility switches to GONE only after the 300 ms fade ends, so the button stays
            // visible and clickable while it fades, and calls made during that window start the
            // fade again.
            view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    /**
     * Scans the shared library for covers missing on disk, loads the search keyword map from the
     * database and installs a new adapter over book_items. If anything throws before setAdapter,
     * the exception is only printed and the previous adapter stays in place.
     */
    private void rebuildAdapter() {
        Map<String, String> mapBooks = new HashMap<String, String>();
        try {
            missing_book_files.clear();
            for (int k = 0; k < AppController.library_items.size(); k++) {
                BookDetail bookDetail = AppController.library_items.get(k);
                // A null image path makes the File constructor throw, which the catch below turns
                // into skipping the whole rebuild.
                if (!new File(bookDetail.getBookImagePath()).exists()) {
                    missing_book_files.add(bookDetail.getCompleteFileName());
                }
            }
            DatabaseHandler db = DatabaseHandler.getInstance(appContext);
            mapBooks.clear();
            mapBooks = db.getBookSearchKeywords();
            // Clearing the recycled view pool drops view holders created by the previous adapter
            // before the new one is set.
            bookRecycleView.getRecycledViewPool().clear();
            bookAdapter = new BooktAdapter(appContext, action, book_items, mapBooks, true);
            bookRecycleView.setAdapter(bookAdapter);
            
            Log.d("LibraryFragmentVerticalList", "Adapter created successfully with " + book_items.size() + " items");
            
            // For example, a reading of 2000.0 from availableRam sets the batch size to 250, while
            // 1200.0 leaves it at its current value.
            if (AppController.availableRam(appContext) > 1500.0)
                loadBatchSize = 250;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the action and a search flag of "true" go into the arguments; onCreate takes the book
     * list from AppController.library_items.
     */
    public static LibraryFragmentVerticalList newInstance(String action, ArrayList<BookDetail> books, Map<String, String> mapBooks) {
        LibraryFragmentVerticalList fragment = new LibraryFragmentVerticalList();
        Bundle args = new Bundle();
        args.putString("action", action);
        args.putString("search", "true");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the activity's footer, refresh layout, search view, home button and app bar, then
     * attaches the scroll, query, focus and click listeners. It must run after onCreateView has
     * set bookRecycleView and while the fragment is attached, because every lookup goes through
     * getActivity().
     */
    private void setupSearch() {
        // Runs once per view. Without this guard, each onResume would stack another scroll
        // listener.
        if (isSearchInitialized) {
            Log.d("LibraryFragmentVerticalList", "Search functionality already set up");
            return;
        }
        
        Log.d("LibraryFragmentVerticalList", "Setting up search functionality");
        
        // All five ids must exist in the activity layout, because mSearchView and iv_home get
        // listeners set on them directly below.
        searchFooterLayout = getActivity().findViewById(R.id.library_footer);
        swipeRefreshLayout = getActivity().findViewById(R.id.librayRefreshLayout);
        mSearchView = getActivity().findViewById(R.id.library_search);
        iv_home = getActivity().findViewById(R.id.libraryHome);
        app_bar = getActivity().findViewById(R.id.app_bar);

        Log.d("LibraryFragmentVerticalList", "Search components found - library_search: " + (mSearchView != null));

        // Set up RecyclerView scroll listener
        final Handler handler = new Handler();
        // While the list moves, the activity's download switches are disabled, isScrolling is set,
        // the footer is shown and the keyboard is hidden. When the list goes idle the switches are
        // re-enabled at once, but pull-to-refresh is enabled only 500 ms later.
        bookRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LibraryActivity.switch_download_all.setEnabled(true);
                    LibraryActivity.switch_downloaded.setEnabled(true);
                    LibraryActivity.isScrolling = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }, 500);
                } else {
                    LibraryActivity.isScrolling = true;
                    LibraryActivity.switch_download_all.setEnabled(false);
                    LibraryActivity.switch_downloaded.setEnabled(false);
                    searchFooterLayout.setVisibility(View.VISIBLE);
                    AppController.hideKeyboard(appContext, mSearchView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                // computeVerticalScrollOffset is the distance in pixels scrolled from the top; an
                // offset of 1600 fades the home button in, and an offset of 1200 fades it out.
                if (verticalOffset > 1500) {
                    fadeIn(iv_home);
                } else {
                    fadeOut(iv_home);
                }
            }
        });

        // Set up search view
        final Handler handler2 = new Handler();
        // handler2 is local to this setup, so removeCallbacksAndMessages below only cancels this
        // listener's own pending filter runs.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query is filtered at once, without the 500 ms delay used while
                // typing.
                if (bookAdapter != null && query != null) {
                    bookAdapter.getFilter().filter(query);
                } else if (notification_download && bookAdapter != null) {
                    bookAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                Log.d("LibraryFragmentVerticalList", "onQueryTextChange called with: " + newText + ", adapter: " + (bookAdapter != null));
                
                if (bookAdapter != null) {
                    // Clear filter when empty to show all items
                    if (newText != null && newText.length() == 0) {
                        // An empty query resets the filter at once, and the delayed run 500 ms
                        // later applies the empty text again.
                        bookAdapter.getFilter().filter("");
                    }

                    // Hide footer when user starts typing
                    if (newText != null && newText.length() > 0) {
                        if (searchFooterLayout.getVisibility() == View.VISIBLE) {
                            searchFooterLayout.setVisibility(View.GONE);
                        }
                    }
                    
                    LibraryActivity.searchText = newText;
                    // This debounces the search: each keystroke cancels the pending run and
                    // schedules a new one, so typing "abc" quickly triggers a single filter call
                    // with "abc".
                    handler2.removeCallbacksAndMessages(null);
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both the text and bookAdapter are read when the runnable fires, so
                            // the filter uses the latest stored text and whichever adapter is
                            // current at that moment.
                            if (LibraryActivity.searchText != null) {
                                Log.d("LibraryFragmentVerticalList", "Filtering with text: " + LibraryActivity.searchText);
                                bookAdapter.getFilter().filter(LibraryActivity.searchText);
                            }
                        }
                    }, 500);
                } else {
                    Log.e("LibraryFragmentVerticalList", "Adapter is null, cannot perform search");
                }
                return false;
            }
        });

        // Handle focus changes for better UX
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Scrolling also makes the footer visible, so the footer can reappear while the
                // search view still has focus.
                if (hasFocus) {
                    searchFooterLayout.setVisibility(View.GONE);
                } else {
                    searchFooterLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookAdapter != null) {
                    // Scroll to top
                    bookRecycleView.smoothScrollToPosition(0);
                    bookRecycleView.getRecycledViewPool().clear();
                    bookAdapter.notifyDataSetChanged();
                    app_bar.setExpanded(true);
                }
            }
        });
        
        isSearchInitialized = true;
        Log.d("LibraryFragmentVerticalList", "Search functionality setup completed");
    }

    private void setupTouchListener() {
        // Returning false lets every touch reach the RecyclerView's own scrolling;
        // ChageHeadButtonColor runs on each touch event, including every move.
        bookRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LibraryActivity.ChageHeadButtonColor();
                return false;
            }
        });
    }

    private void setupRecyclerView() {
        try {
            // Force vertical list layout
            LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
            bookRecycleView.setLayoutManager(layoutManager);
            // Fixed size tells RecyclerView that changes to the adapter's contents do not change
            // its own size, so it can skip laying itself out again on item changes.
            bookRecycleView.setHasFixedSize(true);
            
            // Set nested scrolling to work properly with AppBarLayout
            bookRecycleView.setNestedScrollingEnabled(true);
            
            // Setup proper scrolling behavior with CollapsingToolbarLayout
            setAppBarScrollFlags();
            
            Log.d("LibraryFragmentVerticalList", "Vertical list setup completed");
        } catch (Exception e) {
            // A failure is only logged, and the list is left without a layout manager if it
            // happened before setLayoutManager.
            Log.e("LibraryFragmentVerticalList", "Error setting up vertical list: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only when notification_download is true does this store the id under "book_id" in shared
     * preferences and filter the static adapter by it. If no adapter exists yet, the id is still
     * stored and no filter runs.
     */
    public static void searchTextByNotification(String bookId) {
        Log.d("hellortz4564", notification_download + "," + bookId);
        if (notification_download) {
            AppController.setStringToSharedPreferences("book_id", bookId);
            if (bookId != null && bookAdapter != null) {
                bookAdapter.getFilter().filter(bookId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must not be null, so the fragment has to be created through newInstance or
        // given a Bundle; otherwise bundle.getString throws.
        Bundle bundle = this.getArguments();
        this.book_items.clear();

        this.action = bundle.getString("action");
        this.searchFlag = bundle.getString("search");
        this.book_items = AppController.library_items;
        // The application-wide static appContext now points to this instance's context.
        appContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Create a simple vertical list layout
        View view = inflater.inflate(R.layout.library_vertical_list, container, false);
        
        // Get the RecyclerView from the layout
        bookRecycleView = view.findViewById(R.id.verticalListRecyclerView);
        // A new view needs its own listeners, and the old view's listeners were lost with it.
        isSearchInitialized = false;
        
        // Setup the RecyclerView
        setupRecyclerView();
        
        // Set adapter
        if (book_items != null && book_items.size() > 0) {
            // With a null or empty shared list no adapter is built here; the static bookAdapter
            // keeps whatever an earlier rebuild left, or stays null.
            rebuildAdapter();
        }
        
        // Setup touch listener
        setupTouchListener();
        
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but the guard flag makes the setup happen only once per view.
        setupSearch();
        
        // Restore search text if it exists
        if (LibraryActivity.searchText != null) {
            // Delay the search filter to ensure adapter is ready
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reapplies LibraryActivity.searchText 500 ms after each resume, so a query
                    // entered before leaving the screen is shown again, using the text as it
                    // stands when the runnable runs.
                    if (bookAdapter != null) {
                        bookAdapter.getFilter().filter(LibraryActivity.searchText);
                    }
                }
            }, 500);
        }
    }

}
