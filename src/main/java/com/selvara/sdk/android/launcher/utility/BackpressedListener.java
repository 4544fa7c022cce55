package com.selvara.sdk.android.launcher.utility;

/**
 * A fragment that handles the Back key of the screen holding it.
 */
public interface BackpressedListener {

    void onBackPressed();
}
