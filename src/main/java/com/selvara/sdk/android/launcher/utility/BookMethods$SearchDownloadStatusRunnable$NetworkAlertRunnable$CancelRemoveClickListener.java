package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;

import com.selvara.sdk.android.launcher.AppController;

/**
 * Cancel removes the download from DownloadManager. If the holder's itemId is still stored, it
 * then drops the entry saved under itemKey.
 */
class BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$CancelRemoveClickListener implements DialogInterface.OnClickListener {
    final BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable runnable;

    BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable$CancelRemoveClickListener(BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
        if (AppController.sharedPreferences.contains(this.runnable.owner.viewHolder.itemId)) {
            AppController.removeKeyFromSharedPreferences(this.runnable.owner.itemKey);
        }
    }
}
