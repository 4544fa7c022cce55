package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.view.View;

import com.selvara.sdk.android.launcher.AppController;

/**
 * Class to handle cancel button click action in networkRetryRunnable
 */
class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final NetworkRetryRunnable networkRunnable;

    /**
     * Constructor
     * @param networkRunnable NetworkRetryRunnable
     */
    CancelDownloadClickListener(NetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
    }
    /**
     * Removing the id from DownloadManager cancels the download, so no more status rows come for
     * it, and it no longer counts as a running request. The row then shows the download button
     * again, and the item's stored key is dropped if present.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Remove the downloading process
        BookMethods.bookSearchRequest = false;
        networkRunnable.checker.downloadManager.remove(networkRunnable.checker.downloadId);
        AppController.decreaseDownloadRequestCount();
        networkRunnable.checker.holder.downloadProgess.setVisibility(View.GONE);
        networkRunnable.checker.holder.download_book.setVisibility(View.VISIBLE);
        if (AppController.sharedPreferences.contains(networkRunnable.checker.itemKey)) {
            AppController.removeKeyFromSharedPreferences(networkRunnable.checker.itemKey);
        }

    }
}
