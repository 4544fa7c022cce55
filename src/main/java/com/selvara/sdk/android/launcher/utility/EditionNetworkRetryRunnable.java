package com.selvara.sdk.android.launcher.utility;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.selvara.reader.R;

import r2.ebc.lib.reader.EpubReaderFragment;

/**
 * Class to handle network retry
 */
class EditionNetworkRetryRunnable implements Runnable {
    final BookEditionDownloadChecker checker;
    private boolean delayed;

    /**
     * Constructor
     * @param checker BookEditionDownloadChecker
     */
    EditionNetworkRetryRunnable(BookEditionDownloadChecker checker) {
        this.checker = checker;
    }
    /**
     * Runs on the UI thread after a paused status, waiting 500 ms first. With a network, polling
     * resumes. Without one, the reader's progress is hidden and the dropdown flag cleared before
     * the single retry/cancel dialog is shown.
     */
    @Override
    public void run() {
        try {
            if (!delayed) {
                delayed = true;
                new Handler(Looper.getMainLooper()).postDelayed(this, 500);
                return;
            }
            delayed = false;
            if (BookMethods.isNetworkAvailable(checker.context)) {
                BookMethods.downloadStatusEdition(checker.downloadId, checker.downloadManager, checker.context, checker.bookDetail);
            } else {
                //show only single instance of dialogBuilder
                BookMethods.dialogBuilder.setCancelable(false);
                if (BookMethods.bookSearchRequest == false) {
                    EpubReaderFragment.old_edition_dropdownClick = false;
                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
                    BookMethods.dialogBuilder.setMessage(R.string.downloadfaild_byinternet);
                    BookMethods.dialogBuilder.setPositiveButton("OK", new EditionRetryClickListener(EditionNetworkRetryRunnable.this));
                    BookMethods.dialogBuilder.setNegativeButton("Cancel", new EditionCancelClickListener(EditionNetworkRetryRunnable.this));
                    BookMethods.bookSearchRequest = true;
                    BookMethods.dialogBuilder.show();
                }
            }
        } catch (Exception e) {
            Log.d(BookMethods.getLogTag(), e.toString());
        }
    }
}
