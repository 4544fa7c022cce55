package com.selvara.sdk.android.launcher.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.MainLibrary;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchListAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.adapter.TableOfContentListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.AdvanceSearchFullModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ContainerHolder;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchIndex;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.selvara.sdk.android.launcher.spotlight.SpotlightConfig;
import com.selvara.sdk.android.launcher.utility.BackpressedListener;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.readium.sdk.android.Container;
import org.readium.sdk.android.EPub3;
import org.readium.sdk.android.SpineItem;
import org.readium.sdk.android.components.navigation.NavigationElement;

public class WebViewSearchFragment extends Fragment implements BackpressedListener {
    private static String logTag = "WebViewFragment";
    /**
     * Target of the last result picked in buttonclickpreview. chapterId and hashId come from the
     * result, referId holds the comma-joined highlight terms, solrId the snippet without em tags,
     * positionId is set to "1" and itemId to the result's book or child id. Only hashId has an
     * initial value, and openChapter resets it to an empty string, or to "#" plus the URL
     * fragment, on every chapter load.
     */
    public static String positionId, referId, chapterId, solrId, searchIndexBookName, itemId, hashId = "";
    /**
     * noteId tracks the pinned note id when one is stored under activate_pin_note_id, otherwise
     * the last synced note id; see onResume and loadBookDetails.
     */
    public static int annotation_id, noteId;
    private static String currentBookFileName;
    private static String currentBookId;
    /**
     * Shared database helper fetched in onCreateView. It is used for subscription checks, notes,
     * themes, progress rows and the toolbox highlight table.
     */
    static DatabaseHandler databaseHandler;
    /**
     * The open book's container, its default package, the local server serving it and the reading
     * web view are static, so they outlive one fragment instance until clearActivityTask or
     * clearActivityTaskFragment releases them. openBook closes the previous package and stops the
     * previous server before replacing them.
     */
    public static Container mContainer;
    public static org.readium.sdk.android.Package mPackage;
    public static EpubServer mServer;
    public static HorizontalWebView mWebview;
    /**
     * Zero-based index of the in-page match passed to next_searched. The inner previous button
     * never lets it drop below zero, the inner next button raises it with no upper bound here, and
     * each new fragment instance resets it.
     */
    public static int searchcount;
    public static String recent_note_copy = null;
    public static String annotation_note_copy = null;
    public static String annotation_chapter = null;
    public static String searchText = null;
    static Context appContext;
    /**
     * Stream on the decrypted temporary book, opened in openBook and closed in its finally block.
     */
    private FileInputStream mis = null;
    private static RelativeLayout pinLayout, tocLayout, notesLayout;
    private SearchView searchView;
    private SpotlightConfig spotlightConfig;
    private ImageButton toolboxClose;
    private ImageButton toolboxOpen;
    private ImageView nextPageImage;
    private ImageView previousPageImage;
    private ProgressBar bookIndexProgress;
    private ProgressBar pageIndexProgress;
    private SQLiteDatabase database;
    public static TextView progressText;
    /**
     * currentPage is the page inside the loaded chapter, while currentPageIndex and lastPageIndex
     * are positions in pageMaps across the whole book. updateBookProgress moves the old
     * currentPageIndex into lastPageIndex before computing the new one.
     */
    private int currentPage = 0;
    private int bookPageIndex = 0;
    private int bookPageCount = 0;
    private int lastPageIndex = 0;
    /**
     * Font slider level, 0 to 10 once loadBookDetails sets the slider maximum.
     * AppController.getFontSize turns the level and the screen size class into the web view's
     * default font size kept in fontSize.
     */
    private int fontSizeLevel = 5;
    private int currentNoteId = 0;
    private TextView pageInfo;
    /**
     * Match position handed to doSearchInline and next_searched. It starts at 1 and is replaced by
     * the integer stored under indexPostion when that preference is present.
     */
    public static int search_result_index_position = 1;
    private static Menu optionsMenu;
    private int currentPageIndex = 0;
    /**
     * Index of the shown result in SearchResultAdapter._advanceSearchModels, persisted under the
     * position preference so the previous and next result buttons continue from it.
     */
    private int currentPosition;

    private FrameLayout readingPage;
    private RelativeLayout customActionMain, toolboxLayout, textToolLayout, searchLayout, annotationLayout;
    private ProgressBar readerProgress;
    public static ProgressBar downloadProgress;

    public static RelativeLayout waitingLayout;
    private SeekBar titleProgress, fontSeekBar, brightnessSeekBar;
    private String profileTheme;
    private RelativeLayout previousPageLayout, nextPageLayout, toolBoxBar, downArrowActionBar;
    private TextView previousPageText, nextPageText, pageSlideInfo, bookTitle, notesLayoutText, recentCopiedNote;
    public TextView search_head_test;
    public RecyclerView recent_books_list, recent_notes_list;
    public static RecyclerView recent_notes_list2;
    private RecyclerView tocList, annotationRecycler;
    public RelativeLayout recent_notes, recent_books, search_bottom;
    private RelativeLayout viewAllLayout, viewAllBooksLayout;
    private TextView viewAllText, viewAllBooksText;
    public ListView search_result;
    public List<SpineItem> spineItemList;
    public List<BookDetail> customerBooks;
    public List<CustomerNote> customerNotes;
    public static List<Annotation> annotations_list = new ArrayList<Annotation>();
    /**
     * Spine position the hidden web view is loading while pages are counted.
     * setupBackgroundWebView resets it to 0, and PageCountJsInterface advances it after each
     * chapter reports.
     */
    private int spineIndex = 0;
    private boolean chapterLoadPending = true;
    /**
     * Set by openChapter when a page greater than zero is requested. setPageCount consumes it by
     * turning to currentPage once the chapter has been laid out, then clears it.
     */
    private boolean pendingPageJump = false;
    public ImageView recent_notes_list_dropdown, recent_books_list_dropdown;
    private ImageView noteExpand, notePin, readerDrawerNoteBack;
    private EditText notePadBox;
    private String previousChapterHref, nextChapterHref;
    private int fontSize = 10;
    public String index_position;
    private String annotationSearchText = null;
    public static SpineItem spineItem;
    private ImageView coverImage;
    ImageView editNoteDrawer, backFragmentButton, previousRecyclerButton, nextRecyclerButton, innerPreviousButton, innerNextButton;
    public ImageView diagnal_arrow;
    LinearLayout bookOpenRequestLayout;
    public static boolean webViewFragmentshow;
    private TextView annotationStatus, annotationStatusHeading;
    /**
     * Sum of the positive content lengths reported for every counted chapter. It is reset to 0
     * before a recount and saved with each progress row.
     */
    private static int bookLength = 0;
    /**
     * Active annotation tool and the color toolClose derives from it. Both are pushed to the
     * script with selectionColor and, except for erasespan, persisted in preferences.
     */
    private static String toolboxAction = "highlight";
    private static String colorOfSelection = "Orange";
    /**
     * One entry per page of the whole book in spine order, each holding chapter href, chapter
     * title and page number inside that chapter, so a list index is a book-wide page number.
     * PageCountJsInterface fills it, and it is saved and restored under currentBookId.
     */
    private static ArrayList<PageMap> pageMaps = new ArrayList<PageMap>();
    private Boolean highlightEnabled = true;
    private static List<SearchResult> searchResults = new ArrayList<SearchResult>();
    public static SearchIndex searchIndex;
    private Boolean hitSearchPending = false;
    public Boolean hit_annotaion = false;
    public static SearchListAdapter searchListAdapter = null;
    public boolean previousHighlights = false;
    public static ProgressBar progressBar;
    private static ListView searchResultList;
    private static ProgressBar searchWait;
    private static TextView searchStatus;
    /**
     * True while a search term has to be located once the chapter finishes loading.
     * jumpToPageToPage clears it when the script reports the page of the match, which is also when
     * the hidden web view is revealed.
     */
    public static Boolean hit_search = false;
    private static ActionMode actionMode = null;
    private static int retryLimit = 3;
    public static boolean fullBookOpen = false;
    public static DrawerLayout reader_drawer;
    public static DrawerReadingListAdapter drawerMenuAdapter;
    public static RecyclerView drawerMenuLayout;
    public static RelativeLayout drawerlistLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static ListPopupWindow popupWindow;
    public static Boolean bookmarkRequest = false, bookOpenRequestClick = false;
    public static String bookmark_Page_spanid = null;
    public static boolean note_edit_drawer_position = false;
    public static Boolean annotation_drawer_position = false;
    public static Boolean commasperatearrayOpen = false;
    public static boolean webviewbackpress = false;
    public ReaderDrawerAdapter recentNotesListViewAdapter;
    public ReaderDrawerAdapter recentBooksListViewAdapter;
    private ImageButton highlightCloseButton, penCloseButton, pencilCloseButton, eraseCloseButton, copyCloseButton;
    private ImageButton highlightButton, underlinePenButton, underlinePencilButton, eraseSpanButton, openNoteButton, copyToNoteButton;
    private Toolbar customActionMenu;
    private SearchView noteSearch, inputSearch, annotationSearch;
    private SwipeRefreshLayout swipeSearchToc;
    private TableOfContentListAdapter tocAdapter;
    private String searchQuery = null;
    private List<AdvanceSearchModel> advanceSearchModels = new ArrayList<>();
    public boolean web_search_active = true;
    String pendingQuery = null;
    int searchPageSize = 25;
    int searchBatchSize = 10;
    String savedQuery = null;
    Boolean resumed = false;
    private String annotationType = null, solrSnippets = null, startOffsets = null, endOffsets = null;
    /**
     * Root URL of the local EpubServer; chapters are loaded as this prefix plus the spine href.
     * Its host and port must match the values passed to EpubServer in openBook, the port marker
     * onPageFinished splits on, and the prefix shouldOverrideUrlLoading treats as internal.
     */
    private String searchTerm, serverBaseUrl = "http://127.0.0.1:8080/";
    private String bookName = "", productId = null, bookChapter = null, hashLocation = null;
    /**
     * Hidden second web view, used only to load chapters one after another and count their pages.
     */
    private HorizontalWebView dummyWebView;
    private TextView toolTipMessage;

    public WebViewSearchFragment() {
        // every new instance restarts the in-page search counter
        searchcount = 0;
    }

    /**
     * Builds the fragment with an empty arguments Bundle. The book and search target are read from
     * shared preferences in onCreateView instead.
     */
    public static WebViewSearchFragment newInstance(String file, String test) {
        WebViewSearchFragment fragment = new WebViewSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view_search, container, false);
        // The activity is kept statically as appContext. buttonclickpreview casts it to
        // FragmentActivity to add the note fragment, so the host must be a FragmentActivity.
        appContext = getActivity();
        // Tells SearchActivity that this reader panel is up: its second fragment frame becomes
        // visible, and onBackPressed hides it again.
        SearchActivity.SearchVisibility = true;
        webviewbackpress=true;
        Log.d(logTag, "loadfrag: check6");
        SearchActivity.frameLayoutFragment2.setVisibility(View.VISIBLE);
        customActionMenu = (Toolbar) view.findViewById(R.id.custom_action_menu);
        noteSearch = (SearchView) view.findViewById(R.id.note_search);
        recent_notes_list2 = (RecyclerView) view.findViewById(R.id.recent_notes_list2);
        recentCopiedNote = (TextView) view.findViewById(R.id.recent_copied_note);
        search_head_test = (TextView) view.findViewById(R.id.search_head_test);
        recent_notes = (RelativeLayout) view.findViewById(R.id.recent_notes);
        search_bottom = (RelativeLayout) view.findViewById(R.id.search_bottom);
        search_result = (ListView) view.findViewById(R.id.search_result);
        noteSearch = (SearchView) view.findViewById(R.id.note_search);
        inputSearch = (SearchView) view.findViewById(R.id.inputSearch);
        editNoteDrawer = (ImageView) view.findViewById(R.id.edit_note_drawer);
        downloadProgress = (ProgressBar) view.findViewById(R.id.downloadProgress);
        diagnal_arrow = (ImageView) view.findViewById(R.id.diagnal_arrow);
        backFragmentButton = (ImageView) view.findViewById(R.id.backfragment);
        previousRecyclerButton = (ImageView) view.findViewById(R.id.previous_recycler);
        nextRecyclerButton = (ImageView) view.findViewById(R.id.next_recycler);
        innerPreviousButton = (ImageView) view.findViewById(R.id.inner_previous);
        innerNextButton = (ImageView) view.findViewById(R.id.inner_next);
        mWebview = (HorizontalWebView) view.findViewById(R.id.webview);
        dummyWebView = (HorizontalWebView) view.findViewById(R.id.webviewdummy);
        readingPage = (FrameLayout) view.findViewById(R.id.readingPage);
        readingPage.setBackgroundColor(Color.WHITE);
        progressText = (TextView) view.findViewById(R.id.progressText);
        customActionMain = (RelativeLayout) view.findViewById(R.id.custom_action_main);
        readerProgress = (ProgressBar) view.findViewById(R.id.reader_progress);
        coverImage = (ImageView) view.findViewById(R.id.cover_image_main);
        toolboxLayout = (RelativeLayout) view.findViewById(R.id.toolboxlayout);
        pinLayout = (RelativeLayout) view.findViewById(R.id.pin_layout);
        tocLayout = (RelativeLayout) view.findViewById(R.id.toc_layout);
        notesLayout = (RelativeLayout) view.findViewById(R.id.notes_layout);
        textToolLayout = (RelativeLayout) view.findViewById(R.id.text_tool_layout);
        searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
        annotationLayout = (RelativeLayout) view.findViewById(R.id.annotation_layout);
        toolBoxBar = (RelativeLayout) view.findViewById(R.id.tool_box_bar);
        downArrowActionBar = (RelativeLayout) view.findViewById(R.id.downarrow_actionbar);
        annotationRecycler = (RecyclerView) view.findViewById(R.id.annotation_lstView);
        annotationSearch = (SearchView) view.findViewById(R.id.annotaionSearch);
        annotationStatus = (TextView) view.findViewById(R.id.annotation_status);
        annotationStatusHeading = (TextView) view.findViewById(R.id.annotation_status_heading);
        toolboxClose = (ImageButton) view.findViewById(R.id.toolboxClose);
        toolboxOpen = (ImageButton) view.findViewById(R.id.toolboxOpen);
        titleProgress = (SeekBar) view.findViewById(R.id.titleProgress);
        pageSlideInfo = (TextView) view.findViewById(R.id.page_slideinfo);
        previousPageLayout = (RelativeLayout) view.findViewById(R.id.previous_page_layout);
        nextPageLayout = (RelativeLayout) view.findViewById(R.id.next_page_layout);
        previousPageImage = (ImageView) view.findViewById(R.id.previous_page);
        nextPageImage = (ImageView) view.findViewById(R.id.next_page);
        bookTitle = (TextView) view.findViewById(R.id.book_title);
        notePadBox = (EditText) view.findViewById(R.id.note_pad_box);
        readerDrawerNoteBack = (ImageView) view.findViewById(R.id.reader_drawer_note_back);
        notesLayoutText = (TextView) view.findViewById(R.id.notes_layout_text);
        noteExpand = (ImageView) view.findViewById(R.id.note_expand);
        notePin = (ImageView) view.findViewById(R.id.note_pin);
        nextPageText = (TextView) view.findViewById(R.id.next_page_text);
        previousPageText = (TextView) view.findViewById(R.id.previous_page_text);
        bookIndexProgress = (ProgressBar) view.findViewById(R.id.book_index_progressBar);
        pageInfo = (TextView) view.findViewById(R.id.page_info);
        recent_notes = (RelativeLayout) view.findViewById(R.id.recent_notes);
        recent_books = (RelativeLayout) view.findViewById(R.id.recent_books);
        recent_notes_list = (RecyclerView) view.findViewById(R.id.recent_notes_list);
        recent_books_list = (RecyclerView) view.findViewById(R.id.recent_books_list);
        recent_notes_list_dropdown = (ImageView) view.findViewById(R.id.recent_notes_list_dropdown);
        recent_books_list_dropdown = (ImageView) view.findViewById(R.id.recent_books_list_dropdown);
        tocList = (RecyclerView) view.findViewById(R.id.tocListmain);
        searchView = (SearchView) view.findViewById(R.id.toc_search);
        swipeSearchToc = (SwipeRefreshLayout) view.findViewById(R.id.swipeSearchToc);
        viewAllLayout = (RelativeLayout) view.findViewById(R.id.view_all_layout);
        viewAllBooksLayout = (RelativeLayout) view.findViewById(R.id.view_all_books_layout);
        viewAllText = (TextView) view.findViewById(R.id.view_all_text);
        viewAllBooksText = (TextView) view.findViewById(R.id.view_all_books_text);
        bookOpenRequestLayout = (LinearLayout) view.findViewById(R.id.bookOpenRequest);
        recent_notes_list.setLayoutManager(new LinearLayoutManager(getContext()));
        recent_notes_list2.setLayoutManager(new LinearLayoutManager(getContext()));
        recent_books_list.setLayoutManager(new LinearLayoutManager(getContext()));
        tocList.setLayoutManager(new LinearLayoutManager(getContext()));

        toolTipMessage = (TextView) view.findViewById(R.id.tool_tip_messege);
        highlightCloseButton = (ImageButton) view.findViewById(R.id.highlightClose);
        penCloseButton = (ImageButton) view.findViewById(R.id.penClose);
        pencilCloseButton = (ImageButton) view.findViewById(R.id.pencilClose);
        eraseCloseButton = (ImageButton) view.findViewById(R.id.eraseclose);
        copyCloseButton = (ImageButton) view.findViewById(R.id.copyClose);
        highlightButton  = (ImageButton) view.findViewById(R.id.highlight);
        underlinePenButton  = (ImageButton) view.findViewById(R.id.underlinepen);
        underlinePencilButton  = (ImageButton) view.findViewById(R.id.underlinepencil);
        eraseSpanButton  = (ImageButton) view.findViewById(R.id.erasespan);
        openNoteButton  = (ImageButton) view.findViewById(R.id.opennote);
        copyToNoteButton  = (ImageButton) view.findViewById(R.id.copyToNote);
        fontSeekBar  = (SeekBar) view.findViewById(R.id.seekFontBar);
        brightnessSeekBar  = (SeekBar) view.findViewById(R.id.seekBrightnessBar);
        inputSearch = (SearchView) view.findViewById(R.id.inputSearch);
        searchResultList = (ListView) view.findViewById(R.id.search_result);
        searchWait = (ProgressBar) view.findViewById(R.id.search_wait);
        searchStatus = (TextView) view.findViewById(R.id.search_status);
        waitingLayout = (RelativeLayout) view.findViewById(R.id.waitingLayout);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorlayout);

        // Any failure while getting the database or building the spotlight configuration is only
        // printed, and view setup continues.
        try {
            databaseHandler = DatabaseHandler.getInstance(getContext());
            database = databaseHandler.getWritableDatabase();
            spotlightConfig = new SpotlightConfig();
            spotlightConfig.setPerformClick(false);
            spotlightConfig.setRevealAnimationEnabled(false);
            spotlightConfig.setMaskColor(Color.argb(220, 0, 0, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        webViewFragmentshow = true;
        currentPosition = AppController.getIntToSharedPreferences("position");
        Log.d(logTag, "CLICKRECY: " + currentPosition);
        // When SearchActivity shows its result list alongside, its own action bar stays visible
        // and the fragment's back arrow is hidden; otherwise the reverse.
        if (SearchActivity.recyclerSearchVisibility){
            Log.d(logTag, "WebViewSearchFragment: logCheck"+SearchActivity.recyclerSearchVisibility);
            SearchActivity.custom_action.setVisibility(View.VISIBLE);
            backFragmentButton.setVisibility(View.GONE);
        }else{
            Log.d(logTag, "WebViewSearchFragment2: logCheck2"+SearchActivity.recyclerSearchVisibility);
            SearchActivity.custom_action.setVisibility(View.GONE);
            backFragmentButton.setVisibility(View.VISIBLE);
        }
        String sizeName = AppController.getSizeName(appContext);
        // Large and xlarge screens never show the back arrow, whatever the branch above chose.
        if (sizeName.equals("xlarge") || sizeName.equals("large")) {
            backFragmentButton.setVisibility(View.GONE);
        }

        // Back arrow: restore the search activity's panels first, then stop the server, close the
        // container and clear search state.
        backFragmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                clearActivityTask();

            }
        });
        // Only xlarge screens show the title and the diagonal arrow. The listener block further
        // down attaches the open-full-book action to the arrow there and to bookOpenRequestLayout
        // on smaller screens.
        if(sizeName.equals("xlarge")) {
            bookTitle.setVisibility(View.VISIBLE);
            diagnal_arrow.setVisibility(View.VISIBLE);
        }else {
            bookTitle.setVisibility(View.GONE);
            diagnal_arrow.setVisibility(View.GONE);
        }
        // While a book is being downloaded for the result, the waiting layout replaces the reader;
        // when neither download flag is set the reader is shown. With only downloadBookOneByOne
        // set, both visibilities are left as the layout defines them.
        if (SearchResultAdapter.openToDownload || BookMethods.openToDownload) {
            coordinatorLayout.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.VISIBLE);
            if (mServer == null && mContainer == null) {
                Log.d(logTag, "WebFragment: " + mServer + "," + mContainer);
            }
        } else if (!BookMethods.downloadBookOneByOne) {
            Log.d(logTag, "WebFragment: CheckingWebViewActivity2");
            coordinatorLayout.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.GONE);
        }

        try {
            // The book is opened only when no download is running. The search target comes from
            // preferences written before this fragment was shown.
            if (!SearchResultAdapter.openToDownload && !BookMethods.downloadBookOneByOne) {
                getArguments();
                bookName = AppController.getStringToSharedPreferences("bookname");
                currentBookFileName = AppController.getStringToSharedPreferences("bookImagFileName");
                bookChapter = AppController.getStringToSharedPreferences("bookChapter");
                hashLocation = AppController.getStringToSharedPreferences("bookHashLocation");
                annotationType = AppController.getStringToSharedPreferences("bookAnnotationType");
                solrSnippets = AppController.getStringToSharedPreferences("solr_snippets");
                startOffsets = AppController.getStringToSharedPreferences("start_offsets");
                endOffsets = AppController.getStringToSharedPreferences("end_offsets");
                searchQuery = AppController.getStringToSharedPreferences("search_query");
                index_position = AppController.getStringToSharedPreferences("indexPostion");
                // A non-numeric stored position makes parseInt throw. The surrounding catch prints
                // it, and openBook is then never scheduled.
                if (index_position != null){
                    search_result_index_position = Integer.parseInt(index_position);
                }
                // openBook runs 300 ms later on the main thread and reads the file name through
                // getCurrentBookFileName at that moment, not when the delay is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openBook(getCurrentBookFileName());
                    }
                },300);
                Log.d(logTag, "WebFragment: "+bookName+","+ WebViewSearchFragment.currentBookFileName+","+bookChapter+","+hashLocation+","+startOffsets+","+endOffsets+","+solrSnippets+","+index_position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Previous result: step back one. At the first result the index falls to -1 and is
        // restored to 0, so the first result is opened again. The index is saved before
        // buttonclickpreview opens it.
        previousRecyclerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = --currentPosition;
                if (currentPosition >= 0){
                    Log.d(logTag, "CLICKRECY: " + currentPosition+","+ SearchResultAdapter._advanceSearchModels.get(currentPosition).get_bookName());
                }else {
                    currentPosition = ++currentPosition;
                }
                AppController.setIntToSharedPreferences("position",currentPosition);
                buttonclickpreview(currentPosition);
            }
        });

        // Next result: step forward. With 5 results and index 4, the index becomes 5, fails the
        // size check and returns to 4, so the last result is reopened.
        nextRecyclerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = ++currentPosition;
                if (currentPosition < SearchResultAdapter._advanceSearchModels.size()){
                    Log.d(logTag, "CLICKRECY1: " + currentPosition+","+ SearchResultAdapter._advanceSearchModels.get(currentPosition).get_bookName()+","+SearchResultAdapter._advanceSearchModels.size());
                }else {
                    currentPosition = --currentPosition;
                }
                AppController.setIntToSharedPreferences("position",currentPosition);
                buttonclickpreview(currentPosition);
            }
        });

        // Moves to the previous in-page match. The term and snippet are escaped for single-quoted
        // script literals, and the literal 1 fills the slot where setPageCount passes
        // from_annotation. The page label is refreshed afterwards.
        innerPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchcount > 0) {
                     searchcount--;
                }
                mWebview.loadUrl("javascript:next_searched(" + searchcount + ",'" + jsEscape(searchTerm) + "', "+search_result_index_position+", 1, '"+ SearchActivity.search_with +"', '"+jsEscape(solrSnippets)+"' , '"+hashLocation+"')");
                updateBookProgress();
            }
        });

        // Moves to the next in-page match with the same arguments as the previous button, but with
        // a raised counter.
        innerNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchcount++;
                mWebview.loadUrl("javascript:next_searched(" + searchcount + ",'" + jsEscape(searchTerm) + "', "+search_result_index_position+", 1, '"+ SearchActivity.search_with +"', '"+jsEscape(solrSnippets)+"' , '"+hashLocation+"')");
                updateBookProgress();
            }
        });


        if(sizeName.equals("xlarge")) {
            diagnal_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookName = BookMethods.bookname;
                    BookDetail bd = AppController.bookDetailHashMap.get(BookMethods.bookimagefilename);
                    setCurrentBookFileName (BookMethods.bookimagefilename);
                    currentBookId = getCurrentBookFileName().split("\\.")[0];
                    // The full book is decrypted again before the library activity is launched,
                    // and clearActivityTask then stops this fragment's server and closes its
                    // container.
                    AppController.deCryptBook(getContext(), bd.getBookFileName(), bd.getBookId(), bd.getViewType());

                    clearActivityTask();

                    Intent intent = new Intent(getContext(), MainLibrary.class);
                    // Marks the launch as coming from advanced search. Each search-target key is
                    // written back with the value it already holds, so MainLibrary reads the same
                    // book, chapter, anchor, snippet, query, position and offsets this fragment
                    // used.
                    AppController.setFlagToSharedPreferences("ADV_SEARCH", true);
                    AppController.setStringToSharedPreferences("bookname", AppController.getStringToSharedPreferences("bookname"));
                    AppController.setStringToSharedPreferences("bookImagFileName", AppController.getStringToSharedPreferences("bookImagFileName"));
                    AppController.setStringToSharedPreferences("bookChapter", AppController.getStringToSharedPreferences("bookChapter"));
                    AppController.setStringToSharedPreferences("bookHashLocation", AppController.getStringToSharedPreferences("bookHashLocation"));
                    AppController.setStringToSharedPreferences("bookAnnotationType", AppController.getStringToSharedPreferences("bookAnnotationType"));
                    AppController.setStringToSharedPreferences("solr_snippets", AppController.getStringToSharedPreferences("solr_snippets"));
                    AppController.setStringToSharedPreferences("search_query", AppController.getStringToSharedPreferences("search_query"));
                    AppController.setStringToSharedPreferences("indexPostion", AppController.getStringToSharedPreferences("indexPostion"));
                    AppController.setStringToSharedPreferences("start_offsets", AppController.getStringToSharedPreferences("start_offsets"));
                    AppController.setStringToSharedPreferences("end_offsets", AppController.getStringToSharedPreferences("end_offsets"));

                    startActivity(intent);
                }
            });
        }else{
            bookOpenRequestLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookName = BookMethods.bookname;
                    BookDetail bd = AppController.bookDetailHashMap.get(BookMethods.bookimagefilename);
                    setCurrentBookFileName (BookMethods.bookimagefilename);
                    currentBookId = getCurrentBookFileName().split("\\.")[0];
                    AppController.deCryptBook(getContext(), bd.getBookFileName(), bd.getBookId(), bd.getViewType());
                    clearActivityTask();
                    Intent intent = new Intent(getContext(), MainLibrary.class);
                    // Only the small-screen path sets these two static flags before launching the
                    // library.
                    commasperatearrayOpen = bookOpenRequestClick = true;
                    AppController.setFlagToSharedPreferences("ADV_SEARCH", true);
                    AppController.setStringToSharedPreferences("bookname", AppController.getStringToSharedPreferences("bookname"));
                    AppController.setStringToSharedPreferences("bookImagFileName", AppController.getStringToSharedPreferences("bookImagFileName"));
                    AppController.setStringToSharedPreferences("bookChapter", AppController.getStringToSharedPreferences("bookChapter"));
                    AppController.setStringToSharedPreferences("bookHashLocation", AppController.getStringToSharedPreferences("bookHashLocation"));
                    AppController.setStringToSharedPreferences("bookAnnotationType", AppController.getStringToSharedPreferences("bookAnnotationType"));
                    AppController.setStringToSharedPreferences("solr_snippets", AppController.getStringToSharedPreferences("solr_snippets"));
                    AppController.setStringToSharedPreferences("search_query", AppController.getStringToSharedPreferences("search_query"));
                    AppController.setStringToSharedPreferences("indexPostion", AppController.getStringToSharedPreferences("indexPostion"));
                    AppController.setStringToSharedPreferences("start_offsets", AppController.getStringToSharedPreferences("start_offsets"));
                    AppController.setStringToSharedPreferences("end_offsets", AppController.getStringToSharedPreferences("end_offsets"));

                    startActivity(intent);
                }
            });
        }

        // Pin toggle: the stored pin is removed first. If it belonged to the current note, the
        // note ends unpinned, so stored 7 with current 7 leaves no pin. Otherwise the current note
        // becomes the pin, so stored 7 with current 9 stores 9 and shows a toast.
        notePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tempId = AppController.getIntToSharedPreferences("activate_pin_note_id");
                int clickId = currentNoteId;
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                if (tempId == clickId) {
                    notePin.setImageResource(R.drawable.reader_note_pin_off);
                } else {
                    notePin.setImageResource(R.drawable.reader_note_pin);
                    noteId = currentNoteId;
                    AppController.setIntToSharedPreferences("activate_pin_note_id", currentNoteId);
                    final Toast toast = Toast.makeText(getActivity(), R.string.pin_note, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                }
            }
        });
        swipeSearchToc.setEnabled(false);

        final Handler handler = new Handler();
        // Filters the recent notes list. Submitting filters at once, while typing is debounced so
        // only the last change within 500 ms filters. Clearing the box also filters with an empty
        // string immediately.
        noteSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchTerm) {
                recentNotesListViewAdapter.getFilter().filter(searchTerm);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchTerm) {
                try {
                    if (searchTerm.length() == 0 || searchTerm == "") {
                        recentNotesListViewAdapter.getFilter().filter("");
                    }
                    // debounce filtering while the user is typing
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recentNotesListViewAdapter.getFilter().filter(searchTerm);
                        }
                    }, 500);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Applied only when the thumb is released. The new level becomes a font size, and
                // the book length is reset because the background recount adds it up again. Both
                // web views are reconfigured, which clears the saved page map and restarts
                // counting at spine item 0. The current chapter is reopened at its page 200 ms
                // later.
                fontSizeLevel = seekBar.getProgress();
                String sizeName = AppController.getSizeName(getContext());
                fontSize = AppController.getFontSize(fontSizeLevel, sizeName);
                bookLength = 0;
                setupWebView();
                setupBackgroundWebView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openChapter(spineItem.getHref(), currentPage);
                    }
                },200);
                actionBar_menu("close");
            }

        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                // Slider progress 0 to 100 maps to window brightness 0.0 to 1.0; for example, 50
                // gives 0.5.
                float brightness = progress / (float) 100;
                layoutParams.screenBrightness = brightness;
                getActivity().getWindow().setAttributes(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                actionBar_menu("close");
            }
        });
        ImageView dayProfile = (ImageView) view.findViewById(R.id.dayProfile);
        // Day and sepia reopen the current chapter before applying their colors; night only runs
        // the night-mode script and darkens the backgrounds. applyReadingTheme stores every
        // choice.
        dayProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openChapter(spineItem.getHref(), currentPage);
                        applyReadingTheme("day");
                    }
         });
        ImageView nightProfile = (ImageView) view.findViewById(R.id.nightProfile);
        nightProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyReadingTheme("night");
            }
        });
        ImageView sepiaProfile  = (ImageView) view.findViewById(R.id.sepiaProfile);
        sepiaProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (spineItem.getHref() != null){
                        openChapter(spineItem.getHref(), currentPage);
                        applyReadingTheme("sepia");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        annotationRecycler.setHasFixedSize(true);
        annotationRecycler.setItemAnimator(new DefaultItemAnimator());
        annotationRecycler.setLayoutManager(llm);

        // Counts annotations whose text contains the query, ignoring case and skipping null texts.
        // The no-match status is shown only when a non-empty query finds none, and an empty query
        // clears annotationSearchText.
        annotationSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                List<Annotation> searchContacts = new ArrayList<>();
                annotationSearchText = query;
                if (query.length() != 0) {
                    for (Annotation a : annotations_list) {
                        if (a.getAnnotation_text() != null && a.getAnnotation_text().toLowerCase().contains(query.toLowerCase())) {
                            searchContacts.add(a);
                        }
                    }
                    if (searchContacts.size() <= 0) {
                        annotationStatus.setVisibility(View.VISIBLE);
                        annotationStatus.setText(R.string.annotation_search_status);
                    } else {
                        annotationStatus.setVisibility(View.GONE);
                    }
                } else if (query.length() == 0) {
                    annotationSearchText = null;
                } else {
                    annotationSearchText = null;
                    annotationStatus.setVisibility(View.GONE);
                }
                return false;
            }
        });

        // Back-page link: jumps to pageMaps[lastPageIndex]. If that page lies in the shown
        // chapter, the web view turns to it directly; otherwise its chapter is opened at that
        // page. For example, with lastPageIndex 12 mapping to the shown chapter's page 3,
        // goToPage(3) runs and progress is updated.
        previousPageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (pageMaps.size() > lastPageIndex) {
                        Log.d(logTag, "pageMapArrayList::::Before" + lastPageIndex);
                        if (spineItem.getHref().equals(pageMaps.get(lastPageIndex).getSpineName())) {
                            mWebview.goToPage(pageMaps.get(lastPageIndex).getSpinePageNo());
                            Log.d(logTag, "updateBookInfo1: ");
                            updateBookProgress();
                        } else {
                            openChapter(pageMaps.get(lastPageIndex).getSpineName(), pageMaps.get(lastPageIndex).getSpinePageNo());
                        }
                    }
                } catch (Exception e) {
                    Log.i(logTag, "progress : " + e.toString());
                }
            }
        });

        // Same jump as the previous-page link. Both target lastPageIndex, the position before the
        // latest page change.
        nextPageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (pageMaps.size() > lastPageIndex) {
                        if (spineItem.getHref().equals(pageMaps.get(lastPageIndex).getSpineName())) {
                            mWebview.goToPage(pageMaps.get(lastPageIndex).getSpinePageNo());
                            Log.d(logTag, "updateBookInfo2: ");
                            updateBookProgress();
                        } else {
                            openChapter(pageMaps.get(lastPageIndex).getSpineName(), pageMaps.get(lastPageIndex).getSpinePageNo());
                        }
                    }
                } catch (Exception e) {
                    Log.i(logTag, "progress : " + e.toString());
                }
            }
        });

        // Each tool button stores its action and lets toolClose recompute the selection color and
        // close icons. It then shows its own close icon and collapses the tool bar.
        highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                highlightCloseButton.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        // Each close button returns the tool to highlight, the default action.
        highlightCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                highlightCloseButton.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        underlinePenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "underlinePen";
                toolClose();
                penCloseButton.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        penCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                penCloseButton.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        underlinePencilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "underlinePencil";
                toolClose();
                pencilCloseButton.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        pencilCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                pencilCloseButton.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        eraseSpanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "erasespan";
                toolClose();
                eraseCloseButton.setVisibility(View.VISIBLE);
                chageHeadButtonColorreading();
            }
        });

        eraseCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolboxAction = "highlight";
                toolClose();
                eraseCloseButton.setVisibility(View.GONE);
                chageHeadButtonColorreading();
            }
        });

        // A stored chapter plus a stored query arms the in-page search. The root query from
        // SearchActivity wins; otherwise the first comma-separated part of the stored query is
        // used, so "river,bank" searches for "river".
        if (bookChapter != null && searchQuery != null){
            if (SearchActivity.searchQueryRoot != null) {
                searchTerm = SearchActivity.searchQueryRoot;
            }else {
                searchTerm = searchQuery.split(",")[0];
            }
            hitSearchPending =  hit_search = true;
        }

        Log.d(logTag, "loadBookDetail: "+bookChapter);
        // With a target chapter, the reader starts with the toolbars collapsed to the down arrow.
        if (bookChapter != null){
            downArrowActionBar.setVisibility(View.VISIBLE);
            customActionMain.setVisibility(View.GONE);
            toolboxLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * After a rotation or size change, the chapter is reloaded 3 seconds later so the pages are
     * laid out for the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppController.getSizeName(appContext);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadChapter();
            }
        }, 3000);
    }

    /**
     * Collapses the tool bar and text tools, leaving only the button that reopens the toolbox.
     */
    public void chageHeadButtonColorreading() {
        toolBoxBar.setVisibility(View.GONE);
        toolboxOpen.setVisibility(View.VISIBLE);
        textToolLayout.setVisibility(View.GONE);
    }

    /**
     * Releases the open book in dependency order. It stops the server that serves the package,
     * unregisters the container from ContainerHolder by its native pointer before closing it
     * through EPub3, and drops the package. It then clears both web view caches and forgets the
     * spine, search index, current chapter, search term and results. Any exception is printed and
     * skips the remaining steps.
     */
    public void clearActivityTask() {
        try {
            Log.d(logTag, "clearActivityTask2: check ClearActivity Task");
            if (mServer != null) {
                mServer.stop();
                Log.d(logTag, "clearActivityTask3: check ClearActivity Task");
            }
            if (mContainer != null) {
                Log.d(logTag, "clearActivityTask4: check ClearActivity Task");
                ContainerHolder.getInstance().remove(mContainer.getNativePtr());
                EPub3.closeBook(mContainer);
                mPackage = null;
            }
            Log.d(logTag, "clearActivityTask5: check ClearActivity Task");
            if (mWebview != null) {
                mWebview.clearCache(true);
            }
            if (dummyWebView != null) {
                dummyWebView.clearCache(true);
            }
            spineItemList = null;
            searchIndex = null;
            spineItem = null;
            searchTerm = null;
            searchResults.clear();
            Log.d(logTag, "clearActivityTask6: check ClearActivity Task");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same release sequence as clearActivityTask, with both web views expected to exist.
     */
    public void clearActivityTaskFragment() {
        try {
            Log.d(logTag, "clearActivityTask2: check ClearActivity Task");
            if (mServer != null) {
                mServer.stop();
                Log.d(logTag, "clearActivityTask3: check ClearActivity Task");
            }
            if (mContainer != null) {
                Log.d(logTag, "clearActivityTask4: check ClearActivity Task");
                ContainerHolder.getInstance().remove(mContainer.getNativePtr());
                EPub3.closeBook(mContainer);
                mPackage = null;
            }
            Log.d(logTag, "clearActivityTask5: check ClearActivity Task");
            mWebview.clearCache(true);
            dummyWebView.clearCache(true);
            spineItemList = null;
            searchIndex = null;
            spineItem = null;
            searchTerm = null;
            searchResults.clear();
            Log.d(logTag, "clearActivityTask6: check ClearActivity Task");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the book chosen by its image file name. It returns false when the subscription has
     * expired, decryption fails or no decrypted copy exists; an unknown book or an exception still
     * returns true. Decryption writes a temporary plain copy, the Readium container is opened from
     * it, the copy is deleted, and the default package is served locally. The finally block then
     * runs loadBookDetails whether or not opening succeeded.
     */
    private boolean openBook(String bookImageName) {
        try {
            bookOpenRequestLayout.setVisibility(View.GONE);
            Log.d(logTag, "loadFragDEBUG openBook called: ");
            final BookDetail bd = AppController.bookDetailHashMap.get(bookImageName);
            currentBookFileName = bookImageName;
            // The id is the part before the first dot, so "abc_book.epub" gives "abc_book"; it
            // keys the saved page map.
            currentBookId = currentBookFileName.split("\\.")[0];
            Log.d(logTag, "loadFrag:::OpenBook: "+currentBookId);

            if (bd != null) {
                coverImage.setVisibility(View.VISIBLE);
                // An expired subscription shows an alert and stops before any decryption.
                if (databaseHandler.checkBookSubscriptionExpiry(bd.getBookSubscriptionId())) {
                    AppController.setAlert(getContext(), getActivity().getString(R.string.subscription_expiry));
                    return false;
                }
                AppController.syncCustomerData(getContext(), false, bd.getCompleteFileName(), false);
                boolean isBookDecrypted = AppController.deCryptBook(getContext(), bd.getBookFileName(), bd.getBookId(), bd.getViewType());
                // On failed decryption, the encrypted file is deleted from storage and a
                // non-cancelable dialog explains the error.
                if (!isBookDecrypted) {
                    Log.e(logTag, "DeCryption issue");
                    new File(AppController.APP_STORAGE, bd.getBookFileName()).delete();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setTitle(Html.fromHtml("<font color='" + "red" + "'>" + "Sample " + "</font>" + "<font color='" + "gray" + "'>" + "Books" + "</font>"));
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.book_decrypt_error));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                    return false;
                }
                // The plain copy is expected next to the book with a "tmp" prefix; for example,
                // "book.epub" gives "tmpbook.epub".
                final String tempBookFilename = "tmp" + bd.getBookFileName();
                Log.d(logTag, "loadFrag:::OpenBook: ," + tempBookFilename);
                final File decryptedBookFile = new File(AppController.APP_STORAGE,
                        tempBookFilename);
                Log.d(logTag, "loadFrag:::OpenBook: " + decryptedBookFile);
                if (decryptedBookFile.exists()) {
                    try {
                        mis = new FileInputStream(decryptedBookFile.getAbsolutePath());
                        if (decryptedBookFile.exists()) {
                            boolean isDeleted;
                            // The SDK error handler is cleared right after opening. A null
                            // container skips everything up to the finally block.
                            Container container = EPub3.openBook(decryptedBookFile.getAbsolutePath());
                            Log.d(logTag, "loadFrag:::OpenBook: "+container);

                            EPub3.setSdkErrorHandler(null);
                            if (container != null) {

                                // Once the container holds the book, the plain copy is deleted.
                                // The finally block deletes it again in case this failed or
                                // opening threw.
                                isDeleted = new File(decryptedBookFile.getAbsolutePath()).delete();
                                if (isDeleted) {
                                    Log.d(logTag, "Temp Book Deleted done");
                                } else {
                                    Log.d(logTag, "loadFragTemp Book Deletion issue");
                                }
                                // The container is registered under its native pointer so
                                // clearActivityTask can remove the same entry before closing it.
                                ContainerHolder.getInstance().put(container.getNativePtr(), container);
                                mContainer = ContainerHolder.getInstance().get(container.getNativePtr());
                                // The previous book's package is closed and its server stopped
                                // before the new server takes the same port.
                                if (mPackage != null) {
                                    Log.d(logTag, "loadFrag:::OpenBook679: "+ mPackage.getFullTitle());
                                    mPackage.close();
                                }
                                if (mServer != null) {
                                    mServer.stop();
                                    Log.d(logTag, "loadFrag:::OpenBook676: "+ mServer);
                                }
                                if (mContainer == null) {
                                    getActivity().finish();
                                } else {
                                    // open the default package and serve it locally
                                    mPackage = mContainer.getDefaultPackage();
                                    // The package's resource URLs are rooted at serverBaseUrl,
                                    // matching the address the new server listens on.
                                    mPackage.setRootUrls(serverBaseUrl, null);
                                    mServer = new EpubServer("127.0.0.1", 8080, mPackage, false);
                                    mServer.startServer();
                                    Log.d(logTag, "loadFrag:::OpenBook: mserver");
                                    spineItemList = mPackage.getSpineItems();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mis != null) {
                            try {
                                mis.close();
                            } catch (IOException ignored) {
                            }
                        }
                        new File(decryptedBookFile.getAbsolutePath()).delete();
                        AppController.deleteCache(appContext);
                        Log.d(logTag, "loadFrag:::OpenBook: finally");
                        loadBookDetails();
                    }

                    // The open-request flag is cleared and an Open activity recorded only when the
                    // decrypted copy was found.
                    BookMethods.bookOpenRequest = false;
                    UserBookActivities userBookActivities = new UserBookActivities(
                            bd.getCompleteFileName(), "Open", "1");
                    AppController.setUserBookActivity(getContext(), userBookActivities);
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Restores the note id. A stored pin is kept when that note still has a title; otherwise the
     * pin key is removed and the last synced note id is used.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        if (AppController.sharedPreferencesisExist("activate_pin_note_id")){
            int tempId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            noteId = tempId;
            if (databaseHandler.getNote(tempId).get_title() != null) {
                return;
            }
            AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
        }
        noteId = databaseHandler.getLastSyncedNoteID();
    }


    /**
     * Loads one chapter into the hidden web view on its own thread, appending the chapter href to
     * serverBaseUrl. The injected script later reports the page count to PageCountJsInterface.
     */
    private void loadChapterInBackground(String positionId) {
        try {
            String fileName = serverBaseUrl + positionId;
            dummyWebView.post(new Runnable() {
                @Override
                public void run() {
                    dummyWebView.loadUrl(fileName);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only once optionsMenu holds a menu; the first item then gets the default text-tool icon
     * back.
     */
    private void resetToolMenuIcon() {
        if (optionsMenu == null) {
            return;
        }
        MenuItem toolMenu = optionsMenu.getItem(0);
        toolMenu.setIcon(R.drawable.text_new);
    }

    /**
     * Escapes backslashes before single quotes so the value fits a single-quoted script literal:
     * it's becomes it\'s, and a\b becomes a\\b. Reversing the order would double the backslash
     * added for each quote. Null is returned as is and ends up as the text null in the script.
     */
    private static String jsEscape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Queues a PushHighlightTask on the web view's thread. The color moves from the first
     * parameter to the last constructor argument.
     */
    private static void addHighlight(String color, String selection, int startCharCount, int endCharCount, String highlightId, String getHighlight, String both) {
        mWebview.post(new PushHighlightTask(selection, startCharCount, endCharCount, highlightId, getHighlight, both, color));
    }

    /**
     * Reloads the page and reopens the current chapter at currentPage. Any exception, including a
     * missing chapter, is swallowed.
     */
    private void reloadChapter() {
        try {
            mWebview.reload();
            Log.d(logTag, "getSpineItem: "+spineItem.getHref());
            if (spineItem != null)
                openChapter(spineItem.getHref(), currentPage);
        } catch (Exception e) {
        }
    }

    /**
     * Applies day, night or sepia colors to the page frame and web view, then stores the theme in
     * preferences and in the book's database row. An unknown theme changes no colors but is still
     * stored.
     */
    private void applyReadingTheme(String theme) {
        if (theme.equals("day")) {
            readingPage.setBackgroundColor(Color.WHITE);
            mWebview.setBackgroundColor(Color.WHITE);
        } else if (theme.equals("night")) {
            mWebview.loadUrl("javascript:themenightmode()");
            readingPage.setBackgroundColor(Color.BLACK);
            mWebview.setBackgroundColor(Color.BLACK);
        } else if (theme.equals("sepia")) {
            readingPage.setBackgroundColor(getResources().getColor(R.color.sepia));
            mWebview.setBackgroundColor(getResources().getColor(R.color.sepia));
        }
        profileTheme = theme;
        AppController.setStringToSharedPreferences("profileTheme", theme);
        Ebook ebook = new Ebook(currentBookFileName, profileTheme);
        databaseHandler.updateBookTheme(ebook);
    }


    /**
     * Recomputes the reading position after a page change. It reads the chapter page from the web
     * view, maps chapter and page to a book-wide index, moves the slider, saves a progress row,
     * shows a back-page link and updates the page label. For example, going from index 4 to 9
     * shows the previous-page link with page 5, while going back from 9 to 4 shows the next-page
     * link with page 10.
     */
    private void updateBookProgress() {
        try {
            Log.d(logTag, "updateBookInfo: " + lastPageIndex +","+ spineItem.getHref());
            currentPage = mWebview.getChapterPageNumber();
            String href = spineItem.getHref();
            // The stored chapter name is the href up to its first dot, so "text/ch03.xhtml" is
            // saved as "text/ch03".
            String name = href.substring(0, href.indexOf("."));
            if (spineItem != null) {
                if (pageMaps != null && pageMaps.size() > 0) {
                    // pageMaps is consulted only once pages have been counted or restored;
                    // otherwise the indices stay as they were.
                    lastPageIndex = currentPageIndex;
                    currentPageIndex = findPageIndex(href, currentPage);
                    titleProgress.setProgress(currentPageIndex);
                }
            }

            if (spineItem != null) {
                Ebook ebook = new Ebook(currentBookFileName, name,
                        currentPage, fontSizeLevel, bookLength, spineItem.getTitle(), AppController.getDateTime());
                databaseHandler.updateBookDetail(ebook);
            }
            // No back-page link is shown when the previous position was the first page, since
            // lastPageIndex 0 is excluded.
            if (lastPageIndex != 0 && currentPageIndex > lastPageIndex) {
                nextPageLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        nextPageLayout.setVisibility(View.GONE);
                        previousPageLayout.setVisibility(View.VISIBLE);
                        previousPageText.setText(getString(R.string.back_page, lastPageIndex + 1));
                    }
                });
            } else if (lastPageIndex != 0 && currentPageIndex < lastPageIndex) {
                nextPageLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        previousPageLayout.setVisibility(View.GONE);
                        nextPageLayout.setVisibility(View.VISIBLE);
                        nextPageText.setText(getString(R.string.back_page, lastPageIndex + 1));
                    }
                });
            }
            // The page label is one-based: index 0 shows page 1.
            pageInfo.post(new Runnable() {
                @Override
                public void run() {
                    pageInfo.setText(getString(R.string.page_x, currentPageIndex + 1));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the shared popup and flags that the annotation drawer should open.
     */
    public static void annotation_drawer() {
        popupWindow.dismiss();
        annotation_drawer_position = true;
    }

    public static void clearSelection(){
        mWebview.loadUrl("javascript:clearSelection()");
    }

    /**
     * Loads the last copied note text and flags that the note editor drawer should open.
     */
    public static void drawer() {
        recent_note_copy = AppController.getStringToSharedPreferences("copied_note");
        note_edit_drawer_position = true;
    }

    static String getCurrentBookFileName() {
        return currentBookFileName;
    }

    static String setCurrentBookFileName(String bokImageFileName) {
        currentBookFileName = bokImageFileName;
        return bokImageFileName;
    }

    /**
     * Returns the title of the first page entry whose chapter href equals spineId, or spineId
     * itself when no entry matches.
     */
    public static String getTitlebyspineId(String spineId) {
        String spineTitle = spineId;
        for (int i = 0; i < pageMaps.size(); i++) {
            if (pageMaps.get(i).getSpineName().equals(spineId)) {
                spineTitle = pageMaps.get(i).getSpineTitle();
                break;
            }
        }
        return spineTitle;
    }

    /**
     * Script bridge registered as EpubInterface on the reading web view. Its methods are called
     * from a WebView background thread, so view changes are posted to the web view or to a
     * main-looper handler.
     */
    private class EpubJsInterface {

        /**
         * When true, the next setPageCount jumps to the chapter's last page instead of
         * currentPage; it is reset after that jump.
         */
        Boolean suppressJump = false;

        /**
         * Called by the script with the page holding the searched text or annotation. A pending
         * hit reveals the web view, clears both hit flags and sets hitSearchPending. The page
         * number is then parsed and turned to; a non-numeric value is only printed.
         */
        @JavascriptInterface
        public void jumpToPageToPage(String page) {
            if (hit_search || hit_annotaion) {
                mWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        readerProgress.setVisibility(View.GONE);
                        mWebview.setVisibility(View.VISIBLE);
                    }
                });
                hit_search = false;
                hit_annotaion = false;
                hitSearchPending = true;
            }
            if (page != null) {
                try {
                    int pageNumber = Integer.parseInt(page);
                    if (mWebview.goToPage(pageNumber)) {
                        Log.d(logTag, "updateBookInfo5: ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called once the main chapter is laid out. It passes the page count to the web view and
         * calls changeChapterStatus(true). After a delay based on content length it restores
         * stored highlights, and 500 ms later it reveals the page and jumps to the target
         * annotation or runs the in-page search. Finally it turns to a pending page.
         */
        @JavascriptInterface
        public void setPageCount(String pageCount, String pageContentlength) {
            int count = Integer.parseInt(pageCount);
            int pageContentlengthCount = Integer.parseInt(pageContentlength);

            mWebview.setPageCount(count);
            mWebview.changeChapterStatus(true);
            // longer chapters get more time to lay out before highlights are applied
            int sleepcount = 100;
            // Wait before highlighting: 8000 characters wait 100 ms, 40000 wait 400 ms and 120000
            // wait 700 ms.
            if (pageContentlengthCount > 100000) {
                sleepcount = 700;
            } else if (pageContentlengthCount > 50000) {
                sleepcount = 500;
            } else if (pageContentlengthCount > 30000) {
                sleepcount = 400;
            } else if (pageContentlengthCount > 10000) {
                sleepcount = 300;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    previousHighlights();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hit_annotaion) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            // Without a pending search, the page is revealed here; with one,
                            // jumpToPageToPage reveals it once the match is found.
                            if (!hit_search) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebview.setVisibility(View.VISIBLE);
                                        readerProgress.setVisibility(View.GONE);
                                    }
                                });
                            }
                            // Anchor jump for a result with a chapter and an annotation span id.
                            // Copy-to-note rows for that span get their dot markers from the
                            // stored offsets in columns 4 and 5, then goToAnnotaion is called with
                            // the span. hashLocation is cleared so later chapter loads do not jump
                            // again.
                            if (bookChapter != null && hashLocation != null) {
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (annotationType != null && annotationType.equals("copytonote")) {
                                            String CreateDatabase = "SELECT * FROM toolbox WHERE toolbox_spanId = ? ";
                                            Cursor cursor = database.rawQuery(CreateDatabase, new String[]{String.valueOf(hashLocation)});
                                            if (cursor != null)
                                                if (cursor.moveToFirst()) {
                                                    do {
                                                        int start_offset = Integer.parseInt(cursor.getString(4));
                                                        int end_offset = Integer.parseInt(cursor.getString(5));
                                                        String js = "javascript:pushCopyToNoteDots('" + annotationType + "', '" + hashLocation + "' ," + start_offset + "," + end_offset + ")";
                                                        mWebview.loadUrl(js);
                                                    } while (cursor.moveToNext());
                                                }
                                            if (cursor != null)
                                                cursor.close();
                                        }

                                        String javaScriptLocation = "javascript:goToAnnotaion('" + jsEscape(hashLocation) + "')";
                                        mWebview.loadUrl(javaScriptLocation);
                                        hashLocation = null;
                                    }
                                });
                            }
                            // When both a term and a snippet exist, the search runs with
                            // from_annotation 1 and the full stored query as the term. Apostrophes
                            // in the snippet become a tilde, so don't becomes don~t and stays
                            // inside the single-quoted literal. doSearchInline runs first, then
                            // next_searched with the current searchcount.
                            if (hit_search){
                                mWebview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int from_annotation = 0;
                                        if (searchTerm != null && solrSnippets != null){
                                            from_annotation = 1;
                                            solrSnippets = solrSnippets.replaceAll("'", "~");
                                            searchTerm = searchQuery;
                                        }
                                        mWebview.loadUrl("javascript:doSearchInline(\"" + searchTerm + "\", " + search_result_index_position + ", "+from_annotation +", '"+ SearchActivity.search_with +"', '"+solrSnippets+"' , '"+hashLocation+"')");
                                        mWebview.loadUrl("javascript:next_searched(" + searchcount + ",\"" + searchTerm + "\", " + search_result_index_position + ", "+from_annotation +", '"+ SearchActivity.search_with +"', '"+solrSnippets+"' , '"+hashLocation+"')");
                                    }
                                });
                            }

                        }
                    }, 500);
                }
            }, sleepcount);


            // Without a pending jump, progress is updated at once. Otherwise, 200 ms later the web
            // view turns to currentPage, or to the last page when suppressJump is set (count 12
            // gives page 11), and progress is updated if that succeeds. Both flags are cleared
            // right away.
            if (!(pendingPageJump || suppressJump)) {
                Log.d(logTag, "updateBookInfo4: ");
                updateBookProgress();
            } else {
                if (suppressJump) {
                    currentPage = count - 1;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebview.goToPage(currentPage)) {
                            updateBookProgress();
                            Log.d(logTag, "updateBookInfo3: ");
                        }
                    }
                }, 200);

                pendingPageJump = false;
                suppressJump = false;
            }
        }

        @JavascriptInterface
        public void updateBookInformation() {
            updateBookProgress();
        }
    }

    /**
     * Bridge registered as EpubInterface on the hidden web view. Each call appends one page entry
     * per page of spine item spineIndex and requests the next chapter; after the last one it saves
     * pageMaps under currentBookId. With chapters of 4, 2 and 5 pages, pageMaps gets 11 entries,
     * and index 5 is the second chapter's page 1.
     */
    private class PageCountJsInterface {
        /**
         * Running page total. Each setupBackgroundWebView call registers a new instance, so the
         * total starts again at zero.
         */
        int pageCountOfBook = 0;

        @JavascriptInterface
        public void setPageCount(String pageCount, String pageContentlength) {
            int count = Integer.parseInt(pageCount);
            pageCountOfBook += count;
            // Only positive content lengths are added to bookLength.
            if (Integer.parseInt(pageContentlength) > 0) {
                bookLength += Integer.parseInt(pageContentlength);
            }

            Log.i(logTag, "WebViewBack pageCount: " + count + " pageCountOfBook: " + pageCountOfBook + " pageContentlength: " + pageMaps);
            try {
                for (int i = 0; i < count; i++) {
                    pageMaps.add(new PageMap(spineItemList.get(spineIndex).getHref(), spineItemList.get(spineIndex).getTitle(), i));
                    Log.i(logTag, "WebViewBack pageCount: " + count + " pageCountOfBook: " + pageCountOfBook + " pageContentlength: " + pageMaps.get(i));
                }

                // load the spine items one after another to count the pages of the whole book
                if ((spineItemList.size() - 1) > spineIndex) {
                    // More chapters left: count the next one. The chain moves on only when the
                    // script calls back, so chapters are counted strictly in spine order.
                    spineIndex++;
                    loadChapterInBackground(spineItemList.get(spineIndex).getHref());
                } else {
                    bookIndexProgress.post(new Runnable() {
                        @Override
                        public void run() {
                            bookIndexProgress.setVisibility(View.GONE);
                            if (pageIndexProgress != null) {
                                pageIndexProgress.setVisibility(View.GONE);
                            }
                        }
                    });

                    // All chapters are counted, so the page map is persisted for the next opening
                    // of this book.
                    AppController.saveArrayToSharedPreferences(currentBookId, pageMaps);
                    Log.d(logTag, "updateBookInfo6: ");
                    updateBookProgress();
                }
                titleProgress.post(new Runnable() {
                    @Override
                    public void run() {

                        // The slider range grows after every counted chapter, ending at the final
                        // page count minus one.
                        titleProgress.setMax(pageMaps.size() - 1);
                        pageInfo.setText(getString(R.string.page_x, pageCountOfBook));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * "close" collapses the toolbars to the down arrow, "auto" keeps their visibility, and any
     * other value expands them. In every case the tool bar itself is collapsed.
     */
    public void actionBar_menu(final String listener){
        if (listener.equals("close")){
            downArrowActionBar.setVisibility(View.VISIBLE);
            customActionMain.setVisibility(View.GONE);
            toolboxLayout.setVisibility(View.GONE);
            resetToolMenuIcon();
        }else if (!listener.equals("auto")){
            downArrowActionBar.setVisibility(View.GONE);
            customActionMain.setVisibility(View.VISIBLE);
            toolboxLayout.setVisibility(View.VISIBLE);
        }
        chageHeadButtonColorreading();
    }


    /**
     * Opens search result cPosition. The snippet loses its em tags and one leading quote or
     * period, and highlight terms are gathered into a comma-joined list. Note results then open
     * NoteFragment, while book results either open the downloaded book through
     * BookMethods.openBookFromSearch or start or explain a download.
     */
    public void buttonclickpreview(int cPosition){
        AdvanceSearchFullModel advanceSearchModel = SearchResultAdapter._advanceSearchModels.get(cPosition);
        String text = advanceSearchModel.get_serach_text().trim();
        String chById;
        // Marker and note results point to their child id; other results are identified by their
        // own book name id.
        switch (advanceSearchModel.get_bookName_id()) {
            case "marker_list":
            case "note_list":
                 chById = advanceSearchModel.get_bookChild_id();
                break;
            default:
                chById = advanceSearchModel.get_bookName_id();
                break;
        }
        itemId = chById;
        Log.d(logTag, "downloadfileSize4: " + itemId);
        String snippet = text.replaceAll("<em>","").replaceAll("</em>", "");
        if (snippet.indexOf("”") == 0 || snippet.indexOf("\"") == 0 || snippet.indexOf("'") == 0 || snippet.indexOf(".") == 0){
            snippet = snippet.substring(1,snippet.length()).trim();
            Log.d(logTag, "searchResultAdapter: " + snippet);
        }
        List<String> fullHighTerm = new ArrayList<>();

        Log.d(logTag, "WebViewSearchFragg: "+mServer +","+mContainer);
        Log.d(logTag, "WebViewSearchFragg2: "+mServer +","+mContainer);
        // Exact mode adds the whole root query and merges adjacent em tags; modes other than
        // boolean add each whitespace-separated query word. Each em-marked term is then added
        // lowercased, trimmed and without apostrophes, unless already present. With root "green
        // river" and "<em>Green</em> <em>River</em> bank", Exact yields "green river", while the
        // default mode yields "green,river".
        if (SearchActivity.search_with.equals("Exact")){
            text = text.replaceAll("</em> <em>", " ");
            fullHighTerm.add(SearchActivity.searchQueryRoot);
        }else if (!SearchActivity.search_with.equals("boolean")){
            String searchQueryVal = SearchActivity.searchQueryRoot;
            fullHighTerm.addAll(Arrays.asList(searchQueryVal.split("\\s+")));
        }
        // collect every <em>-marked term of the snippet
        do {
            // 4 and 5 are the lengths of the opening and closing tags; the text after each closing
            // tag is searched next.
            int startContraIndx = text.indexOf("<em>")+4;
            int endContraIndx = text.indexOf("</em>");
            if (startContraIndx >= 0 && endContraIndx >= 0) {
                String contra = text.substring(startContraIndx, endContraIndx).toLowerCase().trim().replaceAll("'","");
                if (!fullHighTerm.contains(contra))
                    fullHighTerm.add(contra);
                text = text.substring(endContraIndx+5, text.length());
            } else {
                break;
            }
        } while(text.contains("<em>"));
        String highlightTerms = TextUtils.join(",", fullHighTerm);

        // Note results are shown in NoteFragment, added over frameLayoutFragment2 on the back
        // stack with the highlight terms and root query. A note without a child id has not been
        // synced and only gets a toast.
        if (advanceSearchModel.get_bookName_id().equals("note_list")) {
            if (advanceSearchModel.get_bookChild_id() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("imageFileName", advanceSearchModel.get_bookChild_id());
                bundle.putString("title", advanceSearchModel.get_bookChild_name());
                bundle.putString("lastIntent", "SearchActivity");
                bundle.putString("higlightTerm", highlightTerms);
                bundle.putString("searchQueryRoot", SearchActivity.searchQueryRoot);
                bundle.putBoolean("update", true);
                Fragment fragment;
                fragment = new NoteFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = ((FragmentActivity)appContext)
                        .getSupportFragmentManager()
                        .beginTransaction();
                transaction.add(R.id.frameLayoutFragment2,fragment).addToBackStack(null);
                transaction.commit();
            }else {
                Toast.makeText(appContext, R.string.note_not_sync, Toast.LENGTH_SHORT).show();
            }
        } else {

            String bookName = advanceSearchModel.get_bookName_id();
            Log.d(logTag, "onClick::::BookID "+ bookName);
            // Marker results use the child id as the book key and call
            // BookMethods.fileNameSplitter when bookDetailHashMap lacks that key.
            if (advanceSearchModel.get_bookName_id().equals("marker_list")) {
                bookName = advanceSearchModel.get_bookChild_id();
                Log.d(logTag, "onClick::::BookIDMarker "+ bookName);
                if (AppController.bookDetailHashMap.get(bookName)==null) {
                    BookMethods.fileNameSplitter(bookName, advanceSearchModel.get_bookcategory(), "1", "regularBook", null, null);
                }
            }
            final BookDetail bd = AppController.bookDetailHashMap.get(bookName);
            chapterId = advanceSearchModel.get_chapter_id();
            hashId = advanceSearchModel.get_hash_id();
            referId = highlightTerms;
            positionId = "1";
            solrId = snippet;
            // Proceeds only when no open request is in flight and no preference exists under the
            // book name. A book file already in storage is opened in the background and the
            // request flag is set, so further clicks get the open-request alert until the flag is
            // cleared. Otherwise a download is started or the user is told the book is missing.
            if (!BookMethods.bookOpenRequest && !AppController.sharedPreferencesisExist(bookName)) {
                if (bd != null) {
                    final File book = new File(AppController.APP_STORAGE,
                            bd.getBookFileName());
                    if (book.isFile()) {
                        BookMethods.bookOpenRequest = true;
                        new BookMethods.openBookFromSearch(getContext(), bd, advanceSearchModel.get_chapter_id(), advanceSearchModel.get_hash_id(), null, snippet, highlightTerms, "1", "", "").execute();
                        return;
                    }
                    if (advanceSearchModel.get_bookName_id().equals("marker_list")) {
                        BookMethods.searchChildFragmentBookDownload(getContext());
                        Log.d(logTag, "loadFrag: checking");
                        Toast.makeText(getContext(), "Please wait, Book id downloading in progress..", Toast.LENGTH_SHORT).show();
                    } else if (advanceSearchModel.get_bookName_id().contains("marker_list")) {
                        Toast.makeText(getContext(), "Book not downloaded, Please download it first.", Toast.LENGTH_SHORT).show();
                    } else {
                        BookMethods.searchChildFragmentBookDownload(getContext());
                        Toast.makeText(getContext(), "Please wait, Book id downloading in progress..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!advanceSearchModel.get_bookName_id().equals("marker_list")) {
                        AppController.setAlert(getContext(), "Book not downloadeddddd, Please download it first.");
                        return;
                    }
                    if (advanceSearchModel.get_bookChild_id() == null) {
                        return;
                    }
                    // The parent id is the child id up to its first underscore, so "123_4" shows
                    // as 123.
                    String bookParentId = advanceSearchModel.get_bookChild_id().split("_")[0];
                    Toast.makeText(getContext(), "Book " + advanceSearchModel.get_bookChild_id() + "(" + bookParentId + ")" + " is not in your library.", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast toast = Toast.makeText(getContext(), R.string.book_open_request_alert, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }


    /**
     * Runs a local index search off the main thread. Results fill the list only when the web
     * search is inactive, and an empty result shows the no-match status. A null searchIndex leaves
     * the previous results in place.
     */
    public class performSearch extends AsyncTask<String, String, String> {
        Context context;

        public performSearch(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchWait.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String searchTerm = params[0].trim();
                if (searchIndex != null) {
                    searchResults = searchIndex.doSearch(searchTerm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (searchResults != null && searchResults.size() > 0) {
                if (!web_search_active){
                    searchListAdapter = new SearchListAdapter(getContext(), searchResults);
                    searchResultList.setAdapter(searchListAdapter);
                    searchStatus.setVisibility(View.GONE);
                }
            }
            searchWait.setVisibility(View.GONE);
            if (searchResults != null && searchResults.size() == 0) {
                searchResultList.setAdapter(null);
                searchStatus.setVisibility(View.VISIBLE);
                searchStatus.setText("Search did not find any matches.");
            }
        }
    }

    /**
     * Acts only while the reader frame is visible: it hides the frame and shows the search
     * activity's list frame, fragment frame and action bar again.
     */
    @Override
    public void onBackPressed() {
        if(SearchActivity.frameLayoutFragment2.getVisibility() == View.VISIBLE){
            SearchActivity.frameLayoutFragment2.setVisibility(View.GONE);
            SearchActivity.frameLayout.setVisibility(View.VISIBLE);
            SearchActivity.fragmentFrame.setVisibility(View.VISIBLE);
            SearchActivity.custom_action.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens the package's table of contents depth-first when a book is open.
     */
    protected void tableOfContents(){
        if (mPackage != null) {
            collectNavigationElements(mPackage.getTableOfContents(), new ArrayList<NavigationElement>());
        }
    }

    /**
     * Loads the chapters served by the local EPUB server; links pointing elsewhere are opened externally.
     */
    public final class EpubWebViewClient extends WebViewClient {

        /**
         * Takes the chapter path between the server port and .xhtml, so a path of
         * text/ch02.xhtml#p4 after the port gives text/ch02. It then injects the bundled script
         * and makes that chapter the current spine item when the package knows it. checkHashURL
         * runs afterwards even if this fails.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                String bookPageURL = url;
                String[] contentName = bookPageURL.split("8080/");
                if (contentName.length > 0) {
                    contentName = contentName[1].split(".xhtml");
                }
                if (contentName.length > 0) {
                    bookPageURL = contentName[0];

                    // load the javascript into webView
                    injectScript(view, "webview_javascript.js");

                    if (mPackage.getSpineItem(bookPageURL) != null)
                        spineItem = mPackage.getSpineItem(bookPageURL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mWebview.loadUrl("javascript:checkHashURL()");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }


        /**
         * Links inside the book go through openChapter at page 0 with the part after
         * serverBaseUrl, including any anchor, so the page count and highlight flow runs again.
         * Other URLs go to an external viewer. Both cases return true, so the web view never loads
         * the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!request.getUrl().toString().contains(serverBaseUrl)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                return true;
            }
            Log.i(logTag, "shouldLoading: " + request.getUrl().toString() + "," + serverBaseUrl);
            String contentlocation = request.getUrl().toString().split(serverBaseUrl)[1];
            openChapter(contentlocation, 0);
            return true;
        }


    }

    /**
     * Loads a chapter by href, optionally with an anchor, at page pageNo. The anchor becomes
     * hashId and the extension is cut, so text/ch02.xhtml#p4 gives hashId #p4 and lookup key
     * text/ch02. The neighbouring hrefs are then found, the web view is reset and showChapter is
     * posted. A page above zero arms pendingPageJump for setPageCount.
     */
    public void openChapter(String fragmentUrl, int pageNo) {
        try {
            hashId = "";
            if (fragmentUrl.contains("#")) {
                String[] urlList = fragmentUrl.split("#");
                hashId = "#" + urlList[1];
            }
            if (fragmentUrl.contains(".")) {
                fragmentUrl = fragmentUrl.substring(0, fragmentUrl.lastIndexOf("."));
            }

            Log.d(logTag, "SpineItemTest 2.1 :"+pageNo);
            spineItem = mPackage.getSpineItem(fragmentUrl);
            Log.d(logTag, "SpineItemTest 2.2 :"+fragmentUrl);
            currentPage = pageNo;
            Log.d(logTag, "loadFrag:::OpenBook: Openchapter1");
            if (spineItemList != null) {
                Log.d("SpineItem", "SpineItemTest spineItem"+spineItem.toJSON());
                for (SpineItem item: spineItemList) {
                    Log.d("SpineItem", "SpineItemTest spineItem"+item.toJSON());
                }
                int i = 0;
                for (SpineItem item : spineItemList) {
                    if ((spineItem != null) && item.getHref().contains(spineItem.getHref())) {
                        Log.d(logTag, "TableOfContentitem:::spine :" + spineItem);
                        // Neighbours clamp at the ends: the first chapter is its own previous, and
                        // the last is its own next.
                        int position = i == 0 ? i : i-1;
                        previousChapterHref = spineItemList.get(position).getHref();
                        position = i == spineItemList.size()-1 ? i : i+1;
                        nextChapterHref = spineItemList.get(position).getHref();
                        Log.d(logTag, "spineItemList: "+previousChapterHref+","+nextChapterHref);
                        break;
                    }
                    i++;
                }
            }

            chapterLoadPending = false;
            hitSearchPending = false;
            String spineItemUri = spineItem.getHref();

            Log.d(logTag, "openChapter: " + spineItemUri);
            String chapterLocation = serverBaseUrl + spineItemUri + hashId;
            // resetPageInfo and changeChapterStatus(false) run before the new URL is posted;
            // setPageCount later calls changeChapterStatus(true) when the new chapter reports its
            // pages.
            mWebview.resetPageInfo();
            mWebview.changeChapterStatus(false);
            mWebview.post(() -> showChapter(chapterLocation));

            if (pageNo > 0) pendingPageJump = true;
            bookOpenRequestLayout.setVisibility(View.VISIBLE);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Linear scan for the entry with this chapter href and page. Any unmatched position, including
     * any position before counting, maps to index 0.
     */
    private int findPageIndex(String spineItemHref, int currentPageNumber) {
        for (int i = 0; i < pageMaps.size(); i++) {
            Log.d(logTag, "indexOfItem: " + pageMaps.get(i).getSpineName().equals(spineItemHref) + "," + pageMaps.get(i).getSpinePageNo() + "," + currentPageNumber);
            if (pageMaps.get(i).getSpineName().equals(spineItemHref) && pageMaps.get(i).getSpinePageNo() == currentPageNumber) {
                Log.d(logTag, "indexOfItem: CHECKING");
                return i;
            }
        }
        return 0;
    }

    /**
     * Sets up the reading web view: caches cleared, JavaScript on for the injected script, default
     * font from fontSize, EpubJsInterface as the bridge and EpubWebViewClient for page loads. It
     * runs again on every font change.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebview.clearCache(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebview.getSettings().setDefaultFontSize(fontSize);
        mWebview.addJavascriptInterface(new EpubJsInterface(), "EpubInterface");
        mWebview.setWebViewClient(new WebViewSearchFragment.EpubWebViewClient());
    }

    /**
     * Starts a page recount. It drops the saved and in-memory page map, gives the hidden web view
     * the same font size as the reader so page counts match, and loads spine item 0;
     * PageCountJsInterface chains the rest.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupBackgroundWebView() {
        if (dummyWebView != null) {
            AppController.removeKeyFromSharedPreferences(currentBookId);
            if (pageMaps != null) {
                pageMaps.clear();
            }

            dummyWebView.getSettings().setJavaScriptEnabled(true);
            dummyWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            dummyWebView.getSettings().setDefaultFontSize(fontSize);
            dummyWebView.addJavascriptInterface(new PageCountJsInterface(), "EpubInterface");
            dummyWebView.setWebViewClient(new WebViewSearchFragment.EpubWebViewClientBack());
            spineIndex = 0;
            if (spineItemList != null) {
                loadChapterInBackground(spineItemList.get(spineIndex).getHref());
            }
            bookIndexProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page-load client for the hidden web view. It only injects the script, which reports the
     * chapter's page count to PageCountJsInterface.
     */
    public class EpubWebViewClientBack extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            injectScript(view, "webview_javascript.js");
        }

    }

    /**
     * Injects a bundled asset script into the page head. The file is read into a buffer sized by
     * available() and Base64-encoded without line breaks, so quotes and newlines in the script
     * cannot break the single-quoted javascript: URL; the page decodes it with atob.
     */
    private void injectScript(WebView view, String script) {
        try {
            InputStream input = getActivity().getAssets().open(script);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();

            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);

            view.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // let the browser BASE64-decode the string into the script
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script)" +
                    "})()");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the web view behind the progress bar until setPageCount or jumpToPageToPage reveals
     * it, and marks the table-of-contents entry for hashId.
     */
    private void showChapter(String url) {
        readerProgress.setVisibility(View.VISIBLE);
        mWebview.setVisibility(View.INVISIBLE);
        mWebview.loadUrl(url);
        Log.d(logTag, "openChapter: " + url);
        if (tocAdapter != null) {
            tocAdapter.setActivePosition(hashId);
        }
    }

    /**
     * Recursively collects all navigation elements.
     *
     * @param navigationElement    Collect all children of this navigationElement.
     * @param navigationElementSet Destination list.
     * @return the provided list
     */
    private ArrayList<NavigationElement> collectNavigationElements(NavigationElement navigationElement, ArrayList<NavigationElement> navigationElementSet) {
        // Pre-order walk: each child is added before its own descendants.
        final List<NavigationElement> children = navigationElement.getChildren();
        for (NavigationElement childElement : children) {
            navigationElementSet.add(childElement);
            collectNavigationElements(childElement, navigationElementSet);
        }
        return navigationElementSet;
    }

    /**
     * Restores the reading state for the opened book from its database row and preferences and
     * chooses the chapter. It sets up the reading web view, opens the chapter 300 ms later, then
     * restores the note pin, tool, page map and slider settings. It needs mPackage and a database
     * row; failures are printed.
     */
    private void loadBookDetails(){
        try {
            final Ebook ebook = databaseHandler.getBookDetail(getCurrentBookFileName());
            Log.d(logTag, "loadFrag:::OpenBook: loadBook1");
            bookName = ebook.getTitle();
            // The cover is shown only when no search snippet is present, and it is hidden 2
            // seconds later.
            if (mPackage.getCoverManifestItem() != null && solrSnippets == null) {
                Glide.with(getContext())
                        .load(serverBaseUrl + mPackage.getCoverManifestItem().getHref())
                        .placeholder(R.drawable.book_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(coverImage);
            }

            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (coverImage.getVisibility() == View.VISIBLE){
                        coverImage.setVisibility(View.GONE);
                        Log.d(logTag, "loadFrag:::OpenBook: loadUpr");
                    }
                }
            };
            handler.postDelayed(r,2000);

            // A theme stored in preferences overrides the theme saved with the book.
            if (AppController.sharedPreferencesisExist("profileTheme")) {
                profileTheme = AppController.getStringToSharedPreferences("profileTheme");
            } else {
                profileTheme = ebook.getTheme();
            }

            Log.d(logTag, "loadFrag:::OpenBook: loadBook1");


            bookLength = ebook.get_booklength();
            currentPage = ebook.getlastPage();
            productId = ebook.get_product_id();
            Log.d(logTag, "loadBookDetail:ebook:: "+ebook.getlastChapter());

            if (ebook.getfont() != 0) {
                fontSizeLevel = ebook.getfont();
            }

            // Chapter choice: the stored chapter as an href, then as a 1-based spine number, else
            // the book's last chapter, else spine item min(3, size - 1).
            if (bookChapter != null) {
                spineItem = mPackage.getSpineItem(bookChapter);
                Log.d(logTag, "loadBookDetail: CheckFirst");
                Log.d(logTag, "loadFrag:::OpenBook: loadlastsecond");
                if (spineItem == null) {
                    // the chapter may be given as a 1-based spine position
                    try {
                        Log.d(logTag, "loadBookDetail: CheckSecond," + bookChapter);
                        // bookChapter "5" selects spine index 4. "0" or a number past the end
                        // falls back to index 0, and non-numeric text leaves spineItem null for
                        // the fallback below.
                        int spineId = Integer.parseInt(bookChapter) - 1;
                        if (spineId < 0 || spineId >= mPackage.getSpineItems().size()) {
                            spineId = 0;
                        }
                        spineItem = mPackage.getSpineItem(mPackage.getSpineItems().get(spineId).getHref());
                        Log.d(logTag, "loadBookDetail: " + spineItem);
                        bookChapter = spineItem.getHref();
                        Log.d(logTag, "loadBookDetail: " + bookChapter);
                    } catch (NumberFormatException nfe) {
                    }
                }
            }else if(ebook.getlastChapter() != null){
                spineItem = mPackage.getSpineItem(ebook.getlastChapter());
            }
            Log.d(logTag, "loadBookDetail:::ebookCheck: " + spineItem);

            if (spineItem == null) {
                Log.d(logTag, "loadBookDetail::spineItemNullSecond: " + spineItem);
                // With 10 spine items the fallback is index 3; with 2 items it is index 1.
                spineItem = mPackage.getSpineItem(mPackage.getSpineItems().get(Math.min(3, mPackage.getSpineItems().size() - 1)).getHref());
            }

            String sizeName = AppController.getSizeName(getContext());
            // The web view is set up synchronously, while the chapter opens 300 ms later at the
            // page saved in the book row.
            fontSize = AppController.getFontSize(fontSizeLevel, sizeName);
            setupWebView();
            final Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (spineItem != null && spineItem.getHref() != null) {
                        Log.d(logTag, "loadDetailBook::::currentChapterPageNumber:::: " + spineItem.getHref() + "," + currentPage);
                        openChapter(spineItem.getHref(), currentPage);
                        Log.d(logTag, "loadFrag:::OpenBook: loadBooklast" + spineItem.getHref() + "," + currentPage);
                    }
                }
            }, 300);


            noteId = 0;
            Log.d(logTag, "loadDetailBook::::currentChapterPageNumber2:::: " + spineItem.getHref() +","+ currentPage);
            if (AppController.sharedPreferencesisExist("activate_pin_note_id")){
                noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            }

            // The tool and color persisted by toolClose are restored; without them the tool resets
            // to highlight.
            if (AppController.sharedPreferencesisExist("toolboxAction")){
                toolboxAction = AppController.getStringToSharedPreferences("toolboxAction");
                colorOfSelection = AppController.getStringToSharedPreferences("colorOfSelection");
            }else {
                toolboxAction = "highlight";
            }
            bookTitle.setText(bookName);
            // A page map counted earlier for this book is reused. Recounting in the hidden web
            // view starts only from the font slider.
            if (AppController.sharedPreferencesisExist(currentBookId)) {
                pageMaps = AppController.getArrayFromSharedPreferences(currentBookId);
                if (pageMaps.size() > 0) {
                    titleProgress.setMax(pageMaps.size() - 1);
                    titleProgress.setProgress(currentPageIndex);
                }
            }

            // Slider ranges: font levels run from 0 to 10, and brightness from 0 to 100, starting
            // at 50.
            fontSeekBar.setMax(10);
            fontSeekBar.setProgress(fontSizeLevel);
            brightnessSeekBar.setMax(100);
            brightnessSeekBar.setProgress(50);
            tableOfContents();
            toolClose();
        } catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Redraws stored annotations for the current chapter. Toolbox rows match when the book image
     * file name contains the part of the current file name after the first underscore and the
     * spine id equals the href without .xhtml. Columns 1 and 3 to 8 supply the span id, the value
     * passed as color, the start and end offsets, the selected text, the snippet and the type.
     */
    public void previousHighlights(){
        try {
            database = databaseHandler.getWritableDatabase();
            String spineItemHref = spineItem.getHref().replaceAll(".xhtml","");
            // The current file name must contain an underscore; "12_mybook.epub" matches rows
            // containing mybook.epub.
            String cutImageFileName = WebViewSearchFragment.currentBookFileName.split("_",2)[1];
            String CreateDatabase = "SELECT * FROM toolbox WHERE book_image_filename Like ? AND toolbox_spine_id = ? ";
            Cursor cursor = database.rawQuery(CreateDatabase, new String[]{"%" + cutImageFileName + "%", spineItemHref});
            boolean check = false;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String spanid = cursor.getString(1);
                        String copiedNote = cursor.getString(3);
                        int start_offset = Integer.parseInt(cursor.getString(4));
                        int end_offset = Integer.parseInt(cursor.getString(5));
                        String selectedData = cursor.getString(6);
                        String annotationSolrSnippet = cursor.getString(7);
                        String type;
                        String annotationType = cursor.getString(8);
                        // A row needs a non-null type and then either a type of at least 5
                        // characters or a non-blank snippet to get mode "no". A null type always
                        // gives "wrap".
                        if (annotationType != null && (annotationType.trim().length() >= 5 || annotationSolrSnippet != null && !annotationSolrSnippet.trim().equals("") && !annotationSolrSnippet.trim().equals(" "))) {
                            type = "no";
                        } else {
                            type = "wrap";
                        }
                        addHighlight(copiedNote, selectedData, start_offset, end_offset, spanid, type, "no");
                        if (hashLocation!=null && hashLocation.equals(spanid)) {
                            check = true;
                        }
                    } while (cursor.moveToNext());
                    mWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebview.loadUrl("javascript:selectionColor('" + colorOfSelection + "')");
                        }
                    });


                }
                cursor.close();
            }
            // the searched annotation is not stored yet, draw it from the search offsets
            if (check==false&&hashLocation != null && startOffsets != null && endOffsets != null){
                // If the search target's span is not among the stored rows, it is drawn from the
                // offsets carried with the search result, with annotationType passed as the
                // selection text.
                addHighlight(null, annotationType, Integer.parseInt(startOffsets), Integer.parseInt(endOffsets), hashLocation, "no", "no");
            }
            // The reading theme is reapplied after highlighting.
            applyReadingTheme(profileTheme);
            previousHighlights = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Recomputes the selection color and close icons from toolboxAction. Highlight uses Orange,
     * underlinePencil uses Gray or a separate fixed hex color in the night theme, and other tools
     * use another fixed hex color. Each call hides all close icons first, then shows the one for
     * the action.
     */
    public void toolClose(){
        highlightCloseButton.setVisibility(View.GONE);
        penCloseButton.setVisibility(View.GONE);
        pencilCloseButton.setVisibility(View.GONE);
        eraseCloseButton.setVisibility(View.GONE);
        copyCloseButton.setVisibility(View.GONE);
        if (toolboxAction.equals("highlight")){
            colorOfSelection = "Orange";
            highlightCloseButton.setVisibility(View.VISIBLE);
        }else if (toolboxAction.equals("underlinePencil")){
            pencilCloseButton.setVisibility(View.VISIBLE);
            if (profileTheme.equals("night"))
                colorOfSelection = "#CECEC7";
            else
                colorOfSelection = "Gray";
        }else {
            colorOfSelection = "#ACCEF7";
        }
        switch (toolboxAction) {
            case "erasespan":
                eraseCloseButton.setVisibility(View.VISIBLE);
                break;
            case "underlinePen":
                penCloseButton.setVisibility(View.VISIBLE);
                break;
            case "default":
                copyCloseButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Erase mode is never written here, so a reopened book restores the last persisted
        // non-erase tool.
        if (!toolboxAction.equals("erasespan")) {
            AppController.setStringToSharedPreferences("toolboxAction", toolboxAction);
            AppController.setStringToSharedPreferences("colorOfSelection", colorOfSelection);
        }
        // The script receives the new color for subsequent selections.
        mWebview.loadUrl("javascript:selectionColor('" + colorOfSelection + "')");
    }

}
