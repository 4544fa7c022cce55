/*
 * Runs a paged full-text search against a remote web service and shows the hits in a RecyclerView,
 * with a side drawer for filtering by source, category and club. onCreateView binds the views,
 * reads the query and filters from the fragment arguments, resets the stored category and club
 * filters, starts the first search and asks the server for club and proximity data. Each search
 * posts form parameters through Volley. parseNetworkResponse decrypts and parses the reply on
 * Volley's worker thread, filling advanceSearchFullModels, searchModels and spellSuggestions.
 * onResponse then runs on the main thread, chooses the results, no-match or spelling view, and
 * calls loadList. Filter choices travel through shared-preference keys and static fields shared
 * with SearchActivity, and scrolling near the end asks for pageIndex + 1 until a reply brings no
 * rows.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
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
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.adapter.ListViewItemCheckboxBaseAdapter;
import com.selvara.sdk.android.launcher.adapter.NoResultAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchDrawerListAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchResultAdapter;
import com.selvara.sdk.android.launcher.adapter.SearchTextAdapter;
import com.selvara.sdk.android.launcher.model.AdvanceSearchChaptersModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchFullModel;
import com.selvara.sdk.android.launcher.model.AdvanceSearchModel;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.ClubCategoryModel;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.NoResultModel;
import com.selvara.sdk.android.launcher.model.SearchDrawerItem;
import com.selvara.sdk.android.launcher.model.SearchTextModel;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;
import com.selvara.sdk.android.launcher.utility.PaginationScrollListener;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many views and flags are static, so they are shared with SearchActivity and the adapters, and
 * each new view hierarchy overwrites them.
 */
public class Search_listFragment extends Fragment {
    public static String TAG = "SearchListFragment";
    /**
     * Set in onCreateView and used later by the drawer listeners, loadList and pagination, so a
     * call made before onCreateView finds it unset or left over from an earlier view.
     */
    public static Context context;
    public static RecyclerView search_list_view;
    public static RelativeLayout status_screen;
    public static CoordinatorLayout resultData;
    public static LinearLayout noresultData;
    public static String name;
    TextView listStatusText;
    TextView resultStatusText;
    /**
     * Set to the query at the start of every networked search and saved under "AdvanceSearchKey"
     * once a code "1" reply is parsed.
     */
    public static String searchQueryRoot = "";
    /**
     * One flat row per chapter hit, built from the book-level models in parseNetworkResponse.
     * loadList hands this list to the result adapter, and the parser replaces it with a copy on
     * every code "1" reply.
     */
    public static List<AdvanceSearchFullModel> advanceSearchFullModels = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private ListViewItemCheckboxBaseAdapter filterViewAdapter;
    private NonScrollListView filterView;
    private NonScrollListView filterCategoryList;
    private NonScrollListView clubCategoryList;
    private SearchDrawerListAdapter categoryAdapter;
    /**
     * Switch rows for the Library, Annotations and Notes sources, in that order; the click handler
     * maps indexes 0, 1 and 2 to those three flags.
     */
    private ArrayList<SearchDrawerItem> libraryDrawerItems = new ArrayList<SearchDrawerItem>();
    /**
     * Club rows built from the sorted club names; position 0 is the entry the club filter stores
     * as "0".
     */
    private ArrayList<SearchDrawerItem> clubDrawerItems = new ArrayList<SearchDrawerItem>();
    private ArrayList<DrawerItemList> categoryItems = new ArrayList<>();
    /**
     * Set by taps on the source and category lists. While it is true, every request sends
     * pageNumber "0" and the parser clears the old results. Only a parsed code "1" reply resets
     * it.
     */
    public static boolean filter_change = false;
    /**
     * Page of the request in flight; getParams reads it when the request is sent and onResponse
     * reads it when the reply arrives.
     */
    private int pageIndex = 0;
    /**
     * Starts at 1 so the pagination listener may load more before any reply. A reply's "numFound"
     * overwrites it, and a value of 0 stops further pages.
     */
    private int numFound = 1;
    private boolean isListLoaded = false;
    public static boolean isSelected = false;
    /**
     * Book-level models from every page so far; on page 0 it also holds a "book_list" header.
     * onResponse shows results only when it is non-empty.
     */
    private List<AdvanceSearchModel> searchModels = new ArrayList<>();
    /**
     * Filled by the parser on a code "2" reply and shown by NoResultAdapter.
     */
    private List<NoResultModel> spellSuggestions = new ArrayList<>();
    /**
     * Set when a further page is requested and cleared when a reply with results is handled; the
     * scroll listener will not ask for another page while it is true.
     */
    private boolean loadingMore = false;
    /**
     * Reset when page 0 is searched and set when a reply leaves searchModels empty, which stops
     * the scroll listener.
     */
    private boolean lastPageReached = false;
    /**
     * These three mirror the Library, Annotations and Notes switches and are written back to the
     * "view_book", "view_annotation" and "view_note" preferences that each request reads.
     */
    private Boolean bookViewEnabled;
    private String deviceId;
    /**
     * After each code "1" parse this holds searchModels.size() - 2, for example 3 when there are
     * five models.
     */
    private int lastResultIndex;
    /**
     * Sent as a JSON array under "search_in_search" only when it has at least one entry.
     */
    private List<String> searchInSearchList;
    /**
     * Picks the viewType parameter, "bookwise" when true and "chapterwise" when false, and is also
     * passed to SearchResultAdapter.
     */
    private Boolean bookwiseView;
    private Boolean annotationsEnabled;
    private ListViewItemCheckboxBaseAdapter clubCategoryAdapter;
    private Boolean notesEnabled;
    private ArrayList<String> clubBookNames;
    private List<ClubCategoryModel> clubCategories;
    /**
     * The search terms joined with '~', as built when the drawer closes with a typed query; also
     * saved under "comma_separted".
     */
    public String commaseparatedlist;
    public static boolean searchwithInSearchtext = false;
    private RelativeLayout clubCategoryLayout;
    private SearchView searchBox;
    public ProgressBar waitingImage;
    /**
     * Static, so later pages refresh the adapter made for page 0 even if they come from another
     * call site.
     */
    public static RecyclerView.Adapter listAdapter;
    public SearchResultAdapter searchResultAdapter;
    /**
     * When true as a reply with results arrives, the activity's navigation frame is shown and the
     * flag is cleared.
     */
    public static boolean oritenetion_list = false;
    TextView noResultText;
    private RecyclerView noResultRecycler;
    NoResultAdapter noResultAdapter;
    /**
     * Set by a tap on any drawer list; when the drawer closes it causes one fresh search and is
     * cleared.
     */
    private boolean filterChanged = false;
    /**
     * If true when the view is created, the flag is cleared and SearchActivity.custom_action is
     * left as it is; otherwise that view is made visible.
     */
    public boolean onScrollCheck;

    /**
     * param1 and param2 are not stored, and the empty Bundle carries none of the keys onCreateView
     * reads ("searchText", "searchWith", "filter_chapter" and the others).
     */
    public static Search_listFragment newInstance(String param1, String param2) {
        Search_listFragment fragment = new Search_listFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // Fetches club categories and proximity values from the server.
    public void getSearchRelatedData(final Context ctx) {
        // Without a network a toast appears and no request is queued.
        boolean isNetworkAvailable = AppController.isNetworkAvailableToastFree(ctx);
        if (isNetworkAvailable) {

            // The Volley cache is cleared before each request, so the reply always comes from the
            // server.
            AppController.deleteCache(ctx); // Cache Clear.

            // Same endpoint as the search, but with action "club_category"; parseNetworkResponse
            // stores the data and onResponse only decides whether to rebuild the drawer.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    "https://api.example/webservices/v21/readersearch.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // response is the string returned by parseNetworkResponse, already
                        // decrypted. The substring from the first '{' to the last '}' drops stray
                        // text around the JSON, so "x{...}y" parses as "{...}".
                        if (response != null && response.length() > 0 && response.contains("{")) {
                            // Remove Unwanted Response from Server if occurs.
                            JSONObject data = new JSONObject(response.substring(
                                    response.indexOf("{"), response.lastIndexOf("}") + 1));
                            String response_code = data.getString("responseCode");
                            // loadClubCategories reads the list the worker thread saved under
                            // "searchClubCategory", so it sees this reply's clubs.
                            if (response_code.equals("1")) {
                                loadClubCategories();
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing data " + e.toString());
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is only logged; the club list keeps whatever preferences
                    // already held.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            }) {

                //Adding parameters to request
                @Override
                protected Map<String, String> getParams() {
                    // customers_id comes from a static field of LibraryActivity, so it must be set
                    // before this request is sent.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", AppController.getToken_2(ctx));
                    params.put("action", "club_category");
                    params.put("customers_id", LibraryActivity.customer_id);

                    return params;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // Runs on Volley's worker thread before onResponse. Its return value is what
                    // onResponse receives.
                    String jsonString = null;

                    try {
                        // Bytes are decoded with the charset from the reply headers and then
                        // trimmed, so the checks below see no outer whitespace.
                        jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        jsonString = jsonString.trim();

                        // Only text that is non-empty, longer than 10 characters and free of
                        // "HTML" is decrypted; anything else, such as an HTML error page, passes
                        // on as it came.
                        if (jsonString != null && !jsonString.contains("HTML") && !jsonString.equals("") && jsonString.length() > 10) {
                            jsonString = AppController.decryptData(jsonString);
                        }

                        if (jsonString != null && jsonString.length() > 0 && jsonString.contains("{")) {
                            try {
                                JSONObject data = new JSONObject(jsonString.substring(
                                        jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1));

                                String response_code = data.getString("responseCode");
                                // The club list is kept both in clubCategories and in preferences,
                                // so loadClubCategories and later sessions can rebuild the drawer
                                // from the stored copy.
                                if (response_code.equals("1") && !data.isNull("club_list")) {
                                    Gson gson = new Gson();
                                    Type searchType = new TypeToken<List<ClubCategoryModel>>() { // Json Data Stored the Array of models.
                                    }.getType();
                                    clubCategories = gson.fromJson(data.getString("club_list"), searchType);
                                    AppController.setStringToSharedPreferences("searchClubCategory", data.getString("club_list"));
                                }
                                // Replaces SearchActivity.proximityList with an array of the same
                                // length as the JSON array, for example [0, 5, 10] becomes a
                                // three-element Integer array.
                                if (!data.isNull("proximity_list")) {
                                    JSONArray proximityList = data.getJSONArray("proximity_list");
                                    SearchActivity.proximityList = new Integer[proximityList.length()];
                                    for (int i = 0; i < proximityList.length(); i++) {
                                        SearchActivity.proximityList[i] = proximityList.getInt(i);
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "Error parsing data " + e.toString());
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        // Any failure here is only printed, and whatever jsonString holds at that
                        // point is still passed on as a success.
                        e.printStackTrace();
                    }

                    // A null jsonString also arrives at onResponse, where the null check skips it.
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));

                }
            };
            // Adding request to request queue
            VolleyController.getInstance(ctx).addToRequestQueue(jsonObjReq, TAG);
        } else {
            // Offline, only a toast is shown and the club drawer keeps its stored content.
            Toast.makeText(ctx, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The three source flags and bookwiseView all start true from bookViewEnabled. deviceId stays
     * empty until onCreateView reads ANDROID_ID, and lastResultIndex stays -1 until a code "1"
     * reply is parsed.
     */
    public Search_listFragment() {

        bookViewEnabled = true;
        deviceId = "";
        lastResultIndex = -1;
        searchInSearchList = new ArrayList<>();
        bookwiseView = bookViewEnabled;
        annotationsEnabled = bookwiseView;
        clubCategoryAdapter = null;
        notesEnabled = bookwiseView;
        clubBookNames = new ArrayList<String>();
        onScrollCheck = false;
    }

    /**
     * Called from setupFilters and again after a code "1" club reply. When preferences hold a
     * stored list, that list replaces clubCategories before the drawer is built.
     */
    private void loadClubCategories() {
        try {
            if (AppController.sharedPreferencesisExist("searchClubCategory")) {
                Gson gson = new Gson();
                Type ClubType = new TypeToken<List<ClubCategoryModel>>() { // Json Data Stored the Array of models.
                }.getType();
                clubCategories = gson.fromJson(AppController.getStringToSharedPreferences("searchClubCategory"), ClubType);
            }

            // The drawer is built only while clubBookNames is empty. If preferences already hold
            // clubs when setupFilters runs, the later server reply neither rebuilds nor duplicates
            // the rows.
            boolean firstBuild = clubBookNames.size() == 0;
            if (clubCategories != null) {
                // Sorting by book name puts drawer position i and clubCategories entry i on the
                // same club; the club click handler relies on this to look up ids.
                Collections.sort(clubCategories, new Comparator<ClubCategoryModel>() {
                    @Override
                    public int compare(ClubCategoryModel entry1, ClubCategoryModel entry2) {
                        return entry1.get_club_bookName().compareTo(entry2.get_club_bookName());
                    }
                });

                for (ClubCategoryModel model : clubCategories) {
                    if (firstBuild) {
                        clubBookNames.add(model.get_club_bookName());
                    }
                }

                // The club section is made visible only when at least one name was found, and
                // buildDrawerItems checks the first row.
                if (firstBuild && clubBookNames != null && clubBookNames.size() > 0) {
                    clubCategoryLayout.setVisibility(View.VISIBLE);
                    clubDrawerItems = buildDrawerItems(clubBookNames);
                    clubCategoryAdapter = new ListViewItemCheckboxBaseAdapter(context, clubDrawerItems, false, true);
                    clubCategoryAdapter.notifyDataSetChanged();
                    clubCategoryList.setAdapter(clubCategoryAdapter);
                }
                // Clears the in-memory club filter on every call where a list exists; the stored
                // "filter_club_category" value is not touched.
                filterClubCategory = "";
            }
        } catch (Exception e) {
            // Any failure, including one from a view not yet bound, is printed and leaves the
            // drawer as it was.
            e.printStackTrace();
        }
    }

    // Get the drawer list items
    private ArrayList<SearchDrawerItem> buildDrawerItems(ArrayList<String> stringArray) {
        // Every row gets the same icon. For ["A", "B", "C"], A starts checked and B and C
        // unchecked. An empty input gives an empty list.
        ArrayList<SearchDrawerItem> navDrawerItems = new ArrayList<SearchDrawerItem>();
        try {
            int listSize = stringArray.size();
            // Only the first item starts checked
            int activeItem = 0;

            for (int i = 0; i < listSize; i++) {
                String title = stringArray.get(i);
                boolean active = (i == activeItem);
                navDrawerItems.add(new SearchDrawerItem(title, R.drawable.ic_info, active));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return navDrawerItems;

    }

    /**
     * Seeded from the fragment arguments in onCreateView; filterCategory is later overwritten by
     * category taps.
     */
    String filterCategory;
    String filterChapter;
    String filterClubCategory;
    Integer countValue;
    String viewBooks;

    /**
     * Attaches the filter drawer's adapters and loads the clubs. The stored category and club filter
     * are reset before the view's first search, so a new list starts unfiltered. The source switches
     * keep their stored values.
     */
    private void setupFilters() {
        AppController.getBooleanToSharedPreferences("view_book");
        AppController.getBooleanToSharedPreferences("view_note");
        AppController.getBooleanToSharedPreferences("view_annotation");

        // Expects onCreateView to have filled libraryDrawerItems and categoryItems first, because
        // the adapters are built over those lists.
        filterViewAdapter = new ListViewItemCheckboxBaseAdapter(context, libraryDrawerItems, true, false);
        filterView.setAdapter(filterViewAdapter);

        categoryAdapter = new SearchDrawerListAdapter(context, categoryItems, 0);
        filterCategoryList.setAdapter(categoryAdapter);

        // At this point the clubs come only from preferences; the server reply calls
        // loadClubCategories again.
        loadClubCategories();
    }

    /**
     * Hides the result list and its count and shows the status screen with msg. The filter label
     * shows "Everything" for the stored value "All" and otherwise the stored category, as loadList
     * does.
     */
    private void showStatusMessage(String msg) {
        if (AppController.getStringToSharedPreferences("filter_category").equals("All")) {
            filterText.setText("Everything");
        } else {
            filterText.setText(AppController.getStringToSharedPreferences("filter_category"));
        }
        status_screen.setVisibility(View.VISIBLE);
        search_list_view.setVisibility(View.GONE);
        resultStatusText.setVisibility(View.GONE);
        listStatusText.setText(msg);
    }

    /**
     * Incremented each time the drawer closes with a non-empty query in the search box.
     */
    private int searchCount = 0;
    /**
     * The current search terms as plain strings; rebuilt when the drawer closes and cleared after
     * a page with results is shown.
     */
    private ArrayList<String> searchTextList = new ArrayList<>();
    TextView filterText;
    private TextView filterCancelButton;
    private TextView filterApplyButton;
    ImageView searchDrawerButton;
    private RelativeLayout searchScreen;
    NavigationView navigationView;
    RelativeLayout searchHead;
    public static boolean isSearch_listFragmentVisiblity = false;
    public static boolean webViewFragmentshow = false;
    public static boolean radioBooleanBookButton = true;
    public static boolean radioBooleanNoteButton = true;

    String searchText, searchWith;

    /**
     * Visibility depends on the size name from AppController.getSizeName and on the new
     * orientation. "large" first shows both buttons. Except on "normal" screens, landscape on
     * large or xlarge hides them and locks the drawer closed. Portrait unlocks the drawer, and
     * SearchActivity.buttonvisibility decides the buttons at the end. For example, a large screen
     * turned to portrait with buttonvisibility false shows both buttons and leaves the drawer
     * unlocked.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String screen = AppController.getSizeName(context);
        if (screen.equals("large")) {
            searchDrawerButton.setVisibility(View.VISIBLE);
            filterApplyButton.setVisibility(View.VISIBLE);
        }
        if (!screen.equals("normal")) {
            Log.d(TAG, "onConfigurationChangedCheck: " + screen);
            // Checks the orientation of the screen
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(TAG, "onConfigurationChanged: " + "CheckingSearch");
                if (screen.equals("large") || screen.equals("xlarge")) {
                    searchDrawerButton.setVisibility(View.GONE);
                    filterApplyButton.setVisibility(View.GONE);
                    // bolleanValueTrue is set by a code "2" reply and cleared when a page with
                    // results arrives, so the navigation frame stays hidden while the no-result
                    // view is up.
                    if (SearchActivity.bolleanValueTrue) {
                        SearchActivity.navigationFrame.setVisibility(View.GONE);
                    } else {
                        SearchActivity.navigationFrame.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG, "onConfigurationChanged:::ScreenSize: " + "CheckingSearch");
                    // The drawer is closed without animation before it is locked, so it cannot
                    // stay open once locked.
                    drawerLayout.closeDrawer(Gravity.START, false);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d(TAG, "onConfigurationChanged::::Out: " + "largeConfigration");
                if (screen.equals("xlarge")) {
                    Log.d(TAG, "onConfigurationChanged: " + "xlargeConfigration");
                    SearchActivity.fragmentFrame.setVisibility(View.VISIBLE);
                    searchDrawerButton.setVisibility(View.GONE);
                }
                // On portrait the apply button is hidden first; the buttonvisibility branch below
                // may show it again.
                filterApplyButton.setVisibility(View.GONE);
                navigationView.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                if (SearchActivity.buttonvisibility) {
                    Log.d(TAG, "onConfigurationChanged: " + "COnfigration");
                    searchDrawerButton.setVisibility(View.GONE);
                    filterApplyButton.setVisibility(View.GONE);
                    navigationView.setVisibility(View.VISIBLE);
                } else {
                    Log.d(TAG, "onConfigurationChanged4: " + "COnfigration");
                    searchDrawerButton.setVisibility(View.VISIBLE);
                    filterApplyButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. Views are bound and the arguments read before the first search, because
     * search and getParams use them. The drawer lists are filled before setupFilters attaches
     * adapters to them. getSearchRelatedData comes after setupFilters, so its reply finds the club
     * views bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search_list, container, false);
        // Stored in the static field, which every later call in this class uses.
        context = getContext();
        search_list_view = rootView.findViewById(R.id.resultSetList);
        status_screen = rootView.findViewById(R.id.status_screen);
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        resultStatusText = rootView.findViewById(R.id.search_result_status);
        filterCancelButton = rootView.findViewById(R.id.filter_cancel);
        filterApplyButton = rootView.findViewById(R.id.filter_apply);
        waitingImage = (ProgressBar) rootView.findViewById(R.id.waitingImage);
        searchBox = rootView.findViewById(R.id.searchboxReader);
        clubCategoryLayout = rootView.findViewById(R.id.club_category_layout);
        clubCategoryList = rootView.findViewById(R.id.club_category_list);
        filterView = rootView.findViewById(R.id.filter_view);
        filterCategoryList = rootView.findViewById(R.id.filter_category);
        searchDrawerButton = (ImageView) rootView.findViewById(R.id.search_drawer);
        searchScreen = rootView.findViewById(R.id.search_screen);
        listStatusText = (TextView) rootView.findViewById(R.id.search_list_status);
        navigationView = (NavigationView) rootView.findViewById(R.id.nvView);
        noResultRecycler = rootView.findViewById(R.id.no_result_recyclerview);
        noresultData = rootView.findViewById(R.id.noresultData);
        resultData = rootView.findViewById(R.id.resultData);
        searchHead = rootView.findViewById(R.id.search_head);
        filterText = (TextView) rootView.findViewById(R.id.filter_text);
        noResultText = (TextView) rootView.findViewById(R.id.textNoResult);
        // Sent as the deviceid parameter of every search.
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        isSearch_listFragmentVisiblity = true;
        Log.d(TAG, "search_listFragment: " + commaseparatedlist);
        webViewFragmentshow = true;

        Log.d(TAG, "onCreateView: " + SearchActivity.buttonvisibility);
        // Starts from the activity's flag; onConfigurationChanged may change these buttons after
        // rotation.
        if (SearchActivity.buttonvisibility) {
            searchDrawerButton.setVisibility(View.GONE);
            filterApplyButton.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "onConfigurationChanged::::check: " + SearchActivity.buttonvisibility);
            searchDrawerButton.setVisibility(View.VISIBLE);
            filterApplyButton.setVisibility(View.VISIBLE);
        }
        final Bundle bundle = getArguments();
        // searchText, searchWith and filterChapter are read by every later search, including the
        // drawer-close and pagination paths, so the arguments must carry them.
        searchText = getArguments().getString("searchText");
        searchWith = getArguments().getString("searchWith");
        Log.d(TAG, "onCreateView::::searchWith " + searchWith);
        filterCategory = getArguments().getString("filter_category");

        filterChapter = getArguments().getString("filter_chapter");

        filterClubCategory = getArguments().getString("filter_club_category");

        viewBooks = getArguments().getString("view_books");
        noResultText.setText(searchText);
        Log.d(TAG, "SearchListFragment:::::textNoResult " + searchText);
        // The search-term list passed in by the caller; its size is the limit of six terms checked
        // by the drawer listeners.
        final ArrayList<SearchTextModel> arrayList = bundle.getParcelableArrayList("arraylist");
        Log.d(TAG, "SearchListFragment: " + arrayList);

        Log.d(TAG, "SearchonCreate: " + searchText + "," + countValue + "," + searchWith + "," + filterCategory + "," + filterChapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // When the flag is set, the stored '~'-joined terms are split and every term after the
        // first is appended to arrayList and to the activity's list. For example "tax~income~rate"
        // adds "income" and "rate". The flag is cleared so this happens only once.
        if (WebViewSearchFragment.commasperatearrayOpen) {
            WebViewSearchFragment.commasperatearrayOpen = false;
            String[] CommanSperatorList = AppController.getStringToSharedPreferences("comma_separted").split("~") ;
            for (int i = 0; i < CommanSperatorList.length; i++) {

                if (i != 0) {
                    arrayList.add(new SearchTextModel(CommanSperatorList[i]));
                    SearchActivity.adapter2.notifyItemInserted(arrayList.size() - 1);
                    SearchActivity.list.scrollToPosition(arrayList.size() - 1);
                }
            }
        }

        // loadMoreItems runs only while the listener sees isLoading and isLastPage both false. It
        // asks for page pageIndex + 1 unless numFound is 0, and sets loadingMore so the scroll
        // cannot request that page twice.
        search_list_view.setLayoutManager(linearLayoutManager);
        search_list_view.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public boolean isLastPage() {
                return lastPageReached;
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }

            @Override
            protected void loadMoreItems() {
                if (numFound != 0) {
                    loadingMore = true;
                    search(context, searchText, pageIndex + 1);
                }
            }
        });

        // For storing initially stored values common to activity.
        AppController.setStringToSharedPreferences("filter_category", "All");
        // "0" is the same value the club list stores when its first row is checked, so the first
        // search is not limited to any club.
        AppController.setStringToSharedPreferences("filter_club_category", "0");
        try {
            // The first search always starts at page 0; an exception while queuing it is only
            // logged.
            search( context, searchText );
        } catch (Exception e) {
            Log.d(TAG, "onCreateView: " + e);
        }

        search_list_view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        } );


        // An IndexOutOfBoundsException from the base listener is caught and logged; the scroll
        // direction is only printed.
        search_list_view.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                try {
                    super.onScrollStateChanged( recyclerView, newState );
                } catch (IndexOutOfBoundsException e) {
                    Log.d( TAG, "onScrollStateChanged: "+e );
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled( recyclerView, dx, dy );
                String horScrollDirection = (dx > 0 ? "Scrolled Right" : dx < 0 ? "Scrolled Left" : "No Horizontal Scrolled");
                System.out.println(horScrollDirection);
                String vertScrollDirection = (dy > 0 ? "Scrolled Downwards" : ( dy < 0 ? "Scrolled Upwards" : "No Vertical Scrolled"));
                System.out.println(vertScrollDirection);
            }
        } );

        // onScrollCheck is consumed here, so it affects only the view created right after it is
        // set.
        if (onScrollCheck) {
            onScrollCheck = false;

        } else {
            SearchActivity.custom_action.setVisibility( View.VISIBLE );
        }
        searchDrawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        // The three switches start from the stored source preferences, and this order fixes
        // indexes 0, 1 and 2 for the click handler.
        libraryDrawerItems.add(new SearchDrawerItem("Library", R.drawable.search_libray, AppController.getBooleanToSharedPreferences("view_book")));
        libraryDrawerItems.add(new SearchDrawerItem("Annotations", R.drawable.search_annotation, AppController.getBooleanToSharedPreferences("view_annotation")));
        libraryDrawerItems.add(new SearchDrawerItem("Notes", R.drawable.library_sidebar_notes, AppController.getBooleanToSharedPreferences("view_note")));

        // "Everything" is stored as "All" when tapped; the other titles are stored as they are,
        // for example "Bare-Acts".
        categoryItems.add(new DrawerItemList("Everything", R.drawable.library_sidebar_everything, R.drawable.library_sidebar_everything_inactive));
        categoryItems.add(new DrawerItemList("Books", R.drawable.library_sidebar_books, R.drawable.library_sidebar_books_inactive));
        categoryItems.add(new DrawerItemList("Bare-Acts", R.drawable.library_sidebar_bare_acts, R.drawable.library_sidebar_bare_acts_inactive));
        categoryItems.add(new DrawerItemList("Journals", R.drawable.library_sidebar_magazine, R.drawable.library_sidebar_magazine_inactive));

        setupFilters();

        // Tapping a checked row unchecks it. If no row is then checked, Library (index 0) is
        // checked again, so at least one source stays on. For example, with only Notes on, a tap
        // on Notes turns Library on. Tapping an unchecked row checks it.
        filterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterChanged = true;
                filter_change = true;

                SearchDrawerItem entry = (SearchDrawerItem) parent.getAdapter().getItem(position);
                SwitchCompat switchView = (SwitchCompat) view.findViewById(R.id.switchView);
                int listSize = libraryDrawerItems.size();
                if (entry.isChecked()) {
                    switchView.setChecked(false);
                    entry.setChecked(false);

                    boolean isAnySelected = false;
                    for (int i = 0; i < listSize; i++) {
                        if (libraryDrawerItems.get(i).isChecked()) {
                            isAnySelected = true;
                        }
                    }
                    if (!isAnySelected) {
                        // Force the first item to be checked
                        entry = libraryDrawerItems.get(0);
                        entry.setChecked(true);
                    }
                } else {
                    switchView.setChecked(true);
                    entry.setChecked(true);

                }

                // Each pass derives the three source flags from the row indexes and writes all
                // three to preferences. After the last pass the stored values match the switches,
                // and the next request's getParams reads them.
                for (int i = 0; i < listSize; i++) {
                    if (libraryDrawerItems.get(i).isChecked()) {
                        if (i == 0)
                            bookViewEnabled = true;
                        if (i == 1)
                            annotationsEnabled = true;
                        if (i == 2)
                            notesEnabled = true;
                    } else {

                        if (i == 0)
                            bookViewEnabled = false;
                        if (i == 1)
                            annotationsEnabled = false;
                        if (i == 2)
                            notesEnabled = false;
                    }
                    AppController.setBooleanToSharedPreferences("view_book", bookViewEnabled);
                    AppController.setBooleanToSharedPreferences("view_annotation", annotationsEnabled);
                    AppController.setBooleanToSharedPreferences("view_note", notesEnabled);

                    Log.d(TAG, "SearchActivity:::onItemClick2: " + notesEnabled);
                    filterViewAdapter.notifyDataSetChanged();

                }


            }
        });

        // Marks the tapped category active and stores its title under "filter_category", which
        // getParams sends as book_category; "Everything" is stored as "All".
        filterCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterChanged = true;
                filter_change = true;
                Log.d(TAG, "onItemClick: " + "check");
                categoryAdapter.setActivePosition(position);
                categoryAdapter.notifyDataSetChanged();

                filterCategory = categoryItems.get(position).getTitle();
                if (filterCategory.equals("Everything")) {
                    filterCategory = "All";
                    AppController.setStringToSharedPreferences("filter_category", "All");
                }
                AppController.setStringToSharedPreferences("filter_category", filterCategory);
            }
        });

        // Comes after setupFilters so the club views and adapter fields exist when the reply calls
        // loadClubCategories.
        getSearchRelatedData(context);

        // Every slide step checks the argument list: with six or more terms the search box is
        // disabled and its hint changed; below six it is enabled again.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                Log.d(TAG, "SearchRecycleArray: " + SearchTextAdapter.adapterArrayList.size());
                if ( arrayList.size() >= 6) {
                    Log.d(TAG, "SearchRecycleArray2: " + SearchTextAdapter.adapterArrayList.size());
                    searchBox.setFocusable( false );
                    searchBox.setEnabled( false );
                    searchBox.setInputType( InputType.TYPE_NULL );
                    searchBox.setQueryHint( "Search limit Exceed" );
                } else {
                    Log.d(TAG, "SearchRecycleArray3: " + SearchTextAdapter.adapterArrayList.size());
                    searchBox.setFocusable( true );
                    searchBox.setEnabled( true );
                    searchBox.setInputType( InputType.TYPE_CLASS_TEXT );
                    searchBox.setQueryHint( "Search" );
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.d( TAG, "SearchRecycleArray4: " + SearchTextAdapter.adapterArrayList.size() );
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // A drawer-list change re-runs the original searchText from page 0. filterChanged
                // is cleared only when a search is started, so with an empty searchText it stays
                // set and the alert shows again on the next close.
                if(filterChanged) {
                    Log.d(TAG, "SearchRecycleArray5: " + SearchTextAdapter.adapterArrayList.size());
                    if (searchText.length() > 0) {
                        filterChanged = false;
                        Log.d(TAG, "search_listFragment: " + "closedCheck");
                        search(context, searchText);
                    } else {
                        AppController.setAlert(context, getString(R.string.search_instruction));
                    }
                }
                // A query typed into the drawer's search box becomes a new term. It is accepted
                // only while the argument list holds fewer than six terms, and is appended to
                // SearchActivity.arrayList and shown in the activity's list.
                if (searchBox.getQuery().toString() != null && !searchBox.getQuery().toString().equals( "" )) {
                     name = searchBox.getQuery().toString();

                    if (name != null && !name.equals("")) {
                        searchCount++;
                        if (!searchBox.isIconified()) {
                            searchBox.setIconified(true);
                        }

                        if ( arrayList.size() < 6) {
                            SearchActivity.arrayList.add(new SearchTextModel(name));
                            SearchActivity.adapter2.notifyItemInserted(SearchActivity.arrayList.size() - 1);
                            SearchActivity.list.scrollToPosition(SearchActivity.arrayList.size() - 1);

                            // searchTextList is cleared and rebuilt from every entry of the
                            // activity list. It is also cleared after a page with results loads in
                            // onResponse.
                            searchTextList.clear();
                            for (int i = 0; i < SearchActivity.arrayList.size(); i++) {
                                searchTextList.add(SearchActivity.arrayList.get(i).getText());
                            }

                            // Join all search terms with '~' for search within search
                            StringBuilder CommaSperated = new StringBuilder("");
                            for (String SearchTextAdapterCommaseparted : searchTextList) {
                                CommaSperated.append(SearchTextAdapterCommaseparted).append("~");
                            }
                           commaseparatedlist = CommaSperated.toString();
                            // The trailing '~' is dropped, so ["tax", "income"] becomes
                            // "tax~income~" and then "tax~income". getParams sends the stored
                            // value as search_with_in only when it contains '~', that is, when
                            // there are at least two terms.
                            if( commaseparatedlist.length() > 0 ){

                                commaseparatedlist = commaseparatedlist.substring(0, commaseparatedlist.length() - 1);
                            }
                            Log.d(TAG, "SearchTextAdapterArrayClick: " +  commaseparatedlist);
                            AppController.setStringToSharedPreferences("comma_separted", commaseparatedlist);

                            // The request still sends the original searchText as the keyword; the
                            // new term reaches the server through search_with_in.
                            search(context, searchText);
                        }

                    }
                }
            }
            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Row 0 works as "all clubs". Tapping it unchecks every other row, and tapping any other
        // row unchecks row 0. Unchecking the last checked row checks row 0 again. Only
        // filterChanged is set here, not filter_change.
        clubCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterChanged = true;
                SearchDrawerItem entry = (SearchDrawerItem) parent.getAdapter().getItem(position);
                int listSize = clubDrawerItems.size();
                if (entry.isChecked() && position != 0) {
                    entry.setChecked(false);

                    Boolean isAnySelected = false;
                    for (int i = 0; i < listSize; i++) {
                        if (clubDrawerItems.get(i).isChecked()) {
                            isAnySelected = true;
                        }
                    }
                    if (!isAnySelected) {
                        // Force the first item to be checked
                        entry = clubDrawerItems.get(0);
                        entry.setChecked(true);
                    }
                } else {
                    if (position == 0) {
                        for (int i = 0; i < listSize; i++) {
                            clubDrawerItems.get(i).setChecked(false);
                        }
                    } else {
                        clubDrawerItems.get(0).setChecked(false);
                    }
                    entry.setChecked(true);
                }
                clubCategoryAdapter.notifyDataSetChanged();

                filterClubCategory = "";
                // Builds the stored club filter. If row 0 is checked the value is "0" and the loop
                // stops. Otherwise the checked ids are joined with a trailing comma, for example
                // rows 1 and 3 with ids 12 and 40 give "12,40,".
                for (int i = 0; i < listSize; i++) {
                    if (clubDrawerItems.get(i).isChecked()) {
                        if (i == 0) {
                            filterClubCategory = "0";
                            AppController.setStringToSharedPreferences("filter_club_category", "0");
                            break;
                        } else {
                            filterClubCategory += clubCategories.get(i).get_club_id() + ",";
                            AppController.setStringToSharedPreferences("filter_club_category", filterClubCategory);
                        }
                    }
                }
            }
        });
        // Cancel and Apply both only close the drawer; onDrawerClosed then runs a new search if
        // filterChanged is set, so Cancel does not undo a filter change.
        filterCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        filterApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });
        return rootView;
    }

    /**
     * Posts a check that clicks the row at position 0 once it has a view holder. Until then the
     * runnable posts itself again on the same handler, waiting for the first layout pass.
     */
    protected void postAndNotifyAdapter( final Handler handler, final RecyclerView recyclerView ) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (recyclerView.findViewHolderForLayoutPosition( 0 ) != null) {
                    // Open the first result once it is laid out
                    recyclerView.findViewHolderForLayoutPosition( 0 ).itemView.performClick();
                }
                else {
                    postAndNotifyAdapter( handler, recyclerView );
                }
            }
        } );
    }

    /** Starts a new search at its first page; only "load more" asks for a later one. */
    public void search( final Context ctx, final String query) {
        search(ctx, query, 0);
    }

    /**
     * pageIndex is set before the request is built and read again by getParams and both callbacks.
     * Only page 0 clears lastPageReached, so a new search can page again after an earlier one
     * reached its end.
     */
    private void search( final Context ctx, final String query, int page) {
        pageIndex = page;
        if (page == 0) {
            lastPageReached = false;
        }

        // Offline, the status screen and a toast show the no-Internet message and no request is
        // made.
        boolean isNetworkAvailable = AppController.isNetworkAvailableToastFree(ctx);

        if (isNetworkAvailable) {
            Log.d(TAG, "searchCheck: " + "NetworkCheck");
            AppController.deleteCache(ctx); // Cache Clear.
            searchQueryRoot = query;
            Log.d( TAG, "SearchTextAdapter:::searchREC: " +  searchQueryRoot);

            // Lets the list lay out again in case an earlier state had suppressed layout.
            search_list_view.suppressLayout( false );


            AppController.setStringToSharedPreferences("recent_search_query", query);

            // Showing progress dialog
            AppController.setProgressDialog(ctx, true, "Please wait...");

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    "https://api.example/webservices/v21/readersearch.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response ) {
                    try {
                        Log.d( TAG, "DEBUGG::::onResponse: " + response );

                        // The reply must be longer than 10 characters and contain '{'; otherwise
                        // the no-match status and a toast are shown.
                        if (response != null && response.length() > 10 && response.trim().contains("{")) {
                            // Remove Unwanted Response from Server if occurs.
                            JSONObject data = new JSONObject(response.substring(
                                    response.indexOf("{"), response.lastIndexOf("}") + 1));
                            String response_code = data.getString("responseCode");
                            Log.d( TAG, "DEBUGG::::onResponse: " + data );
                            Log.e(TAG, "webservice response: " + data.getString("message") + " " + response_code);

                            // Code "1" enters this branch, and so does code "0" on a page after
                            // the first, which keeps the results already shown. Other codes go to
                            // the branches below.
                            if (response_code.equals("1") || response_code.equals("0") && pageIndex > 0) {

                                // A code "0" page that arrives while filter_change is still set
                                // shows the no-match status instead of the list. Only a parsed
                                // code "1" reply clears that flag.
                                if (response_code.equals("0") && filter_change) {
                                    showStatusMessage(getString(R.string.search_no_matches));
                                } else {
                                    Log.d( TAG, "DEBUGG::::onResponse: " + "Checking Inside" );

                                    if (!data.isNull("numFound")) {
                                        numFound = Integer.parseInt(data.getString("numFound"));
                                    }

                                    // parseNetworkResponse has already filled searchModels by the
                                    // time this runs, since Volley parses before it delivers. An
                                    // empty list marks the last page, which stops the scroll
                                    // listener.
                                    if (searchModels != null && searchModels.size() > 0) {
                                        Log.d(TAG, "onResponse: " + searchModels.size());
                                        loadingMore = false;
                                        SearchActivity.bolleanValueTrue = false;
                                        if (oritenetion_list) {
                                            Log.d(TAG, "noResultClick: " + "searchChange");
                                            oritenetion_list = false;
                                            SearchActivity.navigationFrame.setVisibility( View.VISIBLE );
                                        }
                                        loadList(pageIndex, false);
                                        // searchTextList is cleared after a page is shown and
                                        // rebuilt the next time the drawer closes with a query.
                                        searchTextList.clear();
                                    } else {
                                        lastPageReached = true;
                                        showStatusMessage(getString(R.string.search_no_matches));
                                    }

                                    // The count shown is the server's numFound, not the number of
                                    // rows loaded, for example 57 while only the first page is on
                                    // screen.
                                    if (numFound > 0) {

                                        {
                                            resultStatusText.setVisibility(View.VISIBLE);
                                            resultStatusText.setText(getString(R.string.search_result_total, numFound));
                                        }
                                    }
                                }
                            } else if (response_code.equals("402")) {
                                // A code "402" reply shows the no-match status and the token error
                                // toast.
                                showStatusMessage(getString(R.string.search_no_matches));
                                Toast.makeText(ctx, R.string.webservice_token_error, Toast.LENGTH_SHORT).show();
                            } else if (response_code.equals("2")) {
                                waitingImage.setVisibility( View.GONE );
                                AppController.setProgressDialog(ctx, false, "Please wait...");
                                SearchActivity.bolleanValueTrue = true;
                                noResultAdapter = new NoResultAdapter(getContext(), spellSuggestions);
                                noResultRecycler.setAdapter(noResultAdapter);
                                SearchActivity.list.setVisibility(View.GONE);
                                noResultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                noresultData.setVisibility(View.VISIBLE);
                                resultData.setVisibility(View.GONE);
                                if (SearchActivity.recyclerSearchVisibility) {
                                    SearchActivity.frameLayoutFragment2.setVisibility( View.GONE );
                                    SearchActivity.navigationFrame.setVisibility( View.GONE );
                                }

                            } else {
                                Log.d( TAG, "Search_list:::onResponse: " + "checkingResponse" );
                                showStatusMessage(getString(R.string.search_no_matches));
                            }

                        } else {
                            showStatusMessage(getString(R.string.search_no_matches));
                            Toast.makeText(ctx, R.string.search_no_matches, Toast.LENGTH_SHORT).show();
                        }
                        // Reached on every branch that does not throw, so the spinner and progress
                        // dialog end with each handled reply.
                        waitingImage.setVisibility( View.GONE );
                        AppController.setProgressDialog(ctx, false, "Please wait...");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    VolleyLog.d(TAG, "Error show: " + error.getMessage());
                    Log.e(TAG, "onErrorResponse: " + error.toString());
                    AppController.setProgressDialog(ctx, false, "Please wait...");
                    waitingImage.setVisibility( View.GONE );
                    showStatusMessage(ctx.getString(R.string.volly_network_error));
                    Toast.makeText(ctx, R.string.volly_network_error, Toast.LENGTH_SHORT).show();
                }
            }) {

                //Adding parameters to request
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it sends the request, so it reads the filters,
                    // preferences and pageIndex as they are at that moment.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", AppController.getToken_2(ctx));
                    params.put("action", "solrsearch");

                    params.put("devicetype", "android");
                    params.put("deviceid", deviceId);
                    params.put("devicesize", AppController.getSizeName(ctx));
                    params.put("search_key_word", query);

                    params.put("customers_id", LibraryActivity.customer_id);
                    // search_with_in is sent only when the stored terms contain '~'; a single term
                    // or no terms sends an empty string.
                    if (AppController.getStringToSharedPreferences( "comma_separted" ).contains( "~" )) {
                    params.put( "search_with_in", AppController.getStringToSharedPreferences("comma_separted"));
                    } else {
                        params.put( "search_with_in", "" );
                    }
                    params.put("viewType", bookwiseView ? "bookwise" : "chapterwise");
                    // Either filter flag forces page "0"; otherwise the current page is sent, for
                    // example "2" for the third page.
                    params.put("pageNumber", (filter_change || SearchActivity.filter_change_Search) ? "0" : Integer.toString(pageIndex));
                    // A "boolean" search sends the selected entry of items_boolean as it is. Other
                    // searches send the selected entry of items, where 0 becomes an empty string
                    // and 5 becomes "5".
                    if( searchWith.equals( "boolean" )) {
                        params.put("proximityValue", SearchActivity.items_boolean[SearchActivity.radioProximityValue_boolean.getSelectedIndex()]+"");
                    }else {
                        params.put( "proximityValue", SearchActivity.items[SearchActivity.radioProximityValue.getSelectedIndex()] == 0 ? "" : SearchActivity.items[SearchActivity.radioProximityValue.getSelectedIndex()] + "" );
                    }
                    params.put("search_with", searchWith);
                    params.put("book_category", AppController.getStringToSharedPreferences("filter_category"));

                    params.put("book_chapter", filterChapter);
                    String spellcheck = "false";
                    // wordClick is consumed here, so only the request built right after a
                    // suggestion tap carries spell_check "true".
                    if (NoResultAdapter.wordClick) {
                        NoResultAdapter.wordClick = false;
                        spellcheck = "true";
                    }
                    params.put("spell_check", spellcheck);

                    params.put("club_category", AppController.getStringToSharedPreferences("filter_club_category"));

                    Boolean view_annotation = AppController.getBooleanToSharedPreferences("view_annotation");
                    Boolean view_notes = AppController.getBooleanToSharedPreferences("view_note");
                    Boolean view_books = AppController.getBooleanToSharedPreferences("view_book");

                    // Table-of-contents, "section" and boolean searches always send
                    // view_annotations and view_notes as false, whatever the switches say.
                    if (filterChapter.equals("Table Of Contents") || searchWith.equals("boolean")||filterChapter.equals( "section" ) ) {
                        view_annotation = false;
                        view_notes = false;
                    }

                    params.put("view_annotations", String.valueOf(view_annotation));
                    params.put("view_notes", String.valueOf(view_notes));
                    params.put("view_books", String.valueOf(view_books));

                    if (searchInSearchList != null && searchInSearchList.size() > 0) {
                        params.put("search_in_search", new JSONArray(searchInSearchList).toString());
                    }


                    for (String key : params.keySet()) {
                        // Keep the auth token out of the log
                        String value = key.equals("token") ? "***" : params.get(key);
                        System.out.println("Param Data:::search :" + key + "=" + value);
                    }

                    return params;
                }

                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String jsonString = null;
                    try {
                        jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        jsonString = jsonString.trim();

                        if (jsonString != null && !jsonString.contains("HTML") && !jsonString.equals("") && jsonString.length() > 10) {
                            jsonString = AppController.decryptData(jsonString);
                        }

                        if (jsonString != null && jsonString.length() > 0 && jsonString.contains("{")) {
                            try {
                                JSONObject data = new JSONObject(jsonString.substring(
                                        jsonString.indexOf("{"), jsonString.lastIndexOf("}") + 1));

                                String response_code = data.getString("responseCode");
                                Log.e(TAG, "webservice response: " + data.optString("numFound"));
                                Log.e(TAG, "webservice response:::string " + response_code );
                                if (response_code.equals("1")) {
                                    Gson gson = new Gson();
                                    Type searchType = new TypeToken<List<AdvanceSearchModel>>() { // Json Data Stored the Array of models.
                                    }.getType();

                                    // The first page or a filter change starts a fresh result set.
                                    // Later pages append to advanceSearchFullModels. Rows are
                                    // collected in a copy of it, so the list on show is not changed
                                    // off the main thread; loadList hands the copy to the adapter.
                                    // The filter flags are cleared only here, on a code "1" reply.
                                    advanceSearchFullModels = new ArrayList<>(advanceSearchFullModels);
                                    if (filter_change || pageIndex == 0) {
                                        filter_change = false;
                                        Log.d( TAG, "parseNetworkResponseDEBUGG:::under "+filter_change );
                                        SearchActivity.filter_change_Search = false;
                                        advanceSearchFullModels.clear(); // Cleared the Before Data.
                                        searchModels.clear();
                                    }
                                    // The query saved here is the one set when this search
                                    // started, not one typed later.
                                    AppController.setStringToSharedPreferences("AdvanceSearchKey", searchQueryRoot);

                                    // Each marker model adds one flat row per chapter, with the
                                    // flag false. It also records in bookDownloadStatus whether
                                    // the book's file exists in APP_STORAGE; a book with no known
                                    // detail or file name is recorded as false.
                                    if (!data.isNull("marker_list")) {

                                        Log.e(TAG, "webservice response marker_list: " + data.getString("marker_list"));

                                        List<AdvanceSearchModel> markerList = gson.fromJson(data.getString("marker_list"), searchType);
                                        if (searchModels != null && markerList != null) {
                                            searchModels.addAll(markerList);
                                        }

                                        for (AdvanceSearchModel item : markerList) {  // Fetch Bunch of Data to other Models.
                                            List<AdvanceSearchChaptersModel> chapterList = item.get_chapters();
                                            if (chapterList != null) {
                                                Log.d(TAG, "Search_listSize: "+advanceSearchFullModels.size() );
                                                for (AdvanceSearchChaptersModel chapModel : chapterList) {
                                                    advanceSearchFullModels.add(new AdvanceSearchFullModel(item.get_bookName_id(), item.get_bookName(), item.get_author_name(), item.get_bookcategory(),
                                                            chapModel.get_chapter_id(), chapModel.get_chapter_name(), chapModel.get_hash_id(), chapModel.get_type(), chapModel.get_serach_text(),chapModel.get_bookName_id(),chapModel.get_bookName(),chapModel.get_author_name(), false));
                                                    Log.d(TAG, "SearchParseText: " + item.get_bookName() +","+ item.get_author_name() +","+ item.get_bookcategory()  +","+ chapModel.get_chapter_id() +","+ chapModel.get_serach_text() );
                                                }
                                            }

                                            Boolean isFilePresent = false;
                                            String bookId = item.get_bookName_id();
                                            Log.e(TAG, "searchlist: " + bookId + " chapters: " + (chapterList != null ? chapterList.size() : 0));
                                            BookDetail bookDetail = AppController.bookDetailHashMap.get(bookId);
                                            if (bookDetail != null && bookDetail.getBookFileName() != null) {
                                                File file = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                                                isFilePresent = file.exists();

                                                AppController.bookDownloadStatus.put(bookId, isFilePresent);
                                            } else {
                                                AppController.bookDownloadStatus.put(bookId, isFilePresent);
                                            }
                                        }
                                    }

                                    // Note hits add flat rows in the same way but do not update
                                    // bookDownloadStatus.
                                    if (!data.isNull("note_list")) {

                                        Log.e(TAG, "webservice response note_list: " + data.getString("note_list"));

                                        List<AdvanceSearchModel> noteList = gson.fromJson(data.getString("note_list"), searchType);
                                        if (searchModels != null && noteList != null) {
                                            searchModels.addAll(noteList);
                                        }

                                        for (AdvanceSearchModel item : noteList) { // Fetch Bunch of Data to other Models.
                                            List<AdvanceSearchChaptersModel> chapterList = item.get_chapters();
                                            if (chapterList != null) {
                                                for (AdvanceSearchChaptersModel chapModel : chapterList) {
                                                    advanceSearchFullModels.add(new AdvanceSearchFullModel(item.get_bookName_id(), item.get_bookName(), item.get_author_name(), item.get_bookcategory(),
                                                            chapModel.get_chapter_id(), chapModel.get_chapter_name(), chapModel.get_hash_id(), chapModel.get_type(), chapModel.get_serach_text(),chapModel.get_bookName_id(),chapModel.get_bookName(),chapModel.get_author_name(), false));
                                                    Log.d(TAG, "SearchParseText2: " + item.get_bookName() +","+ item.get_author_name() +","+ item.get_bookcategory()  +","+ chapModel.get_chapter_id() +","+ chapModel.get_serach_text() );
                                                }
                                            }
                                        }
                                    }

                                    // On page 0 a "book_list" header model goes into searchModels
                                    // before the books, so three books on page 0 add four models
                                    // and three on a later page add three. The chapters give the
                                    // flat rows, and each book's download status is recorded as
                                    // for markers.
                                    if (!data.isNull("searchlist")) {

                                        Log.d(TAG, "searchlist: " + data);
                                        Log.e(TAG, "webservice response searchlist: " + data.getString("searchlist"));

                                        List<AdvanceSearchModel> list = gson.fromJson(data.getString("searchlist"), searchType);
                                        if (searchModels != null && list != null) {
                                            if (pageIndex == 0) {
                                                searchModels.add(new AdvanceSearchModel("book_list", "Books", "book_list"));
                                            }
                                            searchModels.addAll(list);
                                        }

                                        for (AdvanceSearchModel item : list) { // Fetch Bunch of Data to other Models.
                                            List<AdvanceSearchChaptersModel> chapterList = item.get_chapters();
                                            if (chapterList != null) {
                                                for (AdvanceSearchChaptersModel chapModel : chapterList) {
                                                    advanceSearchFullModels.add(new AdvanceSearchFullModel(item.get_bookName_id(), item.get_bookName(), item.get_author_name(), item.get_bookcategory(),
                                                            chapModel.get_chapter_id(), chapModel.get_chapter_name(), chapModel.get_hash_id(), chapModel.get_type(), chapModel.get_serach_text(),chapModel.get_bookName_id(),chapModel.get_bookName(),chapModel.get_author_name(), false));
                                                    Log.d(TAG, "SearchParseText3: " + item.get_bookName() +","+ item.get_author_name() +","+ item.get_bookcategory()  +","+ chapModel.get_chapter_id() +","+ chapModel.get_serach_text() );
                                                }
                                            }
                                            Boolean isFilePresent = false;
                                            String bookId = item.get_bookName_id();
                                            BookDetail bookDetail = AppController.bookDetailHashMap.get(bookId);
                                            if (bookDetail != null && bookDetail.getBookFileName() != null) {
                                                File file = new File(AppController.APP_STORAGE, bookDetail.getBookFileName());
                                                isFilePresent = file.exists();

                                                AppController.bookDownloadStatus.put(bookId, isFilePresent);
                                            } else {
                                                AppController.bookDownloadStatus.put(bookId, isFilePresent);
                                            }
                                        }


                                    }

                                    // Left unchanged when no models were gathered.
                                    if (searchModels != null && searchModels.size() > 0) {
                                        lastResultIndex = searchModels.size() - 2;

                                    Log.e(TAG, "searchlist: " + searchModels.size());
                                    }


                                } else if (response_code.equals("2")) {

                                    Log.d(TAG, "NoResultAdapter1: " + response_code);

                                    // Only a code "2" reply with a "spellcheck" array changes the
                                    // suggestions; each suggestion is copied as a new model
                                    // holding just its word.
                                    if (!data.isNull("spellcheck")) {
                                        Log.d(TAG, "NoResultAdapter2: " + data);
                                        Gson gson = new Gson();
                                        Type searchType = new TypeToken<List<NoResultModel>>() {
                                        }.getType();
                                        Log.d(TAG, "NoResultAdapter3: " + data.getString("spellcheck").toString());
                                        List<NoResultModel> users = gson.fromJson(data.getString("spellcheck"), searchType);

                                        // Each reply's suggestions replace the earlier ones in
                                        // spellSuggestions. NoResultAdapter in onResponse is built
                                        // over this same list.
                                        spellSuggestions.clear();
                                        for (NoResultModel noResul : users) {
                                            spellSuggestions.add(new NoResultModel(noResul.getWord()));
                                            Log.d(TAG, "NoResultAdapter5: " + spellSuggestions.size() + "," + noResul.getWord());
                                        }
                                        Log.d(TAG, "parseNetworkResponse: " + spellSuggestions.size());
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


                    // The returned string is what onResponse parses again. JSON errors here are
                    // only logged and do not fail the request.
                    return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));


                }
            };
            // Adding request to request queue
            VolleyController.getInstance(ctx).addToRequestQueue(jsonObjReq, TAG);
        } else {  // Net work Failure.
            showStatusMessage(getString(R.string.no_Internet));
            Toast.makeText(ctx, R.string.no_Internet , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the results list. Position 0 builds a new adapter over advanceSearchFullModels. Later
     * pages give the adapter that list, which parsing has appended to, and refresh it.
     */
    public void loadList( int position, boolean isLoadMore) {

        try {
            String size = AppController.getSizeName(context);
            Log.d(TAG, "loadList: " + advanceSearchFullModels.size());
            // Only page 0 builds a new adapter, and only when rows exist. With
            // recyclerSearchVisibility set, postAndNotifyAdapter then opens the first result.
            if (position == 0) { // Check for the first data Condition.
                if (advanceSearchFullModels != null && advanceSearchFullModels.size() > 0) {
                    status_screen.setVisibility(View.GONE);
                    search_list_view.setVisibility(View.VISIBLE);
                    try {
                        listAdapter = new SearchResultAdapter(getContext(), advanceSearchFullModels, bookwiseView);
                        search_list_view.setAdapter(listAdapter);
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "loadList: "+ e);
                    }
                    if (SearchActivity.recyclerSearchVisibility) {
                        postAndNotifyAdapter( new Handler(), search_list_view );
                    }
                }
            } else {
                // Later pages only show the list; the adapter built for page 0 is refreshed below.
                status_screen.setVisibility( View.GONE );
                search_list_view.setVisibility( View.VISIBLE );
            }

            // This runs on every path. listAdapter is static, so on later pages it is the adapter
            // made for page 0, given the list the reply's rows were collected in.
            SearchResultAdapter._advanceSearchModels = advanceSearchFullModels;
            // If page 0 never built an adapter, this throws and the catch below prints it, leaving
            // the filter label unchanged.
            listAdapter.notifyDataSetChanged();

            // Same label rule as showStatusMessage: stored "All" shows as "Everything".
            if (AppController.getStringToSharedPreferences("filter_category").equals("All")) {
                filterText.setText("Everything");
            } else {
                filterText.setText(AppController.getStringToSharedPreferences("filter_category"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes the "noresultext" argument as a new term and adds it to the activity's term list. All
     * terms are appended to searchTextList without clearing it first. The result area replaces the
     * no-result view, and a fresh page-0 search for that term starts.
     */
    public void noResult() {
        String name = getArguments().getString("noresultext");
        SearchActivity.custom_action.setVisibility( View.VISIBLE );
        SearchActivity.arrayList.add(new SearchTextModel(name));
        SearchActivity.adapter2.notifyItemInserted(SearchActivity.arrayList.size() - 1);
        SearchActivity.list.scrollToPosition(SearchActivity.arrayList.size() - 1);

        for (int i = 0; i < SearchActivity.arrayList.size(); i++) {
            searchTextList.add(SearchActivity.arrayList.get(i).getText());
        }
        SearchActivity.custom_action.setVisibility( View.VISIBLE );
        noresultData.setVisibility( View.GONE );
        resultData.setVisibility( View.VISIBLE );
        search(context, name);
    }
}
