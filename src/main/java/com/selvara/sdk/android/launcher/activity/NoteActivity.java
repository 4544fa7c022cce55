/*
 * An Android activity that shows one stored note in an editable field and in an HTML view. It
 * writes edits to the notes table as the user types. On back it either updates that row or inserts
 * a new note, depending on the static flag NoteAdapter.notetoBeCreated, which showNote clears and
 * saveData sets. A drawer on the end side lists recent and all notes, loaded by two chained
 * AsyncTasks two seconds after onCreate, and offers a search inside the note whose hits select the
 * matched text in the editor. A settings balloon switches the day, sepia and night themes and a
 * ruled-line flag kept in shared preferences, and the export button either prints a PDF built with
 * iText or shares the plain text.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.DrawerReadingListAdapter;
import com.selvara.sdk.android.launcher.adapter.ListPopupWindowAdapterTruePrint;
import com.selvara.sdk.android.launcher.adapter.NoteAdapter;
import com.selvara.sdk.android.launcher.adapter.NoteDrawerListAdapter;
import com.selvara.sdk.android.launcher.adapter.NoteSearchListAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.NoteLibraryFragment;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.DrawerItemList;
import com.selvara.sdk.android.launcher.model.DrawerNoteItemList;
import com.selvara.sdk.android.launcher.model.PopupItemPrint;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.search.SearchResult;
import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.Document;
import com.skydoves.balloon.ArrowConstraints;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import r2.ebc.lib.reader.EpubReaderFragment;

/**
 * Editor state sits in instance fields, while noteId, databaseHandler and sqLiteDatabase are
 * static and therefore shared class-wide; the listeners wired in onCreate read these fields at the
 * time they fire, not when they were created.
 */
public class NoteActivity extends Activity {

    private static final boolean SUPPORT_APP_LINKED_NOTEBOOKS = true;



    /**
     * Filled by SetNoteList from getBookNotes("Title", 0); a click in the all-notes drawer list
     * uses the row id as an index into this list to find the note to open.
     */
    public List<CustomerNote> allNotes;
    /**
     * Filled by SetRecentNoteList from getBookNotes("AllRecent", 0) and indexed by row id in the
     * same way by the recent-notes click listener.
     */
    public List<CustomerNote> recentNotes;

    /**
     * Both adapters are built in doInBackground and attached in onPostExecute, so they are null
     * until the loaders have run; the search-field listeners check for null for this reason.
     */
    public NoteDrawerListAdapter allNotesListViewAdapter;
    public NoteDrawerListAdapter recentNotesListViewAdapter;
    /**
     * Built in onCreate; its content view supplies note_line, switchLineView and the three theme
     * buttons.
     */
    public Balloon settingBalloon;

    private RelativeLayout note_layout, pin_layout, search_layout, note_line;

    /**
     * The editor text is the single source for saving, the HTML view, the in-note search, printing
     * and sharing.
     */
    private EditText note_pad_box;
    private TextView noteTitle, note_theme_day, note_theme_sepia, note_theme_night;
    /**
     * Read-only rendering of the note; it is visible only while the segmented control has
     * switch_pdf checked.
     */
    private WebView noteWebView;
    private ImageView back_note, note_setting, note_export, note_pin, note_drawer_close, note_drawer;
    private RecyclerView drawerMenuLayout;
    private DrawerReadingListAdapter drawerMenuAdapter;
    private SearchView input_recent_search, input_all_search;
    private ListView recent_notes_list, all_notes_list;

    private DrawerLayout note_drawer_layout;

    public Context context;
    public Activity activity = null;
    /**
     * Only book_image_filename is initialised; title, desc and note_type start as null until
     * showNote loads a note. book_image_filename is the activity key for an edited note and the
     * file and job name used by printPdf.
     */
    public String title, desc, note_type, book_image_filename = "";
    /**
     * Id of the note being edited, with 0 meaning none; both update paths build their where clause
     * from it as "id = " + noteId.
     */
    public static int noteId;
    public static boolean pin_note_active = false;
    /**
     * Set in onCreate before any note is loaded, because showNote, saveData and onBackPressed all
     * query or update through them.
     */
    public static DatabaseHandler databaseHandler;
    public static SQLiteDatabase sqLiteDatabase;
    /**
     * True once a stored note has been shown; saveData writes to the database only while it is
     * set.
     */
    private boolean isUpdate;

    public String TAG = "NoteActivity";

    private SwitchCompat switchLineView;
    private AlertDialog.Builder alert;
    /**
     * Start index and matched text of the range to select in the editor, shared between onCreate,
     * the search-hit listener and the runnables they post; -1 means there is no match to select.
     */
    private String matchKey = "";
    private int position = -1;

    private SearchView input_search;
    private ListView search_list;
    private ProgressBar search_wait;
    private TextView search_status;

    private RadioButton switch_note, switch_pdf;

    /**
     * Recreated by each loadSearch with a hit; the hit-list click listener reads noteSearchResult
     * by the clicked position and notifies this adapter.
     */
    private NoteSearchListAdapter searchListAdapter = null;

    private List<SearchResult> noteSearchResult = null;


    /**
     * Saves before leaving. In new-note mode a row is inserted whose title is the first 15
     * characters of the trimmed text, or a replacement from getNoteTitle when checkNoteTitle
     * reports the title as taken. An activity record is stored along with it, and empty text
     * inserts nothing. Otherwise the row of noteId is updated, and an activity record keyed by
     * book_image_filename carries the stored title.
     */
    @Override
    public void onBackPressed() {

        // Finishing only takes effect after this method returns, so the save below still runs with
        // the views intact.
        super.onBackPressed();
        try {
            if (NoteAdapter.notetoBeCreated) {
                // Cleared first, so the next editor opens in update mode unless the flag is set
                // again before then.
                NoteAdapter.notetoBeCreated = false;
                String title = null;
                String note_id;

                databaseHandler = DatabaseHandler.getInstance(context);

                // The id is "note_" plus the current Unix time in whole seconds, so it has
                // one-second resolution.
                note_id = "note_" + System.currentTimeMillis() / 1000;

                desc = note_pad_box.getText().toString().trim();
                // Worked example: "Shopping list for Monday" (24 characters) gives the title
                // "Shopping list f", "Hi" gives "Hi", and empty text leaves title null, which
                // skips the insert below.
                if(desc.length() > 15) {
                    title = desc.substring(0,15);
                } else if (desc.length() >= 1) {
                    title = desc;
                }
                if(title != null) {
                    if(databaseHandler.checkNoteTitle(title)){
                        title = databaseHandler.getNoteTitle(title, 1);
                    }
                    databaseHandler.addNote(new CustomerNote(title, desc, "myNote", note_id, AppController.getDateTime(), "0"));
                    // Refreshes the library fragment's note list so the new note appears there
                    // after returning.
                    NoteLibraryFragment.noteList(context);

                    UserBookActivities userBookActivities = new UserBookActivities(note_id, "customer_note_edit", "2", desc, title, "myNote");
                    AppController.setUserBookActivity(context, userBookActivities);
                }
            } else {
                // Writes the same three columns as saveData, so text typed since the last watcher
                // call is stored as well.
                ContentValues cv = new ContentValues();
                cv.put("description", note_pad_box.getText().toString().trim());
                cv.put("note_sync", "0");
                cv.put("last_access_date", AppController.getDateTime());

                sqLiteDatabase.update("notes", cv, "id = " + noteId, null);

                if(desc == null){
                    desc = "";
                }

                // Refreshed from the editor so the activity record below carries the text just
                // saved, not the text loaded by showNote.
                desc = note_pad_box.getText().toString().trim();

                // The title is read back from the database instead of from the title field, which
                // may hold the title of a note opened from the drawer.
                CustomerNote customerNote = databaseHandler.getNote(noteId);
                UserBookActivities userBookActivities = new UserBookActivities(book_image_filename, "customer_note_edit", "2", desc, customerNote.get_title(), "myNote");
                AppController.setUserBookActivity(context, userBookActivities);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so navigation back still completes even when
            // the save fails.
            e.printStackTrace();
        }
    }

    /**
     * When this activity is told of a configuration change such as rotation, an open settings
     * balloon is closed so it is not left placed against the old layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (settingBalloon.isShowing()) {
            settingBalloon.dismiss();
        }
    }

    /**
     * Binds views, opens the database, shows the note named by the intent extras and then wires
     * the listeners. The balloon has to be built before note_line and the theme buttons get
     * listeners and before updateLine runs, because those fields come from the balloon's content
     * view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_pad);
        context = this;

        AppController.setTopBar(this);

        note_drawer_layout = findViewById(R.id.note_drawer_layout);

        note_pad_box = findViewById(R.id.note_pad_box);
        noteWebView = findViewById(R.id.noteWebView);
        noteTitle = findViewById(R.id.noteTitle);
        back_note = findViewById(R.id.back_note);
        note_setting = findViewById(R.id.note_setting);
        note_export = findViewById(R.id.note_export);
        note_pin = findViewById(R.id.note_pin);
        note_drawer_close = findViewById(R.id.note_drawer_close);
        note_drawer = findViewById(R.id.note_drawer);
        drawerMenuLayout = findViewById(R.id.drawerMenuLayout);
        pin_layout = findViewById(R.id.pin_layout);
        note_layout = findViewById(R.id.note_layout);
        search_layout = findViewById(R.id.search_layout);
        recent_notes_list = findViewById(R.id.recent_notes_list);
        all_notes_list = findViewById(R.id.all_notes_list);
        input_recent_search = findViewById(R.id.input_recent_search);
        input_all_search = findViewById(R.id.input_all_search);
        input_search = findViewById(R.id.input_search);
        search_list = findViewById(R.id.search_list);
        search_wait = findViewById(R.id.search_wait);
        search_status = findViewById(R.id.search_status);
        switch_note = findViewById(R.id.switch_note);
        switch_pdf = findViewById(R.id.switch_pdf);

        // Needed for the javascript: URLs that themeProfile loads to change the page's text
        // colour.
        noteWebView.getSettings().setJavaScriptEnabled(true);

        try {
            databaseHandler = DatabaseHandler.getInstance(context);
            sqLiteDatabase = databaseHandler.getWritableDatabase();

            // A transparent scrim keeps the note from being dimmed while the drawer is open.
            note_drawer_layout.setScrimColor(getResources().getColor(android.R.color.transparent));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Missing extras read as false and 0, which leaves the activity in insert mode
                // with no note loaded.
                isUpdate = extras.getBoolean("update");
                noteId = extras.getInt("noteId");

                // With imageFileName the note is looked up by that name instead of by id, and
                // after it is shown the first match of the search terms is located in desc so it
                // can be selected.
                if (extras.containsKey("imageFileName")) {
                    String imageFileName = extras.getString("imageFileName");
                    String higlightTerm = extras.getString("higlightTerm");
                    String searchQueryRoot = extras.getString("searchQueryRoot");

                    CustomerNote customerNote = databaseHandler.getNote(imageFileName);
                    noteId = customerNote.get_id();
                    showNote(noteId);

                    String splitSearchString[] = null;

                    if(higlightTerm != null){
                        splitSearchString = higlightTerm.split(" ");
                    }

                    // Outside "boolean" mode the whole query is tried first, case-insensitively;
                    // for example, "Contract Act" matches "contract act" at its first occurrence.
                    if(!SearchActivity.search_with.equals("boolean") && searchQueryRoot != null) {
                        position = desc.toLowerCase().indexOf(searchQueryRoot.toLowerCase());
                        matchKey = searchQueryRoot;
                    }

                    // Fallback: the first space-separated term longer than two characters that
                    // occurs in the text. For "to an contract law", "to" and "an" are skipped,
                    // "contract" is tried, and once it is found position stops changing.
                    if (position == -1 && splitSearchString != null) {
                        for (String splitString : splitSearchString) {
                            if (position == -1 && splitString.length() > 2) {
                                position = desc.toLowerCase().indexOf(splitString.toLowerCase());
                                matchKey = splitString;
                            }
                        }
                    }

                    if(position != -1) {
                        // Posted to the editor's queue, so the selection is made after onCreate
                        // has finished setting up the views.
                        note_pad_box.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int keyLength = matchKey.length();
                                    // For example, position 120 with matchKey "contract" selects
                                    // characters 120 to 128.
                                    note_pad_box.setSelection(position, (position + keyLength));
                                    note_pad_box.requestFocus();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else {
                    // With noteId 0 showNote loads nothing and the editor stays empty, as for a
                    // new note.
                    showNote(noteId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the library fragment's search field before going back; the NullPointerException
        // is ignored when that static field has not been set.
        back_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NoteLibraryFragment.note_search.setQuery("", false);
                    NoteLibraryFragment.note_search.clearFocus();
                } catch (NullPointerException e) {
                }
                onBackPressed();
            }
        });

        // Search hits hold indexes into the editor text, so each edit discards them; after the
        // edit the text is saved unless a new note is pending.
        note_pad_box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearSearchResult();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText in showNote, which rewrites the shown row with its
                // own trimmed text and a new last_access_date. Once notetoBeCreated is set,
                // saveData is no longer called from here, and the text is stored by onBackPressed.
                if (!NoteAdapter.notetoBeCreated) {
                    saveData();
                }
            }
        });

        try {
            // The balloon takes 80 percent of the screen width, or 45 percent on large and xlarge
            // screens.
            float widthRatio = 0.8f;

            //Screen size: large & xlarge
            String screenSize = AppController.getSizeName(context);
            if(screenSize.equals("large") || screenSize.equals("xlarge")) {
                widthRatio = 0.45f;
            }

            // An arrow on top aligned to the anchor, so the balloon opens below note_setting with
            // its tip pointing at the icon.
            settingBalloon = new Balloon.Builder(context)
                .setLayout(R.layout.note_setting_layout)
                .setArrowSize(20)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowDrawable(ContextCompat.getDrawable(context, R.drawable.tip_setting))
                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                .setArrowColorResource(R.color.note_light_gray)
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setWidthRatio(widthRatio)
                .setCornerRadius(10f)
                .setMarginLeft(30)
                .build();

            note_line = (RelativeLayout) settingBalloon.getContentView().findViewById(R.id.note_line);
            switchLineView = (SwitchCompat) settingBalloon.getContentView().findViewById(R.id.switchLineView);

            note_theme_day = (TextView) settingBalloon.getContentView().findViewById(R.id.note_theme_day);
            note_theme_sepia = (TextView) settingBalloon.getContentView().findViewById(R.id.note_theme_sepia);
            note_theme_night = (TextView) settingBalloon.getContentView().findViewById(R.id.note_theme_night);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Toggles the balloon, hiding the keyboard before showing it. If note_draw_line has never
        // been stored, the switch is shown on as the default.
        note_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingBalloon.isShowing()) {
                    settingBalloon.dismiss();
                } else {
                    AppController.hideKeyboard(context, note_pad_box);
                    settingBalloon.showAlignBottom(note_setting);
                }

                if(!AppController.sharedPreferencesisExist("note_draw_line")) {
                    switchLineView.setChecked(true);
                }
            }
        });

        note_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, mirrors it on the switch and invalidates the editor so it
                // redraws with or without lines.
                Boolean newFlag = !AppController.getFlagToSharedPreferences("note_draw_line");
                AppController.setFlagToSharedPreferences("note_draw_line", newFlag);
                switchLineView.setChecked(newFlag);
                note_pad_box.invalidate();
            }
        });

        // Puts the switch in line with the stored flag at start-up.
        updateLine();

        // Reads the note from the database on each tap. When the stored title is null, a title is
        // derived as in onBackPressed for the print header only; nothing is written back.
        note_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String customerName = LibraryActivity.customer_name;
                    int currentYear = Year.now().getValue();
                    // Full weekday name, full month name, two-digit day and four-digit year, in
                    // the default locale.
                    String datePrinted = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy"));

                    CustomerNote customerNote = databaseHandler.getNote(noteId);
                    title = customerNote.get_title();
                    desc = customerNote.get_desc();

                    String newTitle = null;
                    if (title == null) {
                        if(desc.length() > 15) {
                            newTitle = desc.substring(0,15);
                        } else if (desc.length() >= 1) {
                            newTitle = desc;
                        }
                        Log.d(TAG, "onBackPressed2: Second");
                        if(newTitle != null) {
                            if(databaseHandler.checkNoteTitle(newTitle)) {
                                newTitle = databaseHandler.getNoteTitle(newTitle, 1);
                            }
                        }
                    }

                    String titleWithName;
                    if(title != null) {
                        titleWithName = "Note Name: " + title;
                    } else {
                        titleWithName = "Note Name:" + newTitle;
                    }

                    // A 500-pixel-wide popup that does not need the keyboard, anchored to the
                    // tapped export icon.
                    ListPopupWindow popupTruePrint = new ListPopupWindow(getApplicationContext());
                    Drawable indexnextimg = ContextCompat.getDrawable(getApplicationContext(), R.drawable.round_corner_ten);

                    popupTruePrint.setWidth(500);
                    popupTruePrint.setBackgroundDrawable(indexnextimg);
                    popupTruePrint.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

                    // The switch below compares these title strings, so renaming an item here
                    // requires the same change in its case label.
                    final List<PopupItemPrint> itemList = new ArrayList<>();
                    itemList.add(new PopupItemPrint("Print", R.drawable.grayprint, "","", R.drawable.trans_circle));
                    itemList.add(new PopupItemPrint("Export", R.drawable.note_new_export, "","", R.drawable.trans_circle));

                    ListPopupWindowAdapterTruePrint truePrintAdapter = new ListPopupWindowAdapterTruePrint(context, itemList);
                    popupTruePrint.setAnchorView(v);

                    popupTruePrint.setAdapter(truePrintAdapter);

                    String finalTitleWithName = titleWithName;
                    popupTruePrint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            try {
                                // Print renders the editor text to a PDF. Export shares the plain
                                // text while the editor is visible and otherwise prints the HTML
                                // view.
                                switch (itemList.get(position).getTitle()) {
                                    case "Print":
                                        generatePdfFromHtml(note_pad_box.getText().toString(), datePrinted,  customerName, finalTitleWithName);
                                        break;
                                    case "Export":
                                        try {
                                            if (note_pad_box.getVisibility() == View.VISIBLE) {
                                                Intent exportIntent = new Intent();
                                                exportIntent.setType("text/plain");
                                                exportIntent.setAction(Intent.ACTION_SEND);
                                                exportIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.onesignal.R.string.app_name));
                                                exportIntent.putExtra(Intent.EXTRA_TEXT, note_pad_box.getText().toString());
                                                // The chooser is used only when some app handles the
                                                // intent; otherwise startActivity throws
                                                // ActivityNotFoundException, which the catch below
                                                // logs.
                                                if (exportIntent.resolveActivity(getPackageManager()) != null) {
                                                    exportIntent = Intent.createChooser(exportIntent, getString(com.onesignal.R.string.app_name));
                                                }
                                                startActivity(exportIntent);
                                            } else {
                                                createWebPrintJob(noteWebView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The popup is dismissed after either choice, including when the
                            // action failed.
                            popupTruePrint.dismiss();
                        }
                    });
                    popupTruePrint.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        note_theme_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeProfile("day");
            }
        });
        note_theme_sepia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeProfile("sepia");
            }
        });
        note_theme_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeProfile("night");
            }
        });


        // Applies and re-stores the theme saved by the last themeProfile call.
        themeProfile(AppController.getStringToSharedPreferences("note_theme"));

        // The pin icon shows active only when the stored pinned id equals this note; a pending new
        // note shows the inactive icon.
        if (!NoteAdapter.notetoBeCreated) {
            if (AppController.getIntToSharedPreferences("activate_pin_note_id") == noteId) {
                note_pin.setImageResource(R.drawable.note_new_pin_active);
            }
        } else {
            note_pin.setImageResource(R.drawable.note_pin_note);
        }


        // A single preferences key holds the pinned id, so at most one note is pinned. If note 7
        // is pinned, tapping on note 7 unpins it, and tapping on note 9 pins 9 in its place. New
        // notes cannot be pinned before they are saved.
        note_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoteAdapter.notetoBeCreated) {
                    int activePinNoteID = AppController.getIntToSharedPreferences("activate_pin_note_id");
                    int pinNoteID = noteId;

                    AppController.removeKeyFromSharedPreferences("activate_pin_note_id");

                    if(activePinNoteID == pinNoteID) {
                        note_pin.setImageResource(R.drawable.note_pin_note);
                    } else {
                        note_pin.setImageResource(R.drawable.note_new_pin_active);

                        AppController.setIntToSharedPreferences("activate_pin_note_id", noteId);
                        Toast toast = Toast.makeText(getApplicationContext(), R.string.pin_note, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 250);
                        toast.show();
                    }
                }
            }
        });

        // Horizontal tab strip whose three item positions map to the panels in drawerAction.
        LinearLayoutManager drawerMenuManager = new LinearLayoutManager(getApplicationContext());
        drawerMenuManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        drawerMenuLayout.setLayoutManager(drawerMenuManager);

        ArrayList<DrawerItemList> drawerMenuList = new ArrayList<DrawerItemList>();

        drawerMenuList.add(new DrawerItemList("Pin", R.drawable.reader_pin, R.drawable.reader_pin_white));
        drawerMenuList.add(new DrawerItemList("Home", R.drawable.reader_note, R.drawable.reader_note_white));
        drawerMenuList.add(new DrawerItemList("Search", R.drawable.reader_search, R.drawable.reader_search_white));

        drawerMenuAdapter = new DrawerReadingListAdapter(context, drawerMenuList, 0, new DrawerReadingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                drawerAction(pos);
            }
        });

        drawerMenuLayout.setAdapter(drawerMenuAdapter);

        // Debounce: each change cancels the pending filter and schedules a new one 500 ms later,
        // so typing "law" quickly filters once for "law". Clearing the field restores the full
        // list immediately.
        final Handler input_recent_handler = new Handler();
        input_recent_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null && recentNotesListViewAdapter != null) {
                    recentNotesListViewAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {

                if (recentNotesListViewAdapter != null) {
                    if (searchText != null && searchText.length() == 0) {
                        recentNotesListViewAdapter.getFilter().filter("");
                    }

                    // The handler belongs to this field alone, so removing all of its callbacks
                    // cancels only this listener's pending filter.
                    input_recent_handler.removeCallbacksAndMessages(null);

                    input_recent_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recentNotesListViewAdapter.getFilter().filter(searchText);
                        }
                    }, 500);
                }

                return false;
            }
        });


        // Same debounce as for the recent list, applied to the all-notes list.
        final Handler input_all_handler = new Handler();
        input_all_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null && allNotesListViewAdapter != null) {
                    allNotesListViewAdapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String searchText) {

                if (allNotesListViewAdapter != null) {
                    if (searchText != null && searchText.length() == 0) {
                        allNotesListViewAdapter.getFilter().filter("");
                    }

                    input_all_handler.removeCallbacksAndMessages(null);

                    input_all_handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            allNotesListViewAdapter.getFilter().filter(searchText);
                        }
                    }, 500);
                }

                return false;
            }
        });


        Handler input_search_handler = new Handler();
        // Submitting runs the search on the current editor text and hides the keyboard; an empty
        // submit or an emptied field clears the hits.
        input_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (query.length() != 0) {
                        loadSearch(query);
                    } else {
                        clearSearchResult();
                    }
                    AppController.hideKeyboard(context, input_search);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(final String query) {
                    if (query.length() == 0) {
                        clearSearchResult();
                    }
                    return false;
                }
        });

        // Marks the hit as visited, switches to the editor and selects the matched text there,
        // then closes the drawer.
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noteSearchResult.get(position).setClicked(true);
                searchListAdapter.notifyDataSetChanged();

                // Checking switch_note fires the segmented group's listener, which makes the
                // editor visible before the selection is made.
                switch_note.setChecked(true);

                // The qualified field is needed because the position parameter shadows it.
                NoteActivity.this.position = noteSearchResult.get(position).getSearchTermIndex();
                matchKey = noteSearchResult.get(position).getSearchTerm();


                if (NoteActivity.this.position != -1) {
                    note_pad_box.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int keyLength = matchKey.length();
                                note_pad_box.setSelection(NoteActivity.this.position, (NoteActivity.this.position + keyLength));
                                note_pad_box.requestFocus();

                                //hide menu layout
                                note_drawer_layout.closeDrawer(Gravity.END);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });


        // The drawer lists load two seconds after start-up; SetRecentNoteList starts SetNoteList
        // when it finishes, so the two queries run one after the other.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new SetRecentNoteList().execute();
            }
        }, 2000);

        note_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.hideKeyboard(context, note_pad_box);
                note_drawer_layout.openDrawer(Gravity.END);
                // Passes the current width of input_all_search and 3 to the tab adapter; that
                // width is read once the drawer has been asked to open.
                drawerMenuAdapter.setWidth(input_all_search.getWidth(), 3);
            }
        });

        // Starts LibraryActivity in a fresh task, clearing the current one, so this activity is
        // removed rather than only the drawer closed; this path does not go through onBackPressed.
        note_drawer_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LibraryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        // The row id, not its position, indexes recentNotes, so the adapter's getItemId decides
        // which note opens while a filter is active.
        recent_notes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                recentNotesListViewAdapter.setActivePosition(position);
                recentNotesListViewAdapter.notifyDataSetChanged();

                showNote(recentNotes.get((int) id).get_id());
            }
        });

        all_notes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allNotesListViewAdapter.setActivePosition(position);
                allNotesListViewAdapter.notifyDataSetChanged();

                showNote(allNotes.get((int) id).get_id());
            }
        });


        // Switching to the HTML view sets an 18-pixel default font and reapplies the stored theme
        // so the colours match the current setting.
        SegmentedGroup switch_note_view = (SegmentedGroup) findViewById(R.id.switch_note_view);
        switch_note_view.setTintColor(Color.DKGRAY, Color.WHITE);
        switch_note_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.switch_note) {
                    noteWebView.setVisibility(View.GONE);
                    note_pad_box.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.switch_pdf) {
                    noteWebView.setVisibility(View.VISIBLE);
                    note_pad_box.setVisibility(View.GONE);

                    noteWebView.getSettings().setDefaultFontSize(18);
                    themeProfile(AppController.getStringToSharedPreferences("note_theme"));
                }
            }
        });
    }



    /**
     * Wraps note text in a minimal page for HtmlConverter. As in showWebView, line breaks are
     * turned into <br> here.
     */
    public static String buildHtmlContent(String content) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<html><head>");
        htmlBuilder.append("<style>");
        htmlBuilder.append("body { font-family: Arial; margin-top: 100px; } /* Added margin-top for the content */");
        htmlBuilder.append("</style>");
        htmlBuilder.append("</head><body>");

        // Newlines become <br>; for example "line one\nline two" becomes "line one<br>line two"
        // inside the paragraph.
        htmlBuilder.append("<div class='chapter'><p class='book-title'>").append(content.replace("\n", "<br>")).append("</p>");
        htmlBuilder.append("</body></html>");

        return htmlBuilder.toString();
    }

    /**
     * Writes the note to a fixed-name PDF in the app's external Documents directory, overwriting
     * any earlier one, with a header and footer added on each page, then hands it to printPdf.
     */
    public void generatePdfFromHtml(String htmlContent, String datePrinted, String custname, String title) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the resulting
            // exception is caught below and nothing is printed.
            String dest = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString();
            File htmlFile = new File(dest, "Ebc_Reader_Notes.pdf");
            PdfWriter writer = new PdfWriter(htmlFile);

            int currentYear = Year.now().getValue();
            PdfDocument pdfDocument = new PdfDocument(writer);

            // These texts go to EpubReaderFragment.HeaderEventHandler, which is registered for
            // END_PAGE and so runs as each page is completed.
            String footerTextBook = "Ebc Reader Android Edition, © " + currentYear + " Eastern Book Company";
            String printedFor = "Printed For: " + custname;

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The installed versionName is formatted through the app_version_for_print string
            // resource.
            String versionCode = context.getString(R.string.app_version_for_print, packageInfo.versionName);
            String versionEbcReader = "EBC Reader Android Edition: " + versionCode;
            pdfDocument.addEventHandler(PdfDocumentEvent.END_PAGE, new EpubReaderFragment.HeaderEventHandler(context, footerTextBook, datePrinted, printedFor, versionEbcReader, title, R.drawable.ebc_reader_non));

            Document document = new Document(pdfDocument, PageSize.A4);
            // A4 pages with a 40-point top margin and 36 points on the other sides.
            document.setMargins(40, 36, 36, 36);

            ConverterProperties converterProperties = new ConverterProperties();

            // Relative resource references in the HTML resolve against the Documents directory.
            converterProperties.setBaseUri(dest);

            HtmlConverter.convertToPdf(buildHtmlContent(htmlContent), pdfDocument, converterProperties);

            document.close();
            writer.close();

            // book_image_filename comes from the shown note and names the copy that is printed.
            printPdf(htmlFile.getAbsolutePath(), book_image_filename);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the HTML view through its own print adapter, under the app name followed by "
     * Document".
     */
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        String jobName = getString(com.onesignal.R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    /**
     * Copies the PDF to "<bookImageFilename>.pdf" in the same directory, so "abc" prints abc.pdf
     * under the job name "abc", then prints that copy through
     * EpubReaderFragment.PdfDocumentAdapter.
     */
    private void printPdf(String pdfPath, String bookImageFilename) {
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        try {
            File file = new File(pdfPath);
            String dest = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString();
            File file2 = new File(dest, bookImageFilename + ".pdf");
            copyFile(file, file2);
            String jobName = bookImageFilename;
            PrintDocumentAdapter printAdapter = new EpubReaderFragment.PdfDocumentAdapter(this, file2);
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte copy through a 1 KB buffer. FileOutputStream truncates an existing destination, and
     * try-with-resources closes both streams even when a read or write throws.
     */
    private void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Runs the recent-notes query off the UI thread and attaches the adapter on it. If the query
     * throws, the adapter field is not replaced, and on the first run null is attached, which
     * leaves the list empty.
     */
    private class SetRecentNoteList extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                ArrayList<DrawerNoteItemList> drawerNoteList = new ArrayList<DrawerNoteItemList>();

                recentNotes = databaseHandler.getBookNotes("AllRecent", 0);

                for (CustomerNote n : recentNotes) {
                    String dateTime = n.get_date();
                    String createDate = dateTime;
                    String bookTitle = n.get_title();

                    // The date string stored with the note is shown unchanged next to its title.
                    drawerNoteList.add(new DrawerNoteItemList(bookTitle, createDate, R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
                }

                recentNotesListViewAdapter = new NoteDrawerListAdapter(context, drawerNoteList, 0);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            recent_notes_list.setAdapter(recentNotesListViewAdapter);

            // Started here rather than in parallel, so the all-notes query runs only after the
            // recent list is attached.
            new SetNoteList().execute();
        }
    }

    /**
     * Same loading pattern as SetRecentNoteList, for all notes.
     */
    private class SetNoteList extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                ArrayList<DrawerNoteItemList> drawerNoteList = new ArrayList<DrawerNoteItemList>();

                allNotes = databaseHandler.getBookNotes("Title", 0);

                for (CustomerNote n : allNotes) {
                    String dateTime = n.get_date();
                    String createDate = dateTime;
                    String bookTitle = n.get_title();

                    drawerNoteList.add(new DrawerNoteItemList(bookTitle, createDate, R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
                }

                allNotesListViewAdapter = new NoteDrawerListAdapter(context, drawerNoteList, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            // The status value is not checked; whatever adapter the query left is attached.
            all_notes_list.setAdapter(allNotesListViewAdapter);
        }
    }



    /**
     * Empties the visible hit list by attaching an empty adapter; noteSearchResult keeps its old
     * hits until the next loadSearch replaces it.
     */
    private void clearSearchResult() {
        List<String> list = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        search_list.setAdapter(adapter);
    }

    /**
     * Finds every case-insensitive occurrence of the query in the editor text, numbering hits from
     * 1, and shows each with about 50 characters of context on either side. The work runs
     * synchronously on the UI thread.
     */
    private void loadSearch(String searchString) {
        search_wait.setVisibility(View.VISIBLE);
        search_status.setVisibility(View.GONE);

        searchString = searchString.toLowerCase();
        String notePadBoxEdit = note_pad_box.getText().toString().toLowerCase();

        // Clear the previous search result
        noteSearchResult = new ArrayList<SearchResult>();

        // Match indexes refer to the editor text itself. Only the snippet shown has each pair of
        // spaces collapsed to one, in a single pass.
        int indexOfSearchString = notePadBoxEdit.indexOf(searchString);
        int i = 1;
        while (indexOfSearchString >= 0) {
            int beginSearchTerm = Math.max(0, indexOfSearchString - 50); // start after 50 chars before
            // For a 300-character text with "law" at index 100, the snippet covers indexes 50 up
            // to 153.
            int endSearchterm = Math.min(notePadBoxEdit.length()-1, indexOfSearchString+ searchString.length() + 50); // end before 50 chars after

            String chapterInfo = "";

            String searchText = notePadBoxEdit.subSequence(beginSearchTerm, endSearchterm).toString().replaceAll("  ", " ").trim();

            // The stored index and term are what the hit-list click uses to select the match in
            // the editor.
            SearchResult result = new SearchResult(indexOfSearchString, searchString, searchText, chapterInfo, i, false);

            noteSearchResult.add(result);
            // The next search starts one character after the previous match, so overlaps count:
            // "aa" in "aaa" gives hits at 0 and 1.
            indexOfSearchString = notePadBoxEdit.indexOf(searchString, indexOfSearchString + 1);
            i++;
        }
        search_wait.setVisibility(View.GONE);
        // With no hits the list is hidden and a "no matches" message shows in its place.
        if (noteSearchResult.size() > 0) {
            search_list.setVisibility(View.VISIBLE);
            search_status.setVisibility(View.GONE);
            searchListAdapter = new NoteSearchListAdapter(context, noteSearchResult);
            search_list.setAdapter(searchListAdapter);
        } else {
            search_status.setVisibility(View.VISIBLE);
            search_list.setVisibility(View.GONE);
            search_status.setText(getString(R.string.search_no_matches));
        }
    }


    /**
     * Called on every text change. With isUpdate the row with noteId is updated; otherwise there is
     * no note to update, and the text is kept as a new note on back, as from "Add New Note". The
     * HTML view is refreshed either way.
     */
    private void saveData() {
        ContentValues cv = new ContentValues();
        cv.put("description", note_pad_box.getText().toString().trim());
        cv.put("note_sync", "0");
        cv.put("last_access_date", AppController.getDateTime());

        if (isUpdate) {
            sqLiteDatabase.update("notes", cv, "id = " + noteId, null);
        } else {
            // Once set, the text watcher stops calling this method, and the pending note is
            // inserted by onBackPressed.
            NoteAdapter.notetoBeCreated = true;
        }

        showWebView();
    }

    /**
     * Id 0 means no note, which is also what getInt returns when the extra is absent. In that case
     * only noteId changes and the views are left alone. A note shown is the note that edits update,
     * also in a new note's editor.
     */
    private void showNote(int id) {
        // noteId is assigned even for 0, so update and export then target that id.
        noteId = id;
        if (id != 0) {
            try {
                CustomerNote customerNote = databaseHandler.getNote(noteId);

                title = customerNote.get_title();
                desc = customerNote.get_desc();
                note_type = customerNote.get_type();
                book_image_filename = customerNote.get_book_image_filename();
                // Showing a stored note ends any pending new note, so back updates this row
                // instead of inserting one.
                isUpdate = true;
                NoteAdapter.notetoBeCreated = false;

                if(desc != null && desc.length() > 2) {
                    // Literal backslash-n sequences in the stored text become real newlines, but
                    // only when the text is longer than two characters; for example "a\\nb"
                    // becomes "a" and "b" on two lines.
                    desc = desc.replace("\\n", "\n");
                }

                // setText fires the text watcher, which saves the text straight back to this row.
                note_pad_box.setText(desc);
                note_pad_box.setSelection(note_pad_box.getText().length());
                noteTitle.setText(title);

                showWebView();

                // Replaced on each showNote call. It reads the title field when tapped and shows
                // the full title only when the last line is ellipsized.
                noteTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Layout l = noteTitle.getLayout();
                        if ( l != null) {
                            int lines = l.getLineCount();
                            if ( lines > 0) if ( l.getEllipsisCount(lines-1) > 0) {
                                AppController.displayToastAboveButton(context, noteTitle, title);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Log.i(TAG, "Exception : " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the HTML view from the editor text: newlines become <br> and the note title goes
     * into the heading. Each call loads a new page, which drops any colour set by themeProfile, so
     * the night text colour is set in the page itself.
     */
    private void showWebView() {
        String htmlstart = "night".equals(AppController.getStringToSharedPreferences("note_theme")) ? "<html><body style=\"color: white\">" : "<html><body>";
        String titlestart = "<h3>EBC Reader Note of file <i>";
        String titleend = "</i></h3>";
        String paragraphstart = "<p>";
        String paragraphend = "</p>";
        String htmlend = "</body></html>";

        String data = note_pad_box.getText().toString().trim();
        data = data.replace("\n", "<br>");
        // Only the title is HTML-escaped; a null title is concatenated as the text "null".
        data = htmlstart + titlestart + (title != null ? TextUtils.htmlEncode(title) : title) + titleend + paragraphstart + data + paragraphend + htmlend;
        noteWebView.loadDataWithBaseURL(null, data, "text/HTML", "UTF-8","UTF-8");
    }

    /**
     * Resets text to black first so each theme starts from the same state; night then overrides
     * it. A name other than the three themes leaves only that reset and is still stored. A null
     * name throws inside the try, so nothing is stored.
     */
    private void themeProfile(String note_theme) {
        try {
            note_pad_box.setTextColor(Color.BLACK);
            // Runs against the page currently loaded in the view; the JavaScript enabled in
            // onCreate allows it.
            noteWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"black\");");
            if(note_theme.equals("day")) {
                note_drawer_layout.setBackgroundColor(Color.WHITE);
                noteWebView.setBackgroundColor(Color.WHITE);

                noteTitle.setTextColor(Color.BLACK);
            } else if(note_theme.equals("night")) {
                note_drawer_layout.setBackgroundColor(Color.BLACK);
                note_pad_box.setTextColor(Color.WHITE);

                noteTitle.setTextColor(Color.WHITE);
                noteWebView.setBackgroundColor(Color.BLACK);
                noteWebView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
            } else if(note_theme.equals("sepia")) {
                note_drawer_layout.setBackgroundColor(getResources().getColor(R.color.sepia));
                noteWebView.setBackgroundColor(getResources().getColor(R.color.sepia));

                noteTitle.setTextColor(Color.BLACK);
            }
            AppController.setStringToSharedPreferences("note_theme", note_theme);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the stored line flag on the switch and invalidates the editor so it redraws with the
     * current setting.
     */
    private void updateLine() {
        Boolean drawLine = AppController.getFlagToSharedPreferences("note_draw_line");
        switchLineView.setChecked(drawLine);

        note_pad_box.invalidate();
    }

    /**
     * Highlights the tapped tab, hides all panels, then shows one: 0 pin, 1 notes, 2 search. Any
     * other position leaves all three hidden.
     */
    private void drawerAction(int position) {
        drawerMenuAdapter.setActivePosition(position);
        drawerMenuAdapter.notifyDataSetChanged();

        hideDrawerLayoutElements();
        switch(position) {
            case 0:
                pin_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                note_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                search_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideDrawerLayoutElements() {
        pin_layout.setVisibility(View.GONE);
        note_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
    }
}
