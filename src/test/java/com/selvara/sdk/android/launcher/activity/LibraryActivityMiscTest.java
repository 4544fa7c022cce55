/*
 * Exercises library features that sit beside the shelf under Robolectric: the update prompt, the
 * store link, the guided tour, push notifications under the bell, and the tablet-only header
 * buttons. Most tests log in through Host, build a LibraryActivity from the intent that login
 * returns, then drive views and dialogs and read the started intents off the application's shadow.
 * OneSignal pushes are injected by building its internal objects through reflection and handing
 * them to the handler the app registered. Screen-size qualifiers and a backend system property
 * change the environment for single tests. The property is cleared after every test.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Notification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.Shadows.shadowOf;

/** The library's store link, guided tour, update prompt, notifications and header's Activate and Notes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityMiscTest {

    /**
     * One application instance for the test; its shadow records every started activity and every
     * notification shown.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void defaultReaderVersion() {
        // The property is read by the backend when a test starts it, so leaving it set would carry
        // the newer version into later tests.
        System.clearProperty("backend.readerVersion");
    }

    @Test
    public void newerVersionOnTheServerPromptsAnUpdateFromTheStore() throws Exception {
        // Set before login so the backend reports a reader version of 2 to this run.
        System.setProperty("backend.readerVersion", "2");
        Intent library = Host.logIn("ann@example.com", "Reader@123");
        // Clears the dialogs recorded during login, so the wait below can only match a dialog
        // raised by the library.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(LibraryActivity.class, library).setup();
        // ProgressDialog is a subclass of AlertDialog, so a loading spinner shown on the way would
        // pass a plain non-null check; it is excluded here.
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_version), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // Drops activities started during setup, so the next started intent is the one the
        // prompt's button fires.
        shadowOf(app).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeOptionOpensTheShopInTheBrowser() throws Exception {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        shadowOf(app).clearNextStartedActivities();
        ListView options = library.findViewById(R.id.library_options_list);
        // Position 4 of the options list is the store entry; the adapter's view for that row is
        // passed as the clicked view.
        options.performItemClick(options.getAdapter().getView(4, null, options), 4, 4);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The shop opens as a plain ACTION_VIEW on its web address rather than a store-app intent.
        assertEquals("https://www.bookshop.example/reader", browser.getDataString());
    }

    /** The spotlight overlay on the window, or null. */
    private static ViewGroup spotlight(LibraryActivity library) {
        // The tour adds its overlay to the window's decor view, so the newest overlay is the
        // decor's last child.
        ViewGroup decor = (ViewGroup) library.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        // Matched by class-name suffix because the overlay type comes from a library the test does
        // not reference directly.
        return last.getClass().getName().endsWith("SpotlightView") ? (ViewGroup) last : null;
    }

    private static String spotlightTitle(ViewGroup spotlight) {
        // Inside the overlay, the first child group holds the title as its first text view and the
        // description as its second.
        return ((TextView) ((ViewGroup) spotlight.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void tap(View view) {
        // A tap is sent as a down and an up at the same time and point (5, 5); the overlay reacts
        // to raw touch events, not to performClick.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void firstRunAndHelpWalkThroughTheGuidedTour() throws Exception {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup().get();
        // Gives the first tour step a second of main-looper time to appear after setup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> shown = new ArrayList<>();
        // Each tap dismisses the current overlay and lets the next one attach, so the loop ends
        // once the last child is no longer an overlay.
        for (ViewGroup overlay = spotlight(library); overlay != null; overlay = spotlight(library)) {
            String title = spotlightTitle(overlay);
            // Each step must carry a non-empty description next to its title.
            assertTrue(((TextView) ((ViewGroup) overlay.getChildAt(0)).getChildAt(1)).getText().length() > 0);
            shown.add(title);
            tap(overlay);
            ShadowLooper.idleMainLooper();
        }
        // The four steps are expected in this order: books, search, drawer, layout setting.
        String[] tour = {app.getString(R.string.tool_book_title), app.getString(R.string.tool_search_title), app.getString(R.string.library_drawer_title), app.getString(R.string.libsetting_title)};
        assertEquals(Arrays.asList(tour), shown);
        for (String title : tour) {
            // A step counts as seen once its title is stored as true in the spotlight_sequence
            // preferences.
            assertTrue(app.getSharedPreferences("spotlight_sequence", Context.MODE_PRIVATE).getBoolean(title, false));
        }
        ListView options = library.findViewById(R.id.library_options_list);
        // Position 5 of the options list is help; it restarts the tour from the first step even
        // though every step is already marked seen.
        options.performItemClick(options.getAdapter().getView(5, null, options), 5, 5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(tour[0], spotlightTitle(spotlight(library)));
    }

    /**
     * Hands a push notification to the app's handler as OneSignal's notification worker does with a push that arrives
     * (the push service is a host): a notification and its received event built from the push payload.
     */
    private void push(String id, String title, String body, String additionalData) throws Exception {
        // The push payload uses OneSignal's shape: title and alert at the top level, and a custom
        // field holding a JSON string with the id under i and the additional data under a.
        JSONObject payload = new JSONObject().put("title", title).put("alert", body)
                .put("custom", new JSONObject().put("i", id).put("a", new JSONObject(additionalData)).toString());
        // The third argument is an int notification id taken from the hash of the string id, so
        // each distinct id gives its own Android notification.
        OSNotification notification = ReflectionHelpers.callConstructor(OSNotification.class, from(List.class, null),
                from(JSONObject.class, payload), from(int.class, id.hashCode()));
        Class<?> controllerClass = Class.forName("com.onesignal.OSNotificationController");
        // The controller class is not public, so it is loaded by name and built reflectively with
        // the context, notification, payload, two flags and the current time in seconds.
        Object controller = ReflectionHelpers.callConstructor(controllerClass, from(Context.class, app), from(OSNotification.class, notification),
                from(JSONObject.class, payload), from(boolean.class, false), from(boolean.class, true), from(Long.class, System.currentTimeMillis() / 1000));
        OSNotificationReceivedEvent event = ReflectionHelpers.callConstructor(OSNotificationReceivedEvent.class, from(controllerClass, controller),
                from(OSNotification.class, notification));
        // The handler the app registered with OneSignal is read from a private static field and
        // called directly, as the push worker would call it.
        OneSignal.OSRemoteNotificationReceivedHandler handler = ReflectionHelpers.getStaticField(OneSignal.class, "remoteNotificationReceivedHandler");
        handler.remoteNotificationReceived(app, event);
    }

    /** The bell's list, laid out, and its rows' titles. */
    private static List<String> notificationTitles(LibraryActivity library) {
        RecyclerView list = library.findViewById(R.id.notificationListView);
        // A RecyclerView only creates its row views during layout, so without an exact 1000 by
        // 1000 measure and layout the list would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out rows are read, so titles that would fall below 1000 pixels would be
            // missing from the result.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void tapNotification(LibraryActivity library, String title) {
        RecyclerView list = library.findViewById(R.id.notificationListView);
        // Rows are located by title; a title that is not shown gives index -1, and getChildAt then
        // returns null.
        list.getChildAt(notificationTitles(library).indexOf(title)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Two push notifications arrive while the app is away from the library (OneSignal, offline here, takes it as in
     * the background); they show, and back on the library the bell counts and lists both.
     */
    @Test
    public void pushedNotificationsAreListedUnderTheBell() throws Exception {
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup();
        // Pausing and stopping the library takes the app out of the foreground before the pushes
        // arrive.
        controller.pause().stop();
        push("5b1c2d3e-0001-4000-8000-000000000001", "New edition", "The 2024 edition is out.", "{\"action\":\"version\"}");
        push("5b1c2d3e-0002-4000-8000-000000000002", "Renewal", "Your subscription ends soon.", "{\"action\":\"subscription\"}");
        NotificationManager shown = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes must first appear as system notifications on the notification manager's
        // shadow.
        Host.waitUntil(() -> shadowOf(shown).getAllNotifications().size() == 2);
        // Restarting and resuming the same activity lets it reload its notifications and recount
        // the badge.
        LibraryActivity library = controller.restart().resume().get();
        View bell = library.findViewById(R.id.notificationView);
        // badgeValue is a private field on the bell view, read reflectively because the count is
        // not exposed.
        Host.waitUntil(() -> (int) ReflectionHelpers.getField(bell, "badgeValue") == 2);
        bell.performClick();
        // Compared as sets because the order of rows in the list is not part of what is checked.
        assertEquals(Set.of("New edition", "Renewal"), new HashSet<>(notificationTitles(library)));
    }

    /** Each tap on the bell's list acts (an info dialog, then a link); Delete All empties it and says so. */
    @Test
    public void bellListsStoredNotificationsThenReadsAndClearsThem() throws Exception {
        Intent intent = Host.logIn("ann@example.com", "Reader@123");
        String data = "{\"notificationId\":\"n-1\",\"title\":\"Welcome\",\"body\":\"New books are in.\",\"additionalData\":{\"campaign\":\"spring\"}}";
        // Stored directly in the database before the library is built, so the bell sees them on
        // its first load. The data column holds the whole notification as JSON, including
        // additionalData.
        DatabaseHandler.getInstance(app).addNotification(new Notification("n-1", "Welcome", "New books are in.", "", data, "0"));
        String password = "{\"notificationId\":\"n-2\",\"title\":\"Password\",\"body\":\"Change it.\",\"additionalData\":{\"action\":\"password\"}}";
        // The action password in additionalData turns this row into a link instead of an info
        // dialog.
        DatabaseHandler.getInstance(app).addNotification(new Notification("n-2", "Password", "Change it.", "", password, "0"));
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View bell = library.findViewById(R.id.notificationView);
        // Both stored notifications count as unread, so the badge starts at 2.
        assertEquals(2, (int) ReflectionHelpers.getField(bell, "badgeValue"));
        bell.performClick();
        assertEquals(View.VISIBLE, library.findViewById(R.id.notification_layout).getVisibility());
        tapNotification(library, "Welcome");
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals("New books are in.", ((TextView) info.findViewById(R.id.description)).getText().toString());
        // Opening Welcome marks it read, so the badge drops from 2 to 1.
        assertEquals(1, (int) ReflectionHelpers.getField(bell, "badgeValue"));
        info.dismiss();
        shadowOf(app).clearNextStartedActivities();
        tapNotification(library, "Password");
        // The password action starts a view intent on the shop's account-password page.
        assertEquals("https://www.bookshop.example/account_password.php", shadowOf(app).getNextStartedActivity().getDataString());
        library.findViewById(R.id.notification_delete).performClick();
        // Delete All asks for confirmation first; the positive button clears the stored
        // notifications.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // getNotifications("all") is the same query the list loads from, so an empty result means
        // nothing is left to show.
        assertTrue(DatabaseHandler.getInstance(app).getNotifications("all").isEmpty());
        bell.performClick();
        TextView status = library.findViewById(R.id.notification_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        // With no rows, reopening the bell shows the status line with the no-notifications text.
        assertEquals(app.getString(R.string.no_notifications), status.getText().toString());
    }

    /** Header's Activate and Notes: not on a phone, where nothing joins them; on a tablet they show and open screens. */
    @Test
    public void activateAndNotesShowOnlyOnTablets() throws Exception {
        Intent intent = Host.logIn("ann@example.com", "Reader@123");
        LibraryActivity phone = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        // isShown is false when the view or any of its ancestors is not visible, so this also
        // covers a hidden parent.
        assertFalse(phone.findViewById(R.id.tool_activate).isShown());
        assertFalse(phone.findViewById(R.id.tool_note).isShown());

        // Adds the large screen qualifier for activities built after this point; the phone
        // instance above was built without it.
        RuntimeEnvironment.setQualifiers("+large");
        LibraryActivity tablet = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        ImageView activate = tablet.findViewById(R.id.tool_activate);
        ImageView note = tablet.findViewById(R.id.tool_note);
        // On a tablet both buttons are visible and carry an icon.
        assertTrue(activate.isShown() && activate.getDrawable() != null && note.isShown() && note.getDrawable() != null);
        shadowOf(app).clearNextStartedActivities();
        activate.performClick();
        assertEquals(ActivateCouponActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        note.performClick();
        // Notes opens the settings screen, not a separate notes activity.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
