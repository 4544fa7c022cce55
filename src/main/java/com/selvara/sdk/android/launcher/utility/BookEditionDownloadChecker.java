/*
 * Polls DownloadManager once for a single edition download and drives the reader's edition UI
 * through static fields of EpubReaderFragment rather than a row holder. Running and pending both
 * show ebookeditionprogress, set old_edition_dropdownClick and call
 * BookMethods.downloadStatusEdition with the same values, while paused goes to
 * EditionNetworkRetryRunnable. Success decrements the download request count, clears
 * LibraryActivity's notification state and, when bookVersion is set, applies a pending version
 * change and opens the edition. Failure deletes the partial file and, after a delay, shows the
 * shared failure dialog guarded by BookMethods.bookSearchRequest. UI work is posted with
 * activity.runOnUiThread.
 */
package com.selvara.sdk.android.launcher.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

import r2.ebc.lib.reader.EpubReaderFragment;

/**
 * Class to handle book downlod events in ebook page
 */
class BookEditionDownloadChecker implements Runnable {
    final DownloadManager downloadManager;
    /**
     * Id filtered on in each query and passed on to downloadStatusEdition and, through the retry
     * runnable, to its listeners.
     */
    final Long downloadId;
    final Activity activity;
    /**
     * File name under AppController.APP_STORAGE; it also builds the "_version_change" preference
     * key and the customer-prefixed temporary file name.
     */
    final String fileName;
    final Context context;
    /**
     * Non-null enables the version update and the edition open on success; it is also appended to
     * failure messages.
     */
    final String bookVersion;
    final BookDetail bookDetail;

    /**
     * constructor
     */
    BookEditionDownloadChecker(Long downloadId, DownloadManager downloadManager, Activity activity, String fileName, Context context, String bookVersion, BookDetail bookDetail) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.activity = activity;
        this.fileName = fileName;
        this.context = context;
        this.bookVersion = bookVersion;
        this.bookDetail = bookDetail;
    }
    @Override
    @SuppressLint("Range")
    public void run() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        Cursor c = downloadManager.query(query);
        // An empty cursor means no download has this id; nothing in the reader UI or preferences
        // is reset in that case.
        if (!c.moveToFirst()) {
            c.close();
            return; // Early exit if no data is available
        }

        // Retrieve all necessary information in one go
        int sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        int totalIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

        int size = c.getInt(sizeIndex);
        int total = c.getInt(totalIndex);
        int status = c.getInt(statusIndex);

        // Running and pending do the same UI work: show the progress view, set the dropdown click
        // flag and hand the same values to BookMethods.downloadStatusEdition.
        if (status == DownloadManager.STATUS_RUNNING) {
            // A total of 0 or less means the size is not known yet; the poll goes on all the same.
            long progress = total > 0 ? size * 100L / total : 0;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.VISIBLE);
                    EpubReaderFragment.old_edition_dropdownClick = true;
                    BookMethods.downloadStatusEdition(downloadId, downloadManager, context, bookDetail);
                }
            });
        } else if (status == DownloadManager.STATUS_PAUSED) {
            Log.d(BookMethods.getLogTag(), "Download paused!");
            // The retry runnable keeps this checker so its listeners can reuse the id, manager,
            // context and book.
            activity.runOnUiThread(new EditionNetworkRetryRunnable(BookEditionDownloadChecker.this));
        } else if (status == DownloadManager.STATUS_PENDING) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.VISIBLE);
                    EpubReaderFragment.old_edition_dropdownClick = true;
                    BookMethods.downloadStatusEdition(downloadId, downloadManager, context, bookDetail);
                }
            });
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            Log.d(BookMethods.getLogTag(), "downloadfileSize::::success : " + fileName);
            // The count decrement and the notification flags change on the calling thread, before
            // any UI work is posted.
            AppController.decreaseDownloadRequestCount();
            if (LibraryActivity.notificationProcessing) {
                LibraryActivity.notificationProcessing = false;
                LibraryActivity.currentProcessingNotificationId = null;
                LibraryActivity.reEnableDownloadFilter();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bookVersion != null) {
                        DatabaseHandler db = DatabaseHandler.getInstance(context);
                        // A stored fileName + "_version_change" value is written as the version
                        // for the book's complete file name, then removed so it applies only once.
                        if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                            db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                            AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                        }
                        // bookOpenRequest is reset before the progress view is hidden and the
                        // edition is opened through BookMethods.openBookEdition.
                        BookMethods.bookOpenRequest = false;
                        EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
                        new BookMethods.openBookEdition(context, bookDetail).execute();
                    }
                    // The temp file is named customer_id + "_" + fileName, for example
                    // 42_book.epub for customer 42, and is removed even when bookVersion is null.
                    String tmpFileName = LibraryActivity.customer_id + "_" + fileName;
                    BookMethods.removeTmpFile(context, tmpFileName);
                }
            });
        } else if (status == DownloadManager.STATUS_FAILED) {
            Log.d(BookMethods.getLogTag(), "Download failed!");
            AppController.decreaseDownloadRequestCount();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dropdown flag and progress view are reset at once, before the file
                    // check, so the reader leaves its downloading state even when no dialog
                    // follows.
                    EpubReaderFragment.old_edition_dropdownClick = false;
                    EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
                    try {
                        // delete() also returns false for a file that never existed, so the
                        // exists() test lets that case reach the dialog; a file that exists but
                        // cannot be deleted is only logged.
                        File downloadedFile = new File(AppController.APP_STORAGE, fileName);
                        // The dialog follows a successful delete of the partial file, or its absence.
                        // It is posted to show after 1.5 seconds, so the screen stays responsive meanwhile.
                        if (downloadedFile.delete() || !downloadedFile.exists()) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d(BookMethods.getLogTag(), "incorrect file deleted");
                                        // The shared builder is made non-cancelable, and its
                                        // message and buttons are replaced on each use.
                                        BookMethods.dialogBuilder.setCancelable(false);
                                        // bookSearchRequest lets one dialog show at a time: it is
                                        // set true before show() and cleared by either OK handler,
                                        // and while it is true no dialog appears. With a network,
                                        // OK calls downloadBookEdidion for the same book; without
                                        // one, it only clears the flag.
                                        if (BookMethods.isNetworkAvailable(context) && !BookMethods.bookSearchRequest) {
                                            BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byincomplete) + bookVersion);
                                            BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BookMethods.bookSearchRequest = false;
                                                    BookMethods.downloadBookEdidion(context, bookDetail);
                                                }
                                            });
                                            BookMethods.bookSearchRequest = true;
                                            BookMethods.dialogBuilder.show();
                                        } else if (!BookMethods.bookSearchRequest) {
                                            EpubReaderFragment.old_edition_dropdownClick = false;
                                            EpubReaderFragment.ebookeditionprogress.setVisibility(View.GONE);
                                            BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byinternet) + bookVersion);
                                            BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    BookMethods.bookSearchRequest = false;
                                                }
                                            });
                                            BookMethods.bookSearchRequest = true;
                                            BookMethods.dialogBuilder.show();
                                        }
                                    } catch (Exception e) {
                                        // Errors from building or showing the delayed dialog are
                                        // only logged.
                                        Log.d(BookMethods.getLogTag(), e.toString());
                                    }
                                }
                            }, 1500);
                        } else {
                            Log.d(BookMethods.getLogTag(), "problem in incorrect file deleting");
                        }
                    } catch (Exception e) {
                        Log.d(BookMethods.getLogTag(), e.toString());
                    }
                }
            });
        } else {
            // Any other status is only logged, and no further status check is requested.
            Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
        }

        c.close(); // Ensure cursor is closed to avoid memory leaks
    }

}
