/*
 * OK handler for an offline dialog about edition notification downloads. It clears
 * BookMethods.isDialogShowing so a later dialog can appear, then checks the same download again
 * through BookMethods.downloadStatusEditionNotification, using the values kept by the owning
 * DownloadStatusRunnable, and only logs exceptions.
 */
package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Class to handle retry click in BookMethods.DownloadStatusRunnable.NetworkRetryRunnable
 */
class EditionNotificationRetryClickListener implements DialogInterface.OnClickListener {
    /**
     * Retry runnable whose owner supplies the download id, manager, context and book.
     */
    final BookMethods.DownloadStatusRunnable.NetworkRetryRunnable networkRunnable;

    /**
     * Constructor
     * @param networkRunnable BookMethods.DownloadStatusRunnable.NetworkRetryRunnable
     */
    EditionNotificationRetryClickListener(BookMethods.DownloadStatusRunnable.NetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookMethods.isDialogShowing = false;
        try {
            BookMethods.DownloadStatusRunnable statusRunnable = networkRunnable.owner;
            BookMethods.downloadStatusEditionNotification(statusRunnable.downloadId, statusRunnable.downloadManager, statusRunnable.context, statusRunnable.bookDetail);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
