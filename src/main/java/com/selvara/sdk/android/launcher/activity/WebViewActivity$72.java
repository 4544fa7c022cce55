package com.selvara.sdk.android.launcher.activity;

import android.webkit.ValueCallback;

import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;

/**
 * Runnable that asks the page script to apply a highlight, then saves the returned details locally
 * as a Toolbox entry and a user book activity.
 */
class WebViewActivity$72 implements Runnable {
    final String annotationType;
    final int start;
    final int end;
    final String spanId;
    final String toolboxPrefix;
    final String merge;
    final String spinePage;

    WebViewActivity$72(String annotationType, int start, int end, String spanId, String toolboxPrefix, String merge, String spinePage) {
        this.annotationType = annotationType;
        this.start = start;
        this.end = end;
        this.spanId = spanId;
        this.toolboxPrefix = toolboxPrefix;
        this.merge = merge;
        this.spinePage = spinePage;
    }

    @Override
    public void run() {
        // The script reply arrives later on this callback. Each argument is joined into the call
        // text as is, inside single quotes.
        WebViewActivity.mWebview.evaluateJavascript("pushHighlight('" + annotationType + "'," + start + "," + end + ",'" + spanId + "', '" + toolboxPrefix + "', '" + merge + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Toolbox toolbox;
                try {
                    // evaluateJavascript returns a JSON-encoded string, so the double quotes are
                    // stripped before splitting.
                    String source = value.replace("\"", "");
                    // A reply of five characters or fewer is treated as no highlight, and nothing
                    // is stored.
                    if (source != null && source.length() > 5) {
                        // Expected reply: pid~~folio~~xpath~~selectedText. With fewer than four
                        // parts the indexing throws, the catch below handles it, and nothing is
                        // saved.
                        String[] responsList = source.split("~~");
                        String pid = responsList[0];
                        String folio = responsList[1];
                        String xpath = responsList[2];
                        String selectedText = responsList[3];
                        // Both records reuse the captured spine page, type, start and end, so they
                        // describe the same highlight.
                        toolbox = new Toolbox(pid, WebViewActivity.bookImageFileName, WebViewActivity$72.this.spinePage, WebViewActivity$72.this.start, WebViewActivity$72.this.end, WebViewActivity$72.this.annotationType, folio, xpath, selectedText, "0", "0");
                        WebViewActivity.databaseHandler.addToolbox(toolbox);
                        UserBookActivities userBookActivities = new UserBookActivities(WebViewActivity.bookImageFileName, WebViewActivity$72.this.annotationType, pid, WebViewActivity$72.this.spinePage, folio, xpath, selectedText, String.valueOf(WebViewActivity$72.this.start), String.valueOf(WebViewActivity$72.this.end), "0");
                        AppController.setUserBookActivity(WebViewActivity.context, userBookActivities);
                    }
                } catch (Exception e) {
                    // Any parse or storage failure is only logged. The callback then returns
                    // without saving.
                    e.printStackTrace();
                }
            }
        });
    }
}
