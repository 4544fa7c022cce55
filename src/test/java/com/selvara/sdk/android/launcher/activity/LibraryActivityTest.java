/*
 * Exercises the library shelf under Robolectric against the test backend, at a fixed phone-sized
 * screen of 411 by 891 dp. A DownloadManager shadow really fetches each requested URI to its
 * destination, so book downloads produce files, and it can delay reporting a download's size. The
 * @Before method resets the app-wide statics, so each test starts like a fresh process. Shared
 * helpers log in, wait for the shelf, and walk the view tree to find shown texts, book rows and
 * titles, and tests drive menus, filters and downloads through them. Results are checked on
 * screen, on disk, and in intents recorded on the application's shadow.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.fragment.LibraryFragmentVerticalList;
import com.selvara.sdk.android.launcher.model.PopupItemLibrary;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library shelf. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LibraryActivityTest.DownloadingManager.class, qualifiers = "w411dp-h891dp")
public class LibraryActivityTest {

    /**
     * Robolectric's DownloadManager only records requests (status 0, nothing fetched); this one also does what
     * Android's does: it fetches the request's URI into its destination and reports the download successful. With
     * sizeReportedLate it first reports the download running with no total size yet, and done at the next look.
     */
    @Implements(DownloadManager.class)
    public static class DownloadingManager extends ShadowDownloadManager {
        static boolean sizeReportedLate;
        /**
         * The request whose size is still being held back, or null.
         */
        private static ShadowRequest running;
        /**
         * Whether a query has already seen the held-back request; the second query that sees it
         * completes it.
         */
        private static boolean runningSeen;

        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            // super.enqueue records the request and hands out the id that the app uses to query it
            // later.
            long id = super.enqueue(request);
            ShadowRequest download = Shadow.extract(request);
            // The fetch happens inside enqueue, so the file is already in place when the app first
            // queries the download.
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                byte[] body = in.readAllBytes();
                Files.write(Path.of(download.getDestination().getPath()), body);
                // A total size of 0 with status RUNNING copies a download service that has not yet
                // learned the file's length.
                download.setTotalSize(sizeReportedLate ? 0 : body.length);
                download.setBytesSoFar(body.length);
                download.setStatus(sizeReportedLate ? DownloadManager.STATUS_RUNNING : DownloadManager.STATUS_SUCCESSFUL);
                running = sizeReportedLate ? download : null;
            } catch (Exception e) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
            return id;
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Two-phase hand-off: after a late-size enqueue, the first query only sets runningSeen
            // and reports RUNNING with size 0. The second query finds runningSeen true and sets
            // the total to the bytes read and the status to SUCCESSFUL.
            if (running != null && runningSeen) {
                running.setTotalSize(running.getBytesSoFar());
                running.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                running = null;
            }
            // Recomputed on every query, so once running is cleared this flag goes back to false
            // for the next download.
            runningSeen = running != null;
            return super.query(query);
        }
    }

    /**
     * The application whose shadow records started activities and which owns the external files
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test is a new start of the app: drop what an earlier test left in the process-wide statics. */
    @Before
    public void newProcess() {
        DownloadingManager.sizeReportedLate = false;
        // Points storage at the app's external files directory again, since APP_STORAGE is static.
        AppController.APP_STORAGE = app.getExternalFilesDir("");
        // The download-status and book-detail maps are static and would otherwise keep entries
        // from the previous test.
        AppController.bookDownloadStatus.clear();
        AppController.bookDetailHashMap.clear();
    }

    /** Logs ann in and opens the library the way the login screen does, once her books show. */
    private static Activity openLibrary() throws Exception {
        Intent intent = Host.logIn("ann@example.com", "Reader@123");
        Activity library = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        // Setup returns before the sync finishes, so it waits until a known title is on screen.
        Host.waitUntil(() -> texts(library).contains("Law of contracts"));
        return library;
    }

    /** Every text shown in the screen. */
    static List<String> texts(Activity activity) {
        // Starts at the decor view, so dialogs in other windows are not included.
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Any TextView subclass, such as a Button or EditText, adds its text too.
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first and pre-order, so a parent's text comes before its children's.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The shelf row (cover, title, buttons) of the book with this title. */
    private static View row(View view, String title) {
        // Matches the first text view, in tree order, whose text equals the title exactly.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            View row = view;
            // Climbs from the text view to the enclosing row layout, so the caller can reach that
            // book's cover and buttons.
            while (row.getId() != R.id.book_list_layout) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no view shows the title, and tests use that to show a book has left the
        // shelf.
        return null;
    }

    private static View row(Activity activity, String title) {
        return row(activity.getWindow().getDecorView(), title);
    }

    /** The titles on the shelf, in the order shown. */
    private static List<String> titles(View view) {
        List<String> found = new ArrayList<>();
        // Only views with the booktitle id count, so headers and other labels are left out.
        if (view.getId() == R.id.booktitle) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited in index order, which is the order the shelf shows them.
                found.addAll(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static List<String> titles(Activity activity) {
        return titles(activity.getWindow().getDecorView());
    }

    /** Taps the download icon of the book and waits until its file is saved; returns the file. */
    private static File download(Activity library, String title, String fileName) {
        row(library, title).findViewById(R.id.download_book).performClick();
        File book = new File(AppController.APP_STORAGE, fileName);
        // The shadow writes the file during enqueue, so the file alone appears too early; the
        // counter in preferences going back to 0 shows the app has also finished handling the
        // download.
        Host.waitUntil(() -> book.isFile() && AppController.getIntToSharedPreferences("download_request_count") == 0);
        return book;
    }

    /** Long-presses the book's cover and picks this entry of its menu. */
    private static void bookMenu(Activity library, String title, String entry) {
        row(library, title).findViewById(R.id.bookImage).performLongClick();
        // The long press stores its menu in WebViewActivity's static popupWindow, which is the
        // only way the test can reach it.
        ListPopupWindow menu = WebViewActivity.popupWindow;
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Entries are matched on their title text, so a renamed entry fails with the
            // AssertionError below instead of clicking the wrong row.
            if (entry.equals(((PopupItemLibrary) menu.getListView().getItemAtPosition(i)).getTitle())) {
                menu.performItemClick(i);
                return;
            }
        }
        throw new AssertionError(entry + " not offered");
    }

    /** The message of the alert shown last, or null. */
    private static String alert() {
        // Reads the message through the shadow, since AlertDialog does not expose its message
        // directly.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * After login the library syncs from the backend and shows the books by the titles in their file names; the
     * covers fetched are kept on disk.
     */
    @Test
    public void libraryShowsTheCustomersBooks() throws Exception {
        Activity library = openLibrary();
        assertTrue(texts(library).contains("Income tax guide"));
        assertTrue(texts(library).contains("Law journal"));
        // Covers are saved under images/ in app storage; waiting for the file shows the fetched
        // cover was kept.
        Host.waitUntil(() -> new File(AppController.APP_STORAGE, "images/102_income_tax_guideaaapdf.png").isFile());
    }

    /**
     * A book bought elsewhere (a coupon) shows once the library is pulled again ("Download" option), and a book
     * the server no longer lists leaves the shelf.
     */
    @Test
    public void pullingTheLibraryBringsNewBooks() throws Exception {
        Activity library = openLibrary();
        // Reaches into the backend's private store to find ann's account and take book 102 out of
        // her owned set, as if the server stopped listing it.
        Object ann = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(BackendServer.start(), "store"), "byEmail",
                ReflectionHelpers.ClassParameter.from(String.class, "ann@example.com"));
        ((Set<?>) ReflectionHelpers.getField(ann, "owned")).remove("102");
        Activity coupon = Robolectric.buildActivity(ActivateCouponActivity.class).setup().get();
        ((EditText) coupon.findViewById(R.id.coupon_code)).setText("WELCOME103");
        coupon.findViewById(R.id.submit_coupon_code).performClick();
        Host.waitUntil(() -> String.valueOf(alert()).contains("Company law basics"));
        // Redeeming alone does not update the open shelf; the book appears only after the library
        // is pulled again.
        assertFalse(texts(library).contains("Company law basics"));

        library.findViewById(R.id.tool_book).performClick();
        ListView options = library.findViewById(R.id.library_options_list);
        // Position 0 of the options list is the Download entry, which pulls the library from the
        // backend again.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Host.waitUntil(() -> texts(library).contains("Company law basics"));
        // Book 102 was removed from ann's owned set above, so after the pull it is gone from the
        // shelf.
        assertFalse(texts(library).contains("Income tax guide"));
    }

    /** The cloud icon downloads the book; the file saved decrypts to the backend's book. */
    @Test
    public void downloadingABookSavesItForReading() throws Exception {
        Activity library = openLibrary();
        File book = download(library, "Law of contracts", "101_law_of_contractsaaapng.epub");

        // deCryptBook writes the decrypted copy to app storage under the same name with a tmp
        // prefix.
        assertTrue(AppController.deCryptBook(library, book.getName(), "101", "regularBook"));
        // The backend serves books from backend.dir, with target/backend as the default, so the
        // decrypted bytes must match that source file exactly.
        assertArrayEquals(Files.readAllBytes(Path.of(System.getProperty("backend.dir", "target/backend"), "books", book.getName())),
                Files.readAllBytes(new File(AppController.APP_STORAGE, "tmp" + book.getName()).toPath()));
    }

    /** A download whose size the download service reports only once it is under way still completes. */
    @Test
    public void downloadWithItsSizeReportedLateCompletes() throws Exception {
        Activity library = openLibrary();
        // Set after the library opens, so only this download gets its size late.
        DownloadingManager.sizeReportedLate = true;
        download(library, "Law of contracts", "101_law_of_contractsaaapng.epub");
        // The download icon hides only once the app sees the download succeed, which here needs
        // the second query.
        assertEquals(View.GONE, row(library, "Law of contracts").findViewById(R.id.download_book).getVisibility());
    }

    /** A subscription's cover opens its shelf of issues, fetched from the backend. */
    @Test
    public void subscriptionCoverOpensItsIssues() throws Exception {
        Activity library = openLibrary();
        row(library, "Law journal").findViewById(R.id.bookImage).performClick();
        // Tapping a subscription's cover only records an intent, so the issue shelf is built from
        // it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());

        Activity shelf = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        Host.waitUntil(() -> texts(shelf).contains("law journal review May"));
        assertTrue(texts(shelf).contains("law journal spring issue"));
    }

    /** An expired subscription's shelf is refused. */
    @Test
    public void expiredSubscriptionIsRefused() throws Exception {
        Activity library = openLibrary();
        row(library, "Tax digest").findViewById(R.id.bookImage).performClick();
        assertEquals(app.getString(R.string.subscription_expiry), alert());
        // A refused subscription leaves no started activity behind.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** A shared link opens the app on the library, which downloads the book and opens it in the reader. */
    @Test
    public void sharedLinkDownloadsAndOpensTheBook() throws Exception {
        openLibrary();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reader.example/share/101_2"));
        assertEquals(SplashScreenActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(SplashScreenActivity.class, link).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash screen passes the link's last path segment on as book_data.
        assertEquals("101_2", next.getStringExtra("book_data"));

        Robolectric.buildActivity(LibraryActivity.class, next).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // A one-element array, because the lambda can only assign through a final reference.
        Intent[] reader = new Intent[1];
        Host.waitUntil(() -> (reader[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainLibrary.class.getName(), reader[0].getComponent().getClassName());
        // bookOpenRequest is static; it going false marks the end of opening, after which the
        // decrypted copy must exist.
        Host.waitUntil(() -> !BookMethods.bookOpenRequest);
        assertTrue(new File(AppController.APP_STORAGE, "tmp101_law_of_contractsaaapng.epub").isFile());
        // From book_data 101_2, the book with id 101 is decrypted and 2 is stored as the chapter
        // to open.
        assertEquals("2", AppController.getStringToSharedPreferences("bookChapter"));
    }

    /**
     * A category keeps its books ("Magazines and Journals" the subscriptions); "Downloaded" keeps only downloaded
     * books (and subscriptions); "Title" sorts A-Z, a second tap Z-A.
     */
    @Test
    public void filterAndSortTheShelf() throws Exception {
        Activity library = openLibrary();
        ListView category = library.findViewById(R.id.libraryViewList);
        // Position 1 of the category list keeps the two regular books; position 3 below keeps the
        // two subscriptions.
        category.performItemClick(category.getAdapter().getView(1, null, category), 1, 1);
        Host.waitUntil(() -> titles(library).size() == 2);
        assertEquals(Set.of("Law of contracts", "Income tax guide"), Set.copyOf(titles(library)));
        category.performItemClick(category.getAdapter().getView(3, null, category), 3, 3);
        Host.waitUntil(() -> titles(library).contains("Law journal"));
        assertEquals(Set.of("Law journal", "Tax digest"), Set.copyOf(titles(library)));
        category.performItemClick(category.getAdapter().getView(0, null, category), 0, 0);
        Host.waitUntil(() -> titles(library).size() == 4);
        library.findViewById(R.id.switch_downloaded).performClick();
        // Nothing has been downloaded in this test, so turning on Downloaded leaves only the
        // subscriptions.
        Host.waitUntil(() -> !titles(library).contains("Law of contracts"));
        assertEquals(List.of("Law journal", "Tax digest"), titles(library));
        // Shows all books again, so the sort below works on all four titles.
        library.findViewById(R.id.switch_download_all).performClick();

        ListView sort = library.findViewById(R.id.librarySortList);
        // Position 2 of the sort list is Title; tapping it again reverses the order.
        sort.performItemClick(sort.getAdapter().getView(2, null, sort), 2, 2);
        Host.waitUntil(() -> titles(library).size() == 4);
        assertEquals(List.of("Income tax guide", "Law journal", "Law of contracts", "Tax digest"), titles(library));
        sort.performItemClick(sort.getAdapter().getView(2, null, sort), 2, 2);
        Host.waitUntil(() -> titles(library).get(0).equals("Tax digest"));
        assertEquals(List.of("Tax digest", "Law of contracts", "Law journal", "Income tax guide"), titles(library));
    }

    /** A phone with a small screen opens the library too. */
    @Test
    public void libraryOpensOnASmallScreen() throws Exception {
        Intent intent = Host.logIn("ann@example.com", "Reader@123");
        // Set after login and before the activity is built, so only the library gets the small
        // screen.
        RuntimeEnvironment.setQualifiers("+small");
        Activity library = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        Host.waitUntil(() -> texts(library).contains("Law of contracts"));
    }

    /** Typing in the shelf's search box keeps the matching books. */
    @Test
    public void quickSearchFiltersTheShelf() throws Exception {
        Activity library = openLibrary();
        ((SearchView) library.findViewById(R.id.library_search)).setQuery("contracts", false);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Host.waitUntil(() -> titles(library).size() == 1);
        assertEquals(List.of("Law of contracts"), titles(library));
    }

    /** The layout button switches the shelf to a list and remembers it. */
    @Test
    public void layoutButtonSwitchesToAList() throws Exception {
        AppCompatActivity library = (AppCompatActivity) openLibrary();
        library.findViewById(R.id.libsetting).performClick();
        // The layout button replaces the shelf fragment with the vertical list, then the titles
        // are drawn again.
        Host.waitUntil(() -> library.getSupportFragmentManager().findFragmentById(R.id.library_frameLayout) instanceof LibraryFragmentVerticalList);
        Host.waitUntil(() -> titles(library).contains("Law of contracts"));
        // false is the stored view type for the list layout, so the choice is kept for later
        // starts.
        assertFalse(AppController.getLibraryViewType());
    }

    /** Tapping a title shows the book's details. */
    @Test
    public void titleShowsTheBooksDetails() throws Exception {
        Activity library = openLibrary();
        row(library, "Law of contracts").findViewById(R.id.booktitle).performClick();
        // The details dialog is a plain Dialog, not an AlertDialog, so it is read through
        // ShadowDialog.
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Law of contracts", ((TextView) details.findViewById(R.id.i_book_title)).getText().toString());
        assertEquals("A. Sharma", ((TextView) details.findViewById(R.id.i_book_author)).getText().toString());
    }

    /** The book menu copies the book's share link, or hands it to another app. */
    @Test
    public void bookMenuCopiesAndSharesItsLink() throws Exception {
        Activity library = openLibrary();
        bookMenu(library, "Law of contracts", "Copy Link");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.reader.example/share/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        bookMenu(library, "Income tax guide", "Share Link");
        // Share Link starts an ACTION_SEND intent directly, with the link in EXTRA_TEXT.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.reader.example/share/102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A downloaded book's file is removed from its menu, or in bulk from "Delete Books From My Library". */
    @Test
    public void downloadedBooksCanBeRemoved() throws Exception {
        Activity library = openLibrary();
        // Both covers must be saved before the downloads start.
        Host.waitUntil(() -> new File(AppController.APP_STORAGE, "images/101_law_of_contractsaaaepub.png").isFile()
                && new File(AppController.APP_STORAGE, "images/102_income_tax_guideaaapdf.png").isFile());
        File contracts = download(library, "Law of contracts", "101_law_of_contractsaaapng.epub");
        File taxGuide = download(library, "Income tax guide", "102_income_tax_guideaaapng.pdf");

        bookMenu(library, "Law of contracts", "Remove Download");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(contracts.exists());
        // Once its file is removed, the book's row is no longer on the shelf.
        assertEquals(null, row(library, "Law of contracts"));

        library.findViewById(R.id.tool_book).performClick();
        ListView options = library.findViewById(R.id.library_options_list);
        // Position 3 of the options list is Delete Books From My Library, which shows a delete
        // icon on downloaded rows.
        options.performItemClick(options.getAdapter().getView(3, null, options), 3, 3);
        Host.waitUntil(() -> row(library, "Income tax guide") != null
                && row(library, "Income tax guide").findViewById(R.id.delete_book).getVisibility() == View.VISIBLE);
        row(library, "Income tax guide").findViewById(R.id.delete_book).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(taxGuide.exists());
        assertEquals(null, row(library, "Income tax guide"));
    }

    /** A downloaded book whose cover is fetched anew (no cover kept yet) still shows as downloaded. */
    @Test
    public void downloadedBookStaysDownloadedWhenItsCoverIsFetched() throws Exception {
        Activity library = openLibrary();
        File cover = new File(AppController.APP_STORAGE, "images/101_law_of_contractsaaaepub.png");
        Host.waitUntil(cover::isFile);
        download(library, "Law of contracts", "101_law_of_contractsaaapng.epub");
        // Deleting the cover makes the next redraw of the shelf fetch it again.
        cover.delete();
        // The layout button redraws the shelf, which fetches the missing cover.
        library.findViewById(R.id.libsetting).performClick();
        Host.waitUntil(cover::isFile);
        // The book must still count as downloaded after its cover is fetched again, so its
        // download icon stays hidden.
        assertEquals(View.GONE, row(library, "Law of contracts").findViewById(R.id.download_book).getVisibility());
    }
}
