/*
 * Drives the settings screen end to end under Robolectric, with the customer's data held in the
 * DatabaseHandler singleton. Each test logs in through Host, builds the library and taps its third
 * home row to start SettingActivity. It then taps rows that swap in the account, subscription,
 * contact and about pages. Answer dialogs are awaited through ShadowAlertDialog, skipping
 * ProgressDialog wait dialogs, and background replies through Host.waitUntil and
 * Host.waitForReplies. The sync tests seed notes and annotations, then check which rows
 * AllNotesSynchStatusZero and AllToolBoxSynchStatusZero still return, including rows written while
 * a push is in flight.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.SettingFragment;
import com.selvara.sdk.android.launcher.model.Customer;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Toolbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and its account, contact and about pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The Robolectric application, shared by DatabaseHandler, shared preferences and every
     * shadowOf lookup; screen stays null until openSettings runs, so each test calls it before
     * touching screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity screen;

    /** Logs ann in, opens the library and taps "Setting" in its drawer, as a customer does. */
    private void openSettings() throws Exception {
        // Host.logIn returns the intent that logging in produced, and the overload below builds
        // the library from it.
        Intent library = Host.logIn("ann@example.com", "Reader@123");
        openSettings(library);
    }

    /**
     * Tests that must change the database between login and the settings screen call this overload
     * with the intent they already hold.
     */
    private void openSettings(Intent libraryIntent) {
        // An installed app is signed; the account page logs its certificate's digest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("3082")};
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, libraryIntent).setup().get();
        // Drops activities started while the library came up, so the getNextStartedActivity call
        // below returns the one the tap starts.
        shadowOf(app).clearNextStartedActivities();
        ListView home = library.findViewById(R.id.libraryHomeList);
        // Position 2 is the home list's third row, passed as both position and id to
        // performItemClick.
        home.performItemClick(home.getAdapter().getView(2, null, home), 2, 2);
        // Building from the started intent gives SettingActivity whatever extras the library put
        // on it.
        screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps a row of the settings page and lets the page it opens come up. */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Running posted work such as fragment transactions makes the new page's views exist
        // before the caller looks them up.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the dialog that answers a request (not the wait dialog). */
    private static AlertDialog answer() {
        // ProgressDialog extends AlertDialog, so the instanceof check is what skips a
        // still-showing wait dialog; isShowing excludes a dismissed one.
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(Dialog dialog) {
        // Reads the text that AlertDialog.setMessage places in the platform message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsShowTheCustomersEmail() throws Exception {
        openSettings();
        assertEquals("ann@example.com", ((EditText) screen.findViewById(R.id.mailID)).getText().toString());
    }

    @Test
    public void syncAccountBringsTheNameFromTheServer() throws Exception {
        Intent library = Host.logIn("ann@example.com", "Reader@123");
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        Customer stored = db.getCustomer().get(0);
        // Gives the stored customer a different local name before the settings screen opens, so
        // the account page first shows the stale name and only the sync can restore the server's.
        db.updateCustomerChangePassword(new Customer(stored.getCustomer_id(), "Annie", stored.get_password(), stored.getLast_login()));
        openSettings(library);
        tap(R.id.registration_layout);
        TextView name = screen.findViewById(R.id.name_box);
        assertEquals("Annie", name.getText().toString());
        assertEquals("5f3a9c2e7b1d4a60", ((TextView) screen.findViewById(R.id.id_box)).getText().toString());
        screen.findViewById(R.id.syncAccount).performClick();
        // The sync reply arrives in the background, so the test polls the name box and then checks
        // that the database holds the new name too.
        Host.waitUntil(() -> name.getText().toString().equals("Ann"));
        assertEquals("Ann", db.getCustomer().get(0).getCustomer_name());
    }

    @Test
    public void unregisteringWipesTheDeviceAndOpensTheLogin() throws Exception {
        openSettings();
        // With an account stored here, the assertNull below shows that unregistering also clears
        // Google's saved sign-in.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN); // as Google's sign-in keeps it
        tap(R.id.registration_layout);
        // Clearing the recorded dialogs makes getLatestAlertDialog return the confirmation raised
        // by the unregister click.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.unregisterEbcreader).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog done = answer();
        assertEquals(app.getString(R.string.unregistered_messege), message(done));
        assertTrue(DatabaseHandler.getInstance(app).getCustomer().isEmpty());
        assertFalse(AppController.getFlagToSharedPreferences("customers_loggedIn"));
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        // Cleared so the next started activity can only come from the OK button on the done
        // dialog.
        shadowOf(app).clearNextStartedActivities();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK, so the login screen replaces the
        // whole back stack; any other flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void subscriptionsListTheCustomersPlans() throws Exception {
        openSettings();
        // Subscriptions reach the database in the background after login, so the page is opened
        // only once both rows are stored.
        Host.waitUntil(() -> DatabaseHandler.getInstance(app).get_subscriptions().size() == 2);
        tap(R.id.subs_layout);
        RecyclerView plans = screen.findViewById(R.id.subscription_view);
        assertEquals(2, plans.getChildCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) titles.add(((TextView) plans.getChildAt(i).findViewById(R.id.subs_title_view)).getText().toString());
        // Row order is not fixed, so the titles are compared as a set.
        assertTrue(titles.containsAll(List.of("Law journal", "Tax digest")));
    }

    @Test
    public void syncNowSendsTheNotesWrittenOfflineToTheServer() throws Exception {
        openSettings();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        // Seeds a note stored only on the device, which the first sync tap pushes.
        db.addNote(new CustomerNote("Breach", "<p>Damages follow the breach.</p>", "myNote", "note_1709287200", "2024-03-01 10:00:00", "0"));
        screen.findViewById(R.id.sync_layout).performClick();
        // A note written while that push is under way goes with the next one.
        db.addNote(new CustomerNote("Remedies", "<p>Specific performance.</p>", "myNote", "note_1709290800", "2024-03-01 11:00:00", "0"));
        // Lets the first push finish; the second tap then sends the note added during it.
        Host.waitForReplies();
        tap(R.id.sync_layout);
        // Once the server holds the notes, the notes pulled back from it replace the local ones.
        Host.waitUntil(() -> db.AllNotesSynchStatusZero().isEmpty()
                && db.getAllNotes().stream().map(CustomerNote::get_title).collect(Collectors.toSet()).equals(Set.of("Breach", "Remedies", "Offer and acceptance")));
    }

    /**
     * Builds one highlight on a fixed book and text range; only the span id varies, and the tests
     * tell rows apart by it.
     */
    private static Toolbox highlight(String span) {
        return new Toolbox(span, "101_law_of_contractsaaapng.epub", "ch1", 12, 30, "highlight", "The ", "law of contract", " binds", "0", "0", "#fdbd6b");
    }

    @Test
    public void whatIsWrittenWhileAPushIsUnderWayGoesWithTheNextOne() throws Exception {
        openSettings();
        // Lets the requests started by opening settings settle before any data is seeded.
        Host.waitForReplies();
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        // Merges note bodies and annotation span ids into one set so a single assertion covers
        // both tables; bodies are used because the note is later re-added with new text under the
        // same id.
        Supplier<Set<String>> unsynced = () -> Stream.concat(db.AllNotesSynchStatusZero().stream().map(CustomerNote::get_desc),
                db.AllToolBoxSynchStatusZero().stream().map(Toolbox::get_toolbox_spanId)).collect(Collectors.toSet());
        db.addNote(new CustomerNote("Bailment", "<p>Goods are delivered for a purpose.</p>", "myNote", "note_1709287200", "2024-03-01 10:00:00", "0"));
        db.addToolbox(highlight("span_a"));
        db.addToolbox(highlight("span_b"));
        // The device goes offline, then online again: the library's receiver pushes them.
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Setting no active network stands for going offline; each broadcast is run on the main
        // looper so the receiver sees both changes in order.
        for (NetworkInfo info : new NetworkInfo[]{null, online}) {
            shadowOf(network).setActiveNetworkInfo(info);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
        }
        // A note typed again, an annotation made or recoloured while that push is under way stay unsynced.
        db.addNote(new CustomerNote("Bailment", "<p>Goods are delivered for a purpose, then returned.</p>", "myNote", "note_1709287200", "2024-03-01 10:00:00", "0"));
        db.addToolbox(highlight("span_during_r"));
        // Recolouring span_b during the push keeps it unsynced, though it was sent.
        db.updateHighlights(new Toolbox("span_b"), "#b7f5a0");
        // span_a leaving the set shows the push has finished.
        Host.waitUntil(() -> !unsynced.get().contains("span_a"));
        // Left: the re-typed note body, the recoloured span_b and span_during_r, made during the
        // push; span_a alone went out cleanly.
        assertEquals(Set.of("<p>Goods are delivered for a purpose, then returned.</p>", "span_b", "span_during_r"), unsynced.get());
        // Sync now sends them; an annotation made while that push is under way waits for the next one.
        tap(R.id.sync_layout);
        // Added right after the tap, before the push's replies arrive.
        db.addToolbox(highlight("span_during_s"));
        Host.waitForReplies();
        assertEquals(Set.of("span_during_s"), unsynced.get());
        // The text typed during the earlier push is still the stored body after both pushes.
        assertEquals("<p>Goods are delivered for a purpose, then returned.</p>", db.getNote("note_1709287200").get_desc());
    }

    @Test
    public void contactUsSendsTheMessageAndReturnsToSettings() throws Exception {
        openSettings();
        tap(R.id.contactus_layout);
        ((EditText) screen.findViewById(R.id.subject_box)).setText("Missing chapter");
        ((EditText) screen.findViewById(R.id.message_box)).setText("Chapter 3 of the tax guide does not open.");
        // Cleared so answer() cannot return a dialog from an earlier step.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.submit_cantact).performClick();
        AlertDialog thanks = answer();
        assertEquals(app.getString(R.string.feedback_for_EBCReader), message(thanks));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The settings list fragment is back in its container after the thanks dialog's OK.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.settingFragment) instanceof SettingFragment);
    }

    @Test
    public void aboutShowsTheVersionAndTheBundledPage() throws Exception {
        openSettings();
        tap(R.id.abouttus_layout);
        assertTrue(((TextView) screen.findViewById(R.id.app_version)).getText().length() > 0);
        ShadowWebView page = shadowOf((android.webkit.WebView) screen.findViewById(R.id.about_webView));
        assertEquals("file:///android_asset/aboutebcreader.html", page.getLastLoadedUrl());
        // AssetManager.open throws if the asset is not bundled, so this line shows the WebView's
        // page exists in the app.
        app.getAssets().open("aboutebcreader.html").close();
    }
}
