/*
 * Handles Cancel on the no-network dialog from NetworkRetryTask: it removes the download from the
 * DownloadManager and clears the item's stored key.
 */
package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;

import com.selvara.sdk.android.launcher.AppController;

class CancelClickListener implements DialogInterface.OnClickListener {
    final NetworkRetryTask retryTask;

    CancelClickListener(NetworkRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download id, manager and key come from the SearchDownloadStatusTask that the retry
        // task wraps.
        retryTask.task.downloadManager.remove(retryTask.task.downloadId);
        if (AppController.sharedPreferences.contains(retryTask.task.itemKey)){
            AppController.removeKeyFromSharedPreferences(retryTask.task.itemKey);
        }
    }
}
