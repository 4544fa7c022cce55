package com.selvara.sdk.android.launcher.activity;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.SpineItem;

public class WebViewActivity extends AppCompatActivity{
    private static String TAG = "WebViewActivity";
    public static org.readium.sdk.android.Package mPackage;
    public static HorizontalWebView mWebview;
    public static SpineItem spineItem;
    public List<SpineItem> spineItemList;
    public static List<Annotation> annotations_list = new ArrayList<>();
    static DatabaseHandler databaseHandler;
    public static int annotation_id;
    public static DrawerReadingListAdapter drawerMenuAdapter;
    public static ImageView bookmark_icon;
    public static DrawerLayout reader_drawer;
    public static Boolean bookmarkRequest;
    public static String recentNoteTitle;
    public static String recentNoteDesc;
    public static String recentNoteDate;
    public static String recentBook;
    public static int noteId;

    private static Menu menu;
    private Activity activity;

    private ImageButton penClose, pencilClose, eraseclose,  copyclose, highlightClose;
    private Toolbar toolbar;
    private RelativeLayout toolboxlayout, tool_box_bar;
    private SearchView toc_search;
    private String annotations_search = null;

    static String bookImageFileName;
    static String toolboxAction = "highlight";
    private static String colorOfSelection = "Orange";
    private String previousSpineIdRef, nextSpineIdRef;
    private String profileTheme;

    private String rootUrl = "http://127.0.0.1:8080/";
    private String hashId = "";
    private String searchHashId = null;
    private String bookAnnotaionType = null;
    private String annotationStartOffset = null;
    private String annotationEndOffset = null;
    private int currentChapterPageNumber = 0;
    private boolean openChapterRequet = true;
    private boolean openChapterWithpageNumber = false;

    private Boolean searchResultgenerated;
    public boolean previousHighlights;

    private SQLiteDatabase sqLiteDatabase;
    private RelativeLayout text_tool_layout;

    int length;
    Boolean edit_note_drawer_recent;
    Boolean recent_note_id;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_reading, menu);
        // The menu is kept in a static field so it can be reached outside this callback.
        WebViewActivity.menu = menu;
        return true;
    }

    protected void onDestroy() {
        super.onDestroy();
        clearActivityTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        switch (id) {
            case R.id.text_tool:
                resetMenuIcon();
                // Opening the text tool falls through to hide both toolbox bars. Closing it shows
                // the toolbox again and returns early.
                if (text_tool_layout.getVisibility() == View.GONE) {
                    text_tool_layout.setVisibility(View.VISIBLE);
                    menuItem.setIcon(R.drawable.text_new_select);
                } else {
                    chageHeadButtonColorreading();
                    toolboxlayout.setVisibility(View.VISIBLE);
                    return true;
                }
                break;
            case R.id.drawer_button:
                reader_drawer.openDrawer(Gravity.END);
                drawerMenuAdapter.setWidth(toc_search.getWidth(), 5);
                // The list is refreshed only while no annotation search is active, so a filtered
                // list is not overwritten.
                if (this.annotations_search == null)
                    updateAnnotationList();
                return true;

            case R.id.bookmark:
                resetMenuIcon();
                bookmarkRequest = true;
                // The marker is saved on every tap, whether the icon is being shown or hidden.
                saveMarker();
                if (bookmark_icon.getVisibility() == View.GONE) {
                    bookmark_icon.setVisibility(View.VISIBLE);
                    menuItem.setIcon(R.drawable.bookmark_select);
                } else {
                    chageHeadButtonColorreading();
                    toolboxlayout.setVisibility(View.VISIBLE);
                    bookmark_icon.setVisibility(View.GONE);
                    menuItem.setIcon(R.drawable.bookmark);
                    return true;
                }
                break;
            default:
                return true;
        }
        tool_box_bar.setVisibility(View.GONE);
        toolboxlayout.setVisibility(View.GONE);
        toolbar.setBackgroundResource(R.drawable.border_toolbar_gray);
        return true;
    }

    /**
     * A pinned note id takes priority. If that note no longer has a title, the pin is removed and
     * the last synced note is used instead.
     */
    protected void onResume() {
        super.onResume();
        edit_note_drawer_recent = false;
        if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
            noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            if (databaseHandler.getNote(noteId).get_title() == null) {
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
            } else {
                return;
            }
        }
        noteId = databaseHandler.getLastSyncedNoteID();

    }

    /**
     * Loads a spine item into the web view. An id such as "ch02.xhtml#sec3" keeps "#sec3" as the
     * anchor, then drops everything from the last dot, so "ch02" is the key passed to
     * getSpineItem. Any exception here is printed and the chapter is not opened.
     */
    public void openChapter(String spineID, int pageNumber) {
        try {
            hashId = "";
            if (spineID.contains("#")) {
                String[] split = spineID.split("#");
                hashId = "#" + split[1];
            }

            // Only the last dot is cut, so "a.b.xhtml" becomes "a.b". An id without a dot is used
            // unchanged.
            spineID = spineID.contains(".") ? spineID.substring(0, spineID.lastIndexOf(".")) : spineID;

            spineItem = mPackage.getSpineItem(spineID);
            currentChapterPageNumber = pageNumber;

            // Finds the first list entry whose href contains the current href and records its
            // neighbours. At the ends the neighbour is the item itself; for a three-item list,
            // index 0 gives prev 0, next 1, and index 2 gives prev 1, next 2.
            if (spineItemList != null) {
                int index = 0;
                for (SpineItem item : spineItemList) {
                    if (item.getHref().contains(spineItem.getHref())) {
                        int prevIndex = index == 0 ? index : index - 1;
                        previousSpineIdRef = spineItemList.get(prevIndex).getHref();

                        int nextIndex = ((index) == (spineItemList.size() - 1)) ? index : index + 1;
                        nextSpineIdRef = spineItemList.get(nextIndex).getHref();
                        break;
                    }
                    index++;
                }
            }

            openChapterRequet = false;
            searchResultgenerated = false;
            String spineIdRef = spineItem.getHref();
            // Chapters are fetched from the loopback HTTP server, with the spine href as the path
            // and the anchor appended.
            String urlString = rootUrl + spineIdRef + hashId;
            mWebview.resetPageInfo();
            mWebview.changeChapterStatus(false);
            // Loading is posted to the web view's queue, so openChapterWithpageNumber below is
            // already set by the time the load runs.
            mWebview.post(() -> loadChapter(urlString));
            if(pageNumber > 0)
                openChapterWithpageNumber = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies saved annotations for the current book and chapter, then applies the profile
     * theme and clears previousHighlights. Any failure, such as a file name with no "_", is logged
     * and these steps are skipped.
     */
    public void previousHighlights() {
        try {
            sqLiteDatabase = databaseHandler.getWritableDatabase();
            String currentChapterRef = spineItem.getHref();
            // Keeps the text after the first underscore, so "12_cover.jpg" matches rows containing
            // "cover.jpg".
            String book_image_filename = bookImageFileName.split("_", 2)[1];
            String query = "SELECT * FROM toolbox WHERE book_image_filename Like ? AND toolbox_spine_id = ?";
            boolean insert = false;
            Cursor fetchAll = sqLiteDatabase.rawQuery(query, new String[]{"%" + book_image_filename + "%", currentChapterRef});

            if (fetchAll != null) {
                if (fetchAll.moveToFirst()) {
                    do {
                        // Columns are read by position, so this depends on the toolbox table's
                        // column order.
                        String annotatiion_type = fetchAll.getString(1);
                        String text_id = fetchAll.getString(3);
                        String start_offset = fetchAll.getString(4);
                        String end_offset = fetchAll.getString(5);
                        String selected_text = fetchAll.getString(6);
                        String note = fetchAll.getString(7);
                        String note_title = fetchAll.getString(8);

                        int startOffset = Integer.parseInt(start_offset);
                        int endOffset = Integer.parseInt(end_offset);
                        // A row counts as having a note ("no") when its trimmed title has at least
                        // 5 characters or its note is not blank. Otherwise it is pushed as "wrap".
                        String notePath = (note_title != null && ((note_title.trim().length() >= 5) || (note != null && (!note.trim().equals("") && !note.trim().equals(" "))))) ? "no" : "wrap";
                        pushHighlight(text_id, selected_text, startOffset, endOffset, annotatiion_type, notePath, "no");

                        // Marks that the search hit is already among the stored annotations, so it
                        // is not pushed a second time below.
                        if (searchHashId != null && searchHashId.equals(annotatiion_type))
                            insert = true;

                    } while (fetchAll.moveToNext());
                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebview.loadUrl("javascript:selectionColor('" + colorOfSelection + "')");
                        }
                    });
                    Log.v(TAG, "Previous (" + fetchAll.getCount() + ") highlights applied.");
                }
            }

            // A search hit with no stored row is drawn from the search offsets, which must then
            // parse as integers.
            if (!insert && searchHashId != null) {
                pushHighlight(null, bookAnnotaionType, Integer.parseInt(annotationStartOffset), Integer.parseInt(annotationEndOffset), searchHashId, "no", "no");
            }

            themeProfile(profileTheme);
            fetchAll.close();
            previousHighlights = false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, "Previous highlights not applied. " + e);
        }
    }

    public void pushCopyToNoteDots() {
        try {
            // annotation_id is used as a list index, not as an annotation's own id. An index out
            // of range is only logged.
            String annotat_type = annotations_list.get(annotation_id).getAnnotation_type();
            String text_id = annotations_list.get(annotation_id).getAnnotation_id();
            int annotation_start = annotations_list.get(annotation_id).getAnnotation_start();
            int annotation_end = annotations_list.get(annotation_id).getAnnotation_end();
            mWebview.loadUrl("javascript:pushCopyToNoteDots('" + annotat_type + "', '" + text_id + "' ," + annotation_start + "," + annotation_end + ")");
        } catch (Exception e) {
            Log.v(TAG, "Previous pushCopyToNoteDots not applied. " + e);
        }
    }

    String noteNotificationTime;
    /**
     * Asks the server for the latest synced note. When it is newer than the local last-synced note
     * and has a different title, its title, text, age and book file are saved to preferences and
     * the static recent* fields. All request parameters go out encrypted and all response fields
     * are decrypted.
     */
    public void syncLastUpdatedNote(Context context) {
        if (AppController.isNetworkAvailableToastFree(context)) {
            AppController.deleteCache(context);
            // Without a network only a toast is shown and nothing is queued.
            StringRequest updateNotesStringRequest = new StringRequest(Request.Method.POST, "https://bookstore.example/webservices/v21/webservices.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.d(TAG, "DEBUG NOTESYNC::::recent_note_id: " + recent_note_id);
                    // recent_note_id is set in parseNetworkResponse, which Volley runs before this
                    // listener.
                    if (recent_note_id) {
                        btn_showMessage();
                        recent_note_id = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyerror) {
                    VolleyLog.d(TAG, "Error: " + volleyerror.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> paraMapList = new HashMap<>();
                    paraMapList.put("action", AppController.encryptkey("syncNoteData"));
                    paraMapList.put("devicetype", AppController.encryptkey("Android"));
                    paraMapList.put("latestonly", AppController.encryptkey("1"));
                    paraMapList.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                    for (String key : paraMapList.keySet()) {
                        System.out.println("Param Data :" + key + "=" + AppController.decryptkey(paraMapList.get(key)));
                    }
                    return paraMapList;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    Log.d(TAG, "parseNetworkResponse" + response + "");
                    String parsed = null;
                    String onlynote_date = "";
                    String last_note_date = "";
                    try {
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        // The JSON is cut from the first "{" to the last "}", so text before or
                        // after the object does not stop parsing.
                        if (parsed.length() > 0 && parsed.contains("{")) {
                            try {
                                JSONObject jsonResponse = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
                                String success = AppController.decryptkey(jsonResponse.getString("success"));

                                Log.e(TAG, "DEBUG webservice response: " + success);

                                // The success flag is itself encrypted and compared after
                                // decryption to "1".
                                if (success.equals("1")) {
                                    JSONArray note_list = jsonResponse.getJSONArray("note_list");
                                    for (int i = 0; i < note_list.length(); i++) {
                                        JSONObject itemArray = new JSONObject(note_list.getString(i));
                                        String distrinationFile = AppController.decryptkey(itemArray.getString("book_image_filename"));
                                        String noteTitle = AppController.decryptkey(itemArray.getString("note_title"));
                                        String note = AppController.decryptkey(itemArray.getString("note"));
                                        String n_date_modified = AppController.decryptkey(itemArray.getString("n_date_modified"));
                                        String local_noteTitle = "";
                                        CustomerNote lastSyncedNote = databaseHandler.getNote(databaseHandler.getLastSyncedNoteID());

                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        local_noteTitle = lastSyncedNote.get_title();
                                        Date syncTime = format.parse(lastSyncedNote.get_last_access_date());
                                        onlynote_date = n_date_modified;
                                        last_note_date = AppController.getDateTime();
                                        Date d = format.parse(last_note_date);
                                        Date t = format.parse(onlynote_date);
                                        long currentNoteRecentTimeDiff = d.getTime() - t.getTime();
                                        // Age of the remote note relative to the local note's last
                                        // access. It must be over 1 ms for the note to count as
                                        // newer.
                                        long noteTimeDiff = t.getTime() - syncTime.getTime();
                                        Log.d(TAG, "DEBUG noteTimeDiff== " + noteTimeDiff);
                                        if (noteTimeDiff > 1 && !noteTitle.equals(local_noteTitle)) {
                                            recent_note_id = true;
                                            // The largest nonzero unit wins, e.g. 3,725,000 ms
                                            // gives hour 1, minute 2, shown as "1 Hour ago".
                                            // 90,061,000 ms gives "1 Day ago", and under 60 s
                                            // gives "Now".
                                            long second = (currentNoteRecentTimeDiff / 1000) % 60;
                                            long minute = (currentNoteRecentTimeDiff / (60 * 1000)) % 60;
                                            long hour = (currentNoteRecentTimeDiff / (60 * 60 * 1000)) % 24;
                                            long day = (currentNoteRecentTimeDiff / (24 * 60 * 60 * 1000));
                                            if (day > 0) {
                                                noteNotificationTime = (day == 1) ? day + " Day ago" : day + " Days ago";
                                            } else if (hour > 0) {
                                                noteNotificationTime = (hour == 1) ? hour + " Hour ago" : hour + " Hours ago";
                                            } else if (minute > 0) {
                                                noteNotificationTime = (minute == 1) ? minute + " Minute ago" : minute + " Minutes ago";
                                            } else {
                                                noteNotificationTime = "Now";
                                            }

                                            // Each value is written to preferences and read back,
                                            // so the static fields hold whatever the preferences
                                            // return.
                                            AppController.setStringToSharedPreferences("recent_note_data", noteTitle);
                                            recentNoteTitle = AppController.getStringToSharedPreferences("recent_note_data");
                                            AppController.setStringToSharedPreferences("recent_note_desc", note);
                                            recentNoteDesc = AppController.getStringToSharedPreferences("recent_note_desc");
                                            AppController.setStringToSharedPreferences("time_date", noteNotificationTime);
                                            recentNoteDate = AppController.getStringToSharedPreferences("time_date");
                                            AppController.setStringToSharedPreferences("book_image", distrinationFile);
                                            recentBook = AppController.getStringToSharedPreferences("book_image");


                                        }
                                    }
                                } else {

                                    Log.e(TAG, "webservice response: " + AppController.decryptkey(jsonResponse.getString("message")));
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing data " + e.toString());
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success is returned even when parsing failed, so the error listener only
                    // sees network errors.
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }

            };
            VolleyController.getInstance(context).addToRequestQueue(updateNotesStringRequest, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }
    }

    protected void tableOfContents() {
    }

    /**
     * Shows only the close button of the active tool and sends its selection colour to the page.
     * Tools other than highlight and pencil keep the default "#ACCEF7".
     */
    public void toolClose() {
        highlightClose.setVisibility(View.GONE);
        penClose.setVisibility(View.GONE);
        pencilClose.setVisibility(View.GONE);
        eraseclose.setVisibility(View.GONE);
        copyclose.setVisibility(View.GONE);

        String colour = "#ACCEF7";

        if (toolboxAction.equals("highlight")) {
            colour = "Orange";
            highlightClose.setVisibility(View.VISIBLE);
        } else if (toolboxAction.equals("underlinePencil")) {
            pencilClose.setVisibility(View.VISIBLE);
            // In the night theme, pencil uses a lighter grey so it stays visible on the dark page.
            colour = profileTheme.equals("night") ? "#CECEC7" : "Gray";
        }

        switch (toolboxAction) {
            case "underlinePen":
                penClose.setVisibility(View.VISIBLE);
                break;
            case "default":
                copyclose.setVisibility(View.VISIBLE);
                break;
            case "erasespan":
                eraseclose.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        colorOfSelection = colour;
        // Erase is never saved, so a restored session always comes back with a marking tool rather
        // than the eraser.
        if (!toolboxAction.equals("erasespan")) {
            AppController.setStringToSharedPreferences("toolboxAction", toolboxAction);
            AppController.setStringToSharedPreferences("colorOfSelection", colorOfSelection);
        }
        mWebview.loadUrl("javascript:selectionColor('" + colorOfSelection + "')");
    }


}
