/*
 * Shows the books of one subscription, named by the subscription_book_id extra, which may be a
 * parent:child pair. onCreate splits that id and loads the stored books through
 * getSubscriptionBooks. It calls pullSubscriptionBooks when none are stored and the network is up,
 * and swipe-to-refresh calls the same pull. The pull posts encrypted parameters with Volley,
 * writes each returned book into DatabaseHandler, marks stored books the server no longer lists,
 * then reloads with the apiSync action. Public statics and LibraryActivity's static flags link
 * this screen to others, and active limits fragment swaps to the time between onCreate or onResume
 * and onStop.
 */
package com.selvara.sdk.android.launcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.SubscriptionLibraryFragment;
import com.selvara.sdk.android.launcher.fragment.SubscriptionLibraryFragmentVerticalList;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.BookSynkList;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.utility.BookMethods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionActivity extends FragmentActivity {
    /**
     * While true, getSubscriptionBooks returns at once and the shown list is left as it is.
     */
    public static Boolean isScrolling = false;
    public static String searchText = null;
    private static String TAG = SubscriptionActivity.class.getSimpleName();
    /**
     * active is true from onCreate or onResume until onStop or onDestroy, and getSubscriptionBooks
     * only swaps the fragment while it is true. JournalVolumesFlag is set true in onCreate for any
     * id without 55556758 and is never reset in this class.
     */
    public static boolean active, JournalVolumesFlag = false;
    /**
     * Static so the delayed Runnables can submit a query on it. It is looked up in onCreate after
     * the first Runnable is posted; that Runnable runs only after onCreate returns, so the view is
     * set by then.
     */
    public static SearchView practicalLawyer_search;
    /**
     * Text submitted to the search view on the notification route; onCreate may append the child
     * id's digits to it.
     */
    public static String subscription_book_searchkeyword = null;
    public static boolean ProgressMagzineBook = false;
    public CustomSwipeToRefresh mSwipeRefreshLayout;
    private Context context;
    private DatabaseHandler databaseHandler;
    private String subscription_book_id = null;
    private String subscription_book_name, subscription_book_part;
    private String subs_product_id = "0";
    /**
     * Books currently stored for this subscription, reassigned on each getSubscriptionBooks call.
     * Whether it is empty decides if the pull shows and hides a progress dialog.
     */
    private ArrayList<BookDetail> ebooks = new ArrayList<>();
    public static boolean subscriptionActivityOpen = false;
    private ImageButton back_button;
    /**
     * Halves of a parent:child id, set only when the id contains a colon; for a plain id both stay
     * null.
     */
    public String subscription_ParentID = null;
    public String subscription_ChildID = null;

    TextView titleTxtView;

    /**
     * Perform library data refresh
     **/
    private void getSubscriptionBooks(String reload) {
        // Reads the stored books for this subscription and, if any exist and the screen is active,
        // shows them in a new fragment. The reload value reaches the fragment as its action
        // argument: empty on first load, apiSync after a server sync. search is always false. With
        // no stored books nothing is replaced, so the old fragment stays.
        try {
            if (isScrolling) {
                return;
            }
            // After an earlier call, AppController.library_subs_items refers to this same list, so
            // this clear also empties it.
            ebooks.clear();
            // A composite id reads by its parent: for example, 100:2 and a plain 100 both read
            // group 100.
            ebooks = subscription_book_id.contains(":") ? databaseHandler.getGroupBooks(subscription_ParentID, "", 0) : databaseHandler.getGroupBooks(subscription_book_id, "", 0);

            if (active) {
                if (!ebooks.isEmpty()) {
                    Fragment ebookLibrary;
                    Bundle arguments = new Bundle();
                    reload = (reload == null) ? "" : reload;
                    arguments.putString("action", reload);
                    arguments.putString("search", "false");
                    //Clearing books arraylist
                    AppController.library_subs_items.clear();
                    // The static list now refers to ebooks itself, not to a copy.
                    AppController.library_subs_items = ebooks;

                    // The view-type preference picks between the two fragment classes; both get
                    // the same arguments.
                    if (AppController.getLibraryViewType()) {
                        ebookLibrary = new SubscriptionLibraryFragment();
                    } else {
                        ebookLibrary = new SubscriptionLibraryFragmentVerticalList();
                    }
                    ebookLibrary.setArguments(arguments);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // A fragment not yet added has a null tag, so the replace is made without a
                    // tag.
                    ft.replace(R.id.pllibrary_frameLayout, ebookLibrary, ebookLibrary.getTag());
                    ft.commit();
                }
            }
        } catch (Exception e) {
            // Database or fragment errors are only printed; the screen keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared on Back; onCreate is the only place that sets it true. The back animation then
        // replaces the default transition.
        subscriptionActivityOpen = false;
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        subscriptionActivityOpen = true;
        context = this;
        active = true;
        AppController.setTopBar(this);
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Set on every open of this screen, whatever route led here.
            LibraryActivity.notificationItemClick = true;

            if (bundle != null) {
                subscription_book_id = bundle.getString("subscription_book_id");
                databaseHandler = DatabaseHandler.getInstance(context);
                // Any id without 55556758 sets the flag. The same literal later decides whether
                // the title is looked up by parent and whether the notification keyword gets the
                // child digits.
                if (!(subscription_book_id.contains("55556758"))) {
                    JournalVolumesFlag = true;
                }
                if (subscription_book_id.contains(":")) {
                    // For an id such as 100:2 the parent is 100 and the child is 2; only the first
                    // two colon-separated parts are kept.
                    subscription_ParentID = subscription_book_id.split(":")[0];
                    subscription_ChildID = subscription_book_id.split(":")[1];
                }
                databaseHandler = DatabaseHandler.getInstance(context);
                // Loads the stored books first, so ebooks is filled before the emptiness check
                // below decides whether to call the server.
                getSubscriptionBooks("");
                // Checking books availability from api
                if (subscription_book_id != null && AppController.isNetworkAvailable(context)) {
                    if (ebooks.isEmpty()) {
                        pullSubscriptionBooks();
                    }
                }
                // The title is looked up by the trimmed parent only when the id holds both
                // 55556758 and a colon; every other id, composite or not, is looked up whole.
                Ebook book = subscription_book_id.contains("55556758") && subscription_book_id.contains(":") ? databaseHandler.getBookDetailByProductId(subscription_ParentID.trim()) : databaseHandler.getBookDetailByProductId(subscription_book_id);
                subscription_book_searchkeyword = book.getTitle();
                if ((LibraryActivity.flagToCheckNotificationPart) && (subscription_ParentID != null) && (subscription_ParentID.trim().equals("55556758"))) {
                    // Appends the child id split after its fourth character: a six-character child
                    // 123456 gives title 1234 56, and a five-character 12345 gives title 1234 5.
                    if (subscription_ChildID.length() == 6) {
                        subscription_book_searchkeyword = book.getTitle() + " " + subscription_ChildID.substring(0, 4) + " " + subscription_ChildID.substring(4, 6);
                    } else {
                        subscription_book_searchkeyword = book.getTitle() + " " + subscription_ChildID.substring(0, 4) + " " + subscription_ChildID.substring(4, 5);
                    }
                }

                // The display name comes from the stored book's image file name; a
                // subscription_book_name extra, when present, replaces it.
                subscription_book_name = BookMethods.fileNameSplitter(book.get_book_image_filename(), book.get_book_category(), book.get_subs_pro_id(), "subscriptionBook", book.get_author_name(), null).getBookName();
                subscription_book_part = bundle.getString("subscription_book_part_name");
                if (bundle.containsKey("subscription_book_name")) {
                    subscription_book_name = bundle.getString("subscription_book_name");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "DEBUG onCreate:flagToCheckNotificationPart== " + LibraryActivity.flagToCheckNotificationPart);
        // On the notification route a loading dialog is shown. Four seconds later the keyword is
        // submitted to the search view and three static flags are set.
        if (LibraryActivity.flagToCheckNotificationPart) {
            Log.d(TAG, "DEBUG BEFORE flagToCheckNotificationPart== ");
            AppController.setProgressDialog(context, true, "Loading...");
            Log.d(TAG, "DEBUG AFTER flagToCheckNotificationPart== ");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passing true submits the query instead of only filling the field.
                    practicalLawyer_search.setQuery(subscription_book_searchkeyword, true);
                    LibraryActivity.notification_pdf_parentOpen = true;
                    LibraryActivity.notification_download_sync = true;
                    ProgressMagzineBook = true;
                }
            }, 4000);
        }
        //default title
        titleTxtView = (TextView) findViewById(R.id.actiontitle);
        titleTxtView.setText(subscription_book_name);
        practicalLawyer_search = (SearchView) findViewById(R.id.practicalLawyer_search);
        back_button = (ImageButton) findViewById(R.id.back_button);
        //going to previous
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppController.hideKeyboard(context, back_button);
                    // Blocks the main thread for 250 ms between hiding the keyboard and leaving;
                    // an interruption is only logged and Back still runs.
                    Thread.sleep(250);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                onBackPressed();
            }
        });
        mSwipeRefreshLayout = (CustomSwipeToRefresh) findViewById(R.id.librayRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(true);
                        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.colorPrimary, R.color.baseline_yellow);
                        // Offline, the spinner stops at once. Online, it keeps spinning until a
                        // response or error listener in pullSubscriptionBooks stops it.
                        if (AppController.isNetworkAvailable(context)) {
                            pullSubscriptionBooks();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on return, so later reloads can replace the fragment.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because active goes false here, a sync that finishes while the screen is hidden still
        // updates the database but does not replace the fragment.
        active = false;
    }

    /**
     * Perform Customer books data refresh through api
     **/

    public void pullSubscriptionBooks() {
        // Clears the cache, then posts a sync request handled in the Volley listeners below. A
        // progress dialog is shown only when no books are stored, and each listener dismisses it
        // under the same check.
        AppController.deleteCache(context);
        if (ebooks.isEmpty()) {
            AppController.setProgressDialogCancelable(context, true, "Please wait...");
        }
        final StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.bookstore.example/webservices/v21/webservices.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A reply must contain an opening brace to be parsed; empty or brace-free replies
                // go to the else branch below.
                if (response != null && response.length() > 0 && response.contains("{")) {

                    final List<BookSynkList> books = new ArrayList<>();

                    try {
                        if (ebooks.isEmpty()) {
                            AppController.setProgressDialog(context, false, "Please wait...");
                        }
                        // Keeps the text from the first { to the last } inclusive, dropping
                        // anything around the JSON; for example, notice{"success":"x"} becomes
                        // {"success":"x"}. With no closing brace the end index is 0, so either
                        // substring or the JSON parse throws and the outer catch handles it.
                        String subResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        JSONObject jObj = new JSONObject(subResponse);
                        // Fields arrive encrypted, so success is decrypted before it is compared.
                        // 1 syncs the books, 403 logs the customer out, 404 unregisters the
                        // device, and any other value is only logged.
                        String success = AppController.decryptkey(jObj.getString("success"));

                        Log.e(TAG, "webservice response: " + AppController.decryptkey(jObj.getString("message")));

                        if (success.equals("1")) {
                            JSONArray customers_books_array = jObj.getJSONArray("customerbooks");
                            books.addAll(AppController.jsonTobookList(customers_books_array));
                            Log.v(TAG, "customers_books_array : " + books.size());

                            try {
                                List<String> getDatabaseBooks = new ArrayList<>();
                                // One image folder per subscription id under the app storage;
                                // mkdir makes only the last level, and its result is not checked.
                                File folder = new File(AppController.APP_STORAGE, "/images/" + subscription_book_id + "/");

                                if (!folder.isDirectory()) {
                                    folder.mkdir();
                                }
                                // Starts as the file names of every stored book; each name the
                                // server returns is removed below, so what remains are stored
                                // books missing from the reply.
                                for (BookDetail im_counter : ebooks) {
                                    getDatabaseBooks.add(im_counter.getCompleteFileName());
                                }
                                for (int n = 0; n < books.size(); n++) {
                                    String BOOK_NAME = AppController.decryptkey(books.get(n).get_book_name());
                                    String BOOK_CATEGORY = AppController.decryptkey(books.get(n).get_book_category());
                                    String SUBS_PRODUCT_ID = AppController.decryptkey(books.get(n).get_subs_product_id());
                                    String product_id = AppController.decryptkey(books.get(n).get_product_id());
                                    String sch_keywords = AppController.decryptkey(books.get(n).get_sch_keywords());
                                    String products_author = AppController.decryptkey(books.get(n).get_products_author());
                                    String book_version = AppController.decryptkey(books.get(n).get_book_version());
                                    String book_add_date = AppController.decryptkey(books.get(n).get_date());
                                    String group_id = AppController.decryptkey(books.get(n).get_group_id());
                                    String Epub_Status_Change_Date = AppController.decryptkey(books.get(n).getEpub_status_change_date());
                                    String Tpl_statusl = AppController.decryptkey(books.get(n).getTpl_statusl());

                                    // A missing category falls back to the subscription's display
                                    // name.
                                    BOOK_CATEGORY = BOOK_CATEGORY == null ? subscription_book_name : BOOK_CATEGORY;

                                    Ebook eBook = databaseHandler.getBookDetail(BOOK_NAME);
                                    // Matches getCompleteFileName against the decrypted name, so a
                                    // stored book counts as returned only when the two strings are
                                    // exactly equal.
                                    getDatabaseBooks.remove(BOOK_NAME);
                                    BookDetail b = BookMethods.fileNameSplitter(BOOK_NAME, BOOK_CATEGORY, SUBS_PRODUCT_ID, "subscriptionBook", products_author, null);
                                    // getBookDetail yields an Ebook with a null title when the
                                    // name is not stored, which selects the insert; otherwise the
                                    // same values update the existing row.
                                    if (eBook.getTitle() == null) {
                                        databaseHandler.addeBook(new Ebook(b.getBookName(), BOOK_NAME, BOOK_CATEGORY, 0, 0, "", 0, "day", 0, book_version, 1, SUBS_PRODUCT_ID, sch_keywords, product_id, products_author, book_add_date, group_id, Epub_Status_Change_Date, product_id, Tpl_statusl));
                                    } else {
                                        databaseHandler.updateeBook(new Ebook(b.getBookName(), BOOK_NAME, BOOK_CATEGORY, 0, 0, "", 0, "day", 0, book_version, 1, SUBS_PRODUCT_ID, sch_keywords, product_id, products_author, book_add_date, group_id, Epub_Status_Change_Date, product_id, Tpl_statusl));

                                    }
                                }

                                //mark books no longer returned by the api as removed
                                for (String r_book : getDatabaseBooks) {
                                    // For example, with A, B and C stored and only A and C
                                    // returned, B alone is given status 0.
                                    databaseHandler.updateBookStatus(new Ebook(r_book, 0));
                                }

                                // Reloads from the database with apiSync so the fragment shows the
                                // synced rows; the inner catch does the same, so a partial sync
                                // still refreshes the list.
                                getSubscriptionBooks("apiSync");
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getSubscriptionBooks("apiSync");
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        } else {
                            Log.e(TAG, "webservice response: " + AppController.decryptkey(jObj.getString("message")));
                            // Unregister Device from server notification
                            if (success.equals("403")) {
                                AppController.logoutCustomerSession(context, getString(R.string.unregisterUser_by_server));
                            } else if (success.equals("404")) {
                                AppController.unRegisterDevice(context);
                            }
                        }
                        // Runs after any parsed reply, success or not, and looks the book up by
                        // the whole id, parent:child included.
                        final Ebook book_detail = databaseHandler.getBookDetailByProductId(subscription_book_id);
                        // Only notification opens whose id lacks 55556758 take this route: the
                        // title bar is changed and the search is submitted two seconds later.
                        if (((!subscription_book_id.contains("55556758")) && (LibraryActivity.flagToCheckNotificationPart))) {
                            subscription_book_searchkeyword = book_detail.getTitle();
                            titleTxtView.setText(subscription_book_searchkeyword);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    practicalLawyer_search.setQuery(subscription_book_searchkeyword, true);
                                    LibraryActivity.notification_pdf_parentOpen = true;
                                }
                            }, 2000);
                        }

                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                        // JSON errors and errors from cutting the text reach here. Other failures
                        // in the sync are caught by the inner catch.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {
                    // Empty or non-JSON reply: the dialog and spinner are ended and the database
                    // is left as it was.
                    if (ebooks.isEmpty()) {
                        AppController.setProgressDialog(context, false, "Please wait...");
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only end the loading indicators; stored data and the
                // shown list are unchanged.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                if (ebooks.isEmpty()) {
                    AppController.setProgressDialog(context, false, "Please wait...");
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }) {
            /**
             * Request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                // Every value is encrypted with AppController.encryptkey. The credentials and
                // device id come from LibraryActivity statics, and a composite id sends its parent
                // as subscription_id.
                Map<String, String> params = new HashMap<>();
                params.put("action", AppController.encryptkey("subbookImagedownload"));
                params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                params.put("customers_password", AppController.encryptkey(LibraryActivity.customer_password));
                params.put("subscription_id", AppController.encryptkey(subscription_book_id.contains(":") ? subscription_ParentID : subscription_book_id));
                params.put("deviceid", AppController.encryptkey(LibraryActivity.customer_device_id));

                //  Log Request (password masked)
                for (String key : params.keySet()) {
                    // Each value is decrypted back for the log, except the password, which prints
                    // as ****.
                    System.out.println("DEBUG Param Data ::::sub" + key + "=" + ("customers_password".equals(key) ? "****" : AppController.decryptkey(params.get(key))));
                }

                return params;
            }

        };

        // Adding request to request queue
        VolleyController.getInstance(context).getRequestQueue().add(strReq);
    }
}
