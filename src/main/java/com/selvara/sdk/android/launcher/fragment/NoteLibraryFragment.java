package com.selvara.sdk.android.launcher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.adapter.ListAdapter;
import com.selvara.sdk.android.launcher.adapter.NoteAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Notes;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.utility.NonScrollListView;
import com.selvara.sdk.android.launcher.volley_library.VolleyController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's notes in a grid, with search, sorting and server sync. Most state is static, so
 * static methods update the widgets of the most recently created view.
 */
public class NoteLibraryFragment extends BaseFragment {
    public static DatabaseHandler db;
    private static String TAG = "NoteLibraryFragment";
    private static RecyclerView noteGrid;
    private static NoteAdapter noteAdapter;
    public static SearchView note_search;
    private static NonScrollListView sortListView;
    private static Boolean checkMode = Boolean.valueOf(false);
    private static ArrayList<Notes> notesList = new ArrayList<>();
    private static List<CustomerNote> myNotes = new ArrayList<>();
    private static List<CustomerNote> noteCache = new ArrayList<>();
    public static String time_stamp = "";
    ImageButton syncButton;
    public List<String> sortingList = new ArrayList<>();
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView titleView;
    private RelativeLayout sortingLayout;
    private RelativeLayout subHeadLayout;

    /**
     * Opening the sort panel hides the sub-header. Closing it re-enables pull-to-refresh but
     * leaves the sub-header hidden; onRefresh shows it again.
     */
    private void toggleSortingView() {
        if (this.sortingLayout.getVisibility() == View.GONE) {
            this.subHeadLayout.setVisibility(View.GONE);
            this.sortingLayout.setVisibility(View.VISIBLE);
        } else {
            this.sortingLayout.setVisibility(View.GONE);
            this.swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Rebuilds the whole list from the database on every call, using the sort order saved in
     * preferences. Position 0 is always the "Add New Note" entry with id 0. Notes with a null
     * title are left out. db and noteGrid must already be set by onViewCreated.
     */
    public static void noteList(Context context) {
        notesList.clear();
        notesList.add(new Notes(Integer.valueOf(0), Integer.valueOf(R.drawable.addnoteb), "Add New Note", ""));
        myNotes = db.getMyNotes(AppController.getStringToSharedPreferences("notes_sort_order"));
        for (CustomerNote customerNote : myNotes) {
            if (customerNote.get_title() != null) {
                notesList.add(new Notes(Integer.valueOf(customerNote.get_id()), Integer.valueOf(R.drawable.notebook), customerNote.get_title(), customerNote.get_desc()));
            }
        }
        // A fresh adapter replaces the previous one on every call.
        noteAdapter = new NoteAdapter(context, notesList, checkMode);
        noteGrid.setAdapter(noteAdapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity();
        return layoutInflater.inflate(R.layout.fragment_notelibrary, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a fresh login, waits 200 ms on the main thread before reloading. The flag is then
        // cleared, so this happens once per login.
        if (LibraryActivity.loginSuccess.booleanValue()) {
            try {
                Thread.sleep(200);
            } catch (Exception unused) {
            }
            LibraryActivity.loginSuccess = Boolean.valueOf(false);
        }
        noteList(this.context);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle("Manage Note");
        this.titleView = getTitleView();
        this.sortingLayout = (RelativeLayout) getActivity().findViewById(R.id.notes_sorting_layout);
        sortListView = (NonScrollListView) getActivity().findViewById(R.id.sort_by_list);
        this.subHeadLayout = (RelativeLayout) getActivity().findViewById(R.id.sub_head_notes);
        ImageButton imageButton = (ImageButton) getActivity().findViewById(R.id.back_button);
        this.syncButton = (ImageButton) getActivity().findViewById(R.id.sync_note);
        this.syncButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingFragment settingFragment;
                Bundle extras = NoteLibraryFragment.this.getActivity().getIntent().getExtras();
                if (extras != null) {
                    String string = extras.getString("lastIntent");
                    // The activity is finished only when it was opened from one of these three
                    // screens, compared as exact strings. Any other case, including missing
                    // extras, moves to SettingFragment.
                    if (string == null || (!string.equals("NoteLibrayActivity") && !string.equals("WebViewActivity") && !string.equals("LibraryActivity"))) {
                        settingFragment = new SettingFragment();
                    } else {
                        NoteLibraryFragment.this.getActivity().finish();
                        return;
                    }
                } else {
                    settingFragment = new SettingFragment();
                }
                NoteLibraryFragment.this.moveToFragment(settingFragment);
            }
        });
        this.syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Made clickable again once the request is answered or fails, or at once when
                // offline.
                NoteLibraryFragment.this.syncButton.setClickable(false);
                try {
                    // Dismiss the progress dialog after a fixed delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppController.setProgressDialog(NoteLibraryFragment.this.context, Boolean.valueOf(false), "Syncing...");
                        }
                    }, 7000);
                    // The dialog closes after 7000 ms even if the request is still running; a
                    // reply may close it sooner.
                    NoteLibraryFragment.this.syncNoteDataOnClick(NoteLibraryFragment.this.getActivity());
                } catch (Exception unused) {
                }
            }
        });
        // db must be set before the noteList call below.
        db = DatabaseHandler.getInstance(this.context);
        myNotes.clear();
        noteGrid = (RecyclerView) view.findViewById(R.id.note_grid);
        noteList(this.context);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NoteLibraryFragment.this.sortingLayout.setVisibility(View.GONE);
                NoteLibraryFragment.this.subHeadLayout.setVisibility(View.VISIBLE);
                NoteLibraryFragment.this.swipeRefreshLayout.setRefreshing(false);
                NoteLibraryFragment.this.swipeRefreshLayout.setEnabled(false);
                NoteLibraryFragment.note_search.setQuery("", false);
                NoteLibraryFragment.note_search.clearFocus();
            }
        });
        noteGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                AppController.hideKeyboard(NoteLibraryFragment.this.context, NoteLibraryFragment.noteGrid);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                NoteLibraryFragment.this.sortingLayout.setVisibility(View.GONE);
                NoteLibraryFragment.this.swipeRefreshLayout.setEnabled(true);
            }
        });
        note_search = (SearchView) view.findViewById(R.id.note_search);
        ImageView imageView = (ImageView) view.findViewById(R.id.search_note_close);
        final Handler handler = new Handler();
        note_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                NoteLibraryFragment.noteAdapter.getFilter().filter(str);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String str) {
                // An empty query is applied at once and again after the delay.
                if (str.length() == 0) {
                    NoteLibraryFragment.noteAdapter.getFilter().filter("");
                }
                // Debounce filtering while the user is typing
                handler.removeCallbacksAndMessages(null);
                // Only the last change within 500 ms is filtered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NoteLibraryFragment.noteAdapter.getFilter().filter(str);
                    }
                }, 500);
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteLibraryFragment.note_search.setQuery("", false);
                NoteLibraryFragment.note_search.clearFocus();
                NoteLibraryFragment.noteAdapter.getFilter().filter("");
            }
        });
        this.sortingList.add("Recent");
        this.sortingList.add("Title");
        // "Recent" is stored as the default sort order on first use.
        if (!AppController.sharedPreferencesisExist("notes_sort_order")) {
            AppController.setStringToSharedPreferences("notes_sort_order", this.sortingList.get(0));
        }
        ListAdapter adapter = new ListAdapter(this.context, this.sortingList, AppController.getStringToSharedPreferences("notes_sort_order"));
        sortListView.setAdapter(adapter);
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListAdapter listAdapter = new ListAdapter(NoteLibraryFragment.this.context, NoteLibraryFragment.this.sortingList, AppController.getStringToSharedPreferences("notes_sort_order"));
                NoteLibraryFragment.sortListView.setAdapter(listAdapter);
                NoteLibraryFragment.this.toggleSortingView();
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Position i indexes sortingList, so the rows must keep the order of sortingList.
                AppController.setStringToSharedPreferences("notes_sort_order", NoteLibraryFragment.this.sortingList.get(i));
                NoteLibraryFragment.noteList(NoteLibraryFragment.this.context);
                NoteLibraryFragment.this.toggleSortingView();
            }
        });
    }

    public void syncNoteDataOnClick(final Context context) {
        final Context context2 = context;
        // When offline, only a toast is shown and no request is sent.
        if (AppController.isNetworkAvailableToastFree(context)) {
            AppController.deleteCache(context);
            AppController.setProgressDialog(context, Boolean.valueOf(true), "Syncing...");
            // Method 1 is POST in Volley. Every parameter value is passed through encryptkey.
            StringRequest stringRequest = new StringRequest(1, "https://store.example/webservices/v21/webservices.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String str) {
                    AppController.setProgressDialog(context, Boolean.valueOf(false), "Syncing...");
                    NoteLibraryFragment.this.syncButton.setClickable(true);
                    // The reply's notes were written in parseNetworkResponse, before this runs
                    NoteLibraryFragment.noteList(context);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    String tag = NoteLibraryFragment.TAG;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Error: ");
                    sb.append(volleyError.getMessage());
                    VolleyLog.d(tag, sb.toString());
                    AppController.setProgressDialog(context, Boolean.valueOf(false), "Syncing...");
                    NoteLibraryFragment.this.syncButton.setClickable(true);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("action", AppController.encryptkey("syncNoteData"));
                    hashMap.put("devicetype", AppController.encryptkey("Android"));
                    hashMap.put("customers_id", AppController.encryptkey(LibraryActivity.customer_id));
                    return hashMap;
                }

                // Writes the notes returned by the server into the local note table
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
                    DatabaseHandler databaseHandler;
                    String str = null;
                    try {
                        str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                        boolean z = str.length() > 0 && str.contains("{");
                        String success = "success";
                        if (z) {
                            // Text outside the outermost braces is ignored. For example,
                            // "xx{...}yy" is parsed as "{...}".
                            JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                            if (AppController.decryptkey(jSONObject.getString(success)).equals("1") && !jSONObject.isNull("note_list")) {
                                JSONArray jSONArray = jSONObject.getJSONArray("note_list");
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    AppController.decryptkey(new JSONObject(jSONArray.getString(i)).getString("book_image_filename"));
                                }
                                List<UserBookActivities> jsonToNotesDataList = AppController.jsonToNotesDataList(context2, jSONArray);
                                // The local notes are updated only when the server list has at least
                                // one entry (each keeps its row and id, and the synced ones it no
                                // longer lists go); an empty list leaves local notes unchanged.
                                if (jsonToNotesDataList.size() > 0) {
                                    databaseHandler = DatabaseHandler.getInstance(context2);
                                    List<String> files = new ArrayList<>();
                                    for (int i2 = 0; i2 < jsonToNotesDataList.size(); i2++) {
                                        String decryptkey = AppController.decryptkey(jsonToNotesDataList.get(i2).getBookImageFileName());
                                        String bookName = jsonToNotesDataList.get(i2).getBookName();
                                        String decryptkey2 = AppController.decryptkey(jsonToNotesDataList.get(i2).getNote());
                                        String decryptkey3 = AppController.decryptkey(jsonToNotesDataList.get(i2).getCurrent_dateTime());
                                        // Entries whose decrypted file name is null are not
                                        // stored.
                                        if (decryptkey != null) {
                                            CustomerNote customerNote = new CustomerNote(bookName, decryptkey2, "myNote", decryptkey, decryptkey3, "1");
                                            databaseHandler.addNote(customerNote);
                                            files.add(decryptkey);
                                        }
                                    }
                                    databaseHandler.deleteNotesNotListed(files);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Response.error(new ParseError(e));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return Response.error(new ParseError(e2));
                    }
                    return Response.success(str, HttpHeaderParser.parseCacheHeaders(networkResponse));
                }
            };
            // The request is tagged with TAG, so it can be cancelled by that tag.
            VolleyController.getInstance(context).addToRequestQueue(stringRequest, TAG);
            return;
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context2, R.string.no_Internet, 0).show();
        this.syncButton.setClickable(true);
    }
}
