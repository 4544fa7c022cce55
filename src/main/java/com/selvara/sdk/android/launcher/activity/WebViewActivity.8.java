package com.selvara.sdk.android.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.search.SearchIndex;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.readium.sdk.android.SpineItem;

public class WebViewActivity extends AppCompatActivity {
    public static HorizontalWebView mWebview;
    static Context context;
    public static org.readium.sdk.android.Package mPackage;
    private static List<SearchResult> searchResults = new ArrayList<SearchResult>();
    private Activity activity;
    public List<SpineItem> spineItemList;
    int length;
    /*variables required to index book before searching*/
    public static SearchIndex searchIndex;
    public static SearchListAdapter searchListAdapter = null;
    /**
     * Starts at 1 and is passed to doSearchInline as the result position.
     */
    public static int search_result_index_position = 1;
    public static Boolean hit_search;
    /*navigating book using search result*/
    public boolean web_search_active;
    public boolean previousHighlights;
    private boolean openChapterWithpageNumber = false;
    @SuppressLint("StaticFieldLeak")
    static DatabaseHandler databaseHandler;
    public Boolean hit_annotaion;
    private Boolean searchResultgenerated;
    public static SpineItem spineItem;
    private String nextSpineIdRef;
    private String previousSpineIdRef;
    static String toolboxAction = "highlight";

    private String searchQuery;
    private String profileTheme;

    private static String bookNameId;

    public static int annotation_id;
    public static List<Annotation> annotations_list = new ArrayList<>();

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ')
                sb.append(c);
            else
                sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }



    private class EpubInterface {

        Boolean loadLastPageOfPreviousChapter = false;

        @JavascriptInterface
        public void setPageCount(String page_count, String content_length) {
            final int pageCount = Integer.parseInt(page_count);
            int bookContentlength = Integer.parseInt(content_length);
            mWebview.setPageCount(pageCount);
            mWebview.changeChapterStatus(true);
            int time = 100;
            // Bigger chapters get a longer wait before highlights are restored. For example a
            // content length of 60000 gives 500 ms, then another 500 ms before the annotation,
            // anchor or search step runs.
            if (bookContentlength > 100000)
                time = 700;
            else if (bookContentlength > 50000)
                time = 500;
            else if (bookContentlength > 30000)
                time = 400;
            else if (bookContentlength > 10000)
                time = 300;

            // JavascriptInterface methods run on the WebView's bridge thread, not the UI thread,
            // so every view change below goes through post().
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Highlights are restored before the annotation jump or the search, which run
                    // 500 ms later.
                    previousHighlights();
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(hit_annotaion) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(annotations_list.get(annotation_id).getAnnotation_type().equals("copytonote"))
                                            pushCopyToNoteDots();


                                        mWebview.loadUrl("javascript:goToAnnotaion('" + annotations_list.get(annotation_id).getAnnotation_id() + "')");
                                    }
                                });

                            }

                            // During a search the reader stays hidden. jumpToPageToPage reveals it
                            // once the script reports the target page.
                            if(!hit_search) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        mWebview.setVisibility(View.VISIBLE);
                                        reader_progress.setVisibility(View.GONE);
                                    }
                                });
                            }

                            if (searchChapterName!=null && searchHashId!=null) {

                                mWebview.post(new Runnable() {

                                    @Override
                                    public void run() {

                                        if (bookAnnotaionType!=null){

                                            if (bookAnnotaionType.equals("copytonote")){

                                                SQLiteDatabase db = sqLiteDatabase;
                                                Objects.requireNonNull(databaseHandler);

                                                String query = "SELECT * FROM toolbox WHERE toolbox_spanId = ? ";
                                                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(searchHashId)});

                                                if (cursor!=null && cursor.moveToFirst()) {
                                                    do {
                                                        int start_offset = Integer.parseInt(cursor.getString(4));
                                                        int end_offset = Integer.parseInt(cursor.getString(5));
                                                        mWebview.loadUrl("javascript:pushCopyToNoteDots('" + escapeJsString(String.valueOf(bookAnnotaionType)) + "', '" + escapeJsString(String.valueOf(searchHashId)) + "' ," + start_offset + "," + end_offset + ")");
                                                    } while (cursor.moveToNext());
                                                }
                                            }
                                        }

                                        mWebview.loadUrl("javascript:goToAnnotaion(" + searchHashId + ")");
                                        // Cleared so a later chapter load does not jump to the
                                        // same anchor again.
                                        searchHashId = null;
                                    }

                                });
                            }
                            if (hit_search) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        int search_with_solr = 0;
                                        if (searchQuery!=null && solrSnippets!=null) {
                                            custom_action_nav.setVisibility(View.GONE);
                                            custom_action_main.setVisibility(View.VISIBLE);
                                            search_with_solr = 1;
                                            // Apostrophes become '~' before escaping, so the
                                            // script receives '~' wherever the snippets had
                                            // apostrophes.
                                            solrSnippets = solrSnippets.replaceAll("'", "~");
                                            searchQuery = solr_search_query;
                                        }

                                        mWebview.loadUrl("javascript:doSearchInline('" + escapeJsString(String.valueOf(searchQuery)) + "', " + search_result_index_position + ", " + search_with_solr + ", '" + escapeJsString(String.valueOf(SearchActivity.search_with)) + "', '" + escapeJsString(String.valueOf(solrSnippets)) + "' , '"+ escapeJsString(String.valueOf(searchHashId)) +"')");
                                    }
                                });
                            }
                        }
                    }, 500);

                }
            }, time);


            //To load next or previous chapter using scroll
            if (openChapterWithpageNumber || loadLastPageOfPreviousChapter) {
                // Pages are zero-based, so a 12-page chapter opens on page 11.
                if (loadLastPageOfPreviousChapter)
                    currentChapterPageNumber = pageCount-1;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(mWebview.goToPage(currentChapterPageNumber))
                            updateBookInfo();

                    }
                }, 200);

                // Reset straight after scheduling, so the next chapter load starts at page 0
                // unless a flag is set again.
                openChapterWithpageNumber = false;
                loadLastPageOfPreviousChapter = false;
            } else
                updateBookInfo();
        }

        @JavascriptInterface
        public void jumpToPageToPage(String page) {
            // The script has reached the search or annotation target. Show the reader and clear
            // the pending-jump flags so later page reports do not repeat it.
            if(hit_search || hit_annotaion){

                mWebview.post(new Runnable() {
                    @Override
                    public void run() {

                        reader_progress.setVisibility(View.GONE);
                        mWebview.setVisibility(View.VISIBLE);
                    }
                });

                hit_search = false;
                hit_annotaion = false;
                searchResultgenerated = true;
            }


            if(page!=null){
                int pageno = Integer.parseInt(page);
                if(mWebview.goToPage(pageno))
                    updateBookInfo();
            }
        }

        @JavascriptInterface
        public void updateBookInformation() {
            updateBookInfo();
        }

        @JavascriptInterface
        public void loadNextChapter() {
            // Nothing is reloaded when the next reference is the chapter already shown.
            if(!nextSpineIdRef.equals(spineItem.getHref()))
            openChapter(nextSpineIdRef, 0);
        }

        @JavascriptInterface
        public void loadPreviousChapter() {
            if(!previousSpineIdRef.equals(spineItem.getHref())) {
                openChapter(previousSpineIdRef, 0);
                // Set after openChapter. It is read when the new chapter reports its page count in
                // setPageCount, which then moves to the last page.
                loadLastPageOfPreviousChapter = true;
            }
        }
    }

    /**
     * Returning true from these callbacks keeps the action mode open. Item clicks are consumed
     * without any other effect.
     */
    public static class CustomActionModeCallback implements ActionMode.Callback {

        String TAG = "CustomActionModeCallback";
        Context context = null;
        TextView longmenu_id = null;

        public CustomActionModeCallback(){
        }

        public CustomActionModeCallback(Context c){
            context = c;
        }



        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            Log.i("CAB", " IN onActionItemClicked");
            return true;
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            Log.i("CAB", " IN onCreateActionMode");

            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.main, menu);
            toolboxAction.equals("default");
            String action = toolboxAction;
            return true;
        }

        // Called when the user exits the action mode
        @SuppressLint("LongLogTag")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            Log.i("CAB", " IN onDestroyActionMode");
            // Clears the shared reference so a new action mode can be tracked.
            mActionMode = null;
        }


        @SuppressLint({"LongLogTag", "RestrictedApi"})
        @Override
        public boolean onPrepareActionMode(final ActionMode mode, Menu menu) {
            Log.i("CAB", " IN onPrepareActionMode");
            return true;
        }
    }

    public class performSearch extends AsyncTask<String, String, String> {
        Context context;

        public performSearch(Context context){
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            search_wait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String bookname = params[0].trim();
                if (searchIndex!=null)
                    searchResults = searchIndex.doSearch(bookname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {



            // The list adapter is replaced only when no in-page search is active. A null result
            // list skips both branches and only hides the spinner.
            if(searchResults!=null && searchResults.size()>0) {
                if (!web_search_active) {
                    searchListAdapter = new SearchListAdapter(context, searchResults);
                    resultlist.setAdapter(searchListAdapter);
                    search_status.setVisibility(View.GONE);
                }
            }

            search_wait.setVisibility(View.GONE);

            if(searchResults!=null && searchResults.size()==0 ) {
                resultlist.setAdapter(null);
                search_status.setVisibility(View.VISIBLE);
                search_status.setText("Search did not find any matches.");
            }

        }
    }

    private String rootUrl = "http://127.0.0.1:8080/";
    private ProgressBar book_index_progressBar;
    private ProgressBar i_book_progressBar;
    private TextView mPageInfo;
    private static ProgressBar search_wait;
    private String searchChapterName = null;
    private String searchHashId = null;
    private String bookAnnotaionType = null;
    private String solrSnippets = null;
    private String solr_search_query = null;
    private int currentChapterPageNumber = 0;


    private static ListView resultlist;
    private ProgressBar reader_progress;
    private static TextView search_status;
    private RelativeLayout custom_action_main ;
    private ImageView custom_action_nav;
    private static Menu menu;
    private static ActionMode mActionMode;

    private static int bookContentlength = 0;
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<>();

    /**
     * Builds the book-wide page map by loading spine items one after another in a second WebView.
     * Each report appends one PageMap per page of the current item. For example items of 3 and 5
     * pages give 8 entries and a seek bar max of 7.
     */
    private class EpubInterfaceBack {
        int pageCountOfBook = 0;

        @JavascriptInterface
        public void setPageCount(String page_count, String content_len) {
            final int pageCount = Integer.parseInt(page_count);
            pageCountOfBook += pageCount;

            // Only positive lengths are added to the running total.
            if(Integer.parseInt(content_len)>0)
                bookContentlength += Integer.parseInt(content_len);


            try {
                for (int i = 0; i < pageCount; i++)
                    pageMapArrayList.add(new PageMap(spineItemList.get(spineItemIndexBackwebView).getHref(), spineItemList.get(spineItemIndexBackwebView).getTitle(), i));


                // The index is advanced before the next item is opened, so the next report is
                // credited to that item.
                if(spineItemList.size()-1 > spineItemIndexBackwebView) {
                    spineItemIndexBackwebView++;
                    openChapterBack(spineItemList.get(spineItemIndexBackwebView).getHref());
                } else{

                    book_index_progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            book_index_progressBar.setVisibility(View.GONE);
                            if(i_book_progressBar!=null)
                            i_book_progressBar.setVisibility(View.GONE);
                        }
                    });

                    // Saved only after the last spine item has reported, so the stored map covers
                    // the whole book.
                    AppController.saveArrayToSharedPreferences(bookNameId, pageMapArrayList);
                    updateBookInfo();
                }

                titleProgress.post(new Runnable() {
                    @Override
                    public void run() {

                        titleProgress.setMax(pageMapArrayList.size()-1);
                        mPageInfo.setText(getString(R.string.page_x, pageCountOfBook));
                    }
                });



            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class EpubWebViewClientBack extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The injected script is what calls setPageCount on this interface for each loaded
            // item.
            injectScriptFile(view, "webview_javascript.js");

        }
    }

    private int spineItemIndexBackwebView = 0;
    private SQLiteDatabase sqLiteDatabase;

    private SeekBar titleProgress;

    public final class EpubWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                String[] _spine = url.split("8080/");
                if (_spine.length > 0)
                    _spine = _spine[1].split(".xhtml");

                if (_spine.length > 0) {
                    String _spineName = "x" + _spine[0];
                    injectScriptFile(view, "webview_javascript.js");
                    // Day is the default look, so no theme call is made for it.
                    if (!profileTheme.equals("day"))
                        themeProfile(profileTheme);

                    if(mPackage.getSpineItem(_spineName)!=null)
                        spineItem = mPackage.getSpineItem(_spineName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even when URL parsing failed above.
            mWebview.loadUrl("javascript:checkHashURL()");

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);


            if(spineItem!=null) {
                String url = rootUrl+spineItem.getHref();

                // Only a 404 on the current chapter's own document raises the dialog. Errors on
                // images, styles or other chapters are ignored.
                if (request.getUrl().toString().equals(url) && errorResponse.getStatusCode() == 404) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);

                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle(Html.fromHtml("<font color='red'>Sample </font><font color='gray'>App</font>"));

                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.internal_error));

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                int time = 100;
                                Intent mStartActivity = new Intent(context, SplashScreenActivity.class);
                                int mPendingIntentId = 123456;
                                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the
                                // same request code.
                                PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                // Relaunches SplashScreenActivity 100 ms from now, then ends the
                                // process, so the app restarts from the splash screen.
                                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + time, mPendingIntent);
                                System.exit(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    builder.show();
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Links outside the local server open in an external app through ACTION_VIEW.
            if (!request.getUrl().toString().contains(rootUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                return true;
            }

            String[] urls = request.getUrl().toString().split(rootUrl);
            openChapter(urls[1], 0);
            return true;
        }
    }
}
