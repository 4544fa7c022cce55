package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Activating a coupon adds its book to the library, which shows it; a coupon gives a book once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ActivateCouponActivityTest {

    @Before
    public void openLibrary() throws Exception {
        // Logs in and opens the library so the coupon screen runs in a logged-in session.
        Robolectric.buildActivity(LibraryActivity.class, Host.logIn("ann@example.com", "Reader@123")).setup();
    }

    /** Enters the code on the coupon screen, taps Activate and returns the dialog that answers. */
    private AlertDialog activate(String code) {
        // Clears earlier dialogs so the latest dialog found belongs to this activation.
        ShadowAlertDialog.reset();
        ActivateCouponActivity screen = Robolectric.buildActivity(ActivateCouponActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.coupon_code)).setText(code);
        screen.findViewById(R.id.submit_coupon_code).performClick();
        // ProgressDialog is a subclass of AlertDialog and shows while the request runs, so the
        // wait skips it until the real answer appears.
        Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void couponRedeemsItsBookAndUpdatesTheLibrary() {
        AlertDialog answer = activate("WELCOME103");
        // The expected text is the redeemed message formatted with the book's title.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.coupon_code_redeemed, "Company law basics"), message(answer));
        // Clears earlier starts so the next started activity comes from pressing the dialog's
        // button.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("updateLibraray", next.getStringExtra("action"));
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, next).setup().get();
        // The library's list reloads asynchronously, so the test waits until the new title appears
        // among its texts.
        Host.waitUntil(() -> LibraryActivityTest.texts(library).contains("Company law basics"));
    }

    @Test
    public void usedCouponIsRefused() {
        activate("WELCOME103");
        // The first activation used the coupon, so the second must be answered with the
        // already-added message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_added), message(activate("WELCOME103")));
    }
}
