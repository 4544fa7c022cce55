/*
 * Splits filteredBooks into fixed-size pages and shows each page as one item holding its own grid
 * RecyclerView backed by a BooktAdapter. Page size is columns times rows from
 * calculateGridDimensions, which fits thumbnail-sized cells into the screen minus the status bar,
 * action bar, header and pagination strip, so pages must be rebuilt through
 * recalculateGridDimensions when the screen size changes. getFilter narrows allBooks by file name
 * or by text in fileTexts, or by a stored book id while a notification download sync is flagged.
 * It then rebuilds the pages and raises alerts driven by static flags on LibraryActivity,
 * LibraryFragment, SubscriptionActivity and AppController. getBookCollection and updateLibrary
 * load a collection through DatabaseHandler and replace the fragment in library_frameLayout of the
 * hosting activity.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.SubscriptionActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.LibraryFragment;
import com.selvara.sdk.android.launcher.fragment.LibraryFragmentVerticalList;
import com.selvara.sdk.android.launcher.fragment.NoCollectionFragment;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CollectionModel;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalGridBookAdapter extends RecyclerView.Adapter<HorizontalGridBookAdapter.PageViewHolder> implements Filterable  {
    private List<ArrayList<BookDetail>> pages;
    private Context context;
    private String action;
    private ArrayList<BookDetail> allBooks;
    private ArrayList<BookDetail> filteredBooks;
    private Map<String, String> fileTexts;
    private int pageCount;
    private static String logTag = "HorizontalGridBookAdapterImproved";
    public static ListPopupWindow popupWindow2;
    public static ListPopupWindow popupWindow3;
    public static List<BookCollectionModel> bookCollectionModels;
    public List<BookCollectionModel> _bookCollectionModel;
    public static boolean bookdownloaddelete;
    public static boolean collectionArray = false;
    private DatabaseHandler databaseHandler;
    private ArrayList<BookDetail> fetchedBooks = new ArrayList<>();
    private ArrayList<BookDetail> collectedBooks = new ArrayList<>();
    private View pendingView = null;
    private ArrayList<BookDetail> libraryBooks = new ArrayList<>();
    ArrayList<CollectionModel> collectionModels = new ArrayList<>();
    ArrayList<UserCollectionActivities> userCollectionActivities = new ArrayList<>();

    /**
     * The last parameter is not read. Pages are built right away, so context must already supply
     * resources and display metrics.
     */
    public HorizontalGridBookAdapter(Context context, String action, ArrayList<BookDetail> allBooks, Map<String, String> fileTexts, Object o) {
        this.context = context;
        this.action = action;
        this.allBooks = allBooks;
        // Starts as the same list object as allBooks, so every book is paged until a filter result
        // is published.
        this.filteredBooks = allBooks;
        this.fileTexts = fileTexts;
        this.pages = createPages();
        this.pageCount = pages.size();
    }

    private List<ArrayList<BookDetail>> createPages() {
        List<ArrayList<BookDetail>> newPages = new ArrayList<>();

        // Calculate dynamic grid size based on actual screen dimensions
        int[] gridDimensions = calculateGridDimensions();
        int columnCount = gridDimensions[0];
        int rowCount = gridDimensions[1];
        int booksPerPage = columnCount * rowCount;

        Log.d(logTag, "Creating pages with grid: " + columnCount + "x" + rowCount + " = " + booksPerPage + " books per page");

        // Create pages dynamically based on screen capacity
        for (int i = 0; i < filteredBooks.size(); i += booksPerPage) {
            ArrayList<BookDetail> pageBooks = new ArrayList<>();
            for (int j = i; j < Math.min(i + booksPerPage, filteredBooks.size()); j++) {
                pageBooks.add(filteredBooks.get(j));
            }
            newPages.add(pageBooks);
        }

        return newPages;
    }

    private int[] calculateGridDimensions() {
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();

        // Get screen dimensions
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Get UI element heights
        int statusBarHeight = getStatusBarHeight();
        int actionBarHeight = getActionBarHeight();
        int bottomNavigationHeight = 0;

        // Calculate available space for the grid
        float density = displayMetrics.density;

        int headerHeight = (int) (56 * density);
        int paginationHeight = (int) (4 * density);

        // For example, on a 2340 px tall screen at density 3 with a 72 px status bar and the 168
        // px default action bar, this leaves 2340 - 72 - 168 - 168 - 12 = 1920 px.
        int availableHeight = screenHeight - statusBarHeight - actionBarHeight
                           - bottomNavigationHeight - headerHeight - paginationHeight;

        // Get book item dimensions from resources
        int bookThumbnailWidth = res.getDimensionPixelSize(R.dimen.thumbnail_width);
        int bookThumbnailHeight = res.getDimensionPixelSize(R.dimen.thumbnail_height);

        // Add padding and text space for each book item
        int itemTextHeight = (int) (40 * density);
        int itemPadding = (int) (8 * density);

        // Rows are sized with 40dp added for text and columns with 8dp added for padding;
        // thumbnails of 300x420 px at density 3 make each cell 324 px wide and 540 px tall.
        int totalItemHeight = bookThumbnailHeight + itemTextHeight;
        int totalItemWidth = bookThumbnailWidth + itemPadding;

        // Calculate how many columns can fit horizontally, at least 2 and at most 5
        int calculatedColumns = Math.max(2, screenWidth / totalItemWidth);
        int cappedColumns = Math.min(calculatedColumns, 5);

        // Calculate how many rows can fit vertically
        int calculatedRows = availableHeight / totalItemHeight;

        // Apply screen-specific logic
        boolean isTabletOrLarger = AppController.getSizeName(context).equals("large") ||
                                  AppController.getSizeName(context).equals("xlarge");

        // Tablets allow up to 5 rows, mobile up to 7
        int cappedRows = isTabletOrLarger ? Math.min(calculatedRows, 5) : Math.min(calculatedRows, 7);

        int finalColumns = Math.max(2, cappedColumns);
        // Both results are raised to 2 after capping, so a very short screen still starts with a
        // 2x2 grid.
        int finalRows = Math.max(2, cappedRows);

        int remainingHeight = availableHeight - finalRows * totalItemHeight;
        int maxRows = isTabletOrLarger ? 5 : 7;

        if (!isTabletOrLarger) {
            // For mobile: add rows while at least half a row of space is left
            while (remainingHeight > totalItemHeight * 0.5f && finalRows < maxRows) {
                finalRows++;
                remainingHeight = availableHeight - finalRows * totalItemHeight;
            }

            // Try to add another row if there's still significant space left
            if (remainingHeight > totalItemHeight * 0.3f && finalRows < maxRows) {
                finalRows++;
            }
        } else {
            // For tablets: only add rows if there's significant space left
            while (remainingHeight > totalItemHeight * 0.8f && finalRows < maxRows) {
                finalRows++;
                remainingHeight = availableHeight - finalRows * totalItemHeight;
            }
        }

        // Calculate actual total dimensions needed
        int totalGridWidth = finalColumns * totalItemWidth;
        int totalGridHeight = finalRows * totalItemHeight;

        // Columns shrink until the grid fits screenWidth but never drop below 2.
        while (totalGridWidth > screenWidth && finalColumns > 2) {
            finalColumns--;
            totalGridWidth = finalColumns * totalItemWidth;
        }

        // Runs after the growth steps, so the grid ends within availableHeight unless it is
        // already at 2 rows; with 1920 px and 540 px rows, 3 rows leave 300 px, more than half a
        // row, so the phone branch makes 4 rows (2160 px) and this loop takes them back to 3.
        while (totalGridHeight > availableHeight && finalRows > 2) {
            finalRows--;
            totalGridHeight = finalRows * totalItemHeight;
        }

        if (isTabletOrLarger && totalGridHeight > availableHeight) {
            while (totalGridHeight > availableHeight && finalRows > 2) {
                finalRows--;
                totalGridHeight = finalRows * totalItemHeight;
            }
        }

        return new int[]{finalColumns, finalRows};
    }

    private int getStatusBarHeight() {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name; when it is not found, no
        // height is subtracted for the status bar.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private int getActionBarHeight() {
        int actionBarHeight = 0;
        if (context instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                actionBarHeight = actionBar.getHeight();
            }
        }
        // The support action bar reports 0 before layout, and nothing is read when the context is
        // not an AppCompatActivity; in both cases 56dp is used instead, which is 168 px at density
        // 3.
        if (actionBarHeight == 0) {
            actionBarHeight = (int) (56 * context.getResources().getDisplayMetrics().density); // 56dp default
        }
        return actionBarHeight;
    }

    /**
     * Reads the collection id and sort order from shared preferences and queries DatabaseHandler.
     * Any exception is printed, and whatever fetchedBooks holds at that point is returned. Casting
     * context to AppCompatActivity for the empty case means the adapter must be created from such
     * an activity.
     */
    public ArrayList<BookDetail> getBookCollection() {
        fetchedBooks = new ArrayList<>();
        databaseHandler = DatabaseHandler.getInstance(context);
        try {
            fetchedBooks = databaseHandler.getCollectionBook(AppController.getStringToSharedPreferences("library_collection_id"), AppController.getStringToSharedPreferences("library_sort_order"), 0);

            if(fetchedBooks.size() != 0){
                // libraryBooks is set before updateLibrary runs, so updateLibrary sees a non-empty
                // list and does not call back into this method.
                libraryBooks = fetchedBooks;
                updateLibrary();
            }else{
                Fragment fragment = new NoCollectionFragment();

                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                // An empty collection replaces the library view with NoCollectionFragment and
                // closes the progress dialog.
                fragmentTransaction.replace(R.id.library_frameLayout, fragment, fragment.getTag());
                Log.d(logTag, "updateLibrary: fragmentTransaction");
                fragmentTransaction.commit();
                AppController.setProgressDialog(context, false, "");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return fetchedBooks;
    }

    @Override
    public Filter getFilter() {
        return new Filter()
        {
            @Override
            public CharSequence convertResultToString(Object resultValue)
            {
                return super.convertResultToString(resultValue);

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Starts from the current result, so a null constraint publishes the same list
                // again.
                ArrayList<BookDetail> resultBooks = filteredBooks;
                if (constraint != null) {
                    try {

                        String filterPattern = constraint.toString();
                        // An empty constraint restores the full list of books.
                        if (filterPattern.isEmpty() && filterPattern.equals("")){
                            resultBooks =allBooks;
                        }
                        else {
                            ArrayList<BookDetail> filteredList = new ArrayList<>();
                            // While a notification download sync is flagged, the text is ignored
                            // and a book matches only by the book_id stored in shared preferences,
                            // and that key is removed at its first match.
                            if(LibraryActivity.notification_download_sync == true){
                                for (BookDetail item : allBooks) {
                                    if(AppController.getStringToSharedPreferences("book_id").equals(item.getBookId().toString())){
                                        filteredList.add(item);
                                        AppController.removeKeyFromSharedPreferences(("book_id"));
                                    }
                                }
                            }else {
                                for (BookDetail item : allBooks) {
                                    // Underscores in the file name count as spaces and the match
                                    // ignores case, so "Contract_Law" matches the text "contract
                                    // law"; failing that, the book's entry in fileTexts is
                                    // searched the same way.
                                    if (item.getCompleteFileName().replaceAll("_", " ").toLowerCase().contains(filterPattern.toLowerCase())) {
                                        filteredList.add(item);
                                    } else if (fileTexts.get(item.getCompleteFileName()) != null && fileTexts.get(item.getCompleteFileName()).toLowerCase().contains(filterPattern.toLowerCase())) {
                                        filteredList.add(item);
                                    }
                                }
                            }
                            resultBooks = filteredList;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                FilterResults results = new FilterResults();
                // With the framework Filter, this runs on a worker thread and publishResults runs
                // on the UI thread. filteredBooks is written only in publishResults.
                results.values = resultBooks;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    // Pages are rebuilt from the new result before notifyDataSetChanged, so
                    // getItemCount and onBindViewHolder see the new page list together.
                    filteredBooks = (ArrayList<BookDetail>) results.values;
                    pages = createPages();
                    pageCount = pages.size();
                    notifyDataSetChanged();
                    // An empty result raises the not-available alert unless
                    // searchNotificationAlert is set. It then sets the search view to iconified,
                    // closes the progress dialog and clears both notification flags.
                    if(filteredBooks.size() == 0 && !AppController.searchNotificationAlert){
                        if(AppController.getStringToSharedPreferences("library_collection_id")== "" ){
                            AppController.setAlert(context, "Book not available in your library");
                        }if(LibraryFragment.notification_download){
                            AppController.setAlert(context, "Book not available in your library");
                        }
                        // The static search view is reached through SubscriptionActivity; any
                        // exception here is caught below, which skips the flag resets that follow.
                        SubscriptionActivity.practicalLawyer_search.setIconified(true);
                        AppController.setProgressDialog(context, false, "");
                        LibraryActivity.notification_download_sync = false;
                        LibraryFragment.notification_download = false;
                    }

                    if(!AppController.searchNotificationAlert){
                    // Runs whether or not books were found: with no subscription search keyword
                    // and the notification check flagged, a pending ProgressMagzineBook request is
                    // closed out and its flags are cleared.
                    if (SubscriptionActivity.subscription_book_searchkeyword == null && LibraryActivity.flagToCheckNotificationPart) {
                        if (SubscriptionActivity.ProgressMagzineBook) {
                            if (AppController.getStringToSharedPreferences("library_collection_id") == "") {
                                AppController.setAlert(context, "Book not available in your library");
                            }
                            LibraryActivity.notification_download_sync = false;
                            LibraryFragment.notification_download = false;
                            SubscriptionActivity.ProgressMagzineBook = false;
                            AppController.setProgressDialog(context, false, "");
                        }
                    }
                }
                    // Cleared on every publish, so setting searchNotificationAlert suppresses the
                    // alerts for only the next filter result.
                    AppController.searchNotificationAlert = false;
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }
    /**
     * Each page item owns a nested grid RecyclerView. Its column count is read once, when the
     * holder is created, while setupPage gives the grid a new BooktAdapter on each bind.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private BooktAdapter bookAdapter;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.pageGridRecyclerView);
            setupGridLayout();
        }

        private void setupGridLayout() {
            int[] dimensions = calculateGridDimensions();
            int columnCount = dimensions[0];

            // Check if device is tablet or larger
            boolean isTabletOrLarger = AppController.getSizeName(context).equals("large") ||
                                     AppController.getSizeName(context).equals("xlarge");

            // Phones can scroll a page vertically when its rows overflow, while tablet pages
            // cannot scroll and rely on the fit calculation.
            GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount) {
                @Override
                public boolean canScrollVertically() {
                    // Disable vertical scroll for tablets, enable for mobile
                    return !isTabletOrLarger;
                }
            };

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setHasFixedSize(true);
            // Nested scrolling is off so the inner grid does not pass scroll gestures up to the
            // outer list that pages the books.
            recyclerView.setNestedScrollingEnabled(false);

            // Hide scroll bars for tablets
            if (isTabletOrLarger) {
                recyclerView.setVerticalScrollBarEnabled(false);
                recyclerView.setScrollBarSize(0);
            }
        }

        public void setupPage(ArrayList<BookDetail> pageBooks) {
            bookAdapter = new BooktAdapter(context, action, pageBooks, fileTexts);
            recyclerView.setAdapter(bookAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each page index is its own view type, so a holder and its grid are reused only for the same
     * page.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Guards against a bind for a position past the current page list.
        if (position < pages.size()) {
            ArrayList<BookDetail> pageBooks = pages.get(position);
            holder.setupPage(pageBooks);
        }
    }

    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_grid_page_improved, viewGroup, false);
        return new PageViewHolder(view);
    }

    /**
     * Rebuilds the pages with the current display metrics; call it after the screen size or
     * orientation changes so the page size matches the new grid.
     */
    public void recalculateGridDimensions() {
        this.pages = createPages();
        this.pageCount = pages.size();
        notifyDataSetChanged();
        Log.d(logTag, "Grid dimensions recalculated - Pages: " + pageCount +
              ", Screen: " + context.getResources().getDisplayMetrics().widthPixels +
              "x" + context.getResources().getDisplayMetrics().heightPixels);
    }

    public void updateLibrary(){

        // Does nothing while LibraryActivity is inactive or scrolling.
        if(LibraryActivity.active && !LibraryActivity.isScrolling){
            if(libraryBooks != null && libraryBooks.size()==0){
                // For a non-empty result, getBookCollection sets libraryBooks and calls
                // updateLibrary itself before returning, so the replace below runs a second time.
                // For an empty result it commits NoCollectionFragment, and the replace below is
                // committed after it.
                libraryBooks = getBookCollection();
            }
            Log.d(logTag, "updateLibrary: checking");

            ArrayList<BookDetail> filteredBooks = new ArrayList<>();
            ArrayList<BookDetail> filteredBooks2 = new ArrayList<>();
            for (BookDetail bookDetail : libraryBooks) {
                filteredBooks2.add(bookDetail);
            }
            for (BookDetail book : filteredBooks2) {
                filteredBooks.add(book);
                Log.d(logTag, "updateLibrary: checking3");

            }
            // clear() empties the old list object before the reference is replaced, so any code
            // still holding that old list sees it empty.
            AppController.library_items.clear();
            AppController.library_items = filteredBooks;

            String action =this.action!=null?this.action:"";

            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString("search", "true");

            Fragment fragment;

            // The grid view gets LibraryFragment with only the action and search="true" in its
            // arguments, while the vertical list receives the books and fileTexts directly.
            if (AppController.getLibraryViewType()) {
                fragment = new LibraryFragment();
                fragment.setArguments(bundle);
            } else{
                fragment = LibraryFragmentVerticalList.newInstance(action, filteredBooks, fileTexts);
            }

            try{
                // context must be an AppCompatActivity; on any failure the exception is printed,
                // and the progress dialog and header button updates are skipped.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.library_frameLayout, fragment, fragment.getTag());
                Log.d(logTag, "updateLibrary: fragmentTransaction");
                fragmentTransaction.commit();
                AppController.setProgressDialog(context, false, "");
                LibraryActivity.ChageHeadButtonColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
