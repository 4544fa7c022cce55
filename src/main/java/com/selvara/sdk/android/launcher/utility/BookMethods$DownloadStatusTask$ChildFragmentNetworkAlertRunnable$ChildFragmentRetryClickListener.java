package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * OK re-runs the child-fragment status check for the same download. Exceptions are logged rather
 * than thrown from the click.
 */
class BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentRetryClickListener implements DialogInterface.OnClickListener {
    final BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable runnable;

    BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentRetryClickListener(BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            BookMethods.searchChildFragmentDownloadStatus(this.runnable.owner.downloadId, this.runnable.owner.downloadManager, this.runnable.owner.context);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }

    }
}
