/*
 * Starts SplashScreenActivity from a launcher or link intent, advances the main looper one second
 * and returns the activity it opened. Customer state is seeded in DatabaseHandler and in the
 * package's shared preferences under customers_loggedIn and customers_id, with the last login set
 * relative to today. The tests check routing and the date handling.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash routes a fresh install, a returning customer and a customer whose clock went back. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app as Android does, lets the splash's delay pass, and returns the screen it opens. */
    private Intent launch() {
        // The launcher intent is what the home screen sends for this package.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Intent launch(Intent launcher) {
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        // One second of virtual time runs the splash's delayed start; a longer delay would leave
        // getNextStartedActivity returning null.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    private void loggedInCustomer(int lastLoginDaysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, lastLoginDaysFromToday);
        // Formats the shifted day as yyyy-MM-dd, the same pattern the tests compare with; for
        // example -1 gives yesterday's date.
        String lastLogin = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        DatabaseHandler.getInstance(app).addCustomer(new Customer("42", "device", "Phone", "Ann", "ann@example.com", "key", lastLogin));
        // commit writes synchronously, so the flags are stored before the splash reads them.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("customers_loggedIn", true).putString("customers_id", "42").commit();
    }

    @Test
    public void freshInstallOpensTheWelcomeScreen() {
        assertEquals(WelcomeReaderActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** A shared link cut right after its marker still opens the app. */
    @Test
    public void linkEndingAtShareOpensTheApp() {
        // The link ends right after /share/ with nothing following; on a fresh install it still
        // routes to the welcome screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reader.example/share/")).setClass(app, SplashScreenActivity.class);
        assertEquals(WelcomeReaderActivity.class.getName(), launch(link).getComponent().getClassName());
    }

    @Test
    public void returningCustomerOpensTheLibrary() {
        loggedInCustomer(-1);
        assertEquals(LibraryActivity.class.getName(), launch().getComponent().getClassName());
        // A returning customer's stored last login is moved to today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().getTime()),
                DatabaseHandler.getInstance(app).getCustomer().get(0).getLast_login());
    }

    @Test
    public void lastLoginAfterTodayLogsTheCustomerOut() {
        // Two days ahead makes the stored last login later than the device's today.
        loggedInCustomer(2);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.unregisterUser_by_dateChange), next.getStringExtra("message"));
        assertFalse(AppController.getFlagToSharedPreferences("customers_loggedIn"));
        // Nothing else was started after the login screen.
        assertNull("the login screen is the only one started", shadowOf(app).getNextStartedActivity());
    }
}
