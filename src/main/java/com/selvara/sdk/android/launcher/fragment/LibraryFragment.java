/*
 * Shows the library's books in a horizontal RecyclerView that pages one item per fling, using a
 * scroller that gives each step toward its target a fixed 800 ms. onCreate reads the "action" and
 * "search" arguments and takes the shared book list from AppController. onCreateView then builds
 * the list in order: layout manager, snap helper and speed-tracking listener first, then the
 * adapter when books exist, then the touch listener, and finally, when "search" is "true", the
 * activity's search box, footer, refresh layout and home button. Static fields (the adapter, the
 * notification flag) and LibraryActivity.searchText let searchTextByNotification and onResume
 * re-filter the adapter from outside the view setup.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.adapter.HorizontalGridBookAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Horizontal library grid with paged scrolling and search.
 */
public class LibraryFragment extends BaseFragment {

    /**
     * Static so the static searchTextByNotification can reach it. It is null until loadBooks first
     * runs, and each loadBooks call replaces it with a new adapter.
     */
    public static HorizontalGridBookAdapter horizontalAdapter;

    /**
     * Rebuilt by each loadBooks call from the complete file names of books whose cover image file
     * is not on disk. Being static, it is shared by every instance of this fragment.
     */
    private static ArrayList<String> missingImageNames = new ArrayList<>();
    /**
     * When true, searchTextByNotification filters by the given book id, and onQueryTextSubmit
     * still filters when the submitted query is null.
     */
    public static Boolean notification_download=false;

    /**
     * action is passed unchanged to the adapter. Search setup in setupViews runs only when
     * searchQuery equals "true".
     */
    private String action, searchQuery;

    private RecyclerView recyclerView;
    /**
     * onCreate replaces this list with AppController.library_items, so the adapter works on that
     * same shared list.
     */
    private ArrayList<BookDetail> bookList = new ArrayList<>();

    /**
     * Set in onCreate and used by loadBooks, setupRecyclerView and the keyboard hiding in
     * setupViews. Being static, the last created instance's context is the one in use.
     */
    private static Context appContext;

    private static int defaultPage = 1;

    private static Handler handler = new Handler();

    /**
     * Starts at 500 and is lowered to 250 by loadBooks when AppController.availableRam reports
     * more than 1500. Because it is static, the lowered value also holds for later instances.
     */
    private static int delayMs = 500;

    private ImageView homeButton;

    /**
     * Set in setupViews and used by the home button, which expands the app bar again with
     * animation.
     */
    private static AppBarLayout appBar;
    private RelativeLayout footerView;
    private CustomSwipeToRefresh refreshLayout;

    private SearchView searchView;


    // Create our custom smooth scroller
    private class SlowSmoothScroller extends LinearSmoothScroller {
        public SlowSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Gives milliseconds per pixel from the screen density. At 480 dpi this is 20 / 480, about
         * 0.042 ms per pixel.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Increase this value to slow down the scrolling
            // Higher values = slower scrolling
            return 20f / displayMetrics.densityDpi;
        }

        /**
         * Ignoring dx means each step toward the target lasts 800 ms, whether it covers 10 pixels
         * or 1000.
         */
        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Fixed scroll time regardless of distance
            return 800; // 800ms
        }

        /**
         * LinearSmoothScroller uses this duration for the last approach once the target view is
         * laid out, so that stop also takes a fixed 800 ms.
         */
        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return 800;
        }
    }

    // Nudge method to trigger a zero-distance scroll
    private void nudgeScrollPosition() {
        // Runs on each ACTION_UP from setupTouchListener. It does nothing when no layout manager
        // is set.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Small post to ensure UI thread processing
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Posting moves the call until after the current touch event has been handled.
                    recyclerView.smoothScrollBy(0, 0);
                }
            });
        }
    }

    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);

    /**
     * Called from setupRecyclerView during onCreateView. It looks up the app bar in the host
     * activity, expands it at once, and clears the scroll flags of a CollapsingToolbarLayout first
     * child so that scrolling the list no longer collapses the toolbar. Any exception is printed
     * and swallowed, so a missing or differently built app bar leaves the view setup running.
     */
    private void resetAppBarScroll() {
        try {
            if (getActivity() != null) {
                AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
                if (appBarLayout != null) {
                    // Force AppBar to be expanded
                    appBarLayout.setExpanded(true, false); // false = no animation

                    // Only the first child is checked. Any other layout of the app bar keeps its
                    // scroll flags.
                    if (appBarLayout.getChildCount() > 0) {
                        View child = appBarLayout.getChildAt(0);
                        if (child instanceof CollapsingToolbarLayout) {
                            CollapsingToolbarLayout collapsingToolbar =
                                    (CollapsingToolbarLayout) child;
                            AppBarLayout.LayoutParams toolbarParams =
                                    (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
                            toolbarParams.setScrollFlags(0); // Remove all scroll flags
                            collapsingToolbar.setLayoutParams(toolbarParams);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The visibility guard stops onScrolled from restarting the animation on every scroll event
     * while the button is already shown. Alpha goes to 1 over 300 ms, which also undoes an earlier
     * fade out that left alpha at 0.
     */
    private void fadeInImage(final ImageView imageView) {
        if (imageView != null && imageView.getVisibility() != View.VISIBLE) {
            imageView.setVisibility(View.VISIBLE);
            imageView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start();
        }
    }

    /**
     * Acts only while the view is VISIBLE. The end action sets GONE, so fadeInImage will run again
     * later.
     */
    private void fadeOutImage(final ImageView imageView) {
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            imageView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.GONE);
                        }
                    })
                    .start();
        }
    }




    /**
     * Runs only from onCreateView, after setupRecyclerView and only when bookList is not empty. It
     * records the books with missing cover files, reads the search keyword map from the database,
     * and sets a new adapter on the list. Any exception is printed, and the RecyclerView may then
     * be left with no adapter.
     */
    private void loadBooks() {

        // This empty map is replaced by the database result before use. It is passed to the
        // adapter along with the books.
        Map<String, String> singleBookKeywordsList = new HashMap<>();

        try {

            missingImageNames.clear();
            for (BookDetail book : AppController.library_items) {
                // One file-existence check per book, so the cost grows with the size of the
                // library.
                if (!new File(book.getBookImagePath()).exists()) {
                    missingImageNames.add(book.getCompleteFileName());
                }
            }


            DatabaseHandler db = DatabaseHandler.getInstance(appContext);
            singleBookKeywordsList.clear();
            singleBookKeywordsList = db.getBookSearchKeywords();

            // Set adapter
            recyclerView.getRecycledViewPool().clear();
            // The recycled view pool is cleared just before this, so view holders from an earlier
            // adapter are not reused by the new one. The last constructor argument is null.
            horizontalAdapter = new HorizontalGridBookAdapter(appContext, action, bookList, singleBookKeywordsList, null);
            recyclerView.setAdapter(horizontalAdapter);

            // Shorter delay on devices with more available RAM
            if (AppController.availableRam(appContext)>1500)
                delayMs = 250;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setup RecyclerView with optimal configuration
     */
    private void setupRecyclerView() {
        // The anonymous subclass sends smoothScrollToPosition, which the home button uses, through
        // SlowSmoothScroller in place of the default scroller.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Use our custom smooth scroller with slow scrolling
                SlowSmoothScroller smoothScroller = new SlowSmoothScroller(LibraryFragment.this.getContext());
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes don't alter its own size, so it skips a full
        // re-measure on updates.
        recyclerView.setHasFixedSize(true);

        // Fix horizontal scroll settings
        recyclerView.setNestedScrollingEnabled(false); // Disable nested scrolling to fix scroll conflict
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER); // Prevent bouncing
        recyclerView.setClipToPadding(false); // Ensure edges are touchable

        // Reset AppBar state
        resetAppBarScroll();

        // Runs after the layout manager is set, because the snap helper and its fling handling
        // read recyclerView.getLayoutManager().
        setupSnapHelper();

        // Add vertical padding at bottom to prevent bottom cut-off
        int paddingBottom = 0; // Default padding
        // Only "large" and "xlarge" size names get padding. At density 2.0, 24 dp becomes 48 px;
        // every other size keeps 0.
        if (AppController.getSizeName(appContext).equals("large") || AppController.getSizeName(appContext).equals("xlarge")) {
            // Add extra padding at the bottom for larger devices
            // Convert 24dp to pixels
            paddingBottom = (int)(24 * appContext.getResources().getDisplayMetrics().density);
        }

        // Apply padding (left, top, right, bottom)
        recyclerView.setPadding(0, 0, 0, paddingBottom);

        // Optimize for large datasets
        recyclerView.setItemAnimator(null); // Disable animations for better performance
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    /**
     * Setup snap helper for better scroll behavior
     */
    private void setupSnapHelper() {
        // Create a SnapHelper with custom snap position
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            // Delegates unchanged to PagerSnapHelper.
            @Override
            public int[] calculateDistanceToFinalSnap(
                    @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
                int[] out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
                return out;
            }

            // Delegates unchanged to PagerSnapHelper.
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                return snapView;
            }

            // Clamps the inherited target into the adapter's range. A result of -1 becomes 0, and
            // with 10 items a result of 12 becomes 9. With an empty adapter, the second clamp
            // yields -1.
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Add safety check to prevent index errors
                int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

                // Safety check for negative positions
                if (targetPosition < 0) {
                    targetPosition = 0;
                }

                // Safety check for positions beyond item count
                if (horizontalAdapter != null && targetPosition >= horizontalAdapter.getItemCount()) {
                    targetPosition = horizontalAdapter.getItemCount() - 1;
                }

                return targetPosition;
            }

            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // This replaces PagerSnapHelper's own fling handling. Every fling moves exactly
                // one item, whatever its speed. Returning true consumes the fling, so RecyclerView
                // does not start its own.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Get current position and calculate target position
                    int currentPosition = layoutManager.findFirstVisibleItemPosition();
                    // The first visible item may be only partly shown. For example, with item 4
                    // partly visible and item 5 fully visible, a right fling targets 5 and a left
                    // fling targets 4. If item 4 were fully visible, a left fling would target 3.
                    // A velocityX of zero takes the left branch.
                    int targetPosition;

                    // Logic for fling direction and position
                    if (velocityX > 0) {
                        // Right fling
                        targetPosition = currentPosition + 1;
                    } else {
                        // Left fling: a partly visible first item is already the previous one
                        targetPosition = layoutManager.findFirstCompletelyVisibleItemPosition() == currentPosition
                                ? currentPosition - 1 : currentPosition;
                    }

                    // Safety bounds check
                    if (horizontalAdapter != null) {
                        // Keeps the target within 0 and the last index. A left fling at item 0
                        // gives -1, which becomes 0, and an empty adapter gives max(0, -1) = 0.
                        // Without an adapter the target is used unclamped.
                        targetPosition = Math.max(0, Math.min(targetPosition, horizontalAdapter.getItemCount() - 1));
                    }

                    // Create custom scroller for slower movement
                    SlowSmoothScroller scroller = new SlowSmoothScroller(getContext());
                    scroller.setTargetPosition(targetPosition);
                    layoutManager.startSmoothScroll(scroller);

                    return true;
                }
                // With no layout manager the fling is not consumed, so RecyclerView handles it
                // itself.
                return false;
            }
        };

        // Attach to the RecyclerView
        snapHelper.attachToRecyclerView(recyclerView);

        // Added next to the search listener from setupViews, and both get every scroll event.
        // These fields measure the drag speed in pixels per millisecond and are reset whenever a
        // new drag starts.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollOffset = 0;
            private long lastScrollTime = 0;
            private float scrollSpeed = 0;
            private boolean slowScroll = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // User started touching the screen: reset all scroll tracking variables
                        lastScrollOffset = 0;
                        lastScrollTime = 0;
                        scrollSpeed = 0;
                        slowScroll = false;
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // RecyclerView is settling after a fling
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Calculate scroll speed
                long currentTime = System.currentTimeMillis();

                // Only update speed calculations at reasonable intervals (avoid division by zero)
                if (currentTime - lastScrollTime > 16) { // ~60fps intervals
                    // The first sample after a reset only records the time. After that, dx = 6
                    // over 20 ms gives 0.3, which is not below the 0.3 threshold, so it does not
                    // count as slow.
                    if (lastScrollTime > 0) { // Skip first calculation
                        long timeDelta = currentTime - lastScrollTime;
                        if (timeDelta > 0) { // Safety check
                            // Use absolute value for speed
                            scrollSpeed = Math.abs(dx) / (float)timeDelta;

                            // Detect slow dragging
                            slowScroll = scrollSpeed < 0.3f; // Threshold for "slow" scrolling
                        }
                    }
                    // The offset and time are updated only when more than 16 ms have passed, so
                    // rapid scroll events in between are folded into the next sample.
                    lastScrollOffset = recyclerView.computeHorizontalScrollOffset();
                    lastScrollTime = currentTime;
                }
            }
        });
    }

    /**
    * Set up views and search functionality
    * */
    private void setupViews() {

        // Library Search
        if (searchQuery != null) {
            // Every lookup below reads views from the host activity, so that layout must contain
            // them. When the argument is anything but "true", none of these listeners are attached
            // and the view fields stay null.
            if (searchQuery.equals("true")) {

                footerView = getActivity().findViewById(R.id.library_footer);

                refreshLayout = getActivity().findViewById(R.id.librayRefreshLayout);

                searchView = getActivity().findViewById(R.id.library_search);
                homeButton = getActivity().findViewById(R.id.libraryHome);

                appBar = (AppBarLayout) getActivity().findViewById(R.id.app_bar);

                Handler scrollHandler = new Handler();

                // Changes the state of the host activity: the download switches and
                // LibraryActivity.isScrolling follow the list's scroll state.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                    /* List Scroll Event */
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // When scrolling stops, the switches come back at once, but the
                        // pull-to-refresh layout is re-enabled only 500 ms later.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Re-enable controls when scrolling stops
                            LibraryActivity.switch_download_all.setEnabled(true);
                            LibraryActivity.switch_downloaded.setEnabled(true);
                            LibraryActivity.isScrolling = Boolean.FALSE;

                            scrollHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setEnabled(true);
                                }
                            }, 500);

                        } else {
                            // Disable download switches while the list is scrolling
                            LibraryActivity.isScrolling = Boolean.TRUE;
                            LibraryActivity.switch_download_all.setEnabled(false);
                            LibraryActivity.switch_downloaded.setEnabled(false);

                            // Runs on each change to dragging or settling, so any scroll shows the
                            // footer and hides the keyboard.
                            footerView.setVisibility(View.VISIBLE);
                            AppController.hideKeyboard(appContext, searchView);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Uses the total horizontal offset, not dx. An offset of 1600 px fades the
                        // home button in, and 1200 px fades it out.
                        super.onScrolled(recyclerView, dx, dy);

                        // Retrieve Horizontal Scroll Position
                        int scrollXPosition = recyclerView.computeHorizontalScrollOffset();

                        // Hide/Show Go To The Top Button
                        if (scrollXPosition > 1500) fadeInImage(homeButton);
                        else fadeOutImage(homeButton);
                    }
                });

                // Debounces filtering. Each text change cancels the pending filter and schedules a
                // new one 500 ms later, so typing "abc" quickly filters once with "abc".
                Handler searchHandler = new Handler();
                // Perform Library Search
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // Perform Filtering When User Changes The Search Query Text
                        if (horizontalAdapter != null) {

                            // Reset Search Text State
                            if (newText != null && newText.length() == 0) {
                                // Clearing the text resets the filter at once; the delayed filter
                                // then runs again with the empty text.
                                horizontalAdapter.getFilter().filter("");
                            }

                            if (newText != null) {

                                if (newText.length() > 0 && footerView.getVisibility() == View.VISIBLE)
                                    footerView.setVisibility(View.GONE);
                            }
                                // A null newText is stored too, and the delayed task then skips
                                // filtering.
                                LibraryActivity.searchText = newText;
                                searchHandler.removeCallbacksAndMessages(null);
                                searchHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                            if (LibraryActivity.searchText != null)
                                                horizontalAdapter.getFilter().filter(LibraryActivity.searchText);
                                    }
                                }, 500);
                        }

                        // Returning false leaves SearchView's own handling of the text change in
                        // place.
                        return false;
                    }

                    // Submitting filters at once, without the debounce. When the query is null and
                    // notification_download is true, the filter gets null.
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Perform Filtering When User Submits The Search Query
                        if (horizontalAdapter != null && query != null) {
                            horizontalAdapter.getFilter().filter(query);
                        }

                        else if(notification_download && horizontalAdapter != null)
                            horizontalAdapter.getFilter().filter(query);

                        return false;
                    }
                });

                // Show/Hide Footer On Search Focus Change
                searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        // The footer is hidden while the search box has focus and shown again when
                        // it loses focus.
                        footerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                    }
                });

                // Go To Home Button Click Event
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Scrolls back to item 0 through SlowSmoothScroller, drops pooled
                            // views, rebinds every item and expands the app bar with animation.
                            // Nothing happens before an adapter exists.
                            if (horizontalAdapter != null) {
                                recyclerView.smoothScrollToPosition(0);

                                // Clear RecyclerView Pool
                                recyclerView.getRecycledViewPool().clear();

                                // Update items in the list
                                horizontalAdapter.notifyDataSetChanged();

                                appBar.setExpanded(true);
                            }
                    }
                });
            }
        }
    }
                /**
                 * Handle Touch events with better detection
                 * */
                @SuppressLint("ClickableViewAccessibility")
                private void setupTouchListener() {
                    // Handle Touch events with better detection
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        // These fields measure finger speed in pixels per millisecond over one
                        // gesture. They are set on ACTION_DOWN and cleared on ACTION_UP.
                        private float lastTouchX = 0;
                        private long lastTouchTime = 0;
                        private float touchSpeed = 0;
                        private boolean slowTouch = false;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Called for every touch event, including each move.
                            LibraryActivity.ChageHeadButtonColor();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    lastTouchX = event.getX();
                                    lastTouchTime = System.currentTimeMillis();
                                    touchSpeed = 0;
                                    slowTouch = false;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    long currentTime = System.currentTimeMillis();
                                    // lastTouchTime advances only after a move larger than 4 px,
                                    // so small moves are measured from the last large one. For
                                    // example, 10 px over 40 ms gives 0.25, below the 0.5 slow
                                    // threshold.
                                    if (currentTime - lastTouchTime > 16) { // Limit updates to reduce CPU usage
                                        float deltaX = event.getX() - lastTouchX;
                                        if (currentTime - lastTouchTime > 0) { // Safety check
                                            touchSpeed = Math.abs(deltaX) / (float)(currentTime - lastTouchTime);

                                            // Detect slow dragging
                                            slowTouch = touchSpeed < 0.5f; // Slow dragging threshold

                                            // Only track significant movement
                                            if (Math.abs(deltaX) > 4) {  // ~4px threshold to reduce noise
                                                lastTouchX = event.getX();
                                                lastTouchTime = currentTime;
                                            }
                                        }
                                    }
                                    break;

                                case MotionEvent.ACTION_UP:
                                    // When touch ends, ensure we're in a stable state
                                    nudgeScrollPosition();

                                    // Reset tracking
                                    lastTouchX = 0;
                                    lastTouchTime = 0;
                                    touchSpeed = 0;
                                    slowTouch = false;
                                    break;
                            }
                            // Returning false lets RecyclerView still receive every event, so
                            // scrolling and flinging work as normal.
                            return false; // Let event continue to RecyclerView
                        }
                    });
                }

                /**
                 * Acts only while notification_download is true. It saves the id in shared
                 * preferences under "book_id", then filters the current adapter by the id string
                 * when both the id and the adapter exist.
                 */
                @SuppressLint("SuspiciousIndentation")
                public static void searchTextByNotification(String book_id){
                    Log.d("hellortz4564",""+notification_download);
                    if(notification_download) {
                        AppController.setStringToSharedPreferences("book_id",book_id);
                        Log.d("hellortz4563",""+book_id);
                        if (book_id != null && horizontalAdapter != null)
                            horizontalAdapter.getFilter().filter(book_id);
                    }
                }
    /**
     * getArguments() must not be null here, because "action" and "search" are read without a
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve Arguments
        Bundle arguments = getArguments();

        // Retrieve Filter
        bookList.clear();
        action = arguments.getString("action");
        searchQuery = arguments.getString("search");
        // The fragment now shares AppController.library_items rather than holding its own copy.
        bookList = AppController.library_items;
        appContext = getContext();
    }

    /**
     * The layout is inflated without a parent. recyclerView must be found before
     * setupRecyclerView, and an empty library skips loadBooks, so this RecyclerView then gets no
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate The Library Layout
        View _rootView = inflater.inflate(R.layout.library_horizontal_grid_improved, null);

        // Initialize The RecyclerView
        recyclerView = (RecyclerView) _rootView.findViewById(R.id.horizontalGridRecyclerView);

        // Setup RecyclerView
        setupRecyclerView();

        if (bookList != null && bookList.size() > 0) {
            // Load Books
            loadBooks();
        }

        // Setup touch listener for better scroll detection
        setupTouchListener();

        // Set up views & search functionality
        setupViews();

        // Return the view
        return _rootView;
    }

    /**
     * Reapplies the last search text 500 ms after resuming, through the static adapter. This uses
     * a new Handler on the main thread's looper.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Re-apply the current search after a short delay
        if(LibraryActivity.searchText!=null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-apply the filter
                    if (horizontalAdapter != null)
                        horizontalAdapter.getFilter().filter(LibraryActivity.searchText);
                }
            }, 500);
        }

    }
}
