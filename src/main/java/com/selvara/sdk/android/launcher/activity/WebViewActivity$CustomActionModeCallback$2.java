package com.selvara.sdk.android.launcher.activity;

import android.util.Log;
import android.view.MenuItem;

/**
 * Menu-item listener for copy to note. It saves the selection and returns true, so the click
 * counts as handled.
 */
class WebViewActivity$CustomActionModeCallback$2 implements MenuItem.OnMenuItemClickListener {
    final WebViewActivity.CustomActionModeCallback callback;

    WebViewActivity$CustomActionModeCallback$2(WebViewActivity.CustomActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Log.v(this.callback.TAG, "onMenuItemClick : copy_to_note");
        WebViewActivity.saveSelectedText();
        return true;
    }
}
