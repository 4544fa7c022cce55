package com.selvara.sdk.android.launcher.activity;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.adapter.TableOfContentListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;
import com.selvara.sdk.android.launcher.spotlight.utils.SpotlightSequence;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.readium.sdk.android.SpineItem;

/**
 * Reader screen: a paged web view for chapters, plus a locked side drawer for search, table of
 * contents, notes and annotations. The static fields are shared across instances and persist
 * through activity recreation in the same process.
 */
public class WebViewActivity extends AppCompatActivity {
    private static String TAG = "WebViewActivity";
    static String bookImageFileName;
    public static ImageView bookmark_icon;
    static Context context;
    static DatabaseHandler databaseHandler;
    public static DrawerReadingListAdapter drawerMenuAdapter;
    public static RecyclerView drawerMenuLayout;
    public static RelativeLayout drawerlistLayout;
    public static org.readium.sdk.android.Package mPackage;
    public static HorizontalWebView mWebview;
    public static int noteId;
    private static RelativeLayout notes_layout;
    private static RelativeLayout pin_layout;
    public static DrawerLayout reader_drawer;
    public static RecyclerView recent_notes_list2;
    private static ListView resultlist;
    public static String searchIndexBookName;
    private static TextView search_status;
    private static ProgressBar search_wait;
    public static SpineItem spineItem;
    private static RelativeLayout toc_layout;
    public static List<Annotation> annotations_list = new ArrayList<>();
    private static int bookContentlength = 0;
    static String toolboxAction = "highlight";
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<>();
    private static List<SearchResult> searchResults = new ArrayList<>();
    public static SearchListAdapter searchListAdapter = null;
    /**
     * Static, so a value from an earlier launch stays in place unless the "indexPostion" extra
     * replaces it.
     */
    public static int search_result_index_position = 1;
    public static Boolean hit_search;
    public static boolean note_edit_drawer_position;
    public static Boolean annotation_drawer_position;
    public static String searchText;
    public static int current_open_note_id;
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
    private RelativeLayout downarrow_actionbar;
    private ImageView downarrow_image;
    ImageView edit_note_drawer;
    private ImageButton eraseclose;
    private ImageButton erasespan;
    private FrameLayout frameLayout;
    private ImageButton highlight;
    private ImageButton highlightClose;
    private SearchView inputSearch;
    private TextView mPageInfo;
    private HorizontalWebView mWebviewBack;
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
    private ImageView previous_page;
    private RelativeLayout previous_page_layout;
    private TextView previous_page_text;
    private ImageView reader_drawer_note_back;
    private ProgressBar reader_progress;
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
    private SpotlightConfig spotlightConfig;
    private SQLiteDatabase sqLiteDatabase;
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
    private String bookName = "";
    private String searchChapterName = null;
    private String searchHashId = null;
    private String bookAnnotaionType = null;
    private String solrSnippets = null;
    private String annotationStartOffset = null;
    private String annotationEndOffset = null;
    private String solr_search_query = null;
    private int currentChapterPageNumber = 0;
    private int previousPageNumber = 0;
    private int font_size = 10;
    private int book_font_position = 5;
    private int active_note_id_in_drawer = 0;
    private Boolean searchResultgenerated;
    public boolean web_search_active;
    int length;
    String note_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        context = this;
        activity = this;
        // FLAG_SECURE blocks screenshots and screen recording of the page and blanks its preview
        // in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        reader_drawer = (DrawerLayout) findViewById(R.id.reader_drawer);
        if (reader_drawer != null) {
            // Locked closed, so a swipe cannot open the drawer; it only opens from code.
            reader_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        reader_drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer always leaves note-edit mode and forgets the open note.
                // onResume is then called directly to rerun its refresh.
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

        // A theme-supplied action bar hides the custom toolbar. Otherwise the toolbar becomes the
        // action bar, so getSupportActionBar is non-null below.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // A null title leaves the bar free for the custom views.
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

        // A RecyclerView lays out nothing until it has a layout manager, so each list gets one
        // here before any adapter is set.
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

        // Failures here are only logged. sqLiteDatabase and spotlightConfig are used later by the
        // note watcher and the toolbox guide.
        try {
            databaseHandler = DatabaseHandler.getInstance(context);
            sqLiteDatabase = databaseHandler.getWritableDatabase();

            spotlightConfig = new SpotlightConfig();
            spotlightConfig.setPerformClick(false);
            spotlightConfig.setRevealAnimationEnabled(false);
            // Alpha 220 of 255 makes the mask about 86% opaque black.
            spotlightConfig.setMaskColor(Color.argb(220, 0, 0, 0));

            // A transparent scrim keeps the page fully visible behind the open drawer.
            reader_drawer.setScrimColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }



        /*
        * Load Book
        * */
        Intent intent = getIntent();
        try {
            // Exact equality, not a bit test: an intent carrying any flag besides
            // FLAG_ACTIVITY_NEW_TASK does not load a book here.
            if (intent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    bookName = bundle.getString("bookname");
                    bookImageFileName = bundle.getString("bookImagFileName");
                    // "bookChapter" marks a launch from a search or annotation result. The search
                    // and offset extras are read only in that case.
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
                            // parseInt throws on non-numeric text. The catch below then also skips
                            // openBook.
                            search_result_index_position = Integer.parseInt(indexPosition);
                        }
                    }
                    // Runs after all search extras are stored.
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
        drawerlistLayout = (RelativeLayout) findViewById(R.id.drawerlistLayout);
        LinearLayoutManager verticalLayoutaManager = new LinearLayoutManager(getApplicationContext());
        // The drawer menu is laid out as one horizontal row.
        verticalLayoutaManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        drawerMenuLayout.setLayoutManager(verticalLayoutaManager);
        // List order fixes the index that drawerAction receives: 0 pin, 1 search, 2
        // table-of-contents icon, 3 note icon, 4 annotation icon.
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
                // Clears the annotation flag, so drawer slides stop forcing menu index 4 once the
                // user picks an item.
                AppController.removeKeyFromSharedPreferences("annotation_pre");
            }
        });
        drawerMenuLayout.setAdapter(drawerMenuAdapter);
        // The drawer content starts on index 2, the table-of-contents icon.
        drawerAction(2);

        /*
        * Drawer Recent Note
        * */

        ImageView reader_drawer_close = (ImageView) findViewById(R.id.reader_drawer_close);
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

        // Second listener on the same drawer. DrawerLayout calls every registered listener, so
        // this one runs alongside the one added above.
        reader_drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (AppController.sharedPreferencesisExist("annotation_pre")) {
                    drawerAction(4);
                }

                // Runs on every slide frame. It re-applies either note-edit mode or normal mode,
                // so visibility set elsewhere is overwritten while the drawer moves.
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
                // annotation_drawer_position is a Boolean and is unboxed here, so it must be set
                // before the drawer first changes state.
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

                    // Sets the flag that makes every later slide jump to menu index 4. Any menu
                    // click removes it again.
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

                // The live search stays enabled only when a network is reachable at the moment of
                // switching. Otherwise it falls back to the local index.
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
                    // When the switch was turned on without a network, this re-fires the listener
                    // with isChecked false, which takes this branch again. A switch that is
                    // already off does not fire again.
                    cloud_search_switch.setChecked(false);
                    try {
                        if (searchfileInputStream != null) {
                            // Builds the local search index once per book. Recording the name
                            // straight after means the re-entrant call from setChecked(false) does
                            // not start a second build.
                            if (searchIndexBookName == null || !searchIndexBookName.equals(bookImageFileName)) {
                                new BookMethods.InitSearch(context, searchfileInputStream, bookImageFileName).execute();
                                searchIndexBookName = bookImageFileName;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Results from the other search source no longer apply after the switch changes,
                // so they are cleared in both branches.
                clearSearchResult();
            }
        });


        /*
         * live Search
         * */
        inputSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit clears the results instead of searching.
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
                    // Kept so a later result click can split it into words.
                    searchQuery = query;
                } else {
                    clearSearchResult();
                }
                AppController.hideKeyboard(context, inputSearch);
                // Returning false lets SearchView run its default submit handling as well.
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
                // Marks the row as visited before navigating, so the list redraws it.
                searchResults.get(position).setClicked(true);
                searchListAdapter.notifyDataSetChanged();

                try {
                    if (web_search_active) {
                        hit_search = true;
                        String nearbyText = searchResults.get(position).getNearbyText();
                        searchResults.get(position).getSearchTerm();
                        // Drops the highlight tags, then at most one leading quote, apostrophe or
                        // period. Example: "\"the <em>cat</em> sat" becomes "the cat sat".
                        String cleanedTerm = nearbyText.replaceAll("<em>", "").replaceAll("</em>", "");
                        if (cleanedTerm.indexOf("\u201d") == 0 || cleanedTerm.indexOf("\"") == 0 || cleanedTerm.indexOf("'") == 0 || cleanedTerm.indexOf(".") == 0) {
                            cleanedTerm = cleanedTerm.substring(1, cleanedTerm.length()).trim();
                        }
                        solrSnippets = cleanedTerm;

                        List<String> matches = new ArrayList<>();
                        // Query words go in as typed, but snippet terms are lowercased and
                        // stripped of apostrophes. The contains check is case-sensitive, so query
                        // "Cat" and snippet term "cat" are both kept. searchQuery must be non-null
                        // here; it is set on submit or from the launch extras.
                        matches.addAll(Arrays.asList(searchQuery.split("\\s+")));
                        int start;
                        int end;

                        // collect every highlighted term from the snippet
                        do {
                            start = nearbyText.indexOf("<em>") + "<em>".length();
                            end = nearbyText.indexOf("</em>");
                            if (start >= 0 && end >= 0) {
                                String match = nearbyText.substring(start, end).toLowerCase().trim().replaceAll("'", "");
                                if (!matches.contains(match)) {
                                    matches.add(match);
                                }

                                nearbyText = nearbyText.substring(end + "</em>".length(), nearbyText.length());
                            }

                        } while (nearbyText.contains("<em>"));

                        // Comma-joined term list. With query "cat" and the snippet above, this is
                        // "cat,dogs".
                        solr_search_query = TextUtils.join(",", matches);

                        openChapter(searchResults.get(position).getResource().getHref(), 0);
                    } else {
                        search_result_index_position = searchResults.get(position).getIndex_position();
                        // Positions below 10 in the already loaded chapter jump in place through
                        // JavaScript instead of reopening the chapter. searchResultgenerated is a
                        // Boolean and must be non-null here, or unboxing throws into the catch
                        // below.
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
                // Every edit writes the note at once. note_sync "0" marks it as not yet synced,
                // and the access time is refreshed.
                ContentValues values = new ContentValues();
                values.put("description", note_pad_box.getText().toString().trim());
                values.put("note_sync", "0");
                values.put("last_access_date", AppController.getDateTime());
                sqLiteDatabase.update("notes", values, "id = " + active_note_id_in_drawer, null);
                CustomerNote note = databaseHandler.getNote(active_note_id_in_drawer);
                String desc = note.get_desc();
                // The description is trimmed on save, so whitespace-only text is stored as "". The
                // activity record then receives " ", never an empty description.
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
                // The stored pin is always removed first. Tapping the pinned note leaves nothing
                // pinned; tapping any other note pins it instead, so at most one note is pinned.
                int pin = AppController.getIntToSharedPreferences("activate_pin_note_id");
                int current_note = active_note_id_in_drawer;
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                if (pin == current_note) {
                    note_pin.setImageResource(R.drawable.reader_note_pin_off);
                } else {
                    note_pin.setImageResource(R.drawable.reader_note_pin);
                    // noteId is the note that the toolbox note button opens.
                    noteId = active_note_id_in_drawer;
                    AppController.setIntToSharedPreferences("activate_pin_note_id", active_note_id_in_drawer);
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.pin_note, Toast.LENGTH_LONG);
                    // Shown 250 px below the top, centred horizontally.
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

        // One handler is shared by the table-of-contents and note searches.
        // removeCallbacksAndMessages(null) in either listener cancels a pending filter from the
        // other one too.
        final Handler handler = new Handler();
        toc_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                tocListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {
                // Empty text is filtered at once, so clearing the box restores the full list
                // without waiting. The delayed filter still runs afterwards with the same empty
                // string.
                if (searchText.length() == 0) {
                    tocListAdapter.getFilter().filter("");
                }
                // Debounce: each keystroke cancels the previous pending filter, so filtering runs
                // only after 500 ms without typing.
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
                // The font size comes from the bar position and the screen size class. The page
                // length is reset to 0 because pagination changes with the font.
                book_font_position = seekBar.getProgress();
                String size = AppController.getSizeName(context);
                font_size = AppController.getFontSize(book_font_position, size);
                bookContentlength = 0;
                initWebView();
                initWebViewBack();
                Handler handler = new Handler();
                // The chapter reopens at the saved page number 200 ms later on this thread, after
                // both web views have been reinitialised.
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
                // Maps progress to the 0..1 window brightness, expecting a bar maximum of 100.
                // Example: 50 gives 0.5, and 0 gives the darkest setting.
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
        // Fixed size: the list's own bounds do not change with the number of annotations.
        annotation_listView.setItemAnimator(new DefaultItemAnimator());
        annotation_listView.setLayoutManager(verticalLayoutManager);
        annotaionSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<Annotation> data_filter = new ArrayList<>();
                annotations_search = newText;
                // Empty text restores the full annotation list. Otherwise only annotations with
                // non-null text are matched against the lowercased annotation text.
                if (newText.length() != 0) {
                    for (Annotation annotation : annotations_list) {
                        if (annotation.getAnnotation_text() != null) {
                            if (annotation.getAnnotation_text().toLowerCase().contains(newText)) {
                                data_filter.add(annotation);
                            }
                        }
                    }
                    // The status line appears only when the filter matches nothing.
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
                // The toolbox bar and toolboxClose toggle as a pair: exactly one is visible after
                // either tap.
                if (tool_box_bar.getVisibility() == View.VISIBLE) {
                    tool_box_bar.setVisibility(View.GONE);
                    toolboxClose.setVisibility(View.VISIBLE);
                }

            }
        });
        toolboxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tool_box_bar.getVisibility() == View.GONE) {
                    // "default" is the copy-to-note action, so its close button is shown again
                    // when the bar reopens.
                    if (toolboxAction.equals("default")) {
                        copyclose.setVisibility(View.VISIBLE);
                    }
                    resetMenuIcon();
                    tool_box_bar.setVisibility(View.VISIBLE);
                    toolboxClose.setVisibility(View.GONE);
                    // The spotlight guide runs while its counter is positive and is decremented by
                    // one each time it runs. The 10 ms post lets the toolbar become visible first,
                    // because only buttons that are visible at that moment get a spotlight.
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
                    // The tip counter counts down while positive, showing the tip each time. When
                    // it is missing or 0, it is reset to 15 and the tip is not faded in on that
                    // opening. Example: at 1 the tip shows and the counter becomes 0; the next
                    // opening sets it to 15 silently, and the 15 openings after that show the tip.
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
            @Override
            public void onClick(View v) {
                try {

                    // Pages in the loaded chapter are reached by goToPage without a reload. Pages
                    // in another spine item reopen that chapter at the mapped page.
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

        // toolboxAction selects what a text selection does. Each tool sets its own value, and each
        // close button returns it to "highlight".
        highlight.setOnClickListener(new View.OnClickListener() {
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
                // The note opens under the book's full title and the pinned note id.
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

                // Progress is zero-based and the label is one-based: progress 0 shows page 1.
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
                    // Progress indexes pageMapArrayList directly; out-of-range values do nothing.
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
                // performTouch's result decides whether the touch is consumed before the WebView
                // sees it.
                return (performTouch(view, motionEvent));
            }
        });

        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Marks the web view and tells the page script about the long press. Returning
                // false leaves the long click unconsumed, so the WebView's own long-press handling
                // still runs.
                mWebview.setLongpress();
                toolClose();
                mWebview.loadUrl("javascript:setLongPress()");
                return false;
            }
        });


        // Search Result
        if (searchChapterName != null && solr_search_query != null) {
            if (SearchActivity.searchQueryRoot != null) {
                searchQuery = SearchActivity.searchQueryRoot;
            } else {
                searchQuery = solr_search_query.split(",")[0];
            }

            hit_search = true;
            searchResultgenerated = true;
            AppController.hideKeyboard(context, inputSearch);
        }
        // A result launch shows the navigation header and hides the main action bar and the
        // toolbox.
        if (searchChapterName != null) {
            custom_action_nav.setVisibility(View.VISIBLE);
            downarrow_image.setVisibility(View.VISIBLE);
            downarrow_actionbar.setVisibility(View.VISIBLE);
            custom_action_main.setVisibility(View.GONE);
            toolboxlayout.setVisibility(View.GONE);
        }
    }
}
