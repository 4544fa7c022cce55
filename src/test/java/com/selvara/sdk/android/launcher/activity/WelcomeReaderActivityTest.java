package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02 the intro slides, J03 asking for a free trial from the last slide. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeReaderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void slidesTurnByThemselvesAndLeadToTheLoginScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeReaderActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        assertEquals(9, pager.getAdapter().getCount());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        welcome.findViewById(R.id.welcome_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void trialAskedForOnTheLastSlideIsRefusedByTheServer() throws Exception {
        Host.device(); // the backend starts from its seed: this phone is new to the account, the login answers 200
        Activity welcome = Robolectric.buildActivity(WelcomeReaderActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ShadowLooper.idleMainLooper();
        View trial = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.activate_trial_coupon);
            if (button.getVisibility() == View.VISIBLE) {
                trial = button;
            }
        }
        trial.performClick();
        Intent login = shadowOf(app).getNextStartedActivity();

        MainActivityTest.logIn(login, "ann@example.com", "Reader@123");
        AlertDialog refusal = MainActivityTest.alert();
        assertEquals("No free trial is on offer for this account.", MainActivityTest.message(refusal));
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LibraryActivity.class.getName(), MainActivityTest.nextStarted().getComponent().getClassName());
    }
}
