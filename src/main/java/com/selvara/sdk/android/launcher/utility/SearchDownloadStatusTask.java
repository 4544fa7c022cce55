/*
 * Checks one DownloadManager download started from a search-result row and reacts to its status,
 * updating WebViewSearchFragment's static progress views. A pause hands over to NetworkRetryTask,
 * which waits, then checks the network and retries or asks the user. Pending and running call
 * BookMethods.searchChildDownloadStatus with the row's holder and downloadInfo for the next check.
 * Success opens the book at the holder's search position and clears the bookkeeping. A failure
 * lowers the counter at once; file cleanup and its dialog follow 1500 ms later on the main looper.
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
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.io.File;

/**
 * Fields are fixed at construction; NetworkRetryTask and CancelClickListener read the
 * package-private ones directly.
 */
class SearchDownloadStatusTask implements Runnable {
    final Long downloadId;
    final DownloadManager downloadManager;
    /**
     * Supplies the item id for the pending check and the chapter, hash, solr, refer and position
     * ids used to open the book.
     */
    final SearchResultAdapter.MyViewHolder  holder;
    final String itemKey;
    final Activity  activity;
    final String fileName;
    final Context   context;
    final String newVersion;
    /**
     * Passed unchanged to each next status check and, after a failure, to searchChildBookDownload.
     */
    final String downloadInfo;
    final BookDetail bookDetail;

    SearchDownloadStatusTask(Long downloadId, DownloadManager downloadManager, SearchResultAdapter.MyViewHolder holder, String itemKey, Activity activity, String fileName, Context context, String newVersion, String downloadInfo, BookDetail bookDetail) {
        this.downloadId    = downloadId;
        this.downloadManager    = downloadManager;
        this.holder    = holder;
        this.itemKey   = itemKey;
        this.activity      = activity;
        this.fileName      = fileName;
        this.context       = context;
        this.newVersion    = newVersion;
        this.downloadInfo = downloadInfo;
        this.bookDetail    = bookDetail;
    }

    @SuppressLint("Range")
    @Override
    public void run() {
        DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterById(downloadId);
        // Filtering by one id yields at most one row; an empty cursor falls through to the else
        // branch.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int sizeIndex  = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int sizeIndexTotal  = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            // These byte counts feed only the running percentage below.
            int downloadedb  = cursor.getInt(sizeIndex);
            int totalb  = cursor.getInt(sizeIndexTotal);
            int status= cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch(status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d(BookMethods.getLogTag(),"Download paused!");
                    // The retry task first reposts itself for 1000 ms before it checks the
                    // network.
                    activity.runOnUiThread(new NetworkRetryTask(this));
                    break;
                case DownloadManager.STATUS_PENDING:

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The next check is scheduled only while the holder still carries this
                            // download's key; a holder now bound to another item ends the chain.
                            if (holder.itemId.equals(itemKey)){
                                BookMethods.searchChildDownloadStatus(downloadId, downloadManager, context, holder, downloadInfo);
                            }
                        }
                    });
                    break;
                case DownloadManager.STATUS_RUNNING:
                    // While the total is 0 or less, no length is known yet: the progress shows 0
                    // and the status checks go on. Multiplying by 100L widens to long, so the
                    // product cannot overflow int. For example, 5,000,000 of 20,000,000 bytes
                    // gives 500,000,000 / 20,000,000 = 25.
                    final int currentprogress = totalb > 0 ? (int)((downloadedb * 100L)/totalb) : 0;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An exception here is logged, and if it comes before
                            // searchChildDownloadStatus, no further check is scheduled.
                            try {
                                WebViewSearchFragment.downloadProgress.setProgress(currentprogress);
                                WebViewSearchFragment.progressText.setText(currentprogress+"%");
                                Log.d(BookMethods.getLogTag(),"searchChildDownloadStatus:::run:"+bookDetail.getBookFileName());
                                BookMethods.searchChildDownloadStatus(downloadId, downloadManager, context, holder, downloadInfo);

                            } catch (Exception e) {
                                Log.d(BookMethods.getLogTag(),"searchChildDownloadStatus:::run: " + e);
                            }
                        }
                    });
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d(BookMethods.getLogTag(),"downloadfileSize5: "+bookDetail + "," + holder.chapterId + "," + holder.hashId + "," + holder.solrId + "," + holder.referId + ","+ holder.positionId);
                    // Opens the book at the holder's search position before the counter and the UI
                    // bookkeeping below are updated.
                    new BookMethods.openBookFromSearch(context, bookDetail, holder.chapterId, holder.hashId, null, holder.solrId, holder.referId, holder.positionId, "", "").execute();
                    Log.d(BookMethods.getLogTag(),"downloadfileSize6: "+bookDetail + "," + holder.chapterId + "," + holder.hashId + "," + holder.solrId + "," + holder.referId + ","+ holder.positionId);
                    AppController.decreaseDownloadRequestCount();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AppController.bookDownloadStatus.put(itemKey, true);
                            WebViewSearchFragment.downloadProgress.setVisibility(View.GONE);
                            BookMethods.bookViewRequest = true;
                            if (AppController.sharedPreferences.contains(itemKey)){
                                AppController.removeKeyFromSharedPreferences(itemKey);
                            }

                            // When a new version was requested, the saved version string is
                            // written to the database and its preference key is removed.
                            if (newVersion != null){

                                DatabaseHandler db = DatabaseHandler.getInstance(context);
                                if (AppController.sharedPreferencesisExist(fileName+"_version_change")){
                                    db.updateBookversion(bookDetail.getCompleteFileName(), AppController.getStringToSharedPreferences(fileName+"_version_change") );
                                    AppController.removeKeyFromSharedPreferences(fileName+"_version_change");
                                }
                            }

                            // For example, customer 7 and novel.epub give the temporary file name
                            // 7_novel.epub.
                            String oldFile = LibraryActivity.customer_id+"_"+fileName;
                            Log.d(BookMethods.getLogTag(),"DOWN Check1: " + oldFile);
                            BookMethods.removeTmpFile(context, oldFile);
                        }
                    });
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.d(BookMethods.getLogTag(),"Download failed!");
                    // The counter is lowered immediately; file cleanup and the dialog wait 1500 ms
                    // on the main looper.
                    AppController.decreaseDownloadRequestCount();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           try{
                               File file = new File(AppController.APP_STORAGE, fileName);
                               if (AppController.sharedPreferences.contains(itemKey)){
                                   AppController.removeKeyFromSharedPreferences(itemKey);
                               }

                               // If no file exists, delete() returns false and only the log line
                               // below is written, so no dialog appears.
                               if (file.delete()){
                                   Log.d(BookMethods.getLogTag(), "incorrect file deleted");

                                   android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                   builder.setIcon(R.drawable.ic_launcher);//dialog top icon

                                   builder.setTitle(Html.fromHtml("<font color='red'>EBC </font><font color='gray'>Reader</font>"));//dialog top title

                                   builder.setCancelable(false);

                                   if(BookMethods.isNetworkAvailable(context)) {
                                       builder.setMessage(context.getString(R.string.downloadfaild_byincomplete)+(newVersion != null ? newVersion : ""));
                                       builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                           @Override
                                           public void onClick(DialogInterface dialog, int which) {
                                               // With a network, OK calls searchChildBookDownload
                                               // with this row's holder and downloadInfo.
                                               BookMethods.searchChildBookDownload(context,  holder, downloadInfo );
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
                               Log.d(BookMethods.getLogTag(),e.toString());
                           }
                        }
                    }, 1500);

                    break;
                default:
                    // Any other status is only logged, and no further check is scheduled.
                    Log.d(BookMethods.getLogTag(),"Download is nowhere in sight");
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
}
