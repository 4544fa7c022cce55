/*
 * Checks one DownloadManager download by id once and reacts to its status, driving the download UI
 * held in WebViewSearchFragment's static fields. A failure clears the stored item key, removes any
 * partial file and shows a dialog. A pause schedules ChildFragmentNetworkAlertRunnable, which
 * either checks again or asks the user to retry or cancel. Pending and running hand over to
 * BookMethods.searchChildFragmentDownloadStatus, and a running check also updates the progress bar
 * and percent text. Success opens the book, lowers AppController's download count and clears the
 * bookkeeping. View and dialog work is posted through runOnUiThread or a main-looper Handler, and
 * shared preferences hold the per-item keys.
 */
package com.selvara.sdk.android.launcher.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

/**
 * Each instance performs a single check; its fields are fixed at construction and read by the
 * posted runnables and by ChildFragmentNetworkAlertRunnable.
 */
class DownloadStatusTask implements Runnable {
    final Long downloadId;
    final DownloadManager   downloadManager;
    final String itemKey;
    final Activity  activity;
    final String fileName;
    final Context   context;
    /**
     * When non-null, this is appended to the failure messages and, on success, turns on the
     * version update read from the fileName + "_version_change" preference.
     */
    final String newVersion;
    final BookDetail bookDetail;

    DownloadStatusTask(Long downloadId, DownloadManager downloadManager, String itemKey, Activity activity, String fileName, Context context, String newVersion, BookDetail bookDetail) {
        this.downloadId    = downloadId;
        this.downloadManager    = downloadManager;
        this.itemKey   = itemKey;
        this.activity      = activity;
        this.fileName      = fileName;
        this.context       = context;
        this.newVersion    = newVersion;
        this.bookDetail    = bookDetail;
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1; the column names used are the
     * DownloadManager's standard ones.
     */
    @SuppressLint("Range")
    @Override
    public void run() {
        DownloadManager.Query query= new DownloadManager.Query();
        // Filtering by a single id yields at most one row, so only the first row is read.
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // An empty cursor means the DownloadManager has no record of this id, which the else
        // branch below handles.
        if (cursor.moveToFirst()) {

            int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int sizeIndexTotal = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);

            // These byte counts are used only for the progress percentage in the running branch.
            int downloadedb   = cursor.getInt(sizeIndex);
            int totalb   = cursor.getInt(sizeIndexTotal);
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    Log.d(BookMethods.getLogTag(), "Download failed!");
                    // The download counter is lowered at once, before the UI cleanup posted below
                    // runs.
                    AppController.decreaseDownloadRequestCount();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The partial file sits under AppController.APP_STORAGE with the
                                // same fileName that the success path uses for its temporary-file
                                // name.
                                File file = new File(AppController.APP_STORAGE, fileName);
                                // The stored itemKey is cleared before the file check, so it goes
                                // whether or not the file can be removed.
                                if (AppController.sharedPreferences.contains(itemKey)){
                                    AppController.removeKeyFromSharedPreferences(itemKey);
                                }

                                // The dialog appears once no partial file is left. If delete()
                                // fails on an existing file, only a log line is written.
                                if (file.delete() || !file.exists()){
                                    Log.d(BookMethods.getLogTag(), "incorrect file deleted");

                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                    builder.setIcon(R.drawable.ic_launcher);//dialog top icon

                                    builder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));//dialog top title

                                    // Not cancelable, so the dialog closes only through its OK
                                    // button.
                                    builder.setCancelable(false);

                                    // With a network, OK calls searchChildFragmentBookDownload for
                                    // this context; without one, OK only dismisses the dialog.
                                    if(BookMethods.isNetworkAvailable(context)) {
                                        builder.setMessage(context.getString(R.string.downloadfaild_byincomplete)+(newVersion != null ? newVersion : ""));
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                BookMethods.searchChildFragmentBookDownload(context);
                                            }
                                        });
                                    } else {
                                        builder.setMessage(context.getString(R.string.downloadfaild_byinternet)+(newVersion != null ? newVersion : ""));
                                        builder.setPositiveButton("OK",  null);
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
                    // Runs ChildFragmentNetworkAlertRunnable on the main looper after 1000 ms; it
                    // checks the status again or shows the no-network dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new ChildFragmentNetworkAlertRunnable(this), 1000);
                    break;
                case DownloadManager.STATUS_PENDING:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The next status check happens only while the fragment's current
                            // itemId still equals this download's key; otherwise this task ends
                            // without scheduling another.
                            if (WebViewSearchFragment.itemId.equals(itemKey)){
                                BookMethods.searchChildFragmentDownloadStatus(downloadId, downloadManager, context);
                            }
                        }
                    });
                    break;
                case DownloadManager.STATUS_RUNNING:

                    // While the total is 0 or less, no length is known yet: the progress shows 0
                    // and the status checks go on. Multiplying by 100L widens to long, so the
                    // product cannot overflow int. For example, 30,000,000 of 60,000,000 bytes
                    // gives 3,000,000,000 / 60,000,000 = 50.
                    final int currentprogress = totalb > 0 ? (int)((downloadedb * 100L)/totalb) : 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // These are static views on WebViewSearchFragment, so they have to be
                            // set up before this posted runnable executes.
                            WebViewSearchFragment.downloadProgress.setProgress(currentprogress);
                            WebViewSearchFragment.progressText.setText(currentprogress+"%");
                            // Each running check asks for the next one, so the percentage keeps
                            // updating until a different status ends the chain.
                            BookMethods.searchChildFragmentDownloadStatus(downloadId, downloadManager, context);
                        }
                    });
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:

                    // The book opens at the search position held in WebViewSearchFragment's static
                    // fields, before the counter and bookkeeping below are updated.
                    new BookMethods.openBookFromSearch(context, bookDetail, WebViewSearchFragment.chapterId, WebViewSearchFragment.hashId, null, WebViewSearchFragment.solrId, WebViewSearchFragment.referId,WebViewSearchFragment.positionId, "", "").execute();
                    AppController.decreaseDownloadRequestCount();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Records the item as downloaded in the shared status map under its
                            // key.
                            AppController.bookDownloadStatus.put(itemKey, true);
                            WebViewSearchFragment.downloadProgress.setVisibility(View.GONE);
                            BookMethods.bookViewRequest = true;
                            if (AppController.sharedPreferences.contains(itemKey)){
                                AppController.removeKeyFromSharedPreferences(itemKey);
                            }

                            // For an updated version, the value saved under fileName +
                            // "_version_change" is written to the database and that key removed;
                            // without the key nothing changes.
                            if (newVersion != null){

                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                if (AppController.sharedPreferencesisExist(fileName+"_version_change")){
                                    db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName+"_version_change") );
                                    AppController.removeKeyFromSharedPreferences(fileName+"_version_change");
                                }
                            }

                            // The temporary file is named by customer id, underscore, fileName;
                            // for example customer 42 and book.epub give 42_book.epub.
                            String oldFile = LibraryActivity.customer_id+"_"+fileName;
                            Log.d(BookMethods.getLogTag(),"DOWN Check1: " + oldFile);
                            BookMethods.removeTmpFile(context, oldFile);
                        }
                    });
                    break;
                default:
                    // Any other status is only logged, and no further check is scheduled.
                    Log.d(BookMethods.getLogTag(), "Download is nowhere in sight");
                    break;
            }
        } else if (AppController.sharedPreferencesisExist(itemKey)) {
            // Download no longer known to the DownloadManager
            AppController.removeKeyFromSharedPreferences(itemKey);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewSearchFragment.downloadProgress.setVisibility(View.GONE);
                }
            });
        }
        // The cursor is closed once the row has been read; the posted runnables use only copied
        // values and fields, not the cursor.
        cursor.close();
    }

    /**
     * Child-fragment variant of the paused handler. No view holder is involved, so the status check
     * takes only the id, manager and context. It runs 1 s after being posted, then retries or alerts.
     */
    static class ChildFragmentNetworkAlertRunnable implements Runnable {
        /**
         * The task whose id, manager, context and key the check and the dialog buttons reuse.
         */
        final DownloadStatusTask owner;

        ChildFragmentNetworkAlertRunnable(DownloadStatusTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            try {
                // With a network the status is checked again at once; without one, the dialog
                // offers Retry (OK) or Cancel.
                if (BookMethods.isNetworkAvailable(owner.context)) {
                    BookMethods.searchChildFragmentDownloadStatus(owner.downloadId, owner.downloadManager, owner.context);
                } else //network is not available
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context, R.style.AlertDialogCustom);
                    AlertDialog dialog = builder.create();
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Books</font>"));
                    builder.setCancelable(false);
                    if (!dialog.isShowing()) {
                        builder.setMessage(R.string.downloadfaild_byinternet);
                        // OK runs the status check again through the retry listener; Cancel
                        // removes the download and clears its state.
                        builder.setPositiveButton("OK", new ChildFragmentRetryClickListener(this));
                        builder.setNegativeButton("Cancel", new ChildFragmentCancelClickListener(this));
                        builder.show();
                    }
                }
            } catch (Exception e) {
                Log.d(BookMethods.getLogTag(), e.toString());
            }
        }

        /**
         * Cancel removes the download, counts it down, hides the progress bar and drops the owner's
         * itemKey.
         */
        static class ChildFragmentCancelClickListener implements DialogInterface.OnClickListener {
            final ChildFragmentNetworkAlertRunnable runnable;

            ChildFragmentCancelClickListener(ChildFragmentNetworkAlertRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                this.runnable.owner.downloadManager.remove(this.runnable.owner.downloadId);
                // This is the same counter that the failure and success branches lower, because
                // the download ends here.
                AppController.decreaseDownloadRequestCount();
                WebViewSearchFragment.downloadProgress.setVisibility(View.GONE);
                if (AppController.sharedPreferences.contains(this.runnable.owner.itemKey)) {
                    AppController.removeKeyFromSharedPreferences(this.runnable.owner.itemKey);
                }

            }
        }

        /**
         * Retry runs the child-fragment status check again; any exception it throws is logged
         * instead of reaching the dialog's click handling.
         */
        static class ChildFragmentRetryClickListener implements DialogInterface.OnClickListener {
            final ChildFragmentNetworkAlertRunnable runnable;

            ChildFragmentRetryClickListener(ChildFragmentNetworkAlertRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    BookMethods.searchChildFragmentDownloadStatus(this.runnable.owner.downloadId, this.runnable.owner.downloadManager, this.runnable.owner.context);
                } catch (Exception e) {
                    Log.d(BookMethods.getLogTag(), e.toString());
                }

            }
        }
    }
}
