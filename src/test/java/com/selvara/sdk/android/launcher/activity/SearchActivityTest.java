package com.selvara.sdk.android.launcher.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.Search_listFragment;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.AdvanceSearchFullModel;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import r2.ebc.lib.reader.EpubReaderFragmentTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The advanced search over the customer's books, its refinement, the search within its results and the preview of a hit. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity screen;

    /** The bodies of the searches the app has queued, in order; those not yet answered and handled; how many settle() has seen. */
    private final List<String> searches = new ArrayList<>();
    private final Set<Request<?>> unanswered = ConcurrentHashMap.newKeySet();
    private int settled;

    /** Logs ann in, lets the library's pull be answered, taps its search button and opens the search screen it starts. */
    private void openSearch() throws Exception {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        Host.waitForReplies();
        VolleyController.getInstance(app).getRequestQueue().addRequestEventListener((request, event) -> {
            try {
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    unanswered.remove(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    String body = new String(request.getBody(), StandardCharsets.UTF_8);
                    if (body.contains("action=solrsearch")) {
                        searches.add(body);
                        unanswered.add(request);
                    }
                }
            } catch (AuthFailureError e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(app).clearNextStartedActivities();
        library.findViewById(R.id.tool_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    /** Lets the screen work until a search is queued since the last call and every search's reply is handled; returns the hits the result list holds. */
    private List<AdvanceSearchFullModel> settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.waitUntil(() -> searches.size() > settled && unanswered.isEmpty());
        settled = searches.size();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return new ArrayList<>(Search_listFragment.advanceSearchFullModels);
    }

    /** Types the query and taps Submit; returns the hits. */
    private List<AdvanceSearchFullModel> submit(String query) {
        ((SearchView) screen.findViewById(R.id.search_box)).setQuery(query, false);
        screen.findViewById(R.id.submit_search).performClick();
        return settle();
    }

    /**
     * Swipes the result list's filter drawer open, lets change do its part, and swipes it closed (Robolectric draws
     * nothing, so the drawer's own animation never ends); returns the hits.
     */
    private List<AdvanceSearchFullModel> inFilterDrawer(Runnable change) {
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.frameLayoutFragment).findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        change.run();
        drawer.closeDrawer(GravityCompat.START, false);
        return settle();
    }

    /** Scrolls the result list to its last row, which asks for the next page of hits; waits until that page is handled. */
    private void scrollToTheEnd() {
        Search_listFragment.search_list_view.scrollToPosition(Search_listFragment.listAdapter.getItemCount() - 1);
        settle();
    }

    @Test
    public void searchFindsTheParagraphsOfTheCustomersBooks() throws Exception {
        openSearch();
        List<AdvanceSearchFullModel> hits = submit("limitation period");
        assertEquals(1, hits.size());
        assertEquals("101_law_of_contractsaaaepub.png", hits.get(0).get_bookName_id());
        assertEquals("ch3.xhtml", hits.get(0).get_chapter_id());
    }

    @Test
    public void tappingANoteHitShowsTheNote() throws Exception {
        openSearch();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        Host.waitUntil(() -> !db.getAllNotes().isEmpty());
        List<AdvanceSearchFullModel> hits = submit("absolute");
        int row = 0;
        while (!hits.get(row).get_bookName_id().equals("note_list")) row++;
        Search_listFragment.search_list_view.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowLooper.idleMainLooper();
        View note = screen.findViewById(R.id.frameLayoutFragment2);
        assertEquals("Offer and acceptance", ((TextView) note.findViewById(R.id.noteTitle)).getText().toString());
    }

    @Test
    public void misspeltQuerySuggestsAWordThatSearchesAgain() throws Exception {
        openSearch();
        submit("contrct");
        RecyclerView suggestions = screen.findViewById(R.id.no_result_recyclerview);
        TextView word = suggestions.getChildAt(0).findViewById(R.id.spellText);
        assertEquals("contract", word.getText().toString());
        word.performClick();
        assertEquals(3, settle().stream().map(AdvanceSearchFullModel::get_bookName_id).distinct().count());
    }

    @Test
    public void turningNotesOffDropsTheNoteHits() throws Exception {
        openSearch();
        assertEquals(2, submit("absolute").size());
        List<AdvanceSearchFullModel> hits = inFilterDrawer(() -> {
            ListView sources = screen.findViewById(R.id.filter_view);
            sources.performItemClick(sources.getAdapter().getView(2, null, sources), 2, 2);
        });
        assertEquals(1, hits.size());
        assertEquals("ch1.xhtml", hits.get(0).get_chapter_id());
    }

    /** A source switched off in the screen's drawer before any search holds for the first search. */
    @Test
    public void sourceSwitchedOffBeforeAnySearchHoldsForTheFirst() throws Exception {
        openSearch();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.END, false);
        ListView sources = screen.findViewById(R.id.filter_view);
        sources.performItemClick(sources.getAdapter().getView(2, null, sources), 2, 2); // Notes
        drawer.closeDrawer(GravityCompat.END, false);
        List<AdvanceSearchFullModel> hits = submit("absolute");
        assertEquals(1, hits.size());
        assertEquals("ch1.xhtml", hits.get(0).get_chapter_id());
    }

    /** A misspelt query searched again after a filter change lists its suggestions once. */
    @Test
    public void misspeltQuerySearchedAgainListsItsSuggestionsOnce() throws Exception {
        openSearch();
        submit("contrct");
        RecyclerView suggestions = screen.findViewById(R.id.no_result_recyclerview);
        int words = suggestions.getAdapter().getItemCount();
        inFilterDrawer(() -> pick(R.id.filter_category, 1)); // Books
        assertEquals(words, ((RecyclerView) screen.findViewById(R.id.no_result_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void searchWithinResultsNarrowsAndWidensThem() throws Exception {
        openSearch();
        assertEquals(3, submit("contract").stream().map(AdvanceSearchFullModel::get_bookName_id).distinct().count());
        List<AdvanceSearchFullModel> hits = inFilterDrawer(() -> ((SearchView) screen.findViewById(R.id.searchboxReader)).setQuery("breach", false));
        assertEquals(2, hits.size());
        for (AdvanceSearchFullModel hit : hits) assertEquals("ch3.xhtml", hit.get_chapter_id());
        // after "load more", each new search starts again at the first page
        scrollToTheEnd();
        RecyclerView chips = screen.findViewById(R.id.listViewHorizontal);
        chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.closeItem).performClick();
        assertEquals(3, settle().stream().map(AdvanceSearchFullModel::get_bookName_id).distinct().count());
        scrollToTheEnd();
        inFilterDrawer(() -> ((SearchView) screen.findViewById(R.id.searchboxReader)).setQuery("xylophone", false));
        TextView status = screen.findViewById(R.id.frameLayoutFragment).findViewById(R.id.search_list_status);
        assertTrue(status.isShown());
        assertEquals(app.getString(R.string.search_no_matches), status.getText().toString());
    }

    /** Reading the reply of a narrowed search leaves the rows on show as they are, until the list is given the new hits. */
    @Test
    public void readingTheNextReplyLeavesTheRowsOnShowAsTheyAre() throws Exception {
        openSearch();
        submit("contract");
        List<AdvanceSearchFullModel> onShow = SearchResultAdapter._advanceSearchModels;
        List<AdvanceSearchFullModel> shown = new ArrayList<>(onShow);
        List<AdvanceSearchFullModel> hits = inFilterDrawer(() -> ((SearchView) screen.findViewById(R.id.searchboxReader)).setQuery("breach", false));
        assertEquals(shown, onShow);
        assertEquals(hits, SearchResultAdapter._advanceSearchModels);
    }

    /** The books the hits are in. */
    private static Set<String> books(List<AdvanceSearchFullModel> hits) {
        return hits.stream().map(AdvanceSearchFullModel::get_bookName_id).collect(Collectors.toSet());
    }

    /** Taps the row of the list in the result list's filter drawer. */
    private void pick(int list, int row) {
        ListView rows = screen.findViewById(R.id.frameLayoutFragment).findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    /** A category of the filter drawer keeps the hits of its books, and so does a club; the next search has neither. */
    @Test
    public void categoryAndClubKeepTheirBooks() throws Exception {
        openSearch();
        assertEquals(4, books(submit("the")).size());
        assertEquals(Set.of("301_law_journal_spring_issuebooktypeepub.png", "302_law_journal_review_5booktypepdf.png"),
                books(inFilterDrawer(() -> pick(R.id.filter_category, 3)))); // Journals
        assertEquals(Set.of("102_income_tax_guideaaapdf.png"), books(inFilterDrawer(() -> {
            pick(R.id.filter_category, 0); // Everything
            pick(R.id.club_category_list, 2); // Tax Club
        })));
        // a new search starts unfiltered: its request holds neither filter from the moment it is queued
        int from = searches.size();
        screen.onBackPressed();
        assertEquals(4, books(submit("the")).size());
        String sent = searches.get(from);
        assertTrue(sent, sent.contains("club_category=0&") && sent.contains("book_category=All&"));
    }

    /** Waits until the screen's preview is one other than before and has loaded its page; returns what the page's address serves. */
    private String previewPage(Fragment before) throws Exception {
        Fragment[] shown = {null};
        Host.waitUntil(() -> (shown[0] = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment2)) instanceof WebViewSearchFragment && shown[0] != before);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the preview opens the book a moment after it shows
        WebView page = shown[0].getView().findViewById(R.id.webview);
        Host.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        URL chapter = new URL(shadowOf(page).getLastLoadedUrl());
        try (InputStream served = chapter.openStream()) {
            return chapter.toString().replaceAll("#.*", "") + "\n" + new String(served.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Releasing the preview's brightness slider closes its tool bar. */
    @Test
    public void releasingThePreviewsBrightnessSliderClosesItsToolBar() throws Exception {
        EpubReaderFragmentTest.downloaded(app, EpubReaderFragmentTest.EPUB);
        openSearch();
        submit("contract");
        Search_listFragment.search_list_view.findViewHolderForAdapterPosition(0).itemView.performClick();
        previewPage(null);
        View preview = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment2).getView();
        SeekBar brightness = preview.findViewById(R.id.seekBrightnessBar);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(View.GONE, preview.findViewById(R.id.custom_action_main).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.downarrow_actionbar).getVisibility());
    }

    /** A hit in a downloaded book opens in the screen's preview at the hit's chapter, served from the book; so are the next and previous hits, each in a new preview. */
    @Test
    public void bookHitOpensItsChapterInThePreview() throws Exception {
        EpubReaderFragmentTest.downloaded(app, EpubReaderFragmentTest.EPUB);
        openSearch();
        submit("contract");
        Search_listFragment.search_list_view.findViewHolderForAdapterPosition(0).itemView.performClick();
        String page = previewPage(null);
        assertTrue(page, page.startsWith("http://127.0.0.1:8080/ch1.xhtml\n") && page.contains("A contract is an agreement enforceable by law"));
        int[] buttons = {R.id.next_recycler, R.id.next_recycler, R.id.previous_recycler};
        String[] chapters = {"ch2", "ch3", "ch2"};
        for (int i = 0; i < buttons.length; i++) { // each new preview serves its hit's chapter
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment2);
            shown.getView().findViewById(buttons[i]).performClick();
            page = previewPage(shown);
            assertTrue(page, page.startsWith("http://127.0.0.1:8080/" + chapters[i] + ".xhtml\n"));
        }
    }
}
