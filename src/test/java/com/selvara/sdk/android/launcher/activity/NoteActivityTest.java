/*
 * Robolectric tests of NoteActivity, opened the way the notes screen opens it: a tile on the
 * SettingActivity that openNotes() returns is tapped. The editor is then built from the intent
 * that the tap started. What the editor saved is read back with note(title) from
 * NoteLibraryFragmentTest. New notes are looked up under the first 15 characters of their text,
 * for example "Consideration n" for "Consideration need not be adequate.". To check that the
 * server holds a note, a test waits until no note is left with sync status zero, wipes the local
 * note table, taps sync and waits for the note to come back. The other tests cover the PDF export,
 * pinning, the drawer's filtered note lists and the search inside a note.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.adapter.NoteAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.CustomerNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;


import static com.selvara.sdk.android.launcher.fragment.NoteLibraryFragmentTest.SERVER_NOTE;
import static com.selvara.sdk.android.launcher.fragment.NoteLibraryFragmentTest.note;
import static com.selvara.sdk.android.launcher.fragment.NoteLibraryFragmentTest.openNotes;
import static com.selvara.sdk.android.launcher.fragment.NoteLibraryFragmentTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing, editing, pinning, printing and searching a note in the note editor. */
@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the tile of that title (or "Add New Note") on the notes screen and returns the editor it opens. */
    private NoteActivity open(SettingActivity notes, String title) {
        // The "Add New Note" tile starts a blank editor; any other title opens that note.
        tile(notes, title).findViewById(R.id.noteimage).performClick();
        // The tap only queues the start, so the editor is built from that exact intent and gets
        // the same extras the app sent.
        return Robolectric.buildActivity(NoteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newNoteIsSavedOnBackAndReachesTheServer() throws Exception {
        SettingActivity notes = openNotes();
        NoteActivity editor = open(notes, "Add New Note");
        ((EditText) editor.findViewById(R.id.note_pad_box)).setText("Consideration need not be adequate.");
        editor.findViewById(R.id.back_note).performClick();
        // The note is stored as soon as the editor goes back.
        assertEquals("Consideration need not be adequate.", note("Consideration n").get_desc());
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        // Wiping the table before the push has finished would lose the unsent note. An empty list
        // of unsynced notes shows that every note has reached the server.
        Host.waitUntil(() -> db.AllNotesSynchStatusZero().isEmpty());
        db.resetNoteTable();
        notes.findViewById(R.id.sync_note).performClick();
        // With the local copy wiped, the note can only reappear through the pull from the server.
        Host.waitUntil(() -> note("Consideration n") != null);
    }

    /** An editor opened with no note, as Android opens it again once its process has ended, keeps the text as one note. */
    @Test
    public void editorOpenedWithNoNoteKeepsTheTextAsOneNote() throws Exception {
        openNotes();
        // Any replies from opening the notes screen are let through first, so they cannot add rows
        // after the count below.
        Host.waitForReplies();
        SQLiteDatabase db = DatabaseHandler.getInstance(app).getReadableDatabase();
        long notes = DatabaseUtils.queryNumEntries(db, "notes");
        // The static flag is cleared, as it would be in a fresh process where no tile tap has set
        // it.
        NoteAdapter.notetoBeCreated = false;
        // No intent is given, so the editor starts without a note to edit.
        NoteActivity editor = Robolectric.buildActivity(NoteActivity.class).setup().get();
        EditText pad = editor.findViewById(R.id.note_pad_box);
        pad.setText("Tort");
        // The text arrives as two edits, and the count below requires both to land in a single new
        // note rather than one note per edit.
        pad.append(" duties arise by law.");
        editor.findViewById(R.id.back_note).performClick();
        assertEquals(notes + 1, DatabaseUtils.queryNumEntries(db, "notes"));
        assertEquals("Tort duties arise by law.", note("Tort duties ari").get_desc());
    }

    @Test
    public void printWritesThePdfOfTheNote() throws Exception {
        NoteActivity editor = open(openNotes(), SERVER_NOTE);
        editor.findViewById(R.id.note_export).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        File pdf = new File(editor.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Ebc_Reader_Notes.pdf");
        // Page numbers start at 1 for PdfReader.
        String page = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // The extracted page text doubles as the failure message, so a failing run shows what the
        // PDF holds.
        assertTrue(page, page.contains("Acceptance must be absolute."));
        assertTrue(page, page.contains("Note Name: " + SERVER_NOTE));
    }

    @Test
    public void editedNoteIsSavedAndReachesTheServer() throws Exception {
        SettingActivity notes = openNotes();
        NoteActivity editor = open(notes, SERVER_NOTE);
        ((EditText) editor.findViewById(R.id.note_pad_box)).setText("Acceptance must be absolute. It must be unqualified.");
        // This check comes before tapping back, which shows that the edit is stored while typing.
        assertEquals("Acceptance must be absolute. It must be unqualified.", note(SERVER_NOTE).get_desc());
        editor.findViewById(R.id.back_note).performClick();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        Host.waitUntil(() -> db.AllNotesSynchStatusZero().isEmpty());
        db.resetNoteTable();
        notes.findViewById(R.id.sync_note).performClick();
        Host.waitUntil(() -> note(SERVER_NOTE) != null);
        assertEquals("Acceptance must be absolute. It must be unqualified.", note(SERVER_NOTE).get_desc());
    }

    @Test
    public void pinMakesTheNoteTheCopyTarget() throws Exception {
        NoteActivity editor = open(openNotes(), SERVER_NOTE);
        editor.findViewById(R.id.note_pin).performClick();
        // The pinned note's id is kept in shared preferences under activate_pin_note_id.
        assertEquals(note(SERVER_NOTE).get_id(), AppController.getIntToSharedPreferences("activate_pin_note_id"));
        assertEquals("Note pinned: text you copy now goes into this note.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notesKeepTheirIdsWhenASyncPullsThem() throws Exception {
        SettingActivity notes = openNotes();
        // Pinning the server note first gives the pull something to keep, namely the stored pin
        // id.
        open(notes, SERVER_NOTE).findViewById(R.id.note_pin).performClick();
        NoteActivity editor = open(notes, "Add New Note");
        ((EditText) editor.findViewById(R.id.note_pad_box)).setText("Tort duties arise by law.");
        editor.findViewById(R.id.back_note).performClick();
        // the push of the new note and the pull that follows it
        Host.waitForReplies();
        // The new note opens by its title after the pull, with its text intact.
        EditText pad = open(notes, "Tort duties ari").findViewById(R.id.note_pad_box);
        assertEquals("Tort duties arise by law.", pad.getText().toString());
        // The pin still points at the server note's current id, which shows that the pull did not
        // renumber it.
        assertEquals(note(SERVER_NOTE).get_id(), AppController.getIntToSharedPreferences("activate_pin_note_id"));
    }

    /** Filters a list of the editor's drawer, taps its first row and returns the text the editor then shows. */
    private static String tapFirstFound(NoteActivity editor, int search, int list, String query) {
        ListView rows = editor.findViewById(list);
        // The drawer's lists get their adapters late, so the query waits until one exists.
        Host.waitUntil(() -> rows.getAdapter() != null);
        ((SearchView) editor.findViewById(search)).setQuery(query, true);
        // Waiting for exactly one row means the query must match a single note; otherwise the wait
        // never ends.
        Host.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // The row's view and id come from the adapter, as they would for a real tap on row 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        return ((EditText) editor.findViewById(R.id.note_pad_box)).getText().toString();
    }

    @Test
    public void filteredDrawerListsOpenTheTappedNote() throws Exception {
        SettingActivity notes = openNotes();
        // This local note gives the all-notes list a second entry, so that "tort" and "offer" each
        // match just one note.
        DatabaseHandler.getInstance(app).addNote(new CustomerNote("Tort duties", "Duty of care.", "myNote", "note_1709287200", "2024-03-01 10:00:00", "1"));
        NoteActivity editor = open(notes, SERVER_NOTE);
        // the drawer's lists load two seconds after the editor opens
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Duty of care.", tapFirstFound(editor, R.id.input_all_search, R.id.all_notes_list, "tort"));
        // The recent list opens the server note's stored HTML as it is, paragraph tags included.
        assertEquals("<p>Acceptance must be absolute.</p>", tapFirstFound(editor, R.id.input_recent_search, R.id.recent_notes_list, "offer"));
    }

    @Test
    public void searchInsideTheNoteSelectsTheMatch() throws Exception {
        NoteActivity editor = open(openNotes(), SERVER_NOTE);
        EditText pad = editor.findViewById(R.id.note_pad_box);
        pad.setText("Offer, then acceptance. Acceptance must be absolute.");
        editor.findViewById(R.id.note_drawer).performClick();
        // The drawer's tab strip is not laid out off screen, so its "Search" tab is bound as the list would bind it.
        RecyclerView menu = editor.findViewById(R.id.drawerMenuLayout);
        // The Search tab is the item at position 2, bound into a holder of view type 0.
        RecyclerView.ViewHolder search = menu.getAdapter().createViewHolder(menu, 0);
        menu.getAdapter().bindViewHolder(search, 2);
        search.itemView.performClick();
        ((SearchView) editor.findViewById(R.id.input_search)).setQuery("acceptance", true);
        ListView hits = editor.findViewById(R.id.search_list);
        // The match ignores case: "acceptance" starts at 12 and "Acceptance" at 24 in "Offer, then
        // acceptance. Acceptance must be absolute.".
        assertEquals(2, hits.getAdapter().getCount());
        // Position 1 is the second hit, the capitalised word at offset 24.
        hits.performItemClick(null, 1, 1);
        // The selection is made by work posted to the main looper, so the looper is run before
        // reading it.
        ShadowLooper.idleMainLooper();
        assertEquals(24, pad.getSelectionStart());
        assertEquals("Acceptance", pad.getText().subSequence(pad.getSelectionStart(), pad.getSelectionEnd()).toString());
    }

    @Test
    public void drawerSearchSubmittedBeforeTheListsLoadIsIgnored() throws Exception {
        NoteActivity editor = open(openNotes(), SERVER_NOTE);
        ((SearchView) editor.findViewById(R.id.input_recent_search)).setQuery("offer", true);
        ((SearchView) editor.findViewById(R.id.input_all_search)).setQuery("offer", true);
        // Both searches were submitted before the lists loaded; the search after loading must
        // still find the note.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("<p>Acceptance must be absolute.</p>", tapFirstFound(editor, R.id.input_all_search, R.id.all_notes_list, "offer"));
    }

    @Test
    public void searchInsideTheNoteSelectsTheMatchAfterDoubleSpaces() throws Exception {
        NoteActivity editor = open(openNotes(), SERVER_NOTE);
        EditText pad = editor.findViewById(R.id.note_pad_box);
        // The double spaces move the word to offset 15, and the selection must still cover exactly
        // the match.
        pad.setText("Offer,  then  acceptance.");
        ((SearchView) editor.findViewById(R.id.input_search)).setQuery("acceptance", true);
        ((ListView) editor.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("acceptance", pad.getText().subSequence(pad.getSelectionStart(), pad.getSelectionEnd()).toString());
    }

    /** A note tapped in the drawer of a new note's editor is the note its edits go to, and back makes no copy of it. */
    @Test
    public void noteTappedInANewNotesDrawerTakesTheEdits() throws Exception {
        NoteActivity editor = open(openNotes(), "Add New Note");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Opening the server note from the drawer switches this new-note editor to that note.
        tapFirstFound(editor, R.id.input_all_search, R.id.all_notes_list, "offer");
        ((EditText) editor.findViewById(R.id.note_pad_box)).setText("Acceptance must be unqualified.");
        editor.findViewById(R.id.back_note).performClick();
        assertEquals("Acceptance must be unqualified.", note(SERVER_NOTE).get_desc());
        // No note titled after the typed text's first 15 characters was made.
        assertNull(note("Acceptance must"));
    }
}
