/*
 * Checks that collection changes made in the library's drawer reach the server and survive a
 * refresh from it. library() logs ann in and waits until her seeded collection and its book are
 * pulled into the local database. refreshFromServer waits for the local sync queues to empty,
 * swaps the local list for a stale one and triggers the shelf's refresh listener. It then waits
 * until the server's data has replaced that list. Gestures the helpers cannot perform through
 * views, such as the pull-down and the row swipe, are delivered by reaching the listeners through
 * reflection.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collections in the library's drawer, kept on the server (update_collections, get_collections). */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    /**
     * The collection id that the book counts of Favourites are kept under; it stays the same after
     * a rename.
     */
    private static final String FAVOURITES = "c_1700000000";

    private final Application app = RuntimeEnvironment.getApplication();
    private DatabaseHandler db;

    /** Logs ann in, waits until the library has pulled her collection "Favourites" (book 101) and opens the drawer. */
    private LibraryActivity library() throws Exception {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        db = DatabaseHandler.getInstance(app);
        // Waits for both the collection and its book row, since they arrive from the server
        // separately.
        Host.waitUntil(() -> collection("Favourites") != null && db.getCollectionCount(FAVOURITES) > 0);
        library.findViewById(R.id.library_drawer_open).performClick();
        return library;
    }

    private BookCollectionModel collection(String name) {
        for (BookCollectionModel c : db.getCollectionLib()) {
            if (name.equals(c.getCollectionItem())) return c;
        }
        return null;
    }

    /**
     * Waits until the changes reached the server, leaves a stale local list and pulls the shelf down to refresh it;
     * waits until the server's list took its place and pulled holds.
     */
    private void refreshFromServer(LibraryActivity library, BooleanSupplier pulled) throws Exception {
        // Deleting local rows before they have synced would lose the change, so this waits until
        // nothing is left unsynced.
        Host.waitUntil(() -> db.AllCollectionLibSyncStatusZero().isEmpty() && db.AllCollectionLibBookSyncStatusZero().isEmpty());
        db.deleteAllCollection();
        db.deleteAllCollectionBook();
        // The stale row's disappearance shows that the refresh replaced the whole local list.
        db.addCollectionLib(new BookCollectionModel("c_0", "", "", 0, "Stale", "1", "1"));
        // The customer pulls the shelf down: the layout hands the gesture to the listener that the library set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(library.findViewById(R.id.librayRefreshLayout))).onRefresh();
        Host.waitUntil(() -> collection("Stale") == null && pulled.getAsBoolean());
    }

    private void refreshFromServer(LibraryActivity library) throws Exception {
        // By default a refresh counts as done once Favourites and its book are back.
        refreshFromServer(library, () -> collection("Favourites") != null && db.getCollectionCount(FAVOURITES) > 0);
    }

    /** The cover of the shelf's book whose title contains that text (the deepest group holding both). */
    private static View cover(View view, String title) {
        // Checks the children first, depth first, so the deepest group holding both a title and a
        // cover wins over the shelf that contains it.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cover(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        TextView name = view.findViewById(R.id.booktitle);
        // Titles are lowercased before matching, so callers pass lowercase text.
        return name != null && name.getText().toString().toLowerCase().contains(title) ? view.findViewById(R.id.bookImage) : null;
    }

    @Test
    public void newCollectionIsKeptOnTheServer() throws Exception {
        LibraryActivity library = library();
        library.findViewById(R.id.collectionAddItem).performClick();
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(name).getView()).getChildAt(0)).setText("Torts");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The collection shows locally at once; the second check after the refresh shows that the
        // server kept it.
        assertNotNull(collection("Torts"));
        refreshFromServer(library);
        assertNotNull(collection("Torts"));
    }

    /** Swipes the collection's row in the drawer (the swipe helper hands the gesture to the library's callback) and confirms. */
    private void swipe(LibraryActivity library, String name, int direction) throws Exception {
        RecyclerView collections = library.findViewById(R.id.collectionRecycler);
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition looks up.
        collections.measure(0, 0);
        collections.layout(0, 0, 500, 1000);
        int row = 0;
        while (!name.equals(db.getCollectionLib().get(row).getCollectionItem())) row++;
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < collections.getItemDecorationCount(); i++) {
            if (collections.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(collections.getItemDecorationAt(i))).onSwiped(collections.findViewHolderForAdapterPosition(row), direction);
            }
        }
        // Confirms the prompt that the swipe opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void collectionRenamedAndDeletedByASwipeIsKeptOnTheServer() throws Exception {
        LibraryActivity library = library();
        swipe(library, "Favourites", ItemTouchHelper.LEFT);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Contracts");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The books stay under the same id after the rename, so the count under FAVOURITES must
        // still be above zero.
        refreshFromServer(library, () -> collection("Contracts") != null && db.getCollectionCount(FAVOURITES) > 0);
        assertNull(collection("Favourites"));

        swipe(library, "Contracts", ItemTouchHelper.RIGHT);
        // After deleting the only collection there is nothing to wait for beyond the stale row
        // going away.
        refreshFromServer(library, () -> true);
        // An empty list shows that the deletion reached the server.
        assertTrue(db.getCollectionLib().isEmpty());
    }

    /** Long-presses the book's cover, picks "Add/Remove from Collections", then taps "Favourites" in the list of collections. */
    private void tapFavouritesFor(LibraryActivity library, String title) {
        Host.waitUntil(() -> cover(library.getWindow().getDecorView(), title) != null && cover(library.getWindow().getDecorView(), title).isShown());
        cover(library.getWindow().getDecorView(), title).performLongClick();
        // Item 0 of the cover's popup is "Add/Remove from Collections".
        assertTrue(WebViewActivity.popupWindow.performItemClick(0));
        int favourites = 0;
        while (!"Favourites".equals(db.getCollectionLib().get(favourites).getCollectionItem())) favourites++;
        assertTrue(BooktAdapter.popupWindow2.performItemClick(favourites));
    }

    @Test
    public void bookAddedToACollectionIsKeptOnTheServerAndRemovedAgain() throws Exception {
        LibraryActivity library = library();
        tapFavouritesFor(library, "income tax");
        // Book 101 plus the income tax book gives 2.
        assertEquals(2, db.getCollectionCount(FAVOURITES));
        refreshFromServer(library);
        assertEquals(2, db.getCollectionCount(FAVOURITES));
        tapFavouritesFor(library, "income tax");
        // Tapping Favourites again for the same book removes it, leaving book 101.
        assertEquals(1, db.getCollectionCount(FAVOURITES));
        refreshFromServer(library);
        assertEquals(1, db.getCollectionCount(FAVOURITES));
    }

    /** Taps "Favourites" in the drawer's list of collections. */
    private void showFavourites(LibraryActivity library) {
        RecyclerView collections = library.findViewById(R.id.collectionRecycler);
        collections.measure(0, 0);
        collections.layout(0, 0, 500, 1000);
        int favourites = 0;
        while (!"Favourites".equals(db.getCollectionLib().get(favourites).getCollectionItem())) favourites++;
        // Child index equals list position because the 1000-pixel layout above lays out the rows
        // from the top.
        collections.getChildAt(favourites).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shelf shows all of ann's books; tapping "Favourites" in the drawer leaves only its book 101. */
    @Test
    public void tappingACollectionShowsItsBooks() throws Exception {
        LibraryActivity library = library();
        // Before filtering, the shelf holds books outside Favourites.
        assertNotNull(cover(library.getWindow().getDecorView(), "income tax"));
        showFavourites(library);
        assertNotNull(cover(library.getWindow().getDecorView(), "law of contracts"));
        assertNull(cover(library.getWindow().getDecorView(), "income tax"));
    }

    /** A collection sorted by title, then filtered Downloaded and All again, still shows only its book 101. */
    @Test
    public void sortedCollectionKeepsShowingOnlyItsBooks() throws Exception {
        LibraryActivity library = library();
        showFavourites(library);
        ListView sort = library.findViewById(R.id.librarySortList);
        // Position 2 of the sort list is the title sort; the view, position and id are passed as a
        // tap would pass them.
        sort.performItemClick(sort.getAdapter().getView(2, null, sort), 2, 2);
        library.findViewById(R.id.switch_downloaded).performClick();
        // Toggling Downloaded and then All re-filters the shelf, which must keep the collection's
        // restriction.
        library.findViewById(R.id.switch_download_all).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(cover(library.getWindow().getDecorView(), "law of contracts"));
        assertNull(cover(library.getWindow().getDecorView(), "income tax"));
    }
}
