package com.selvara.sdk.android.launcher.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.Log;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

/**
 * Checks one download by id once per run and reacts to its status. All UI work is posted to the
 * activity's UI thread. The cursor query runs on whatever thread calls run().
 */
class BookMethods$DownloadStatusRunnable implements Runnable {
    final Long downloadId;
    final DownloadManager downloadManager;
    final Activity activity;
    final String fileName;
    final Context context;
    final String bookTitle;
    final BookDetail bookDetail;

    BookMethods$DownloadStatusRunnable(Long downloadId, DownloadManager downloadManager, Activity activity,String fileName, Context context, String bookTitle, BookDetail bookDetail) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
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
        // Filtering by a single id yields at most one row. An empty cursor means DownloadManager
        // no longer knows this id, so nothing else happens.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        int dlStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

        // Only FAILED and SUCCESSFUL decrement the download request count. PAUSED, PENDING and
        // RUNNING instead post another status check, so the count stays held until a terminal
        // status is reached.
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
							// The file under APP_STORAGE is deleted first. A dialog follows only
							// if the delete succeeds; otherwise only a log line is written.
							file = new File(AppController.APP_STORAGE, fileName);
							deleted = file.delete();
							if (deleted) {
								Thread.sleep(1500);
								Log.d(BookMethods.getLogTag(), "incorrect file deleted");
								BookMethods.dialogBuilder.setCancelable(false);
								// isDialogShowing guards the shared dialogBuilder so that only one
								// failure dialog is up at a time. Each OK handler clears the flag
								// again.
								if (BookMethods.isNetworkAvailable(context) && !BookMethods.isDialogShowing) {
									BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byincomplete) + bookTitle);
									BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											BookMethods.isDialogShowing = false;
											BookMethods.downloadBookEdidionNotification(context, bookDetail);
										}
									});
									// The flag is set before show() so that a failure reported
									// while this dialog is up takes the early-return branch.
									BookMethods.isDialogShowing = true;
									BookMethods.dialogBuilder.show();

								} else if (BookMethods.isDialogShowing) {
									// This returns only from the posted UI runnable; the outer
									// switch has already finished.
									return;
								} else {
									BookMethods.dialogBuilder.setMessage(context.getString(R.string.downloadfaild_byinternet) + bookTitle);
									BookMethods.dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											BookMethods.isDialogShowing = false;
										}
									});
									BookMethods.isDialogShowing = true;
									BookMethods.dialogBuilder.show();
								}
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
                activity.runOnUiThread(new BookMethods$DownloadStatusRunnable$NetworkRetryRunnable(this));
                break;

            case DownloadManager.STATUS_PENDING:

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BookMethods.downloadStatusEditionNotification(downloadId, downloadManager, context, bookDetail);

                    }
                });
                break;

            case DownloadManager.STATUS_RUNNING:
                // download progress
                if (bytesTotal != 0) {
                    // The multiplication is done in long because an int product can overflow. For
                    // example, 30,000,000 bytes × 100 exceeds Integer.MAX_VALUE. For 3,000,000 of
                    // 12,000,000 bytes the result is 25.
                    long progress = (bytesDownloaded * 100L) / bytesTotal;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BookMethods.downloadStatusEditionNotification(downloadId, downloadManager, context, bookDetail);
                        }
                    });
                }
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                Log.d(BookMethods.getLogTag(), "downloadfileSize::::success : " + fileName);
                AppController.decreaseDownloadRequestCount();


                // The flag, the current notification id and the download filter are reset together
                // so that the next notification download can proceed.
                if (LibraryActivity.notificationProcessing) {
                    LibraryActivity.notificationProcessing = false; // release the lock
                    LibraryActivity.currentProcessingNotificationId = null;
                    LibraryActivity.reEnableDownloadFilter();
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a null title the version update and the open task are skipped, but
                        // the temp file is still removed.
                        if (bookTitle != null) {
                            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);

                            // A pending version is stored under "<fileName>_version_change". It is
                            // written to the database and then removed, so it is applied only
                            // once.
                            if (AppController.sharedPreferencesisExist(fileName + "_version_change")) {
                                databaseHandler.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName + "_version_change"));
                                AppController.removeKeyFromSharedPreferences(fileName + "_version_change");
                            }
                            BookMethods.bookOpenRequest = false;
                            new BookMethods.openBookEditionNotification(context, bookDetail).execute();
                        }
                        // The temp file name is customer_id, an underscore, then fileName. For
                        // example, 42 and "b.epub" give "42_b.epub".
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
