package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;

/**
 * Class to handle cancel button click action in EditionNetworkRetryRunnable
 */
class EditionCancelClickListener implements DialogInterface.OnClickListener {
    final EditionNetworkRetryRunnable networkRunnable;

    /**
     * Constructor
     * @param networkRunnable EditionNetworkRetryRunnable
     */
    EditionCancelClickListener(EditionNetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
    }
    /**
     * Only the DownloadManager entry is removed. The reader views were already reset before this
     * dialog was shown.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Remove the downloading process
        BookMethods.bookSearchRequest = false;
        networkRunnable.checker.downloadManager.remove(networkRunnable.checker.downloadId);

    }
}
