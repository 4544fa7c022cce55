package com.selvara.sdk.android.launcher.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.SettingActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.CustomerNote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes screen ("Manage Note") lists, filters, renames, deletes and pulls the customer's notes. */
@RunWith(RobolectricTestRunner.class)
public class NoteLibraryFragmentTest {

    /** The note the backend holds for ann (seed data). */
    public static final String SERVER_NOTE = "Offer and acceptance";

    /**
     * Logs ann in, lets the library pull her records and notes, then opens "Notes" from the library's drawer as the
     * customer does; returns the notes screen.
     */
    public static SettingActivity openNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        Host.waitUntil(() -> note(SERVER_NOTE) != null && !DatabaseHandler.getInstance(app).getCollectionLib().isEmpty());
        ((ListView) library.findViewById(R.id.libraryHomeList)).performItemClick(null, 3, 3);
        Intent notes = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, notes).setup().get();
    }

    /** The stored note of that title (deleted ones left out), or null. */
    public static CustomerNote note(String title) {
        for (CustomerNote n : DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getMyNotes("Title")) {
            if (title.equals(n.get_title())) return n;
        }
        return null;
    }

    /** The grid's tile that shows that title, or null. */
    public static View tile(SettingActivity screen, String title) {
        ShadowLooper.idleMainLooper();
        RecyclerView grid = screen.findViewById(R.id.note_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.notetitle)).getText().toString())) return tile;
        }
        return null;
    }

    @Test
    public void syncPullsTheNotesFromTheServerIntoTheGrid() throws Exception {
        SettingActivity screen = openNotes();
        DatabaseHandler.getInstance(screen).resetNoteTable();
        View sync = screen.findViewById(R.id.sync_note);
        // The database is held until the tap has returned, so the reply is written after it.
        SQLiteDatabase db = DatabaseHandler.getInstance(screen).getWritableDatabase();
        db.beginTransaction();
        sync.performClick();
        db.endTransaction();
        Host.waitUntil(sync::isClickable);
        assertEquals("<p>Acceptance must be absolute.</p>", note(SERVER_NOTE).get_desc());
        assertNotNull(tile(screen, SERVER_NOTE));
        // Offline, the tap only tells so, and the button can be tapped again.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sync.performClick();
        assertEquals(screen.getString(R.string.no_Internet), ShadowToast.getTextOfLatestToast());
        assertTrue(sync.isClickable());
    }

    @Test
    public void noteIsRenamedThenDeleted() throws Exception {
        SettingActivity screen = openNotes();
        tile(screen, SERVER_NOTE).findViewById(R.id.notetitle).performLongClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(rename).getView()).getChildAt(0)).setText("Contract basics");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(note(SERVER_NOTE));
        assertNotNull(note("Contract basics"));
        tile(screen, "Contract basics").findViewById(R.id.delete_note).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(note("Contract basics"));
        // The "Note 1" that replaces the last note, written after the deletion's push was built, goes a second later.
        Host.waitForReplies();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Host.waitForReplies();
        DatabaseHandler.getInstance(screen).resetNoteTable();
        screen.findViewById(R.id.sync_note).performClick();
        Host.waitForReplies();
        assertNotNull(note("Note 1"));
    }
}
