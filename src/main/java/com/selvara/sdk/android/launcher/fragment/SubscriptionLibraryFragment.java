/*
 * Shows the books held in AppController.library_subs_items in a horizontal RecyclerView that moves
 * one item per fling, using a slow fixed-time scroller, while the activity's search view filters
 * the list. onCreate reads the arguments and takes the shared list and context. onCreateView
 * configures the list, app bar and snap helper before building the adapter, then attaches the
 * touch and search listeners. The adapter, context and batch size are static, so every instance
 * shares them, and the fling clamps and delayed search read whichever adapter was built last.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.SubscriptionActivity;
import com.selvara.sdk.android.launcher.adapter.HorizontalGridBookAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscriptionLibraryFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance; each onCreate replaces it with that fragment's
     * context.
     */
    private static Context appContext;
    /**
     * Static and replaced by each setupAdapter call; the fling code and search listeners read it
     * when they run, and most of them check it for null first.
     */
    private static HorizontalGridBookAdapter gridAdapter;
    private static Handler handler = new Handler();
    /**
     * Refilled by setupAdapter with the complete file name of each book whose cover image file
     * does not exist.
     */
    private static ArrayList<String> missingImagePaths = new ArrayList<>();
    private static int scrollPosition = 1;
    /**
     * Starts at 1000 and is set to 250 by setupAdapter when availableRam reports more than 1500;
     * being static, it is never raised back.
     */
    private static int batchSize = 1000;
    public static boolean notification_download_from_Epub = false;

    private String action;
    private String searchQuery;
    /**
     * Replaced in onCreate by the shared AppController list itself, so the adapter and the
     * missing-image scan work on the same list object.
     */
    private ArrayList<BookDetail> books = new ArrayList<>();
    private RecyclerView recyclerView;
    private SearchView searchView;

    // Simple scroll refresh method - only refresh current position
    private void refreshScrollPosition() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            // The zero-distance scroll is posted so it runs after the current touch event has been
            // dispatched; nothing happens when the list has no layout manager.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollBy(0, 0);
                }
            });
        }
    }

    // Expand the app bar and clear the scroll flags of its collapsing toolbar
    private void disableAppBarScrollFlags() {
        try {
            if (getActivity() != null) {
                AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
                if (appBarLayout != null) {
                    // The bar is expanded before its toolbar's scroll flags are cleared, so the
                    // list opens under a fully shown bar.
                    appBarLayout.setExpanded(true, false); // Expand without animation
                    
                    if (appBarLayout.getChildCount() > 0) {
                        View child = appBarLayout.getChildAt(0);
                        if (child instanceof CollapsingToolbarLayout) {
                            CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) child;
                            // The cast holds because direct children of AppBarLayout carry
                            // AppBarLayout.LayoutParams; any exception is printed and not
                            // rethrown.
                            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
                            params.setScrollFlags(0); // Disable all scroll flags
                            // Setting the params back is what makes the layout apply the changed
                            // flags.
                            toolbarLayout.setLayoutParams(params);
                        }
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
                File f = new File(book.getBookImagePath());
                if (!f.exists()) {
                    missingImagePaths.add(book.getCompleteFileName());
                }
            }
            DatabaseHandler dHandler = DatabaseHandler.getInstance(appContext);
            imagesPath.clear();
            Map<String, String> bookSearchKeywords = dHandler.getBookSearchKeywords();
            
            // Drop recycled views before setting the new adapter
            recyclerView.getRecycledViewPool().clear();
            
            // The adapter gets the same list as library_subs_items and a null last argument; any
            // exception in this method is printed, and the list then gets no new adapter.
            gridAdapter = new HorizontalGridBookAdapter(appContext, action, books, bookSearchKeywords, null);
            recyclerView.setAdapter(gridAdapter);

            // Example: a reported 2048 gives a batch size of 250, while 1024 leaves the previous
            // value, which is 1000 on the first run.
            if (AppController.availableRam(appContext) > 1500.0) {
                batchSize = 250;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureRecyclerView() {
        // Use LinearLayoutManager for horizontal scrolling
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // Scroll with the slower custom scroller
                LinearSmoothScroller linearSmoothScroller = new SlowSmoothScroller(getContext());
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // With nested scrolling off, the list's scrolling is not passed to the coordinating
        // parent, so together with the cleared toolbar flags the app bar does not collapse as the
        // list moves.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER); // Disable overscroll glow effect

        recyclerView.setClipToPadding(false);
        
        // This needs the fragment attached to an activity; when getActivity() is null it does
        // nothing.
        disableAppBarScrollFlags();
        
        // Called after setLayoutManager, because onFling casts the list's layout manager to
        // LinearLayoutManager.
        setupPagerSnap();
        
        int paddingBottom = 0;
        // Only the large and xlarge size names get padding: 24 dp at density 2.0 becomes 48
        // pixels, and other sizes get 0.
        if (AppController.getSizeName(appContext).equals("large") || AppController.getSizeName(appContext).equals("xlarge")) {
            // Adjust bottom padding for larger screens
            paddingBottom = (int) (24 * appContext.getResources().getDisplayMetrics().density);
        }
        recyclerView.setPadding(0, 0, 0, paddingBottom);
        
        recyclerView.setItemAnimator(null); // Disable item animations
        
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }
    /**
     * Both time hooks ignore dx and return a fixed 800 ms, so the time does not depend on the
     * distance passed in.
     */
    private class SlowSmoothScroller extends LinearSmoothScroller {
        public SlowSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Higher = slower scrolling
            return 20f / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return 800; // Deceleration time in ms
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            return 800; // Scrolling time in ms
        }
    }

    private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator(2.f);

    // PagerSnapHelper that moves one item per fling
    private void setupPagerSnap() {
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int[] calculateDistanceToFinalSnap(
                    @NonNull RecyclerView.LayoutManager layoutManager,
                    @NonNull View targetView) {
                return super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                return super.findSnapView(layoutManager);
            }

            @Override
            public int findTargetSnapPosition(
                    RecyclerView.LayoutManager layoutManager,
                    int velocityX,
                    int velocityY) {
                // Clamps the parent's choice into the adapter's range: with 10 items, 12 becomes 9
                // and -1 becomes 0; without an adapter only the lower bound applies.
                int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Clamp to bounds
                if (target < 0) return 0;
                if (gridAdapter != null && target >= gridAdapter.getItemCount()) {
                    target = gridAdapter.getItemCount() - 1;
                }

                return target;
            }

            // Fling moves to the next / previous item
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Every fling moves exactly one item, forward from the first visible position or
                // backward from the last visible one, whatever its speed. Returning true keeps
                // RecyclerView from running its own fling.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int currentPosition = velocityX > 0
                            ? layoutManager.findFirstVisibleItemPosition()
                            : layoutManager.findLastVisibleItemPosition();
                    int direction = velocityX > 0 ? 1 : -1;

                    int targetPosition = currentPosition + direction;
                    if (gridAdapter != null) {
                        // With 10 items and only position 3 visible, a forward fling targets 4
                        // and a backward one targets 2. Forward from 9 stays at 9. With no items,
                        // the visible position is -1 and the clamp gives 0.
                        targetPosition = Math.max(0, Math.min(targetPosition, gridAdapter.getItemCount() - 1));
                    }

                    SlowSmoothScroller scroller = new SlowSmoothScroller(getContext());
                    scroller.setTargetPosition(targetPosition);
                    layoutManager.startSmoothScroll(scroller);

                    return true; // Handled
                }
                // Returning false when there is no layout manager leaves the fling to
                // RecyclerView's default handling.
                return false;
            }
        };

        // attachToRecyclerView throws if the list already has another fling listener, so this must
        // run once per list; configureRecyclerView calls it once for each created view.
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        // Samples horizontal scroll speed at most every 16 ms: a dx of 6 px in a callback 20 ms
        // after the last sample gives 0.3 px/ms, which does not count as slow.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollOffset = 0;
            private long lastScrollTime = 0;
            private float scrollVelocity = 0;
            private boolean isSlowScrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // normal snap happens automatically
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag clears the samples, so its speed is not measured against the
                    // previous gesture.
                    lastScrollOffset = 0;
                    lastScrollTime = 0;
                    scrollVelocity = 0;
                    isSlowScrolling = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastScrollTime > 16) {
                    if (lastScrollTime > 0) {
                        long timeDiff = currentTime - lastScrollTime;
                        if (timeDiff > 0) {
                            scrollVelocity = (float) Math.abs(dx) / timeDiff;
                            isSlowScrolling = scrollVelocity < 0.3f;
                        }
                    }
                    lastScrollOffset = recyclerView.computeHorizontalScrollOffset();
                    lastScrollTime = currentTime;
                }
            }
        });
    }

    private void setupSearch() {
        // Needs an attached activity, and the search view comes from the activity's layout;
        // without that view, no search listeners are set.
        searchView = getActivity().findViewById(R.id.practicalLawyer_search);
        if (searchView != null) {
            // Debounce search input
            final android.os.Handler searchHandler = new android.os.Handler();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    if (gridAdapter != null) {
                        // Clearing the text filters with an empty string at once instead of
                        // waiting for the delay; the delayed run then filters with the empty
                        // string again.
                        if (query != null && query.length() == 0) {
                            // Clear filter when search text is empty
                            gridAdapter.getFilter().filter("");
                        }
                        // The delayed runnable reads this static field when it runs, not the query
                        // captured here, so it filters with whatever text was stored last.
                        SubscriptionActivity.searchText = query;
                        
                        // Schedule the search with a delay
                        searchHandler.removeCallbacksAndMessages(null);
                        searchHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (SubscriptionActivity.searchText != null) {
                                    gridAdapter.getFilter().filter(SubscriptionActivity.searchText);
                                }
                            }
                        }, 1000); // 1s delay
                        
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting filters at once; a delayed filter scheduled by the last text
                    // change still runs afterwards with the stored text.
                    if (gridAdapter != null && query != null) {
                        gridAdapter.getFilter().filter(query);
                    }
                    if(notification_download_from_Epub){
                        gridAdapter.getFilter().filter(query);
                    }
                    android.util.Log.d("hellortz123",  query+"");
                    LibraryFragment.notification_download =true;
                    return false;
                }
            });

            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
        }
    }
    private void setupTouchListener() {
        // Only ACTION_UP reaches outside the listener, through refreshScrollPosition; the other
        // cases update the listener's own speed fields.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX = 0;
            private long lastTime = 0;
            private float scrollVelocity = 0;
            private boolean isSlowScrolling = false;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastTime = System.currentTimeMillis();
                        scrollVelocity = 0;
                        isSlowScrolling = false;
                        break;
                        
                    case MotionEvent.ACTION_MOVE:
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastTime > 16) { // Throttle to ~60fps
                            float currentX = event.getX();
                            float deltaX = currentX - lastX;
                            long timeDiff = currentTime - lastTime;
                            
                            // Calculate scroll velocity
                            if (timeDiff > 0) {
                                scrollVelocity = Math.abs(deltaX) / timeDiff;
                                isSlowScrolling = scrollVelocity < 0.5f;
                                // Only move the reference point after a noticeable movement
                                if (Math.abs(deltaX) > 4.0f) {
                                    lastX = currentX;
                                    lastTime = currentTime;
                                }
                            }
                        }
                        break;
                        
                    case MotionEvent.ACTION_UP:
                        refreshScrollPosition();
                        // Reset scroll velocity tracking
                        lastX = 0;
                        lastTime = 0;
                        scrollVelocity = 0;
                        isSlowScrolling = false;
                        break;
                }
                return false; // Allow RecyclerView to handle the touch event
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; a null bundle makes the getString calls
        // throw.
        Bundle args = getArguments();
        // This clears the instance's own initial list before books is pointed at the shared one,
        // so the shared list is not emptied.
        books.clear();

        action = args.getString("action");
        searchQuery = args.getString("search");

        books = AppController.library_subs_items;
        appContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root element gets no layout params from the
        // container.
        View rootView = inflater.inflate(R.layout.library_horizontal_grid_improved, null);
        
        recyclerView = rootView.findViewById(R.id.horizontalGridRecyclerView);
        
        configureRecyclerView();

        // An empty or null list sets no adapter here, leaving the static gridAdapter as an earlier
        // instance left it.
        if (books != null && books.size() > 0) {
            setupAdapter();
        }

        setupTouchListener();
        setupSearch();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
