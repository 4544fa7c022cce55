/*
 * Robolectric tests that drive MainActivity through each way of signing in: typed credentials, the
 * remember-me box, a session held under another Android ID, an OTP dialog for an unverified
 * account, a Google sign-in result and a suspended account. The static helpers are shared with
 * QRLoginActivityTest. Each helper polls with Host.waitUntil and stores what it finds in a
 * one-element array, because a lambda may only capture effectively final locals. A login's outcome
 * is read from the next activity the application was asked to start and from the
 * customers_loggedIn flag that AppController keeps in shared preferences.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: password, Google, taking over a session, OTP verification, suspension. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the login screen with the intent (null: a plain start), types the credentials and taps login. */
    static Activity logIn(Intent intent, String email, String password) {
        // setup() takes the activity through create, start and resume, so the login views exist
        // before the fields are filled.
        Activity login = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.UserName)).setText(email);
        ((EditText) login.findViewById(R.id.Password)).setText(password);
        // The click only starts the login, so callers check the result through alert(),
        // otpDialog() or nextStarted(), which wait for it.
        login.findViewById(R.id.login_imgbtn).performClick();
        return login;
    }

    /** Waits until a message dialog (not the wait dialog) is showing, and returns it. */
    static AlertDialog alert() {
        // The slot lets the polling lambda hand back the dialog it found.
        AlertDialog[] shown = new AlertDialog[1];
        // ProgressDialog is a subclass of AlertDialog, so the latest alert dialog may be the wait
        // dialog. It is excluded so that the helper returns only once the reply's message is on
        // screen.
        Host.waitUntil(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && shown[0].isShowing() && !(shown[0] instanceof ProgressDialog));
        return shown[0];
    }

    /**
     * String.valueOf turns the CharSequence message into a String, so it can be compared with
     * string resources. A null message becomes "null".
     */
    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Waits until the OTP dialog is showing, and returns it. */
    static Dialog otpDialog() {
        Dialog[] shown = new Dialog[1];
        // The OTP dialog is the only shown dialog expected to hold an otpPin view. The assignment
        // inside the test always yields true, and it records the dialog at which anyMatch stops.
        Host.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.otpPin) != null && (shown[0] = d) != null));
        return shown[0];
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the application's queue, so each call
        // consumes one started activity.
        Host.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void passwordLoginOpensTheLibrary() throws Exception {
        // Host.logIn returns the intent that the login started.
        assertEquals(LibraryActivity.class.getName(), Host.logIn("ann@example.com", "Reader@123").getComponent().getClassName());
        assertTrue(AppController.getFlagToSharedPreferences("customers_loggedIn"));
    }

    @Test
    public void signingInWithoutRememberMeForgetsTheRememberedPassword() throws Exception {
        Host.device();
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CompoundButton) login.findViewById(R.id.remember_me)).setChecked(true);
        ((EditText) login.findViewById(R.id.UserName)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.Password)).setText("Reader@123");
        login.findViewById(R.id.login_imgbtn).performClick();
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With remember-me checked, a successful login keeps the password under
        // customers_password_text.
        assertEquals("Reader@123", AppController.getStringToSharedPreferences("customers_password_text"));

        // Only the login flag is removed, so the remembered credentials are still there for the
        // second screen.
        AppController.removeKeyFromSharedPreferences("customers_loggedIn"); // signed out
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompoundButton rememberMe = again.findViewById(R.id.remember_me);
        // No text is typed on this screen, so the login below uses the remembered values.
        assertTrue(rememberMe.isChecked());
        rememberMe.setChecked(false);
        again.findViewById(R.id.login_imgbtn).performClick();
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The key is gone entirely, not just emptied.
        assertFalse(AppController.sharedPreferencesisExist("customers_password_text"));
    }

    @Test
    public void loginHeldOnAnotherDeviceTakesTheSessionOver() throws Exception {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        // The first login runs under this Android ID, so the server holds the session for that
        // device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0c7e21d95ab84f13"); // the customer's other phone
        logIn(null, "campus@uni.example", "Campus@123");
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppController.removeKeyFromSharedPreferences("customers_loggedIn");
        Host.device(); // back on this phone, which the session was taken from
        logIn(null, "campus@uni.example", "Campus@123");
        // Logging in again from a different device ID shows this prompt instead of opening the
        // library.
        AlertDialog takeOver = alert();
        assertEquals(app.getString(R.string.user_logged_in_with_device_id), message(takeOver));
        // The positive button accepts taking over the session.
        takeOver.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppController.getFlagToSharedPreferences("customers_loggedIn"));
    }

    @Test
    public void unverifiedAccountIsVerifiedWithTheMailedPin() throws Exception {
        Host.device();
        // The started backend is kept so that the pin it mails can be read back.
        BackendServer backend = BackendServer.start();
        Activity login = logIn(null, "new@example.com", "Reader@789");
        Dialog otp = otpDialog();
        // The pin is recorded by the backend, which may happen after the dialog has appeared, so
        // the test waits for it.
        Host.waitUntil(() -> backend.lastOtp("new@example.com") != null);
        ((EditText) otp.findViewById(R.id.otpPin)).setText(backend.lastOtp("new@example.com"));
        otp.findViewById(R.id.submit_otp).performClick();
        assertEquals(login.getString(R.string.verify_success), message(alert()));
        // A successful verification closes the OTP dialog.
        assertFalse(otp.isShowing());

        // The same screen still holds the typed credentials, so a second tap now signs the
        // verified account in.
        login.findViewById(R.id.login_imgbtn).performClick();
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The Google button opens Google's sign-in; the account it hands back signs in (the store makes the account). */
    @Test
    public void googleSignInOpensTheLibrary() throws Exception {
        Host.device();
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_in_google).performClick();
        Intent google = nextStarted();
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        // Google's part: the account chosen there comes back as the activity's result
        GoogleSignInAccount account = GoogleSignInAccount.zab("1", null, "gina@example.com", "Gina", "Gina", null, null, 0L, "1", new HashSet<>());
        // receiveResult pairs the result with the intent that was captured above, so the activity
        // handles it as the reply to its own sign-in request.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals(LibraryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppController.getFlagToSharedPreferences("customers_loggedIn"));
    }

    @Test
    public void suspendedAccountSeesTheSuspensionNotice() throws Exception {
        Host.device();
        logIn(null, "carl@example.com", "Reader@000");
        Dialog[] notice = new Dialog[1];
        // The notice is a plain Dialog, not an AlertDialog, so it is recognised by its dialogTitle
        // view.
        Host.waitUntil(() -> (notice[0] = ShadowDialog.getLatestDialog()) != null && notice[0].isShowing() && notice[0].findViewById(R.id.dialogTitle) != null);
        assertEquals("Account suspended", ((TextView) notice[0].findViewById(R.id.dialogTitle)).getText().toString());
        // A suspended account leaves no login flag set.
        assertFalse(AppController.getFlagToSharedPreferences("customers_loggedIn"));
    }
}
