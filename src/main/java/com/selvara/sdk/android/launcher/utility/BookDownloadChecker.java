/*
 * Polls DownloadManager once for a single download id and turns its status into UI and bookkeeping
 * changes on a library row. Each run reads the row's byte counts and status. Pending and running
 * hand control back to BookMethods.downloadStatus with the same values, and a paused download goes
 * to NetworkRetryRunnable. Success or failure drops the item's shared-preferences key and
 * decrements AppController's download request count. UI work is posted through
 * activity.runOnUiThread, so the checker itself may run on a background thread. Static flags in
 * LibraryActivity and BookMethods, notably bookSearchRequest, are shared across checkers and gate
 * the dialogs shown on failure.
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
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

/**
 * Class to handle book downlod events in library screen
 */

class BookDownloadChecker implements Runnable {
    final DownloadManager downloadManager;
    /**
     * Id filtered on in every query; it is also passed to BookMethods.downloadStatus and kept for
     * NetworkRetryRunnable's retry and cancel.
     */
    final Long downloadId;
    /**
     * Row views being updated. The holder can be rebound to another item, so most view changes
     * first compare holder.itemId with itemKey.
     */
    final BooktAdapter.ViewHolder holder;
    /**
     * Identifies the item: compared with holder.itemId and used as the shared-preferences key that
     * is removed when the download succeeds, fails or has no row.
     */
    final String itemKey;
    final Activity activity;
    /**
     * Name of the book file under AppController.APP_STORAGE; it also builds the fileName +
     * "_version_change" preference key and the customer-prefixed temporary file name.
     */
    final String fileName;
    final Context context;
    /**
     * When non-null, success applies a stored version change and may open the book; it is also
     * appended to the failure messages.
     */
    final String bookVersion;
    final BookDetail bookDetail;

    /**
     * constructor
     */
    BookDownloadChecker(Long downloadId, DownloadManager downloadManager, BooktAdapter.ViewHolder holder, String itemKey, Activity activity, String fileName, Context context, String bookVersion, BookDetail bookDetail) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.holder = holder;
        this.itemKey = itemKey;
        this.activity = activity;
        this.fileName = fileName;
        this.context = context;
        this.bookVersion = bookVersion;
        this.bookDetail = bookDetail;
    }
    @Override
    @SuppressLint("Range")
    public void run() {
        // Filtering by one id gives at most one row; an empty cursor means no download with this
        // id exists any more, for example after DownloadManager.remove.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            // @SuppressLint("Range") on run silences the lint warning that getColumnIndex may
            // return -1.
            int sizeIndex = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int totalIndex = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

            int size = c.getInt(sizeIndex);
            int total = c.getInt(totalIndex);
            int status = c.getInt(statusIndex);
            switch (status) {
                // Queued but not started: the progress bar is shown without checking itemId, and
                // BookMethods.downloadStatus is called again with the same arguments.
                case DownloadManager.STATUS_PENDING:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.downloadProgess.setVisibility(View.VISIBLE);
                            BookMethods.downloadStatus(downloadId, downloadManager, context, bookDetail, holder);
                        }
                    });
                    break;
                case DownloadManager.STATUS_RUNNING:
                    // A total of 0 or less means no length is known yet: the progress shows 0
                    // until it is, and the poll goes on. The 100L operand widens the math to long,
                    // so size * 100 cannot overflow int. For example, 3,500,000 of 7,000,000 bytes
                    // gives 50.
                    final int progress = total > 0 ? (int) (size * 100L / total) : 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The holder can show a different item than itemKey. Visibility
                            // and progress changes only apply when it still shows this item.
                            if (holder.itemId.equals(itemKey)) {
                                holder.downloadProgess.setVisibility(View.VISIBLE);
                                holder.download_book.setVisibility(View.GONE);
                                holder.downloadProgess.setProgress(progress);
                            }
                            // Called whether or not the holder still matches, so downloadStatus is
                            // still reached when the row now shows another item.
                            BookMethods.downloadStatus(downloadId, downloadManager, context, bookDetail, holder);
                        }
                    });
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Log.d(BookMethods.getLogTag(), "Download paused!");
                    // NetworkRetryRunnable keeps this checker, whose id, manager, context, book
                    // and holder its retry and cancel listeners reuse.
                    activity.runOnUiThread(new NetworkRetryRunnable(BookDownloadChecker.this));
                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d(BookMethods.getLogTag(), "Download complete : " + fileName);
                    // Runs on the calling thread, before the UI work is posted.
                    AppController.decreaseDownloadRequestCount();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A notification-triggered download finished: the processing flag and
                            // current notification id are cleared and LibraryActivity's download
                            // filter is re-enabled.
                            if(LibraryActivity.notificationProcessing){
                                LibraryActivity.notificationProcessing = false;
                                LibraryActivity.currentProcessingNotificationId = null;
                                LibraryActivity.reEnableDownloadFilter();
                            }
                            if (holder.itemId.equals(itemKey)) {
                                holder.downloadProgess.setVisibility(View.GONE);
                            }
                            // The item key no longer marks a download in progress, so it is
                            // removed when present.
                            if (AppController.sharedPreferences.contains(itemKey)) {
                                AppController.removeKeyFromSharedPreferences(itemKey);
                            }
                            Log.d(BookMethods.getLogTag(), "hasmap remove id " + itemKey);
                            if (bookVersion != null) {
                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                // A pending version stored under fileName + "_version_change" is
                                // written to the database for the book's complete file name, then
                                // the key is dropped so it is applied only once.
                                if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                                    db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                                    AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                                }
                                // Reset here; it becomes true again only just before the book is
                                // opened below.
                                BookMethods.bookOpenRequest = false;
                                // For a download started by a notification sync, the last reading
                                // position saved in shared preferences (chapter, shared id,
                                // annotation type, start and end offsets) is copied into
                                // LibraryActivity and passed to openBookFromSearch.
                                if (LibraryActivity.notification_download_sync == true) {
                                    LibraryActivity.notification_download_sync = false;
                                    holder.download_book.setVisibility(View.GONE);
                                    LibraryActivity.recentChapterOpen = AppController.getStringToSharedPreferences("recent_chapter");
                                    LibraryActivity.recentSHAREDID = AppController.getStringToSharedPreferences("recent_sharedID");
                                    LibraryActivity.recentANNOTYPE = AppController.getStringToSharedPreferences("annotationType");
                                    LibraryActivity.recentSTARTOFFPOSITION = AppController.getStringToSharedPreferences("startOffset");
                                    LibraryActivity.recentENDOFFPOSITION = AppController.getStringToSharedPreferences("endOffset");
                                    Log.d(BookMethods.getLogTag(), "testCheck: " + LibraryActivity.recentChapterOpen + " " + LibraryActivity.recentSHAREDID + " " + LibraryActivity.recentANNOTYPE + " " + LibraryActivity.recentSTARTOFFPOSITION + " " + LibraryActivity.recentENDOFFPOSITION);
                                    BookMethods.bookOpenRequest = true;
                                    // The book is opened only when isOldEdition is false;
                                    // otherwise the saved position is just kept in
                                    // LibraryActivity.
                                    if (LibraryActivity.isOldEdition == false) {
                                        new BookMethods.openBookFromSearch(context, bookDetail, LibraryActivity.recentChapterOpen, LibraryActivity.recentSHAREDID, LibraryActivity.recentANNOTYPE, null, null, "1", LibraryActivity.recentSTARTOFFPOSITION, LibraryActivity.recentENDOFFPOSITION).execute();
                                    }
                                }
                            }
                            // Temporary files are named customer_id + "_" + fileName; for customer
                            // 42 and book.epub this gives 42_book.epub. It is removed whether or
                            // not bookVersion was set.
                            String tmpFileName = LibraryActivity.customer_id + "_" + fileName;
                            BookMethods.removeTmpFile(context, tmpFileName);
                        }
                    });
                    break;

                case DownloadManager.STATUS_FAILED:
                    Log.d(BookMethods.getLogTag(), "Download failed!");
                    // Like the success case, the count is decremented on the calling thread before
                    // any UI work.
                    AppController.decreaseDownloadRequestCount();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The partial file in APP_STORAGE is deleted, and a dialog appears
                                // once no such file is left.
                                File downloadedFile = new File(AppController.APP_STORAGE, fileName);
                                // Restores the download button only if the row still shows this
                                // item.
                                if (holder.itemId.equals(itemKey)) {
                                    holder.downloadProgess.setVisibility(View.GONE);
                                    holder.download_book.setVisibility(View.VISIBLE);
                                }
                                if (AppController.sharedPreferences.contains(itemKey)) {
                                    AppController.removeKeyFromSharedPreferences(itemKey);
                                }
                                // delete() is false both when deletion fails and when the file
                                // never existed; the exists() check lets the missing-file case
                                // still reach the dialog, while a file that exists but cannot be
                                // deleted is only logged.
                                if (downloadedFile.delete() || !downloadedFile.exists()) {
                                    // The dialog is posted to show after 1.5 seconds, so the
                                    // screen stays responsive meanwhile.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Log.d(BookMethods.getLogTag(), "incorrect file deleted");
                                                // The builder is shared through BookMethods, so its
                                                // message and buttons are replaced on each use;
                                                // non-cancelable means back or an outside touch does
                                                // not dismiss it.
                                                BookMethods.dialogBuilder.setCancelable(false);
                                                // bookSearchRequest lets one dialog show at a time:
                                                // it is set true just before show() and cleared by
                                                // the OK handler, and while it is true neither
                                                // dialog appears. With a network the failure is
                                                // reported as an incomplete file and OK calls
                                                // BookMethods.downloadBook for the same holder and
                                                // book; without one, OK only clears the flag.
                                                if (BookMethods.isNetworkAvailable(context) && BookMethods.bookSearchRequest == false) {
                                                    BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byincomplete)+bookVersion);
                                                    BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            BookMethods.bookSearchRequest = false;
                                                            BookMethods.downloadBook(context, holder, bookDetail);
                                                        }
                                                    });
                                                    BookMethods.bookSearchRequest = true;
                                                    BookMethods.dialogBuilder.show();
                                                } else if (BookMethods.bookSearchRequest == false) {
                                                    BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byinternet)+bookVersion);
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
                                                // Any exception while building or showing the
                                                // delayed dialog is only logged.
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
                    break;
                default:
                    // Any other status is only logged, and no further status check is requested
                    // here.
                    Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
                    break;
            }

        } else if (AppController.sharedPreferencesisExist(itemKey)) {
            // No row for the id: a leftover item key is removed and the progress bar hidden.
            // Unlike the other branches, holder.itemId is not compared here.
            AppController.removeKeyFromSharedPreferences(itemKey);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.downloadProgess.setVisibility(View.GONE);
                }
            });
        }
        // Reached after every branch; the posted runnables use only values read before this point,
        // not the cursor.
        c.close();
    }
}
