/*
 * Lists the user's notes in a grid with an "Add New Note" tile first, filters them from a search
 * box, sorts them by an order stored in shared preferences, and pulls notes from the server. The
 * database handler, grid, adapter, search view and lists are static, so the static noteList can
 * rebuild the grid from the database at any time. It needs db and noteGrid, which onViewCreated
 * sets before its first call. onResume lists again, and sync does too once its reply arrives.
 * During a sync, Volley's parseNetworkResponse writes the returned notes into the local table
 * before onResponse runs noteList on the main thread.
 */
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
import com.android.volley.Request;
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

public class NoteLibraryFragment extends BaseFragment {
    /**
     * Static handle set in onViewCreated and read by the static noteList.
     */
    public static DatabaseHandler db;
    private static String TAG = "NoteLibraryFragment";
    private static RecyclerView noteGrid;
    private static NoteAdapter noteAdapter;
    public static SearchView note_search;
    private static NonScrollListView sortListView;
    /**
     * Passed to each new NoteAdapter; nothing in this class changes it from false.
     */
    private static Boolean checkMode = false;
    /**
     * Reused list: each noteList call clears it and refills it.
     */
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
     * Opening the sort panel hides the sub-header. Closing it turns swipe back on but leaves the
     * sub-header hidden, and the pull-to-refresh handler shows it again.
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
     * Rebuilds the grid from the database. Entry 0 is the add tile with id 0, followed by the
     * notes in the stored sort order. Notes with a null title are skipped, so three stored notes
     * with one untitled give three grid items, tile included. A new adapter is made on each call,
     * which drops any filter that was applied.
     */
    public static void noteList(Context context) {
        notesList.clear();
        notesList.add(new Notes(0, R.drawable.addnoteb, "Add New Note", ""));
        // The stored order is one of the sortingList names, "Recent" or "Title", and the database
        // handler receives it as given.
        myNotes = db.getMyNotes(AppController.getStringToSharedPreferences("notes_sort_order"));
        for (CustomerNote customerNote : myNotes) {
            if (customerNote.get_title() != null) {
                notesList.add(new Notes(customerNote.get_id(), R.drawable.notebook, customerNote.get_title(), customerNote.get_desc()));
            }
        }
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
        // After a login, the main thread sleeps 200 ms before listing. The flag is then cleared,
        // so the pause happens only once per login.
        if (LibraryActivity.loginSuccess) {
            try {
                Thread.sleep(200);
            } catch (Exception unused) {
            }
            LibraryActivity.loginSuccess = false;
        }
        // The list is rebuilt on every resume, so notes changed in other screens appear when the
        // user returns.
        noteList(this.context);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setTitle("Manage Note");
        this.titleView = getTitleView();
        // These views are found in the hosting activity's layout, not in this fragment's own view.
        this.sortingLayout = getActivity().findViewById(R.id.notes_sorting_layout);
        sortListView = getActivity().findViewById(R.id.sort_by_list);
        this.subHeadLayout = getActivity().findViewById(R.id.sub_head_notes);
        ImageButton imageButton = getActivity().findViewById(R.id.back_button);
        this.syncButton = getActivity().findViewById(R.id.sync_note);
        this.syncButton.setVisibility(View.VISIBLE);
        // When the launching intent's lastIntent is NoteLibrayActivity, WebViewActivity or
        // LibraryActivity, back closes the activity. When there are no extras, no such key or any
        // other value, back moves to SettingFragment.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingFragment settingFragment;
                Bundle extras = NoteLibraryFragment.this.getActivity().getIntent().getExtras();
                if (extras != null) {
                    String string = extras.getString("lastIntent");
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
                            AppController.setProgressDialog(NoteLibraryFragment.this.context, false, "Syncing...");
                        }
                    }, 7000);
                    NoteLibraryFragment.this.syncNoteDataOnClick(NoteLibraryFragment.this.getActivity());
                } catch (Exception unused) {
                }
            }
        });
        // db and noteGrid must be set before the first noteList call on the next lines.
        db = DatabaseHandler.getInstance(this.context);
        myNotes.clear();
        noteGrid = view.findViewById(R.id.note_grid);
        noteList(this.context);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A pull does not reload the notes. It closes the sort panel, shows the sub-header, stops
        // the spinner, clears the search and turns swipe off. Scrolling or closing the sort panel
        // turns swipe back on.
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
        // Any change of scroll state hides the keyboard, and any scroll closes the sort panel and
        // turns pull-to-refresh back on.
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
        note_search = view.findViewById(R.id.note_search);
        ImageView imageView = view.findViewById(R.id.search_note_close);
        final Handler handler = new Handler();
        note_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                // Submitting filters at once, without the typing delay.
                NoteLibraryFragment.noteAdapter.getFilter().filter(str);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String str) {
                // An empty query is filtered at once and again after the delay, so clearing the
                // box restores the full list without waiting.
                if (str.length() == 0) {
                    NoteLibraryFragment.noteAdapter.getFilter().filter("");
                }
                // Debounce filtering while the user is typing
                handler.removeCallbacksAndMessages(null);
                // Example: typing "c", "ca" and "cat" within half a second filters only "cat",
                // because each keystroke removes the previously queued run.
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
        // The order matters: the sort list's item click uses the clicked position as an index
        // here, with 0 for Recent and 1 for Title.
        this.sortingList.add("Recent");
        this.sortingList.add("Title");
        // On first use the order defaults to the first entry, "Recent".
        if (!AppController.sharedPreferencesisExist("notes_sort_order")) {
            AppController.setStringToSharedPreferences("notes_sort_order", this.sortingList.get(0));
        }
        ListAdapter adapter = new ListAdapter(this.context, this.sortingList, AppController.getStringToSharedPreferences("notes_sort_order"));
        sortListView.setAdapter(adapter);
        // A new adapter is made on each tap so the highlighted choice matches the currently stored
        // order before the panel opens.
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
                // The choice is saved, the grid is rebuilt in the new order, and the panel is
                // closed.
                AppController.setStringToSharedPreferences("notes_sort_order", NoteLibraryFragment.this.sortingList.get(i));
                NoteLibraryFragment.noteList(NoteLibraryFragment.this.context);
                NoteLibraryFragment.this.toggleSortingView();
            }
        });
    }

    /**
     * Offline, it shows a toast and makes the button clickable again. Online, it clears the cache,
     * shows the progress dialog and queues a POST on the shared Volley queue under this class's
     * tag.
     */
    public void syncNoteDataOnClick(final Context context) {
        if (AppController.isNetworkAvailableToastFree(context)) {
            AppController.deleteCache(context);
            AppController.setProgressDialog(context, true, "Syncing...");
            // Every parameter value is passed through encryptkey.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://store.example/webservices/v21/webservices.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String str) {
                    AppController.setProgressDialog(context, false, "Syncing...");
                    NoteLibraryFragment.this.syncButton.setClickable(true);
                    // The reply's notes were written in parseNetworkResponse, before this runs
                    NoteLibraryFragment.noteList(context);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyLog.d(NoteLibraryFragment.TAG, "Error: " + volleyError.getMessage());
                    AppController.setProgressDialog(context, false, "Syncing...");
                    NoteLibraryFragment.this.syncButton.setClickable(true);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Three form fields are sent: the action name, the device type and the
                    // customer id taken from LibraryActivity's static field.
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
                        // The body is decoded with the charset given in the response headers.
                        str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                        // Only the text from the first "{" to the last "}" is parsed, so in
                        // "xx{...}yy" the leading and trailing text is ignored.
                        if (str.length() > 0 && str.contains("{")) {
                            JSONObject jSONObject = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                            // Notes are written only when the decrypted success value is "1" and
                            // note_list is present and not null. Otherwise nothing is written, but
                            // the response still counts as a success.
                            if (AppController.decryptkey(jSONObject.getString("success")).equals("1") && !jSONObject.isNull("note_list")) {
                                JSONArray jSONArray = jSONObject.getJSONArray("note_list");
                                // Each entry must parse as a JSON object with a
                                // book_image_filename key. Otherwise a JSONException makes the
                                // whole response an error before any note is written.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    AppController.decryptkey(new JSONObject(jSONArray.getString(i)).getString("book_image_filename"));
                                }
                                List<UserBookActivities> jsonToNotesDataList = AppController.jsonToNotesDataList(context, jSONArray);
                                // The local notes are updated only when the server list has at least
                                // one entry (each keeps its row and id, and the synced ones it no
                                // longer lists go); an empty list leaves local notes unchanged.
                                if (jsonToNotesDataList.size() > 0) {
                                    databaseHandler = DatabaseHandler.getInstance(context);
                                    List<String> files = new ArrayList<>();
                                    // Entries whose decrypted file name is null are neither stored
                                    // nor added to files. The book name is used as given, while
                                    // the file name, text and date are decrypted.
                                    for (int i2 = 0; i2 < jsonToNotesDataList.size(); i2++) {
                                        String fileName = AppController.decryptkey(jsonToNotesDataList.get(i2).getBookImageFileName());
                                        String bookName = jsonToNotesDataList.get(i2).getBookName();
                                        String noteText = AppController.decryptkey(jsonToNotesDataList.get(i2).getNote());
                                        String modifiedDate = AppController.decryptkey(jsonToNotesDataList.get(i2).getCurrent_dateTime());
                                        if (fileName != null) {
                                            CustomerNote customerNote = new CustomerNote(bookName, noteText, "myNote", fileName, modifiedDate, "1");
                                            databaseHandler.addNote(customerNote);
                                            files.add(fileName);
                                        }
                                    }
                                    databaseHandler.deleteNotesNotListed(files);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any failure returns a ParseError, so onErrorResponse runs instead of
                        // onResponse and the grid is not rebuilt. Notes written before the failure
                        // stay in the table.
                        return Response.error(new ParseError(e));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Response.error(new ParseError(e));
                    }
                    // On success the raw body string is returned, with cache headers parsed from
                    // the response.
                    return Response.success(str, HttpHeaderParser.parseCacheHeaders(networkResponse));
                }
            };
            VolleyController.getInstance(context).addToRequestQueue(stringRequest, TAG);
            return;
        }
        Toast.makeText(context, R.string.no_Internet, Toast.LENGTH_SHORT).show();
        this.syncButton.setClickable(true);
    }
}
