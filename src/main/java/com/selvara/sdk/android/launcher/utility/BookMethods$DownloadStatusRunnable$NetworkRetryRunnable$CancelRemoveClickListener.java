package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;

/**
 * Cancel clears the shared dialog flag and removes the download, so a later query by this id finds
 * no row.
 */
class BookMethods$DownloadStatusRunnable$NetworkRetryRunnable$CancelRemoveClickListener implements DialogInterface.OnClickListener {
    final BookMethods$DownloadStatusRunnable$NetworkRetryRunnable runnable;

    BookMethods$DownloadStatusRunnable$NetworkRetryRunnable$CancelRemoveClickListener(BookMethods$DownloadStatusRunnable$NetworkRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookMethods.isDialogShowing = false;
        this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
    }
}
