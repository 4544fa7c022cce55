package com.selvara.sdk.android.launcher.activity;

import android.util.Log;
import android.view.View;

/**
 * View click listener that saves a marker. The logged action is read from
 * WebViewActivity.toolboxAction at click time.
 */
class WebViewActivity$CustomActionModeCallback$3 implements View.OnClickListener {
    final WebViewActivity.CustomActionModeCallback callback;

    WebViewActivity$CustomActionModeCallback$3(WebViewActivity.CustomActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View item) {
        Log.v(this.callback.TAG, "onMenuItemClick : " + WebViewActivity.toolboxAction);
        WebViewActivity.saveMarker();
    }
}
