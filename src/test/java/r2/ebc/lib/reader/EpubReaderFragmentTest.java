/*
 * Exercises the EPUB reader end to end under Robolectric. downloaded writes the plain book,
 * encrypted with the secret from the app's config asset. tapCover logs in and taps the shelf
 * cover. openReader builds MainLibrary from the resulting intent and waits until the first page's
 * web view has finished loading. The test web view runs no script, so the PageScript shadow
 * records each evaluateJavascript call that carries a callback, and pageAnswers replies as the
 * page would. Each test scripts the page's side this way, and the static waiting list is emptied
 * before every test.
 */
package r2.ebc.lib.reader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.MainLibrary;
import com.selvara.sdk.android.launcher.activity.SccActivity;
import com.selvara.sdk.android.launcher.jncryptor.CryptorFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.readium.r2.navigator.R2WebView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an EPUB that ann downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EpubReaderFragmentTest.PageScript.class)
public class EpubReaderFragmentTest {

    public static final String EPUB = "101_law_of_contractsaaapng.epub";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noPageScriptWaits() {
        // waiting is static and survives from test to test; without clearing it, pageAnswers could
        // answer a callback left by the previous test's page.
        PageScript.waiting.clear();
    }

    /** The plain book file that the backend stand-in serves encrypted. */
    public static Path plainBook(String fileName) {
        // Needs the backend.dir system property; if it is unset, Paths.get receives a null first
        // segment and throws.
        return Paths.get(System.getProperty("backend.dir"), "books", fileName);
    }

    /** Leaves the book where a finished download leaves it: APP_STORAGE/<bookFileName>, encrypted as the backend hands it out. */
    public static void downloaded(Application app, String fileName) throws Exception {
        Host.device();
        Properties config = new Properties();
        try (InputStream in = app.getAssets().open("configs/config.properties")) {
            config.load(in);
        }
        // Encrypts with the secret key from configs/config.properties, the asset the app itself
        // reads, so the app's decryption can open the file. If the key is missing, getProperty
        // returns null and toCharArray throws.
        byte[] encrypted = CryptorFormat.encrypt(config.getProperty("secret").toCharArray(), Files.readAllBytes(plainBook(fileName)));
        // Writes into AppController.getAppLocation(app) under the bare file name and replaces any
        // earlier copy.
        Files.write(new File(AppController.getAppLocation(app), fileName).toPath(), encrypted);
    }

    /** The cover of the book titled title on the shelf under view, or null. */
    private static View cover(View view, String title) {
        // A shelf item is recognised by its layout id. Its cover is returned only if its title
        // matches exactly; otherwise the search returns null for that item without looking inside
        // it.
        if (view.getId() == R.id.book_list_layout) {
            TextView name = view.findViewById(R.id.booktitle);
            return name != null && title.contentEquals(name.getText()) ? view.findViewById(R.id.bookImage) : null;
        }
        // Depth first over the children, so the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cover(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs ann in, opens the library and taps the cover of the book titled title; returns the screen that opens. */
    public static Intent tapCover(Application app, String title) throws Exception {
        Activity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        // One-element arrays let the lambdas store their result, since a lambda may only capture
        // effectively final locals.
        View[] found = new View[1];
        // Searches the whole window again on each poll until the cover appears on the shelf.
        Host.waitUntil(() -> (found[0] = cover(library.getWindow().getDecorView(), title)) != null);
        // Drops activities started while the library opened, so that the next started activity is
        // the one the cover tap opens.
        shadowOf(app).clearNextStartedActivities();
        found[0].performClick();
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Set by openReader and kept so that a test can recreate the reader, as turning the device
     * does.
     */
    private ActivityController<MainLibrary> readerController;

    /** Opens the downloaded EPUB from the library and returns the reader once its first page is on show. */
    private FragmentActivity openReader() throws Exception {
        downloaded(app, EPUB);
        Intent open = tapCover(app, "Law of contracts");
        assertEquals(MainLibrary.class.getName(), open.getComponent().getClassName());
        // setup() takes the activity through create, start and resume and makes it visible.
        readerController = Robolectric.buildActivity(MainLibrary.class, open).setup();
        return pageLoaded(readerController.get());
    }

    /** Returns the reader once its first page is on show and has loaded its chapter. */
    private static FragmentActivity pageLoaded(FragmentActivity reader) {
        // The three checks run in order: the EPUB fragment in the container, then a current page
        // fragment, then its web view. Each one is checked before the next is dereferenced, so the
        // poll never throws while the reader is still building.
        Host.waitUntil(() -> reader.getSupportFragmentManager().findFragmentById(R.id.main_library_container) instanceof EpubReaderFragment
                && EpubReaderFragment.currentPageFragment() != null && EpubReaderFragment.currentPageFragment().getWebView() != null);
        R2WebView page = EpubReaderFragment.currentPageFragment().getWebView();
        // The page has loaded its chapter, as the web engine reports it.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        return reader;
    }

    private static R2WebView page() {
        return EpubReaderFragment.currentPageFragment().getWebView();
    }

    /** The page script calls that wait for an answer (Robolectric's web view runs no script), on pages that have loaded. */
    @Implements(WebView.class)
    public static class PageScript extends ShadowWebView {
        /**
         * Each entry holds the script and then its callback, in call order; pageAnswers removes an
         * entry when it answers it.
         */
        static final List<Object[]> waiting = new ArrayList<>();

        @Implementation
        protected int getProgress() {
            // Reports every page as fully loaded, so code that checks the progress never waits.
            return 100;
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Keeps the shadow's own record of the script, which getLastEvaluatedJavascript reads.
            super.evaluateJavascript(script, callback);
            // Calls without a callback expect no answer and are not kept.
            if (callback != null) waiting.add(new Object[] {script, callback});
        }
    }

    /** Answers the latest waiting page script call that starts with call, as the script in the page would. */
    @SuppressWarnings("unchecked")
    private static void pageAnswers(String call, String reply) {
        // Searches from the newest entry back, so the latest matching request is answered. The
        // answered entry is removed, so two answers need two requests.
        for (int i = PageScript.waiting.size() - 1; i >= 0; i--) {
            if (((String) PageScript.waiting.get(i)[0]).startsWith(call)) {
                ((ValueCallback<String>) PageScript.waiting.remove(i)[1]).onReceiveValue(reply);
                // Runs the work the reply posts to the main looper before the test checks its
                // effects.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails when no waiting call starts with the prefix, so a test notices when the reader
        // never asked the page.
        throw new AssertionError("the page was not asked " + call);
    }

    /** Taps the page once, as a finger does. */
    private static void tapPage() {
        // DOWN and UP at the same point, 50 ms apart, form a tap rather than a long press or a
        // drag.
        long now = SystemClock.uptimeMillis();
        page().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        page().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 300, 0));
        // Advances the main looper one second so that work posted after the touch runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the highlight span on the page, whose box the page gives as rect, so that its colour menu opens. */
    private static void tapHighlight(String span, String rect) {
        // The page is asked three things in turn, and each prefix must match what the reader
        // evaluates. First the touch state, answered null. Then the span under the finger,
        // answered with its id. Then that span's box, answered with rect.
        tapPage();
        pageAnswers("(function(){var t=ebcReaderState.touch", "null");
        pageAnswers("selectSpan()", "\"" + span + "\"");
        pageAnswers("(function(){var e=document.getElementById('" + span + "')", "\"" + rect + "\"");
    }

    /** The ids of the open book's annotations (erased ones left out). */
    private List<String> annotationIds() {
        List<String> ids = new ArrayList<>();
        // BookMethods.bookimagefilename names the open book; it is a static field set by the
        // reader.
        for (Annotation a : DatabaseHandler.getInstance(app).getAllAnnotationsOfBook(BookMethods.bookimagefilename)) ids.add(a.getAnnotation_id());
        return ids;
    }

    @Test
    public void downloadedBookOpensAtItsFirstChapter() throws Exception {
        FragmentActivity reader = openReader();
        assertEquals("Law of contracts", ((TextView) reader.findViewById(R.id.book_title)).getText().toString());
        // The chapter the web view loaded; the test fetches its URL as the web engine would.
        String url = shadowOf(page()).getLastLoadedUrl();
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        try (ZipFile epub = new ZipFile(plainBook(EPUB).toFile())) {
            // The served chapter must equal OEBPS/ch1.xhtml from the unencrypted EPUB byte for
            // byte, so the reader decrypted it and served it unchanged.
            assertArrayEquals(epub.getInputStream(epub.getEntry("OEBPS/ch1.xhtml")).readAllBytes(), served);
        }
        // Turned, the device makes the reader again over the open book, whose positions are counted by then.
        Throwable[] crash = new Throwable[1];
        // Records an uncaught exception on this thread instead of letting it end the run, so that
        // assertNull reports it. The handler is removed right after.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e); // on a device it closes the app
        // recreate() destroys and rebuilds the activity as a rotation does; the new reader is
        // waited on like the first one.
        FragmentActivity turned = pageLoaded(readerController.recreate().get());
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        assertEquals("Page 1 of 3", ((TextView) turned.findViewById(R.id.page_info)).getText().toString());
    }

    /** A link in a page to another chapter takes the reader there, at the element it names; the page line, the stored chapter and annotations follow. */
    @Test
    public void linkToAnotherChapterTakesTheReaderThere() throws Exception {
        FragmentActivity reader = openReader();
        TextView pageLine = reader.findViewById(R.id.page_info);
        // Waits until the page line shows the count of the book's 3 chapters.
        Host.waitUntil(() -> pageLine.getText().toString().equals("Page 1 of 3"));
        try (InputStream in = new URL(page().getUrl()).openStream()) {
            // Confirms that the chapter holds the link the test follows: ch3.xhtml with the
            // fragment p2.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<a href=\"ch3.xhtml#p2\">"));
        }
        // The web engine asks the page's client before it follows the tapped link, by its full address.
        shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), page().getUrl().replace("ch1.xhtml", "ch3.xhtml#p2"));
        ShadowLooper.idleMainLooper();
        // Page 3 of 3 means the third chapter is now on show.
        assertEquals("Page 3 of 3", pageLine.getText().toString());
        // The reader then scrolls to the named element by script.
        assertTrue(shadowOf(page()).getLastEvaluatedJavascript().contains("getElementById(\"p2\")"));
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        // The stored last chapter keeps the file name, ch3.xhtml, while an annotation's chapter
        // below is stored as ch3, without the extension.
        assertEquals("ch3.xhtml", db.getBookDetail(BookMethods.bookimagefilename).getlastChapter());
        reader.findViewById(R.id.highlight).performClick();
        // The page's reply is one string with fields joined by ~~; the third field, hl3, is the
        // span id.
        pageAnswers("surroundRange('highlight'", "\"0~~21~~hl3~~~~The limitation period~~ for\"");
        // The new highlight takes the chapter the link opened, not ch1.
        assertEquals("ch3", db.getAnnotationsById("hl3").getAnnotation_chapter());
    }

    /** A citation in a page opens its judgment in SccActivity; a link within the chapter stays in the page. */
    @Test
    public void citationOpensItsJudgment() throws Exception {
        openReader();
        String chapter;
        try (InputStream in = new URL(page().getUrl()).openStream()) {
            chapter = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher citation = Pattern.compile("<a href=\"(https://[^\"]+)\"").matcher(chapter);
        assertTrue(citation.find());
        // The web engine asks the page's client before it follows a tapped link.
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // An anchor within the same chapter returns false, so the web view follows it itself and
        // nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(page(), page().getUrl() + "#p2"));
        // Clearing here means the started activity read below can only come from the citation.
        shadowOf(app).clearNextStartedActivities();
        // An external https link returns true: the reader handles it by starting SccActivity with
        // that URL.
        assertTrue(client.shouldOverrideUrlLoading(page(), citation.group(1)));
        Intent scc = shadowOf(app).getNextStartedActivity();
        assertEquals(SccActivity.class.getName(), scc.getComponent().getClassName());
        SccActivity judgment = Robolectric.buildActivity(SccActivity.class, scc).setup().get();
        // The judgment screen loads exactly the cited URL.
        assertEquals(citation.group(1), shadowOf((WebView) judgment.findViewById(R.id.scc_webView)).getLastLoadedUrl());
        assertNotNull(((Toolbar) judgment.findViewById(R.id.toolbar)).getNavigationIcon()); // its own toolbar is the bar, with the Up arrow
    }

    @Test
    public void highlightIsStoredRecolouredAndErased() throws Exception {
        FragmentActivity reader = openReader();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        reader.findViewById(R.id.highlight).performClick();
        // Fields are joined by ~~: the third, hl1, is the span id and the fifth, law of contract,
        // is the marked text, as the stored annotation shows.
        pageAnswers("surroundRange('highlight'", "\"12~~30~~hl1~~The ~~law of contract~~ binds\"");
        Annotation stored = db.getAnnotationsById("hl1");
        assertEquals("highlight", stored.getAnnotation_type());
        assertEquals("ch1", stored.getAnnotation_chapter());
        assertEquals("law of contract", stored.getAnnotation_text());
        // A new highlight takes the default colour #fdbd6b.
        assertEquals("#fdbd6b", stored.getHighlightcolor());

        tapHighlight("hl1", "10,200,120,220");
        // staticPopupWindow is the reader's static popup that holds the colour menu; choosing
        // green must store #b7f5a0.
        EpubReaderFragment.staticPopupWindow.getContentView().findViewById(R.id.green).performClick();
        assertEquals("#b7f5a0", db.getAnnotationsById("hl1").getHighlightcolor());

        reader.findViewById(R.id.erasespan).performClick();
        // Erasing asks the page which span it removed; the answer hl1 drops that annotation from
        // the book's list.
        pageAnswers("erasespan()", "\"hl1\"");
        assertFalse(annotationIds().contains("hl1"));
    }

    /** The page hands the marked text over escaped; quotes and apostrophes stay, also once copied into a note. */
    @Test
    public void highlightedTextKeepsItsQuotesAndApostrophes() throws Exception {
        FragmentActivity reader = openReader();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        reader.findViewById(R.id.highlight).performClick();
        // The reply is the quoted string the page returns, with its inner double quotes
        // backslash-escaped. The stored text must carry plain quotes and the apostrophe unchanged.
        pageAnswers("surroundRange('highlight'", "\"12~~30~~hl1~~The ~~offeror's \\\"offer\\\"~~ binds\"");
        assertEquals("offeror's \"offer\"", db.getAnnotationsById("hl1").getAnnotation_text());

        reader.findViewById(R.id.custom_action_nav).performClick();
        RecyclerView sections = reader.findViewById(R.id.drawerMenuLayout);
        // The drawer list is only 200 px high here, so position 4 is scrolled to first. Measuring
        // and laying out by hand binds its holder, since findViewHolderForAdapterPosition returns
        // null for a position that has no laid-out holder.
        sections.scrollToPosition(4);
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 200);
        sections.findViewHolderForAdapterPosition(4).itemView.performClick();
        RecyclerView annotations = reader.findViewById(R.id.annotation_lstView);
        annotations.measure(0, 0);
        annotations.layout(0, 0, 1000, 1000);
        annotations.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(app).getLatestListPopupWindow().performItemClick(0); // Copy to Note
        // Copying into a note must leave the highlight's stored text as it was.
        assertEquals("offeror's \"offer\"", db.getAnnotationsById("hl1").getAnnotation_text());
    }

    /** The colour menu of a highlight closed without a choice leaves the highlight's colour on the page. */
    @Test
    public void colourMenuClosedWithoutAChoiceKeepsTheColour() throws Exception {
        FragmentActivity reader = openReader();
        reader.findViewById(R.id.highlight).performClick();
        pageAnswers("surroundRange('highlight'", "\"12~~30~~hl1~~The ~~law of contract~~ binds\"");
        reader.findViewById(R.id.highlight).performClick();
        // A second highlight, hl2, also takes the default colour and stays so below.
        pageAnswers("surroundRange('highlight'", "\"40~~75~~hl2~~A ~~contract is an agreement~~ enforceable\"");
        tapHighlight("hl1", "10,200,120,220");
        // hl1 turns green first, so a later menu opened for hl2 follows a colour choice on another
        // span.
        EpubReaderFragment.staticPopupWindow.getContentView().findViewById(R.id.green).performClick();

        tapHighlight("hl2", "10,300,120,320");
        EpubReaderFragment.staticPopupWindow.dismiss(); // a tap outside the menu
        // hl2 keeps the default colour; hl1's green choice must not carry over to it.
        assertEquals("#fdbd6b", DatabaseHandler.getInstance(app).getAnnotationsById("hl2").getHighlightcolor());
        assertFalse(shadowOf(page()).getLastLoadedUrl().contains("hl2"));
    }

    @Test
    public void selectionIsCopiedIntoTheChosenNote() throws Exception {
        FragmentActivity reader = openReader();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        reader.findViewById(R.id.copyToNote).performClick();
        // Copying to a note first asks the page for its selection; the id in the reply, cn1,
        // becomes the annotation's id.
        pageAnswers("getCurrentSelection()", "\"40~~75~~cn1~~A ~~contract is an agreement~~ enforceable\"");
        RecyclerView notes = reader.findViewById(R.id.recent_notes_list);
        notes.measure(0, 0);
        // Laid out by hand so that the first recent note gets a holder to tap.
        notes.layout(0, 0, 1000, 1000);
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        CustomerNote note = db.getNote(EpubReaderFragment.noteId);
        // The note receives the marked text followed by a source line naming the book's author and
        // title.
        assertTrue(note.get_desc().contains("contract is an agreement - From: A. Sharma, Law of contracts"));
        assertEquals("copytonote", db.getAnnotationsById("cn1").getAnnotation_type());
    }

    @Test
    public void bookmarkMarksThePageAndASecondTapRemovesIt() throws Exception {
        FragmentActivity reader = openReader();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        reader.findViewById(R.id.bookmark_icon).performClick();
        pageAnswers("surroundRange('bookmark'", "\"0~~400~~bm1~~~~Chapter one of the law~~\"");
        assertEquals("bookmark", db.getAnnotationsById("bm1").getAnnotation_type());
        // pageAnswers removed the first request, so this answer needs a second bookmark request
        // from the reader. Once it is answered, the icon must show bookmark_select.
        pageAnswers("surroundRange('bookmark'", "\"0~~400~~bm2~~~~Chapter one of the law~~\"");
        assertEquals(R.drawable.bookmark_select, shadowOf(((ImageView) reader.findViewById(R.id.bookmark_icon)).getDrawable()).getCreatedFromResId());

        reader.findViewById(R.id.bookmark_icon).performClick();
        // The reader asks the page again on the second tap, and the earlier bookmark bm1 must then
        // be gone.
        pageAnswers("surroundRange('bookmark'", "\"0~~400~~bm3~~~~Chapter one of the law~~\"");
        assertFalse(annotationIds().contains("bm1"));
    }

    @Test
    public void truePrintFetchesTheChosenPagesAsPdf() throws Exception {
        FragmentActivity reader = openReader();
        reader.findViewById(R.id.downarrow_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly on the menu's second item, the print choice, since the
        // shadow menu is never shown.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner2)).setSelection(1);
        // printvalue starts the fetch. The dialog closes once the PDF is written to the cache
        // directory under the book's file name plus .pdf.
        dialog.findViewById(R.id.printvalue).performClick();
        File pdf = new File(app.getCacheDir(), BookMethods.bookimagefilename + ".pdf");
        Host.waitUntil(() -> !dialog.isShowing());
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as text without
        // decode errors.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("(Capacity and free consent)"));
        // PDF string literals escape parentheses with a backslash, so the name line inside the
        // parentheses shows them as \( and \).
        assertTrue(text.contains("(Printed for Ann \\(ann@example.com\\))"));
    }

    @Test
    public void searchFindsTheWordAndAHitOpensItsChapter() throws Exception {
        FragmentActivity reader = openReader();
        ((SearchView) reader.findViewById(R.id.inputSearch)).setQuery("coercion", true);
        TextView status = reader.findViewById(R.id.search_status);
        // Waits for the final status line, which ends in results once the count is known.
        Host.waitUntil(() -> status.getText().toString().endsWith("results"));
        assertEquals("1 results", status.getText().toString());
        RecyclerView hits = reader.findViewById(R.id.search_recyclerView);
        // Layout is repeated on each poll because hits can arrive after an earlier pass found
        // none.
        Host.waitUntil(() -> {
            hits.measure(0, 0);
            hits.layout(0, 0, 1000, 1000);
            return hits.findViewHolderForAdapterPosition(0) != null;
        });
        View hit = hits.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) hit.findViewById(R.id.toc_value)).getText().toString().contains("coercion"));
        hit.performClick();
        ShadowLooper.idleMainLooper();
        // The hit's chapter is the second resource, index 1, of the pager.
        assertEquals(1, EpubReaderFragment.navigatorFragment.getResourcePager().getCurrentItem());
    }

    @Test
    public void progressBarJumpsToTheChosenPosition() throws Exception {
        FragmentActivity reader = openReader();
        SeekBar bar = reader.findViewById(R.id.titleProgress);
        // Waits until the bar has a range; before that, max is 0 and moving it to the end would
        // mean nothing.
        Host.waitUntil(() -> bar.getMax() > 0);
        bar.setProgress(bar.getMax());
        // setProgress alone does not call onStopTrackingTouch, so the release is called directly.
        // With 3 chapters the end of the bar is index 2.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Host.waitUntil(() -> EpubReaderFragment.navigatorFragment.getResourcePager().getCurrentItem() == 2);
    }

    @Test
    public void readingSettingsAreKeptAndAppliedToThePage() throws Exception {
        FragmentActivity reader = openReader();
        reader.findViewById(R.id.downarrow_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first menu item opens the reading-settings popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        View settings = shadowOf(app).getLatestPopupWindow().getContentView();
        settings.findViewById(R.id.font_increase).performClick();
        // One increase gives 125 %, sent to the page as a style rule that addStyle adds.
        assertEquals("addStyle('ebc-fontSize',\"html{font-size:125% !important}\")", shadowOf(page()).getLastEvaluatedJavascript());
        settings.findViewById(R.id.appearance_night).performClick();
        // Night appearance turns the reading page's background black.
        assertEquals(Color.BLACK, ((ColorDrawable) reader.findViewById(R.id.readingPage).getBackground()).getColor());
        SharedPreferences kept = app.getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE);
        // The choices persist in the org.readium.r2.settings preferences: fontSize 125, and
        // appearance 2 for night.
        assertEquals(125, kept.getInt("fontSize", 0));
        assertEquals(2, kept.getInt("appearance", 0));
    }

    @Test
    public void olderEditionIsDownloadedFromTheDrawer() throws Exception {
        FragmentActivity reader = openReader();
        reader.findViewById(R.id.bookEdition).performClick();
        // Item 1 of the edition list is the older edition.
        shadowOf(app).getLatestListPopupWindow().performItemClick(1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        Host.waitUntil(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = null;
        // Request ids are not known in advance, so ids are tried from 0 up until one matches; the
        // wait above guarantees one exists.
        for (long id = 0; request == null; id++) request = downloads.getRequest(id);
        // The download source ends with the edition's file name after a separating underscore,
        // while the destination is the bare file name.
        assertTrue(shadowOf(request).getUri().toString().endsWith("_101_law_of_contracts_2019aaapng.epub"));
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/101_law_of_contracts_2019aaapng.epub"));
    }

    /** "Listen" in the reader's drawer reads the chapter on show aloud, a sentence at a time. */
    @Test
    public void listenReadsTheChapterAloudASentenceAtATime() throws Exception {
        FragmentActivity reader = openReader();
        reader.findViewById(R.id.custom_action_nav).performClick();
        RecyclerView sections = reader.findViewById(R.id.drawerMenuLayout);
        sections.scrollToPosition(5);
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 200);
        // Position 5 of the drawer is Listen; it is scrolled to and laid out by hand so that its
        // holder can be tapped.
        sections.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The reader asks the page for the chapter's body text, answered here with three
        // sentences.
        pageAnswers("document.body ? document.body.textContent", "\"Formation of a contract. A contract is an agreement enforceable by law. Every contract begins with an offer.\"");
        reader.findViewById(R.id.play_pause).performClick();
        ShadowLooper.idleMainLooper(); // the voice reports each sentence done, and the next one follows
        // The text is split after each sentence's period, and each piece keeps its trailing space.
        assertEquals(List.of("Formation of a contract. ", "A contract is an agreement enforceable by law. ", "Every contract begins with an offer."),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        assertEquals(1, EpubReaderFragment.navigatorFragment.getResourcePager().getCurrentItem()); // and the next chapter
    }
}
