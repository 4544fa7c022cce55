/*
 * Covers SignUpActivity's three-step sign-up against a local BackendServer. The first step is
 * personal details. The second is the address, with country and state pickers fed by lists fetched
 * when the activity starts. The third is a password, followed by a PIN dialog whose value the test
 * reads from the backend. A second test stops the backend while the activity starts, so the lists
 * never arrive, and checks that the pickers then do nothing.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;
import com.selvara.sdk.android.launcher.model.Zones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a new account in three steps, verified by the mailed PIN. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Asserting visibility first makes a step that failed to advance stop here, instead of
     * silently filling a hidden field.
     */
    private static void type(Activity screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        assertTrue("the field shows", edit.isShown());
        edit.setText(text);
    }

    @Test
    public void newAccountIsRegisteredVerifiedAndSignsIn() throws Exception {
        Application app = Host.device();
        BackendServer backend = BackendServer.start();
        // The sign-up button on MainActivity starts SignUpActivity; its intent is taken from the
        // shadow application below.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.signup).performClick();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        type(signUp, R.id.usernameSignup, "Dana Reader");
        type(signUp, R.id.email_id, "dana@example.com");
        type(signUp, R.id.phone_no, "9876500099");
        signUp.findViewById(R.id.submit_signup).performClick();
        // The address field shows only once the first step is accepted, which happens in the
        // background.
        Host.waitUntil(() -> signUp.findViewById(R.id.address).isShown());
        type(signUp, R.id.address, "12 Court Road");
        // The private list is read by reflection; opening the picker before it arrives would show
        // nothing, as the second test shows.
        Host.waitUntil(() -> ReflectionHelpers.getField(signUp, "zonesCountry") != null); // the picker's lists have come
        signUp.findViewById(R.id.country_view).performClick(); // a country, and no state picked: its first state is shown and sent
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.dialogue_list);
        int uk = 0;
        while (!((Zones) countries.getAdapter().getItem(uk)).getZone_name().equals("United Kingdom")) uk++;
        countries.performItemClick(countries.getAdapter().getView(uk, null, countries), uk, uk);
        assertEquals("England", ((TextView) signUp.findViewById(R.id.state)).getText().toString());
        signUp.findViewById(R.id.submit_signup).performClick();
        type(signUp, R.id.sign_up_password, "Dana@2024x");
        type(signUp, R.id.sign_up_cnfpassword, "Dana@2024x");
        signUp.findViewById(R.id.submit_signup).performClick();

        // Reuses MainActivityTest's helpers for the PIN dialog, the alert and the next started
        // activity.
        Dialog otp = MainActivityTest.otpDialog();
        // The backend records the PIN it sent, which the test types in.
        Host.waitUntil(() -> backend.lastOtp("dana@example.com") != null);
        ((EditText) otp.findViewById(R.id.otpPin)).setText(backend.lastOtp("dana@example.com"));
        otp.findViewById(R.id.submit_otp).performClick();
        AlertDialog done = MainActivityTest.alert();
        assertEquals(signUp.getString(R.string.signup_success), MainActivityTest.message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = MainActivityTest.nextStarted();
        // The login screen opens with the new email already passed to it.
        assertEquals("dana@example.com", login.getStringExtra("customer_email_id"));

        // Logging in with the new credentials reaching the library shows the account is usable.
        assertEquals(LibraryActivity.class.getName(), Host.logIn("dana@example.com", "Dana@2024x").getComponent().getClassName());
    }

    /** When the country and state lists could not be fetched, their pickers do not open, and the address step goes on. */
    @Test
    public void pickersWithoutTheirListsLeaveTheAddressStepAsItIs() throws Exception {
        Application app = Host.device();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.signup).performClick();
        // Stopped before SignUpActivity is built, so its list requests fail; waitForReplies lets
        // them finish, then the backend restarts so the first step can still be checked.
        BackendServer.stop();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Host.waitForReplies();
        BackendServer.start();

        type(signUp, R.id.usernameSignup, "Dana Reader");
        type(signUp, R.id.email_id, "dana@example.com");
        type(signUp, R.id.phone_no, "9876500099");
        signUp.findViewById(R.id.submit_signup).performClick();
        Host.waitUntil(() -> signUp.findViewById(R.id.address).isShown());
        String state = ((TextView) signUp.findViewById(R.id.state)).getText().toString();
        signUp.findViewById(R.id.state_view).performClick();
        signUp.findViewById(R.id.country_view).performClick();
        // The picker dialog held in the activity's private field stayed closed after both taps.
        assertFalse(((Dialog) ReflectionHelpers.getField(signUp, "dialog")).isShowing());
        assertEquals(state, ((TextView) signUp.findViewById(R.id.state)).getText().toString());
        assertTrue(signUp.findViewById(R.id.address).isShown());
    }
}
