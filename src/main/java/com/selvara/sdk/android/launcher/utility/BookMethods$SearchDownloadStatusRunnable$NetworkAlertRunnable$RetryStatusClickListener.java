package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * OK on the no-network alert re-runs the search status check for the same download and view
 * holder. Any exception is logged so the click handler does not throw.
 */
class BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$RetryStatusClickListener implements DialogInterface.OnClickListener {
    final BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable runnable;

    BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$RetryStatusClickListener(BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            BookMethods$SearchDownloadStatusRunnable owner = this.runnable.owner;
            BookMethods.searchDownloadStatus(owner.downloadId, owner.downloadManager, owner.context, owner.viewHolder);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }

    }
}
