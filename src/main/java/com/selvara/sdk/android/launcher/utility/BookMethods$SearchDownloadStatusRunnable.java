package com.selvara.sdk.android.launcher.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

/**
 * Same status handling as DownloadStatusRunnable, but for a search result row. It keeps the row's
 * view holder and the key under which the pending download is stored in shared preferences.
 */
class BookMethods$SearchDownloadStatusRunnable implements Runnable {
    final Long downloadId;
    final DownloadManager downloadManager;
    final SearchResultAdapter.MyViewHolder viewHolder;
    final String itemKey;
    final Activity activity;
    final String fileName;
    final Context context;
    final String bookTitle;
    final BookDetail bookDetail;

    BookMethods$SearchDownloadStatusRunnable(Long downloadId, DownloadManager downloadManager, SearchResultAdapter.MyViewHolder viewHolder, String itemKey, Activity activity, String fileName, Context context, String bookTitle, BookDetail bookDetail) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.viewHolder = viewHolder;
        this.itemKey = itemKey;
        this.activity = activity;
        this.fileName = fileName;
        this.context = context;
        this.bookTitle = bookTitle;
        this.bookDetail = bookDetail;
    }

    @Override
    @SuppressLint("Range")
    public void run() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (!cursor.moveToFirst()) {

            // Presence is tested with viewHolder.itemId, but the entry removed is itemKey.
            if (AppController.sharedPreferencesisExist(viewHolder.itemId)) {
                AppController.removeKeyFromSharedPreferences(itemKey);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
            }

            cursor.close();
            return;
        }

        int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        int dlStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

        switch (dlStatus) {
            case DownloadManager.STATUS_FAILED:
                Log.d(BookMethods.getLogTag(), "Download failed!");
                AppController.decreaseDownloadRequestCount();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File file = null;
                        boolean deleted = false;
                        try {
                            file = new File(AppController.APP_STORAGE, fileName);
                            // The stored entry is dropped before the file delete, so it goes even
                            // when the delete fails.
                            if (AppController.sharedPreferences.contains(viewHolder.itemId)) {
                                AppController.removeKeyFromSharedPreferences(itemKey);
                            }
                            deleted = file.delete();
                            if (deleted) {
                                Thread.sleep(1500);
                                Log.d(BookMethods.getLogTag(), "incorrect file deleted");
                                // A new builder is made each time and no shared flag is used, so
                                // every failure can show its own dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                builder.setIcon(R.drawable.ic_launcher);
                                builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                                builder.setCancelable(false);

                                if (BookMethods.isNetworkAvailable(context)) {
                                    builder.setMessage(context.getString(R.string.downloadfaild_byincomplete) + bookTitle);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK retries this row's download only when the network
                                            // was available as the dialog was built. Otherwise OK
                                            // just closes it.
                                            BookMethods.searchBookDownload(context, viewHolder);
                                        }
                                    });
                                } else {
                                    builder.setMessage(context.getString(R.string.downloadfaild_byinternet) + bookTitle);
                                    builder.setPositiveButton("OK", null);
                                }
                                builder.show();
                            } else {
                                Log.d(BookMethods.getLogTag(), "problem in incorrect file deleting");
                            }
                        } catch (Exception e) {
                            Log.d(BookMethods.getLogTag(), e.toString());
                        }
                    }

                });
                break;

            case DownloadManager.STATUS_PAUSED:
                Log.d(BookMethods.getLogTag(), "Download paused!");
                activity.runOnUiThread(new BookMethods$SearchDownloadStatusRunnable$NetworkAlertRunnable(this));
                break;

            case DownloadManager.STATUS_PENDING:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view holder may have been rebound to another item. Status checks
                        // continue only while it still holds itemKey.
                        if (viewHolder.itemId.equals(itemKey)) {
                            BookMethods.searchDownloadStatus(downloadId, downloadManager, context, viewHolder);
                        }
                    }
                });
                break;

            case DownloadManager.STATUS_RUNNING:
                // download progress
                if (bytesTotal != 0) {
                    // Computed in long; for example, 3,000,000 of 12,000,000 bytes gives 25.
                    long progress = (bytesDownloaded * 100L) / bytesTotal;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BookMethods.searchDownloadStatus(downloadId, downloadManager, context, viewHolder);
                        }
                    });

                }
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                Log.d(BookMethods.getLogTag(), "downloadfileSize3 : " + fileName);
                AppController.decreaseDownloadRequestCount();

                if (LibraryActivity.notificationProcessing) {
                    LibraryActivity.notificationProcessing = false; // release the lock
                    LibraryActivity.currentProcessingNotificationId = null;
                    LibraryActivity.reEnableDownloadFilter();
                }

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The item is marked downloaded before its pending preference entry is
                        // cleared.
                        AppController.bookDownloadStatus.put(itemKey, true);
                        if (AppController.sharedPreferences.contains(viewHolder.itemId)) {
                            AppController.removeKeyFromSharedPreferences(itemKey);
                        }

                        // With a null title only the version update is skipped; the temp file is
                        // still removed. Unlike the library path, no open task starts here.
                        if (bookTitle != null) {
                            DatabaseHandler db = DatabaseHandler.getInstance(context);
                            if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                                db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                                AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                            }
                        }
                        String tmpFilePath = LibraryActivity.customer_id + "_" + fileName;
                        BookMethods.removeTmpFile(context, tmpFilePath);
                    }
                });
                break;
            default:
                Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
                break;
        }
        cursor.close();
    }
}
