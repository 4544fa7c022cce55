/*
 * Runs the library screen. It builds a right-hand drawer holding home, category, sort and
 * collection lists plus a notification panel, filters the locally stored book list, and swaps a
 * grid or list fragment into the library frame to show the result. Syncing uses Volley POST
 * requests: pullCustomerRecords reconciles the server's book list into the local database, then
 * queues the edition and collection fetches. Notification taps and incoming intents carry a
 * book_data string that handleIntentBookData parses into a product id, chapter and offsets, and
 * then opens, downloads or retries that book. Much of the state is held in static fields and
 * shared-preference keys (library_display_category, library_collection_id, library_sort_order)
 * that select what is shown. updateLibrary is the one path that redraws, and it does nothing
 * unless active is true and isScrolling is false.
 */
package com.selvara.sdk.android.launcher.activity;

import android.Manifest;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.BookCollectionAdapter;
import com.selvara.sdk.android.launcher.adapter.BooktAdapter;
import com.selvara.sdk.android.launcher.adapter.CustomListViewAdapter;
import com.selvara.sdk.android.launcher.adapter.DrawerListAdapter;
import com.selvara.sdk.android.launcher.adapter.DrawerListAdapterHome;
import com.selvara.sdk.android.launcher.adapter.NotificationListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.LibraryFragment;
import com.selvara.sdk.android.launcher.fragment.LibraryFragmentVerticalList;
import com.selvara.sdk.android.launcher.fragment.NetworkChangeReceiver;
import com.selvara.sdk.android.launcher.fragment.NoCollectionFragment;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.BookCollectionModelList;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.BookSynkList;
import com.selvara.sdk.android.launcher.model.CustomSwipeToRefresh;
import com.selvara.sdk.android.launcher.model.Customer;
import com.selvara.sdk.android.launcher.model.DrawerItemHomeList;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.Notification;
import com.selvara.sdk.android.launcher.model.Old_Edition;
import com.selvara.sdk.android.launcher.model.RowItem;
import com.selvara.sdk.android.launcher.model.Subscriptions;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;
import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;
import com.selvara.sdk.android.launcher.spotlight.utils.SpotlightSequence;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import r2.ebc.lib.reader.EpubReaderFragment;

import ru.nikartm.support.ImageBadgeView;

@SuppressLint("RestrictedApi")

public class LibraryActivity extends AppCompatActivity {
    /**
     * Used as the log tag and also as the tag on every Volley request queued here, so all of this
     * activity's requests share one tag in the VolleyController queue.
     */
    private static String TAG = "LibrarayActivity";
    /**
     * onCreate and onResume set this true, and onStop and onDestroy set it false. updateLibrary
     * returns at once while it is false, and loadCurrentViewType commits a fragment only while it
     * is true, so no fragment transactions run while the activity is stopped.
     */
    public static boolean active;
    public BookDetail bookDetailDatadata;
    public CustomSwipeToRefresh mSwipeRefreshLayout;
    public FrameLayout mainFrameLayout;
    public static DrawerLayout drawerLayout;
    /**
     * getCustomerInfo fills these from the customer table, and the request parameter builders read
     * them. They are static, so they keep values from an earlier instance in the same process;
     * onCreate sends the user to MainActivity when customer_id is still null after loading.
     */
    public static String customer_id, customer_email_address, customer_name, customer_device_id, customer_password, customer_device_name, cutomer_last_login;
    private static BooktAdapter adapter;
    public Old_Edition oldEdition;
    private static ArrayList<BookCollectionModel> bookCollectionModelArrayList = new ArrayList<>();
    public static int draggedItemIndex;
    private LinearLayout collectionAddItem;
    /**
     * handleIntent sets this true for a login hand-off. onResume calls pullCustomerRecords only
     * while it is false, and a swipe refresh sets it back to false.
     */
    public static Boolean loginSuccess = false;
    /**
     * While true, the download filter radio group puts back its previous choice and refuses the
     * change. The notification book paths in handleIntentBookData set it.
     */
    public static boolean notification_download_sync = false;
    /**
     * Together with currentProcessingNotificationId, this marks which notification is being acted
     * on, so a second tap on the same item is rejected. It is cleared by the 30-second timer in
     * initNotificationList, by reEnableDownloadFilter, or when the retry loop in
     * handleIntentBookData gives up.
     */
    public static boolean notificationProcessing = false;
    public static java.lang.String currentProcessingNotificationId = null;
    /**
     * updateLibrary sets this at its start and clears it at its end. When it is still set and a
     * notification is being processed, a new update is skipped instead of rebuilding the list
     * again.
     */
    public static boolean libraryUpdating = false;
    public static java.lang.String recentChapterOpen = null, recentSHAREDID = null, recentSTARTOFFPOSITION = null, recentENDOFFPOSITION = null, recentANNOTYPE = null;
    /**
     * notificationItemClick must be true for a notification tap to run its action.
     * notification_pdf_parentOpen is raised by the delayed download steps in handleIntentBookData
     * and lowered when a lookup gives up.
     */
    public static Boolean notificationItemClick = true, notification_pdf_parentOpen = false;
    public static Boolean flagToCheckNotificationPart = false;
    /**
     * collectionadd is raised whenever a collection is added, renamed or deleted here.
     * nocollection is set when a collection row is clicked and cleared by category clicks and
     * renames.
     */
    public static Boolean deleteColectionFlag = false, collectionadd = false, nocollection = false;
    public static Boolean recoverSwipedItemBoolean = false;
    public static boolean clickDelete = false;
    private Dialog dialog;
    /**
     * These are static so that the static reEnableDownloadFilter can re-enable them after
     * handleIntentBookData disabled them during a notification download.
     */
    public static RadioButton switch_download_all;
    public static RadioButton switch_downloaded;
    private RelativeLayout layoutCollapse;
    /**
     * These are set from the shared counter in the sort list listener when Title or Author is
     * tapped.
     */
    public static Boolean flagDrawerTitleZ_A = false;
    public static Boolean flagDrawerAuthorZ_A = false;
    private DrawerListAdapterHome libraryHomeAdapter;
    private NonScrollListView libraryHomeList;
    private DrawerListAdapter librarySortAdapter;
    private NonScrollListView librarySortList;
    private NonScrollListView libraryViewList;
    /**
     * Loaded from the collection table by show_Item and the swipe and add dialogs. Swipe positions
     * and collection adapter clicks index straight into it, so it has to be reloaded whenever the
     * table changes, or positions point at the wrong collection.
     */
    public static List<BookCollectionModel> bookCollectionModels;
    private RecyclerView collectionRecycler;

    private SearchView library_search;
    private ImageView library_drawer_open, library_drawer_close;
    private static ImageView libsetting;
    private ImageBadgeView notificationView;
    private ImageView notification_delete;
    public ImageView collapsLarge;
    private TextView notification_status;
    private static ListView library_options_list;
    private RecyclerView notificationListView;
    private RelativeLayout notification_layout;
    private NavigationView nvView;
    private RelativeLayout library_option;
    public Boolean flagToCheckLibraryUpdateAfternotificationClick = false;
    public static RelativeLayout library_footer, library_wait;
    private static RelativeLayout library_options_layout;
    /**
     * Incremented on each handleIntentBookData call. The delayed retries in that method call it
     * again only while the count is at most 2.
     */
    public int mCounter = 0;
    private static RelativeLayout tool_book_layout;
    private static ImageView tool_book, tool_activate, tool_note, tool_search;
    public static List<UserCollectionActivities> userCollectionActivities;
    ArrayList<UserCollectionActivities> userCollectionActivitie = new ArrayList<>();
    public static List<RowItem> rowItems;
    // Titles and icons of the library options list
    public static final String[] titles = new String[]{"Download", "Activate", "Notes", "Delete Books From My Library", "Buy eBooks on Acme Store", "Help"};
    /**
     * This array runs parallel to titles: index i of both builds one RowItem. On large screens
     * onCreate overwrites entry 2 of both arrays before the rows are built. The arrays are static,
     * so that change lasts for the whole process.
     */
    public static final Integer[] images = {R.drawable.ebcdownload, R.drawable.activate_icon, R.drawable.note_icon, R.drawable.detete_book, R.drawable.cart, R.drawable.info_icon};
    public static boolean swipeMoved = false;
    public static String searchText = null;
    String displayCategory;
    DatabaseHandler db;
    private Map<String, String> bookSearchkeywords;
    /**
     * While true, updateLibrary returns without redrawing.
     */
    public static java.lang.Boolean isScrolling = false;
    /**
     * handleIntentBookData sets this true only when it starts an edition download, and sets it
     * false on the regular-book and not-found paths.
     */
    public static java.lang.Boolean isOldEdition = false;
    private ArrayList<BookDetail> ebooks = new ArrayList<BookDetail>();
    ArrayList<DrawerItemHomeList> libraryHomeItems = new ArrayList<DrawerItemHomeList>();
    DrawerListAdapter libraryViewAdapter;
    ArrayList<DrawerItemList> libraryViewItems;
    /**
     * Chooses LibraryFragment (grid) when true and LibraryFragmentVerticalList when false. It is
     * read from AppController in onCreate and flipped and saved by toggleViewType.
     */
    private boolean isGridView = true;
    private ArrayList<BookDetail> ebooksCollection = new ArrayList<BookDetail>();
    /**
     * The source list that updateLibrary filters. getBooks or getBookCollection fills it, and
     * updateLibrary refills it itself when it is empty.
     */
    ArrayList<BookDetail> bookDetailslist = new ArrayList<BookDetail>();
    public DatabaseHandler databaseHandler;
    Context context;
    public String viewType;
    /**
     * Holds the same four labels, in the same order, as the sort drawer items, so a tapped drawer
     * position maps directly to the sort key stored under library_sort_order.
     */
    public List<String> sortingList = new ArrayList<>();

    /**
     * Renders a drawable resource into a new fixed-size ARGB_8888 bitmap, sized by the screen-size
     * bucket that AppController reports. onCreate builds the edit icon with it once, and the swipe
     * helper paints that bitmap in onChildDraw.
     */
    public static Bitmap getBitmapFromVectorDrawableEdit(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        String sizeName = AppController.getSizeName(context);
        Bitmap bitmap = null;
        if (sizeName.equals("large")) {
            // Large screens get a 40x30 bitmap; other sizes get 60x50. The drawable starts 8
            // px down, so it is vertically squeezed by that amount.
            bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);

        } else {
            bitmap = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888);

        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds stretch the drawable to the full bitmap width and from y=8 to the bottom. For
        // example, on a non-large screen it is drawn into a 60-by-42 area inside the 60-by-50
        // bitmap.
        drawable.setBounds(0, 8, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Works like getBitmapFromVectorDrawableEdit but with portrait sizes and a 5-pixel top offset.
     * Its result is the delete icon painted when a collection row is swiped right.
     */
    public static Bitmap getBitmapFromVectorDrawabledelete(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        String sizeName = AppController.getSizeName(context);
        Bitmap bitmap = null;
        if (sizeName.equals("large")) {
            // Large screens get a 30x40 bitmap; other sizes get 50x60. The drawable starts 5
            // px down.
            bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);

        } else {
            bitmap = Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888);

        }
        Canvas canvas = new Canvas(bitmap);
        // For example, on a non-large screen the drawable fills a 50-by-55 area starting 5 pixels
        // down in the 50-by-60 bitmap.
        drawable.setBounds(0, 5, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Set by the download filter radio group. When true, updateLibrary keeps only
     * subscription-type books and books known or found to be downloaded.
     */
    private Boolean only_downloaded = false;
    /**
     * parseNetworkResponse in pullCustomerRecords sets isUpdate and force_update when the server
     * reports a newer reader version, and onResponse then reads them to show the update dialog. A
     * force_update of "0" is the only value that gives that dialog a Cancel button.
     */
    private boolean isUpdate = false;
    private String force_update = "0";

    /**
     * Registered for connectivity changes at the end of onCreate and unregistered in onDestroy.
     */
    private NetworkChangeReceiver receiver;
    private NotificationListAdapter notificationListAdapter;
    /**
     * notifications holds every stored notification and feeds the list adapter. notificationsNew
     * holds only those with status "0", and its size becomes the badge count.
     */
    private ArrayList<Notification> notifications = new ArrayList<Notification>();
    private ArrayList<Notification> notificationsNew = new ArrayList<Notification>();
    private Activity activity;

    /**
     * Reads every customer row and copies its fields into the static customer fields, so the last
     * row wins. With no rows the loop changes nothing and the fields keep their earlier values.
     * Four of the values are then written to shared preferences under fixed keys; the device name
     * and last login stay only in the static fields.
     */
    private void getCustomerInfo() {
        for (Customer customer : databaseHandler.getCustomer()) {
            this.customer_id = customer.getCustomer_id();
            this.customer_email_address = customer.getUsername();
            this.customer_name = customer.getCustomer_name();
            this.customer_device_id = customer.getDevice_id();
            this.customer_password = customer.get_password();
            this.customer_device_name = customer.getDevice_name();
            this.cutomer_last_login = customer.getLast_login();
        }
        AppController.setStringToSharedPreferences("customers_name", customer_name);
        AppController.setStringToSharedPreferences("customers_DEVICE_ID", customer_device_id);
        AppController.setStringToSharedPreferences("customers_password", customer_password);
        AppController.setStringToSharedPreferences("customer_email_id", customer_email_address);
    }

    /**
     * Puts the toolbar book button back to its unselected look, hides the options panel and shows
     * the footer. It works on static views bound in onCreate, so a call before they are bound
     * throws, and the catch only prints the exception.
     */
    public static void ChageHeadButtonColor() {
        try {
            tool_book_layout.setBackgroundResource(R.drawable.border_bottom_red);
            tool_book.setImageResource(R.drawable.library_nav_icon);
            library_options_layout.setVisibility(View.GONE);
            library_footer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces ebooks with a fresh database read ordered by the stored sort key. On any exception
     * the new empty list is returned. ebooks is also the local book list that pullCustomerRecords
     * compares against the server, so this call sets the baseline for that sync.
     */
    final ArrayList<BookDetail> getBooks() {
        ebooks = new ArrayList<BookDetail>();
        try {
            ebooks = databaseHandler.getBooks(AppController.getStringToSharedPreferences("library_sort_order"), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ebooks;
    }


    /**
     * Returns true only when write permission is already granted. Otherwise it fires two
     * permission requests, both with request code 1, and returns false, which means the user has
     * not yet answered, not that they refused.
     */
    public boolean isStoragePermissionGranted() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Storage permission is granted");
            return true;
        } else {
            Log.v(TAG, "Storage permission is revoked");
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * After the grid adapter recalculates its dimensions for the new configuration, onResume is
     * called directly so its reload, badge and session-date checks run again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Update grid layout based on orientation
        if (LibraryFragment.horizontalAdapter != null) {
            LibraryFragment.horizontalAdapter.recalculateGridDimensions();
        }
        onResume();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_list);
        context = this;
        activity = this;

        // active must be true before the updateLibrary calls further down in onCreate (through
        // handleIntent and the first selection), or they would return without drawing.
        active = true;
        EpubReaderFragment.bookEditionClick = false;
        EpubReaderFragment.noAnnoationBoolean = false;
        SubscriptionActivity.subscriptionActivityOpen = false;
        // isGridView has to be read before any fragment is loaded, because loadCurrentViewType
        // uses it to pick the grid or list fragment.
        isGridView = AppController.getLibraryViewType();
        AppController.getAppLocation(context);
        AppController.rootDetectAndClose(this.activity);

        AppController.setTopBar(this);
        try {
            databaseHandler = DatabaseHandler.getInstance(context);
            // The shared preferences object is created here if it is missing, because
            // getCustomerInfo writes into it on the next lines.
            if (AppController.sharedPreferences == null) {
                AppController.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            }
            searchText = null;
            getCustomerInfo();


        } catch (Exception e) {
            e.printStackTrace();

        }
        // With no customer loaded, this sends the user to MainActivity. finish() does not end
        // onCreate, so the view binding below still runs for this closing instance.
        if (customer_id == null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        tool_book_layout = (RelativeLayout) findViewById(R.id.tool_book_layout);
        tool_book = (ImageView) findViewById(R.id.tool_book);
        tool_search = (ImageView) findViewById(R.id.tool_search);


        drawerLayout = (DrawerLayout) findViewById(R.id.library_drawer);
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        library_option = findViewById(R.id.library_option);
        mainFrameLayout = findViewById(R.id.mainFrameLayout);
        notification_layout = findViewById(R.id.notification_layout);
        nvView = findViewById(R.id.nvView);
        layoutCollapse = findViewById(R.id.layoutCollapse);
        collapsLarge = findViewById(R.id.collapsLarge);
        collectionAddItem = findViewById(R.id.collectionAddItem);
        library_drawer_open = (ImageView) findViewById(R.id.library_drawer_open);
        library_drawer_close = (ImageView) findViewById(R.id.library_drawer_close);
        notificationView = (ImageBadgeView) findViewById(R.id.notificationView);
        library_search = (SearchView) findViewById(R.id.library_search);
        library_options_layout = (RelativeLayout) findViewById(R.id.library_options_layout);
        library_wait = (RelativeLayout) findViewById(R.id.library_wait);

        library_footer = (RelativeLayout) findViewById(R.id.library_footer);
        collectionRecycler = findViewById(R.id.collectionRecycler);

        library_options_list = (ListView) findViewById(R.id.library_options_list);
        switch_download_all = (RadioButton) findViewById(R.id.switch_download_all);
        switch_downloaded = (RadioButton) findViewById(R.id.switch_downloaded);
        // This listener maps the two segmented buttons to only_downloaded and redraws. While a
        // notification sync is running, it refuses the change instead.
        SegmentedGroup group = (SegmentedGroup) findViewById(R.id.switch_download);
        group.setTintColor(Color.DKGRAY, Color.WHITE);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (notification_download_sync) {
                    // The ternary picks the button that matches the current only_downloaded value,
                    // so the screen shows the filter that is really in effect. Checking that
                    // button fires this listener once more, and it takes this same branch again.
                    RadioButton btn = only_downloaded ? switch_downloaded : switch_download_all;
                    btn.setChecked(true);
                    Toast.makeText(context, "Processing notification...",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                switch (checkedId) {
                    case R.id.switch_download_all:
                        only_downloaded = false;
                        break;
                    case R.id.switch_downloaded:
                        only_downloaded = true;
                        break;
                }
                // Redraws with the new filter; updateLibrary does the downloaded-only filtering
                // itself.
                updateLibrary(null);
            }

        });

        // Turns on CHANGING animations for the collapse container, so its size change animates
        // when expand shows or hides the collection list.
        layoutCollapse.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


        // Opens the drawer on the options view, hides the notification panel, and reloads the
        // collections through show_Item so edits made elsewhere appear.
        library_drawer_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                library_option.setVisibility(View.VISIBLE);
                notification_layout.setVisibility(View.GONE);
                drawerLayout.openDrawer(Gravity.END);

                show_Item();
                if (bookCollectionAdapter != null) {
                    bookCollectionAdapter.notifyDataSetChanged();
                }
            }
        });


        String searchHint;
        String sizeName = AppController.getSizeName(context);
        // Only large and xlarge screens get the longer hint that lists the search fields. The span
        // then shrinks the hint text to 80% of the normal size.
        if (sizeName.equals("large") || sizeName.equals("xlarge")) {
            searchHint = "Search for Books - Keyword, Title, Author";
        } else {
            searchHint = "Search for Books";
        }
        SpannableString spannableHint = new SpannableString(searchHint);

        // Set font size for the hint
        spannableHint.setSpan(new RelativeSizeSpan(0.8f), 0, searchHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // search_src_text and search_mag_icon are the ids appcompat's SearchView uses for its
        // inner text field and magnifier icon, which lets this code restyle them directly.
        EditText editText = library_search.findViewById(R.id.search_src_text);
        editText.setHint(spannableHint);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(0, 0, 0, 0);
        editText.setHintTextColor(Color.GRAY);

        ImageView searchIcon = library_search.findViewById(R.id.search_mag_icon);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchIcon.getLayoutParams();
        // Sizes are given in dp and converted using the display density. For example, at density
        // 2.0 the margin becomes 32 px and the icon 48 by 48 px.
        layoutParams.setMarginStart((int) (16 * searchIcon.getResources().getDisplayMetrics().density));
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        searchIcon.setLayoutParams(layoutParams);
        searchIcon.getLayoutParams().width = (int) (24 * searchIcon.getResources().getDisplayMetrics().density);
        searchIcon.getLayoutParams().height = (int) (24 * searchIcon.getResources().getDisplayMetrics().density);
        searchIcon.setColorFilter(Color.GRAY);

        library_drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });


        libraryHomeList = (NonScrollListView) findViewById(R.id.libraryHomeList);
        libraryHomeItems = new ArrayList<DrawerItemHomeList>();


        // The order of these four items fixes the case numbers in the click listener below: 0
        // Home, 1 Advanced Search, 2 Setting, 3 Notes.
        libraryHomeItems.add(new DrawerItemHomeList("Home", R.drawable.library_sidebar_home, R.drawable.library_sidebar_home_inactive, R.drawable.baseline_sync_white_24));
        libraryHomeItems.add(new DrawerItemHomeList("Advanced Search", R.drawable.library_sidebar_search, R.drawable.library_sidebar_search, 0));
        libraryHomeItems.add(new DrawerItemHomeList("Setting", R.drawable.setting_red, R.drawable.setting_red, 0));
        libraryHomeItems.add(new DrawerItemHomeList("Notes", R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive, 0));


        libraryHomeAdapter = new DrawerListAdapterHome(context, libraryHomeItems, 0);
        libraryHomeList.setAdapter(libraryHomeAdapter);

        libraryHomeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intent;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the positions of the selected item

                drawerLayout.closeDrawer(Gravity.END);
                // The drawer closes first, then the tapped row is marked active and its title is
                // saved as library_home_category. onResume later resets that key to the first
                // title.
                libraryHomeAdapter.setActivePosition(position);

                // Notify the adapter

                libraryHomeAdapter.notifyDataSetChanged();
                AppController.setStringToSharedPreferences("library_home_category", libraryHomeItems.get(position).getTitle());
                switch (position) {

                    // Home leaves collection mode and removes the stored collection id. Because
                    // position is 0 in this case, libraryViewItems.get(position) is the first
                    // category, "Everything", so Home always shows every category.
                    case 0:
                        if (bookCollectionAdapter != null) {
                            bookCollectionAdapter.notifyDataSetChanged();
                        }
                        bookCollectionboolean = false;
                        AppController.removeKeyFromSharedPreferences("library_collection_id");
                        AppController.setStringToSharedPreferences("library_display_category", libraryViewItems.get(position).getTitle());
                        try {
                            displayCategory = libraryViewItems.get(position).getTitle();
                            bookDetailslist = getBooks();
                            updateLibrary(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        libraryViewAdapter.notifyDataSetChanged();
                        break;
                    // Opens the search screen with a custom transition.
                    case 1:
                        intent = new Intent(context, SearchActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                        break;
                    // Starts a customer data sync before opening the settings screen.
                    case 2:
                        AppController.syncCustomerData(context, false, null, false);
                        Intent intent = new Intent(context, SettingActivity.class);
                        startActivity(intent);
                        break;
                    // Notes is reached through the settings screen, with lastIntent telling it
                    // which screen launched it.
                    case 3:
                        this.intent = new Intent(context, SettingActivity.class);
                        this.intent.putExtra("lastIntent", "LibraryActivity");
                        startActivity(this.intent);
                        break;
                }

            }
        });
        libraryViewList = (NonScrollListView) findViewById(R.id.libraryViewList);

        libraryViewItems = new ArrayList<DrawerItemList>();

        // These titles are stored as library_display_category and compared with each book's
        // category in updateLibrary. "Everything" and "Magazines and Journals" have special rules
        // there.
        libraryViewItems.add(new DrawerItemList("Everything", R.drawable.library_sidebar_everything, R.drawable.library_sidebar_everything_inactive));
        libraryViewItems.add(new DrawerItemList("Books", R.drawable.library_sidebar_books, R.drawable.library_sidebar_books_inactive));
        libraryViewItems.add(new DrawerItemList("Bare-Acts", R.drawable.library_sidebar_bare_acts, R.drawable.library_sidebar_bare_acts_inactive));
        libraryViewItems.add(new DrawerItemList("Magazines and Journals", R.drawable.library_sidebar_magazine, R.drawable.library_sidebar_magazine_inactive));

        libraryViewAdapter = new DrawerListAdapter(context, libraryViewItems, -1);
        libraryViewList.setAdapter(libraryViewAdapter);
        // Picking a category leaves collection mode, removes the stored collection id, saves the
        // category and redraws from a fresh getBooks list.
        libraryViewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intent;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the positions of the selected item
                bookCollectionboolean = false;
                nocollection = false;
                libraryViewAdapter.setActivePosition(position);
                libraryViewAdapter.notifyDataSetChanged();
                AppController.removeKeyFromSharedPreferences("library_collection_id");
                if (bookCollectionAdapter != null) {
                    bookCollectionAdapter.notifyDataSetChanged();
                }

                AppController.setStringToSharedPreferences("library_display_category", libraryViewItems.get(position).getTitle());
                try {
                    displayCategory = libraryViewItems.get(position).getTitle();
                    bookDetailslist = getBooks();
                    updateLibrary(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        librarySortList = (NonScrollListView) findViewById(R.id.librarySortList);
        ArrayList<DrawerItemList> librarySortItems = new ArrayList<DrawerItemList>();
        librarySortItems.add(new DrawerItemList("Latest Releases", R.drawable.latest_re, R.drawable.latest_white));
        librarySortItems.add(new DrawerItemList("Recent", R.drawable.red_clock, R.drawable.white_clock));
        librarySortItems.add(new DrawerItemList("Title", R.drawable.red_a, R.drawable.white_a));
        librarySortItems.add(new DrawerItemList("Author", R.drawable.red_author, R.drawable.white_author));

        // The item order here must match sortingList, because the listener looks up the sort key
        // by the tapped position.
        librarySortAdapter = new DrawerListAdapter(context, librarySortItems, 0);
        librarySortList.setAdapter(librarySortAdapter);
        librarySortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intent;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the positions of the selected item

                librarySortAdapter.setActivePosition(position);
                // Notify the adapter

                librarySortAdapter.notifyDataSetChanged();
                // The sort key is saved before reloading, because getBooks and getBookCollection
                // both read library_sort_order at call time.
                AppController.setStringToSharedPreferences("library_sort_order", sortingList.get(position));

                // One counter, mCountt, is shared by Title and Author taps. Each tap on either
                // increments it, and the flag becomes true when the new count is even. For
                // example, a first Title tap gives 1 (false), then an Author tap gives 2 (true).
                if (sortingList.get(position) == "Title") {

                    flagDrawerTitleZ_A = (++mCountt % 2 == 0) ? true : false;


                }
                if (sortingList.get(position) == "Author") {
                    flagDrawerAuthorZ_A = (++mCountt % 2 == 0) ? true : false;


                }


                try {
                    // In collection mode getBookCollection reloads the collection with the new
                    // order and redraws by itself when it is not empty. Otherwise the full list is
                    // reloaded and redrawn here.
                    if (bookCollectionboolean) {
                        bookDetailslist = getBookCollection();
                    } else {
                        bookDetailslist = getBooks();
                        updateLibrary(null);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A field of the anonymous listener, so the count lives as long as the listener and
            // survives between taps.
            int mCountt = 0;
        });


        try {


            sortingList.add("Latest Releases");
            sortingList.add("Recent");
            sortingList.add("Title");
            sortingList.add("Author");

            // A stored collection id means the last view was a collection, so it is reopened.
            // Otherwise the category and sort defaults are written if missing, the books are
            // loaded, and the launch intent is handled; handleIntent runs only in this branch.
            if (AppController.sharedPreferencesisExist("library_collection_id")) {
                ebooks = getBookCollection();
                bookCollectionboolean = true;

            } else {
                if (!AppController.sharedPreferencesisExist("library_display_category")) {
                    AppController.setStringToSharedPreferences("library_display_category", libraryViewItems.get(0).getTitle());
                }
                if (!AppController.sharedPreferencesisExist("library_sort_order")) {
                    AppController.setStringToSharedPreferences("library_sort_order", sortingList.get(0));
                }

                displayCategory = AppController.getStringToSharedPreferences("library_display_category");
                // A stored "My Library" is not one of the category titles in this drawer, so it is
                // replaced with the first one.
                if (displayCategory.trim().equals("My Library")) {
                    AppController.setStringToSharedPreferences("library_display_category", libraryViewItems.get(0).getTitle());
                    displayCategory = libraryViewItems.get(0).getTitle();
                }
                ebooks = getBooks();
                handleIntent();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // One Dialog, reused for every notification whose data has no action, is filled in
            // notificationClickEvent.
            dialog = new Dialog(context, R.style.AlertDialogCustom);
            notification_delete = (ImageView) findViewById(R.id.notification_delete);
            notification_status = (TextView) findViewById(R.id.notification_status);
            notificationListView = (RecyclerView) findViewById(R.id.notificationListView);
            // Clears this app's notifications from the system tray, since they now appear in the
            // drawer's notification panel.
            OneSignal.clearOneSignalNotifications();
            initNotificationList();
            notificationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        library_option.setVisibility(View.GONE);
                        notification_layout.setVisibility(View.VISIBLE);
                        drawerLayout.openDrawer(Gravity.END);
                        // An empty list shows only the status text. A non-empty list gets its
                        // adapter rebuilt so items stored since the last build appear.
                        if (notifications.size() > 0) {
                            notification_delete.setVisibility(View.VISIBLE);
                            notificationListView.setVisibility(View.VISIBLE);
                            notification_status.setVisibility(View.GONE);
                            initNotificationList();
                        } else {
                            notification_delete.setVisibility(View.GONE);
                            notificationListView.setVisibility(View.GONE);
                            notification_status.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            notification_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LibraryActivity.this.context, R.style.AlertDialogCustom);
                        builder.setIcon(R.drawable.ic_launcher);
                        builder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader</font>"));
                        builder.setMessage(getString(R.string.notification_delete));
                        builder.setPositiveButton("Delete All", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All rows are deleted and the list is re-read. onResume then
                                // refreshes the unread badge through updateNotificationList.
                                databaseHandler.resetNotificationTable();
                                notifications = databaseHandler.getNotifications("all");
                                drawerLayout.closeDrawer(Gravity.END);
                                onResume();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // When a push arrives while the app is in the foreground, this refreshes the badge and
            // list from the database and clears the tray again.
            OneSignal.setNotificationWillShowInForegroundHandler(event -> {
                try {
                    updateNotificationList();
                    OneSignal.clearOneSignalNotifications();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        mSwipeRefreshLayout = (CustomSwipeToRefresh) findViewById(R.id.librayRefreshLayout);

        // is_app_db_update is a one-shot flag. It is removed before the sync starts, so the full
        // pull with the progress popup happens only once per flag.
        if (AppController.sharedPreferencesisExist("is_app_db_update")) {
            if (AppController.getFlagToSharedPreferences("is_app_db_update")) {

                AppController.removeKeyFromSharedPreferences("is_app_db_update");
                pullCustomerRecords(true);
                AppController.syncCustomerData(context, true, null, false);
            }
        }


        rowItems = new ArrayList<RowItem>();

        // The large-screen replacement of entry 2 happens on the first pass, before index 2 is
        // read, so the Advance Search row is always the one built on those screens.
        for (int i = 0; i < titles.length; i++) {
            String sizeName1 = AppController.getSizeName(context);

            if (sizeName1.equals("large") || sizeName1.equals("xlarge")) {

                images[2] = R.drawable.search_library;
                titles[2] = "Advance Search";
            }
            RowItem item = new RowItem(images[i], titles[i]);
            rowItems.add(item);
        }
        CustomListViewAdapter adapter1 = new CustomListViewAdapter(context, R.layout.page_list, rowItems);
        //Library Screen Drawers Options
        library_options_list.setAdapter(adapter1);
        // Cases follow the titles array order. Every path ends with ChageHeadButtonColor, which
        // closes the options panel.
        library_options_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Download starts the refresh spinner and a full pull only when the
                        // network is up. Offline, the panel just closes.
                        if (AppController.isNetworkAvailable(context)) {
                            mSwipeRefreshLayout.setRefreshing(true);
                            pullCustomerRecords(false);
                        }
                        ChageHeadButtonColor();
                        break;
                    case 1:
                        Intent intent = new Intent(context, ActivateCouponActivity.class);
                        startActivity(intent);
                        ChageHeadButtonColor();
                        break;
                    case 2:
                        // Entry 2 was relabelled Advance Search on large screens, so there it
                        // opens the search screen. On other screens it opens notes through
                        // settings.
                        String sizeName = AppController.getSizeName(context);
                        if (sizeName.equals("large") || sizeName.equals("xlarge")) {
                            intent = new Intent(LibraryActivity.this, SearchActivity.class);
                            intent.putExtra("lastIntent", "LibraryActivity");
                            startActivity(intent);
                        } else {
                            intent = new Intent(LibraryActivity.this, SettingActivity.class);
                            intent.putExtra("lastIntent", "LibraryActivity");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                            ChageHeadButtonColor();
                        }
                        break;
                    case 3:
                        // The "deletebook" action travels through loadCurrentViewType into the
                        // fragment's "action" argument or newInstance parameter.
                        updateLibrary("deletebook");
                        ChageHeadButtonColor();
                        break;
                    case 4:
                        Intent eintent = new Intent(Intent.ACTION_VIEW);
                        eintent.setData(Uri.parse("https://www.bookshop.example/reader"));
                        startActivity(eintent);
                        ChageHeadButtonColor();
                        break;
                    case 5:
                        ChageHeadButtonColor();
                        // Setting the guide counter to 2 and calling help_guide now and again
                        // after 500 ms plays the tour twice. The first run, posted for about 400
                        // ms, drops the counter to 1. The 500 ms call still sees 1, so it posts a
                        // second run at about 900 ms, which drops it to 0.
                        AppController.setIntToSharedPreferences("library_guide", 2);
                        help_guide();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                help_guide();
                            }
                        }, 500);

                        break;

                }
                ChageHeadButtonColor();
            }
        });
        // Tapping the refresh layout (not pulling it) just redraws from local data.
        mSwipeRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLibrary(null);
            }
        });
        tool_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The book button toggles the options panel. When the panel opens in landscape,
                // the footer is also hidden; closing it goes through ChageHeadButtonColor, which
                // shows the footer again.
                if (library_options_layout.getVisibility() == View.GONE) {
                    library_options_layout.setVisibility(View.VISIBLE);
                    tool_book_layout.setBackgroundResource(R.drawable.fill_red);
                    tool_book.setImageResource(R.drawable.library_nav_icon_select);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        library_footer.setVisibility(View.GONE);
                    }

                } else {
                    ChageHeadButtonColor();
                }

            }
        });

        // Opens the search screen, passing this screen as lastIntent.
        tool_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LibraryActivity.this, SearchActivity.class);
                intent.putExtra("lastIntent", "LibraryActivity");
                startActivity(intent);
            }
        });
        // Both icons are built once here and captured by the swipe callback below, so onChildDraw
        // does not create bitmaps on every frame. The helper allows left and right swipes only,
        // with no drag directions.
        Bitmap deleteCollectionIcon = getBitmapFromVectorDrawabledelete(context, R.drawable.deletecollection);
        Bitmap editCOollectionIcon = getBitmapFromVectorDrawableEdit(context, R.drawable.editcollection);
        // Attach the swipe helper for editing and deleting collections to the RecyclerView


        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            // position is read when the swipe ends and used later inside the dialog callbacks as
            // an index into bookCollectionModels. The confirm dialogs are not cancelable, so the
            // user must answer Yes or No.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Left swipe = "Edit", right swipe = "Delete"
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    // Open dialog for editing the collection name
                    if (AppController.isNetworkAvailable(context)) {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        alertDialog.setIcon(R.drawable.caution);
                        alertDialog.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader Alert !</font>"));
                        alertDialog.setMessage("Are you sure? You Want To Edit Collection...");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                nocollection = false;
                                // The rename prompt opens with the current name filled in and
                                // fully selected, so typing replaces it.
                                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                                // Set up the input (plain EditText)
                                final EditText input = new EditText(context);
                                alert.setView(input);

                                // Set default text and select all text
                                input.setText(bookCollectionModels.get(position).getCollectionItem());
                                input.selectAll();
                                alert.setTitle("Rename");

                                // Set positive button action
                                alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The new name is trimmed, and an empty name does nothing.
                                        // The name is rejected if it matches any stored collection
                                        // ignoring case, or if it has characters outside letters,
                                        // digits, dot, question mark, underscore and space. For
                                        // example "Tax Acts" passes and "Tax-Acts" gets the
                                        // special-character alert.
                                        String renamedCollection = input.getText().toString().trim();
                                        int checkeflag = 0;
                                        collectionadd = true;
                                        if (!renamedCollection.isEmpty()) {
                                            db = DatabaseHandler.getInstance(context);
                                            // The list is reloaded before the duplicate check, so
                                            // it is checked against current data. That list
                                            // includes the collection being renamed, so renaming
                                            // it to its own name in any letter case triggers the
                                            // duplicate alert.
                                            bookCollectionModels = db.getCollectionLib();
                                            for (BookCollectionModel model : bookCollectionModels) {
                                                if (model.getCollectionItem().toLowerCase().equals(renamedCollection.toLowerCase())) {
                                                    checkeflag = 1;
                                                    AppController.setAlert(context, context.getString(R.string.same_collection_edit_name));
                                                    break;
                                                }
                                            }


                                            if (checkeflag == 0) {
                                                if (renamedCollection.matches("[a-zA-Z0-9.?_ ]*")) {

                                                    // These keys record the pending collection change as
                                                    // an update, together with the new name, in shared
                                                    // preferences.
                                                    AppController.setStringToSharedPreferences("collection_action", "update_collections");
                                                    AppController.setStringToSharedPreferences("collection_operation", "update");
                                                    AppController.setStringToSharedPreferences("collection_name", renamedCollection);
                                                    // The size check guards position against a list that
                                                    // shrank since the swipe.
                                                    if (bookCollectionModels != null && !bookCollectionModels.isEmpty() && bookCollectionModels.size() > position) {
                                                        // The activity record holds the collection id, the
                                                        // new name, the position counted from 1, and 0. Add
                                                        // and rename use 0 here; delete uses 1.
                                                        UserCollectionActivities activities = new UserCollectionActivities(bookCollectionModels.get(position).getCollectionId(), renamedCollection, position + 1, 0);
                                                        bookCollectionModels.get(position).setCollectionItem(renamedCollection);
                                                        databaseHandler.updateCollectionLib(bookCollectionModels.get(position));
                                                        userCollectionActivitie.clear();
                                                        userCollectionActivitie.add(activities);
                                                        AppController.setUserCollectionData(context, userCollectionActivitie);
                                                        // show_Item rebuilds the adapter from the database,
                                                        // so the renamed row is redrawn and the swiped row
                                                        // returns to place.
                                                        show_Item();
                                                    }

                                                } else {
                                                    AppController.setAlert(context, context.getString(R.string.special_character));

                                                }
                                            }
                                        }

                                    }


                                });
                                alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Do nothing (just dismiss the dialog)
                                    }
                                });
                                alert.show();
                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Refreshing the adapter redraws the swiped row back in its
                                // resting position after the user declines.
                                if (bookCollectionAdapter != null) {
                                    bookCollectionAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        alertDialog.show();

                    } else {
                        // Offline, the swipe is dropped: the row is redrawn in place and the
                        // no-internet alert is shown.
                        recoverSwipedItemBoolean = false;
                        if (bookCollectionAdapter != null) {
                            bookCollectionAdapter.notifyDataSetChanged();
                        }
                        AppController.setAlert(context, context.getString(R.string.no_Internet));
                    }
                } else if (direction == ItemTouchHelper.RIGHT) {
                    // Perform the delete action for the swiped item
                    if (AppController.isNetworkAvailable(context)) {


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                        alertDialog.setIcon(R.drawable.caution);
                        alertDialog.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader Alert !</font>"));
                        alertDialog.setMessage("Are you sure you want to delete ?");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                collectionadd = true;

                                // Delete builds the activity record before removing the row,
                                // because the name and id are read from the model that is about to
                                // be deleted.
                                if (bookCollectionModels != null && !bookCollectionModels.isEmpty() && bookCollectionModels.size() > position) {
                                    UserCollectionActivities activities = new UserCollectionActivities(bookCollectionModels.get(position).getCollectionId(), bookCollectionModels.get(position).getCollectionItem(), position + 1, 1);
                                    AppController.setStringToSharedPreferences("collection_action", "update_collections");
                                    onResume();
                                    AppController.setStringToSharedPreferences("collection_operation", "delete");

                                    // After the delete, the list is reloaded so later positions
                                    // match the adapter that show_Item rebuilds.
                                    databaseHandler.deleteCollectionLib(bookCollectionModels.get(position));
                                    bookCollectionModels = databaseHandler.getCollectionLib();
                                    userCollectionActivitie.clear();
                                    userCollectionActivitie.add(activities);
                                    AppController.setUserCollectionData(context, userCollectionActivitie);
                                    show_Item();
                                }
                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                recoverSwipedItemBoolean = false;
                            }
                        });
                        alertDialog.show();

                    } else {
                        recoverSwipedItemBoolean = false;
                        AppController.setAlert(context, context.getString(R.string.no_Internet));
                    }

                }
            }

            // Paints the background and the action icon on the side being uncovered: the edit icon
            // aligned right for a left swipe, the delete icon aligned left for a right swipe. Past
            // 300 px of travel while the finger is down, the same paint is done again.
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                // Draw the background and swipe actions
                View itemView = viewHolder.itemView;
                if (dX < 0) { // Swiping left
                    c.drawColor(Color.parseColor("#C1D5DB")); // Background color for swipe left
                    // Draw the edit icon


                    if (editCOollectionIcon != null) {
                        // The icon is centred vertically: iconMargin = (row height − icon height)
                        // / 2. For example, a 100 px row and a 50 px icon give 25, so the icon's
                        // top is the row top plus 25, and the edit icon's left is the row's right
                        // edge minus 60 minus 25 for a 60 px wide icon.
                        int iconMargin = (itemView.getHeight() - editCOollectionIcon.getHeight()) / 2;
                        int iconLeft = itemView.getRight() - editCOollectionIcon.getWidth() - iconMargin;
                        int iconTop = itemView.getTop() + iconMargin;
                        c.drawBitmap(editCOollectionIcon, iconLeft, iconTop, null);
                    }
                    if (dX < -300) {
                        if (isCurrentlyActive) {
                            c.drawColor(Color.parseColor("#C1D5DB"));
                            if (editCOollectionIcon != null) {
                                int iconMargin = (itemView.getHeight() - editCOollectionIcon.getHeight()) / 2;
                                int iconLeft = itemView.getRight() - editCOollectionIcon.getWidth() - iconMargin;
                                int iconTop = itemView.getTop() + iconMargin;
                                c.drawBitmap(editCOollectionIcon, iconLeft, iconTop, null);
                            }
                        }
                    }
                } else if (dX > 0) { // Swiping right
                    c.drawColor(Color.parseColor("#C1D5DB")); // Background color for swipe right
                    // Draw the delete icon
                    if (deleteCollectionIcon != null) {
                        int iconMargin = (itemView.getHeight() - deleteCollectionIcon.getHeight()) / 2;
                        int iconLeft = itemView.getLeft() + iconMargin;
                        int iconTop = itemView.getTop() + iconMargin;
                        c.drawBitmap(deleteCollectionIcon, iconLeft, iconTop, null);
                    }
                    if (dX > 300) {
                        if (isCurrentlyActive) {
                            c.drawColor(Color.parseColor("#C1D5DB"));
                            if (deleteCollectionIcon != null) {
                                int iconMargin = (itemView.getHeight() - deleteCollectionIcon.getHeight()) / 2;
                                int iconLeft = itemView.getLeft() + iconMargin;
                                int iconTop = itemView.getTop() + iconMargin;
                                c.drawBitmap(deleteCollectionIcon, iconLeft, iconTop, null);
                            }
                        }
                    }
                }
                // Draw text
                Paint textPaint = new Paint();
                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(30); // Set the text size

                int x = 0, y = 0; // Position of the text
                c.drawText("Delete", x, y, textPaint);

                // The base call moves the row view by dX. Without it the row would not follow the
                // finger, and only the painted background would change.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(collectionRecycler);


        String sizeName2 = AppController.getSizeName(context);
        // Only large and xlarge screens bind the activate and note toolbar buttons. On other
        // screens tool_activate and tool_note stay null, which is why help_guide leaves them out
        // of the tour on those screens.
        if (sizeName2.equals("large") || sizeName2.equals("xlarge")) {
            tool_activate = (ImageView) findViewById(R.id.tool_activate);
            tool_note = (ImageView) findViewById(R.id.tool_note);
            // The layout hides both; they show only here, where they are joined.
            findViewById(R.id.tool_activate_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.tool_note_layout).setVisibility(View.VISIBLE);
            tool_activate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LibraryActivity.this, ActivateCouponActivity.class);
                    intent.putExtra("lastIntent", "LibraryActivity");
                    startActivity(intent);
                }
            });
            tool_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LibraryActivity.this, SettingActivity.class);
                    intent.putExtra("lastIntent", "LibraryActivity");
                    startActivity(intent);
                }
            });

        }


        // The button toggles between grid and list views; toggleViewType also swaps this button's
        // icon.
        libsetting = (ImageButton) findViewById(R.id.libsetting);
        libsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleViewType();
            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ChageHeadButtonColor();
                // When offline, the spinner is stopped at once. When online, it stays on until the
                // pull's response or error listener turns it off.
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.colorPrimary, R.color.baseline_yellow);
                if (AppController.isNetworkAvailable(context)) {
                    pullCustomerRecords(false);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loginSuccess = false;
            }
        });
        collectionAddItem.setOnClickListener(v -> {
            add_Item();


        });
        collapsLarge.setOnClickListener(v -> {
            expand();
        });
        // Shows the feature tour on launch only while the library_guide counter is above zero.
        help_guide();
        BookMethods.noteList(context);
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver();

        try {
            // Registration failures are caught, so the screen still opens. onDestroy's catch
            // covers unregistering a receiver that was never registered.
            registerReceiver(receiver, intentFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parallel download limit is 4 when availableRam reports under 1200 and 9 otherwise;
        // for example, a reading of 1024 gives 4. The in-flight count is reset to 0 at each
        // launch.
        AppController.setIntToSharedPreferences("download_max_limit", AppController.availableRam(context) < 1200.00 ? 4 : 9);
        AppController.setIntToSharedPreferences("download_request_count", 0);

        // Handle cookies from the back-end server
        CookieHandler.setDefault(new CookieManager());

    }

    /**
     * Runs only while library_guide exists and is above zero. It clears earlier spotlight state
     * and, 400 ms later on the main looper, starts a spotlight sequence over the toolbar views,
     * then lowers the counter by one. The catch covers only the synchronous setup, not the posted
     * runnable.
     */
    private void help_guide() {
        if (AppController.sharedPreferencesisExist("library_guide") && AppController.getIntToSharedPreferences("library_guide") > 0) {
            try {
                SpotlightSequence.resetSpotlights(context);
                String sizeName = AppController.getSizeName(context);
                // Phone-sized screens get the short tour. Large screens add the note and activate
                // buttons, which are bound only on those screens.
                if (!sizeName.equals("large") && !sizeName.equals("xlarge")) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            SpotlightConfig config = new SpotlightConfig();
                            config.setPerformClick(false);
                            config.setRevealAnimationEnabled(false);
                            config.setMaskColor(Color.argb(220, 0, 0, 0));
                            SpotlightSequence.getInstance(LibraryActivity.this, config).addSpotlight(tool_book, R.string.tool_book_title, R.string.tool_book_description, getString(R.string.tool_book_title)).addSpotlight(tool_search, R.string.tool_search_title, R.string.tool_search_description, getString(R.string.tool_search_title)).addSpotlight(library_drawer_open, R.string.library_drawer_title, R.string.library_drawer_description, getString(R.string.library_drawer_title)).addSpotlight(libsetting, R.string.libsetting_title, R.string.libsetting_description, getString(R.string.libsetting_title)).startSequence();

                            // The counter is lowered after the sequence starts, so each call while
                            // the counter is positive shows the tour once.
                            AppController.setIntToSharedPreferences("library_guide", AppController.getIntToSharedPreferences("library_guide") - 1);
                        }
                    }, 400);

                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            SpotlightConfig config = new SpotlightConfig();
                            config.setPerformClick(false);
                            config.setRevealAnimationEnabled(false);
                            config.setMaskColor(Color.argb(220, 0, 0, 0));
                            SpotlightSequence.getInstance(LibraryActivity.this, config).addSpotlight(tool_book, R.string.tool_book_title, R.string.tool_book_description, getString(R.string.tool_book_title)).addSpotlight(tool_note, R.string.tool_note_title, R.string.tool_note_description, getString(R.string.tool_note_title)).addSpotlight(tool_activate, R.string.tool_activate_title, R.string.tool_activate_description, getString(R.string.tool_activate_title)).addSpotlight(tool_search, R.string.tool_search_title, R.string.tool_search_description, getString(R.string.tool_search_title)).addSpotlight(library_drawer_open, R.string.library_drawer_title, R.string.library_drawer_description, getString(R.string.library_drawer_title)).addSpotlight(libsetting, R.string.libsetting_title, R.string.libsetting_description, getString(R.string.libsetting_title)).startSequence();

                            AppController.setIntToSharedPreferences("library_guide", AppController.getIntToSharedPreferences("library_guide") - 1);
                        }
                    }, 400);
                }

            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Main sync with the server. It POSTs encrypted credentials, and parseNetworkResponse, which
     * Volley runs off the main thread, reconciles the local book, subscription and session data.
     * onResponse then, on the main thread, hides the progress UI, shows the update prompt if
     * flagged, redraws, and queues the edition and collection fetches and a customer data sync.
     * Errors only hide the progress UI and stop the spinner.
     */
    private void pullCustomerRecords(final Boolean isPopup) {
        AppController.deleteCache(context);
        if (isPopup) {
            AppController.setProgressDialog(context, true, getString(R.string.signin_success));

        }
        // With the popup shown, after 4 s the modal progress dialog gives way to the in-page
        // library_wait overlay while the request is still running.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPopup) {
                    AppController.setProgressDialog(context, false, "");
                    library_wait.setVisibility(View.VISIBLE);
                }

            }
        }, 4000);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.bookshop.example/webservices/v21/webservices.php", new com.android.volley.Response.Listener<String>() {
            public void onResponse(String response) {
                if ((response != null) && (response.length() > 0) && response.contains("{")) {
                    try {
                        // Only the text from the first "{" to the last "}" is parsed, so text
                        // around the JSON is ignored; "xx{...}yy" becomes "{...}". allow_print is
                        // stored as received, and a decrypted success of "5" shows the server's
                        // message as an alert.
                        JSONObject obj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                        // Parsing json object response
                        // response will be a json object
                        String stringSuccess = AppController.decryptkey(obj.getString("success"));
                        String message = AppController.decryptkey(obj.getString("message"));
                        AppController.setStringToSharedPreferences("tpl_details", obj.getString("allow_print"));
                        if (stringSuccess != null && stringSuccess.equals("5")) {
                            AppController.setAlert(context, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The overlay is hidden now and again 4 s later. The timer posted at the start can
                // fire after a fast response and re-show the overlay, so the second hide covers
                // that case.
                if (isPopup) {
                    AppController.setProgressDialog(context, false, "");
                    library_wait.setVisibility(View.GONE);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isPopup) {
                            AppController.setProgressDialog(context, false, "");
                            library_wait.setVisibility(View.GONE);
                        }

                    }
                }, 4000);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // isUpdate was set in parseNetworkResponse, which Volley runs before it delivers
                // onResponse for the same request.
                if (isUpdate) {
                    showUpdate(force_update);
                }
                // One branch reloads all books and redraws. The other reloads the selected
                // collection, and getBookCollection redraws by itself when the collection is not
                // empty.
                if (AppController.getStringToSharedPreferences("library_display_category") != "") {
                    bookDetailslist = getBooks();
                    updateLibrary(null);
                } else {
                    bookDetailslist = getBookCollection();

                }
                AppController.setProgressDialog(context, false, "");

                // The edition and collection requests are queued only after the book
                // reconciliation in parseNetworkResponse has finished.
                customerOldEdtion();
                getcollection(context);

                AppController.syncCustomerData(context, false, null, isPopup);
            }
        }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                AppController.setProgressDialog(context, false, "");
                library_wait.setVisibility(View.GONE);
                error.printStackTrace();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }) {


            // Every value is passed through encryptkey. A blank or null stored password is
            // replaced with a fixed placeholder before encryption.
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                String pwd = customer_password;
                if (pwd == null || pwd.trim().equals("")) {
                    pwd = "password";
                }
                params.put("action", AppController.encryptkey("bookImagedownload"));
                params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                params.put("customers_password", AppController.encryptkey(pwd));
                params.put("deviceid", AppController.encryptkey(LibraryActivity.customer_device_id));
                return params;
            }


            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                String utf8String = null;
                try {
                    utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    if ((utf8String != null) && (utf8String.length() > 0) && utf8String.contains("{")) {
                        try {
                            if (isPopup) {
                                AppController.setProgressDialog(context, false, "");
                            }
                            JSONObject obj = new JSONObject(utf8String.substring(utf8String.indexOf("{"), utf8String.lastIndexOf("}") + 1));
                            // Parsing json object response
                            // response will be a json object
                            String stringSuccess = AppController.decryptkey(obj.getString("success"));
                            String message = AppController.decryptkey(obj.getString("message"));
                            Log.e(TAG, "webservice response: " + obj);
                            // A decrypted success of "1" carries the session settings and the book
                            // list. 403 logs the user out, 404 unregisters the device, and 421
                            // suspends the account with the header and two message lines joined by
                            // a newline.
                            if (stringSuccess.equals("1")) {
                                String ip_address = AppController.decryptkey(obj.getString("is_ip_user"));
                                String ip_user_session_after = AppController.decryptkey(obj.getString("logout_user_session_after"));
                                // The IP-user flag is true only when the decrypted value is
                                // exactly "1". The session limit parsed here later overrides
                                // LOGOUT_USER_SESSION_AFTER_DAYS in onResume.
                                AppController.setFlagToSharedPreferences("is_ip_user", ip_address != null && ip_address.equals("1") ? true : false);
                                if (ip_user_session_after != null) {
                                    AppController.setIntToSharedPreferences("logout_user_session_after", Integer.parseInt(ip_user_session_after));
                                }
                                List<BookSynkList> modelList = AppController.jsonTobookList(obj.getJSONArray("customerbooks"));
                                try {
                                    isUpdate = false;
                                    // The update prompt is raised only when the server's integer
                                    // version is greater than this build's versionCode, and
                                    // force_update then decides whether it can be cancelled.
                                    if (!obj.isNull("ebc_reader_version") && Integer.parseInt(AppController.decryptkey(obj.getString("ebc_reader_version"))) > AppController.versionCode(context)) {

                                        force_update = AppController.decryptkey(obj.getString("force_update"));
                                        isUpdate = true;
                                    }

                                    if (!obj.isNull("subscriptions")) {
                                        JSONArray jArraySubscriptions = obj.getJSONArray("subscriptions");
                                        // Only an array with more than one entry is upserted. An
                                        // array with 0 or 1 entries resets the subscription table.
                                        // The customer fields are then re-read, because the
                                        // customer rows may have changed.
                                        if (jArraySubscriptions.length() > 1) {
                                            List<Subscriptions> subscriptions = AppController.jsonToSubscriptions(jArraySubscriptions);
                                            for (Subscriptions subscription : subscriptions) {
                                                databaseHandler.addUpdateSubscription(subscription);
                                            }
                                        } else {
                                            databaseHandler.resetSubscriptionTable();
                                        }
                                        getCustomerInfo();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // bookList starts as every local file name in ebooks. Each
                                    // server book found is removed, and the names left at the end
                                    // get status 0 below.
                                    List<String> bookList = new ArrayList<String>();
                                    for (BookDetail detail : ebooks) {
                                        bookList.add(detail.getCompleteFileName());
                                    }
                                    // Declared outside the loop and overwritten only when the
                                    // server sends a status for a book, so it carries the last
                                    // value seen.
                                    String book_data = "";
                                    for (int i = 0; i < modelList.size(); i++) {
                                        try {

                                            // check if book needs to be updated...
                                            String book_name = AppController.decryptkey(modelList.get(i).get_book_name());
                                            String book_category = AppController.decryptkey(modelList.get(i).get_book_category());
                                            String subs_product_id = AppController.decryptkey(modelList.get(i).get_subs_product_id());
                                            String product_id = AppController.decryptkey(modelList.get(i).get_product_id());
                                            String book_searchkeyword = AppController.decryptkey(modelList.get(i).get_sch_keywords());
                                            String authors_name = AppController.decryptkey(modelList.get(i).get_products_author());
                                            if (authors_name != null) {
                                                authors_name = authors_name.trim();
                                            }
                                            String book_version = AppController.decryptkey(modelList.get(i).get_book_version());
                                            String last_modified = AppController.decryptkey(modelList.get(i).get_date());
                                            String book_group = AppController.decryptkey(modelList.get(i).get_group_id());
                                            String epub_book_change_date = AppController.decryptkey(modelList.get(i).getEpub_status_change_date());
                                            // A book_length that does not parse throws into the
                                            // per-book catch below. That book is skipped before
                                            // bookList.remove, so it stays in bookList and ends
                                            // the sync with status 0.
                                            int book_length = Integer.parseInt(AppController.decryptkey(modelList.get(i).get_book_length()));
                                            int copied_content = 0;
                                            if (AppController.decryptkey(modelList.get(i).get_copied_content_length()) != null) {
                                                copied_content = Integer.parseInt(AppController.decryptkey(modelList.get(i).get_copied_content_length()));
                                            }
                                            if (modelList.get(i).getTpl_statusl() != null) {
                                                book_data = AppController.decryptkey(modelList.get(i).getTpl_statusl());
                                            }

                                            if (book_name != null && !book_name.isEmpty()) {
                                                // Only names containing both markers are handled;
                                                // others are skipped and so also end with status 0.
                                                // The name "XbooktypeYimagetypeZ" is rebuilt as
                                                // "XaaaY.Z", for example
                                                // "abcbooktypepdfimagetypepng" becomes
                                                // "abcaaapdf.png", and that rebuilt name is the key
                                                // for the local lookup.
                                                if (book_name.contains("booktype") && book_name.contains("imagetype")) {
                                                    String[] pieces = book_name.split("booktype");
                                                    String[] imagetype = pieces[1].split("imagetype");
                                                    book_name = pieces[0] + "aaa" + imagetype[0] + "." + imagetype[1];
                                                    Ebook ebook = databaseHandler.getBookDetail(book_name);
                                                    bookList.remove(book_name);
                                                    BookDetail bookDetail = BookMethods.fileNameSplitter(book_name, book_category, subs_product_id, "regularBook", authors_name, null);
                                                    // A null title means no local row exists for this
                                                    // name, so the book is inserted.
                                                    if (ebook.getTitle() == null) {
                                                        databaseHandler.addeBook(new Ebook(bookDetail.getBookName(), book_name, book_category, copied_content, book_length, "", 0, "day", 0, book_version, 1, subs_product_id, book_searchkeyword, bookDetail.getBookId(), authors_name, last_modified, book_group, epub_book_change_date, product_id, book_data));
                                                    } else if (Float.parseFloat(ebook.get_version()) < Float.parseFloat(book_version) || !subs_product_id.equals(ebook.get_subs_pro_id())) {
                                                        File file = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                                                        databaseHandler.updateeBook(new Ebook(bookDetail.getBookName(), book_name, book_category, copied_content, book_length, "", 0, "day", 0, book_version, 1, subs_product_id, book_searchkeyword, bookDetail.getBookId(), authors_name, last_modified, book_group, epub_book_change_date, product_id, book_data));
                                                        if (file.isFile() && !AppController.sharedPreferencesisExist(bookDetail.getBookFileName() + "_version_change")) {
                                                            AppController.setStringToSharedPreferences(bookDetail.getBookFileName() + "_version_change", book_version);
                                                        }
                                                    } else if (ebook.get_status() == 0) {
                                                        databaseHandler.updateeBook(new Ebook(bookDetail.getBookName(), book_name, book_category, copied_content, book_length, "", 0, "day", 0, book_version, 1, subs_product_id, book_searchkeyword, bookDetail.getBookId(), authors_name, last_modified, book_group, epub_book_change_date, product_id, book_data));
                                                    } else if (book_length == ebook.get_booklength()) {
                                                        if (copied_content != ebook.get_copied_Content_Lengthh()) {
                                                            databaseHandler.updateeBook(new Ebook(bookDetail.getBookName(), book_name, book_category, copied_content, book_length, "", 0, "day", 0, book_version, 1, subs_product_id, book_searchkeyword, bookDetail.getBookId(), authors_name, last_modified, book_group, epub_book_change_date, product_id, book_data));
                                                        } else if (book_searchkeyword != null && (ebook.get_book_search_keywords() == null || (ebook.get_book_search_keywords() != null && !ebook.get_book_search_keywords().equals(book_searchkeyword)))) {
                                                            databaseHandler.updateSearchKeyword(book_name, book_searchkeyword);
                                                        } else if (authors_name != null && (ebook.get_author_name() == null || (ebook.get_author_name() != null && !ebook.get_author_name().equals(authors_name)))) {
                                                            databaseHandler.updateeBookAuthor(book_name, authors_name);
                                                        }


                                                    } else {
                                                        databaseHandler.updateeBook(new Ebook(bookDetail.getBookName(), book_name, book_category, copied_content, book_length, "", 0, "day", 0, book_version, 1, subs_product_id, book_searchkeyword, bookDetail.getBookId(), authors_name, last_modified, book_group, epub_book_change_date, product_id, book_data));
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // Whatever is left in bookList are local books the server did
                                    // not confirm, and each is marked with status 0.
                                    for (String book_name : bookList) {
                                        databaseHandler.updateBookStatus(new Ebook(book_name, 0));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (stringSuccess.equals("403")) {
                                AppController.logoutCustomerSession(context, message);
                            } else if (stringSuccess.equals("404")) {
                                AppController.unRegisterDevice(context);
                            } else if (stringSuccess.equals("421")) {
                                String message_header = AppController.decryptkey(obj.getString("message_header"));
                                String suspend_message = AppController.decryptkey(obj.getString("message"));
                                String suspend_message1 = AppController.decryptkey(obj.getString("message1"));
                                AppController.suspendAccount(context, message_header, suspend_message + "\n" + suspend_message1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The response carries the decoded body whatever the JSON held. If decoding itself
                // threw, it carries null, which the null check in onResponse handles.
                return com.android.volley.Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Adding request to request queue
        VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
    }

    /**
     * Replaces the local collections with the server's copy when online, and shows a toast when
     * offline. On success both collection tables are emptied first; each server collection is then
     * inserted, or updated if the same id appears twice in one response, and its books are fetched
     * with one more request per collection.
     */
    public void getcollection(Context context) {

        if (AppController.isNetworkAvailableToastFree(context)) {


            AppController.deleteCache(context);
            StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.bookshop.example/webservices/v21/webservices.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    if (response != null && response.length() > 0 && response.contains("{")) {
                        try {
                            JSONObject obj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                            String stringSuccess = AppController.decryptkey(obj.getString("success"));
                            String message = AppController.decryptkey(obj.getString("message"));
                            if (stringSuccess.equals("1")) {


                                // Both tables are emptied before the loop, so the lookup below
                                // finds a row only when the same collection id occurs twice in
                                // this response.
                                databaseHandler.deleteAllCollection();
                                databaseHandler.deleteAllCollectionBook();
                                JSONArray jsonArray = obj.getJSONArray("collections");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject book = new JSONObject(jsonArray.getString(i));

                                    String id = book.getString("id");
                                    String collectionId = book.getString("collection_id");
                                    String customerid = book.getString("customers_id");
                                    String collection = book.getString("collection_name");
                                    String devicetype = book.getString("device_type");
                                    String position = book.getString("collection_position");
                                    String updatedAt = book.getString("updated_at");
                                    String createdAt = book.getString("created_at");


                                    SQLiteDatabase database = databaseHandler.getWritableDatabase();
                                    String selectQuery = "SELECT * FROM collectionLib where collectionId = ?";
                                    // The id is passed as a bound ? argument rather than
                                    // concatenated into the SQL text, and the cursor is closed
                                    // after each check.
                                    Cursor cursor1 = database.rawQuery(selectQuery, new String[]{collectionId});
                                    if (cursor1.getCount() == 0) {
                                        databaseHandler.addCollectionLib(new BookCollectionModel(collectionId, createdAt, updatedAt, Integer.parseInt(position), collection, "1", "0"));
                                    } else {
                                        databaseHandler.updateCollectionLib(new BookCollectionModel(collectionId, createdAt, updatedAt, Integer.parseInt(position), collection, "1", "0"));
                                    }
                                    cursor1.close();
                                    get_collection_books(context, collectionId);


                                }


                            } else {
                                Log.i(TAG, "setUserBookActivity stringSuccess: " + stringSuccess);
                            }
                        } catch (JSONException e) {
                            Log.e("JSON Parser", "Error parsing data " + e.toString());
                        }

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());

                }
            }) {


                protected java.util.Map<String, String> getParams() {
                    // Posting parameters
                    java.util.Map<String, String> params = new java.util.HashMap<String, String>();
                    params.put("action", AppController.encryptkey("get_collections"));
                    params.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));


                    for (java.lang.String key : params.keySet()) {

                    }
                    return params;
                }


            };
            // Adding request to request queue
            VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the books of one collection and inserts a link row for each product not already
     * linked to that collection. Failures to parse the JSON are swallowed.
     */
    public void get_collection_books(Context context, String collectionId) {

        if (AppController.isNetworkAvailableToastFree(context)) {


            AppController.deleteCache(context);
            StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.bookshop.example/webservices/v21/webservices.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    if (response != null && response.length() > 0 && response.contains("{")) {

                        try {
                            JSONObject obj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                            String stringSuccess = AppController.decryptkey(obj.getString("success"));
                            String message = AppController.decryptkey(obj.getString("message"));
                            if (stringSuccess.equals("1")) {

                                JSONArray jsonArray = obj.getJSONArray("collection_books");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject book = new JSONObject(jsonArray.getString(i));

                                    String collection_id = book.getString("collection_id");
                                    String products_id = book.getString("products_id");
                                    // The server's created_at value is read into updated_at and
                                    // stored as the link row's date.
                                    String updated_at = book.getString("created_at");
                                    SQLiteDatabase database = databaseHandler.getWritableDatabase();
                                    String selectQuery = "SELECT * FROM collectionLib_list where key_product_id = ? AND collectionBookId = ?";
                                    Cursor cursor = database.rawQuery(selectQuery, new String[]{products_id, collection_id});
                                    // A products_id of "0" is never inserted, and an existing
                                    // product-and-collection pair is not inserted again.
                                    if (cursor.getCount() == 0 && !products_id.equals("0")) {
                                        databaseHandler.addCollectionLibList(new BookCollectionModelList(products_id, collection_id, "1", updated_at));

                                    }
                                    cursor.close();
                                }
                            }
                        } catch (JSONException e) {
                        }

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            }) {


                protected java.util.Map<String, String> getParams() {
                    // Posting parameters
                    java.util.Map<String, String> params = new java.util.HashMap<String, String>();
                    params.put("action", AppController.encryptkey("get_collection_books"));
                    params.put("collection_id", AppController.encryptkey(collectionId));


                    for (java.lang.String key : params.keySet()) {
                        System.out.println("onResponse::::collection::Book:::DEBUG Param Data :" + key + "=" + AppController.decryptkey(params.get(key)));
                    }
                    return params;
                }


            };
            // Adding request to request queue
            VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the list of product editions. onResponse only parses the reply; the inserts happen
     * in parseNetworkResponse on a Volley worker thread. Only editions whose attribute file name
     * is not yet stored are added.
     */
    private void customerOldEdtion() {

        AppController.deleteCache(context);
        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.bookshop.example/webservices/v21/webservices.php",
                new com.android.volley.Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    public void onResponse(String response) {
                        if ((response != null) && (response.length() > 0) && response.contains("{")) {
                            try {
                                JSONObject obj = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                // Parsing json object response
                                // response will be a json object
                                String stringSuccess = AppController.decryptkey(obj.getString("success"));
                                String message = AppController.decryptkey(obj.getString("message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                error.printStackTrace();
            }
        }) {

            protected java.util.Map<String, String> getParams() {
                // Posting parameters
                java.util.Map<String, String> params = new java.util.HashMap<String, String>();
                params.put("action", AppController.encryptkey("get_products_editions"));


                return params;
            }


            @Override
            protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                String utf8String = null;
                try {
                    utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    if ((utf8String != null) && (utf8String.length() > 0) && utf8String.contains("{")) {
                        try {
                            JSONObject obj = new JSONObject(utf8String.substring(utf8String.indexOf("{"), utf8String.lastIndexOf("}") + 1));
                            String stringSuccess = AppController.decryptkey(obj.getString("success"));
                            if (stringSuccess.equals("1")) {
                                JSONArray jsonArray = obj.getJSONArray("products_editions");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject book = new JSONObject(jsonArray.getString(i));
                                    String products_id = book.getString("products_id");
                                    String products_edition = book.getString("products_edition");
                                    String edition_display_name = book.getString("edition_display_name");
                                    String products_attribute_filename = book.getString("products_attribute_filename");
                                    String products_ebookname = book.getString("products_ebookname");
                                    String products_imagename = book.getString("products_imagename");
                                    String products_name = book.getString("products_name");
                                    String publisher = book.getString("publisher");
                                    String status = book.getString("status");
                                    String creation_date = book.getString("creation_date");
                                    String updation_date = book.getString("updation_date");

                                    // The search keyword is the part of the ebook name before the
                                    // first underscore; for example "abc_2nd.epub" gives "abc",
                                    // and a name without an underscore is used whole.
                                    String searhcKeyword = products_ebookname.split("_")[0];

                                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance(context);
                                    SQLiteDatabase db = databaseHandler.getWritableDatabase();
                                    String selectQuery = "SELECT * FROM edition where key_product_attribute_filename = ?";
                                    Cursor cursor1 = db.rawQuery(selectQuery, new String[]{products_attribute_filename});
                                    if (cursor1.getCount() == 0) {
                                        databaseHandler.addEdition(new Old_Edition(products_id, products_edition, edition_display_name, products_attribute_filename, products_ebookname, products_imagename, products_name, publisher, status, searhcKeyword, creation_date, updation_date));
                                        Ebook bookDetail = databaseHandler.getBookDetailByEbookProductId(products_id);
                                        // The regular book with the same product id supplies
                                        // category, subscription id and author for this call, and
                                        // its return value is not kept.
                                        BookMethods.fileNameSplitter(products_imagename, bookDetail.get_book_category(), bookDetail.get_subs_pro_id(), "regularBook", bookDetail.get_author_name(), null);

                                    }
                                    cursor1.close();
                                }
                            } else {
                                Log.e(TAG, "webservice response: " + AppController.decryptkey(obj.getString("message")));
                            }
                        } catch (JSONException e) {
                            // JSON error
                            Log.e(TAG, "DEBUG Error parsing data " + e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return com.android.volley.Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // This request goes to the shared VolleyController queue, tagged with TAG.
        VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
    }

    /**
     * Shows a non-cancelable update prompt. Update opens the store listing through a market: URI
     * and falls back to the web listing when no app handles that URI. Cancel is added only when
     * forceUpdate is "0", so any other value leaves Update as the only way out.
     */
    private void showUpdate(String forceUpdate) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        alert.setIcon(R.drawable.ic_launcher);
        alert.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader Update</font>"));
        alert.setCancelable(false);
        alert.setMessage(getString(R.string.update_version));
        alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        if (forceUpdate.equals("0")) {
            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        }
        alert.show();
    }


    /**
     * Flips and saves the view type, updates the button icon, then redraws. In collection mode
     * that goes through getBookCollection, which redraws when the collection is not empty;
     * otherwise updateLibrary loads the new fragment type.
     */
    private void toggleViewType() {
        isGridView = !isGridView; // Toggle the state
        AppController.setLibraryViewType(isGridView);
        libsetting.setImageResource(isGridView ? R.drawable.library_view : R.drawable.library_view_black);
        if (AppController.sharedPreferencesisExist("library_collection_id")) {
            getBookCollection();
        } else {
            updateLibrary(null);
        }

    }


    /**
     * Posted to the UI thread because the push handler may call it from another thread. The badge
     * shows the count of notifications with status "0", and the list adapter is rebuilt.
     */
    private void updateNotificationList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationsNew = databaseHandler.getNotifications("0");
                notificationView.setBadgeValue(notificationsNew.size());
                initNotificationList();
            }
        });
    }


    /**
     * The catch covers a receiver that was never registered, so the teardown does not crash.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            active = false;
            databaseHandler.close();
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * setIntent makes getIntent return the new intent, so handleIntent reads the new extras
     * instead of the ones from the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Re-runs the screen refresh. It redraws when the shared item list is empty, reloads when the
     * sort is Recent, resets the home category, pulls from the server when no books are loaded and
     * no login hand-off is pending, checks the device date and the offline period against the
     * session rules, and refreshes notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (libsetting != null) {
            libsetting.setImageResource(isGridView ? R.drawable.library_view : R.drawable.library_view_black);
        }
        // The first redraw replaces library_items. If the filters still leave it empty, a second
        // redraw runs with an empty action.
        if (AppController.library_items.size() == 0) {
            active = true;
            updateLibrary(null);
            displayCategory = AppController.getStringToSharedPreferences("library_display_category");

        }
        if (AppController.library_items.size() == 0) {
            updateLibrary("");
        }

        active = true;
        if (AppController.sharedPreferencesisExist("library_sort_order")) {
            // With the Recent order, the list is re-read from the database on every resume rather
            // than reused.
            if (AppController.getStringToSharedPreferences("library_sort_order").equals("Recent")) {
                bookDetailslist = getBooks();
                updateLibrary("");
            }
        }


        AppController.setStringToSharedPreferences("library_home_category", libraryHomeItems.get(0).getTitle());
        libraryHomeAdapter.notifyDataSetChanged();


        if (bookDetailslist != null && bookDetailslist.size() == 0) {
            if (!loginSuccess) {
                pullCustomerRecords(loginSuccess);
            }
        }
        try {
            // The stored last-login day is parsed as midnight of that day. Any current time on or
            // after that day moves the stored value to today. Only a stored day later than the
            // device clock's current day logs the user out, which happens when the clock is set
            // back.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String last_login = AppController.getStringToSharedPreferences("customer_last_login");
            if (last_login != null && !last_login.equals("")) {
                Date dateCurrent = new Date();
                Date dateLastLogin = (Date) dateFormat.parse(last_login);
                if (dateCurrent.after(dateLastLogin)) {
                    Calendar c = Calendar.getInstance();
                    AppController.setStringToSharedPreferences("customer_last_login", dateFormat.format(c.getTime()));
                } else {
                    AppController.logoutCustomerSession(this.context, getString(R.string.unregisterUser_by_dateChange));
                }
            }

            String last_server_sync_date = AppController.getStringToSharedPreferences("last_server_sync_date");
            if (last_server_sync_date != null && !last_server_sync_date.equals("")) {
                // The server-sent limit, when present, replaces the default number of days. If the
                // days since the last server sync exceed it, the user is logged out.
                if (AppController.sharedPreferencesisExist("logout_user_session_after")) {
                    AppController.LOGOUT_USER_SESSION_AFTER_DAYS = AppController.getIntToSharedPreferences("logout_user_session_after");
                }
                if (AppController.getDateDiffFromNow(last_server_sync_date) > AppController.LOGOUT_USER_SESSION_AFTER_DAYS) {
                    AppController.logoutCustomerSession(this.context, getString(R.string.unregisterUser_by_offline));
                }
            }

            updateNotificationList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the notification adapter from all stored notifications when there are any. A tap is
     * refused if the same notification is already being processed or a book download or open is
     * pending. Otherwise it marks the item as processing, starts a 30-second release timer, runs
     * its action, marks it read with "1", and refreshes through onResume.
     */
    private void initNotificationList() {
        notifications = databaseHandler.getNotifications("all");
        if (notifications.size() > 0) {
            notificationListAdapter = new NotificationListAdapter(context, notifications, new NotificationListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (notifications != null) {
                        if (notificationProcessing && currentProcessingNotificationId != null && currentProcessingNotificationId.equals(notifications.get(position).getNotification_id())) {
                            Toast.makeText(context, "Notification is already being processed...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (BookMethods.bookDownloadRequest || BookMethods.bookOpenRequest) {
                            Toast.makeText(context, "Book is still downloading, please wait...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        notificationProcessing = true;
                        currentProcessingNotificationId = notifications.get(position).getNotification_id();
                        // If nothing has cleared the processing mark after 30 s, this releases it
                        // and re-enables the download filter, so one stuck action does not block
                        // notification taps indefinitely.
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (notificationProcessing) {
                                    notificationProcessing = false;
                                    currentProcessingNotificationId = null;
                                    reEnableDownloadFilter();
                                }
                            }
                        }, 30000);
                        notificationClickEvent(notifications.get(position));
                        databaseHandler.updateNotification(notifications.get(position).getNotification_id(), "1");
                        onResume();
                    }
                }
            });
            notificationListView.setAdapter(notificationListAdapter);
        }
    }

    /**
     * Parses the notification's stored data. An additionalData action of version, subscription or
     * password opens the store or a web page; book and amendment pass book_data to
     * handleIntentBookData. Data without an action shows the info dialog with title and
     * description, and data without additionalData shows the title only.
     */
    private void notificationClickEvent(Notification notification) {
        try {
            org.json.JSONObject data = new org.json.JSONObject(notification.getData());
            flagToCheckNotificationPart = true;
            // notificationItemClick gates one book action at a time. The book and amendment
            // actions clear it, and the book-opening paths below set it back to true.
            if (notificationItemClick) {
                if (data.has("additionalData")) {
                    org.json.JSONObject additionalData = new org.json.JSONObject(data.getString("additionalData"));
                    if (additionalData.has("action")) {
                        String action = additionalData.getString("action");
                        if (action != null) {
                            switch (action) {
                                case "version":
                                    Intent GotoPlayStore = new Intent(Intent.ACTION_VIEW);
                                    final String appPackageName = getPackageName();
                                    // NEW_TASK and SINGLE_TOP are added to the store intent. If no
                                    // app handles the market: URI, the same intent is retried with
                                    // the web listing.
                                    GotoPlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    try {
                                        drawerLayout.closeDrawer(Gravity.END);
                                        GotoPlayStore.setData(Uri.parse("market://details?id=" + appPackageName));
                                        startActivity(GotoPlayStore);
                                    } catch (ActivityNotFoundException anfe) {
                                        GotoPlayStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                        startActivity(GotoPlayStore);
                                    }
                                    break;
                                case "subscription":
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    try {
                                        drawerLayout.closeDrawer(Gravity.END);
                                        intent.setData(Uri.parse("https://www.bookshop.example/product_info.php?products_id=7016"));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "password":
                                    Intent changePWDIntent = new Intent(Intent.ACTION_VIEW);
                                    changePWDIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    try {
                                        drawerLayout.closeDrawer(Gravity.END);
                                        changePWDIntent.setData(Uri.parse("https://www.bookshop.example/account_password.php"));
                                        startActivity(changePWDIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "book":
                                case "amendment":
                                    if (additionalData.has("book_data")) {
                                        // notificationItemClick is cleared before opening, so
                                        // further taps only close the drawer until an opening path
                                        // sets it back to true.
                                        String bookData = additionalData.optString("book_data", null);
                                        notificationItemClick = false;

                                        drawerLayout.closeDrawer(Gravity.END);
                                        handleIntentBookData(bookData);
                                    }
                                    break;
                            }
                        }
                    } else {
                        dialog.setContentView(R.layout.notification_info);
                        TextView title = dialog.findViewById(R.id.title);
                        TextView content = dialog.findViewById(R.id.description);
                        title.setText(notification.getTitle());
                        content.setText(notification.getDesciption());
                        dialog.show();
                    }
                } else {
                    dialog.setContentView(R.layout.notification_info);
                    TextView title = dialog.findViewById(R.id.title);
                    title.setText(notification.getTitle());
                    dialog.show();
                }
            } else {
                drawerLayout.closeDrawer(Gravity.END);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so other screens and timers can call it. The radio buttons are re-enabled only when
     * both are bound, and the processing mark is always cleared.
     */
    public static void reEnableDownloadFilter() {
        if (LibraryActivity.switch_download_all != null && LibraryActivity.switch_downloaded != null) {
            LibraryActivity.switch_download_all.setEnabled(true);
            LibraryActivity.switch_downloaded.setEnabled(true);
        }
        notificationProcessing = false;
        currentProcessingNotificationId = null;
    }

    /**
     * Reads the launch extras. An "updateLibraray" action pulls records when online.
     * "loginSuccess" pulls with the progress popup; any other value redraws and syncs customer
     * data when online, so an "updateLibraray" launch also takes that branch. A book_data extra is
     * then opened. Without extras, the screen just redraws and syncs.
     */
    private void handleIntent() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String action = b.getString("action");
            if ("updateLibraray".equals(action) && AppController.isNetworkAvailable(context)) {
                pullCustomerRecords(false);
            }
            if ("loginSuccess".equals(action)) {
                loginSuccess = true;
                pullCustomerRecords(loginSuccess);
            } else {
                loginSuccess = false;
                updateLibrary(null);
                if (AppController.isNetworkAvailable(context)) {
                    AppController.syncCustomerData(context, false, null, loginSuccess);
                }
            }
            String book_data = b.getString("book_data");
            if (book_data != null) {
                handleIntentBookData(book_data);
            }
        } else {
            updateLibrary(null);
            if (AppController.isNetworkAvailable(context)) {
                AppController.syncCustomerData(context, false, null, false);
            }
        }
    }

    /**
     * book_data is split on "_": part 0 is the product id, part 1 the chapter, part 2 an offset
     * range. For example "1234_5_100-250" gives chapter "5", offsets 100 to 250, book_id
     * "1002506546" and type "share". "1234_5_100" gives end offset 120, book_id "1006546123" and
     * no type. With no part 1, or a non-numeric one, the chapter is "3".
     */
    private void handleIntentBookData(String book_data) {
        try {
            String[] data = book_data.split("_");
            BookDetail bookDetail;
            String subscription_book_id = null;
            String chapter_name = "";
            String beginOffset = "";
            String endOffset = "";
            String book_id = "";
            String annotation_type = "";
            EpubReaderFragment.noAnnoationBoolean = false;
            // Counts attempts, so the delayed retries further down stop once the count passes 2.
            mCounter++;
            try {
                Integer.parseInt(data[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric id is cut at the first "-", and then non-digits become ":" so the
                // leading digits form the subscription id. For example "12ab-3" becomes "12ab",
                // then "12::", then "12".
                data[0] = data[0].split("-")[0];
                String splitted_by_number = data[0].replaceAll("[^0-9]", ":");
                if (splitted_by_number.contains(":"))
                    subscription_book_id = splitted_by_number.split(":")[0];
                flagToCheckNotificationPart = true;
            }

            // The product is looked up first among regular books and, when no title is found
            // there, in the edition table.
            Ebook bookInfo = databaseHandler.getBookDetailByProductId(data[0]);
            if (bookInfo.getTitle() == null) {

                oldEdition = databaseHandler.getBookDetailByProductIdEdition(data[0]);

            }
            viewType = "regularBook";

            if (data.length > 1 && NumberUtils.isNumber(data[1])) {
                chapter_name = data[1];
            } else {
                chapter_name = "3";
            }

            if (data.length > 2) {
                String[] range = data[2].split("-");
                if (range.length == 2 && NumberUtils.isNumber(range[0]) && NumberUtils.isNumber(range[1]) && Integer.parseInt(range[1]) > Integer.parseInt(range[0])) {
                    beginOffset = range[0];
                    endOffset = range[1];
                    book_id = beginOffset + endOffset + "6546";
                    annotation_type = "share";
                } else if (range.length == 1 && NumberUtils.isNumber(range[0])) {
                    beginOffset = range[0];
                    // A single offset gets an end 20 characters later; for example a start of 100
                    // gives an end of 120.
                    endOffset = Integer.toString(Integer.parseInt(beginOffset) + 20);
                    book_id = beginOffset + "6546123";
                    annotation_type = "";
                }
            } else {
                beginOffset = "";
                endOffset = "";
                book_id = "";
            }

            // The reader position is stored in shared preferences before any open or download
            // starts, so the reader can pick it up when the book opens.
            AppController.setStringToSharedPreferences("recent_chapter", chapter_name);
            AppController.setStringToSharedPreferences("recent_sharedID", book_id);
            AppController.setStringToSharedPreferences("startOffset", beginOffset);
            AppController.setStringToSharedPreferences("endOffset", endOffset);
            AppController.setStringToSharedPreferences("annotationType", annotation_type);
            if (bookInfo.getTitle() != null) {
                isOldEdition = false;
                // A group id other than "0" marks a subscription book, which changes the view type
                // passed to fileNameSplitter.
                if (!bookInfo.get_group_id().equals("0")) {
                    viewType = "subscriptionBook";
                }
                bookDetail = BookMethods.fileNameSplitter(bookInfo.get_book_image_filename(), bookInfo.get_book_category(), bookInfo.get_subs_pro_id(), viewType, bookInfo.get_author_name(), null);
                final String completeFileName = bookDetail.getCompleteFileName();
                // Proceeds only when no other book open is pending and no preference exists under
                // this book's complete file name; otherwise a toast asks the user to wait.
                if (!BookMethods.bookOpenRequest && !AppController.sharedPreferencesisExist(completeFileName)) {
                    try {
                        File outDir = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                        if (!outDir.isFile()) {
                            // A missing file for a subscription part hands off to
                            // SubscriptionActivity. A missing regular book switches the filter to
                            // all books, locks it, leaves collection mode and redraws; after 4 s
                            // it asks the active fragment type to find the book id and start its
                            // notification download.
                            if (subscription_book_id != null) {
                                notificationItemClick = true;
                                notification_download_sync = true;
                                Intent intent = new Intent(context, SubscriptionActivity.class);
                                intent.putExtra("subscription_book_id", data[0]);
                                intent.putExtra("subscription_book_part_name", bookDetail.getBookName());
                                intent.putExtra("referer", "share");
                                startActivity(intent);
                            }
                            if (bookDetail.getBookName() != null && subscription_book_id == null) {
                                only_downloaded = false;
                                if (switch_download_all != null) {
                                    switch_download_all.setChecked(true);
                                }
                                if (switch_download_all != null && switch_downloaded != null) {
                                    switch_download_all.setEnabled(false);
                                    switch_downloaded.setEnabled(false);
                                }

                                if (bookCollectionboolean) {
                                    if (bookCollectionAdapter != null)
                                        bookCollectionAdapter.notifyDataSetChanged();
                                    bookCollectionboolean = false;
                                    AppController.removeKeyFromSharedPreferences("library_collection_id");
                                    AppController.setStringToSharedPreferences("library_display_category", "");
                                    bookDetailslist = getBooks();
                                }
                                updateLibrary(null);
                                final BookDetail finalBookDetail = bookDetail;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notification_download_sync = true;
                                        AppController.searchNotificationAlert = true;
                                        notification_pdf_parentOpen = true;
                                        if (isGridView) {
                                            LibraryFragment.notification_download = true;
                                            LibraryFragment.searchTextByNotification(finalBookDetail.getBookId());
                                        } else {
                                            LibraryFragmentVerticalList.notification_download = true;
                                            LibraryFragmentVerticalList.searchTextByNotification(finalBookDetail.getBookId());
                                        }
                                        drawerLayout.closeDrawer(Gravity.END);
                                    }
                                }, 4000);

                            }
                        } else {
                            // The file exists, so the book opens at the stored chapter and
                            // offsets, with bookOpenRequest set to block overlapping opens.
                            BookMethods.bookOpenRequest = true;
                            notificationItemClick = true;
                            new BookMethods.openBookFromSearch(context, bookDetail, chapter_name, book_id, annotation_type, null, null, "1", beginOffset, endOffset).execute();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The edition path mirrors the regular one. After 4 s it looks up the editions for
                // the product and, if the file is still missing, downloads it and searches for the
                // id of the last edition returned; otherwise it opens the edition directly.
                if (oldEdition.get_product_name() != null && bookInfo.getTitle() == null) {
                    bookDetail = BookMethods.fileNameSplitter(oldEdition.get_products_imagename(), "", "", viewType, "", null);
                    final String completeFileName = bookDetail.getCompleteFileName();
                    final BookDetail finalBookDetail = bookDetail;
                    if (!BookMethods.bookOpenRequest && !AppController.sharedPreferencesisExist(completeFileName)) {
                        try {
                            File outDir = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                            if (!outDir.isFile()) {
                                if (subscription_book_id != null) {
                                    notificationItemClick = true;
                                    notification_download_sync = true;
                                    Intent intent = new Intent(context, SubscriptionActivity.class);
                                    intent.putExtra("subscription_book_id", data[0]);
                                    intent.putExtra("subscription_book_part_name", bookDetail.getBookName());
                                    intent.putExtra("referer", "share");
                                    startActivity(intent);
                                }
                                if (bookDetail.getBookName() != null && subscription_book_id == null) {
                                    only_downloaded = false;
                                    if (switch_download_all != null) {
                                        switch_download_all.setChecked(true);
                                    }
                                    if (switch_download_all != null && switch_downloaded != null) {
                                        switch_download_all.setEnabled(false);
                                        switch_downloaded.setEnabled(false);
                                    }

                                    if (bookCollectionboolean) {
                                        if (bookCollectionAdapter != null)
                                            bookCollectionAdapter.notifyDataSetChanged();
                                        bookCollectionboolean = false;
                                        AppController.removeKeyFromSharedPreferences("library_collection_id");
                                        AppController.setStringToSharedPreferences("library_display_category", "");
                                        bookDetailslist = getBooks();
                                    }
                                    updateLibrary(null);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ArrayList<Old_Edition> oldEdition1 = databaseHandler.getEdition(oldEdition.get_product_id());
                                            notification_download_sync = true;
                                            AppController.searchNotificationAlert = true;
                                            notification_pdf_parentOpen = true;

                                            if (!new File(AppController.APP_STORAGE, finalBookDetail.getBookFileName()).isFile()) {
                                                BookMethods.bookOpenRequest = true;
                                                isOldEdition = true;
                                                BookMethods.downloadBookEdidionNotification(context, finalBookDetail);
                                                if (isGridView) {
                                                    LibraryFragment.notification_download = true;
                                                    LibraryFragment.searchTextByNotification(oldEdition1.get(oldEdition1.size() - 1).get_product_id_edition());
                                                } else {
                                                    LibraryFragmentVerticalList.notification_download = true;
                                                    LibraryFragmentVerticalList.searchTextByNotification(oldEdition1.get(oldEdition1.size() - 1).get_product_id_edition());
                                                }
                                            } else {
                                                new BookMethods.openBookEditionNotification(context, finalBookDetail).execute();

                                            }


                                            drawerLayout.closeDrawer(Gravity.END);
                                        }
                                    }, 4000);

                                }
                            } else {
                                BookMethods.bookOpenRequest = true;
                                notificationItemClick = true;
                                new BookMethods.openBookFromSearch(context, bookDetail, chapter_name, book_id, annotation_type, null, null, "1", beginOffset, endOffset).execute();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    isOldEdition = false;
                    // For a subscription id, no row ends the attempt. A row whose image name
                    // contains "aaasub" opens SubscriptionActivity. Any other row triggers a pull
                    // and retries after 5 s. Starting from mCounter 0, attempts 1 and 2 retry, and
                    // attempt 3 shows "not available" and releases the notification locks.
                    if (subscription_book_id != null) {
                        Ebook ebook = databaseHandler.getBookDetailByProductId(subscription_book_id);
                        notification_download_sync = true;

                        if (ebook == null) {
                            notificationItemClick = true;
                            notification_pdf_parentOpen = false;
                        } else if (ebook.getTitle() != null && ebook.get_book_image_filename().contains("aaasub")) {
                            Intent intent = new Intent(context, SubscriptionActivity.class);
                            intent.putExtra("subscription_book_id", data[0]);
                            intent.putExtra("referer", "share");
                            startActivity(intent);
                        } else {
                            AppController.setProgressDialog(context, true, "PleaseWait....");
                            pullCustomerRecords(false);
                            final String finalData = data[0];
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCounter <= 2) {
                                        handleIntentBookData(finalData);
                                    } else {
                                        AppController.setAlert(context, "Book not available in your library");
                                        AppController.setProgressDialog(context, false, "");
                                        notificationItemClick = true;
                                        notification_pdf_parentOpen = false;
                                        if (notificationProcessing) {
                                            notificationProcessing = false;
                                            currentProcessingNotificationId = null;
                                            reEnableDownloadFilter();
                                        }
                                    }
                                }
                            }, 5000);
                        }
                    } else {
                        AppController.setProgressDialog(context, true, "PleaseWait....");

                        // A pull is started only when the book list is not empty. The retry then
                        // runs after 5 s under the same mCounter limit as the subscription case.
                        if (bookDetailslist.size() != 0) {
                            pullCustomerRecords(false);
                        }
                        final String finalData1 = data[0];
                        notificationItemClick = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCounter <= 2) {
                                    handleIntentBookData(finalData1);
                                } else {
                                    AppController.setAlert(context, "Book not available in your library");
                                    AppController.setProgressDialog(context, false, "");
                                    notificationItemClick = true;
                                    notification_pdf_parentOpen = false;
                                    if (notificationProcessing) {
                                        notificationProcessing = false;
                                        currentProcessingNotificationId = null;
                                        reEnableDownloadFilter();
                                    }
                                }
                            }
                        }, 5000);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Clearing active makes updateLibrary a no-op and stops fragment commits until onResume
        // sets it again.
        super.onStop();
        active = false;
    }

    /**
     * Rebuilt by show_Item. It is static and null until the first collections are shown, which is
     * why every caller checks for null.
     */
    public static BookCollectionAdapter bookCollectionAdapter;


    /**
     * True while one collection is shown. updateLibrary then skips the category filter and refills
     * from the collection.
     */
    public static boolean bookCollectionboolean = false;


    /**
     * Fewer than 15 existing collections are required to add one; at 15 or more, only a limit
     * alert is shown. On Ok the name is trimmed and checked. A blank name shows an alert whose OK
     * reopens this dialog, and a duplicate ignoring case alerts and returns without refreshing. A
     * valid name is stored with position size+1 and recorded as an add activity.
     */
    public void add_Item() {
        AlertDialog.Builder alert;
        if (bookCollectionModels.size() < 15) {
            alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
            alert.setTitle(Html.fromHtml("</font><font color='black'>Name Your Collection</font>"));

            final EditText input = new EditText(context);
            FrameLayout container = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
            params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
            input.setLayoutParams(params);
            input.setEms(46);

            container.addView(input);
            // Set the EditText as the content view of the dialog
            alert.setView(container);


            alert.setMessage("Enter a name for your new collection");


            alert.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            bookCollectionModels = databaseHandler.getCollectionLib();
                            int size = bookCollectionModels.size() + 1;
                            String CollectionValue = String.valueOf((input.getText()).toString()).trim();
                            // The id is "c_" followed by the current Unix time in seconds. Both
                            // timestamps come from getDateTime and fill the created and updated
                            // slots, in the same order getcollection uses.
                            String CollectionId = "c_" + System.currentTimeMillis() / 1000;
                            String deviceId = AppController.getDateTime();
                            String lastLoign = AppController.getDateTime();
                            if (CollectionValue == null || CollectionValue.trim() == "" || CollectionValue.equals("")) {
                                AlertDialog.Builder alert1 = new AlertDialog.Builder(LibraryActivity.this);
                                AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                                alert.setIcon(R.drawable.ic_launcher);
                                alert.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Reader</font>"));
                                alert.setMessage(R.string.blankCollection);
                                alert.setCancelable(false).setPositiveButton("OK", (dialog1, id1) -> {
                                    add_Item();

                                });

                                alert.create().show();


                            } else {
                                db = DatabaseHandler.getInstance(context);

                                for (BookCollectionModel item : db.getCollectionLib()) {
                                    String collectionItem = item.getCollectionItem();
                                    if (collectionItem != null && collectionItem.toLowerCase().equals(input.getText().toString().trim().toLowerCase())) {
                                        AppController.setAlert(context, context.getString(R.string.repeat_collectionname));
                                        return;
                                    }

                                }
                                // The same character rule as rename: letters, digits, dot,
                                // question mark, underscore and space only.
                                if (CollectionValue.matches("[a-zA-Z0-9.?_ ]*")) {
                                    collectionadd = true;
                                    AppController.setStringToSharedPreferences("collection_action", "update_collections");

                                    AppController.setStringToSharedPreferences("collection_operation", "add");
                                    databaseHandler.addCollectionLib(new BookCollectionModel(CollectionId, deviceId, lastLoign, size, CollectionValue, "0", "0"));
                                    UserCollectionActivities activities = new UserCollectionActivities(CollectionId, CollectionValue, size, 0);
                                    userCollectionActivitie.clear();
                                    userCollectionActivitie.add(activities);


                                    AppController.setUserCollectionData(context, userCollectionActivitie);

                                } else {
                                    AppController.setAlert(LibraryActivity.this, getString(R.string.special_character));
                                }


                            }
                            show_Item();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();


                        }
                    });


        } else {
            alert = new AlertDialog.Builder(this);
            alert.setMessage("You have Exceeded the Maximum creation limit");
            alert.setTitle("Collection Alert !");
            alert.setCancelable(false).setPositiveButton("OK", (dialogInterface, id) -> dialog.cancel());
        }

        alert.create().show();

    }

    /**
     * Toggles the collection list with an animated transition. The arrow points up while the list
     * is hidden and down while it is shown.
     */
    public void expand() {

        int v = (collectionRecycler.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE;
        TransitionManager.beginDelayedTransition(layoutCollapse, new AutoTransition());
        collectionRecycler.setVisibility(v);
        int visibleRecycler = collectionRecycler.getVisibility();
        collapsLarge.setImageResource(visibleRecycler == View.GONE ? R.drawable.baseline_keyboard_arrow_up_24 : R.drawable.baseline_keyboard_arrow_down_24);
    }

    /**
     * Reloads the collections and rebuilds the adapter, or hides the list when there are none.
     * Clicking a row removes the stored category, saves the collection id and name, and shows it
     * through getBookCollection, which switches on collection mode.
     */
    public void show_Item() {
        databaseHandler = DatabaseHandler.getInstance(context);
        bookCollectionModels = databaseHandler.getCollectionLib();
        if (bookCollectionModels.size() != 0) {
            collapsLarge.setImageResource(R.drawable.baseline_keyboard_arrow_down_24);
            collectionRecycler.setVisibility(View.VISIBLE);

            bookCollectionAdapter = new BookCollectionAdapter(context, bookCollectionModels, new BookCollectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    AppController.removeKeyFromSharedPreferences("library_display_category");

                    nocollection = true;
                    libraryViewAdapter.notifyDataSetChanged();
                    AppController.setStringToSharedPreferences("library_collection_id", bookCollectionModels.get(position).getCollectionId());
                    AppController.setStringToSharedPreferences("library_collection_id_value", bookCollectionModels.get(position).getCollectionItem());
                    getBookCollection();
                }

            });
            collectionRecycler.setAdapter(bookCollectionAdapter);
            collectionRecycler.setLayoutManager(new LinearLayoutManager(context));
        } else {
            collectionRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the books of the stored collection in the stored sort order. A non-empty result
     * switches to collection mode and redraws. An empty one puts NoCollectionFragment in the
     * library frame directly and hides the progress dialog. The list is returned either way and is
     * empty on an exception.
     */
    public ArrayList<BookDetail> getBookCollection() {
        ebooksCollection = new ArrayList<BookDetail>();

        db = DatabaseHandler.getInstance(context);

        try {
            ebooksCollection = db.getCollectionBook(AppController.getStringToSharedPreferences("library_collection_id"), AppController.getStringToSharedPreferences("library_sort_order"), 0);
            if (ebooksCollection.size() != 0) {
                bookCollectionboolean = true;
                bookDetailslist = ebooksCollection;
                updateLibrary(null);

            } else {
                Fragment noCollection = new NoCollectionFragment();

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.library_frameLayout, noCollection, noCollection.getTag());
                fragmentTransaction.commit();
                AppController.setProgressDialog(context, false, "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ebooksCollection;
    }

    /**
     * Builds the fragment for the current view type: the grid gets action and search in its
     * arguments, and the list gets the action, the filtered books and the keyword map through
     * newInstance. The replace is committed only while active, and any exception from the commit
     * is caught. The toolbar icons are reset afterwards.
     */
    private void loadCurrentViewType(String updateType, String isreload, ArrayList<BookDetail> filteredModelList) {


        Fragment currentViewFragment;
        Bundle bundle = new Bundle();
        // A null action becomes "", so the fragment always receives a non-null action string.
        updateType = updateType == null ? "" : updateType;
        String search = isreload;
        bundle.putString("action", updateType);
        bundle.putString("search", search);

        if (isGridView) {
            currentViewFragment = new LibraryFragment();
            currentViewFragment.setArguments(bundle);
        } else {
            currentViewFragment = LibraryFragmentVerticalList.newInstance(updateType, filteredModelList, bookSearchkeywords);
        }
        try {
            if (active) {


                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.library_frameLayout, currentViewFragment, currentViewFragment.getTag());
                fragmentTransaction.commit();
                AppController.setProgressDialog(context, false, "");

            }
            if (libsetting != null) {
                if (isGridView) {
                    libsetting.setImageResource(R.drawable.library_view);
                } else {
                    libsetting.setImageResource(R.drawable.library_view_black);
                }
            }
            ChageHeadButtonColor();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Central redraw. It fills an empty source list from the collection or all books, applies the
     * downloaded-only filter and the category filter, publishes the result as library_items, and
     * loads the matching fragment. It returns early while inactive or scrolling, and while an
     * earlier update is still flagged during notification processing.
     */
    public void updateLibrary(String updateType) {
        if (!active || isScrolling) {
            return;
        }

        if (libraryUpdating) {
            if (notificationProcessing) return;
        }
        libraryUpdating = true;
        if (bookCollectionboolean) {
            if ((bookDetailslist != null) && (bookDetailslist.size() == 0)) {
                bookDetailslist = getBookCollection();
            }

        } else {
            if ((bookDetailslist != null) && (bookDetailslist.size() == 0)) {
                bookDetailslist = getBooks();
            }

        }
        ArrayList<BookDetail> filteredModelList = new ArrayList<>();
        ArrayList<BookDetail> filteredArrayList = new ArrayList<>();

        for (BookDetail model : bookDetailslist) {
            // Downloaded-only keeps subscription-type books and books already marked downloaded.
            // Otherwise it checks the file on disk and caches a true result in bookDownloadStatus,
            // so later passes skip the file check.
            if (only_downloaded) {
                if (model.getBookType().equals("sub") || AppController.bookDownloadStatus.get(model.getCompleteFileName())) {
                    // Books whose name contains one fixed title string are put at the front with
                    // add(0). With two such books A then B, the result starts B, A.
                    if (model.getBookName().contains("The Practical Lawyer")) {
                        filteredModelList.add(0, model);
                    } else {
                        filteredModelList.add(model);
                    }
                } else if (new File(AppController.APP_STORAGE, model.getBookFileName()).exists()) {
                    AppController.bookDownloadStatus.put(model.getCompleteFileName(), true);
                    if (model.getBookName().contains("The Practical Lawyer")) {
                        filteredModelList.add(0, model);
                    } else {
                        filteredModelList.add(model);
                    }
                }
            } else {
                if (model.getBookName().contains("The Practical Lawyer")) {
                    filteredModelList.add(0, model);
                } else {
                    filteredModelList.add(model);
                }
            }
        }

        // Filter by the selected category unless a collection is shown
        for (BookDetail model : filteredModelList) {
            if (!bookCollectionboolean) {
                bookCollectionboolean = false;
                if ((displayCategory == null) || displayCategory.isEmpty()) {
                    displayCategory = "Everything";
                }
                // "Everything" keeps every book. "Magazines and Journals" also keeps the
                // Magazines-sub and Journals-sub categories. Any other category needs an exact
                // match; for example, with "Books" selected, a "Bare-Acts" book is skipped.
                if (!displayCategory.trim().equals("Everything") && !(displayCategory.trim().equals("Magazines and Journals") && (model.getBookCategory().equals("Magazines-sub") || model.getBookCategory().equals("Journals-sub"))) && !model.getBookCategory().equals(displayCategory)) {
                    continue;
                }
            }
            filteredArrayList.add(model);
        }

        // The old list object is cleared before the field is pointed at the new one, so any other
        // holder of the old reference now sees it empty.
        AppController.library_items.clear();
        AppController.library_items = filteredArrayList;
        loadCurrentViewType(updateType, "true", filteredArrayList);
        libraryUpdating = false;
    }

}
