package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Class to handle retry click in networkRetryRunnable
 * With a NetworkRetryTask it is the OK handler of the offline dialog. It checks the same download
 * again with the values kept by the original SearchDownloadStatusTask, and only logs failures.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final NetworkRetryRunnable networkRunnable;
    final NetworkRetryTask retryTask;

    /**
     * Constructor
     * @param networkRunnable NetworkRetryRunnable
     */
    RetryClickListener(NetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
        this.retryTask = null;
    }

    RetryClickListener(NetworkRetryTask retryTask) {
        this.networkRunnable = null;
        this.retryTask = retryTask;
    }
    /**
     * Clears the dialog flag first so a later failure can show a dialog again, then resumes
     * polling the same download. Exceptions are only logged. Built with a NetworkRetryTask, it
     * only checks that task's download again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (retryTask != null) {
            try {
                BookMethods.searchChildDownloadStatus(retryTask.task.downloadId, retryTask.task.downloadManager, retryTask.task.context, retryTask.task.holder, retryTask.task.downloadInfo);
            } catch (Exception e) {
                Log.d(BookMethods.getLogTag(), e.toString());
            }
            return;
        }
        BookMethods.bookSearchRequest = false;
        try {
            BookMethods.downloadStatus(networkRunnable.checker.downloadId, networkRunnable.checker.downloadManager, networkRunnable.checker.context, networkRunnable.checker.bookDetail, networkRunnable.checker.holder);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
