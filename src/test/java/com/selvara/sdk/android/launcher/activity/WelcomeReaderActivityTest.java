/*
 * Runs the welcome slides under Robolectric. The first test checks three things: the slide count,
 * the automatic turn after five seconds of main-looper time, and that the button opens
 * MainActivity and finishes the welcome screen. askForTrial jumps to the last slide, taps its
 * visible trial button and logs in on the login screen that opens. The second test runs
 * askForTrial twice on one account, the second time as a different device with no stored login. It
 * expects a grant first and a refusal second.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.provider.Settings;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The intro slides, and asking for a free trial from the last slide: granted once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeReaderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void slidesTurnByThemselvesAndLeadToTheLoginScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeReaderActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        assertEquals(9, pager.getAdapter().getCount());
        // Moves the main looper five seconds ahead so the slide timer fires. The pager must then
        // stand on index 1, exactly one turn on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        welcome.findViewById(R.id.welcome_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    /** Taps the last slide's free-trial button and logs ann in on the login screen it opens. */
    private void askForTrial() {
        Activity welcome = Robolectric.buildActivity(WelcomeReaderActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // Jumps to the last index without smooth scrolling; with the 9 slides counted above, that
        // is index 8.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        View trial = null;
        // The pager holds more than one slide view at a time, and each has a trial button. The
        // loop keeps the last visible one it finds. Every child must contain the button, or
        // findViewById returns null and the visibility check throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.activate_trial_coupon);
            if (button.getVisibility() == View.VISIBLE) {
                trial = button;
            }
        }
        // If no button was visible, trial is still null here and the click throws.
        trial.performClick();
        MainActivityTest.logIn(shadowOf(app).getNextStartedActivity(), "ann@example.com", "Reader@123");
    }

    @Test
    public void trialAskedForOnTheLastSlideIsGrantedOnce() throws Exception {
        Host.device(); // the backend starts from its seed: this phone is new to the account, the login answers 200
        askForTrial();
        AlertDialog granted = MainActivityTest.alert();
        // The expected end date is today plus 14 days in LocalDate's ISO form, so it follows the
        // clock the test runs under.
        assertEquals("Your free trial of Tax digest runs until " + LocalDate.now().plusDays(14) + ".", MainActivityTest.message(granted));
        granted.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LibraryActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());

        // A new ANDROID_ID makes the app see a different device for the same account.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0c7e21d95ab84f13"); // her other phone,
        AppController.removeKeyFromSharedPreferences("customers_loggedIn"); // where no one is logged in
        askForTrial();
        // From the second device, the login first raises a takeover dialog, and its positive
        // button accepts it.
        MainActivityTest.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // take the session over
        // Lets the takeover's reply be handled before the next dialog is read.
        ShadowLooper.idleMainLooper();
        assertEquals("This account has already had its free trial (Tax digest).", MainActivityTest.message(MainActivityTest.alert()));
    }
}
