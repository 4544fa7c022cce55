/*
 * Handles a paused download from the search results. Its first run only reposts itself to the main
 * looper for 1000 ms; the second run checks the network. With a network it resumes status checks
 * via searchChildDownloadStatus; without one it shows a retry/cancel dialog. The delayed flag
 * alternates each run between waiting and acting, and a static weak reference to the last dialog
 * keeps a second one from opening while it is visible.
 */
package com.selvara.sdk.android.launcher.utility;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;

import com.selvara.reader.R;

class NetworkRetryTask implements Runnable {
    final SearchDownloadStatusTask task;
    /**
     * Static and weak, so a dismissed dialog can be collected; a null or cleared reference counts
     * as no dialog showing.
     */
    private static java.lang.ref.WeakReference<android.app.AlertDialog> shownDialog;
    private boolean delayed;

    NetworkRetryTask(SearchDownloadStatusTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Posted to the UI thread, so the one-second wait is a delayed post of this same task.
            if (!delayed) {
                delayed = true;
                new Handler(Looper.getMainLooper()).postDelayed(this, 1000);
                return;
            }
            // Cleared so that if this instance runs again, it waits another second before acting.
            delayed = false;
            if(!BookMethods.isNetworkAvailable(task.context)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(task.context, R.style.AlertDialogCustom);
                android.app.AlertDialog dialog = shownDialog != null ? shownDialog.get() : null;
                builder.setIcon(R.drawable.ic_launcher);//dialog top icon
                builder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));//dialog top title
                builder.setCancelable(false);
                if (dialog == null || !dialog.isShowing()) {
                    builder.setMessage(R.string.downloadfaild_byinternet);
                    builder.setPositiveButton("OK",new RetryClickListener(this));
                    builder.setNegativeButton("Cancel", new CancelClickListener(this));
                    shownDialog = new java.lang.ref.WeakReference<android.app.AlertDialog>(builder.show());
                }
            } else {
                BookMethods.searchChildDownloadStatus(task.downloadId, task.downloadManager, task.context, task.holder, task.downloadInfo);
            }

        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
