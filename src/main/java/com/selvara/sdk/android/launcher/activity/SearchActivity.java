/*
 * Drives the reader's search screen: a query box with a keyword suggestion list, a criteria group
 * (And, Or, Boolean, Exact) with two proximity spinners, a search-area group, and a drawer of
 * filters for source type, category and club category. onCreate binds the views and restores the
 * last query and filter choices from shared preferences. It then queues two POST requests to the
 * same search service, one for suggestions and one for club categories and proximity values; each
 * body is decrypted and parsed in parseNetworkResponse on the Volley worker before onResponse runs
 * on the main thread. Submitting packs the query and filters into a Bundle and places a
 * Search_listFragment in frameLayoutFragment, and later filter changes, extra reader terms or chip
 * actions ask that fragment to search again. State is shared through many static fields and
 * shared-preference keys, and onBackPressed steps back through the visible layers with separate
 * rules for large and normal screens.
 */
package com.selvara.sdk.android.launcher.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.ListViewItemCheckboxBaseAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchDrawerListAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchTextAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.Search_listFragment;
import com.selvara.sdk.android.launcher.fragment.WebViewSearchFragment;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ClubCategoryModel;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.EpubServer;
import com.selvara.sdk.android.launcher.model.SearchDrawerItem;
import com.selvara.sdk.android.launcher.model.SearchTextModel;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.readium.sdk.android.Container;

public class SearchActivity extends AppCompatActivity {
    public static AppCompatActivity appCompatActivity;
    private String TAG = "SearchActivity";
    private Context context;
    private int activeGroupPosition = -1;
    public ImageView search_back;
    private ImageView library_drawer_close, getlist;
    private ProgressBar progressBar;
    public SearchView search_box;
    public static FrameLayout navigationFrame, frameLayout, frameLayoutFragment2, frameLayoutFragment;
    private TextView search_reset, filter_apply, filter_cancel, search_result_status, search_list_status;
    private NonScrollListView filter_view1, filter_category_spinner, filter_Club_spinner;
    public static NiceSpinner radioProximityValue, radioProximityValue_boolean;
    public static Boolean bookOpenRequest = false;
    private SegmentedGroup listview_switch;
    public static EpubServer mServer;
    public static Container mContainer;
    /**
     * Shared database handle and writable database, opened in onCreate; if opening throws, the
     * exception is printed and these keep their earlier values.
     */
    public static DatabaseHandler databaseHandler;
    public static SQLiteDatabase sqLiteDatabase;
    public static String searchQueryRoot = "";
    public static String searchKeywords = "";
    private RecyclerView search_list_view;
    private List<ClubCategoryModel> clubCategoryModel;
    /**
     * Proximity choices in words for the And-mode spinner; 0 becomes the "AnyWhere" entry and
     * every other value a "Within n words" entry. bindProximityList replaces this array with
     * proximityList when a server response has filled it with at least one value.
     */
    public static Integer[] items = new Integer[]{0, 2, 4, 6, 8, 10, 15, 20, 25, 30, 40, 50};
    /**
     * Choices for the boolean NEAR spinner; 0 is dropped and the rest become "NEAR Within n"
     * entries after a leading "Select". Unlike items, this array is not replaced by the server
     * list in this class.
     */
    public static Integer[] items_boolean = new Integer[]{0, 2, 4, 6, 8, 10, 20, 30, 40, 50};
    /**
     * Mode name put in the result fragment's Bundle as "searchWith": "And", "" for Or, "boolean"
     * or "Exact", kept in step with searchModeCode by the criteria listener.
     */
    public static String search_with = "And";
    public static Integer[] proximityList;//proximity values received from the server
    /**
     * Set to true by each drawer filter handler (source, category, club) before the fragment
     * searches again; this class does not set it back to false.
     */
    public static boolean search_changess;
    public static boolean searchtextBoolean;
    private Button submit_search2;
    /**
     * Source toggles mirrored from the Library, Annotations and Notes switches; view_books goes
     * into the Bundle as a string, and all three are saved under "view_book", "view_annotation"
     * and "view_note".
     */
    private Boolean view_books = true, view_annotations = true, view_notes = true,chapter_view = true;
    private boolean isLastPage = false;
    /**
     * Filter values sent in the Bundle. filter_category is "All" or a category title,
     * filter_chapter holds the search-area choice, and filter_club_category is "" before a club
     * row is tapped, "0" when the first club row is on, or club ids each followed by a comma.
     */
    private String filter_category = "All",
            filter_chapter = "All", filter_club_category = "";
    private RelativeLayout search_screen,status_screen, club_category_layout;
    public static RelativeLayout searchMethodWindow, custom_action;
    private RadioButton radioButton;

    private SearchDrawerListAdapter categoryViewAdapter1;
    private ListViewItemCheckboxBaseAdapter viewChapterAdapter;
    /**
     * viewItemList holds the three source switches in a fixed order, Library, Annotations, Notes,
     * which the source handler maps by index to view_books, view_annotations and view_notes.
     * setItemList holds one row per club in the sorted order of clubCategoryModel, so index i in
     * both lists names the same club.
     */
    private ArrayList<SearchDrawerItem> viewItemList = new ArrayList<SearchDrawerItem>(),
            setItemList = new ArrayList<SearchDrawerItem>();
    private ArrayList<DrawerItemList> categoryItemList = new ArrayList<DrawerItemList>();
    private ListViewItemCheckboxBaseAdapter setlistViewDataAdapter = null;
    /**
     * Club names shown in the club filter, filled from clubCategoryModel; bindClubCategory does
     * not rebuild it while it has entries.
     */
    private ArrayList<String> SPINNERLIST_CLUB_CATEGORY = new ArrayList<>();
    public static RelativeLayout land_screen;
    /**
     * recyclerSearchVisibility is true on large and xlarge screens and keeps the landing screen
     * visible in loadFrag; buttonvisibility is true only on xlarge and lets noResultClick show
     * navigationFrame; onOrientationChange lets a submit show navigationFrame. The filter_change
     * flags are only set here, by the category handler and by orientation changes.
     */
    public static boolean recyclerSearchVisibility = false, SearchVisibility = false, buttonvisibility=false,
            bolleanValueTrue=false,onOrientationChange=false,filter_change_Search = false,
            filter_change_Button = false,filter_change_ExtraButton = false;
    private TextView boolean_view,search_area_text;
    public static LinearLayout navigationlayout,fragmentFrame;
    private ProgressBar waitingImage;
    private CardView proximity_view, proximity_view_boolean;
    private ArrayList<String> items_name = new ArrayList<String>();
    private ArrayList<String> items_name_boolean = new ArrayList<String>();
    ArrayList arrayList1;
    ArrayAdapter adapter1;
    ListView listView;
    BookDetail bookDetail;
    Context mContext;
    private FragmentManager fragmentManager;
    private List<AdvanceSearchModel> searchModelsData = new ArrayList<>();
    private List<String> data_list = new ArrayList<String>();
    private RadioGroup radioSearchCriteria, radioSearch_area;
    private RadioButton radioAll, radioToc;
    private boolean isLoading = false;
    /**
     * Becomes true once a suggestion response with a "search_keywords" array arrives; until then
     * the list button shows a connection toast instead of the suggestion panel.
     */
    boolean suggestion_response = false;
    private int currentPage = 0;
    public static Button submit_search;
    private int numFound = 1;
    int selectedId;
    /**
     * Starts at 0 (And); onCreate sets 110 if the restored query holds boolean operators, and
     * typing and submit read it to leave boolean mode once the operators are gone.
     */
    int searchModeCode = 0;
    FileInputStream searchfileInputStream=null;
    private SearchView searchboxReader;
    public static String name;
    /**
     * Scratch list of chip texts, cleared and rebuilt from arrayList before each "~" join.
     */
    private ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Counts every non-empty term submitted in the reader box, including terms that were not added
     * because no chip list existed yet or it already held six chips.
     */
    private int mCounter = 0;
    /**
     * Chip texts joined with "~" and no trailing separator, also saved under "comma_separted"; for
     * chips "tax" and "gst" it is "tax~gst".
     */
    public String commaseparatedlist;
    /**
     * Chips for the current search: created by horizontalapterAdd with the main query as the first
     * chip, grown by the reader box, and passed to Search_listFragment in the Bundle under
     * "arraylist".
     */
    public static ArrayList<SearchTextModel> arrayList;
    public static SearchTextAdapter adapter2;
    public static RecyclerView list;
    public static DrawerLayout drawerLayout;

    int count = 0;
    private String device_id = "";

    /**
     * Fills the club filter from the club list cached under "searchClubCategory". It runs from
     * initFilter with whatever an earlier session cached, and again after a successful
     * club_category response, whose parse step stores the fresh list under the same key before
     * onResponse calls this. Exceptions are only printed, leaving the filter as it was.
     */
    private void bindClubCategory() {
        try {
            if (AppController.sharedPreferencesisExist("searchClubCategory")) {
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ClubCategoryModel>>() {
                }.getType();
                // Gson turns the cached JSON array back into a list of ClubCategoryModel; if the
                // key is absent the field keeps any list set earlier, such as the one
                // parseNetworkResponse assigned.
                clubCategoryModel = gson.fromJson(AppController.getStringToSharedPreferences("searchClubCategory"), listType); // this will convert back json array to array list
            }
            if (clubCategoryModel != null) {
                // Sorting by club name fixes the order that SPINNERLIST_CLUB_CATEGORY and
                // setItemList copy, so the club click handler can read clubCategoryModel.get(i)
                // for row i. Names compare with String.compareTo, so upper-case letters sort
                // before lower-case ones.
                Collections.sort(clubCategoryModel, new Comparator<ClubCategoryModel>() {
                    @Override
                    public int compare(ClubCategoryModel srl, ClubCategoryModel other) {
                        return srl.get_club_bookName().compareTo(other.get_club_bookName());
                    }
                });
            }
            // Rows are built only while the name list is empty, so once rows exist a later call
            // keeps them and their checked state, while clubCategoryModel is still re-sorted in
            // place.
            if (clubCategoryModel != null && SPINNERLIST_CLUB_CATEGORY.size() == 0) {
                for (ClubCategoryModel category : clubCategoryModel) {
                    SPINNERLIST_CLUB_CATEGORY.add(category.get_club_bookName());
                }

                if (SPINNERLIST_CLUB_CATEGORY != null && SPINNERLIST_CLUB_CATEGORY.size() > 0) {
                    club_category_layout.setVisibility(View.VISIBLE);
                    // getInitViewItemDtoList checks the first row, so a new club filter starts
                    // with the first entry on, which the club handler turns into
                    // filter_club_category "0".
                    setItemList = getInitViewItemDtoList(SPINNERLIST_CLUB_CATEGORY);
                    setlistViewDataAdapter = new ListViewItemCheckboxBaseAdapter(context, setItemList, false, true);
                    setlistViewDataAdapter.notifyDataSetChanged();
                    filter_Club_spinner.setAdapter(setlistViewDataAdapter);
                }
                // Resetting here drops the value initFilter read from preferences whenever the
                // rows are freshly built; until a club row is tapped the Bundle carries "".
                filter_club_category = "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adjusts the layout when the device rotates; only the size names "normal", "large" and
     * "xlarge" from AppController.getSizeName are acted on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String sizeName = AppController.getSizeName(context);
        // Normal-size screens are pinned to portrait, as onCreate does, so only large and xlarge
        // reach the landscape branch with effect.
        if(sizeName.equals("normal")){
            Log.d(TAG, "onConfigurationChanged: normal");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Log.d(TAG, "onConfigurationChanged:::::SearchActivity "+sizeName);
        // In landscape on large and xlarge screens the apply button is hidden, as onCreate does
        // for these sizes, and onOrientationChange lets the next submit show navigationFrame.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            if(sizeName.equals("large") || sizeName.equals("xlarge")) {
                AppController.getBooleanToSharedPreferences("view_book");
                AppController.getBooleanToSharedPreferences("view_note");
                AppController.getBooleanToSharedPreferences("view_annotation");

                filter_apply.setVisibility(View.GONE);
                onOrientationChange = true;
            }

        } else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // Rotating a large screen to portrait hides navigationFrame and records
            // filter_change_Button; every portrait change ends with onOrientationChange false, so
            // a later submit leaves navigationFrame as it is.
            if(sizeName.equals("large")) {
                Log.d(TAG, "onConfigurationChanged::::Potraite check");
                navigationFrame.setVisibility(View.GONE);
                filter_change_Button = true;
            }
            if(sizeName.equals("xlarge")) {
                filter_change_ExtraButton = true;
                onOrientationChange = true;
            }
            onOrientationChange = false;
            // Normal screens show the apply button in portrait.
            if(sizeName.equals("normal")) {
                filter_apply.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wraps each name in a SearchDrawerItem with the info icon, checking only the first, so
     * ["A","B","C"] gives A on and B, C off. An empty list gives an empty result; an exception is
     * printed and the items built so far are returned.
     */
    private ArrayList<SearchDrawerItem> getInitViewItemDtoList(ArrayList<String> setNames) {
        ArrayList<SearchDrawerItem> ret = null;
        try {
            ret = new ArrayList<SearchDrawerItem>();
            int setCount = setNames.size();
            for (int i = 0; i < setCount; ++i) {
                String name = setNames.get(i);
                SearchDrawerItem item = null;
                if (i == 0)
                    item = new SearchDrawerItem(name, Integer.valueOf(R.drawable.ic_info), true);
                else
                    item = new SearchDrawerItem(name, Integer.valueOf(R.drawable.ic_info), false);

                ret.add(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Back steps through the visible layers before leaving. On large and xlarge screens: with the
     * result area shown, return to the landing screen and hide the chips; else with the no-result
     * view up and frameLayoutFragment hidden, close that view; otherwise finish. Normal screens go
     * from result list to landing, detail to result list, status to landing, and otherwise finish.
     * search_back calls this too.
     */
    @Override
    public void onBackPressed() {
        String sizeName = AppController.getSizeName(context);
        if((sizeName.equals("xlarge")) || (sizeName.equals("large"))){
            // Leaving the result area calls clearActivityTask on a new WebViewSearchFragment and
            // brings back the query box and suggestion button; no fragment transaction is made, so
            // the result fragment stays in place.
            if(fragmentFrame.getVisibility() == View.VISIBLE){
                land_screen.setVisibility(View.VISIBLE);
                fragmentFrame.setVisibility(View.GONE);
                new WebViewSearchFragment().clearActivityTask();
                list.setVisibility(View.GONE);
                search_box.setVisibility(View.VISIBLE);
                getlist.setVisibility(View.VISIBLE);
                Log.d(TAG, "SearchBack4: onBackPressedChecked");
                if(land_screen.getVisibility() == View.GONE){
                    Search_listFragment.advanceSearchFullModels.clear();
                    Search_listFragment.listAdapter.notifyDataSetChanged();
                    Log.d(TAG, "SearchBack5: onBackPressedChecked");
                }
            }else
            if (frameLayoutFragment.getVisibility() != View.VISIBLE
                    && Search_listFragment.noresultData.getVisibility()==View.VISIBLE) {
                // Closing the no-result view returns to the landing screen with the query box and
                // suggestion button.
                Search_listFragment.noresultData.setVisibility(View.GONE);
                Log.d(TAG, "SearchBack5: onBackPressedChecked");
                land_screen.setVisibility(View.VISIBLE);
                search_box.setVisibility(View.VISIBLE);
                getlist.setVisibility(View.VISIBLE);
            } else
                finish();
        }else{
            // On normal screens the result list is on top when the landing screen is hidden and
            // neither the detail frame, the no-result view nor the status screen shows. Going back
            // clears Search_listFragment's static result list and refreshes its adapter, so the
            // next search starts empty.
            if(land_screen.getVisibility() == View.GONE && frameLayoutFragment2.getVisibility()!=View.VISIBLE
                    &&  Search_listFragment.noresultData.getVisibility()!=View.VISIBLE
                    &&  Search_listFragment.status_screen.getVisibility()==View.GONE){
                land_screen.setVisibility(View.VISIBLE);
                search_box.setVisibility(View.VISIBLE);
                getlist.setVisibility(View.VISIBLE);
                fragmentFrame.setVisibility(View.GONE);
                frameLayoutFragment2.setVisibility(View.GONE);
                list.setVisibility(View.GONE);
                Search_listFragment.advanceSearchFullModels.clear();
                Search_listFragment.listAdapter.notifyDataSetChanged();
            }else
            if(frameLayoutFragment2.getVisibility() == View.VISIBLE && land_screen.getVisibility()==View.GONE){
                fragmentFrame.setVisibility(View.VISIBLE);
                frameLayoutFragment2.setVisibility(View.GONE);
                custom_action.setVisibility(View.VISIBLE);
            }
            else
            if(land_screen.getVisibility() == View.GONE && Search_listFragment.status_screen.getVisibility()==View.VISIBLE){
                Search_listFragment.status_screen.setVisibility(View.GONE);
                fragmentFrame.setVisibility(View.GONE);
                land_screen.setVisibility(View.VISIBLE);
                search_box.setVisibility(View.VISIBLE);
                getlist.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else
            finish();
        }
    }

    /**
     * Binds the drawer adapters to viewItemList and categoryItemList, so onCreate fills those
     * lists first. The saved category is read into filter_category, and the saved club value is
     * read and then removed from preferences, so it lasts only until bindClubCategory builds fresh
     * rows.
     */
    private void initFilter(){

        AppController.getBooleanToSharedPreferences("view_book");
        AppController.getBooleanToSharedPreferences("view_annotation");
        AppController.getBooleanToSharedPreferences("view_note");
        filter_category = AppController.getStringToSharedPreferences("filter_category");
        filter_club_category = AppController.getStringToSharedPreferences("filter_club_category");
        AppController.removeKeyFromSharedPreferences("filter_club_category");
        // The source adapter gets viewItemList, the same list the source handler edits before
        // calling notifyDataSetChanged.
        viewChapterAdapter = new ListViewItemCheckboxBaseAdapter(context, viewItemList, true, false);
        filter_view1.setAdapter(viewChapterAdapter);
        categoryViewAdapter1 = new SearchDrawerListAdapter(context, categoryItemList, 0);
        filter_category_spinner.setAdapter(categoryViewAdapter1);
        bindClubCategory();
    }

    /**
     * Switches from the landing and status screens to search_screen when searchModelsData has
     * entries, and does nothing otherwise.
     */
    private void loadList(final int page, boolean reset) {
        try {
            if (searchModelsData != null && searchModelsData.size() > 0) {
                land_screen.setVisibility(View.GONE);
                status_screen.setVisibility(View.GONE);
                search_screen.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Shows the status screen with the given message
    private void zeroListStatus(String status) {
        land_screen.setVisibility(View.GONE);
        status_screen.setVisibility(View.VISIBLE);
        search_screen.setVisibility(View.GONE);
        search_list_status.setText(status);
    }

    /**
     * Builds the whole screen; order matters because later steps use what earlier ones set. Views
     * are looked up first, then size rules, database and saved query, then the criteria mode from
     * that query, the two spinners, listeners, the drawer lists and initFilter, and last the club
     * request and the proximity spinner rebuild.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        context = this;
        AppController.setTopBar(SearchActivity.this);

        listView = (ListView) findViewById(R.id.listView);
        RelativeLayout suggestion = findViewById(R.id.suggestion);
         arrayList1 = new ArrayList();

        // getSuggestionData only queues a request; its listener runs later on the main thread
        // after onCreate returns, so adapter1, created on the next line, already exists when
        // suggestions arrive.
        getSuggestionData(context);
         adapter1 = new ArrayAdapter(getApplicationContext(),
                android.R.layout.simple_list_item_1, arrayList1);
        Log.d(TAG, "onSearch: checkSearch");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        search_back = (ImageView) findViewById(R.id.search_back);
        getlist = (ImageView) findViewById(R.id.getlist);
        search_box = (SearchView) findViewById(R.id.search_box);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        filter_cancel = (TextView) findViewById(R.id.filter_cancel);
        filter_apply = (TextView) findViewById(R.id.filter_apply);
        searchMethodWindow = (RelativeLayout) findViewById(R.id.searchMethodWindow);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        club_category_layout = findViewById(R.id.club_category_layout);
        filter_Club_spinner = (NonScrollListView) findViewById(R.id.club_category_list);
        filter_view1 = (NonScrollListView) findViewById(R.id.filter_view);
        fragmentFrame = (LinearLayout) findViewById(R.id.fragmentFrame);
        filter_category_spinner = (NonScrollListView) findViewById(R.id.filter_category);
        proximity_view_boolean = findViewById(R.id.proximity_view_boolean);
        library_drawer_close = (ImageView) findViewById(R.id.library_drawer_close);
        search_list_view = (RecyclerView) findViewById(R.id.resultSetList);
        search_result_status = (TextView) findViewById(R.id.search_result_status);
        search_list_status = (TextView) findViewById(R.id.search_list_status);

        listview_switch = (SegmentedGroup) findViewById(R.id.listview_switch);
        land_screen = findViewById(R.id.land_screen);
        search_screen = findViewById(R.id.search_screen);
        status_screen = findViewById(R.id.status_screen);
        radioSearchCriteria = (RadioGroup) findViewById(R.id.radioSearchCriteria);
        radioSearch_area = (RadioGroup) findViewById(R.id.radioSearch_area);
        radioProximityValue = (NiceSpinner) findViewById(R.id.radioProximityValue);
        radioProximityValue_boolean = (NiceSpinner) findViewById(R.id.radioProximityValue_boolean);
        proximity_view = findViewById(R.id.proximity_view);
        searchboxReader = findViewById(R.id.searchboxReader);
        boolean_view = (TextView) findViewById(R.id.boolean_view);
        search_area_text = (TextView) findViewById(R.id.search_area_text);
        submit_search = (Button) findViewById(R.id.submit_search);
        waitingImage = findViewById(R.id.waitingImage);
        radioAll = (RadioButton) findViewById(R.id.radioAll);
        radioToc = (RadioButton) findViewById(R.id.radioToc);
        custom_action = (RelativeLayout) findViewById(R.id.custom_action);
        list = (RecyclerView) findViewById(R.id.listViewHorizontal);
        navigationFrame = findViewById(R.id.navigationFrame);
        frameLayoutFragment2 = (FrameLayout) findViewById(R.id.frameLayoutFragment2);
        frameLayoutFragment = findViewById(R.id.frameLayoutFragment);
        // Screen size decides the layout: normal screens are held in portrait, large and xlarge
        // hide the apply button and keep the landing screen when a detail opens, and only xlarge
        // sets buttonvisibility.
        String sizeName = AppController.getSizeName(context);
        if(sizeName.equals("normal")){
            Log.d(TAG, "onConfigurationChanged: normal");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if((sizeName.equals("xlarge")) || (sizeName.equals("large"))){
            recyclerSearchVisibility = true;
            filter_apply.setVisibility(View.GONE);
        }
        if((sizeName.equals("xlarge"))){
            buttonvisibility = true;
        }else{
            buttonvisibility = false;
        }
        // Opens the shared database and puts back the last query typed, saved by onQueryTextChange
        // under "recent_search_query"; setQuery with false fills the box without submitting it.
        // Any exception is printed and creation goes on.
        try {
            databaseHandler = DatabaseHandler.getInstance(context);
            sqLiteDatabase = databaseHandler.getWritableDatabase();
            device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (AppController.sharedPreferencesisExist("recent_search_query")) {
                search_box.setQuery(AppController.getStringToSharedPreferences("recent_search_query"), false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        fragmentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A restored query with " NEAR ", " OR ", " AND ", " NOT " (spaces included), "*" or "?"
        // starts in boolean mode, so "contract NEAR breach" selects Boolean while "contract and
        // breach" keeps And, as operators match only in upper case. The criteria listener is
        // attached further down, so this check() does not run it and the mode fields are set by
        // hand.
        if (search_box.getQuery().toString().contains(" NEAR ") || search_box.getQuery().toString().contains(" OR ") || search_box.getQuery().toString().contains(" AND ") || search_box.getQuery().toString().contains(" NOT ") || search_box.getQuery().toString().contains("*") || search_box.getQuery().toString().contains("?")) {
            radioSearchCriteria.check(R.id.radioBoolean);
            proximity_view.setVisibility(View.INVISIBLE);
            boolean_view.setVisibility(View.VISIBLE);
            proximity_view_boolean.setVisibility(View.VISIBLE);
            boolean_view.setText(R.string.boolean_char);
            searchModeCode = 110;
            search_with = "boolean";
            radioProximityValue_boolean.setVisibility(View.VISIBLE);
        } else {
            radioSearchCriteria.check(R.id.radioAnd);
            proximity_view.setVisibility(View.VISIBLE);
            searchModeCode = 0;
            search_with = "And";
        }


        // The And spinner lists "AnyWhere" then one entry per non-zero value: with the default
        // items that is 12 entries, "Within 2 words" through "Within 50 words", and index 5 is
        // "Within 10 words".
        items_name.add("AnyWhere");
        for (Integer s : items) {
            if (!s.toString().equals("0")) {
                items_name.add("Within " + s.toString() + " words");
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, items_name);
        // and set adapter to the spinner
        radioProximityValue.setAdapter(arrayAdapter);
        radioProximityValue.setSelectedIndex(5);

        // The starting index, 5, is saved under "activate_radio_proxi".
        AppController.setIntToSharedPreferences("activate_radio_proxi", radioProximityValue.getSelectedIndex());
        // The boolean spinner gets "Select" and nine "NEAR Within n" entries from items_boolean;
        // index 5 is "NEAR Within 10".
        items_name_boolean.add("Select");
        for (Integer s : items_boolean) {
            if (!s.toString().equals("0")) {
                items_name_boolean.add("NEAR Within " + s.toString());
            }
        }
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item, items_name_boolean);
        // and set adapter to the spinner
        try {
            radioProximityValue_boolean.setAdapter(arrayAdapter1);
            // A NullPointerException from this spinner setup is swallowed so creation continues.
            radioProximityValue_boolean.setSelectedIndex(5);
        } catch (NullPointerException ex) {

        }
        // searchModelsData starts empty, so the landing screen shows on creation.
        if (searchModelsData == null || searchModelsData.size() == 0) {
            land_screen.setVisibility(View.VISIBLE);
        }
        //Set for boolean radiobutton
        radioSearchCriteria.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        try {
                            // This will get the radiobutton that has changed in its check state
                            selectedId = radioSearchCriteria.getCheckedRadioButtonId();
                            // searchModeCode is 0 for And, 70 Or, 110 boolean, 10 Exact. The
                            // proximity card shows only for 0 and the boolean hint only for 110.
                            // Other code checks 110 to tell whether boolean mode is on.
                            searchModeCode = 0;

                            switch (checkedId) {
                                case R.id.radioAnd:
                                    search_with = "And";
                                    searchModeCode = 0;
                                    break;
                                case R.id.radioOr:
                                    search_with = "";
                                    searchModeCode = 70;
                                    break;
                                case R.id.radioBoolean:
                                    search_with = "boolean";
                                    searchModeCode = 110;
                                    break;
                                case R.id.radioExact:
                                    search_with = "Exact";
                                    searchModeCode = 10;
                                    break;
                                default:
                                    break;
                            }

                            // The "dpValue" key stores the checked radio button id, not searchModeCode.
                            AppController.setIntToSharedPreferences("dpValue", selectedId);

                            if (searchModeCode == 0) {
                                proximity_view.setVisibility(View.VISIBLE);
                            } else {
                                proximity_view.setVisibility(View.GONE);
                            }
                            if (searchModeCode == 110) {
                                boolean_view.setVisibility(View.VISIBLE);
                                proximity_view_boolean.setVisibility(View.VISIBLE);
                                boolean_view.setText(R.string.boolean_char);
                                radioProximityValue_boolean.setVisibility(View.VISIBLE);
                            } else {
                                boolean_view.setVisibility(View.GONE);
                                proximity_view_boolean.setVisibility(View.GONE);
                                radioProximityValue_boolean.setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

        radioSearch_area.setOnCheckedChangeListener
                (
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                try {
                                    // Search area: All and Toc store the button's own label in
                                    // filter_chapter and Section stores "section"; an unknown id
                                    // keeps the old value. Only Section (150) shows the section
                                    // hint, so 0 and 110 here both hide it.
                                    radioButton = (RadioButton) group.findViewById(checkedId);
                                    int searchValue = 0;
                                    switch (checkedId) {
                                        case R.id.radioAll:
                                            filter_chapter = radioButton.getText().toString();
                                            break;
                                        case R.id.radioToc:
                                            filter_chapter = radioButton.getText().toString();
                                            searchValue = 110;
                                            break;
                                        case R.id.radioSection:
                                            filter_chapter = "section";
                                            searchValue = 150;
                                            break;
                                        default:
                                            break;
                                    }

                                    if (searchValue == 150) {
                                        search_area_text.setVisibility(View.VISIBLE);
                                        search_area_text.setText(R.string.section_char);
                                    } else {
                                        search_area_text.setVisibility(View.GONE);
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

        // Tapping the landing area clears the query focus and hides the suggestion panel; the
        // focus, touch, text and pick listeners below hide it too, and only the list button opens
        // it.
        land_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (search_box != null)
                    search_box.clearFocus();
                suggestion.setVisibility(View.INVISIBLE);
            }
        });

        // Each switch starts from its saved flag; the order fixes the indices the source handler
        // maps to view_books, view_annotations and view_notes.
        viewItemList.add(new SearchDrawerItem("Library",
                Integer.valueOf(R.drawable.search_libray), AppController.getBooleanToSharedPreferences("view_book")));
        viewItemList.add(new SearchDrawerItem("Annotations",
                Integer.valueOf(R.drawable.search_annotation), AppController.getBooleanToSharedPreferences("view_annotation")));
        viewItemList.add(new SearchDrawerItem("Notes",
                Integer.valueOf(R.drawable.library_sidebar_notes), AppController.getBooleanToSharedPreferences("view_note")));


        // Category titles; the handler turns "Everything" into "All" and passes the others through
        // as the filter value.
        categoryItemList.add(new DrawerItemList("Everything",
                Integer.valueOf(R.drawable.library_sidebar_everything), Integer.valueOf(R.drawable.library_sidebar_everything_inactive)));
        categoryItemList.add(new DrawerItemList("Books",
                Integer.valueOf(R.drawable.library_sidebar_books), Integer.valueOf(R.drawable.library_sidebar_books_inactive)));
        categoryItemList.add(new DrawerItemList("Bare-Acts",
                Integer.valueOf(R.drawable.library_sidebar_bare_acts), Integer.valueOf(R.drawable.library_sidebar_bare_acts_inactive)));
        categoryItemList.add(new DrawerItemList("Journals",
                Integer.valueOf(R.drawable.library_sidebar_magazine), Integer.valueOf(R.drawable.library_sidebar_magazine_inactive)));

        // initFilter runs after both lists are filled because it hands them to the adapters.
        initFilter();

        search_box.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                suggestion.setVisibility(View.INVISIBLE);
            }
        });
        // Keyboard submit only alerts on a null query and returns false; the search itself starts
        // from submit_search.
        search_box.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query == null) {
                    AppController.setAlert(context, getString(R.string.search_instruction));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing an operator switches to Boolean through the radio group, which also runs
                // the criteria listener; removing the operators while in boolean mode switches
                // back to And. Text without operators typed in Or or Exact mode keeps that mode.
                if (newText.contains(" NEAR ") || newText.contains(" OR ") || newText.contains(" AND ") || newText.contains(" NOT ") || newText.contains("*") || newText.contains("?")) {
                    radioSearchCriteria.check(R.id.radioBoolean);

                    boolean_view.setVisibility(View.VISIBLE);
                    proximity_view_boolean.setVisibility(View.VISIBLE);
                    boolean_view.setText(R.string.boolean_char);
                    Log.d(TAG, "onQueryTextChange: ");
                    radioProximityValue_boolean.setVisibility(View.VISIBLE);
                } else if (searchModeCode == 110) {
                    Log.d(TAG, "onQueryTextChange: searchModeCode==110");
                    radioSearchCriteria.check(R.id.radioAnd);
                }
                // Each change is saved for the next launch, and clearing the box removes the key
                // so onCreate restores nothing.
                if (newText.equals("")) {
                    AppController.removeKeyFromSharedPreferences("recent_search_query");
                } else {
                    AppController.setStringToSharedPreferences("recent_search_query", newText);
                    suggestion.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        // Picking a suggestion fills the box without submitting and closes the panel.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s= (String) parent.getAdapter().getItem(position);
                search_box.setQuery(s,false);
                suggestion.setVisibility(View.INVISIBLE);
            }
        });
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                suggestion.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        getlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel can open only after a suggestion response set suggestion_response;
                // otherwise a connection hint is shown.
                if(suggestion_response){
                    if(suggestion.getVisibility()==View.INVISIBLE){
                        suggestion.setVisibility(View.VISIBLE);
                    }else{
                        suggestion.setVisibility(View.INVISIBLE);
                    }
                }else{
                    Toast.makeText(context, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        submit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AppController.getSizeName(context);
                    Log.d(TAG, "submit_search: check");
                    // An empty query focuses the box and shows the search instruction; otherwise
                    // the landing screen, suggestion button and panel are hidden before the
                    // results load.
                    if (search_box.getQuery().length() > 0) {
                        land_screen.setVisibility(View.GONE);
                        getlist.setVisibility(View.INVISIBLE);
                        suggestion.setVisibility(View.INVISIBLE);
                        if(onOrientationChange) {
                            navigationFrame.setVisibility(View.VISIBLE);
                        }
                        // The mode is checked once more at submit so searchWith matches the final
                        // text; check() runs the criteria listener synchronously when the choice
                        // changes, so search_with is updated before the Bundle reads it.
                        if (search_box.getQuery().toString().contains(" NEAR ") || search_box.getQuery().toString().contains(" OR ") || search_box.getQuery().toString().contains(" AND ") || search_box.getQuery().toString().contains(" NOT ") || search_box.getQuery().toString().contains("*") || search_box.getQuery().toString().contains("?")) {
                            radioSearchCriteria.check(R.id.radioBoolean);
                            radioProximityValue_boolean.setVisibility(View.VISIBLE);
                        } else {
                            if (searchModeCode == 110) {
                                radioSearchCriteria.check(R.id.radioAnd);
                            }

                        }
                        // The query box gives way to the chip row; horizontalapterAdd must run
                        // before the Bundle is built, since it creates the arrayList stored under
                        // "arraylist".
                        search_box.setVisibility(View.GONE);
                        list.setVisibility(View.VISIBLE);
                        fragmentFrame.setVisibility(View.VISIBLE);
                        horizontalapterAdd();
                        // The Bundle carries the query, mode, category, search area, club ids, the
                        // Library switch as a string and the chips.
                        Bundle bundle = new Bundle();
                        bundle.putString("searchText", search_box.getQuery().toString());
                        bundle.putString("searchWith", search_with);
                        bundle.putString("filter_category", filter_category);
                        bundle.putString("filter_chapter", filter_chapter);
                        bundle.putString("filter_club_category", filter_club_category);
                        bundle.putString("view_books", String.valueOf(view_books));
                        bundle.putParcelableArrayList("arraylist",arrayList);
                        Fragment fragment1 = new Search_listFragment();
                        fragment1.setArguments(bundle);
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction fragment = manager.beginTransaction();
                        // Each submit replaces the fragment in frameLayoutFragment and records the
                        // step on the back stack.
                        fragment.replace(R.id.frameLayoutFragment,fragment1).addToBackStack(null);
                        fragment.commit();

                    searchKeywords = search_box.getQuery().toString();
                    // The saved "~" term string is kept only while
                    // WebViewSearchFragment.commasperatearrayOpen is true; otherwise it is
                    // removed, so the new search starts without the earlier reader terms.
                    if (WebViewSearchFragment.commasperatearrayOpen) {
                        AppController.getStringToSharedPreferences("comma_separted");
                    } else {
                        AppController.removeKeyFromSharedPreferences("comma_separted");
                    }
                    } else {
                        search_box.requestFocusFromTouch();
                        AppController.setAlert(context, getString(R.string.search_instruction));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
        // Toggles one of Library, Annotations or Notes, then re-runs the search when a
        // Search_listFragment is in frameLayoutFragment.
        filter_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result list stops laying out while the filter changes, and
                // Search_listFragment.filter_change is set along with this class's flags.
                if (Search_listFragment.search_list_view != null)
                    Search_listFragment.search_list_view.suppressLayout(true);
                 search_changess = true;
                 searchtextBoolean = true;
                 Search_listFragment.filter_change = true;
                Object o = parent.getAdapter().getItem(position);
                SearchDrawerItem item = (SearchDrawerItem) o;
                SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.switchView);

                boolean selected = false;
                int setCount = viewItemList.size();
                // Turning a switch off when no other stays on turns Library back on, so at least
                // one source is always selected: with only Notes on, tapping Notes leaves Library
                // on. Turning a switch on leaves the others as they are.
                if (item.isChecked()) {
                    switchCompat.setChecked(false);
                    item.setChecked(false);
                    for (int i = 0; i < setCount; ++i) {
                        if (viewItemList.get(i).isChecked()) {
                            selected = true;
                        }
                    }
                    if (!selected) {
                        item = viewItemList.get(0);
                        item.setChecked(true);
                    }
                } else {
                    switchCompat.setChecked(true);
                    item.setChecked(true);
                }
                viewChapterAdapter.notifyDataSetChanged();
                // The three flags are rebuilt from the rows by index and then saved, so fields,
                // switches and preferences agree after each tap.
                for (int i = 0; i < setCount; ++i) {
                    if (viewItemList.get(i).isChecked()) {
                        if (i == 0) {
                            view_books = true;
                        }
                        if (i == 1) {
                            view_annotations = true;
                        }
                        if (i == 2) {
                            view_notes = true;
                        }
                    } else {
                        if (i == 0) {
                            view_books = false;
                        }
                        if (i == 1) {
                            view_annotations = false;
                        }
                        if (i == 2) {
                            view_notes = false;
                        }
                    }
                }

                AppController.setBooleanToSharedPreferences("view_book", view_books);
                AppController.setBooleanToSharedPreferences("view_annotation", view_annotations);
                AppController.setBooleanToSharedPreferences("view_note", view_notes);

                // Searching again needs a Search_listFragment in frameLayoutFragment; before the
                // first submit there is none and the change is only stored.
                Search_listFragment fragment = (Search_listFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment);
                if (fragment != null)
                    fragment.search(context, search_box.getQuery().toString());
            }
        });
        filter_category_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search_changess = true;
                filter_change_Search = true;
                Search_listFragment.filter_change = true;
                categoryViewAdapter1.setActivePosition(position);
                categoryViewAdapter1.notifyDataSetChanged();
                // The tapped row becomes the active one; "Everything" is stored as "All", and any
                // other title as it is, so tapping "Journals" stores "Journals".
                filter_category = categoryItemList.get(position).getTitle();


                if (filter_category.equals("Everything")) {
                    filter_category = "All";
                    AppController.setStringToSharedPreferences("filter_category", "All");
                }
                AppController.setStringToSharedPreferences("filter_category", filter_category);

                Search_listFragment fragment = (Search_listFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment);
                if (fragment != null)
                    fragment.search(context, search_box.getQuery().toString());
            }
        });
        // The club request is queued after initFilter, so cached club rows appear first and the
        // response builds rows only if none existed. bindProximityList then rebuilds the And
        // spinner, using proximityList only if an earlier response has filled it.
        getSearchRelatedData(context);
        bindProximityList();
        filter_Club_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                search_changess = true;
                Log.d(TAG, "searchActivity: filter_club_spinner");
                Object o = parent.getAdapter().getItem(position);
                SearchDrawerItem item = (SearchDrawerItem) o;
                // The first club row is exclusive: tapping it turns all others off, tapping
                // another row turns the first off, and turning off the last checked row turns the
                // first back on.
                int setCount = setItemList.size();

                filter_club_category = "";

                if (item.isChecked() && position != 0) {
                    item.setChecked(false);
                    Boolean flag = false;

                    for (int i = 0; i < setCount; ++i) {
                        if (setItemList.get(i).isChecked()) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        item = setItemList.get(0);
                        item.setChecked(true);
                    }
                } else if (position == 0) {
                    for (int i = 0; i < setCount; ++i) {
                        setItemList.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                } else {
                    setItemList.get(0).setChecked(false);
                    item.setChecked(true);
                }
                setlistViewDataAdapter.notifyDataSetChanged();
                // filter_club_category is rebuilt from the checked rows: the first row gives "0",
                // and each other row appends its club id and a comma, so rows 2 and 4 with ids 12
                // and 30 give "12,30,". The value is saved after each checked row, so the stored
                // value is the final one.
                for (int i = 0; i < setCount; ++i) {
                    if (setItemList.get(i).isChecked()) {
                        filter_club_category = (i == 0) ? "0" : filter_club_category + clubCategoryModel.get(i).get_club_id() + ",";
                        AppController.setStringToSharedPreferences("filter_club_category", filter_club_category);
                    }
                }

                Search_listFragment fragment = (Search_listFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment);
                if (fragment != null)
                    fragment.search(context, search_box.getQuery().toString());

            }

        });

        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Adds an extra search term from the reader box as a chip and re-runs the search with all
        // chips. Before any search there is no chip list or result list, and the term is dropped.
        searchboxReader.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // A non-empty reader term is taken and the box collapses; the term becomes a chip
                // only while fewer than six chips exist, so this path never grows the row past
                // six.
                if (searchboxReader.getQuery().toString() != null && !searchboxReader.getQuery().toString().equals("")) {
                    name = searchboxReader.getQuery().toString();
                    if (name != null && !name.equals("")) {
                        mCounter++;
                        // Clearing the text
                        if (!searchboxReader.isIconified()) {
                            searchboxReader.setIconified(true);
                        }

                        if (arrayList != null && arrayList.size() < 6) {
                            arrayList.add(new SearchTextModel(name));
                            Log.d(TAG, "onQueryTextSubmit: " + arrayList.size());
                            // The chip row is told of one insert at the end and scrolled to it.
                            adapter2.notifyItemInserted(arrayList.size() - 1);
                            list.scrollToPosition(arrayList.size()-1);

                            stringArrayList.clear();

                            for (int i = 0; i < arrayList.size(); i++) {
                                stringArrayList.add(arrayList.get(i).getText());
                            }
                            // Chip texts, main query first, are joined with "~" and the trailing
                            // separator dropped: chips "tax", "gst", "vat" give "tax~gst~vat",
                            // saved under "comma_separted" before the fragment searches again with
                            // the main query.
                            StringBuilder sb = new StringBuilder("");
                            for (String s : stringArrayList) {
                                sb.append(s).append("~");
                            }
                            commaseparatedlist = sb.toString();

                            if (commaseparatedlist.length() > 0) {
                                commaseparatedlist = commaseparatedlist.substring(0, commaseparatedlist.length() - 1);
                            }

                            AppController.setStringToSharedPreferences("comma_separted", commaseparatedlist);

                            Search_listFragment fragment = (Search_listFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment);
                            if (fragment != null)
                                fragment.search(context, search_box.getQuery().toString());
                        }

                    }
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Starts a fresh chip list for each submit holding only the main query and attaches it to the
     * horizontal row with a new SearchTextAdapter that receives this activity; reader terms from
     * the previous search are dropped here.
     */
    public void horizontalapterAdd() {
        arrayList = new ArrayList<SearchTextModel>();
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        arrayList.add(new SearchTextModel(search_box.getQuery().toString()));
        Log.d(TAG, "adpterStringArrary:::button " + arrayList);
        adapter2 = new SearchTextAdapter(getApplicationContext(), arrayList, this);
        list.setLayoutManager(horizontalLayoutManager);
        list.setAdapter(adapter2);
    }

    /**
     * Rebuilds the "~" term string from the current chips, saves it under "comma_separted" and
     * asks the fragment in frameLayoutFragment to search again with the main query. Call it only
     * after a submit has created arrayList and the result fragment.
     */
    public void adpterClick() {
        stringArrayList.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            stringArrayList.add(arrayList.get(i).getText());
            Log.d(TAG, "adpterStringArrary:::show " + stringArrayList);
        }
        StringBuilder sb = new StringBuilder("");
        HashSet<String> unique = new HashSet<>();
        unique.addAll(stringArrayList);
        for (String s : stringArrayList) {
            sb.append(s).append("~");
        }
        commaseparatedlist = sb.toString();
        if (commaseparatedlist.length() > 0) {
            commaseparatedlist = commaseparatedlist.substring(0, commaseparatedlist.length() - 1);
        }
        AppController.setStringToSharedPreferences("comma_separted", commaseparatedlist);
        Search_listFragment fragment = (Search_listFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragment);
        fragment.search(this, search_box.getQuery().toString());
    }

    /**
     * Shows a detail fragment in frameLayoutFragment2 with a back-stack entry; on normal screens
     * the landing screen is hidden first, while large and xlarge keep it. Nothing is committed
     * once the fragment manager is destroyed.
     */
    public void loadFrag(Fragment f1) {
        Log.d(TAG, "loadFrag: checkLoadFrag");
        if(!recyclerSearchVisibility) {
            land_screen.setVisibility(View.GONE);
        }
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.isDestroyed()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frameLayoutFragment2, f1);
            ft.addToBackStack(null);
            ft.commit();
        }
    }
    /**
     * Restarts the search after an empty result: the query saved under "search_data_view" goes
     * back in the box, the landing and action views return, and performClick runs the submit path,
     * which rebuilds the chips and replaces the result fragment.
     */
    public void noResultClick(){
        String search_data_view = AppController.getStringToSharedPreferences("search_data_view");
        land_screen.setVisibility(View.VISIBLE);
        Search_listFragment.noresultData.setVisibility(View.GONE);
        custom_action.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        search_box.setVisibility(View.VISIBLE);
        search_box.setQuery(search_data_view,false);
        search_box.clearFocus();
        if (SearchActivity.recyclerSearchVisibility) {
        frameLayoutFragment2.setVisibility(View.VISIBLE);
        }
        if (SearchActivity.buttonvisibility) {
        navigationFrame.setVisibility(View.VISIBLE);
        }
        submit_search.performClick();
    }

    /**
     * Loads keyword suggestions for the panel. The POST sends token, action "get_search_keyword"
     * and customers_id; parseNetworkResponse decrypts the body, and onResponse adds each "keyword"
     * of "search_keywords" to adapter1. With no network a toast is shown and nothing is queued.
     */
    public void getSuggestionData(final Context context) {

        if (AppController.isNetworkAvailableToastFree(context)) {
            String url1 = "https://api.bookstore.example/webservices/v21/readersearch.php";
            StringRequest request = new StringRequest(Request.Method.POST, url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            // Text outside the outermost braces is cut away before parsing: for a
                            // body "xx{...}yy" only "{...}" is parsed. Only responseCode "1" is
                            // used; other codes and parse errors leave the list as it was.
                            if (response != null && response.length() > 0 && response.contains("{")) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("responseCode").equals("1")) {
                                        if (!jsonObject.isNull("search_keywords")) {
                                            JSONArray jsonArray = jsonObject.getJSONArray("search_keywords");
                                            // The flag is set as soon as the array is present,
                                            // even an empty one, so the list button then opens the
                                            // panel whatever it holds.
                                            suggestion_response = true;
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject data=jsonArray.getJSONObject(i);
                                                    // Adding through the adapter places each keyword in
                                                    // arrayList1, the list adapter1 was built on.
                                                    adapter1.add(data.getString("keyword"));
                                                }

                                            listView.setAdapter(adapter1);
                                        }

                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "Error parsing data " + e.toString());
                                    e.printStackTrace();
                                }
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
                    params.put("action", "get_search_keyword");
                    params.put("customers_id", LibraryActivity.customer_id);
                    return params;
                }

                // Runs on Volley's worker thread before delivery. Bodies that contain "HTML", are
                // empty or have ten or fewer characters pass as they are; others go through
                // AppController.decryptData, and the text returned here is what onResponse
                // receives.
                @Override
                protected Response<String> parseNetworkResponse(
                        NetworkResponse response) {
                    String dataString = null;
                    try {
                        dataString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers)).trim();

                        if (dataString != null && !dataString.contains("HTML")
                                && !dataString.equals("") && dataString.length() > 10) {
                            dataString = AppController.decryptData(dataString);
                        }

                        if (dataString != null && dataString.length() > 0 && dataString.contains("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(dataString.substring(dataString.indexOf("{"), dataString.lastIndexOf("}") + 1));
                                if (jsonObject.getString("responseCode").equals("1")) {
                                    if (!jsonObject.isNull("search_keywords")) {
                                        jsonObject.getJSONArray("search_keywords");
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing data " + e.toString());
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Response.success hands over dataString even when decoding failed; it may
                    // then be null, and onResponse's null check skips it.
                    return Response.success(dataString,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            VolleyController.getInstance(context).addToRequestQueue(request, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads club categories and proximity choices. It clears AppController's cache, shows the
     * progress bar until a response or error, and sends token, action "club_category" and
     * customers_id. parseNetworkResponse stores the club list in clubCategoryModel and under
     * "searchClubCategory" and fills proximityList; onResponse then calls bindClubCategory when
     * responseCode is "1".
     */
    public void getSearchRelatedData(final Context context) {

        if (AppController.isNetworkAvailableToastFree(context)) {
            String url1 = "https://api.bookstore.example/webservices/v21/readersearch.php";
            AppController.deleteCache(context);
            progressBar.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.POST, url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressBar.setVisibility(View.GONE);
                            if (response != null && response.length() > 0 && response.contains("{")) {
                                try {
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.getString("responseCode").equals("1")) {
                                        // This runs on the main thread after the parse step cached
                                        // the list, so bindClubCategory reads the fresh club JSON
                                        // from preferences.
                                        bindClubCategory();
                                    }
                                } catch (JSONException e) {
                                    Log.e(TAG, "Error parsing data " + e.toString());
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // hide the progress dialog
                    progressBar.setVisibility(View.GONE);

                }
            }) {

                /**
                 * Passing the request parameters
                 */
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", AppController.getToken_2(context));
                    params.put("action", "club_category");
                    params.put("customers_id", LibraryActivity.customer_id);
                    return params;
                }

                @Override
                protected Response<String> parseNetworkResponse(
                        NetworkResponse response) {
                    String dataString = null;
                    try {
                        dataString = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers)).trim();

                        if (dataString != null && !dataString.contains("HTML")
                                && !dataString.equals("") && dataString.length() > 10) {
                            dataString = AppController.decryptData(dataString);
                        }

                        if (dataString != null && dataString.length() > 0 && dataString.contains("{")) {
                            try {
                                JSONObject jsonObject = new JSONObject(dataString.substring(dataString.indexOf("{"), dataString.lastIndexOf("}") + 1));
                                // A club list is taken only with responseCode "1" and a non-null
                                // "club_list"; the raw JSON text is cached so bindClubCategory and
                                // later launches can read it back.
                                if (jsonObject.getString("responseCode").equals("1")
                                        && !jsonObject.isNull("club_list")) {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<List<ClubCategoryModel>>() {
                                    }.getType();
                                    clubCategoryModel = gson.fromJson(jsonObject.getString("club_list"), listType); // this will convert back json array to array list
                                    AppController.setStringToSharedPreferences("searchClubCategory", jsonObject.getString("club_list"));
                                }

                                // proximity_list is read whatever the responseCode, each entry as
                                // an int, so [5, 10, 25] gives proximityList {5, 10, 25}.
                                if(!jsonObject.isNull("proximity_list")){
                                    JSONArray jsonArray=jsonObject.getJSONArray("proximity_list");
                                    proximityList=new Integer[jsonArray.length()];
                                    for (int i=0;i<jsonArray.length();i++){
                                        proximityList[i]=jsonArray.getInt(i);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing data " + e.toString());
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Response.success(dataString,
                            HttpHeaderParser.parseCacheHeaders(response));
                }
            };

            VolleyController.getInstance(context).addToRequestQueue(request, TAG);
        } else {
            Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rebuilds the And spinner's entries from proximityList when it has values, else from items,
     * and keeps the current choice by its label.
     */
    private void bindProximityList() {
        try {
            items_name.clear();
            if(proximityList!=null && proximityList.length > 0){
                // Once replaced, items keeps the server values for later rebuilds and for any code
                // reading the static field.
                items = proximityList;
            }
            items_name.add("AnyWhere");
            for (Integer proximityCategory : items) {
                if (!proximityCategory.toString().equals("0")) {
                    items_name.add("Within " + proximityCategory.toString() + " words");
                }
            }
            // The label is read before the adapter is replaced: with "Within 10 words" selected
            // and new values {5, 10, 25}, the entries are AnyWhere, Within 5 words, Within 10
            // words and Within 25 words, and index 2 is selected.
            String selected = radioProximityValue.getText().toString();
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_dropdown_item, items_name);
            arrayAdapter.notifyDataSetChanged();
            int i = items.length;
            // The entry selected before the rebuild stays selected if the new list has it;
            // otherwise index 0, "AnyWhere", is.
            radioProximityValue.setAdapter(arrayAdapter);
            radioProximityValue.setSelectedIndex(Math.max(0, items_name.indexOf(selected)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
