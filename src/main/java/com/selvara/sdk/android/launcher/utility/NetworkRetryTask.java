package com.selvara.sdk.android.launcher.utility;

import android.text.Html;
import android.util.Log;

import com.selvara.reader.R;

/**
 * Handles a paused search download. After a one-second wait, it checks the status again if a
 * network is available; otherwise it asks the user to retry or cancel.
 */
class NetworkRetryTask implements Runnable {
    final SearchDownloadStatusTask task;

    NetworkRetryTask(SearchDownloadStatusTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            if(!BookMethods.isNetworkAvailable(task.context)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(task.context, R.style.AlertDialogCustom);
                android.app.AlertDialog dialog = builder.create();
                builder.setIcon(R.drawable.ic_launcher);//dialog top icon
                builder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));//dialog top title
                builder.setCancelable(false);
                if (!dialog.isShowing()) {
                    builder.setMessage(R.string.downloadfaild_byinternet);
                    // OK checks the same download again, and Cancel removes it. Both listeners
                    // read the originating task through this object.
                    builder.setPositiveButton("OK",new RetryClickListener(this));
                    builder.setNegativeButton("Cancel", new CancelClickListener(this));
                    builder.show();
                }
            } else {
                BookMethods.searchChildDownloadStatus(task.downloadId, task.downloadManager, task.context, task.holder, task.downloadInfo);
            }

        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
