package com.selvara.sdk.android.launcher.utility;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvara.reader.R;

/**
 * Class to handle network retry
 */
class NetworkRetryRunnable implements Runnable {
    /**
     * Reads the download id, manager, context, book and holder through the checker when it runs.
     */
    final BookDownloadChecker checker;

    /**
     * Constructor
     * @param checker BookDownloadChecker
     */
    NetworkRetryRunnable(BookDownloadChecker checker) {
        this.checker = checker;
    }
    /**
     * Posted to the UI thread for a paused download; the network check is deferred 500 ms without
     * blocking that thread. With a network the status is polled again. Without one, a single shared
     * retry/cancel dialog is shown, guarded by bookSearchRequest.
     */
    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (BookMethods.isNetworkAvailable(checker.context)) {
                        BookMethods.downloadStatus(checker.downloadId, checker.downloadManager, checker.context, checker.bookDetail, checker.holder);
                    } else {
                        //show only single instance of dialogBuilder
                        BookMethods.dialogBuilder.setCancelable(false);
                        if (BookMethods.bookSearchRequest == false) {
                            BookMethods.dialogBuilder.setMessage(R.string.downloadfaild_byinternet);
                            BookMethods.dialogBuilder.setPositiveButton("OK", new RetryClickListener(NetworkRetryRunnable.this));
                            BookMethods.dialogBuilder.setNegativeButton("Cancel", new CancelDownloadClickListener(NetworkRetryRunnable.this));
                            BookMethods.bookSearchRequest = true;
                            BookMethods.dialogBuilder.show();
                        }
                    }
                } catch (Exception e) {
                    Log.d(BookMethods.getLogTag(), e.toString());
                }
            }
        }, 500);
    }
}
