/*
 * Runs a paged EPUB reader screen. openBook has AppController decrypt the chosen book, opens the
 * decrypted copy with the Readium SDK and serves its package from a local HTTP server on port
 * 8080. loadBookDetail then restores the saved chapter, page, font and theme, and openChapter
 * loads chapter URLs into the front web view. The injected page script reports back through
 * EpubInterface, which redraws stored marks and carries out pending search or annotation jumps,
 * while a hidden second web view walks every chapter through EpubInterfaceBack to build a
 * book-wide page map for the slider and page labels. Selections become highlights, underlines,
 * bookmarks or note copies, stored through DatabaseHandler and logged as user book activities; the
 * side drawer switches between pin, search, contents, note and annotation panels, mostly through
 * static fields that static helpers and nested classes share.
 */
package com.selvara.sdk.android.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.adapter.ListPopupWindowAdapter;
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.adapter.TableOfContentListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.AdvanceSearchChaptersModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ContainerHolder;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.PopupItem;
import com.selvara.sdk.android.launcher.model.ReaderDrawerItemList;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchIndex;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;
import com.selvara.sdk.android.launcher.spotlight.utils.SpotlightSequence;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.EasyDialog;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.readium.r2.shared.publication.Link;
import org.readium.sdk.android.Container;
import org.readium.sdk.android.EPub3;
import org.readium.sdk.android.SpineItem;
import org.readium.sdk.android.components.navigation.NavigationElement;
import org.readium.sdk.android.components.navigation.NavigationPoint;

/**
 * Reader screen: a paged web view for chapters, plus a locked side drawer for search, table of
 * contents, notes and annotations. The static fields are shared across instances and persist
 * through activity recreation in the same process.
 * Most state is held in static fields, so it is shared across every instance of this activity and
 * survives it until cleared.
 */
public class WebViewActivity extends AppCompatActivity {

    private static String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Position in annotations_list, not a database id, of the annotation last tapped or opened
     * from its menu. pushCopyToNoteDots and the delayed jump in EpubInterface.setPageCount both
     * read the list entry at this index, so the list must not be rebuilt between the tap and the
     * chapter load.
     */
    public static int annotation_id = 0;
    /**
     * File name of the open book. It keys the book row, toolbox rows and user activity entries.
     * updateAnnotationList and previousHighlights take the part after the first underscore, so
     * those steps depend on the name holding one.
     */
    static String bookImageFileName;
    /**
     * The book file name up to its first dot, used as the shared-preferences key of the cached
     * page map. Example: "title.v2.epub" gives "title", because the split stops at the first dot.
     */
    private static String bookNameId;
    /**
     * Static so checkBookmark can toggle it from a script callback. Visible means a stored
     * bookmark covers the current page, and resetMenuIcon and the bookmark menu item read it to
     * choose their icon.
     */
    public static ImageView bookmark_icon;
    /**
     * The list last bound to the note-picking adapter in recentNoteToggle_Edit. Its click handler
     * maps a tapped position back to a note id through this list.
     */
    public static ArrayList<ReaderDrawerItemList> clicikedReaderDrawerItem;
    /**
     * Assigned the newest instance in onCreate. Static helpers, the nested classes and the
     * callbacks use it for toasts, dialogs, preferences and network requests.
     */
    static Context context;
    @SuppressLint("StaticFieldLeak")
    static DatabaseHandler databaseHandler;
    public static DrawerReadingListAdapter drawerMenuAdapter;
    public static RecyclerView drawerMenuLayout;
    public static RelativeLayout drawerlistLayout;
    /**
     * Default package of the open container, set in openBook. Chapter lookup, the table of
     * contents, the intro dialog and note text all read it, so they must run after openBook has
     * succeeded.
     */
    public static org.readium.sdk.android.Package mPackage;
    /**
     * Front web view that shows the current chapter. It is static so static helpers such as
     * saveMarker and removeAnnotation can run script in it.
     */
    public static HorizontalWebView mWebview;
    /**
     * Annotation type passed to surroundRange. It is copied from toolboxAction, or forced to
     * "bookmark" by checkBookmark and by a pending bookmarkRequest.
     */
    private static String markerAction;
    /**
     * Options menu captured in onCreateOptionsMenu. Item 0 carries the text tool icon and item 1
     * the bookmark icon, and resetMenuIcon and checkBookmark address them by those positions.
     */
    private static Menu menu;
    /**
     * Id of the note that copied text goes to. It is the pinned note while that note still has a
     * title, otherwise the last synced note; onResume, drawerAction, selectionPopup and the popup
     * menu all re-pick it by that rule.
     */
    public static int noteId = 0;
    private static int note_id_drawer_copied = 0;
    private static RelativeLayout notes_layout;
    private static RelativeLayout pin_layout;
    /**
     * Per-annotation menu built in AnnotationAdapter.showPopupMenu. It is static so
     * annotation_drawer can dismiss it.
     */
    public static ListPopupWindow popupWindow;
    public static DrawerLayout reader_drawer;
    public static RecyclerView recent_notes_list2;
    private static ListView resultlist;
    /*variables required to index book before searching*/
    public static SearchIndex searchIndex;
    /**
     * Book file name that the local search index was last started for. The search switch starts a
     * new index build only when this differs from the open book.
     */
    public static String searchIndexBookName;
    private static TextView search_status;
    private static ProgressBar search_wait;
    public static SpineItem spineItem;
    private static int thisBookNoteId;
    private static RelativeLayout toc_layout;
    /**
     * Rows of the annotations panel, rebuilt by updateAnnotationList. annotation_id indexes into
     * it, and the Delete action removes from it directly.
     */
    public static List<Annotation> annotations_list = new ArrayList<Annotation>();
    /**
     * Total text length of the book. The hidden web view adds each chapter's length to it while it
     * indexes, the font slider resets it to 0, and saveToNote caps copied text at 15 percent of
     * it.
     */
    private static int bookContentlength = 0;
    /**
     * Active selection tool: "highlight", "underlinePen", "underlinePencil", "erasespan" or
     * "default" for copy to note. loadBookDetail restores it from preferences, and toolClose saves
     * it except in erase mode.
     */
    static String toolboxAction = "highlight";
    /**
     * Selection colour sent to the page script by toolClose and previousHighlights; toolClose
     * saves it together with the tool.
     */
    private static String colorOfSelection = "Orange";
    /**
     * One entry per rendered page of the whole book, in spine order, so a list index is a
     * book-wide page number. Example: chapters of 3 and 2 pages fill indices 0 to 2 with the first
     * chapter and 3 to 4 with the second.
     */
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<>();
    /**
     * Results behind the search list. The local search replaces the list object, and the web
     * search parser clears it and fills it again, so the click handler always reads whichever list
     * was bound last.
     */
    private static List<SearchResult> searchResults = new ArrayList<SearchResult>();
    public static SearchListAdapter searchListAdapter = null;
    /**
     * Search hit positions start at 1, not 0.
     * Starts at 1 and is passed to doSearchInline as the result position.
     * Static, so a value from an earlier launch stays in place unless the "indexPostion" extra
     * replaces it.
     */
    public static int search_result_index_position = 1;
    /**
     * True while a chapter is being opened to land on a search hit. setPageCount keeps the web
     * view hidden while it is set, and jumpToPageToPage reveals the view and clears it.
     */
    public static Boolean hit_search = false;
    // variable for selection mode
    private static ActionMode mActionMode = null;
    /**
     * Remaining showings of the hint toast in call_tollTip. It starts at 3 and, being static,
     * counts down across every instance in the process.
     */
    private static int tool_tip = 3;
    /**
     * One-shot flag that makes the next saveMarker store a bookmark whatever toolboxAction is;
     * saveMarker clears it at once.
     */
    public static Boolean bookmarkRequest = false;
    /**
     * Span id of the bookmark found on the current page by checkBookmark, or null when the page
     * has none.
     */
    public static String bookmark_Page_spanid = null;
    /**
     * When true, a drawer slide opens note-picking mode, and saveSelectedText stores the selection
     * as the copied note rather than adding it to a note. Closing the drawer resets it.
     */
    public static boolean note_edit_drawer_position = false;
    public static String recent_note_copy = null;
    public static String annotation_note_copy = null;
    public static String annotation_chapter = null;
    /**
     * Set by annotation_drawer; while true, each drawer state change shows note-picking mode and
     * stores the "annotation_pre" preference.
     */
    public static Boolean annotation_drawer_position = false;
    public static String searchText = null;
    public static String recentNoteTitle = null;
    public static String recentNoteDesc = null;
    public static String recentNoteDate = null;
    public static String recentBook = null;
    /**
     * Note last opened by the notes tab in drawerAction; 0 means none. The drawer-close listener
     * resets it to 0.
     */
    public static int current_open_note_id = 0;
    private Activity activity;
    private SearchView annotaionSearch;
    private RelativeLayout annotation_layout;
    private RecyclerView annotation_listView;
    private TextView annotation_status;
    private TextView annotation_status_heading;
    private ProgressBar book_index_progressBar;
    private TextView book_title;
    private SwitchCompat cloud_search_switch;
    private ImageButton copyToNote;
    private ImageButton copyclose;
    private ImageView cover_image_main;
    private RelativeLayout custom_action_main;
    private ImageView custom_action_nav;
    public List<BookDetail> customerBooks;
    public List<CustomerNote> customerNotes;
    private RelativeLayout downarrow_actionbar;
    private ImageView downarrow_image;
    ImageView edit_note_drawer;
    private ImageButton eraseclose;
    private ImageButton erasespan;
    private FrameLayout frameLayout;
    private ImageButton highlight;
    private ImageButton highlightClose;
    private ProgressBar i_book_progressBar;
    private SearchView inputSearch;
    private Container mContainer;
    private TextView mPageInfo;
    private EpubServer mServer;
    /**
     * Hidden web view that loads every chapter in turn only to count its pages; see
     * initWebViewBack and EpubInterfaceBack.
     */
    private HorizontalWebView mWebviewBack;
    /**
     * Href of the spine item after the current one, or of the current one when it is the last.
     * openChapter sets it, and loadNextChapter treats an equal href as nowhere to go.
     */
    private String nextSpineIdRef;
    private ImageView next_page;
    private RelativeLayout next_page_layout;
    private TextView next_page_text;
    private ImageView note_expand;
    private EditText note_pad_box;
    private ImageView note_pin;
    private SearchView note_search;
    private TextView notes_layout_text;
    private ImageButton opennote;
    private TextView page_slideinfo;
    private ImageButton penClose;
    private ImageButton pencilClose;
    /**
     * Href of the spine item before the current one, or of the current one when it is the first;
     * loadPreviousChapter uses it the same way.
     */
    private String previousSpineIdRef;
    private ImageView previous_page;
    private RelativeLayout previous_page_layout;
    private TextView previous_page_text;
    private String profileTheme;
    private ImageView reader_drawer_note_back;
    private ProgressBar reader_progress;
    public ReaderDrawerAdapter recentBooksListViewAdapter;
    public ReaderDrawerAdapter recentNotesListViewAdapter;
    public RelativeLayout recent_books;
    public RecyclerView recent_books_list;
    public ImageView recent_books_list_dropdown;
    private TextView recent_copied_note;
    public RelativeLayout recent_notes;
    public RecyclerView recent_notes_list;
    public ImageView recent_notes_list_dropdown;
    private String searchQuery;
    public RelativeLayout search_bottom;
    public TextView search_head_test;
    private RelativeLayout search_layout;
    public ListView search_result;
    private SeekBar seekBrightnessBar;
    private SeekBar seekFontBar;
    public List<SpineItem> spineItemList;
    private SpotlightConfig spotlightConfig;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Touch-down point. performTouch compares the lift point with it to tell a tap from a swipe,
     * and selectionPopup places the copy popup there.
     */
    private float swipeOriginX;
    private float swipeOriginY;
    private SwipeRefreshLayout swipeSearchToc;
    private RelativeLayout text_tool_layout;
    private SeekBar titleProgress;
    private TableOfContentListAdapter tocListAdapter;
    private RecyclerView tocListmain;
    private SearchView toc_search;
    private RelativeLayout tool_box_bar;
    private TextView tool_tip_messege;
    private Toolbar toolbar;
    private ImageButton toolboxClose;
    private ImageButton toolboxOpen;
    private RelativeLayout toolboxlayout;
    private ImageButton underlinepen;
    private ImageButton underlinepencil;
    private RelativeLayout view_all_books_layout;
    private TextView view_all_books_text;
    private RelativeLayout view_all_layout;
    private TextView view_all_text;
    private FileInputStream searchfileInputStream = null;
    private String annotations_search = null;
    /**
     * Base URL of the loopback server that openBook starts on port 8080. Chapter URLs are this
     * plus a spine href, and shouldOverrideUrlLoading splits links on it.
     */
    private String rootUrl = "http://127.0.0.1:8080/";
    private String bookName = "";
    private String product_id = null;
    /**
     * Chapter to open first when launched from search. It may hold an href or a 1-based spine
     * position; loadBookDetail tries the href first. clearSearchResult resets it.
     */
    private String searchChapterName = null;
    /**
     * Fragment of the last chapter id passed to openChapter, including the '#', or empty. It is
     * appended to the chapter URL and passed to the table-of-contents adapter to mark the active
     * entry.
     */
    private String hashId = "";
    /**
     * Span id of an annotation to jump to after the chapter loads. The delayed step in
     * setPageCount clears it once the jump is queued.
     */
    private String searchHashId = null;
    private String bookAnnotaionType = null;
    /**
     * Snippet of the chosen web search hit. While it is non-null, the cover image is not loaded
     * and the intro dialog skips the help guide.
     */
    private String solrSnippets = null;
    private String annotationStartOffset = null;
    private String annotationEndOffset = null;
    private String solr_search_query = null;
    /**
     * Book-wide 0-based page index into pageMapArrayList; the page label shows it plus one.
     */
    private int pageNumberOfBook = 0;
    /**
     * 0-based page within the current chapter. It is saved with the book row and restored by
     * loadBookDetail.
     */
    private int currentChapterPageNumber = 0;
    /**
     * Book-wide index held before the last page change. The back and next buttons jump to it.
     */
    private int previousPageNumber = 0;
    /**
     * Index of the spine item the hidden web view is measuring; initWebViewBack resets it to 0.
     */
    private int spineItemIndexBackwebView = 0;
    private boolean openChapterRequet = true;
    /**
     * Set by openChapter when a page above 0 is requested, so setPageCount moves to
     * currentChapterPageNumber once the chapter has been laid out.
     */
    private boolean openChapterWithpageNumber = false;
    /**
     * Default font size given to both web views. It is derived from book_font_position and the
     * screen size class, so it must be updated before initWebView runs.
     */
    private int font_size = 10;
    /**
     * Font slider position from 0 to 10, stored with the book; loadBookDetail uses a non-zero
     * stored value.
     */
    private int book_font_position = 5;
    /**
     * Note currently shown in the drawer's note pad. Every edit in note_pad_box is written to this
     * id.
     */
    private int active_note_id_in_drawer = 0;
    private Boolean searchBoxflag = true;
    private Boolean searchResultgenerated = false;
    public Boolean hit_annotaion = false;
    public boolean previousHighlights = false;
    /**
     * Page of web search results asked for. At 0 the parser drops the books collected so far and
     * adds a header row.
     */
    private int searchCurrentPage = 0;
    private int searchNumFound = 0;
    /**
     * Books collected from web search pages. The parser flattens their chapters into searchResults
     * after each page.
     */
    private List<AdvanceSearchModel> searchModelsData = new ArrayList<AdvanceSearchModel>();
    /*navigating book using search result*/
    public boolean web_search_active = true;
    String selectedText = null;
    /**
     * Longest note title, in characters, shown in the copy popup before "..." is added.
     */
    int length = 25;
    /**
     * Longest note title, in characters, shown in the annotation popup menu.
     */
    int lengthnote = 10;
    String note_title = null;
    Boolean syncNote = false;
    /**
     * True while the drawer is in note-picking mode opened from the edit icon. drawerAction(3)
     * then keeps the chosen note instead of loading the pinned one, and clears the flag.
     */
    Boolean edit_note_drawer_recent = false;
    /**
     * Set by the note-sync parser when a newer remote note was found; the response listener shows
     * one message and clears it.
     */
    Boolean recent_note_id = false;
    Boolean first_Time_Click = false;
    String noteNotificationTime = null;

    /**
     * Plays the shake animation, then schedules itself again 2000 ms later on a handler bound to
     * the calling thread's looper, so once started it repeats for as long as that looper runs.
     */
    private static void animate_menu(final TextView menu_item) {
        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        menu_item.startAnimation(animShake);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate_menu(menu_item);
            }
        }, 2000);
    }

    /**
     * Closes the annotation menu and sets annotation_drawer_position, so the next drawer state
     * change switches to note-picking mode.
     */
    public static void annotation_drawer() {
        popupWindow.dismiss();
        annotation_drawer_position = Boolean.TRUE;
    }

    /*
    This function used to emplementing tollTip in web_container
    */
    private static void call_tollTip(String type) {
        // Because tool_tip is static and counts down, the hint appears at most three times per
        // process, whatever the type argument is.
        if (tool_tip > 0) {
            Toast.makeText(context, "Kindly click the top right button after selecting text to " + type, Toast.LENGTH_LONG).show();
            tool_tip--;
        }
    }

    /*
    This Function used for check bookmark in place of scroll down before addition and deletion of bookmark.
    */
    public static void checkBookmark() {
        // Finds out whether the current page holds a bookmark. surroundRange runs in bookmark mode
        // for the visible content height minus 20, and the returned offsets are checked against
        // stored bookmarks in the current chapter.
        markerAction = "bookmark";
        // Hidden first, so the icon stays hidden if the reply cannot be parsed.
        bookmark_icon.setVisibility(View.GONE);
        mWebview.evaluateJavascript("surroundRange('" + markerAction + "', " + (mWebview.getContentHeight() - 20) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                try {
                    // The reply comes back as a JSON string, so its quotes are stripped before
                    // splitting on "~~". Example: a reply of "120~~380~~..." gives start 120 and
                    // end 380.
                    String value = s.replace("\"", "");
                    String[] split_char = value.split("~~");
                    int startOffset = Integer.parseInt(split_char[0]);
                    int endOffset = Integer.parseInt(split_char[1]);
                    String spinePath = spineItem.getHref();
                    Toolbox toolbox = new Toolbox(bookImageFileName, spinePath, startOffset, endOffset, markerAction);
                    Toolbox markData = databaseHandler.checkBookmark(toolbox);
                    // A match keeps its span id for later removal and shows the filled icon on
                    // menu item 1; no match clears the id and shows the empty icon.
                    if (markData != null) {
                        bookmark_Page_spanid = markData.get_toolbox_spanId();
                        bookmark_icon.setVisibility(View.VISIBLE);
                        menu.getItem(1).setIcon(R.drawable.bookmark_select);
                    } else {
                        bookmark_Page_spanid = null;
                        bookmark_icon.setVisibility(View.GONE);
                        menu.getItem(1).setIcon(R.drawable.bookmark);
                    }
                } catch (Exception e) {
                    Log.v(TAG, "Annotation Exception" + e);
                }
            }
        });
    }

    /**
     * Releases the current book. It stops the local server, unregisters and closes the native
     * container, clears both web view caches, drops the spine, index and search state, and closes
     * the search stream. All steps share one try, so an exception skips the steps after it.
     * openBook calls it first, and back and destroy call it as well.
     */
    private void clearActivityTask() {
        try {
            if (mServer != null) {
                mServer.stop();
            }
            if (mContainer != null) {
                // ContainerHolder keys containers by native pointer; the entry is removed before
                // EPub3.closeBook closes the container.
                ContainerHolder.getInstance().remove(mContainer.getNativePtr());
                EPub3.closeBook(mContainer);
            }
            mWebview.clearCache(true);
            mWebviewBack.clearCache(true);
            spineItemList = null;
            searchIndex = null;
            spineItem = null;
            searchQuery = null;
            searchResults.clear();
            if (searchfileInputStream != null) {
                searchfileInputStream.close();
                searchfileInputStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds an empty adapter to the result list and forgets searchChapterName; otherwise
     * loadBookDetail would use that name as the start chapter of the next book opened.
     */
    private void clearSearchResult() {
        ArrayList<String> emptyList = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emptyList);
        resultlist.setAdapter(adapter);
        searchChapterName = null;
    }

    public static void clearSelection() {
        mWebview.loadUrl("javascript:clearSelection()");
    }

    /**
     * Shows a note in the drawer's note pad. When the id differs from noteId, the other panels are
     * hidden and the notes panel and its back arrow appear. The title is cut to 20 characters, or
     * 25 on large and xlarge screens, with "..." added; a 30-character title on a normal screen
     * shows its first 20 characters plus "...".
     */
    private void displayNote(int active_note_id_in_drawer) {
        Log.d(TAG, "DEBUG displayNote: Called");
        try {
            if (active_note_id_in_drawer != noteId) {
                hideDrawerLayoutElements();
                notes_layout.setVisibility(View.VISIBLE);
                reader_drawer_note_back.setVisibility(View.VISIBLE);
            }
            // Must be set before setText below: setText fires the pad's TextWatcher, which writes
            // the pad to active_note_id_in_drawer and logs an edit, so setting it later would
            // write this note's text into the previous note.
            this.active_note_id_in_drawer = active_note_id_in_drawer;
            CustomerNote note = databaseHandler.getNote(active_note_id_in_drawer);
            String title = note.get_title();
            // Larger screens show a longer note title
            int maxTitleLength = 20;
            String sizeName = AppController.getSizeName(context);
            if (sizeName.equals("large") || sizeName.equals("xlarge")) {
                maxTitleLength = 25;
            }
            String shownTitle = title.length() > maxTitleLength ? title.substring(0, maxTitleLength) + "..." : title;
            notes_layout_text.setText(shownTitle);
            note_pad_box.setText(note.get_desc());
            note_pad_box.invalidate();
            // Puts the cursor after the last character, so typing continues the note.
            note_pad_box.setSelection(note_pad_box.getText().length());
            // The pin icon is filled only when this note is the pinned note kept in preferences.
            if (AppController.sharedPreferencesisExist("activate_pin_note_id")
                    && active_note_id_in_drawer == AppController.getIntToSharedPreferences("activate_pin_note_id")) {
                note_pin.setImageResource(R.drawable.reader_note_pin);
            } else {
                note_pin.setImageResource(R.drawable.reader_note_pin_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the copied-note text from preferences and sets note_edit_drawer_position, so the next
     * drawer slide opens note-picking mode.
     */
    public static void drawer() {
        recent_note_copy = AppController.getStringToSharedPreferences("copied_note");
        note_edit_drawer_position = true;
    }

    /**
     * Marks the drawer tab at position active and shows its panel: 0 pin, 1 search, 2 table of
     * contents, 3 notes, 4 annotations. Any other value hides every panel.
     */
    private void drawerAction(int position) {
        drawerMenuAdapter.setActivePosition(position);
        drawerMenuAdapter.notifyDataSetChanged();
        hideDrawerLayoutElements();
        switch (position) {
            case 0:
                pin_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                search_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                toc_layout.setVisibility(View.VISIBLE);
                break;
            case 3:
                notes_layout.setVisibility(View.VISIBLE);
                // Online and not in edit mode, the notes tab picks its note: the pinned id if that
                // note still has a title, otherwise the last synced note. It then asks the server
                // for the latest remote note.
                if (AppController.isNetworkAvailable(context) && !edit_note_drawer_recent) {
                    if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
                        noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
                        // A null title means the pinned note no longer exists, so the pin is
                        // dropped and the last synced note is used.
                        if (databaseHandler.getNote(noteId).get_title() == null) {
                            AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                            noteId = databaseHandler.getLastSyncedNoteID();
                        }
                        displayNote(noteId);
                    } else {
                        noteId = databaseHandler.getLastSyncedNoteID();
                    }
                    syncLastUpdatedNote(context);
                    // When a note was already opened in this drawer session, it is kept unless
                    // noteId now points elsewhere; otherwise the picked note becomes the open
                    // note.
                    if (current_open_note_id != 0) {
                        if (noteId != current_open_note_id) {
                            displayNote(noteId);
                        }
                        return;
                    }
                    current_open_note_id = noteId;
                    displayNote(current_open_note_id);
                    return;
                }
                // Reached offline or in edit mode; edit mode is used up here, so the next visit to
                // the notes tab loads its note again.
                edit_note_drawer_recent = Boolean.FALSE;
                break;
            case 4:
                annotation_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void fadeInAndHideImage(final TextView textView) {
        // Fades the view in over 1250 ms with an accelerating curve and marks it VISIBLE only when
        // the animation ends.
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(1250);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        textView.startAnimation(fadeIn);
    }

    private void fadeOutAndHideImage(final TextView textView) {
        // Mirror of the fade-in: fades out over 1250 ms and sets GONE when the animation ends.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1250);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        textView.startAnimation(fadeOut);
    }

    // Collects all descendants of the element, depth first
    private ArrayList<NavigationElement> flatNavigationTable(NavigationElement parent,
            ArrayList<NavigationElement> flatList) {
        // The root itself is not added. Example: a root with children B, which has child C, and D
        // gives the list B, C, D.
        for (NavigationElement child : parent.getChildren()) {
            flatList.add(child);
            flatNavigationTable(child, flatList);
        }
        return flatList;
    }

    public static String getTitlebyspineId(String spineName) {
        // Linear scan for the first page of the chapter in the page map. It returns that chapter's
        // title, or the given name when the map holds no page for it, for example before indexing
        // has finished.
        for (int index = 0; index < pageMapArrayList.size(); index++) {
            if (pageMapArrayList.get(index).getSpineName().equals(spineName)) {
                return pageMapArrayList.get(index).getSpineTitle();
            }
        }
        return spineName;
    }

    private void help_guide() {
        // Runs the spotlight tour of the text tool, bookmark, toolbar and drawer buttons while the
        // "epub_guide" counter is above zero. The tour and the counter decrement run 400 ms later
        // on the main looper, so the counter drops only when the tour actually starts.
        if (AppController.sharedPreferencesisExist("epub_guide")
                && AppController.getIntToSharedPreferences("epub_guide") > 0) {
            try {
                SpotlightSequence.resetSpotlights(this);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity activity = WebViewActivity.this;
                        SpotlightSequence.getInstance(activity, activity.spotlightConfig)
                                .addSpotlight(findViewById(R.id.text_tool),
                                        R.string.book_settings_title, R.string.book_settings_description,
                                        getString(R.string.book_settings_title))
                                .addSpotlight(findViewById(R.id.bookmark), R.string.bookmark_title,
                                        R.string.bookmark_description, getString(R.string.bookmark_title))
                                .addSpotlight(findViewById(R.id.custom_action_menu),
                                        R.string.full_screen_title, R.string.full_screen_description,
                                        getString(R.string.full_screen_title))
                                .addSpotlight(findViewById(R.id.drawer_button),
                                        R.string.drawer_title, R.string.drawer_description,
                                        getString(R.string.drawer_title))
                                .startSequence();
                        AppController.setIntToSharedPreferences("epub_guide",
                                AppController.getIntToSharedPreferences("epub_guide") - 1);
                    }
                }, 400);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides all five drawer panels and the note back arrow; drawerAction and displayNote call it
     * before showing a single panel.
     */
    private void hideDrawerLayoutElements() {
        pin_layout.setVisibility(View.GONE);
        toc_layout.setVisibility(View.GONE);
        notes_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
        annotation_layout.setVisibility(View.GONE);
        reader_drawer_note_back.setVisibility(View.GONE);
    }

    private int indexOfItem(String spineName, int pageNo) {
        // Maps a chapter href and chapter page to a book-wide index. It returns 0 when nothing
        // matches, which is also the index of the first page. Example: for the map [a:0, a:1,
        // b:0], ("b", 0) gives 2.
        for (int index = 0; index < pageMapArrayList.size(); index++) {
            if (pageMapArrayList.get(index).getSpineName().equals(spineName)
                    && pageMapArrayList.get(index).getSpinePageNo() == pageNo) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Configures the front web view. It takes font_size as it stands, so callers update font_size
     * first. A new EpubInterface is registered on each call, which also resets its
     * previous-chapter flag, and EpubWebViewClient injects the page script on every load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebview.clearCache(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebview.getSettings().setDefaultFontSize(font_size);
        mWebview.addJavascriptInterface(new EpubInterface(), "EpubInterface");
        mWebview.setWebViewClient(new EpubWebViewClient());
    }

/* Code Block End Search Book Option*/
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewBack() {
        // Restarts page-map indexing. It removes the cached map and clears the list, sets the
        // hidden view to the current font size, and loads spine item 0; each setPageCount from
        // that view then loads the next chapter. The map is saved again only after the last
        // chapter is measured.
        if (mWebviewBack != null) {
            AppController.removeKeyFromSharedPreferences(bookNameId);
            if (pageMapArrayList != null) {
                pageMapArrayList.clear();
            }
            mWebviewBack.getSettings().setJavaScriptEnabled(true);
            mWebviewBack.getSettings().setMediaPlaybackRequiresUserGesture(false);
            mWebviewBack.getSettings().setDefaultFontSize(font_size);
            // Registered under the same bridge name as the front view, so the same page script
            // reports here, but this bridge adds pages to the map instead of paging.
            mWebviewBack.addJavascriptInterface(new EpubInterfaceBack(), "EpubInterface");
            mWebviewBack.setWebViewClient(new EpubWebViewClientBack());
            spineItemIndexBackwebView = 0;
            if (spineItemList != null) {
                openChapterBack(spineItemList.get(spineItemIndexBackwebView).getHref());
            }
            book_index_progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void injectCSS(WebView view, String fileAssetPath) {
        // Reads a CSS asset into a buffer sized by available() in a single read, Base64-encodes
        // it, and has the page decode it with atob into a new style element. Quotes or line breaks
        // in the file therefore cannot break the javascript: URL.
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
            // Both web view clients call this on every page finish, so each chapter load receives
            // the script again before any bridge call can be made.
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
        // Posts the query to the book search web service. Volley runs parseNetworkResponse on its
        // worker thread, where searchResults is refilled, and then onResponse on the main thread,
        // where the list is bound.
        resultlist.setAdapter(null);
        search_wait.setVisibility(View.VISIBLE);
        search_status.setVisibility(View.GONE);

        String url = "https://webstore.example/webservices/v21/readersearch.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A body must be longer than 10 characters and contain '{'. Text outside the
                    // outermost braces is dropped before parsing, and anything else shows the
                    // token error toast.
                    if (response != null && response.length() > 10 && response.trim().contains("{")) {
                        int start = response.indexOf("{");
                        int end = response.lastIndexOf("}");
                        String jsonStr = response.substring(start, end + 1);
                        JSONObject jObj = new JSONObject(jsonStr);
                        String responseCode = jObj.getString("responseCode");
                        if (web_search_active) {
                            // Results are shown only while web search is still selected, and only
                            // when the service reported code "1" or a later results page is being
                            // read.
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

                        // && binds tighter than ||, so the no-match message appears when the list
                        // is empty or the code is "0".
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
                // Form fields sent with the query: the session token, customer id, book file name,
                // device size class, results page and a fixed proximity value.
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
                    // Bodies longer than 10 characters that do not contain "HTML" are passed to
                    // AppController.decryptData; shorter bodies and HTML pages are parsed as
                    // received.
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
                                    // Page 0 starts over: the collected books are dropped here,
                                    // and searchResults is then rebuilt from every collected book
                                    // on each page.
                                    if (searchCurrentPage == 0) {
                                        searchModelsData.clear();
                                    }
                                    searchResults.clear();
                                    if (!jsonObject.isNull("searchlist")) {
                                        String searchList = jsonObject.getString("searchlist");
                                        List<AdvanceSearchModel> advanceSearchModels = gson.fromJson(searchList, type);

                                        if (searchModelsData != null && advanceSearchModels != null) {
                                            if (searchCurrentPage == 0) {
                                                // On page 0 a header entry goes in front of the
                                                // books.
                                                searchModelsData.add(new AdvanceSearchModel("book_list", "Books", "book_list"));
                                            }

                                            searchModelsData.addAll(advanceSearchModels);
                                        }

                                        for (AdvanceSearchModel advanceSearchModel : searchModelsData) {
                                            List<AdvanceSearchChaptersModel> chaptersModels = advanceSearchModel.get_chapters();
                                            if (chaptersModels != null) {
                                                for (AdvanceSearchChaptersModel advanceSearchChaptersModel : chaptersModels) {
                                                    // Each chapter hit of each collected book becomes
                                                    // one SearchResult carrying the query, the chapter's
                                                    // snippet with its <em> marks, the chapter id and
                                                    // the book name; the click handler later reads the
                                                    // marks.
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
                // The decrypted body, or null if reading failed, is what onResponse receives.
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Adding request to request queue
        VolleyController.getInstance(context).addToRequestQueue(strReq, TAG);
    }

    /*Code Block End For Search Book*/
    private void loadBookDetail() {
        // Restores reading state from the book's database row and prepares the screen: cover,
        // theme, font, start chapter, pinned note, tool, cached page map, sliders, table of
        // contents, drawer lists and the indexing prompt. It relies on openBook having set
        // mPackage and bookNameId.
        try {
            Ebook bookDetail = databaseHandler.getBookDetail(bookImageFileName);
            bookName = bookDetail.getTitle();

            // The cover is loaded from the local server only when the screen was not opened from a
            // web search hit.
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
            // The cover closes itself after 1000 ms unless a tap has already closed it.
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

            // A global theme saved in preferences overrides the theme stored with the book.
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
            // A search launch names the start chapter. When it is not an href in the package, it
            // is read as a 1-based spine position, and 0 is used when that is out of range.
            // Example: "3" opens spine index 2; "0" or "99" on a ten-item book opens index 0.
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
            // Without a search chapter or a saved chapter, reading starts at spine index 3, or at
            // the last item when the book has fewer than four; a two-item book starts at index 1.
            if (spineItem == null) {
                spineItem = WebViewActivity.mPackage.getSpineItem(mPackage.getSpineItems().get(Math.min(3, mPackage.getSpineItems().size() - 1)).getHref());
            }

            String sizeName = AppController.getSizeName(context);
            // The font size comes from the slider position and the screen size class, and
            // initWebView below takes it, so this order matters.
            font_size = AppController.getFontSize(book_font_position, sizeName);

            initWebView();
            // The chapter opens 300 ms later, at the saved page kept in currentChapterPageNumber.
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

            // With a cached page map, the page slider covers every page; the maximum is the page
            // count minus one, because the slider is 0-based.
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

            // The brightness slider starts at 50 on each open; the window's current brightness is
            // not read.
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

    /**
     * Opens a book by file name. It returns false when the subscription has expired, decryption
     * failed, or no decrypted copy exists. It returns true when the book has no entry in
     * bookDetailHashMap, when it opened, and after any unexpected exception, so true alone does
     * not mean the book opened.
     */
    private boolean openBook(String fileName) {
        try {
            // The previous book's server, container and search state are released before anything
            // else.
            clearActivityTask();
            Log.d(TAG, "DEBUG openBook called: ");
            // The last note is synced 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppController.syncLastNote(context);
                }
            }, 500);

            // Retrieve book detail
            BookDetail bookDetail = AppController.bookDetailHashMap.get(fileName);

            bookImageFileName = fileName;
            // Splitting on an escaped dot keeps only the text before the first '.'.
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

            // On decryption failure the stored book file is deleted, and a dialog that cannot be
            // cancelled sends the user back.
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

            // The decrypted copy is expected under "tmp" plus the book file name in app storage.
            File file = new File(AppController.APP_STORAGE, "tmp" + bookDetail.getBookFileName());

            if (file.exists()) {
                try {
                    //save file input stream to access file content using function
                    searchfileInputStream = new FileInputStream(file.getAbsolutePath());

                    // Extract archive
                    Container container = EPub3.openBook(file.getAbsolutePath());
                    EPub3.setSdkErrorHandler(null);

                    if (container != null) {
                        // The decrypted copy is deleted once the container is open, and the
                        // finally block below deletes it again in case opening threw.
                        if (new File(file.getAbsolutePath()).delete()) {
                            Log.d(TAG, "Temp Book Deleted done");
                        } else {
                            Log.d(TAG, "Temp Book Deletion issue");
                        }
                        // The container is registered by its native pointer, and the registered
                        // entry is then the one used.
                        ContainerHolder.getInstance().put(container.getNativePtr(), container);
                        mContainer = ContainerHolder.getInstance().get(container.getNativePtr());
                        if (mContainer == null) {
                            finish();
                        } else {
                            mPackage = mContainer.getDefaultPackage();

                            // The package is served under rootUrl, and the server started next
                            // answers on the loopback address at port 8080.
                            mPackage.setRootUrls(rootUrl, null);
                            mServer = new EpubServer("127.0.0.1", 8080, mPackage, false);
                            mServer.startServer();

                            spineItemList = mPackage.getSpineItems();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether or not opening succeeded; loadBookDetail catches its own
                    // exceptions.
                    new File(file.getAbsolutePath()).delete();
                    loadBookDetail();
                }

                // Clears the flag that stops a second book from opening at the same time.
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
        // Posted to the hidden view because it is also called from its bridge callback, which
        // WebView runs off the UI thread, while loadUrl has to run on the UI thread.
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

    private Boolean performTouch(View view, MotionEvent event) {
        // Handles touches on the front web view. It always returns false, so the web view still
        // receives each event for paging and selection.
        int eid = event.getAction();
        switch (eid) {
            case MotionEvent.ACTION_DOWN: {
                swipeOriginX = (int) event.getX();
                swipeOriginY = (int) event.getY();
                // In erase mode, a touch-down asks the page for the span under the finger; the
                // quoted reply is stripped and removed as an annotation with a toast.
                if (toolboxAction.equals("erasespan")) {
                    mWebview.evaluateJavascript("erasespan()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String annotationId) {
                            try {
                                annotationId = annotationId.replace("\"", "");
                                removeAnnotation(annotationId, true);
                            } catch (Exception e) {
                                Log.v(TAG, "Last activity can not be removed from database. " + e);
                            }
                        }
                    });
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A lift while selection mode is active ends the selection. The bar collapses and
                // long-press mode ends; the selection is then saved as a mark of the current tool,
                // shown in the copy popup in copy mode, or erased in erase mode.
                if(mActionMode != null) {
                    Log.v(TAG, "Toolbox action: " + toolboxAction);
                    actionBar_menu("close");
                    mWebview.loadUrl("javascript:removeLongPress()");
                    if (!toolboxAction.equals("default") && !toolboxAction.equals("erasespan")) {
                        saveMarker();
                    } else {
                        if (toolboxAction.equals("default")) {
                            mWebview.evaluateJavascript("reportSelectionText()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String snippet) {
                                    selectionPopup(snippet);
                                }
                            });
                        } else if (toolboxAction.equals("erasespan")) {
                            mWebview.evaluateJavascript("erasespan()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String annotationId) {
                                    try {
                                        annotationId = annotationId.replace("\"", "");
                                        removeAnnotation(annotationId, true);
                                    } catch (Exception e) {
                                        Log.v(TAG, "Last activity can not be removed from database. " + e);
                                    }

                                }
                            });
                            clearSelection();
                        }
                    }
                }else{
                    // With no selection, a lift within 10 px horizontally of the touch-down counts
                    // as a tap: it clears any selection and toggles the action bar. Example: down
                    // at x 300 and up at x 306 gives 6, a tap; 340 gives 40, a swipe.
                    float rawX = event.getX() - swipeOriginX;
                    float rangeHorizontal = Math.abs(rawX);
                    if (rangeHorizontal <= 10 && rangeHorizontal >= 0) {
                        clearSelection();
                        onActionModeFinished(mActionMode);
                        actionBar_menu("auto");
                    }
                }

                break;
        }
        return false;
    }

    private void prepareIndex() {
        // When no page map is cached for this book, indexing starts in the hidden view, and an
        // intro dialog with cover, title, author and version is shown. Its CONTINUE button also
        // starts the help guide unless the screen came from a web search. The
        // "epub_indexing_popup" counter drops by one each time.
        if(!AppController.sharedPreferencesisExist(bookNameId)) {
            initWebViewBack();
            try{
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                dialogBuilder.setIcon(R.drawable.ic_launcher);
                dialogBuilder.setTitle(Html.fromHtml("<font color='red'>Acme </font><font color='gray'>Viewer</font>"));
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.layout_book_intro, null);
                i_book_progressBar = dialogView.findViewById(R.id.i_book_progressBar);
                ImageView i_book_image = dialogView.findViewById(R.id.i_book_image);
                TextView i_book_title = dialogView.findViewById(R.id.i_book_title);
                TextView i_book_author = dialogView.findViewById(R.id.i_book_author);
                TextView i_book_version = dialogView.findViewById(R.id.i_book_version);
                TextView i_book_desc = dialogView.findViewById(R.id.i_book_desc);
                TextView i_book_indexing_messege = dialogView.findViewById(R.id.i_book_indexing_messege);

                // The dialog cover comes from the images folder in app storage, under the book's
                // file name.
                String cover_url = AppController.APP_STORAGE + "/images/" + bookImageFileName;
                Glide.with(context).load(cover_url).placeholder(R.drawable.book_placeholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(i_book_image);
                i_book_title.setText(bookName);
                i_book_author.setText("Author: "+mPackage.getAuthors());
                i_book_version.setText("Version: "+mPackage.getVersion());
                i_book_indexing_messege.setText(R.string.i_book_indexing);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int buttonId) {
                        dialog.cancel();
                        if(solrSnippets == null)
                            help_guide();
                    }
                });

                AlertDialog book_detail = dialogBuilder.create();
                book_detail.show();
            } catch (Exception error) {
                error.printStackTrace();
            }
            int epub_indexing_popup = AppController.getIntToSharedPreferences("epub_indexing_popup");
            epub_indexing_popup = epub_indexing_popup-1;
            AppController.setIntToSharedPreferences("epub_indexing_popup", epub_indexing_popup);
        }else {
            Log.i(TAG, "bookNameId index exist: " + bookNameId);
        }
    }

    private static void pushHighlight(String href, String action, int start, int end, String uuid, String wrap, String merge) {
        // Posted to the web view before the script runs. The arguments go into the highlightRange
        // call in their declared order, with the two offsets unquoted; when the call returns, any
        // browser selection is cleared.
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                String highlightString = "highlightRange('" + action + "', " + start + ","+end+",'" + uuid + "','" + wrap + "', '" + merge + "')";
                mWebview.evaluateJavascript(highlightString, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String snippet) {
                        mWebview.evaluateJavascript("window.getSelection().removeAllRanges();", null);
                    }
                });
            }
        });
    }

    /**
     * Redraws a merged mark in the page and stores it. saveMarker posts it to the web view. The
     * pushHighlight script replies "pid~~folio~~xpath~~text", which becomes a new toolbox row and
     * a user activity under the runnable's chapter and offsets.
     */
    static class PushHighlightRunnable implements Runnable {
        final String annotationType;
        final int start;
        final int end;
        final String spanId;
        final String toolboxPrefix;
        final String merge;
        final String spinePage;

        PushHighlightRunnable(String annotationType, int start, int end, String spanId, String toolboxPrefix, String merge, String spinePage) {
            this.annotationType = annotationType;
            this.start = start;
            this.end = end;
            this.spanId = spanId;
            this.toolboxPrefix = toolboxPrefix;
            this.merge = merge;
            this.spinePage = spinePage;
        }

        @Override
        public void run() {
            WebViewActivity.mWebview.evaluateJavascript("pushHighlight('" + annotationType + "'," + start + "," + end + ",'" + spanId + "', '" + toolboxPrefix + "', '" + merge + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Toolbox toolbox;
                    try {
                        String source = value.replace("\"", "");
                        // Replies of five characters or fewer are ignored, so nothing is stored
                        // for them.
                        if (source != null && source.length() > 5) {
                            String[] responsList = source.split("~~");
                            String pid = responsList[0];
                            String folio = responsList[1];
                            String xpath = responsList[2];
                            String selectedText = responsList[3];
                            toolbox = new Toolbox(pid, WebViewActivity.bookImageFileName, PushHighlightRunnable.this.spinePage, PushHighlightRunnable.this.start, PushHighlightRunnable.this.end, PushHighlightRunnable.this.annotationType, folio, xpath, selectedText, "0", "0");
                            WebViewActivity.databaseHandler.addToolbox(toolbox);
                            UserBookActivities userBookActivities = new UserBookActivities(WebViewActivity.bookImageFileName, PushHighlightRunnable.this.annotationType, pid, PushHighlightRunnable.this.spinePage, folio, xpath, selectedText, String.valueOf(PushHighlightRunnable.this.start), String.valueOf(PushHighlightRunnable.this.end), "0");
                            AppController.setUserBookActivity(WebViewActivity.context, userBookActivities);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void recentBooksToggle(){
        // Rebuilds the drawer's recent books list. getBooks receives 0 while the label reads "View
        // All" and 6 otherwise. Only rows with a name whose file exists in app storage are listed,
        // and more than five rows shows the toggle controls.
        ArrayList<ReaderDrawerItemList> recentBooksList = new ArrayList<>();
        if (customerBooks != null)
            customerBooks.clear();

        if (view_all_books_text.getText().equals("View All")){
            customerBooks = databaseHandler.getBooks("RecentRead", 0);
        }else
            customerBooks = databaseHandler.getBooks("RecentRead", 6);

        if(customerBooks != null && customerBooks.size() > 0) {
            recent_books.setVisibility(View.VISIBLE);
        }else
            recent_books.setVisibility(View.GONE);
        if(customerBooks != null && customerBooks.size() > 5) {
            view_all_books_layout.setVisibility(View.VISIBLE);
            recent_books_list_dropdown.setVisibility(View.VISIBLE);
        }else{
            view_all_books_layout.setVisibility(View.GONE);
            recent_books_list_dropdown.setVisibility(View.GONE);
        }
        for(BookDetail row : customerBooks) {
            File book_file = new File(AppController.APP_STORAGE, row.getBookFileName());

            if(row.getBookName() != null && book_file.isFile()) {
                String bookTitle = row.getBookName();
                String bookChapter = row.getBookChapter();
                recentBooksList.add(new ReaderDrawerItemList(row.getCompleteFileName(), bookTitle, bookChapter, R.drawable.library_sidebar_recent, R.drawable.library_sidebar_books_inactive));
            }

            // Index 4 is the fifth row; in the collapsed state the loop stops there.
            if(customerBooks.indexOf(row) == 4) {
                if (view_all_books_text.getText().equals("View All"))
                    break;
            }
        }

        recentBooksListViewAdapter = new ReaderDrawerAdapter(context, recentBooksList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                try {
                    // A tap while another open is in progress only shows a toast. Otherwise the
                    // flag is held around openBook, and clearing the search result stops the new
                    // book from starting at the old search chapter.
                    if(BookMethods.bookOpenRequest){
                        Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT).show();
                    }else{
                        BookMethods.bookOpenRequest = true;
                        clearSearchResult();
                        openBook(recentBooksList.get(position).getStringId());
                        BookMethods.bookOpenRequest = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recent_books_list.setAdapter(recentBooksListViewAdapter);
    }

    private void recentBooksToggleView(boolean clickView) {
        // Flips to the expanded label and up arrow only when clicked in the collapsed state; any
        // other call resets to "View All". Both branches keep wrap-content height.
        ViewGroup.LayoutParams layoutParams = recent_books_list.getLayoutParams();
        if (view_all_books_text.getText().equals("View All") && clickView) {
            view_all_books_text.setText("View Recent 5");
            recent_books_list_dropdown.setImageResource(R.drawable.ic_arrow_up);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            view_all_books_text.setText("View All");
            recent_books_list_dropdown.setImageResource(R.drawable.ic_arrow_down);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recent_books_list.setLayoutParams(layoutParams);
    }

    private void recentNoteToggle(){
        // Same as the books list, but for notes. The note currently used as the copy target,
        // noteId, is left out, and the collapsed state stops once five notes are listed, counting
        // listed notes rather than rows.
        ArrayList<ReaderDrawerItemList> recentNotesList = new ArrayList<>();
        if (customerNotes != null)
            customerNotes.clear();

        if (view_all_text.getText().equals("View All")){
            customerNotes = databaseHandler.getBookNotes("AllRecent", 0);
        }else
            customerNotes = databaseHandler.getBookNotes("AllRecent", 6);

        if(customerNotes != null && customerNotes.size() > 0) {
            recent_notes.setVisibility(View.VISIBLE);
        }else
            recent_notes.setVisibility(View.GONE);
        if(customerNotes != null && customerNotes.size() > 5) {
            view_all_layout.setVisibility(View.VISIBLE);
            recent_notes_list_dropdown.setVisibility(View.VISIBLE);
        }else{
            view_all_layout.setVisibility(View.GONE);
            recent_notes_list_dropdown.setVisibility(View.GONE);
        }

        for(CustomerNote row : customerNotes) {
            if(row.get_id() != noteId && row.get_title() != null) {
                recentNotesList.add(new ReaderDrawerItemList(row.get_id(), row.get_title(), R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
            }
            if(recentNotesList.size()==5) {
                if (view_all_text.getText().equals("View All"))
                    break;
            }
        }

        recentNotesListViewAdapter = new ReaderDrawerAdapter(context, recentNotesList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a recent note opens it in the note pad.
                displayNote(recentNotesList.get(position).getId());
            }
        });
        recent_notes_list.setAdapter(recentNotesListViewAdapter);
    }

    private void recentNoteToggleView(boolean clickView) {
        // When expanded, the list takes the pin panel's current height.
        ViewGroup.LayoutParams layoutParams = recent_notes_list.getLayoutParams();
        if (view_all_text.getText().equals("View All") && clickView) {
            view_all_text.setText("View Recent 5");
            recent_notes_list_dropdown.setImageResource(R.drawable.ic_arrow_up);
            layoutParams.height = pin_layout.getHeight();
        } else {
            view_all_text.setText("View All");
            recent_notes_list_dropdown.setImageResource(R.drawable.ic_arrow_down);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recent_notes_list.setLayoutParams(layoutParams);
    }

    private void recentNoteToggle_Edit(){
        // Lists every note that has a title, with no exclusion and no cap, for note-picking mode,
        // and keeps the list for the click handler.
        ArrayList<ReaderDrawerItemList> recentNotesList = new ArrayList<>();

            customerNotes = databaseHandler.getBookNotes("AllRecent", 0);

        for(CustomerNote row : customerNotes) {
            if(row.get_title() != null) {
                recentNotesList.add(new ReaderDrawerItemList(row.get_id(), row.get_title(), R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
            }

        }

        clicikedReaderDrawerItem = recentNotesList;
        recentNotesListViewAdapter = new ReaderDrawerAdapter(context, recentNotesList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(edit_note_drawer_recent) {

                    drawerMenuLayout.setVisibility(View.VISIBLE);
                    reader_drawer_note_back.setVisibility(View.GONE);
                    recent_notes_list2.setAdapter(recentNotesListViewAdapter);
                    // displayNote runs first; drawerAction(3) then sees edit_note_drawer_recent
                    // still true, so it keeps this note instead of loading the pinned one, and
                    // clears the flag.
                    displayNote(clicikedReaderDrawerItem.get(position).getId());
                    drawerAction(3);
                    drawerMenuLayout.setVisibility(View.VISIBLE);
                    search_bottom.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.VISIBLE);
                    search_head_test.setVisibility(View.VISIBLE);
                    recent_copied_note.setVisibility(View.GONE);
                    recent_notes_list2.setVisibility(View.GONE);
                    note_search.setVisibility(View.GONE);
                    inputSearch.setVisibility(View.VISIBLE);
                }else{
                    // Outside edit mode a tap only closes the drawer.
                    reader_drawer.closeDrawer(GravityCompat.END);
                }

            }
        });
        recent_notes_list2.setAdapter(recentNotesListViewAdapter);
    }

    private void reloadBookOnSamePage() {
        // Reloads the view and reopens the current chapter at its saved page;
        // onConfigurationChanged calls it.
        mWebview.reload();
        if (spineItem != null) {
            openChapter(spineItem.getHref(), currentChapterPageNumber);
        }
    }

    private void resetMenuIcon(){
        // Restores the default icons for menu items 0 and 1, the bookmark icon matching
        // bookmark_icon, and the normal toolbar border when the toolbar is shown.
        menu.getItem(0).setIcon(R.drawable.text_new);
        if(bookmark_icon.getVisibility() == View.VISIBLE) {
            menu.getItem(1).setIcon(R.drawable.bookmark_select);
        }else
            menu.getItem(1).setIcon(R.drawable.bookmark);
        if(toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setBackgroundResource(R.drawable.border_toolbar);
        }
    }

    public static void saveMarker() {
        // Turns the current selection into a mark of the active tool, or a bookmark when
        // bookmarkRequest is set. The script wraps the range and replies
        // "start~~end~~spanId~~before~~text~~after". DatabaseHandler is then asked in turn for a
        // mark in between, one over the range, one to prepend and one to append; the first hit is
        // merged, and with none a new row is stored.
        markerAction = toolboxAction;
        if(bookmarkRequest) {
            markerAction = "bookmark";
            bookmarkRequest = false;
        }
        int webViewHeight = mWebview.getContentHeight()-20;
        mWebview.evaluateJavascript("surroundRange('"+markerAction+"', "+webViewHeight+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String spanInfo) {
                    try {
                        spanInfo = spanInfo.replace("\"", "");
                        // parsing from span Info
                        String[] s = spanInfo.split("~~");
                        int start = Integer.parseInt(s[0]);
                        int end = Integer.parseInt(s[1]);
                        int endToDisplay = Integer.parseInt(s[1]);
                        String spanId = s[2];
                        String beforeTitle = s[3];
                        String CopiedText = s[4];
                        String afterTitle = s[5];
                        String href = spineItem.getHref();

                        // Long bookmarks keep the first 250 characters of text and a 20-offset
                        // range starting up to 200 offsets in. Example: 1000 to 1600 becomes 1200
                        // to 1220; 1000 to 1150 becomes 1150 to 1170. The lookups below still use
                        // the original end.
                        if (markerAction.equals("bookmark") && CopiedText.length() > 250) {
                            CopiedText = CopiedText.substring(0, 250);
                            int range = end - start;
                            if (range > 200)
                                start = start + 200;
                            else
                                start = start + range;
                            end = start + 20;
                        }
                        Toolbox toolbox = new Toolbox(bookImageFileName, href, start, endToDisplay, markerAction);
                        String updatedSnippet = beforeTitle + " " + CopiedText + " " + afterTitle;
                        // When the snippet contains script text, the stored text becomes
                        // "Bookmark" with empty context.
                        if(updatedSnippet.contains("document.getElementById")){
                            CopiedText = "Bookmark";
                            afterTitle = "";
                            beforeTitle = "";
                        }

                        Toolbox annotationWholeBetween = databaseHandler.getAnnotationIdInBetween(toolbox);
                        // A match in between removes that mark only when bookmarking, which is how
                        // a second bookmark tap deletes one; for other tools nothing is stored.
                        if (annotationWholeBetween != null) {
                            if(markerAction.equals("bookmark"))
                                removeAnnotation(annotationWholeBetween.get_toolbox_spanId(), false);
                        } else {
                            Toolbox annotationOverRange = databaseHandler.getAnnotationIdOverRange(toolbox);
                            // For an overlap, the old mark is deleted, the new span's styling
                            // removed, and the new range redrawn under the old span id; bookmarks
                            // skip the redraw.
                            if (annotationOverRange != null) {
                                removeAnnotation(annotationOverRange.get_toolbox_spanId(), false);
                                mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                if (!markerAction.equals("bookmark"))
                                    mWebview.post(new PushHighlightRunnable(markerAction, start, end, annotationOverRange.get_toolbox_spanId(), "wrap", "merge", href));
                            } else {
                                Toolbox annotationPrepend = databaseHandler.getAnnotationIdPrepend(toolbox);
                                if (annotationPrepend != null) {
                                    removeAnnotation(annotationPrepend.get_toolbox_spanId(), false);
                                    mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                    // For a prepend match, the range redrawn runs from the new
                                    // start to the old mark's start, under the old span id.
                                    mWebview.post(new PushHighlightRunnable(markerAction, start, annotationPrepend.get_toolbox_start(), annotationPrepend.get_toolbox_spanId(), "wrap", "merge", href));
                                } else {
                                    // if adjacent append
                                    Toolbox annotationAppend = databaseHandler.getAnnotationIdAppend(toolbox);
                                    if (annotationAppend != null) {
                                        removeAnnotation(annotationAppend.get_toolbox_spanId(), false);
                                        mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                        // For an append match, the range redrawn runs from the old
                                        // mark's start to the new end, under the old span id.
                                        mWebview.post(new PushHighlightRunnable(markerAction, annotationAppend.get_toolbox_start(), end, annotationAppend.get_toolbox_spanId(), "wrap", "merge", href));
                                    } else {
                                        // This branch records a new annotation in the database
                                        // and the user activity log. The merge branches store the
                                        // merged one through PushHighlightRunnable.
                                        databaseHandler.addToolbox(new Toolbox(spanId, bookImageFileName, href, start, end, markerAction, beforeTitle, CopiedText, afterTitle, "0", "0"));
                                        UserBookActivities userBookActivities = new UserBookActivities(bookImageFileName, markerAction, spanId, href, beforeTitle, CopiedText, afterTitle, String.valueOf(start), String.valueOf(end), "0");
                                        AppController.setUserBookActivity(context, userBookActivities);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.v(TAG, "Annotation Exception" + e);
                    }
                }
        });
    }

    private static void removeAnnotation(String spanId, Boolean showMessage){
        // Deletes a mark by span id. Only when the database reports a deletion does it log an
        // erase activity, remove the span's styling class from the page and, if asked, show a
        // toast.
        try {
            Toolbox toolBox = new Toolbox(spanId);
            boolean status = databaseHandler.deleteHighlights(toolBox);
            if (status) {
                UserBookActivities userBookActivity = new UserBookActivities(bookImageFileName, "erasespan", spanId);
                AppController.setUserBookActivity(context, userBookActivity);
                mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                if(showMessage)
                    Toast.makeText(context, "Annotation removed", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.v(TAG, "Last activity can not be removed from database. "+e);
        }
    }

    public static void saveSelectedText() {
        // Reads the page selection. In note-picking mode the text, without apostrophes, is stored
        // as the copied note; otherwise saveToNote adds it to the current note and parses it as a
        // "~~" record.
        mWebview.evaluateJavascript("getCurrentSelection()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                try {
                    if (s != null) {
                        if (!s.equals("")) {
                            s = s.replaceAll("'", "");
                            if (note_edit_drawer_position == true) {
                                AppController.setStringToSharedPreferences("copied_note", s.replaceAll("'", ""));
                                recent_note_copy = AppController.getStringToSharedPreferences("copied_note");
                            } else {
                                saveToNote(s, spineItem.getHref(), true, false, null);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void selectionPopup(final String selectedText) {
        // Before the copy popup appears, the drawer switches to the contents tab and the target
        // note is chosen: the pinned note if it still has a title, else the last synced note.
        edit_note_drawer_recent = false;
        int x = (int) swipeOriginX;
        int y = (int) swipeOriginY;

        drawerAction(2);

        if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
            noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            if (databaseHandler.getNote(noteId).get_title() == null) {
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                noteId = databaseHandler.getLastSyncedNoteID();
            }

        } else {
            noteId = databaseHandler.getLastSyncedNoteID();
        }

        if (noteId == 0) {
            Toast.makeText(context, "You haven't create any note yet please create your note", Toast.LENGTH_SHORT).show();
        } else {
            note_title = databaseHandler.getNote(noteId).get_title();

            if (note_title != null) {
                // The note title in the popup is cut to length characters plus "...".
                if (note_title.length() > length) {
                    note_title = note_title.substring(0, length) + "...";
                }
            }
        }
        try {
            String selectedTextToast;
            // The popup label is the selection cut to 40 characters plus "...", or "Copy To Note"
            // when empty. The popup appears only when a note exists and the label has more than
            // two characters and is not the text "null".
            if (selectedText.equals("")) {
                selectedTextToast = "Copy To Note";
            } else if (selectedText.length() > 40) {
                selectedTextToast = selectedText.substring(0, 40) + "...";
            } else {
                selectedTextToast = selectedText;
            }

            if (selectedTextToast != null && !("null").equals(selectedTextToast) && selectedTextToast.length() > 2 && noteId != 0) {
                int pixelPlus;
                // Move the popup away from the top edge of the screen
                if (swipeOriginY < 200) {
                    // Touches within 200 px of the top shift both coordinates by 300 px on small
                    // and normal screens and by 100 px on larger ones. Example: a touch at (50,
                    // 120) on a normal phone places the popup at (350, 420).
                    String size_name = AppController.getSizeName(context);
                    if (size_name.equals("small") || size_name.equals("normal")) {
                        pixelPlus = 300;
                    } else {
                        pixelPlus = 100;
                    }
                    x = (int) swipeOriginX + pixelPlus;
                    y = (int) swipeOriginY + pixelPlus;
                }

                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setLayoutResourceId(R.layout.layout_popup)
                        .setLocation(new int[]{x, y})
                        .setBackgroundColor(Color.BLACK)
                        .setGravity(0)
                        .setAnimationTranslationShow(1, 1000, -600, 100, -50, 50, 0)
                        .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                        .setAnimationTranslationDismiss(1, 800, -50, 2000)
                        .setAnimationAlphaDismiss(800, 1.0f, 0.0f)
                        .setTouchOutsideDismiss(true)
                        .setMatchParent(false)
                        .setSelectedText(selectedTextToast)
                        .setMarginLeftAndRight(24, 24)
                        .setSelectedNote(note_title)
                        .show();
                Log.v(TAG, "Selected Text copied. " + selectedTextToast);
            } else {
                Log.v(TAG, "Selected Text can't copied.");
            }
        } catch (Exception e) {
            Log.v(TAG, "Selected text Exception" + e);
        }


    }

    public static boolean saveToNote(String selectedText, String chapterName, Boolean markerShared, Boolean hideAlert, Annotation annotation) {
        // Adds text to note noteId and records the annotation, within a copy limit. With
        // markerShared, selectedText is the "~~" record from the page; otherwise the stored
        // annotation is read back and the call flips its shared state. It returns true when saved
        // or when a share needs nothing saved, and false at the limit, on short or empty text, or
        // on error.
        try {
            if (selectedText != null) {
                if (!selectedText.equals("")) {
                    int start;
                    int end;
                    String annotation_id;
                    String pre_text;
                    String post_text;
                    String annotation_text;
                    String annotation_type;
                    int highlightColor;
                    String is_shared;
                    if (markerShared) {
                        // Record fields in order: start offset, end offset, span id, text before,
                        // selected text, text after.
                        selectedText = selectedText.replace("\"", "");
                        String[] name = selectedText.split("~~");
                        start = Integer.parseInt(name[0]);
                        end = Integer.parseInt(name[1]);
                        annotation_id = name[2];
                        pre_text = name[3];
                        annotation_text = name[4];
                        post_text = name[5];
                        selectedText = annotation_text;
                        highlightColor = 1;
                        annotation_type = "copytonote";
                        is_shared = "0";
                    } else {
                        selectedText = selectedText.replaceAll("'", "");
                        Annotation annotationObject = databaseHandler.getAnnotationsById(annotation.getAnnotation_id());
                        start = annotationObject.getAnnotation_start();
                        end = annotationObject.getAnnotation_end();
                        annotation_id = annotationObject.getAnnotation_id();
                        pre_text = annotationObject.getAnnotation_pre_text();
                        post_text = annotationObject.getAnnotation_post_text();
                        annotation_text = annotationObject.getAnnotation_text();
                        annotation_type = annotationObject.getAnnotation_type();
                        // The stored shared flag is inverted into highlightColor: "1" gives 0 and
                        // anything else 1. A 0 with hideAlert, the Share action, returns true
                        // without saving.
                        int is_shared_int = Integer.parseInt(annotationObject.getIs_shared());
                        if (is_shared_int == 1) {
                            is_shared_int = 0;
                        } else {
                            is_shared_int = 1;
                        }
                        if (is_shared_int == 0 && hideAlert == true) {
                            return true;
                        }
                        is_shared = "1";
                        highlightColor = is_shared_int;
                    }

                    // Only text longer than two characters is saved; text over 2000 characters is
                    // cut to 2000 plus "..." with a toast.
                    if (selectedText.length() > 2) {
                        if (selectedText.length() > 2000) {
                            selectedText = selectedText.substring(0, 2000) + "...";
                            Toast.makeText(context, R.string.copy_max_limit, Toast.LENGTH_LONG).show();
                        }
                        final CustomerNote customerNote = databaseHandler.getNote(noteId);
                        final String book_image_name = customerNote.get_book_image_filename();
                        String book_name = customerNote.get_title();
                        String book_desc = customerNote.get_desc();
                        if (book_desc == null) {
                            book_desc = "";
                        }
                        int note_copied_content_length = customerNote.get_copied_content_length();

                        // The running copied length comes from the book row. When highlightColor
                        // is 0 it is not increased; otherwise this text's length is added.
                        int existing_copied_content_length = databaseHandler.getBookDetail(bookImageFileName).get_copied_Content_Lengthh();
                        int final_copied_content_length;
                        if (highlightColor == 0) {
                            final_copied_content_length = existing_copied_content_length;
                        } else {
                            if (existing_copied_content_length == 0) {
                                final_copied_content_length = selectedText.length();
                            } else {
                                final_copied_content_length = existing_copied_content_length + selectedText.length();
                            }
                        }
                        // Get Chapter Name from From Package
                        String spine_book_name = mPackage.getSpineItem(chapterName).getTitle();

                        // The note gets "text - From: authors, title | chapter". The share path
                        // adds nothing, and non-empty notes get a blank line before the addition.
                        String fullDescrition = selectedText + " - From: " + mPackage.getAuthors() + ", " + mPackage.getTitle() + " | " + spine_book_name;

                        if (!markerShared && hideAlert) {
                            // for shared case
                            fullDescrition = "";
                        }

                        if (book_desc.length() < 1) {
                            // If Note is empty ...
                            book_desc = fullDescrition;
                        } else if (fullDescrition.length() > 0) {
                            // If note is not empty and selection is made ...
                            book_desc = book_desc + "\n\n" + fullDescrition;
                        }

                        // Chcek Max Content copy Limit
                        int max_content_limit = bookContentlength != 0 ? bookContentlength * 15 / 100 : final_copied_content_length + 1;

                        // The limit is 15 percent of the book's content length; when that length
                        // is 0 the limit is one above the total, so the check passes. Example:
                        // 40000 gives 6000, and a total of 6001 is refused.
                        if (final_copied_content_length > max_content_limit) {
                            AppController.setAlert(context, context.getString(R.string.content_copy_limit));
                            return false;
                        }

                        // Change Copied Content Length In Database
                        databaseHandler.updateNoteCopyLength(new Ebook(bookImageFileName, final_copied_content_length, "0", AppController.getDateTime()));

                        Log.i(TAG, "DEBUG bookImageFileName note_file_name:" + bookImageFileName + " note_file_name:" + book_image_name + " marker_shared:" + is_shared);
                        // The chapter is taken from the current spineItem, not from chapterName,
                        // and stored without ".xhtml".
                        String chapter = spineItem.getHref().replace(".xhtml", "");
                        Toolbox annotationObj = new Toolbox(annotation_id, bookImageFileName, chapter, start, end, annotation_type, pre_text, annotation_text, post_text, "0", is_shared);
                        databaseHandler.addToolbox(annotationObj);
                        UserBookActivities ua = new UserBookActivities(bookImageFileName, annotation_type, annotation_id, chapter, pre_text, annotation_text, post_text,
                                String.valueOf(start), String.valueOf(end), is_shared);
                        ua.setCopied_content_length(Integer.toString(final_copied_content_length));
                        AppController.setUserBookActivity(context, ua);

                        final String noteDescription = book_desc;
                        final int finalCopied_content_length = final_copied_content_length;
                        // The note edit with the new description is logged one second later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserBookActivities ua = new UserBookActivities(book_image_name, "customer_note_edit", "2", noteDescription, customerNote.get_title(), "myNote");
                                ua.setCopied_content_length(Integer.toString(finalCopied_content_length));
                                AppController.setUserBookActivity(context, ua);
                            }
                        }, 1000);

                        // The confirmation toast is shown only when alerts are allowed and the
                        // text is under 2000 characters.
                        if (!hideAlert && selectedText.length() < 2000) {
                            Toast.makeText(context, "Text Copied to Notebook:\n" + book_name, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception Save SELECTION- " + e);
            e.printStackTrace();
        }
        return false;
    }

    private void syncNote() {
        // Logs an edit activity for note noteId with its current description: notes of type
        // "myNote" as customer note edits, others as book note edits.
        try {
            CustomerNote customerNote = databaseHandler.getNote(noteId);
            String note_type = customerNote.get_type();
            String note_desc = customerNote.get_desc();
            String activity_type = note_type != null && note_type.equals("myNote") ? "customer_note_edit" : "book_note_edit";
            // An empty description is sent as a single space
            String description = note_desc != null && note_desc.equals("") ? " " : note_desc;
            UserBookActivities ua = new UserBookActivities(customerNote.get_book_image_filename(), activity_type, "2", description,
                    customerNote.get_title(), "myNote");
            AppController.setUserBookActivity(context, ua);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAnnotationList() {
        // Reloads annotations for the open book, queried by the file name after its first
        // underscore, so "u12_book.epub" becomes "book.epub". Only annotations whose chapter
        // exists in the current package are kept, each given its chapter title; the search box
        // shows when any remain, else the empty message.
        try {
            annotations_list.clear();
            String annotationBookName = bookImageFileName.split("_", 2)[1];

            List<Annotation> books = databaseHandler.getAllAnnotationsOfBook(annotationBookName);

            for (Annotation annotaionObject : books) {
                String spine_book_name = null;


                if (mPackage.getSpineItem(annotaionObject.getAnnotation_chapter()) != null) {
                    spine_book_name = mPackage.getSpineItem(annotaionObject.getAnnotation_chapter()).getTitle();
                    annotations_list.add(new Annotation(
                            annotaionObject.getAnnotation_id(),
                            annotaionObject.getAnnotation_book_name(),
                            annotaionObject.getAnnotation_chapter(),
                            spine_book_name,
                            annotaionObject.getAnnotation_start(),
                            annotaionObject.getAnnotation_end(),
                            annotaionObject.getAnnotation_type(),
                            annotaionObject.getAnnotation_pre_text(),
                            annotaionObject.getAnnotation_text(),
                            annotaionObject.getAnnotation_post_text(),
                            annotaionObject.getHighlightcolor(),
                            annotaionObject.getIs_shared()));
                }


            }


            AnnotationAdapter annotationAdapter = new AnnotationAdapter(context, annotations_list);

            annotation_listView.setAdapter(annotationAdapter);
            // show hide no annotation status message
            if (annotations_list.size() > 0) {
                annotation_status.setVisibility(View.GONE);
                annotation_status_heading.setVisibility(View.GONE);
                annotaionSearch.setVisibility(View.VISIBLE);
            } else {
                annotaionSearch.setVisibility(View.GONE);
                annotation_status_heading.setVisibility(View.VISIBLE);
                annotation_status.setVisibility(View.VISIBLE);
                annotation_status.setText(R.string.annotation_status);
            }

        } catch (Exception e) {
            Log.v(TAG, "annotations_list not prepared. " + e);
        }

    }

    private void updateBookInfo() {
        // Recomputes the position after a page change. It reads the chapter page from the web
        // view, maps it to a book-wide index, saves chapter, page, font and length to the book
        // row, updates the jump buttons and page label, and checks for a bookmark 500 ms later.
        try {


            currentChapterPageNumber = mWebview.getChapterPageNumber();
            if (spineItem != null && (pageMapArrayList != null && pageMapArrayList.size() > 0)) {
                previousPageNumber = pageNumberOfBook;
                pageNumberOfBook = indexOfItem(spineItem.getHref(), currentChapterPageNumber);
                titleProgress.setProgress(pageNumberOfBook);
            }
            if (spineItem != null) {

                // The chapter is saved without ".xhtml", together with page, font position,
                // content length, title and access time.
                databaseHandler.updateBookDetail(new Ebook(bookImageFileName, spineItem.getHref().replace(".xhtml", ""), currentChapterPageNumber, book_font_position, bookContentlength, spineItem.getTitle(), AppController.getDateTime()));
            }
            // A forward move shows the back button and a backward move the next button, both
            // labelled with the earlier page; nothing changes when the earlier index is 0.
            // Example: moving from index 4 to 9 labels the back button with page 5.
            if (previousPageNumber != 0 && pageNumberOfBook > previousPageNumber) {

                next_page_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        next_page_layout.setVisibility(View.GONE);
                        previous_page_layout.setVisibility(View.VISIBLE);
                        previous_page_text.setText(getString(R.string.back_page, previousPageNumber + 1));
                    }
                });
            } else if (previousPageNumber != 0 && pageNumberOfBook < previousPageNumber) {

                next_page_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        previous_page_layout.setVisibility(View.GONE);
                        next_page_layout.setVisibility(View.VISIBLE);
                        next_page_text.setText(getString(R.string.back_page, previousPageNumber + 1));
                    }
                });
            }


            // Label updates are posted to their views because this method is also reached from
            // bridge callbacks.
            mPageInfo.post(new Runnable() {
                @Override
                public void run() {
                    mPageInfo.setText(getString(R.string.page_x, pageNumberOfBook + 1));
                }
            });
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkBookmark();
                        }
                    }, 500);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDrawer() {
        recentNoteToggle();
        recentBooksToggle();
    }

    public void btn_showMessage() {
        Toast.makeText(context, recentNoteTitle + "\n" + recentNoteDate, Toast.LENGTH_LONG).show();
    }

    public void chageHeadButtonColorreading() {
        // Hides the tool bar and the text tool panel, and shows the button that reopens the tool
        // bar.
        tool_box_bar.setVisibility(View.GONE);
        toolboxClose.setVisibility(View.VISIBLE);
        text_tool_layout.setVisibility(View.GONE);
    }

    public void actionBar_menu(String type) {
        // "close" collapses to the compact bar with the down arrow, "auto" toggles based on
        // whether the arrow is shown, and any other value expands the full bar and tool layout.
        // Every call ends by hiding the tool bar and text tools.
        if (type.equals("close")) {

            custom_action_nav.setVisibility(View.VISIBLE);
            downarrow_image.setVisibility(View.VISIBLE);
            downarrow_actionbar.setVisibility(View.VISIBLE);
            custom_action_main.setVisibility(View.GONE);
            toolboxlayout.setVisibility(View.GONE);
            resetMenuIcon();

        } else if (type.equals("auto")) {
            if (downarrow_image.getVisibility() == View.GONE) {
                actionBar_menu("close");
            } else {
                actionBar_menu("");
            }

        } else {
            downarrow_image.setVisibility(View.GONE);
            downarrow_actionbar.setVisibility(View.GONE);
            custom_action_nav.setVisibility(View.GONE);
            custom_action_main.setVisibility(View.VISIBLE);
            toolboxlayout.setVisibility(View.VISIBLE);


        }
        chageHeadButtonColorreading();
    }

    private void themeProfile(String theme) {

        // Sets the frame and web view backgrounds and runs the page's night-mode script for night.
        // The theme is saved globally and to the book row; an unknown name changes no colours but
        // is still saved.
        if (theme.equals("day")) {
            frameLayout.setBackgroundColor(Color.WHITE);
            mWebview.setBackgroundColor(Color.WHITE);

        } else if (theme.equals("night")) {
            mWebview.loadUrl("javascript:themenightmode()");
            frameLayout.setBackgroundColor(Color.BLACK);
            mWebview.setBackgroundColor(Color.BLACK);

        } else if (theme.equals("sepia")) {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.sepia));
            mWebview.setBackgroundColor(getResources().getColor(R.color.sepia));

        }

        profileTheme = theme;
        AppController.setStringToSharedPreferences("profileTheme", theme);
        databaseHandler.updateBookTheme(new Ebook(bookImageFileName, profileTheme));

    }

    @Override
    public void onBackPressed() {
        // The screen is left first, then the book is released and the open-note marker removed
        // from preferences.
        super.onBackPressed();
        clearActivityTask();
        AppController.removeKeyFromSharedPreferences("current_open_note_id");
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // Only the first mode is recorded, with a 150 ms vibration. Its menu is cleared, so the
        // default selection actions never appear and performTouch handles the lift instead.
        if (mActionMode == null) {
            mActionMode = mode;
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(150);
        }
        Menu menu = mode.getMenu();
        menu.clear();

        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Clearing mActionMode makes later lifts count as taps or swipes again.
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Page layout depends on the view size, so the chapter is reloaded at the same chapter
        // page.
        reloadBookOnSamePage();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the whole screen: view lookups, database and spotlight setup, opening the book
        // from the intent, then the drawer tabs, search boxes, settings sliders, tool buttons and
        // page navigation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        context = this;
        activity = this;
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        reader_drawer = (DrawerLayout) findViewById(R.id.reader_drawer);
        if (reader_drawer != null) {
            // The drawer is locked closed, so it opens only from the drawer menu button.
            reader_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // On close, note-picking mode and the open-note marker are reset, and onResume is called
        // directly so noteId is chosen again.
        reader_drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                note_edit_drawer_position = false;
                current_open_note_id = 0;
                onResume();
            }
        });

        toolbar = (Toolbar) findViewById(R.id.custom_action_menu);
        note_search = (SearchView) findViewById(R.id.note_search);
        recent_notes_list2 = (RecyclerView) findViewById(R.id.recent_notes_list2);
        recent_copied_note = (TextView) findViewById(R.id.recent_copied_note);
        search_head_test = (TextView) findViewById(R.id.search_head_test);
        recent_notes = (RelativeLayout) findViewById(R.id.recent_notes);
        search_bottom = (RelativeLayout) findViewById(R.id.search_bottom);
        search_result = (ListView) findViewById(R.id.search_result);
        note_search = (SearchView) findViewById(R.id.note_search);
        inputSearch = (SearchView) findViewById(R.id.inputSearch);
        edit_note_drawer = (ImageView) findViewById(R.id.edit_note_drawer);

        // The toolbar becomes the action bar only when the theme has none; otherwise it is hidden.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebview = (HorizontalWebView) findViewById(R.id.webview);
        mWebviewBack = (HorizontalWebView) findViewById(R.id.webviewdummy);
        frameLayout = (FrameLayout) findViewById(R.id.readingPage);
        frameLayout.setBackgroundColor(Color.WHITE);

        custom_action_main = (RelativeLayout) findViewById(R.id.custom_action_main);
        reader_progress = (ProgressBar) findViewById(R.id.reader_progress);
        cover_image_main = (ImageView) findViewById(R.id.cover_image_main);
        toolboxlayout = (RelativeLayout) findViewById(R.id.toolboxlayout);
        pin_layout = (RelativeLayout) findViewById(R.id.pin_layout);
        toc_layout = (RelativeLayout) findViewById(R.id.toc_layout);
        notes_layout = (RelativeLayout) findViewById(R.id.notes_layout);
        text_tool_layout = (RelativeLayout) findViewById(R.id.text_tool_layout);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        annotation_layout = (RelativeLayout) findViewById(R.id.annotation_layout);
        tool_box_bar = (RelativeLayout) findViewById(R.id.tool_box_bar);
        custom_action_nav = (ImageView) findViewById(R.id.custom_action_nav);
        downarrow_image = (ImageView) findViewById(R.id.downarrow_image);
        bookmark_icon = (ImageView) findViewById(R.id.bookmark_icon);
        downarrow_actionbar = (RelativeLayout) findViewById(R.id.downarrow_actionbar);
        annotation_listView = (RecyclerView) findViewById(R.id.annotation_lstView);
        annotaionSearch = (SearchView) findViewById(R.id.annotaionSearch);
        annotation_status = (TextView) findViewById(R.id.annotation_status);
        annotation_status_heading = (TextView) findViewById(R.id.annotation_status_heading);
        toolboxClose = (ImageButton) findViewById(R.id.toolboxClose);
        toolboxOpen = (ImageButton) findViewById(R.id.toolboxOpen);
        titleProgress = (SeekBar) findViewById(R.id.titleProgress);
        page_slideinfo = (TextView) findViewById(R.id.page_slideinfo);
        previous_page_layout = (RelativeLayout) findViewById(R.id.previous_page_layout);
        next_page_layout = (RelativeLayout) findViewById(R.id.next_page_layout);
        previous_page = (ImageView) findViewById(R.id.previous_page);
        next_page = (ImageView) findViewById(R.id.next_page);
        book_title = (TextView) findViewById(R.id.book_title);
        note_pad_box = (EditText) findViewById(R.id.note_pad_box);
        reader_drawer_note_back = (ImageView) findViewById(R.id.reader_drawer_note_back);
        notes_layout_text = (TextView) findViewById(R.id.notes_layout_text);
        note_expand = (ImageView) findViewById(R.id.note_expand);
        note_pin = (ImageView) findViewById(R.id.note_pin);
        next_page_text = (TextView) findViewById(R.id.next_page_text);
        previous_page_text = (TextView) findViewById(R.id.previous_page_text);
        book_index_progressBar = (ProgressBar) findViewById(R.id.book_index_progressBar);
        mPageInfo = (TextView) findViewById(R.id.page_info);

        recent_notes = (RelativeLayout) findViewById(R.id.recent_notes);
        recent_books = (RelativeLayout) findViewById(R.id.recent_books);
        recent_notes_list = (RecyclerView) findViewById(R.id.recent_notes_list);
        recent_books_list = (RecyclerView) findViewById(R.id.recent_books_list);
        recent_notes_list_dropdown = (ImageView) findViewById(R.id.recent_notes_list_dropdown);
        recent_books_list_dropdown = (ImageView) findViewById(R.id.recent_books_list_dropdown);
        tocListmain = (RecyclerView) findViewById(R.id.tocListmain);
        toc_search = (SearchView) findViewById(R.id.toc_search);
        swipeSearchToc = (SwipeRefreshLayout) findViewById(R.id.swipeSearchToc);

        view_all_layout = (RelativeLayout) findViewById(R.id.view_all_layout);
        view_all_books_layout = (RelativeLayout) findViewById(R.id.view_all_books_layout);
        view_all_text = (TextView) findViewById(R.id.view_all_text);
        view_all_books_text = (TextView) findViewById(R.id.view_all_books_text);

        recent_notes_list.setLayoutManager(new LinearLayoutManager(context));
        recent_notes_list2.setLayoutManager(new LinearLayoutManager(context));
        recent_books_list.setLayoutManager(new LinearLayoutManager(context));
        tocListmain.setLayoutManager(new LinearLayoutManager(context));

        tool_tip_messege = (TextView) findViewById(R.id.tool_tip_messege);
        highlightClose = (ImageButton) findViewById(R.id.highlightClose);
        penClose = (ImageButton) findViewById(R.id.penClose);
        pencilClose = (ImageButton) findViewById(R.id.pencilClose);
        eraseclose = (ImageButton) findViewById(R.id.eraseclose);
        copyclose = (ImageButton) findViewById(R.id.copyClose);
        highlight = (ImageButton) findViewById(R.id.highlight);
        underlinepen = (ImageButton) findViewById(R.id.underlinepen);
        underlinepencil = (ImageButton) findViewById(R.id.underlinepencil);
        erasespan = (ImageButton) findViewById(R.id.erasespan);
        opennote = (ImageButton) findViewById(R.id.opennote);
        copyToNote = (ImageButton) findViewById(R.id.copyToNote);
        seekFontBar = (SeekBar) findViewById(R.id.seekFontBar);
        seekBrightnessBar = (SeekBar) findViewById(R.id.seekBrightnessBar);
        inputSearch = (SearchView) findViewById(R.id.inputSearch);
        resultlist = (ListView) findViewById(R.id.search_result);
        search_wait = (ProgressBar) findViewById(R.id.search_wait);
        search_status = (TextView) findViewById(R.id.search_status);
        cloud_search_switch = (SwitchCompat) findViewById(R.id.cloud_search_switch);

        try {
            databaseHandler = DatabaseHandler.getInstance(context);
            sqLiteDatabase = databaseHandler.getWritableDatabase();

            spotlightConfig = new SpotlightConfig();
            spotlightConfig.setPerformClick(false);
            spotlightConfig.setRevealAnimationEnabled(false);
            spotlightConfig.setMaskColor(Color.argb(220, 0, 0, 0));

            reader_drawer.setScrimColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }



        /*
        * Load Book
        * */
        Intent intent = getIntent();
        try {
            // A book is opened only when the intent's flags equal exactly FLAG_ACTIVITY_NEW_TASK.
            // A "bookChapter" extra marks a search launch and brings the hit's chapter, span,
            // type, snippet, offsets and terms.
            if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bookName = bundle.getString("bookname");
                    bookImageFileName = bundle.getString("bookImagFileName");
                    if (bundle.containsKey("bookChapter")) {
                        searchChapterName = bundle.getString("bookChapter");
                        searchHashId = bundle.getString("bookHashLocation");
                        bookAnnotaionType = bundle.getString("bookAnnotationType");
                        solrSnippets = bundle.getString("solr_snippets");
                        annotationStartOffset = bundle.getString("start_offsets");
                        annotationEndOffset = bundle.getString("end_offsets");
                        solr_search_query = bundle.getString("search_query");
                        String indexPosition = bundle.getString("indexPostion");
                        if (indexPosition != null) {
                            search_result_index_position = Integer.parseInt(indexPosition);
                        }
                    }
                    openBook(bookImageFileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        /*
        * Drawer Action Menu Item
        * */
        drawerMenuLayout = (RecyclerView) findViewById(R.id.drawerMenuLayout);
        // The drawer tabs, laid out horizontally; their list positions are the cases of
        // drawerAction.
        drawerlistLayout = (RelativeLayout) findViewById(R.id.drawerlistLayout);
        LinearLayoutManager verticalLayoutaManager = new LinearLayoutManager(getApplicationContext());
        verticalLayoutaManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        drawerMenuLayout.setLayoutManager(verticalLayoutaManager);
        ArrayList<DrawerItemList> list = new ArrayList<>();
        list.add(new DrawerItemList("Pin", R.drawable.reader_pin, R.drawable.reader_pin_white));
        list.add(new DrawerItemList("Advanced Search", R.drawable.reader_search, R.drawable.reader_search_white));
        list.add(new DrawerItemList("Home", R.drawable.reader_toc, R.drawable.reader_toc_white));
        list.add(new DrawerItemList("Home", R.drawable.reader_note, R.drawable.reader_note_white));
        list.add(new DrawerItemList("Notes", R.drawable.reader_annotation, R.drawable.reader_annotation_white));
        drawerMenuAdapter = new DrawerReadingListAdapter(context, list, 2, new DrawerReadingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                drawerAction(index);
                AppController.removeKeyFromSharedPreferences("annotation_pre");
            }
        });
        drawerMenuLayout.setAdapter(drawerMenuAdapter);
        // The drawer starts on the contents tab.
        drawerAction(2);

        /*
        * Drawer Recent Note
        * */

        ImageView reader_drawer_close = (ImageView) findViewById(R.id.reader_drawer_close);
        // The drawer's close control leaves the screen the same way back does.
        reader_drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view_all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentNoteToggleView(true);
                recentNoteToggle();
            }
        });

        recent_notes_list_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentNoteToggleView(true);
                recentNoteToggle();
            }
        });


        view_all_books_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentBooksToggleView(true);
                recentBooksToggle();
            }
        });

        // The edit icon switches the search panel into a list of notes to pick from.
        edit_note_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_note_drawer_recent = true;
                if (edit_note_drawer_recent) {
                    drawerAction(1);
                    recentNoteToggle_Edit();
                    drawerMenuLayout.setVisibility(View.GONE);
                    search_bottom.setVisibility(View.GONE);
                    search_result.setVisibility(View.GONE);
                    search_head_test.setVisibility(View.GONE);
                    recent_copied_note.setVisibility(View.VISIBLE);
                    recent_notes_list2.setVisibility(View.VISIBLE);
                    note_search.setVisibility(View.VISIBLE);
                    inputSearch.setVisibility(View.GONE);
                }
            }
        });

        reader_drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // A pending "annotation_pre" preference, left by the annotation menu, brings back
                // the annotations tab on the next slide.
                if (AppController.sharedPreferencesisExist("annotation_pre")) {
                    drawerAction(4);
                }

                // Each slide step applies one of two layouts: note-picking, which reuses the
                // search panel to list notes, or the normal tabs, which also resets both flags.
                if (note_edit_drawer_position) {
                    drawerAction(1);
                    recentNoteToggle_Edit();
                    drawerMenuLayout.setVisibility(View.GONE);
                    search_bottom.setVisibility(View.GONE);
                    search_result.setVisibility(View.GONE);
                    search_head_test.setVisibility(View.GONE);
                    recent_copied_note.setVisibility(View.VISIBLE);
                    recent_notes_list2.setVisibility(View.VISIBLE);
                    note_search.setVisibility(View.VISIBLE);
                    inputSearch.setVisibility(View.GONE);
                }else {
                    annotation_drawer_position = false;
                    note_edit_drawer_position = false;
                    drawerMenuLayout.setVisibility(View.VISIBLE);
                    search_bottom.setVisibility(View.VISIBLE);
                    search_result.setVisibility(View.VISIBLE);
                    search_head_test.setVisibility(View.VISIBLE);
                    recent_copied_note.setVisibility(View.GONE);
                    recent_notes_list2.setVisibility(View.GONE);
                    note_search.setVisibility(View.GONE);
                    inputSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (!note_search.isIconified()) {
                    note_search.setIconified(true);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // After annotation_drawer set its flag, the next state change opens note-picking
                // mode and stores "annotation_pre".
                if (annotation_drawer_position) {
                    drawerAction(1);
                    recentNoteToggle_Edit();
                    drawerMenuLayout.setVisibility(View.GONE);
                    search_bottom.setVisibility(View.GONE);
                    search_result.setVisibility(View.GONE);
                    search_head_test.setVisibility(View.GONE);
                    recent_copied_note.setVisibility(View.VISIBLE);
                    recent_notes_list2.setVisibility(View.VISIBLE);
                    note_search.setVisibility(View.VISIBLE);
                    inputSearch.setVisibility(View.GONE);

                    AppController.setStringToSharedPreferences("annotation_pre", "1");
                }
            }
        });


        recent_books_list_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentBooksToggleView(true);
                recentBooksToggle();
            }
        });
        /*
         * live Search Switch
         * */
        cloud_search_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning the switch on with a network keeps web search. Anything else turns web
                // search off, forces the switch off, and builds the local index from the stream
                // kept by openBook, once per book.
                if (isChecked && AppController.isNetworkAvailableToastFree(context)) {
                    if (!AppController.isNetworkAvailableToastFree(context)) {
                        AppController.setAlert(context, getString(R.string.no_Internet));
                    }
                    web_search_active = true;
                } else {
                    if (isChecked && !AppController.isNetworkAvailableToastFree(context)) {
                        AppController.setAlert(context, getString(R.string.no_Internet));
                    }
                    web_search_active = false;
                    cloud_search_switch.setChecked(false);
                    try {
                        if (searchfileInputStream != null) {
                            if (searchIndexBookName == null || !searchIndexBookName.equals(bookImageFileName)) {
                                new BookMethods.InitSearch(context, searchfileInputStream, bookImageFileName).execute();
                                searchIndexBookName = bookImageFileName;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any change empties the result list, since results of the other search mode no
                // longer apply.
                clearSearchResult();
            }
        });


        /*
         * live Search
         * */
        inputSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query goes to the web service or to the local index, depending on
                // the switch, and is kept in searchQuery for the jump after a click; an empty
                // query clears the results.
                if (query.length() != 0) {

                    if (web_search_active) {
                        if (AppController.isNetworkAvailableToastFree(context)) {
                            liveSearch(query);
                        } else {
                            AppController.setAlert(context, getString(R.string.no_Internet));
                        }

                    } else {
                        new performSearch(context).execute(query);
                    }
                    searchQuery = query;
                } else {
                    clearSearchResult();
                }
                AppController.hideKeyboard(context, inputSearch);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        /*
         * On select by searching option
         * */
        resultlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked clicked, so the adapter can show it differently.
                searchResults.get(position).setClicked(true);
                searchListAdapter.notifyDataSetChanged();

                try {
                    // For web hits, the <em> marks and one leading quote, apostrophe or period are
                    // stripped to get the snippet that doSearchInline looks for in the chapter.
                    if (web_search_active) {
                        hit_search = true;
                        String nearbyText = searchResults.get(position).getNearbyText();
                        searchResults.get(position).getSearchTerm();
                        String cleanedTerm = nearbyText.replaceAll("<em>", "").replaceAll("</em>", "");
                        if (cleanedTerm.indexOf("\u201d") == 0 || cleanedTerm.indexOf("\"") == 0 || cleanedTerm.indexOf("'") == 0 || cleanedTerm.indexOf(".") == 0) {
                            cleanedTerm = cleanedTerm.substring(1, cleanedTerm.length()).trim();
                        }
                        solrSnippets = cleanedTerm;

                        List<String> matches = new ArrayList<>();
                        matches.addAll(Arrays.asList(searchQuery.split("\\s+")));
                        int start;
                        int end;

                        // collect every highlighted term from the snippet
                        do {
                            // Each pass takes the text between the first <em> and </em>,
                            // lowercased and without apostrophes, then cuts the text after that
                            // </em>. Example: "a <em>Cat</em> and <em>dog</em>" with query "cat"
                            // gives the terms cat and dog.
                            start = nearbyText.indexOf("<em>") + "<em>".length();
                            end = nearbyText.indexOf("</em>");
                            if (start >= 0 && end >= 0) {
                                String match = nearbyText.substring(start, end).toLowerCase().trim().replaceAll("'", "");
                                if (!matches.contains(match)) {
                                    matches.add(match);
                                }

                                nearbyText = nearbyText.substring(end + "</em>".length(), nearbyText.length());
                            } else {
                                break;
                            }

                        } while (nearbyText.contains("<em>"));

                        // The terms, joined with commas, become the query that the delayed step in
                        // setPageCount passes to doSearchInline.
                        solr_search_query = TextUtils.join(",", matches);

                        openChapter(searchResults.get(position).getResource().getHref(), 0);
                    } else {
                        // For a local hit among the first nine in the chapter already searched and
                        // still shown, the page scrolls to it in place; otherwise the chapter is
                        // reopened with hit_search set.
                        search_result_index_position = searchResults.get(position).getIndex_position();
                        if (search_result_index_position < 10 && searchResultgenerated && spineItem.getHref().contains(searchResults.get(position).getResource().getHref())) {
                            mWebview.loadUrl("javascript:goToSearchIndexOnSamePage(" + search_result_index_position + ")");
                        } else {
                            hit_search = true;
                            openChapter(searchResults.get(position).getResource().getHref(), 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        note_pad_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change writes the trimmed text to the notes table with note_sync "0" and
                // logs an edit activity; an empty description is logged as a single space.
                ContentValues values = new ContentValues();
                values.put("description", note_pad_box.getText().toString().trim());
                values.put("note_sync", "0");
                values.put("last_access_date", AppController.getDateTime());
                sqLiteDatabase.update("notes", values, "id = " + active_note_id_in_drawer, null);
                CustomerNote note = databaseHandler.getNote(active_note_id_in_drawer);
                String desc = note.get_desc();
                if (desc != null && desc.equals("")) {
                    desc = " ";
                }
                UserBookActivities userBookActivities = new UserBookActivities(note.get_book_image_filename(), "customer_note_edit", "2",
                        desc, note.get_title(), "myNote");
                AppController.setUserBookActivity(context, userBookActivities);
            }
        });


        reader_drawer_note_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reader_drawer_note_back.setVisibility(View.GONE);
                drawerAction(0);
            }
        });
        note_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the note shown in the pad in the full note screen.
                Intent intent = new Intent(context, NoteActivity.class);
                intent.putExtra("noteId", active_note_id_in_drawer);
                intent.putExtra("title", databaseHandler.getNote(active_note_id_in_drawer).get_title());
                intent.putExtra("lastIntent", "WebViewActivity");
                intent.putExtra("update", true);
                startActivity(intent);
            }
        });

        note_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the pinned note unpins it; any other note becomes the pinned note and
                // the copy target.
                int pin = AppController.getIntToSharedPreferences("activate_pin_note_id");
                int current_note = active_note_id_in_drawer;
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                if (pin == current_note) {
                    note_pin.setImageResource(R.drawable.reader_note_pin_off);
                } else {
                    note_pin.setImageResource(R.drawable.reader_note_pin);
                    noteId = active_note_id_in_drawer;
                    AppController.setIntToSharedPreferences("activate_pin_note_id", active_note_id_in_drawer);
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.pin_note, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();

                }
            }
        });


        downarrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar_menu("open");
            }
        });

        downarrow_actionbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionBar_menu("open");
            }
        });

        swipeSearchToc.setEnabled(false);

        // One handler debounces both filter boxes, so clearing its callbacks also drops a filter
        // still pending from the other box.
        final Handler handler = new Handler();
        toc_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                tocListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                // An emptied box is filtered at once; other text is filtered 500 ms after the last
                // change.
                if (searchText.length() == 0) {
                    tocListAdapter.getFilter().filter("");
                }
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // filter after 500ms
                        tocListAdapter.getFilter().filter(searchText);
                    }
                }, 500);
                return false;
            }
        });


        note_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                recentNotesListViewAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                if (searchText.length() == 0) {
                    recentNotesListViewAdapter.getFilter().filter("");
                }
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // filter after 500ms
                        recentNotesListViewAdapter.getFilter().filter(searchText);
                    }
                }, 500);
                return false;
            }
        });

        /*
         * Reader Setting
         * */
        seekFontBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the font slider recomputes the font size, resets the content length
                // for the hidden view to rebuild, reconfigures both views, restarts page indexing,
                // and reopens the chapter at its page 200 ms later.
                book_font_position = seekBar.getProgress();
                String size = AppController.getSizeName(context);
                font_size = AppController.getFontSize(book_font_position, size);
                bookContentlength = 0;
                initWebView();
                initWebViewBack();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openChapter(spineItem.getHref(), currentChapterPageNumber);
                    }
                }, 200);
                actionBar_menu("close");
            }
        });

        seekBrightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Window get_window = getWindow();
                WindowManager.LayoutParams layoutParams = get_window.getAttributes();
                // Progress 0 to 100 becomes window brightness 0.0 to 1.0; 35 gives 0.35.
                layoutParams.screenBrightness = i / 100.0f;
                get_window.setAttributes(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                actionBar_menu("close");
            }
        });

        ((ImageView) findViewById(R.id.dayProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Day and sepia reopen the chapter before applying the theme; night only runs the
                // page's night-mode script on the loaded page.
                openChapter(spineItem.getHref(), currentChapterPageNumber);
                themeProfile("day");
            }
        });
        ((ImageView) findViewById(R.id.nightProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeProfile("night");
            }
        });
        ((ImageView) findViewById(R.id.sepiaProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (spineItem.getHref() != null) {
                        openChapter(spineItem.getHref(), currentChapterPageNumber);
                        themeProfile("sepia");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
        annotation_listView.setHasFixedSize(true);
        annotation_listView.setItemAnimator(new DefaultItemAnimator());
        annotation_listView.setLayoutManager(verticalLayoutManager);
        annotaionSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters by case-insensitive substring of the annotation text, without changing
                // annotations_list. An empty query clears the kept filter and reloads the full
                // list.
                List<Annotation> data_filter = new ArrayList<>();
                annotations_search = newText;
                if (newText.length() != 0) {
                    for (Annotation annotation : annotations_list) {
                        if (annotation.getAnnotation_text() != null) {
                            if (annotation.getAnnotation_text().toLowerCase().contains(newText.toLowerCase())) {
                                data_filter.add(annotation);
                            }
                        }
                    }
                    if (data_filter.size() > 0) {
                        annotation_status.setVisibility(View.GONE);
                    } else {
                        annotation_status.setVisibility(View.VISIBLE);
                        annotation_status.setText(R.string.annotation_search_status);
                    }
                    AnnotationAdapter annotationAdapter = new AnnotationAdapter(context, data_filter);
                    annotation_listView.setAdapter(annotationAdapter);
                } else if (newText.length() == 0) {
                    annotations_search = null;
                    updateAnnotationList();
                } else {
                    annotations_search = null;
                    annotation_status.setVisibility(View.GONE);
                    AnnotationAdapter annotationAdapter = new AnnotationAdapter(context, data_filter);
                    annotation_listView.setAdapter(annotationAdapter);
                }
                return false;
            }
        });


        toolboxOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the tool bar and shows the button that reopens it.
                if (tool_box_bar.getVisibility() == View.VISIBLE) {
                    tool_box_bar.setVisibility(View.GONE);
                    toolboxClose.setVisibility(View.VISIBLE);
                }

            }
        });
        toolboxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the tool bar shows a spotlight tour of the visible tool buttons while
                // "epub_toolbox_guide" is above zero, decrementing it after each tour.
                if (tool_box_bar.getVisibility() == View.GONE) {
                    if (toolboxAction.equals("default")) {
                        copyclose.setVisibility(View.VISIBLE);
                    }
                    resetMenuIcon();
                    tool_box_bar.setVisibility(View.VISIBLE);
                    toolboxClose.setVisibility(View.GONE);
                    if (AppController.sharedPreferencesisExist("epub_toolbox_guide") && AppController.getIntToSharedPreferences("epub_toolbox_guide") > 0) {
                        try {
                            SpotlightSequence.resetSpotlights(context);
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SpotlightSequence spotlightSequence = SpotlightSequence.getInstance(WebViewActivity.this, spotlightConfig);
                                    if (highlight.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(highlight, R.string.highlight_title, R.string.highlight_description, getString(R.string.highlight_title));
                                    }

                                    if (underlinepen.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(underlinepen, R.string.underline_pen_title, R.string.underline_pen_description, getString(R.string.underline_pen_title));
                                    }
                                    if (underlinepencil.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(underlinepencil, R.string.underline_pencil_title, R.string.underline_pencil_description, getString(R.string.underline_pencil_title));
                                    }
                                    if (copyToNote.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(copyToNote, R.string.copy_to_note_title, R.string.copy_to_note_description, getString(R.string.copy_to_note_title));
                                    }
                                    if (opennote.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(opennote, R.string.note_title, R.string.note_description, getString(R.string.note_title));
                                    }
                                    if (erasespan.getVisibility() == View.VISIBLE) {
                                        spotlightSequence.addSpotlight(erasespan, R.string.erase_title, R.string.erase_description, getString(R.string.erase_title));
                                    }
                                    spotlightSequence.startSequence();

                                    // Update count
                                    AppController.setIntToSharedPreferences("epub_toolbox_guide", AppController.getIntToSharedPreferences("epub_toolbox_guide") - 1);
                                }
                            }, 10);
                        } catch (IllegalStateException e) {
                        }
                    }

                    Handler handler = new Handler();
                    // The hint fades in and out over ten seconds while "tool_tip" is above zero,
                    // counting it down; at zero it is reset to 15 and only the fade-out is
                    // scheduled.
                    if (AppController.sharedPreferencesisExist("tool_tip") && AppController.getIntToSharedPreferences("tool_tip") > 0) {
                        AppController.setIntToSharedPreferences("tool_tip", AppController.getIntToSharedPreferences("tool_tip") - 1);
                        fadeInAndHideImage(tool_tip_messege);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeOutAndHideImage(tool_tip_messege);
                            }
                        }, 10000);
                    } else {
                        AppController.setIntToSharedPreferences("tool_tip", 15);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeOutAndHideImage(tool_tip_messege);
                            }
                        }, 10000);
                    }
                }
            }
        });

        previous_page.setOnClickListener(new View.OnClickListener() {
            // Jumps to book-wide page previousPageNumber: by page within the current chapter,
            // otherwise by opening that page's chapter at its page.
            @Override
            public void onClick(View v) {
                try {

                    if (pageMapArrayList.size() > previousPageNumber) {
                        if (spineItem.getHref().equals(pageMapArrayList.get(previousPageNumber).getSpineName())) {
                            mWebview.goToPage(pageMapArrayList.get(previousPageNumber).getSpinePageNo());
                            updateBookInfo();
                        } else {
                            openChapter(pageMapArrayList.get(previousPageNumber).getSpineName(), pageMapArrayList.get(previousPageNumber).getSpinePageNo());
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "progress : " + e.toString());
                }
            }
        });

        next_page.setOnClickListener(new View.OnClickListener() {
            // Same jump as the back button, to book-wide page previousPageNumber.
            @Override
            public void onClick(View v) {
                try {
                    if (pageMapArrayList.size() > previousPageNumber) {
                        if (spineItem.getHref().equals(pageMapArrayList.get(previousPageNumber).getSpineName())) {
                            mWebview.goToPage(pageMapArrayList.get(previousPageNumber).getSpinePageNo());
                            updateBookInfo();
                        } else {
                            openChapter(pageMapArrayList.get(previousPageNumber).getSpineName(), pageMapArrayList.get(previousPageNumber).getSpinePageNo());
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "progress : " + e.toString());

                }
            }
        });

        highlight.setOnClickListener(new View.OnClickListener() {
            // Each tool button sets toolboxAction and shows its close button, and each close
            // button sets "highlight" again; toolClose saves the choice and sends the selection
            // colour to the page.
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                highlightClose.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        highlightClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                highlightClose.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        underlinepen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "underlinePen";
                toolClose();
                penClose.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        penClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                penClose.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        underlinepencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "underlinePencil";
                toolClose();
                pencilClose.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        pencilClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                pencilClose.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        erasespan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "erasespan";
                toolClose();
                eraseclose.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        eraseclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                eraseclose.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        opennote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar_menu("close");
                Intent intent = new Intent(WebViewActivity.this, NoteActivity.class);
                intent.putExtra("noteId", noteId);
                intent.putExtra("title", mPackage.getFullTitle());
                intent.putExtra("lastIntent", "WebViewActivity");
                intent.putExtra("update", true);
                startActivity(intent);
            }
        });

        copyToNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "default";
                toolClose();
                copyclose.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        copyclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                copyclose.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        titleProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar progress, int i, boolean b) {

                // The slider is 0-based; the floating label shows the page plus one.
                page_slideinfo.setText(getString(R.string.page_x, i + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                page_slideinfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar progress) {
                page_slideinfo.setVisibility(View.GONE);
                try {
                    // Releasing the slider moves to that book-wide page, by page within the
                    // current chapter or by opening the page's chapter.
                    if (pageMapArrayList.size() > progress.getProgress()) {
                        if (spineItem.getHref().equals(pageMapArrayList.get(progress.getProgress()).getSpineName())) {
                            mWebview.goToPage(pageMapArrayList.get(progress.getProgress()).getSpinePageNo());
                            updateBookInfo();
                        } else {
                            openChapter(pageMapArrayList.get(progress.getProgress()).getSpineName(), pageMapArrayList.get(progress.getProgress()).getSpinePageNo());
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "progress : " + e.toString());
                }
            }
        });


        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return (performTouch(view, motionEvent));
            }
        });

        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            // A long press turns on long-press mode in both the view and the page script;
            // returning false leaves text selection to the web view.
            @Override
            public boolean onLongClick(View v) {
                mWebview.setLongpress();
                toolClose();
                mWebview.loadUrl("javascript:setLongPress()");
                return false;
            }
        });


        // Search Result
        if (searchChapterName != null && solr_search_query != null) {
            // A search launch restores the query: the global search's query if set, else the first
            // comma-separated term, so "cat,dog" gives "cat".
            if (SearchActivity.searchQueryRoot != null) {
                searchQuery = SearchActivity.searchQueryRoot;
            } else {
                searchQuery = solr_search_query.split(",")[0];
            }

            hit_search = true;
            searchResultgenerated = true;
            AppController.hideKeyboard(context, inputSearch);
        }
        if (searchChapterName != null) {
            // A search launch starts with the compact bar and hidden tools.
            custom_action_nav.setVisibility(View.VISIBLE);
            downarrow_image.setVisibility(View.VISIBLE);
            downarrow_actionbar.setVisibility(View.VISIBLE);
            custom_action_main.setVisibility(View.GONE);
            toolboxlayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu is kept in the static field, which resetMenuIcon and checkBookmark read by item
        // position.
        menuInflater.inflate(R.menu.menu_reading, menu);
        WebViewActivity.menu = menu;
        return true;
    }

    protected void onDestroy() {
        // Releases the book's server, container and caches when the screen is destroyed.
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
                // The drawer tab width follows the contents search box; the annotation list is
                // refreshed unless a filter is typed.
                drawerMenuAdapter.setWidth(toc_search.getWidth(), 5);
                if (this.annotations_search == null)
                    updateAnnotationList();
                return true;

            case R.id.bookmark:
                resetMenuIcon();
                bookmarkRequest = true;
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

    protected void onResume() {
        // Picks noteId: the pinned note while it still has a title, otherwise the pin is dropped
        // and the last synced note is used. Edit mode is also reset.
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

    public void openChapter(String spineID, int pageNumber) {
        // Loads a chapter by href or spine id with an optional "#fragment" and page. The last
        // extension is dropped before lookup, so "ch05.xhtml#p3" gives hashId "#p3" and looks up
        // "ch05".
        try {
            hashId = "";
            if (spineID.contains("#")) {
                String[] split = spineID.split("#");
                hashId = "#" + split[1];
            }

            spineID = spineID.contains(".") ? spineID.substring(0, spineID.lastIndexOf(".")) : spineID;

            spineItem = mPackage.getSpineItem(spineID);
            currentChapterPageNumber = pageNumber;

            if (spineItemList != null) {
                int index = 0;
                // The neighbours come from the first spine item whose href contains this chapter's
                // href; at either end the neighbour is the chapter itself.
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
            String urlString = rootUrl + spineIdRef + hashId;
            // Page info is reset and the chapter marked not ready until setPageCount reports its
            // pages.
            mWebview.resetPageInfo();
            mWebview.changeChapterStatus(false);
            // Posted because openChapter is also reached from bridge callbacks off the UI thread.
            mWebview.post(() -> loadChapter(urlString));
            if(pageNumber > 0)
                openChapterWithpageNumber = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChapter(String url) {
        // The view is hidden behind the progress spinner until setPageCount or jumpToPageToPage
        // reveals it, and the contents list marks the entry for the fragment.
        reader_progress.setVisibility(View.VISIBLE);
        mWebview.setVisibility(View.INVISIBLE);
        mWebview.loadUrl(url);
        if (tocListAdapter != null) {
            tocListAdapter.setActivePosition(hashId);
        }
    }

    public void previousHighlights() {
        // Redraws the current chapter's stored marks after a load. Toolbox rows are matched by
        // book name, the part after the first underscore, and by this chapter's href, and each
        // goes to pushHighlight. Columns are read by position, so this depends on the toolbox
        // table's column order.
        Cursor fetchAll = null;
        try {
            sqLiteDatabase = databaseHandler.getWritableDatabase();
            String currentChapterRef = spineItem.getHref();
            String book_image_filename = bookImageFileName.split("_", 2)[1];
            String query = "SELECT * FROM toolbox WHERE book_image_filename Like ? AND toolbox_spine_id = ?";
            boolean insert = false;
            fetchAll = sqLiteDatabase.rawQuery(query, new String[]{"%" + book_image_filename + "%", currentChapterRef});

            if (fetchAll != null) {
                if (fetchAll.moveToFirst()) {
                    do {
                        String annotatiion_type = fetchAll.getString(1);
                        String text_id = fetchAll.getString(3);
                        String start_offset = fetchAll.getString(4);
                        String end_offset = fetchAll.getString(5);
                        String selected_text = fetchAll.getString(6);
                        String note = fetchAll.getString(7);
                        String note_title = fetchAll.getString(8);

                        int startOffset = Integer.parseInt(start_offset);
                        int endOffset = Integer.parseInt(end_offset);
                        // notePath is "no" when the row has a title column of five or more
                        // characters or a note that is not blank, and "wrap" otherwise.
                        String notePath = (note_title != null && ((note_title.trim().length() >= 5) || (note != null && (!note.trim().equals("") && !note.trim().equals(" "))))) ? "no" : "wrap";
                        pushHighlight(text_id, selected_text, startOffset, endOffset, annotatiion_type, notePath, "no");

                        // When searchHashId equals a row's column 1 value it is already drawn;
                        // otherwise it is drawn from the launch extras after the loop.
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

            if (!insert && searchHashId != null) {
                pushHighlight(null, bookAnnotaionType, Integer.parseInt(annotationStartOffset), Integer.parseInt(annotationEndOffset), searchHashId, "no", "no");
            }

            // The theme is applied again after the marks, and the method flag is cleared.
            themeProfile(profileTheme);
            fetchAll.close();
            previousHighlights = false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, "Previous highlights not applied. " + e);
            if (fetchAll != null) fetchAll.close();
        }
    }

    public void pushCopyToNoteDots() {
        // Marks the annotation at annotation_id in the page as a copy-to-note span, using its
        // type, id and offsets.
        try {
            String annotat_type = annotations_list.get(annotation_id).getAnnotation_type();
            String text_id = annotations_list.get(annotation_id).getAnnotation_id();
            int annotation_start = annotations_list.get(annotation_id).getAnnotation_start();
            int annotation_end = annotations_list.get(annotation_id).getAnnotation_end();
            mWebview.loadUrl("javascript:pushCopyToNoteDots('" + annotat_type + "', '" + text_id + "' ," + annotation_start + "," + annotation_end + ")");
        } catch (Exception e) {
            Log.v(TAG, "Previous pushCopyToNoteDots not applied. " + e);
        }
    }

    public void syncLastUpdatedNote(Context context) {
        // Asks the sync service for the latest note, with every parameter encrypted. Each returned
        // note whose modification time is newer than the local last synced note and whose title
        // differs is saved to preferences as the recent note, with an age such as "2 Hours ago";
        // onResponse then shows it once.
        if (AppController.isNetworkAvailableToastFree(context)) {
            AppController.deleteCache(context);
            StringRequest updateNotesStringRequest = new StringRequest(Request.Method.POST, "https://bookstore.example/webservices/v21/webservices.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.d(TAG, "DEBUG NOTESYNC::::recent_note_id: " + recent_note_id);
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
                        if (parsed.length() > 0 && parsed.contains("{")) {
                            try {
                                JSONObject jsonResponse = new JSONObject(parsed.substring(parsed.indexOf("{"), parsed.lastIndexOf("}") + 1));
                                String success = AppController.decryptkey(jsonResponse.getString("success"));

                                Log.e(TAG, "DEBUG webservice response: " + success);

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

                                        // Example: now 12:30:00 and modified 10:15:00 gives
                                        // 8,100,000 ms, which is 2 hours 15 minutes, so the text
                                        // is "2 Hours ago".
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                        local_noteTitle = lastSyncedNote.get_title();
                                        Date syncTime = format.parse(lastSyncedNote.get_last_access_date());
                                        onlynote_date = n_date_modified;
                                        last_note_date = AppController.getDateTime();
                                        Date d = format.parse(last_note_date);
                                        Date t = format.parse(onlynote_date);
                                        long currentNoteRecentTimeDiff = d.getTime() - t.getTime();
                                        long noteTimeDiff = t.getTime() - syncTime.getTime();
                                        Log.d(TAG, "DEBUG noteTimeDiff== " + noteTimeDiff);
                                        // More than 1 ms newer than the local note and with a
                                        // different title counts as a new remote note.
                                        if (noteTimeDiff > 1 && !noteTitle.equals(local_noteTitle)) {
                                            recent_note_id = true;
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
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }

            };
            VolleyController.getInstance(context).addToRequestQueue(updateNotesStringRequest, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }
    }

    protected void tableOfContents() {
        // Flattens the navigation tree and keeps only navigation points, as links with content and
        // title; a tap opens the link's href at page 0.
        ArrayList<Link> tocLinks = new ArrayList<>();
        for (NavigationElement element : flatNavigationTable(mPackage.getTableOfContents(), new ArrayList<NavigationElement>())) {
            if (element instanceof NavigationPoint) {
                tocLinks.add(new Link(((NavigationPoint) element).getContent(), element.getTitle()));
            }
        }
        tocListAdapter = new TableOfContentListAdapter(context, tocLinks, "", (position, link) -> openChapter(link.getHref(), 0));
        tocListmain.setAdapter(tocListAdapter);
    }

    public void toolClose() {
        // Shows only the active tool's close button and picks the selection colour: orange for
        // highlight, gray for pencil (or a lighter value on night), and a fixed hex value
        // otherwise. Tool and colour are saved except in erase mode, and the colour goes to the
        // page. profileTheme must already be set, as loadBookDetail does.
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
        if (!toolboxAction.equals("erasespan")) {
            AppController.setStringToSharedPreferences("toolboxAction", toolboxAction);
            AppController.setStringToSharedPreferences("colorOfSelection", colorOfSelection);
        }
        mWebview.loadUrl("javascript:selectionColor('" + colorOfSelection + "')");
    }

    /**
     * Lists annotations with their chapter title, a swatch for the type and a snippet around the
     * marked text; one tapped row is shown as active in red.
     */
    public class AnnotationAdapter extends RecyclerView.Adapter<AnnotationAdapter.ViewHolder> {
        private Context context;
        private List<Annotation> annotations_list;
        private int activePosition = -1; // неактивная позиция

        public AnnotationAdapter(Context context, List<Annotation> annotations_list) {
            this.context = context;
            this.annotations_list = annotations_list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // связываем адаптер с файлом разметки
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.annotation_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // activePosition is compared with every bound row, so notifyDataSetChanged after a tap
            // moves the red background to the tapped row.
            Annotation annotation = annotations_list.get(position);
            holder.annotation_chapter.setText(annotation.getAnnotation_chapter_title());
            try {
                if (activePosition == position) { // фон активной позиции
                    holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
                    holder.annotation_chapter.setTextColor(0xffffffff);
                    holder.annotation_text_view.setTextColor(0xffffffff);
                } else { // фон вне активной позиции
                    holder.itemRow.setBackgroundResource(0);
                    holder.annotation_chapter.setTextColor(getResources().getColor(R.color.annotation_heading));
                    holder.annotation_text_view.setTextColor(getResources().getColor(R.color.solid_gray));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String annotation_pre_text;
                String annotation_text;
                String annotation_post_text;
                annotation_pre_text = annotation.getAnnotation_pre_text();
                annotation_text = annotation.getAnnotation_text();
                annotation_post_text = annotation.getAnnotation_post_text();

                if (annotation_pre_text == null) annotation_pre_text = "";
                if (annotation_text == null) annotation_text = "";
                if (annotation_post_text == null) annotation_post_text = "";

                // Types without a case keep the swatch the view already has.
                switch (annotation.getAnnotation_type()) {
                    case "copytonote":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_white);
                        break;
                    case "highlight":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_orenge);
                        break;
                    case "underlinePen":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_blue);
                        break;
                    case "underlinePencil":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_gray);
                        break;
                    case "bookmark":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_bookmark);
                        break;
                }

                annotation_pre_text = annotation_pre_text + " ";
                annotation_post_text = " " + annotation_post_text;
                // Limit the annotation payload length
                if (annotation_text.length() > 100) {
                    // The snippet centres on the marked text. The text is capped at 100
                    // characters, and each side keeps (100 - length) / 2 characters: the end of
                    // the text before and the start of the text after. Example: 40 characters of
                    // text leave 30 characters on each side.
                    annotation_text = annotation_text.substring(0, 100);
                }

                // Fill pre/post text to fill out the line
                if (annotation_text.length() <= 100) {
                    int pre_post_length = (100 - annotation_text.length()) / 2;
                    if (annotation_pre_text.length() >= pre_post_length)
                        annotation_pre_text = annotation_pre_text.substring(annotation_pre_text.length() - pre_post_length);
                    if (annotation_post_text.length() >= pre_post_length)
                        annotation_post_text = annotation_post_text.substring(0, pre_post_length);
                }
                String annotation_text_ = "<u>" + annotation_text + "</u>";
                String annotation_output = annotation_pre_text + annotation_text_ + annotation_post_text;
                // Literal backslash-n sequences become spaces before the HTML, with the marked
                // text underlined, is shown.
                annotation_output = annotation_output.replaceAll("\\\\n", " ");
                holder.annotation_text_view.setText(Html.fromHtml(annotation_output));
                holder.annotation_text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap makes the row active. In the current chapter, copy-to-note marks
                        // get dots before the page scrolls to the span; otherwise the chapter
                        // opens with hit_annotaion set, and setPageCount makes the jump after
                        // loading.
                        activePosition = position; // обновляем активную позицию
                        AppController.hideKeyboard(context, annotaionSearch);
                        String annotation_chapter = annotations_list.get(position).getAnnotation_chapter();
                        annotation_id = position;
                        // Check if the annotation is in the current chapter
                        if (annotation_chapter != null && spineItem.getHref().equals(WebViewActivity.mPackage.getSpineItem(annotation_chapter).getHref())) {
                            // The annotation is in the current chapter, simply go to the annotation.
                            if (annotations_list.get(position).getAnnotation_type().equals("copytonote")) {
                                pushCopyToNoteDots();
                            }
                            mWebview.loadUrl("javascript:goToAnnotaion('" + annotations_list.get(position).getAnnotation_id() + "')");
                        } else {
                            // The annotation is not in the current chapter, open that chapter.
                            hit_annotaion = true;
                            openChapter(annotation_chapter, 0);
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.annotation_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu button stores the chapter and text in preferences and static
                        // fields, where note-picking mode can read them, and opens the row's menu.
                        String annotation_pre_text = annotations_list.get(position).getAnnotation_pre_text();
                        String annotation_text = annotations_list.get(position).getAnnotation_text();
                        String annotation_post_text = annotations_list.get(position).getAnnotation_post_text();
                        if (annotation_text == null) annotation_text = "";
                        String annotationchapter = annotations_list.get(position).getAnnotation_chapter();
                        annotation_id = position;
                        AppController.setStringToSharedPreferences("annotaiton_chapter", annotationchapter);
                        annotation_chapter = AppController.getStringToSharedPreferences("annotaiton_chapter");
                        AppController.setStringToSharedPreferences("annotation_copied_note", annotation_text);
                        annotation_note_copy = AppController.getStringToSharedPreferences("annotation_copied_note");
                        showPopupMenu(holder.annotation_menu, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showPopupMenu(View view, int position) {
            // Builds the row menu after picking the target note: Copy to Note with the note title
            // cut to 10 characters, Copy Link only when product_id is known, Share and Delete.
            // Copy-to-note rows lose Copy to Note; bookmarks lose Copy to Note and Share.
            if (AppController.sharedPreferencesisExist("activate_pin_note_id")) { //check activate_note id
                noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
                CustomerNote activate_customer_note = databaseHandler.getNote(noteId);
                if (activate_customer_note.get_title() == null) {   //check if activate_note id is deleted
                    AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                    noteId = databaseHandler.getLastSyncedNoteID();
                }
            } else {
                noteId = databaseHandler.getLastSyncedNoteID();
            }
            // Creating a popup menu
            popupWindow = new ListPopupWindow(WebViewActivity.this);
            // Adding a background to the popup menu
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.round_corner_ten);
            popupWindow.setBackgroundDrawable(background);
            // The popup menu does not need the soft keyboard
            popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            CustomerNote customer_note = databaseHandler.getNote(noteId);
            note_title = customer_note.get_title();
            int length = note_title != null ? note_title.length() : 0;
            if (length > (lengthnote)) {
                note_title = note_title.substring(0, (lengthnote));
                note_title = note_title + "...";
            }
            try {
                int deviceWidth;
                String sizeName = AppController.getSizeName(context);
                if (sizeName.equals("large") || sizeName.equals("xlarge")) {
                    // The menu is 3/12 of the screen width on large screens and 3/7 otherwise; a
                    // 1080 px wide phone gets 462 px.
                    deviceWidth = (AppController.getMatrics(context).widthPixels * 3) / 12;
                } else {
                    deviceWidth = (AppController.getMatrics(context).widthPixels * 3) / 7;
                }
                popupWindow.setWidth(deviceWidth);
                popupWindow.setDropDownGravity(Gravity.END);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // creating a list item
            final List<PopupItem> itemList = new ArrayList<>();
            // Adding items to the list
            itemList.add(new PopupItem("Copy to Note", R.drawable.reader_annotation_ctt, note_title, "Edit"));
            if (product_id != null) {
                itemList.add(new PopupItem("Copy Link", R.drawable.reader_annotation_link, "",""));
            }
            itemList.add(new PopupItem("Share", R.drawable.reader_annotation_export, "",""));
            itemList.add(new PopupItem("Delete", R.drawable.reader_annotation_delete, "",""));
            if (annotations_list.get(position).getAnnotation_type().equals("copytonote")) {
                itemList.remove(0);
            } else if (annotations_list.get(position).getAnnotation_type().equals("bookmark")) {
                itemList.remove(0); itemList.remove(product_id != null ? 1 : 0);
            }
            // Creating and setting an adapter
            ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, itemList);
            // Registering the menu and adapter
            popupWindow.setAnchorView(view);
            popupWindow.setAdapter(listPopupWindowAdapter);
            // Click listener
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int item_pos, long id) {
                    try {
                        String annotation_pre_text = annotations_list.get(position).getAnnotation_pre_text();
                        String annotation_text = annotations_list.get(position).getAnnotation_text();
                        String annotation_post_text = annotations_list.get(position).getAnnotation_post_text();

                        if (annotation_text == null) annotation_text = "";
                        switch (itemList.get(item_pos).getTitle()) {
                            case "Copy to Note":
                                saveToNote(annotation_text, annotations_list.get(position).getAnnotation_chapter(), false, false, annotations_list.get(position));
                                reader_drawer.closeDrawer(Gravity.END);
                                break;
                            case "Copy Link":
                                // Sharing a link to the annotation
                                int spineIndex = 0;
                                // The link carries the 1-based spine position of the chapter (1
                                // when it is not found) and "start-end", or only the start for
                                // bookmarks.
                                for (int i = 0; i < spineItemList.size(); i++) {
                                    if (spineItemList.get(i).getHref().equals(annotations_list.get(position).getAnnotation_chapter())) {
                                        spineIndex = i;
                                        break;
                                    }
                                }
                                int correctSpineIndex = spineIndex + 1;
                                int annotation_start = annotations_list.get(position).getAnnotation_start();
                                String annotation_end = annotations_list.get(position).getAnnotation_end() + "";
                                String selectionString = annotation_start + "-" + annotation_end;
                                if (annotations_list.get(position).getAnnotation_type().equals("bookmark")) {
                                    selectionString = Integer.toString(annotation_start);
                                }
                                String link_URL = "https://books.example/share/" + product_id + "_" + correctSpineIndex + "_" + selectionString;
                                Intent linkIntent = new Intent();
                                linkIntent.setType("text/plain");
                                linkIntent.setAction(Intent.ACTION_SEND);
                                Log.e(TAG,"Share sendIntent :" + link_URL);
                                linkIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                linkIntent.putExtra(Intent.EXTRA_TEXT, link_URL);
                                startActivity(linkIntent);
                                break;
                            case "Share":
                                // Share sends the text only when saveToNote succeeded, so the copy
                                // limit and the shared flag apply first.
                                if (saveToNote(annotation_text, annotations_list.get(position).getAnnotation_chapter(), false, true, annotations_list.get(position))) {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setType("text/plain");
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, annotation_text);
                                    startActivity(sendIntent);
                                }
                                break;
                            case "Delete":
                                // Delete removes the row from the database, the page and the list.
                                removeAnnotation(annotations_list.get(position).getAnnotation_id(), true);
                                annotations_list.remove(position);
                                notifyDataSetChanged();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        }

        @Override
        public int getItemCount() {
            return annotations_list.size();
        }

        // связываем компоненты дизайна для одной декартоки
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemRow;
            TextView annotation_chapter;
            TextView annotation_text_view;
            View annotation_type;
            ImageView annotation_menu;

            private ViewHolder(View view) {
                super(view);
                itemRow = view.findViewById(R.id.itemRow);
                annotation_chapter = view.findViewById(R.id.annotation_chapter);
                annotation_text_view = view.findViewById(R.id.annotation_text);
                annotation_type = view.findViewById(R.id.annotation_type);
                annotation_menu = view.findViewById(R.id.annotation_menu);
            }
        }
    }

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

    /**
     * Bridge that the page script calls in the front view. WebView runs these methods off the UI
     * thread, so view changes are posted.
     */
    private class EpubInterface {

        /**
         * Set by loadPreviousChapter so the next setPageCount opens the chapter's last page.
         */
        Boolean loadLastPageOfPreviousChapter = false;

        @JavascriptInterface
        public void setPageCount(String page_count, String content_length) {
            // Called once the chapter is laid out. It stores the page count and marks the chapter
            // ready, then after a delay scaled by content length redraws marks, and 500 ms later
            // runs pending jumps. Example: 45000 waits 400 ms, and anything over 100000 waits 700
            // ms.
            final int pageCount = Integer.parseInt(page_count);
            int bookContentlength = Integer.parseInt(content_length);
            mWebview.setPageCount(pageCount);
            mWebview.changeChapterStatus(true);
            int time = 100;
            if (bookContentlength > 100000)
                time = 700;
            else if (bookContentlength > 50000)
                time = 500;
            else if (bookContentlength > 30000)
                time = 400;
            else if (bookContentlength > 10000)
                time = 300;

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    previousHighlights();
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // An annotation opened from another chapter is jumped to now, with
                            // copy-to-note dots first.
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

                            // The view is revealed here unless a search jump is pending, in which
                            // case jumpToPageToPage reveals it.
                            if(!hit_search) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        mWebview.setVisibility(View.VISIBLE);
                                        reader_progress.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // An annotation named by the search launch is jumped to; for
                            // copy-to-note, its rows get dots first, and searchHashId is then
                            // cleared.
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
                                                if (cursor != null) cursor.close();
                                            }
                                        }

                                        mWebview.loadUrl("javascript:goToAnnotaion('" + escapeJsString(String.valueOf(searchHashId)) + "')");
                                        searchHashId = null;
                                    }

                                });
                            }
                            if (hit_search) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        int search_with_solr = 0;
                                        // For a web hit, the full bar returns, apostrophes in the
                                        // snippet become "~", and the comma list of terms becomes
                                        // the query before doSearchInline runs with the hit
                                        // position and snippet.
                                        if (searchQuery!=null && solrSnippets!=null) {
                                            custom_action_nav.setVisibility(View.GONE);
                                            custom_action_main.setVisibility(View.VISIBLE);
                                            search_with_solr = 1;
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
                // Coming back from the next chapter opens the last page, so 12 pages give page 11.
                if (loadLastPageOfPreviousChapter)
                    currentChapterPageNumber = pageCount-1;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if(mWebview.goToPage(currentChapterPageNumber))
                            updateBookInfo();

                    }
                }, 200);

                openChapterWithpageNumber = false;
                loadLastPageOfPreviousChapter = false;
            } else
                updateBookInfo();
        }

        @JavascriptInterface
        public void jumpToPageToPage(String page) {
            // The page script reports the page of the found target. Pending jump flags are cleared
            // and the view revealed, and searchResultgenerated lets later local hits in this
            // chapter scroll in place.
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
            // At the last chapter the next href equals the current one, so nothing opens.
            if(!nextSpineIdRef.equals(spineItem.getHref()))
            openChapter(nextSpineIdRef, 0);
        }

        @JavascriptInterface
        public void loadPreviousChapter() {
            // The flag is set after openChapter queues the load, and the new chapter's
            // setPageCount reads it.
            if(!previousSpineIdRef.equals(spineItem.getHref())) {
                openChapter(previousSpineIdRef, 0);
                loadLastPageOfPreviousChapter = true;
            }
        }
    }

    /**
     * Selection action-mode callback that inflates the main menu; its nested listeners send a tap
     * either to saveSelectedText or to saveMarker, and ending the mode clears mActionMode.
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
            mActionMode = null;
        }


        @SuppressLint({"LongLogTag", "RestrictedApi"})
        @Override
        public boolean onPrepareActionMode(final ActionMode mode, Menu menu) {
            Log.i("CAB", " IN onPrepareActionMode");
            return true;
        }

        /**
         * Sends the selection to the current note, or to the copied note in note-picking mode.
         */
        static class CopyToNoteClickListener implements View.OnClickListener {
            final WebViewActivity.CustomActionModeCallback callback;

            CopyToNoteClickListener(WebViewActivity.CustomActionModeCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View item) {
                WebViewActivity.saveSelectedText();
            }
        }

        static class CopyToNoteMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
            final WebViewActivity.CustomActionModeCallback callback;

            CopyToNoteMenuItemClickListener(WebViewActivity.CustomActionModeCallback callback) {
                this.callback = callback;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.v(this.callback.TAG, "onMenuItemClick : copy_to_note");
                WebViewActivity.saveSelectedText();
                return true;
            }
        }

        /**
         * Saves the selection as a mark of the current tool.
         */
        static class MarkerClickListener implements View.OnClickListener {
            final WebViewActivity.CustomActionModeCallback callback;

            MarkerClickListener(WebViewActivity.CustomActionModeCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onClick(View item) {
                Log.v(this.callback.TAG, "onMenuItemClick : " + WebViewActivity.toolboxAction);
                WebViewActivity.saveMarker();
            }
        }

        static class MarkerMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
            final WebViewActivity.CustomActionModeCallback callback;

            MarkerMenuItemClickListener(WebViewActivity.CustomActionModeCallback callback) {
                this.callback = callback;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.v(this.callback.TAG, "onMenuItemClick : " + WebViewActivity.toolboxAction);
                WebViewActivity.saveMarker();
                return true;
            }
        }
    }

    /**
     * Searches the local index on a background thread and binds the results on the main thread
     * when web search is off; searchResults is replaced, not filled.
     */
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

    private class EpubInterfaceBack {
        /**
         * Builds the page map from the hidden view. For each chapter it adds one entry per page
         * and its length to the total, then loads the next chapter; after the last it saves the
         * map and updates the position. Example: chapters of 3 and 2 pages give pageCountOfBook 5
         * and a slider maximum of 4.
         */
        int pageCountOfBook = 0;

        @JavascriptInterface
        public void setPageCount(String page_count, String content_len) {
            final int pageCount = Integer.parseInt(page_count);
            pageCountOfBook += pageCount;

            if(Integer.parseInt(content_len)>0)
                bookContentlength += Integer.parseInt(content_len);


            try {
                for (int i = 0; i < pageCount; i++)
                    pageMapArrayList.add(new PageMap(spineItemList.get(spineItemIndexBackwebView).getHref(), spineItemList.get(spineItemIndexBackwebView).getTitle(), i));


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
            // Injects the page script into every chapter the hidden view loads, which makes it
            // report its page count.
            injectScriptFile(view, "webview_javascript.js");

        }
    }

    /**
     * Client of the front view. After each load it injects the script, applies a non-day theme,
     * syncs spineItem with the URL and asks the page to handle the fragment. Links outside the
     * local server open elsewhere.
     */
    public final class EpubWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            try {

                // The spine id is "x" plus the URL path after "8080/" up to ".xhtml", so
                // ".../8080/ch3.xhtml" gives "xch3"; spineItem changes only when the package has
                // that id.
                String[] _spine = url.split("8080/");
                if (_spine.length > 0)
                    _spine = _spine[1].split(".xhtml");

                if (_spine.length > 0) {
                    String _spineName = "x" + _spine[0];
                    injectScriptFile(view, "webview_javascript.js");
                    if (!profileTheme.equals("day"))
                        themeProfile(profileTheme);

                    if(mPackage.getSpineItem(_spineName)!=null)
                        spineItem = mPackage.getSpineItem(_spineName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            mWebview.loadUrl("javascript:checkHashURL()");

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);


            // A 404 for the current chapter shows a dialog that cannot be cancelled; OK schedules
            // the splash screen to start 100 ms later and ends the process.
            if(spineItem!=null) {
                String url = rootUrl+spineItem.getHref();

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
                                PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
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

            // Links outside rootUrl open in an outside viewer; links inside open as chapters at
            // page 0. Both paths return true, so the web view never follows a link itself.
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
