/*
 * Shows one stored note inside the search screen's secondary frame. onCreateView inflates the
 * layout, gets the shared database handler and switches SearchActivity's static frames, then reads
 * the arguments and loads the note either by id or, when an image file name is given, by that file
 * name. showNote fills the text box and title from the database row, and loadNoteHtml then builds
 * an HTML copy of that text for the web view. For search arrivals the fragment also records where
 * the search text first occurs in the note body. The back button restores SearchActivity's views,
 * and the arrow opens the full note activity with the same search extras.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.NoteActivity;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.adapter.NoteDrawerListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.utility.BackpressedListener;
import com.skydoves.balloon.Balloon;

import java.util.List;

public class NoteFragment extends Fragment implements BackpressedListener {
    /**
     * Static and shared by every instance; it is set in onCreateView, so showNote depends on
     * onCreateView having run first.
     */
    public static DatabaseHandler databaseHandler;
    public static SQLiteDatabase sqLiteDatabase;
    /**
     * Id of the last note requested; 0 means no note, and showNote loads nothing for it.
     */
    public static int noteId;
    public static boolean pin_note_active = false;
    public Context context;
    public NoteDrawerListAdapter allNotesListViewAdapter;
    public NoteDrawerListAdapter recentNotesListViewAdapter;
    public String title;
    public String desc;
    public String book_image_filename = "";
    public String TAG = "NoteActivity";
    public List<CustomerNote> allNotes;
    public List<CustomerNote> recentNotes;
    public Activity activity = null;
    public String imageFileName, note_type, higlightTerm, searchQueryRoot;
    public Balloon settingBalloon;
    private WebView noteWebView;
    private TextView notePadBox;
    private DrawerLayout drawerLayout;
    private TextView noteTitleView;
    private ImageView diagonalArrow;
    private ImageView backButton;
    private boolean isUpdate;
    /**
     * The search text found in the note and its character index in the lower-cased body; -1 means
     * no match was found.
     */
    private String matchedTerm = "";
    private int matchIndex = -1;

    /**
     * Stores the id in the static noteId even when it is 0, then loads the row, shows its text and
     * title, renders the HTML copy and attaches the title tap handler. Any failure, such as a
     * missing row, is only logged, and the views keep their previous content.
     */
    private void showNote(int id) {
        noteId = id;
        if (id != 0) {
            try {
                CustomerNote note = databaseHandler.getNote(id);
                this.title = note.get_title();
                this.desc = note.get_desc();
                Log.d(this.TAG, "showNote: " + this.desc);
                this.note_type = note.get_type();
                this.book_image_filename = note.get_book_image_filename();
                Log.e("NoteActivity", "Note ID : " + this.title + "--" + this.desc);
                // Turns each literal backslash-n pair in the stored text into a real line break,
                // so the stored "a\nb" shows as two lines. A null body, or one of at most two
                // characters, is left as it is.
                if (!(this.desc == null || this.desc.length() <= 2)) {
                    this.desc = this.desc.replace("\\n", "\n");
                }
                this.notePadBox.setText(this.desc);
                this.noteTitleView.setText(this.title);
                // This must follow setText, because loadNoteHtml reads the body back from
                // notePadBox rather than from desc.
                loadNoteHtml();
                // A new listener replaces the old one each time a note is shown, so the tap always
                // shows the current title.
                this.noteTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Layout layout = NoteFragment.this.noteTitleView.getLayout();
                        if (layout != null) {
                            int lineCount = layout.getLineCount();
                            // Show the full title only when its last line is ellipsized
                            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                                AppController.displayToastAboveButton(NoteFragment.this.context, NoteFragment.this.noteTitleView, NoteFragment.this.title);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(this.TAG, "Exception : " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Both the title and the body are HTML-escaped, so < and & show literally. Body line breaks
     * become <br>. For example, "a<b" newline "c" becomes "a&lt;b<br>c". A null title prints the
     * word "null".
     */
    private void loadNoteHtml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body><h3>Pagewise Reader Note of file <i>");
        sb.append(this.title == null ? "null" : TextUtils.htmlEncode(this.title));
        sb.append("</i></h3><p>");
        sb.append(TextUtils.htmlEncode(this.notePadBox.getText().toString().trim()).replace("\n", "<br>"));
        sb.append("</p></body></html>");
        this.noteWebView.loadDataWithBaseURL(null, sb.toString(), "text/HTML", "UTF-8", "UTF-8");
    }

    /**
     * Both strings are ignored and the arguments bundle is empty. onCreateView then reads update
     * as false and noteId as 0, so showNote(0) loads nothing.
     */
    public static NoteFragment newInstance(String str, String str2) {
        NoteFragment noteFragment = new NoteFragment();
        noteFragment.setArguments(new Bundle());
        return noteFragment;
    }

    @Override
    public void onBackPressed() {
        // The views are only swapped back when the secondary frame is showing; otherwise nothing
        // happens.
        if (SearchActivity.frameLayoutFragment2.getVisibility() == View.VISIBLE) {
            SearchActivity.frameLayoutFragment2.setVisibility(View.GONE);
            SearchActivity.frameLayout.setVisibility(View.VISIBLE);
            SearchActivity.fragmentFrame.setVisibility(View.VISIBLE);
            SearchActivity.custom_action.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        this.context = getActivity();
        this.drawerLayout = view.findViewById(R.id.note_drawer_layout);
        this.notePadBox = view.findViewById(R.id.note_pad_box);
        this.noteWebView = view.findViewById(R.id.noteWebView);
        this.noteTitleView = view.findViewById(R.id.noteTitle);
        this.diagonalArrow = view.findViewById(R.id.diagnal_arrow);
        this.backButton = view.findViewById(R.id.backfragment);
        this.noteWebView.getSettings().setJavaScriptEnabled(true);
        // The secondary frame is made visible here, and onBackPressed checks that visibility
        // before it swaps the views back.
        SearchActivity.frameLayoutFragment2.setVisibility(View.VISIBLE);
        try {
            // If this fails, the stack trace is printed and setup goes on. Later database calls
            // then fail inside the argument try block instead.
            databaseHandler = DatabaseHandler.getInstance(this.context);
            sqLiteDatabase = databaseHandler.getWritableDatabase();
            // With a transparent scrim, opening the drawer does not dim the content behind it.
            this.drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the search results list is showing, the action bar stays and the back button is
        // hidden. Otherwise the action bar and the main frame are hidden, so this fragment fills
        // the screen.
        if (SearchActivity.recyclerSearchVisibility) {
            Log.d(this.TAG, "WebViewSearchFragment: logCheck" + SearchActivity.recyclerSearchVisibility);
            SearchActivity.custom_action.setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.GONE);
        } else {
            SearchActivity.custom_action.setVisibility(View.GONE);
            SearchActivity.frameLayout.setVisibility(View.GONE);
        }
        String sizeName = AppController.getSizeName(this.context);
        // On large and xlarge screens the back button is always hidden, whatever the search state.
        if (sizeName.equals("xlarge") || sizeName.equals("large")) {
            this.backButton.setVisibility(View.GONE);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoteFragment.this.onBackPressed();
            }
        });
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.isUpdate = arguments.getBoolean("update");
                // When the key is missing, getInt returns 0, so no note is shown unless the
                // file-name branch below finds one.
                noteId = arguments.getInt("noteId");
                Log.d(this.TAG, "NoteFragment: " + this.isUpdate + "," + noteId + "," + arguments.containsKey("imageFileName"));
                // Search path: the note is looked up by its image file name, and its database id
                // replaces the noteId from the arguments. If no note is found, the exception is
                // caught below and no match index is computed.
                if (arguments.containsKey("imageFileName")) {
                    this.imageFileName = arguments.getString("imageFileName");
                    this.higlightTerm = arguments.getString("higlightTerm");
                    this.searchQueryRoot = arguments.getString("searchQueryRoot");
                    Log.d(this.TAG, "NoteFragment1: " + this.imageFileName + "," + this.higlightTerm + "," + this.searchQueryRoot);
                    CustomerNote note = databaseHandler.getNote(this.imageFileName);
                    Log.d(this.TAG, "NoteFragment2: " + note.get_title() + "," + note.get_id() + "::::IM::::" + this.imageFileName);
                    noteId = note.get_id();
                    showNote(noteId);
                    Log.d(this.TAG, "NoteFragment: " + this.higlightTerm);
                    String[] terms = new String[0];
                    if (this.higlightTerm != null) {
                        // The highlight text is split on single spaces, so "to be read" gives
                        // ["to","be","read"].
                        terms = this.higlightTerm.split(" ");
                    }
                    // Outside boolean search, the whole query is matched without regard to case.
                    // For example, the query "notes" in the body "My Notes" gives index 3.
                    if (!SearchActivity.search_with.equals("boolean") && this.searchQueryRoot != null && this.desc != null) {
                        this.matchIndex = this.desc.toLowerCase().indexOf(this.searchQueryRoot.toLowerCase());
                        this.matchedTerm = this.searchQueryRoot;
                    }
                    Log.d(this.TAG, "NoteFragmentStrArray: " + terms.toString() + terms.length);
                    // Fall back to the first highlight word longer than two characters found in the note
                    if (this.matchIndex == -1 && this.desc != null) {
                        // Example: for the terms ["to","cats"] and the body "Dogs and cats", "to"
                        // is skipped because it is only two letters, and "cats" gives index 9.
                        // When no term matches, matchedTerm ends up as the last term that was
                        // tried.
                        for (String term : terms) {
                            if (this.matchIndex == -1 && term.length() > 2) {
                                this.matchIndex = this.desc.toLowerCase().indexOf(term.toLowerCase());
                                this.matchedTerm = term;
                            }
                        }
                    }
                } else {
                    showNote(noteId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens NoteActivity for the same image file, with the search extras, update set to true
        // and "SearchActivity" as lastIntent.
        this.diagonalArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NoteFragment.this.getActivity(), NoteActivity.class);
                intent.putExtra("imageFileName", NoteFragment.this.imageFileName);
                intent.putExtra("lastIntent", "SearchActivity");
                intent.putExtra("higlightTerm", NoteFragment.this.higlightTerm);
                intent.putExtra("searchQueryRoot", NoteFragment.this.searchQueryRoot);
                intent.putExtra("update", true);
                NoteFragment.this.startActivity(intent);
            }
        });
        return view;
    }
}
