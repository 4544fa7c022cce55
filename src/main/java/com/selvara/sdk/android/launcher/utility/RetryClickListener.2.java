package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * OK handler of the offline dialog. It checks the same download again with the values kept by the
 * original SearchDownloadStatusTask, and only logs failures.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final NetworkRetryTask retryTask;

    RetryClickListener(NetworkRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            BookMethods.searchChildDownloadStatus(retryTask.task.downloadId, retryTask.task.downloadManager, retryTask.task.context, retryTask.task.holder, retryTask.task.downloadInfo);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
