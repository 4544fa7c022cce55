package com.selvara.sdk.android.launcher.activity;

import android.util.Log;
import android.view.MenuItem;

/**
 * Menu-item form of the marker click. It returns true so the menu treats the click as consumed.
 */
class WebViewActivity$CustomActionModeCallback$4 implements MenuItem.OnMenuItemClickListener {
    final WebViewActivity.CustomActionModeCallback callback;

    WebViewActivity$CustomActionModeCallback$4(WebViewActivity.CustomActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.v(this.callback.TAG, "onMenuItemClick : " + WebViewActivity.toolboxAction);
        WebViewActivity.saveMarker();
        return true;
    }
}
