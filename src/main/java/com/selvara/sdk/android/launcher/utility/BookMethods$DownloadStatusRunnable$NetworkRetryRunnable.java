package com.selvara.sdk.android.launcher.utility;

import android.util.Log;

import com.selvara.reader.R;

/**
 * Handles a paused download on the UI thread. After 500 ms it re-checks the status if the network
 * is available. Otherwise it shows the shared no-network dialog with retry and cancel.
 */
class BookMethods$DownloadStatusRunnable$NetworkRetryRunnable implements Runnable {
    final BookMethods$DownloadStatusRunnable owner;

    BookMethods$DownloadStatusRunnable$NetworkRetryRunnable(BookMethods$DownloadStatusRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            if (BookMethods.isNetworkAvailable(owner.context)) {
                BookMethods.downloadStatusEditionNotification(owner.downloadId, owner.downloadManager, owner.context, owner.bookDetail);
            } else //network is not available
            {
                BookMethods.dialogBuilder.setCancelable(false);
                // Nothing is shown while another dialog holds the shared builder flag.
                if (!BookMethods.isDialogShowing) {
                    BookMethods.dialogBuilder.setMessage(R.string.downloadfaild_byinternet);
                    BookMethods.dialogBuilder.setPositiveButton("OK", new BookMethods$DownloadStatusRunnable$NetworkRetryRunnable$EditionNotificationRetryClickListener(this));
                    BookMethods.dialogBuilder.setNegativeButton("Cancel", new BookMethods$DownloadStatusRunnable$NetworkRetryRunnable$CancelRemoveClickListener(this));
                    BookMethods.isDialogShowing = true;
                    BookMethods.dialogBuilder.show();
                }
            }
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
