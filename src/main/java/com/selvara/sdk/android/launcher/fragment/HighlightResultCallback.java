/*
 * Handles the value that the page's pushHighlight script returns. When the value looks like a
 * record, it is split and stored as a Toolbox row through WebViewSearchFragment's static database
 * handler, then stored as a user book activity through AppController. Both records combine the
 * split parts with the offsets, location and product id of the PushHighlightTask that ran the
 * script.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.webkit.ValueCallback;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;

class HighlightResultCallback implements ValueCallback<String> {
    final PushHighlightTask pushTask;

    HighlightResultCallback(PushHighlightTask task) {
        this.pushTask = task;
    }

    @Override
    public void onReceiveValue(String result) {
        try {
            // The value arrives JSON-encoded, so quotes are stripped first: "abc~~x~~y~~z" becomes
            // abc~~x~~y~~z, 12 characters, which passes the length check.
            String highlight_id = result.replace("\"", "");
            if (highlight_id != null && highlight_id.length() > 5) {
                String[] split = highlight_id.split("~~");
                // A result with fewer than four parts throws here, before anything is stored, and
                // is only printed.
                Toolbox toolbox = new Toolbox(
                        split[0], WebViewSearchFragment.getCurrentBookFileName(),
                        pushTask.productId, pushTask.startOffset, pushTask.endOffset,
                        pushTask.hashLocation, split[1], split[2], split[3], "0", "0");
                WebViewSearchFragment.databaseHandler.addToolbox(toolbox);

                UserBookActivities userBookActivities = new UserBookActivities(
                        WebViewSearchFragment.getCurrentBookFileName(), pushTask.hashLocation,
						split[0], pushTask.productId, split[1],
						split[2], split[3],
						String.valueOf(pushTask.startOffset),
						String.valueOf(pushTask.endOffset), "0");
                AppController.setUserBookActivity(WebViewSearchFragment.appContext, userBookActivities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
