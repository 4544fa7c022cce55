package com.selvara.sdk.android.launcher.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.adapter.TableOfContentListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.AdvanceSearchChaptersModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ContainerHolder;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.Container;
import org.readium.sdk.android.EPub3;
import org.readium.sdk.android.SpineItem;

public class WebViewActivity extends AppCompatActivity {
    private static String TAG = "WebViewActivity";
    private static int bookContentlength = 0;
    private static ListView resultlist;
    static Context context;
    static String bookImageFileName;
    static String toolboxAction = "highlight";
    static DatabaseHandler databaseHandler;
    private static String colorOfSelection = "Orange";
    public static int noteId;
    private static String bookNameId;
    public static HorizontalWebView mWebview;
    public static org.readium.sdk.android.Package mPackage;
    public static SpineItem spineItem;
    int length;
    private ProgressBar reader_progress;
    private ImageView cover_image_main;
    private HorizontalWebView mWebviewBack;
    private ProgressBar book_index_progressBar;
    private Container mContainer;
    private EpubServer mServer;
    private SeekBar titleProgress;
    private SeekBar seekFontBar;
    private SeekBar seekBrightnessBar;
    private TextView book_title;
    private TableOfContentListAdapter tocListAdapter;
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<PageMap>();
    public List<SpineItem> spineItemList;
    private String profileTheme;
    private FileInputStream searchfileInputStream = null;
    private String rootUrl = "http://127.0.0.1:8080/";
    private String bookName = "";
    private String product_id = null;
    private String searchChapterName = null;
    private String hashId = "";
    private String solrSnippets = null;
    private int pageNumberOfBook = 0;
    private int currentChapterPageNumber = 0;
    private int spineItemIndexBackwebView = 0;
    private int font_size = 10;
    private int book_font_position = 5;
    /* Code Block Start Search Book Option*/
    private int searchCurrentPage;
    private int searchNumFound;
    public boolean web_search_active;
    private static List<SearchResult> searchResults = new ArrayList<>();
    private static ProgressBar search_wait;
    private static TextView search_status;
    public static SearchListAdapter searchListAdapter = null;
    private List<AdvanceSearchModel> searchModelsData;
/* Code Block End Search Book Option*/

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewBack() {
        if (mWebviewBack != null) {
            AppController.removeKeyFromSharedPreferences(bookNameId);
            if (pageMapArrayList != null) {
                pageMapArrayList.clear();
            }
            mWebviewBack.getSettings().setJavaScriptEnabled(true);
            mWebviewBack.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mWebviewBack.getSettings().setDefaultFontSize(font_size);
            mWebviewBack.addJavascriptInterface(new EpubInterfaceBack(), "EpubInterface");
            mWebviewBack.setWebViewClient(new EpubWebViewClientBack());
            spineItemIndexBackwebView = 0;
            if (spineItemList != null) {
                openChapterBack(spineItemList.get(spineItemIndexBackwebView).getHref());
            }
            book_index_progressBar.setVisibility(View.VISIBLE);
        }
    }

    public class EpubWebViewClientBack extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            injectScriptFile(view, "webview_javascript.js");
        }
    }

    private void injectCSS(WebView view, String fileAssetPath) {
        try {
            InputStream inputStream = getAssets().open(fileAssetPath);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            view.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // Tell the browser to BASE64-decode the string into the style
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void injectScriptFile(WebView view, String fileAssetPath) {
        InputStream input;
        try {
            input = getAssets().open(fileAssetPath);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();

            // String-ify the script byte-array using BASE64 encoding !!!
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            view.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // Tell the browser to BASE64-decode the string into your script !!!
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script)" +
                    "})()");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*Code Block Start For Search Book*/
    private void liveSearch(final String search_key_word) {
        resultlist.setAdapter(null);
        search_wait.setVisibility(View.VISIBLE);
        search_status.setVisibility(View.GONE);

        String url = "https://webstore.example/webservices/v21/readersearch.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.length() > 10 && response.trim().contains("{")) {
                        int start = response.indexOf("{");
                        int end = response.lastIndexOf("}");
                        String jsonStr = response.substring(start, end + 1);
                        JSONObject jObj = new JSONObject(jsonStr);
                        String responseCode = jObj.getString("responseCode");
                        if (web_search_active) {
                            if (responseCode.equals("1") || searchCurrentPage > 0) {
                                if (!jObj.isNull("numFound")) {
                                    searchNumFound = Integer.parseInt(jObj.getString("numFound"));
                                }
                                if (searchResults != null && searchResults.size() > 0) {
                                    searchListAdapter = new SearchListAdapter(context, searchResults);
                                    resultlist.setAdapter(searchListAdapter);
                                    search_status.setVisibility(View.GONE);
                                }
                            }
                        }
                        search_wait.setVisibility(View.GONE);

                        if (searchResults != null && searchResults.size() == 0 || responseCode.equals("0")) {
                            resultlist.setAdapter(null);
                            search_status.setVisibility(View.VISIBLE);
                            search_status.setText("Search did not find any matches.");
                        }
                    } else {
                        Toast.makeText(context, R.string.webservice_token_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", AppController.getToken_2(context));
                params.put("action", "searchinbook");
                params.put("devicetype", "android");
                params.put("devicesize", AppController.getSizeName(context));
                params.put("search_key_word", search_key_word);
                params.put("customers_id", LibraryActivity.customer_id);
                params.put("pageNumber", Integer.toString(searchCurrentPage));
                params.put("proximityValue", "10");
                params.put("epubname", bookImageFileName);

                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed = null;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers)).trim();

                    if ((parsed != null) && (!parsed.contains("HTML")) && (!parsed.equals("")) && parsed.length() > 10) {
                        parsed = AppController.decryptData(parsed);
                    }

                    if ((parsed != null) && (parsed.length() > 0)) {
                        if (parsed.contains("{")) {
                            try {
                                int start = parsed.indexOf("{");
                                int end = parsed.lastIndexOf("}");

                                String jsonStr = parsed.substring(start, end + 1);

                                JSONObject jsonObject = new JSONObject(jsonStr);
                                String resultCode = jsonObject.getString("responseCode");
                                String message = jsonObject.getString("message");

                                Log.e(TAG, "webservice response: " + message);

                                if (resultCode.equals("1")) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<AdvanceSearchModel>>() {
                                    }.getType();
                                    if (searchCurrentPage == 0) {
                                        searchModelsData.clear();
                                    }
                                    searchResults.clear();
                                    if (!jsonObject.isNull("searchlist")) {
                                        String searchList = jsonObject.getString("searchlist");
                                        List<AdvanceSearchModel> advanceSearchModels = gson.fromJson(searchList, type);

                                        if (searchModelsData != null && advanceSearchModels != null) {
                                            if (searchCurrentPage == 0) {
                                                searchModelsData.add(new AdvanceSearchModel("book_list", "Books", "book_list"));
                                            }

                                            searchModelsData.addAll(advanceSearchModels);
                                        }

                                        for (AdvanceSearchModel advanceSearchModel : searchModelsData) {
                                            List<AdvanceSearchChaptersModel> chaptersModels = advanceSearchModel.get_chapters();
                                            if (chaptersModels != null) {
                                                for (AdvanceSearchChaptersModel advanceSearchChaptersModel : chaptersModels) {
                                                    searchResults.add(new SearchResult(1, search_key_word,
                                                            advanceSearchChaptersModel.get_serach_text(), advanceSearchChaptersModel.get_chapter_id(),
                                                            advanceSearchModel.get_bookName(), 999, false));
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Adding request to request queue
        VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
    }
    /*Code Block End For Search Book*/

    private void loadBookDetail() {
        try {
            Ebook bookDetail = databaseHandler.getBookDetail(bookImageFileName);
            bookName = bookDetail.getTitle();

            if (WebViewActivity.mPackage.getCoverManifestItem() != null && solrSnippets == null) {
                Glide.with(context)
                        .load(rootUrl + WebViewActivity.mPackage
                                .getCoverManifestItem().getHref())
                        .placeholder(R.drawable.book_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(cover_image_main);
            }
            cover_image_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cover_image_main.getVisibility() == View.VISIBLE) {
                        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                                context, R.anim.activity_out);

                        cover_image_main.startAnimation(hyperspaceJumpAnimation);
                        cover_image_main.setVisibility(View.GONE);
                    }
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cover_image_main.getVisibility() == View.VISIBLE) {
                        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                                context, R.anim.activity_out);

                        cover_image_main.startAnimation(hyperspaceJumpAnimation);
                        cover_image_main.setVisibility(View.GONE);
                    }
                }
            }, 1000);

            if (AppController.sharedPreferencesisExist("profileTheme")) {
                profileTheme = AppController.getStringToSharedPreferences("profileTheme");
            } else {
                profileTheme = bookDetail.getTheme();
            }

            bookContentlength = bookDetail.get_booklength();
            currentChapterPageNumber = bookDetail.getlastPage();
            product_id = bookDetail.get_product_id();

            if (bookDetail.getfont() != 0) {
                book_font_position = bookDetail.getfont();
            }
            if (searchChapterName != null) {
                spineItem = WebViewActivity.mPackage.getSpineItem(searchChapterName);
                if (spineItem == null) {
                    int spindIndex = Integer.parseInt(searchChapterName) - 1;
                    if (spindIndex < 0 || spindIndex >= mPackage.getSpineItems().size()) {
                        spindIndex = 0;
                    }

                    spineItem = mPackage.getSpineItem(mPackage.getSpineItems().get(spindIndex).getHref());
                    searchChapterName = spineItem.getHref();
                }
            } else {
                if (bookDetail.getlastChapter() != null) {
                    spineItem = WebViewActivity.mPackage.getSpineItem(bookDetail.getlastChapter());
                }
            }
            if (spineItem == null) {
                spineItem = WebViewActivity.mPackage.getSpineItem(mPackage.getSpineItems().get(3).getHref());
            }

            String sizeName = AppController.getSizeName(context);
            font_size = AppController.getFontSize(book_font_position, sizeName);

            initWebView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spineItem != null && spineItem.getHref() != null) {
                        openChapter(spineItem.getHref(), currentChapterPageNumber);
                    }
                }
            }, 300);
            noteId = 0;
            if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
                noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            }

            if (AppController.sharedPreferencesisExist("toolboxAction")) {
                toolboxAction = AppController.getStringToSharedPreferences("toolboxAction");
                colorOfSelection = AppController.getStringToSharedPreferences("colorOfSelection");
            } else {
                toolboxAction = "highlight";
            }

            book_title.setText(bookName);

            if (AppController.sharedPreferencesisExist(bookNameId)) {
                pageMapArrayList = AppController.getArrayFromSharedPreferences(bookNameId);

                if (pageMapArrayList.size() > 0) {
                    titleProgress.setMax(pageMapArrayList.size() - 1);
                    titleProgress.setProgress(pageNumberOfBook);
                }
            }

            seekFontBar.setMax(10);
            seekFontBar.setProgress(book_font_position);

            seekBrightnessBar.setMax(100);

            int currentBrightness = 50;
            seekBrightnessBar.setProgress(currentBrightness);

            tableOfContents();
            toolClose();
            updateDrawer();

            /*Code Block Start For Search Book*/
            prepareIndex();
/*Code Block End For Search Book*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean openBook(String fileName) {
        try {
            clearActivityTask();
            Log.d(TAG, "DEBUG openBook called: ");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppController.syncLastNote(context);
                }
            }, 500);

            // Retrieve book detail
            BookDetail bookDetail = AppController.bookDetailHashMap.get(fileName);

            bookImageFileName = fileName;
            bookNameId = fileName.split("\\.")[0];

            if (bookDetail == null) {
                return true;
            }
            cover_image_main.setVisibility(View.VISIBLE);

            boolean isSubscriptionVal = databaseHandler.checkBookSubscriptionExpiry(bookDetail.getBookSubscriptionId());
            if (isSubscriptionVal) {
                AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                return false;
            }

            //sync customer data
            AppController.syncCustomerData(context, false, bookDetail.getCompleteFileName(), false);

            boolean isDeCryption = AppController.deCryptBook(context, bookDetail.getBookFileName(), bookDetail.getBookId(), bookDetail.getViewType());

            if (!isDeCryption) {
                Log.e(TAG, "DeCryption issue");
                File file = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                file.delete();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                builder.setIcon(R.drawable.ic_launcher);
                builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader</font>"));
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.book_decrypt_error));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onBackPressed();
                    }
                });
                builder.show();

                return false;
            }

            File file = new File(AppController.APP_STORAGE, "tmp" + bookDetail.getBookFileName());

            if (file.exists()) {
                try {
                    //save file input stream to access file content using function
                    searchfileInputStream = new FileInputStream(file.getAbsolutePath());

                    // Extract archive
                    Container container = EPub3.openBook(file.getAbsolutePath());
                    EPub3.setSdkErrorHandler(null);

                    if (container != null) {
                        if (new File(file.getAbsolutePath()).delete()) {
                            Log.d(TAG, "Temp Book Deleted done");
                        } else {
                            Log.d(TAG, "Temp Book Deletion issue");
                        }
                        ContainerHolder.getInstance().put(container.getNativePtr(), container);
                        mContainer = ContainerHolder.getInstance().get(container.getNativePtr());
                        if (mContainer == null) {
                            finish();
                        } else {
                            mPackage = mContainer.getDefaultPackage();

                            mPackage.setRootUrls(rootUrl, null);
                            mServer = new EpubServer("127.0.0.1", 8080, mPackage, false);
                            mServer.startServer();

                            spineItemList = mPackage.getSpineItems();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    new File(file.getAbsolutePath()).delete();
                    loadBookDetail();
                }

                BookMethods.bookOpenRequest = false;

                /////// Book open activity
                UserBookActivities bookActivity = new UserBookActivities(bookDetail.getCompleteFileName(), "Open", "1");
                AppController.setUserBookActivity(context, bookActivity);

                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void openChapterBack(String path) {
        try {
            final String url = rootUrl + path;
            mWebviewBack.post(new Runnable() {
                public void run() {
                    mWebviewBack.loadUrl(url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
