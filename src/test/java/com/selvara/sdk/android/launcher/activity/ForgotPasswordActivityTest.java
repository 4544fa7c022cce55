/*
 * Drives the password-reset screen under Robolectric, starting from the login screen's
 * forgot-password link. Each test fills in an email, submits, and checks the alert that follows.
 * One test reads the mailed password back from the backend and signs in with it. The other checks
 * that an unknown address is refused.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking for a password reset from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private Activity forgotPasswordScreen() throws Exception {
        Application app = Host.device();
        // Clicking the link on a set-up MainActivity only records the intent it starts on the
        // application's shadow, so the reset screen has to be built from that intent by hand.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.forgotpassword).performClick();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private AlertDialog request(Activity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.forgot_email)).setText(email);
        forgot.findViewById(R.id.forgot_submit).performClick();
        // The alert comes from MainActivityTest.alert(), the same helper the login tests use to
        // read the dialog after submitting.
        return MainActivityTest.alert();
    }

    @Test
    public void mailedNewPasswordSignsIn() throws Exception {
        Activity forgot = forgotPasswordScreen();
        AlertDialog sent = request(forgot, "bob@example.com");
        assertEquals("A new password has been mailed to bob@example.com.", MainActivityTest.message(sent));
        // Confirming the alert and draining the main looper lets the button handler run, which is
        // expected to finish the reset screen.
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(forgot.isFinishing());
        // The regex keeps the first run of non-space characters after "password is " that ends in
        // ". ", so "...password is Xy7q. Sign in..." gives Xy7q.
        String password = BackendServer.start().lastMail("bob@example.com").replaceAll(".*password is (\\S+)\\. .*", "$1");
        // Signing in with the mailed password has to reach the library, which shows the backend
        // really changed the password.
        assertEquals(LibraryActivity.class.getName(), Host.logIn("bob@example.com", password).getComponent().getClassName());
    }

    @Test
    public void unknownAddressIsRefused() throws Exception {
        Activity forgot = forgotPasswordScreen();
        assertEquals(forgot.getString(R.string.emailid_not_exist), MainActivityTest.message(request(forgot, "nobody@example.com")));
    }
}
