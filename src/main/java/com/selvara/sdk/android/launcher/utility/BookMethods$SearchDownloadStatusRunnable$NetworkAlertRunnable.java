package com.selvara.sdk.android.launcher.utility;

import android.app.AlertDialog;
import android.text.Html;
import android.util.Log;

import com.selvara.reader.R;

/**
 * Handles a paused search download on the UI thread. After 1 s it re-checks the status if the
 * network is available. Otherwise it asks the user to retry or cancel.
 */
class BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable implements Runnable {
    final BookMethods$SearchDownloadStatusRunnable owner;

    BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable(BookMethods$SearchDownloadStatusRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1 * 1000);
            if (BookMethods.isNetworkAvailable(owner.context)) {
                BookMethods.searchDownloadStatus(owner.downloadId, owner.downloadManager, owner.context, owner.viewHolder);
            } else //network is not available
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context, R.style.AlertDialogCustom);
                AlertDialog dialog = builder.create();
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                builder.setCancelable(false);

                if (!dialog.isShowing()) {
                    builder.setMessage(R.string.downloadfaild_byinternet);
                    // OK re-runs the status check, and Cancel removes the download and its stored
                    // entry.
                    builder.setPositiveButton("OK", new BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$RetryStatusClickListener(this));
                    builder.setNegativeButton("Cancel", new BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$CancelRemoveClickListener(this));
                    builder.show();
                }
            }
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
