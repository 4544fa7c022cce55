/*
 * OK handler for EditionNetworkRetryRunnable's offline dialog: it clears bookSearchRequest so
 * another dialog may show, then calls downloadStatusEdition with the id, manager, context and book
 * of that runnable's checker, only logging failures.
 */
package com.selvara.sdk.android.launcher.utility;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Class to handle retry click in EditionNetworkRetryRunnable
 */
class EditionRetryClickListener implements DialogInterface.OnClickListener {
    final EditionNetworkRetryRunnable networkRunnable;

    /**
     * Constructor
     * @param networkRunnable EditionNetworkRetryRunnable
     */
    EditionRetryClickListener(EditionNetworkRetryRunnable networkRunnable) {
        this.networkRunnable = networkRunnable;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before the call, so an exception inside it cannot leave the dialog guard set.
        BookMethods.bookSearchRequest = false;
        try {
            BookMethods.downloadStatusEdition(networkRunnable.checker.downloadId, networkRunnable.checker.downloadManager, networkRunnable.checker.context, networkRunnable.checker.bookDetail);
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
