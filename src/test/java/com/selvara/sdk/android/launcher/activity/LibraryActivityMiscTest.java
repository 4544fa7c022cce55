package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J59 and J61: the library's store link and its prompt to update the app. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityMiscTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reseedBackend() {
        System.clearProperty("backend.readerVersion");
        BackendServer.stop();
    }

    @Test
    public void newerVersionOnTheServerPromptsAnUpdateFromTheStore() throws Exception {
        System.setProperty("backend.readerVersion", "2");
        Intent library = Host.logIn("ann@example.com", "Reader@123");
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(LibraryActivity.class, library).setup();
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_version), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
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
        options.performItemClick(options.getAdapter().getView(4, null, options), 4, 4);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.bookshop.example/reader", browser.getDataString());
    }
}
