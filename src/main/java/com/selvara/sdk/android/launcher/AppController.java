package com.selvara.sdk.android.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scottyab.rootbeer.RootBeer;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.activity.MainActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.jncryptor.CryptorFormat;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.BookSynkList;
import com.selvara.sdk.android.launcher.model.CollectionModel;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.Subscriptions;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The application base (R2App extends it) and the state, preferences, screen helpers, session handling,
 * server sync and wire/book-file encoding that the screens share.
 */
public class AppController extends Application {
    private static final String TAG = "AppController";
    private static final String SERVICE_URL = "https://service.example/webservices/v21/webservices.php";
    private static final String NOTES_URL = "https://store.example/webservices/v21/webservices.php";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /** The app's external files directory: downloaded books, their "tmp" copies and images/. */
    public static File APP_STORAGE;
    /** Days without a server sync after which the session ends; the server's logout_user_session_after replaces it. */
    public static int LOGOUT_USER_SESSION_AFTER_DAYS = 30;
    public static HashMap<String, BookDetail> bookDetailHashMap = new HashMap<>();
    /** Whether each book (by its local key) is downloaded. */
    public static HashMap<String, Boolean> bookDownloadStatus = new HashMap<>();
    public static boolean bookIndexingStatus = false;
    public static boolean searchNotificationAlert = false;
    public static ArrayList<BookDetail> library_items = new ArrayList<>();
    public static ArrayList<BookDetail> library_subs_items = new ArrayList<>();
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor sharedPreferencesEditor;

    private static AppController instance;
    private static char[] secret;
    private static ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();
        getAppLocation(this);
    }

    // ---- shared preferences (the file the screens open: the package name, private) ----

    private static Context app(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context != null ? context : instance;
    }

    private static SharedPreferences prefs(Context context) {
        if (sharedPreferences == null) {
            Context app = app(context);
            sharedPreferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static SharedPreferences prefs() {
        return prefs(null);
    }

    public static boolean sharedPreferencesisExist(String key) {
        return prefs().contains(key);
    }

    public static String getStringToSharedPreferences(String key) {
        return prefs().getString(key, "");
    }

    public static void setStringToSharedPreferences(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntToSharedPreferences(String key) {
        return prefs().getInt(key, 0);
    }

    public static void setIntToSharedPreferences(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setLongToSharedPreferences(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** A search switch; on until it is turned off. */
    public static Boolean getBooleanToSharedPreferences(String key) {
        return prefs().getBoolean(key, true);
    }

    public static void setBooleanToSharedPreferences(String key, Boolean value) {
        prefs().edit().putBoolean(key, value != null && value).apply();
    }

    /** A state flag; off until it is set. */
    public static boolean getFlagToSharedPreferences(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setFlagToSharedPreferences(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void removeKeyFromSharedPreferences(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void removeAllSharedPreferences() {
        prefs().edit().clear().apply();
    }

    public static void saveArrayToSharedPreferences(String key, ArrayList<PageMap> pages) {
        setStringToSharedPreferences(key, new Gson().toJson(pages));
    }

    /** The list saved under the key, or an empty list. */
    public static ArrayList<PageMap> getArrayFromSharedPreferences(String key) {
        try {
            ArrayList<PageMap> pages = new Gson().fromJson(getStringToSharedPreferences(key), new TypeToken<ArrayList<PageMap>>() {
            }.getType());
            if (pages != null) {
                return pages;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "page map of " + key + ": " + e);
        }
        return new ArrayList<>();
    }

    /** True for the grid shelf (the default), false for the list. */
    public static boolean getLibraryViewType() {
        return prefs().getBoolean("library_view_grid", true);
    }

    public static void setLibraryViewType(boolean isGridView) {
        setFlagToSharedPreferences("library_view_grid", isGridView);
    }

    // ---- the screen ----

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** A message with an OK button (a toast where the context cannot hold a dialog). */
    public static void setAlert(final Context context, final String message) {
        onMain(() -> {
            try {
                new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                        .setIcon(R.drawable.ic_launcher)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                        .show();
            } catch (RuntimeException e) {
                Toast.makeText(app(context), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows (show true) or closes the one wait dialog; the back key does not close it. */
    public static void setProgressDialog(Context context, boolean show, String message) {
        progress(context, show, message, false);
    }

    /** As setProgressDialog, but the back key closes the dialog. */
    public static void setProgressDialogCancelable(Context context, boolean show, String message) {
        progress(context, show, message, true);
    }

    private static void progress(final Context context, final boolean show, final String message, final boolean cancelable) {
        onMain(() -> {
            try {
                if (!show) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                    return;
                }
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            } catch (RuntimeException e) {
                // The activity is gone; there is nothing to show the dialog on.
                Log.w(TAG, "progress dialog: " + e);
                progressDialog = null;
            }
        });
    }

    /** A short toast just above the view, for a text the view shows cut off. */
    public static void displayToastAboveButton(Context context, View view, String text) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.START, location[0], Math.max(0, location[1] - view.getHeight()));
        toast.show();
    }

    /** Gives the screen's status bar the app's colour. */
    public static void setTopBar(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * getMatrics(context).density);
    }

    /** The screen size class: small, normal, large, xlarge (or undefined). */
    public static String getSizeName(Context context) {
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    public static int getDpi(Context context) {
        return getMatrics(context).densityDpi;
    }

    public static DisplayMetrics getMatrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The reader's default font size for a font-bar level (0 to 10) on this screen size class. */
    public static int getFontSize(int level, String sizeName) {
        int base = "xlarge".equals(sizeName) ? 20 : "large".equals(sizeName) ? 18 : "small".equals(sizeName) ? 12 : 14;
        return base + 2 * level;
    }

    /** Free memory in MB. */
    public static double availableRam(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem / (1024.0 * 1024.0);
    }

    /** Manufacturer and model, capitalised, as the login sends it. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String name = model.startsWith(manufacturer) ? model : manufacturer + " " + model;
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @SuppressWarnings("deprecation")
    public static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e(TAG, "versionCode: " + e);
            return 0;
        }
    }

    // ---- state the screens share ----

    /** One download fewer in flight (never below 0). */
    public static synchronized void decreaseDownloadRequestCount() {
        setIntToSharedPreferences("download_request_count", Math.max(0, getIntToSharedPreferences("download_request_count") - 1));
    }

    /** Empties the HTTP cache, so that no earlier answer is replayed for a new POST to the same URL. */
    public static void deleteCache(Context context) {
        Context app = app(context);
        VolleyController.getInstance(app).getRequestQueue().getCache().clear();
        deleteAllFileRecursive(app.getCacheDir());
    }

    /** Deletes everything under the directory (the directory itself stays), or the file. */
    public static void deleteAllFileRecursive(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFileRecursive(child);
                child.delete();
            }
        } else {
            file.delete();
        }
    }

    /**
     * Book title (and the key without its extensions) to the local key of each book whose cover is stored,
     * for moving notes and annotations of an old database onto the books' keys.
     */
    public static Map<String, String> getfile_detail(Context context) {
        Map<String, String> files = new HashMap<>();
        File[] covers = new File(getAppLocation(context), "images").listFiles();
        if (covers != null) {
            for (File cover : covers) {
                String key = cover.getName();
                int aaa = key.indexOf("aaa");
                int underscore = key.indexOf('_');
                if (cover.isFile() && aaa > underscore && underscore > 0) {
                    String title = key.substring(underscore + 1, aaa).replace('_', ' ');
                    if (title.length() > 0) {
                        files.put(title.substring(0, 1).toUpperCase() + title.substring(1), key);
                    }
                    files.put(key.substring(0, aaa), key);
                }
            }
        }
        return files;
    }

    /** Now, as the notes and dates of the app are written. */
    public static String getDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date());
    }

    private static Date parseDate(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        String value = date.trim();
        return value.length() > DATE.length()
                ? new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(value)
                : new SimpleDateFormat(DATE, Locale.getDefault()).parse(value);
    }

    /** Whole days from the date to now; a date that cannot be read counts as too long ago. */
    public static long getDateDiffFromNow(String date) {
        try {
            return (System.currentTimeMillis() - parseDate(date).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Days from today until the expiry date (yyyy-MM-dd); 0 or less is expired, as is a date that cannot be read. */
    public static int subcriptionExpiryDays(String expiryDate) {
        try {
            Date expiry = new SimpleDateFormat(DATE, Locale.getDefault()).parse(expiryDate.trim());
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return (int) Math.round((expiry.getTime() - today.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The device clock against the server's date (yyyy-MM-dd HH:mm:ss, or yyyy-MM-dd): login is allowed only
     * when they are less than a day apart. A date that cannot be read refuses it.
     */
    public static boolean allowForLogin(String serverDate) {
        try {
            return Math.abs(System.currentTimeMillis() - parseDate(serverDate).getTime()) < 24L * 60 * 60 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailableToastFree(Context context) {
        ConnectivityManager manager = (ConnectivityManager) app(context).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** As isNetworkAvailableToastFree, and tells the user when there is no connection. */
    public static boolean isNetworkAvailable(final Context context) {
        boolean available = isNetworkAvailableToastFree(context);
        if (!available) {
            onMain(() -> Toast.makeText(app(context), R.string.no_Internet, Toast.LENGTH_SHORT).show());
        }
        return available;
    }

    /**
     * The app's storage location: sets APP_STORAGE (the external files directory) when it is not set yet, and makes
     * its images/ folder (the covers) when missing.
     */
    public static File getAppLocation(Context context) {
        if (APP_STORAGE == null) {
            Context app = app(context);
            APP_STORAGE = app.getExternalFilesDir("");
            if (APP_STORAGE == null) {
                APP_STORAGE = app.getFilesDir();
            }
        }
        new File(APP_STORAGE, "images").mkdirs();
        return APP_STORAGE;
    }

    // ---- the session's end ----

    private static void toLogin(Context context, Intent intent) {
        intent.setClass(app(context), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app(context).startActivity(intent);
    }

    private static void endSession() {
        removeKeyFromSharedPreferences("customers_loggedIn");
        removeKeyFromSharedPreferences("webservicesaccesstoken");
    }

    /** Ends the session (the books stay) and shows the login screen with the message. */
    public static void logoutCustomerSession(Context context, String message) {
        endSession();
        toLogin(context, new Intent().putExtra("message", message));
    }

    /** Ends the session of a suspended account and shows the login screen with the suspension notice. */
    public static void suspendAccount(Context context, String header, String message) {
        endSession();
        toLogin(context, new Intent().putExtra("suspendAccount", true).putExtra("suspendHeader", header).putExtra("suspendMessage", message));
    }

    /** Removes the customer's books, notes, annotations and collections from the device. */
    public static void deleteCustomerRecord(Context context) {
        DatabaseHandler.getInstance(app(context)).resetDatabaseTable();
        bookDetailHashMap.clear();
        bookDownloadStatus.clear();
        library_items.clear();
        library_subs_items.clear();
        deleteAllFileRecursive(getAppLocation(context));
    }

    /**
     * The server no longer knows this device: everything of the account is wiped from it (the IP-user flag
     * stays for the login screen's notice) and the login screen opens.
     */
    public static void unRegisterDevice(Context context) {
        boolean ipUser = getFlagToSharedPreferences("is_ip_user");
        deleteCustomerRecord(context);
        removeAllSharedPreferences();
        setFlagToSharedPreferences("is_ip_user", ipUser);
        toLogin(context, new Intent().putExtra("unRegisterDevice", true));
    }

    /** On a rooted device: tells the user and closes the app; otherwise does nothing. */
    public static void rootDetectAndClose(final Activity activity) {
        RootBeer rootBeer = new RootBeer(activity);
        if (!(rootBeer.isRootedWithoutBusyBoxCheck() || rootBeer.isRooted()
                || rootBeer.checkSuExists() || rootBeer.checkForSuBinary()
                || rootBeer.detectTestKeys() || rootBeer.checkForRWPaths()
                || rootBeer.detectPotentiallyDangerousApps() || rootBeer.checkForRootNative()
                || rootBeer.detectRootManagementApps())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("This device is rooted. For the safety of your books the app does not run on it and will close now.")
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> activity.finishAffinity())
                .show();
    }

    // ---- what goes to the server ----

    private interface Reply {
        void on(JSONObject json) throws Exception;
    }

    /** Posts the params (each value encryptkey'd) and hands the reply's JSON to reply; done runs after any outcome. */
    private static void post(Context context, String url, final Map<String, String> params, final Reply reply, final Runnable done) {
        deleteCache(context);
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                if (response != null && response.contains("{")) {
                    reply.on(new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)));
                }
            } catch (Exception e) {
                Log.e(TAG, params.get("action") + " reply: " + e);
            }
            if (done != null) {
                done.run();
            }
        }, error -> {
            Log.e(TAG, params.get("action") + ": " + error);
            if (done != null) {
                done.run();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> encrypted = new HashMap<>();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    encrypted.put(param.getKey(), encryptkey(param.getValue()));
                }
                return encrypted;
            }
        };
        VolleyController.getInstance(app(context)).addToRequestQueue(request, TAG);
    }

    /** The logged-in customer's id when the device is online, else null (nothing is sent then). */
    private static String onlineCustomer(Context context) {
        String customerId = getStringToSharedPreferences("customers_id");
        return getFlagToSharedPreferences("customers_loggedIn") && !customerId.isEmpty()
                && isNetworkAvailableToastFree(context) ? customerId : null;
    }

    /**
     * Pushes the notes (and, with markers, the annotations) not yet synced, as syncOfflineData; on success those
     * sent are marked synced, the annotations the server deleted go, the sync date is kept and the notes are pulled.
     */
    private static void pushOfflineData(final Context context, final boolean markers, Runnable done) {
        String customerId = onlineCustomer(context);
        if (customerId == null) {
            if (done != null) {
                done.run();
            }
            return;
        }
        final DatabaseHandler db = DatabaseHandler.getInstance(app(context));
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("action", "syncOfflineData");
        params.put("customers_id", customerId);
        final List<CustomerNote> notes = db.AllNotesSynchStatusZero();
        params.put("notes_json", gson.toJson(notes));
        final List<Toolbox> tools = db.AllToolBoxSynchStatusZero();
        params.put("tool_json", markers ? gson.toJson(tools) : "[]");
        params.put("devicetype", "Android");
        post(context, SERVICE_URL, params, json -> {
            if ("1".equals(decryptkey(json.getString("success")))) {
                setStringToSharedPreferences("last_server_sync_date", getDateTime());
                JSONArray deleted = json.getJSONArray("anno_span_id_list");
                for (int i = 0; i < deleted.length(); i++) {
                    db.deleteanno(decryptkey(deleted.getJSONObject(i).getString("_toolbox_spanId")));
                }
                if (markers) {
                    db.updateMarkerSyncStatus(tools);
                }
                db.updateNoteSyncStatus(notes);
                syncNoteDataEpub(context);
            }
        }, done);
    }

    /** Pushes the collections and collection books not yet synced, plus the changes given, as update_collections. */
    private static void pushCollections(Context context, List<?> changes) {
        String customerId = onlineCustomer(context);
        if (customerId == null) {
            return;
        }
        final DatabaseHandler db = DatabaseHandler.getInstance(app(context));
        List<Object> collections = new ArrayList<Object>(db.AllCollectionLibSyncStatusZero());
        List<Object> books = new ArrayList<Object>(db.AllCollectionLibBookSyncStatusZero());
        if (changes != null) {
            for (Object change : changes) {
                (change instanceof CollectionModel ? books : collections).add(change);
            }
        }
        if (collections.isEmpty() && books.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("action", "update_collections");
        params.put("customers_id", customerId);
        params.put("collection_json", gson.toJson(collections));
        params.put("collection_book_json", gson.toJson(books));
        params.put("devicetype", "Android");
        post(context, SERVICE_URL, params, json -> {
            if ("1".equals(decryptkey(json.getString("success")))) {
                db.updateAllCollectionSyncStatus("1");
                db.updateAllCollectionBooksSyncStatus("1");
            }
        }, null);
    }

    /**
     * Records a book activity (open, download, note or annotation change; the database already holds the
     * change) by sending the notes and annotations not yet synced while online.
     */
    public static void setUserBookActivity(Context context, UserBookActivities activity) {
        Log.d(TAG, "book activity " + activity.getAcitivity_action() + " on " + activity.getBookImageFileName());
        pushOfflineData(context, true, null);
    }

    /** Sends the collection changes (UserCollectionActivities or CollectionModel) with those not yet synced. */
    public static void setUserCollectionData(Context context, ArrayList<?> changes) {
        pushCollections(context, changes);
    }

    /**
     * Sends the customer's unsynced notes, annotations and collections. showProgress shows the wait dialog
     * meanwhile; popup closes the sign-in dialog when done. bookFileName names the book being opened (null
     * for a general sync); its data goes with the rest.
     */
    public static void syncCustomerData(Context context, boolean showProgress, String bookFileName, Boolean popup) {
        final Context ctx = context != null ? context : instance;
        final boolean closeDialog = showProgress || (popup != null && popup);
        Log.d(TAG, "sync customer data" + (bookFileName != null ? " on opening " + bookFileName : ""));
        if (showProgress && onlineCustomer(ctx) != null) {
            setProgressDialog(ctx, true, "Syncing...");
        }
        pushOfflineData(ctx, true, () -> {
            if (closeDialog) {
                setProgressDialog(ctx, false, "");
            }
        });
        pushCollections(ctx, null);
    }

    /** Sends the latest note changes (the notes not yet synced), when a book opens. */
    public static void syncLastNote(Context context) {
        pushOfflineData(context, false, null);
    }

    /**
     * Pulls the customer's notes (syncNoteData) and puts them in place of the local ones (each keeps its row and id;
     * the synced ones the server no longer lists go), unless the list is empty or a local note is still waiting to be
     * sent.
     */
    public static void syncNoteDataEpub(final Context context) {
        String customerId = onlineCustomer(context);
        if (customerId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "syncNoteData");
        params.put("devicetype", "Android");
        params.put("customers_id", customerId);
        post(context, NOTES_URL, params, json -> {
            if (!"1".equals(decryptkey(json.getString("success"))) || json.isNull("note_list")) {
                return;
            }
            List<UserBookActivities> notes = jsonToNotesDataList(context, json.getJSONArray("note_list"));
            DatabaseHandler db = DatabaseHandler.getInstance(app(context));
            if (notes.isEmpty() || !db.AllNotesSynchStatusZero().isEmpty()) {
                return;
            }
            List<String> files = new ArrayList<>();
            for (UserBookActivities note : notes) {
                String file = decryptkey(note.getBookImageFileName());
                if (file != null) {
                    files.add(file);
                    db.addNote(new CustomerNote(note.getBookName(), decryptkey(note.getNote()), "myNote", file,
                            decryptkey(note.getCurrent_dateTime()), "1"));
                }
            }
            db.deleteNotesNotListed(files);
        }, null);
    }

    private static String value(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** The customerbooks elements as BookSynkList, values still encrypted (the callers decrypt them). */
    public static List<BookSynkList> jsonTobookList(JSONArray books) {
        List<BookSynkList> list = new Gson().fromJson(books.toString(), new TypeToken<List<BookSynkList>>() {
        }.getType());
        return list != null ? list : new ArrayList<BookSynkList>();
    }

    /** The subscriptions elements as Subscriptions, values decrypted. */
    public static List<Subscriptions> jsonToSubscriptions(JSONArray subscriptions) {
        List<Subscriptions> list = new ArrayList<>();
        for (int i = 0; i < subscriptions.length(); i++) {
            try {
                JSONObject s = new JSONObject(subscriptions.getString(i));
                list.add(new Subscriptions(decryptkey(value(s, "_sub_products_id")), decryptkey(value(s, "_sub_orders_id")),
                        decryptkey(value(s, "_sub_products_name")), decryptkey(value(s, "_sub_products_image")),
                        decryptkey(value(s, "_sub_activation_date")), decryptkey(value(s, "_sub_expiry_date")),
                        decryptkey(value(s, "_sub_plan_type")), decryptkey(value(s, "_sub_trial_status")),
                        decryptkey(value(s, "_sub_autorenewal"))));
            } catch (Exception e) {
                Log.e(TAG, "subscription " + i + ": " + e);
            }
        }
        return list;
    }

    /**
     * The note_list elements as UserBookActivities: the title decrypted into bookName; file, note and
     * modification date (getCurrent_dateTime) still encrypted, as the caller decrypts them.
     */
    public static List<UserBookActivities> jsonToNotesDataList(Context context, JSONArray notes) {
        List<UserBookActivities> list = new ArrayList<>();
        for (int i = 0; i < notes.length(); i++) {
            try {
                JSONObject n = new JSONObject(notes.getString(i));
                UserBookActivities note = new UserBookActivities(value(n, "book_image_filename"),
                        decryptkey(value(n, "note_title")), value(n, "note"), "myNote");
                note.setCurrent_dateTime(value(n, "n_date_modified"));
                list.add(note);
            } catch (Exception e) {
                Log.e(TAG, "note " + i + ": " + e);
            }
        }
        return list;
    }

    // ---- the wire and book-file encoding ----

    /** The shared secret: property "secret" of assets/configs/config.properties, read once. */
    private static synchronized char[] secret(Context context) {
        if (secret == null) {
            Context app = app(context);
            if (app == null) {
                throw new IllegalStateException("No context to read the configuration from");
            }
            Properties properties = new Properties();
            try (InputStream in = app.getAssets().open("configs/config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("configs/config.properties: " + e, e);
            }
            String value = properties.getProperty("secret");
            if (value == null || value.isEmpty()) {
                throw new IllegalStateException("No secret in configs/config.properties");
            }
            secret = value.toCharArray();
        }
        return secret;
    }

    /** Base64 (no line wraps) of the cryptor format of the UTF-8 text; null stays null. */
    public static String encryptkey(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(CryptorFormat.encrypt(secret(null), text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text encryptkey encoded; null for null or for a value not in the encoding (or not matching its HMAC). */
    public static String decryptkey(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(CryptorFormat.decrypt(secret(null), Base64.decode(encoded.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w(TAG, "decryptkey: " + e);
            return null;
        }
    }

    /** A whole encoded reply body; throws when the body is not one. */
    public static String decryptData(String body) {
        String plain = decryptkey(body == null ? null : body.trim());
        if (plain == null) {
            throw new IllegalArgumentException("The reply is not an encoded body");
        }
        return plain;
    }

    public static String decryptQRData(String qrCode) {
        return decryptkey(qrCode);
    }

    /** The readersearch/tplservices token: the customers_token of the login. */
    public static String getToken_2(Context context) {
        return prefs(context).getString("webservicesaccesstoken", "");
    }

    /**
     * The key the customer's requests carry as customers_password (customers_key of the login), when the
     * customer id or e-mail given is the stored customer's; else null.
     */
    public static String getUserKey(Context context, String customerId, String email) {
        SharedPreferences preferences = prefs(context);
        boolean same = (customerId != null && customerId.equals(preferences.getString("customers_id", null)))
                || (email != null && email.equals(preferences.getString("customer_email_id", null)));
        return same ? preferences.getString("customers_password", null) : null;
    }

    /**
     * Decrypts the downloaded book APP_STORAGE/fileName into APP_STORAGE/"tmp"+fileName, the copy the
     * readers open. False (and no copy) when the file is missing or not in the format.
     */
    public static boolean deCryptBook(Context context, String fileName, String bookId, String viewType) {
        File storage = getAppLocation(context);
        File target = new File(storage, "tmp" + fileName);
        try (InputStream in = new FileInputStream(new File(storage, fileName))) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            byte[] plain = CryptorFormat.decrypt(secret(context), data.toByteArray());
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(plain);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deCryptBook " + fileName + " (book " + bookId + ", " + viewType + "): " + e);
            target.delete();
            return false;
        }
    }
}
