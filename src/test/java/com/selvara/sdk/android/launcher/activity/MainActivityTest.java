package com.selvara.sdk.android.launcher.activity;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J04: signing in with e-mail and password. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void passwordLoginOpensTheLibrary() throws Exception {
        assertEquals(LibraryActivity.class.getName(), Host.logIn("ann@example.com", "Reader@123").getComponent().getClassName());
        assertTrue(AppController.getFlagToSharedPreferences("customers_loggedIn"));
    }
}
