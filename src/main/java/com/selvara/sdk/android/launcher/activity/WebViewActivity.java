package com.selvara.sdk.android.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ArrayAdapter;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.adapter.TableOfContentListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ContainerHolder;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.ReaderDrawerItemList;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.search.SearchIndex;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;
import com.selvara.sdk.android.launcher.spotlight.utils.SpotlightSequence;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import org.readium.sdk.android.Container;
import org.readium.sdk.android.EPub3;
import org.readium.sdk.android.SpineItem;
import org.readium.sdk.android.components.navigation.NavigationElement;

/**
 * Most state is held in static fields, so it is shared across every instance of this activity and
 * survives it until cleared.
 */
public class WebViewActivity extends AppCompatActivity {

    private static String TAG = WebViewActivity.class.getSimpleName();
    public static int annotation_id = 0;
    static String bookImageFileName;
    private static String bookNameId;
    public static ImageView bookmark_icon;
    public static ArrayList<ReaderDrawerItemList> clicikedReaderDrawerItem;
    static Context context;
    static DatabaseHandler databaseHandler;
    public static DrawerReadingListAdapter drawerMenuAdapter;
    public static RecyclerView drawerMenuLayout;
    public static RelativeLayout drawerlistLayout;
    public static org.readium.sdk.android.Package mPackage;
    public static HorizontalWebView mWebview;
    private static String markerAction;
    private static Menu menu;
    public static int noteId = 0;
    private static int note_id_drawer_copied = 0;
    private static RelativeLayout notes_layout;
    private static RelativeLayout pin_layout;
    public static ListPopupWindow popupWindow;
    public static DrawerLayout reader_drawer;
    public static RecyclerView recent_notes_list2;
    private static ListView resultlist;
    public static SearchIndex searchIndex;
    public static String searchIndexBookName;
    private static TextView search_status;
    private static ProgressBar search_wait;
    public static SpineItem spineItem;
    private static int thisBookNoteId;
    private static RelativeLayout toc_layout;
    public static List<Annotation> annotations_list = new ArrayList<Annotation>();
    private static int bookContentlength = 0;
    static String toolboxAction = "highlight";
    private static String colorOfSelection = "Orange";
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<>();
    private static List<SearchResult> searchResults = new ArrayList<SearchResult>();
    public static SearchListAdapter searchListAdapter = null;
    /**
     * Search hit positions start at 1, not 0.
     */
    public static int search_result_index_position = 1;
    public static Boolean hit_search = false;
    private static ActionMode mActionMode = null;
    private static int tool_tip = 3;
    public static Boolean bookmarkRequest = false;
    public static String bookmark_Page_spanid = null;
    public static boolean note_edit_drawer_position = false;
    public static String recent_note_copy = null;
    public static String annotation_note_copy = null;
    public static String annotation_chapter = null;
    public static Boolean annotation_drawer_position = false;
    public static String searchText = null;
    public static String recentNoteTitle = null;
    public static String recentNoteDesc = null;
    public static String recentNoteDate = null;
    public static String recentBook = null;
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
    private HorizontalWebView mWebviewBack;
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
     * Book content is served over the loopback interface on port 8080.
     */
    private String rootUrl = "http://127.0.0.1:8080/";
    private String bookName = "";
    private String product_id = null;
    private String searchChapterName = null;
    private String hashId = "";
    private String searchHashId = null;
    private String bookAnnotaionType = null;
    private String solrSnippets = null;
    private String annotationStartOffset = null;
    private String annotationEndOffset = null;
    private String solr_search_query = null;
    private int pageNumberOfBook = 0;
    private int currentChapterPageNumber = 0;
    private int previousPageNumber = 0;
    private int spineItemIndexBackwebView = 0;
    private boolean openChapterRequet = true;
    private boolean openChapterWithpageNumber = false;
    private int font_size = 10;
    private int book_font_position = 5;
    private int active_note_id_in_drawer = 0;
    private Boolean searchBoxflag = true;
    private Boolean searchResultgenerated = false;
    public Boolean hit_annotaion = false;
    public boolean previousHighlights = false;
    private int searchCurrentPage = 0;
    private int searchNumFound = 0;
    private List<AdvanceSearchModel> searchModelsData = new ArrayList<AdvanceSearchModel>();
    public boolean web_search_active = true;
    String selectedText = null;
    int length = 25;
    int lengthnote = 10;
    String note_title = null;
    Boolean syncNote = false;
    Boolean edit_note_drawer_recent = false;
    Boolean recent_note_id = false;
    Boolean first_Time_Click = false;
    String noteNotificationTime = null;

    private static void animate_menu(final TextView menu_item) {
        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        menu_item.startAnimation(animShake);
        Handler handler = new Handler();
        // Each run schedules the next one, so the shake repeats every 2 seconds. Nothing in this
        // method stops it. The Handler uses the calling thread's looper, so this must run on a
        // looper thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animate_menu(menu_item);
            }
        }, 2000);
    }

    public static void annotation_drawer() {
        // popupWindow is static and must already exist, or this throws.
        popupWindow.dismiss();
        annotation_drawer_position = Boolean.TRUE;
    }

    /*
    This function used to emplementing tollTip in web_container
    */
    private static void call_tollTip(String type) {
        // tool_tip is static and starts at 3, so the hint shows at most three times per process,
        // not per activity.
        if (tool_tip > 0) {
            Toast.makeText(context, "Kindly click the top right button after selecting text to " + type, Toast.LENGTH_LONG).show();
            tool_tip--;
        }
    }

    /*
    This Function used for check bookmark in place of scroll down before addition and deletion of bookmark.
    */
    public static void checkBookmark() {
        markerAction = "bookmark";
        // Hidden first so a stale marker does not stay visible while the asynchronous lookup runs.
        bookmark_icon.setVisibility(View.GONE);
        // The script's reply comes back as a JSON string, so the quotes are stripped before
        // splitting. A reply of "120~~340" gives start offset 120 and end offset 340. The probe
        // position is 20 pixels above the bottom of the content.
        mWebview.evaluateJavascript("surroundRange('" + markerAction + "', " + (mWebview.getContentHeight() - 20) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                try {
                    String value = s.replace("\"", "");
                    String[] split_char = value.split("~~");
                    int startOffset = Integer.parseInt(split_char[0]);
                    int endOffset = Integer.parseInt(split_char[1]);
                    String spinePath = spineItem.getHref();
                    Toolbox toolbox = new Toolbox(bookImageFileName, spinePath, startOffset, endOffset, markerAction);
                    Toolbox markData = databaseHandler.checkBookmark(toolbox);
                    if (markData != null) {
                        bookmark_Page_spanid = markData.get_toolbox_spanId();
                        bookmark_icon.setVisibility(View.VISIBLE);
                        // Item 1 of the options menu is the one whose icon shows the bookmark
                        // state.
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

    private void clearActivityTask() {
        // Every step shares one try block, so an exception in an early step skips all the clearing
        // after it.
        try {
            if (mServer != null) {
                mServer.stop();
            }
            if (mContainer != null) {
                // The container is removed from the holder by its native pointer before the book
                // is closed.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSearchResult() {
        ArrayList<String> emptyList = new ArrayList<>();
        // The list is emptied by installing a fresh empty adapter, not by clearing the old one.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, emptyList);
        resultlist.setAdapter(adapter);
        searchChapterName = null;
    }

    public static void clearSelection() {
        mWebview.loadUrl("javascript:clearSelection()");
    }

    private void displayNote(int active_note_id_in_drawer) {
        Log.d(TAG, "DEBUG displayNote: Called");
        try {
            // The panels are switched only when this id differs from the static noteId. Calls for
            // the current note just refresh its content.
            if (active_note_id_in_drawer != noteId) {
                hideDrawerLayoutElements();
                notes_layout.setVisibility(View.VISIBLE);
                reader_drawer_note_back.setVisibility(View.VISIBLE);
            }
            this.active_note_id_in_drawer = active_note_id_in_drawer;
            // If no note exists for the id, the resulting exception is caught below and the panel
            // keeps its previous text.
            CustomerNote note = databaseHandler.getNote(active_note_id_in_drawer);
            String title = note.get_title();
            // Larger screens show a longer note title
            int maxTitleLength = 20;
            String sizeName = AppController.getSizeName(context);
            if (sizeName.equals("large") || sizeName.equals("xlarge")) {
                maxTitleLength = 25;
            }
            // Example: a 30-character title on a normal screen shows its first 20 characters plus
            // "...". On a large or xlarge screen it shows 25 characters plus "...".
            String shownTitle = title.length() > maxTitleLength ? title.substring(0, maxTitleLength) + "..." : title;
            notes_layout_text.setText(shownTitle);
            note_pad_box.setText(note.get_desc());
            note_pad_box.invalidate();
            // Places the cursor at the end so typing appends to the note.
            note_pad_box.setSelection(note_pad_box.getText().length());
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

    public static void drawer() {
        // Reads the last copied note from preferences for the drawer's edit view.
        recent_note_copy = AppController.getStringToSharedPreferences("copied_note");
        note_edit_drawer_position = true;
    }

    private void drawerAction(int position) {
        drawerMenuAdapter.setActivePosition(position);
        drawerMenuAdapter.notifyDataSetChanged();
        hideDrawerLayoutElements();
        // Drawer positions map to panels: 0 pin, 1 search, 2 table of contents, 3 notes, 4
        // annotations. Other values only hide every panel.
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
                if (AppController.isNetworkAvailable(context) && !edit_note_drawer_recent) {
                    if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
                        noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
                        // A pinned note that no longer has a title is treated as gone. The pin key
                        // is removed and the last synced note is shown instead.
                        if (databaseHandler.getNote(noteId).get_title() == null) {
                            AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                            noteId = databaseHandler.getLastSyncedNoteID();
                        }
                        displayNote(noteId);
                    } else {
                        noteId = databaseHandler.getLastSyncedNoteID();
                    }
                    syncLastUpdatedNote(context);
                    // When a note is already open, it is redisplayed only if the resolved id
                    // differs. The early return skips the flag reset below, which is already false
                    // on this path.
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
                // Offline, or just after editing from the recent list, the panel only becomes
                // visible. The flag is cleared so the next opening goes through the sync path.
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
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1250);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view stays laid out during the fade and is removed only once it finishes.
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
        // Pre-order walk: each child is added before its own children. The same list is filled in
        // place and returned.
        for (NavigationElement child : parent.getChildren()) {
            flatList.add(child);
            flatNavigationTable(child, flatList);
        }
        return flatList;
    }

    public static String getTitlebyspineId(String spineName) {
        for (int index = 0; index < pageMapArrayList.size(); index++) {
            if (pageMapArrayList.get(index).getSpineName().equals(spineName)) {
                return pageMapArrayList.get(index).getSpineTitle();
            }
        }
        // Falls back to the spine name itself when no page-map entry matches. The first matching
        // entry wins.
        return spineName;
    }

    private void help_guide() {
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
                        // The decrement happens inside the delayed task. If the activity goes away
                        // before it runs, the count is not reduced.
                        AppController.setIntToSharedPreferences("epub_guide",
                                AppController.getIntToSharedPreferences("epub_guide") - 1);
                    }
                }, 400);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideDrawerLayoutElements() {
        // Hides every drawer panel, so callers can then show exactly one.
        pin_layout.setVisibility(View.GONE);
        toc_layout.setVisibility(View.GONE);
        notes_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
        annotation_layout.setVisibility(View.GONE);
        reader_drawer_note_back.setVisibility(View.GONE);
    }

    private int indexOfItem(String spineName, int pageNo) {
        for (int index = 0; index < pageMapArrayList.size(); index++) {
            if (pageMapArrayList.get(index).getSpineName().equals(spineName)
                    && pageMapArrayList.get(index).getSpinePageNo() == pageNo) {
                return index;
            }
        }
        // A miss returns 0, which cannot be told apart from a match on the first entry.
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebview.clearCache(true);
        // JavaScript must be on for the evaluateJavascript calls, the javascript: URLs and the
        // bridge below.
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Lets media in the book start without a tap.
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Applies the current font_size, which starts at 10.
        mWebview.getSettings().setDefaultFontSize(font_size);
        // Page scripts reach this bridge under the name "EpubInterface", so renaming it breaks
        // those calls.
        mWebview.addJavascriptInterface(new EpubInterface(), "EpubInterface");
        mWebview.setWebViewClient(new EpubWebViewClient());
    }

}
