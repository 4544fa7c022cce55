package com.selvara.sdk.android.launcher.utility;

import android.app.AlertDialog;
import android.text.Html;
import android.util.Log;

import com.selvara.reader.R;

/**
 * Child-fragment variant of the paused handler. No view holder is involved, so the status check
 * takes only the id, manager and context. It waits 1 s, then retries or alerts.
 */
class BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable implements Runnable {
    final BookMethods$DownloadStatusTask owner;

    BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable(BookMethods$DownloadStatusTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1 * 1000);
            if (BookMethods.isNetworkAvailable(owner.context)) {
                BookMethods.searchChildFragmentDownloadStatus(owner.downloadId, owner.downloadManager, owner.context);
            } else //network is not available
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context, R.style.AlertDialogCustom);
                AlertDialog dialog = builder.create();
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                builder.setCancelable(false);
                if (!dialog.isShowing()) {
                    builder.setMessage(R.string.downloadfaild_byinternet);
                    builder.setPositiveButton("OK", new BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentRetryClickListener(this));
                    builder.setNegativeButton("Cancel", new BookMethods$DownloadStatusTask$ChildFragmentNetworkAlertRunnable$ChildFragmentCancelClickListener(this));
                    builder.show();
                }
            }
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
