/*
 * Robolectric tests of signing in by QR code. scan() opens the scanner from the login screen's
 * scan button, pauses the login screen and grants the camera. It then passes decodeText a JSON
 * payload encrypted with AppController.encryptkey, whose timestamp in seconds is secondsAgo in the
 * past. The login controller is kept in a field so that a test can resume that screen after the
 * scanner finishes and then expect the library to start.
 */
package com.selvara.sdk.android.launcher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.budiyev.android.codescanner.CodeScanner;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in by scanning the QR code that the customer's account page shows. */
@RunWith(RobolectricTestRunner.class)
public class QRLoginActivityTest {

    /**
     * Kept between scan() and the test so that the paused login screen can be resumed.
     */
    private ActivityController<MainActivity> login;

    /** Opens the scanner from the login screen, as the scan button does, and lets the camera read a code made secondsAgo. */
    private Activity scan(long secondsAgo) throws Exception {
        Application app = Host.device();
        // The permission is granted before the scanner is built, so it can start its camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        login = Robolectric.buildActivity(MainActivity.class).setup();
        login.get().findViewById(R.id.btnScan).performClick();
        Activity scanner = Robolectric.buildActivity(QRLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The login screen is paused as it would be behind the scanner. The success test resumes
        // it, and only then expects the library to start.
        login.pause();
        // The timestamp is in whole seconds: with secondsAgo at 120, it is the current second
        // minus 120.
        String payload = new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis() / 1000 - secondsAgo))
                .put("username", "ann@example.com").put("name", "Ann").toString();
        // The scanner's CodeScanner is read from its private field so that decoded text can be fed
        // to it directly.
        CodeScanner camera = ReflectionHelpers.getField(scanner, "mCodeScanner");
        // The assertion requires decodeText to report true for the encrypted payload.
        assertTrue(camera.decodeText(AppController.encryptkey(payload)));
        return scanner;
    }

    @Test
    public void scannedCodeSignsTheCustomerIn() throws Exception {
        Activity scanner = scan(0);
        assertEquals("ann@example.com", ((TextView) scanner.findViewById(R.id.qr_scan_result)).getText().toString());
        scanner.findViewById(R.id.button_second).performClick();
        assertTrue(scanner.isFinishing());

        login.resume();
        assertEquals(LibraryActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
    }

    @Test
    public void codeOlderThanAMinuteIsRefused() throws Exception {
        Activity scanner = scan(120);
        assertEquals("QR code has expired. Please use a new QR code.", MainActivityTest.message(MainActivityTest.alert()));
        assertEquals(View.GONE, scanner.findViewById(R.id.qr_success_layout).getVisibility());
    }
}
