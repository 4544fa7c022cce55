package com.selvara.sdk.android.launcher.activity;

import android.view.View;

/**
 * Click listener for the action-mode view. Any click saves the current text selection.
 */
class WebViewActivity$CustomActionModeCallback$1 implements View.OnClickListener {
    final WebViewActivity.CustomActionModeCallback callback;

    WebViewActivity$CustomActionModeCallback$1(WebViewActivity.CustomActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View item) {
        WebViewActivity.saveSelectedText();
    }
}
