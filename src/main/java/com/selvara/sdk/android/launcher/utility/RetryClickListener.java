package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Class to handle retry click in networkRetryRunnable
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final NetworkRetryRunnable networkRunnable;

    /**
     * Constructor
     * @param networkRunnable NetworkRetryRunnable
     */
    RetryClickListener(NetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
    }
    /**
     * Clears the dialog flag first so a later failure can show a dialog again, then resumes
     * polling the same download. Exceptions are only logged.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookMethods.bookSearchRequest = false;
        try {
            BookMethods.downloadStatus(networkRunnable.checker.downloadId, networkRunnable.checker.downloadManager, networkRunnable.checker.context, networkRunnable.checker.bookDetail, networkRunnable.checker.holder);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
