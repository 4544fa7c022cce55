package com.selvara.sdk.android.launcher.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.ReaderDrawerAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.ReaderDrawerItemList;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.readium.sdk.android.SpineItem;

public class WebViewActivity extends AppCompatActivity {

    private static String TAG = WebViewActivity.class.getSimpleName();

    public static HorizontalWebView mWebview;
    private static String bookNameId;
    static String bookImageFileName;
    private String bookName = "";
    public static SpineItem spineItem;
    public static org.readium.sdk.android.Package mPackage;
    static Context context;
    static String toolboxAction = "highlight";
    private static String markerAction;
    public static Boolean bookmarkRequest;
    public static int noteId;

    private String solrSnippets = null;
    private int currentChapterPageNumber = 0;

    private float swipeOriginX, swipeOriginY;

    private Toolbar toolbar;
    private static Menu menu;
    public static DrawerLayout reader_drawer;
    private ProgressBar i_book_progressBar;
    public static RecyclerView drawerMenuLayout;
    public static RecyclerView recent_notes_list2;
    public List<BookDetail> customerBooks;
    public List<CustomerNote> customerNotes;
    public ReaderDrawerAdapter recentNotesListViewAdapter, recentBooksListViewAdapter;
    public static ArrayList<ReaderDrawerItemList> clicikedReaderDrawerItem;
    public ListView search_result;
    public TextView search_head_test;
    public RelativeLayout search_bottom;

    public RecyclerView recent_notes_list;
    public RecyclerView recent_books_list;
    public RelativeLayout recent_notes;
    public ImageView recent_notes_list_dropdown;
    private RelativeLayout view_all_layout;
    private TextView view_all_text;
    public RelativeLayout recent_books;
    public ImageView recent_books_list_dropdown;
    private RelativeLayout view_all_books_layout;
    private TextView view_all_books_text;
    // variable for selection mode
    private static ActionMode mActionMode;
    public static ImageView bookmark_icon;
    private SearchView note_search;
    private SearchView inputSearch;
    private TextView recent_copied_note;
    private ImageView reader_drawer_note_back;
    private static RelativeLayout pin_layout;

    static DatabaseHandler databaseHandler;
    int length;
    Boolean edit_note_drawer_recent;

    /**
     * Handles touches on the reader page. It always returns false so the event is never consumed
     * and the WebView still gets selection and scrolling.
     */
    private Boolean performTouch(View view, MotionEvent event) {
        int eid = event.getAction();
        switch (eid) {
            case MotionEvent.ACTION_DOWN: {
                // Coordinates are truncated to whole pixels. The ACTION_UP branch compares against
                // this origin to tell a tap from a swipe.
                swipeOriginX = (int) event.getX();
                swipeOriginY = (int) event.getY();
                // In erase mode the press itself removes the annotation under the finger, so no
                // selection is needed.
                if (toolboxAction.equals("erasespan")) {
                    mWebview.evaluateJavascript("erasespan()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String annotationId) {
                            try {
                                // evaluateJavascript hands back a JSON-encoded value, so a string
                                // result arrives wrapped in double quotes. These must be stripped
                                // before the id matches the stored span id.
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
                // An open action mode means text was selected. The selection is then saved, erased
                // or offered as a popup, depending on toolboxAction.
                if(mActionMode != null) {
                    Log.v(TAG, "Toolbox action: " + toolboxAction);
                    actionBar_menu("close");
                    mWebview.loadUrl("javascript:removeLongPress()");
                    // Every toolboxAction other than "default" and "erasespan" is treated as a
                    // marker type and saved by saveMarker.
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
                    // Without a selection, a horizontal movement of 10 px or less counts as a tap.
                    // It clears any selection and restores the normal toolbar. Larger moves are
                    // left to the page.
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

    /**
     * Shows the book intro dialog only when no preference entry exists under bookNameId. Otherwise
     * it just logs.
     */
    private void prepareIndex() {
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

                String cover_url = AppController.APP_STORAGE + "/images/" + bookImageFileName;
                Glide.with(context).load(cover_url).placeholder(R.drawable.book_placeholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(i_book_image);
                i_book_title.setText(bookName);
                i_book_author.setText("Author: "+mPackage.getAuthors());
                i_book_version.setText("Version: "+mPackage.getVersion());
                i_book_indexing_messege.setText(R.string.i_book_indexing);
                dialogBuilder.setView(dialogView);
                // The dialog cannot be dismissed except through CONTINUE.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int buttonId) {
                        dialog.cancel();
                        // The help guide is skipped when the activity already holds search
                        // snippets.
                        if(solrSnippets == null)
                            help_guide();
                    }
                });

                AlertDialog book_detail = dialogBuilder.create();
                book_detail.show();
            } catch (Exception error) {
                error.printStackTrace();
            }
            // This sits outside the try, so the counter is decremented even if building the dialog
            // threw.
            int epub_indexing_popup = AppController.getIntToSharedPreferences("epub_indexing_popup");
            epub_indexing_popup = epub_indexing_popup-1;
            AppController.setIntToSharedPreferences("epub_indexing_popup", epub_indexing_popup);
        }else {
            Log.i(TAG, "bookNameId index exist: " + bookNameId);
        }
    }

    /**
     * Posted to the WebView's own thread because callers run inside JavaScript result callbacks.
     * The selection is cleared only after highlightRange has returned.
     */
    private static void pushHighlight(String href, String action, int start, int end, String uuid, String wrap, String merge) {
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
     * Rebuilds the recent-books drawer section. The "View All" label means the list is collapsed.
     */
    private void recentBooksToggle(){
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
        // The expand controls appear only when there are more than five books.
        if(customerBooks != null && customerBooks.size() > 5) {
            view_all_books_layout.setVisibility(View.VISIBLE);
            recent_books_list_dropdown.setVisibility(View.VISIBLE);
        }else{
            view_all_books_layout.setVisibility(View.GONE);
            recent_books_list_dropdown.setVisibility(View.GONE);
        }
        for(BookDetail row : customerBooks) {
            File book_file = new File(AppController.APP_STORAGE, row.getBookFileName());

            // Entries whose file is gone from app storage, or that have no name, are skipped.
            if(row.getBookName() != null && book_file.isFile()) {
                String bookTitle = row.getBookName();
                String bookChapter = row.getBookChapter();
                recentBooksList.add(new ReaderDrawerItemList(row.getCompleteFileName(), bookTitle, bookChapter, R.drawable.library_sidebar_recent, R.drawable.library_sidebar_books_inactive));
            }

            // When collapsed, the loop stops after source position 4. Skipped rows still count, so
            // the collapsed list can hold fewer than five entries.
            if(customerBooks.indexOf(row) == 4) {
                if (view_all_books_text.getText().equals("View All"))
                    break;
            }
        }

        recentBooksListViewAdapter = new ReaderDrawerAdapter(context, recentBooksList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                try {
                    // Ignores taps while another book open is pending. Otherwise the flag is set
                    // before openBook so a second tap is refused.
                    if(BookMethods.bookOpenRequest){
                        Toast.makeText(context, R.string.book_open_request_alert, Toast.LENGTH_SHORT).show();
                    }else{
                        BookMethods.bookOpenRequest = true;
                        clearSearchResult();
                        openBook(recentBooksList.get(position).getStringId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recent_books_list.setAdapter(recentBooksListViewAdapter);
    }

    /**
     * With clickView false, this always resets to the collapsed label. Both branches size the list
     * to WRAP_CONTENT.
     */
    private void recentBooksToggleView(boolean clickView) {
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

        // The note currently open (noteId) is never listed.
        for(CustomerNote row : customerNotes) {
            if(row.get_id() != noteId && row.get_title() != null) {
                recentNotesList.add(new ReaderDrawerItemList(row.get_id(), row.get_title(), R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
            }
            // Unlike the book list, this limit counts collected items, so a collapsed list shows
            // up to five notes.
            if(recentNotesList.size()==5) {
                if (view_all_text.getText().equals("View All"))
                    break;
            }
        }

        recentNotesListViewAdapter = new ReaderDrawerAdapter(context, recentNotesList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                displayNote(recentNotesList.get(position).getId());
            }
        });
        recent_notes_list.setAdapter(recentNotesListViewAdapter);
    }

    private void recentNoteToggleView(boolean clickView) {
        ViewGroup.LayoutParams layoutParams = recent_notes_list.getLayoutParams();
        if (view_all_text.getText().equals("View All") && clickView) {
            view_all_text.setText("View Recent 5");
            recent_notes_list_dropdown.setImageResource(R.drawable.ic_arrow_up);
            // When expanded, the list takes pin_layout's current height. That height is 0 if
            // pin_layout has not been laid out yet.
            layoutParams.height = pin_layout.getHeight();
        } else {
            view_all_text.setText("View All");
            recent_notes_list_dropdown.setImageResource(R.drawable.ic_arrow_down);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recent_notes_list.setLayoutParams(layoutParams);
    }

    /**
     * Fills the second recent-notes list with every titled note, including the one currently open.
     */
    private void recentNoteToggle_Edit(){
        ArrayList<ReaderDrawerItemList> recentNotesList = new ArrayList<>();

            customerNotes = databaseHandler.getBookNotes("AllRecent", 0);

        for(CustomerNote row : customerNotes) {
            if(row.get_title() != null) {
                recentNotesList.add(new ReaderDrawerItemList(row.get_id(), row.get_title(), R.drawable.library_sidebar_notes, R.drawable.library_sidebar_note_inactive));
            }

        }

        recentNotesListViewAdapter = new ReaderDrawerAdapter(context, recentNotesList, new ReaderDrawerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // In edit mode a tap swaps the drawer back to the search view and opens the note.
                // Otherwise it only closes the end drawer.
                if(edit_note_drawer_recent) {

                    drawerMenuLayout.setVisibility(View.VISIBLE);
                    reader_drawer_note_back.setVisibility(View.GONE);
                    recent_notes_list2.setAdapter(recentNotesListViewAdapter);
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
                    reader_drawer.closeDrawer(GravityCompat.END);
                }

            }
        });
        recent_notes_list2.setAdapter(recentNotesListViewAdapter);
    }

    /**
     * After reloading, it reopens the current chapter at the remembered page. Without a spine
     * item, only the reload happens.
     */
    private void reloadBookOnSamePage() {
        mWebview.reload();
        if (spineItem != null) {
            openChapter(spineItem.getHref(), currentChapterPageNumber);
        }
    }

    private void resetMenuIcon(){
        menu.getItem(0).setIcon(R.drawable.text_new);
        // The bookmark menu icon mirrors whether the page's bookmark indicator is showing.
        if(bookmark_icon.getVisibility() == View.VISIBLE) {
            menu.getItem(1).setIcon(R.drawable.bookmark_select);
        }else
            menu.getItem(1).setIcon(R.drawable.bookmark);
        if(toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setBackgroundResource(R.drawable.border_toolbar);
        }
    }

    /**
     * Wraps the current selection in a span of the current marker type and stores it. Adjacent or
     * overlapping annotations are merged instead of duplicated.
     */
    public static void saveMarker() {
        markerAction = toolboxAction;
        // bookmarkRequest is a one-shot flag. It overrides the toolbox action for a single save
        // and is reset here.
        if(bookmarkRequest) {
            markerAction = "bookmark";
            bookmarkRequest = false;
        }
        int webViewHeight = mWebview.getContentHeight()-20;
        // The script gets the content height minus 20 px.
        mWebview.evaluateJavascript("surroundRange('"+markerAction+"', "+webViewHeight+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String spanInfo) {
                    try {
                        spanInfo = spanInfo.replace("\"", "");
                        // parsing from span Info
                        String[] s = spanInfo.split("~~");
                        int start = Integer.parseInt(s[0]);
                        int end = Integer.parseInt(s[1]);
                        // Keeps the untrimmed end, because the bookmark trimming below rewrites
                        // start and end.
                        int endToDisplay = Integer.parseInt(s[1]);
                        String spanId = s[2];
                        String beforeTitle = s[3];
                        String CopiedText = s[4];
                        String afterTitle = s[5];
                        String href = spineItem.getHref();

                        // A bookmark keeps at most 250 characters of text. Its stored range
                        // becomes a 20-unit window starting min(range, 200) past the original
                        // start. For example, 100..500 gives 300..320, and 100..250 gives
                        // 250..270.
                        if (markerAction.equals("bookmark") && CopiedText.length() > 250) {
                            CopiedText = CopiedText.substring(0, 250);
                            int range = end - start;
                            if (range > 200)
                                start = start + 200;
                            else
                                start = start + range;
                            end = start + 20;
                        }
                        // This lookup key uses the possibly shifted start together with the
                        // original end.
                        Toolbox toolbox = new Toolbox(bookImageFileName, href, start, endToDisplay, markerAction);
                        String updatedSnippet = beforeTitle + " " + CopiedText + " " + afterTitle;
                        // When the snippet contains script text, the stored text becomes
                        // "Bookmark" with empty context.
                        if(updatedSnippet.contains("document.getElementById")){
                            CopiedText = "Bookmark";
                            afterTitle = "";
                            beforeTitle = "";
                        }

                        // Merge rules are checked in a fixed order: inside an existing one,
                        // covering one, touching its start, touching its end. Only when none match
                        // is a new annotation stored.
                        Toolbox annotationWholeBetween = databaseHandler.getAnnotationIdInBetween(toolbox);
                        if (annotationWholeBetween != null) {
                            // A bookmark inside an existing annotation removes that annotation.
                            // Any other marker inside one is dropped without saving.
                            if(markerAction.equals("bookmark"))
                                removeAnnotation(annotationWholeBetween.get_toolbox_spanId(), false);
                        } else {
                            Toolbox annotationOverRange = databaseHandler.getAnnotationIdOverRange(toolbox);
                            if (annotationOverRange != null) {
                                removeAnnotation(annotationOverRange.get_toolbox_spanId(), false);
                                // The freshly created span is unstyled, and the merged range is
                                // redrawn under the existing annotation's id.
                                mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                if (!markerAction.equals("bookmark"))
                                    pushHighlight(href, markerAction, start, end, annotationOverRange.get_toolbox_spanId(), "wrap", "merge");
                            } else {
                                Toolbox annotationPrepend = databaseHandler.getAnnotationIdPrepend(toolbox);
                                if (annotationPrepend != null) {
                                    removeAnnotation(annotationPrepend.get_toolbox_spanId(), false);
                                    mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                    pushHighlight(href, markerAction, start, annotationPrepend.get_toolbox_start(), annotationPrepend.get_toolbox_spanId(), "wrap", "merge");
                                } else {
                                    // if adjacent append
                                    Toolbox annotationAppend = databaseHandler.getAnnotationIdAppend(toolbox);
                                    if (annotationAppend != null) {
                                        removeAnnotation(annotationAppend.get_toolbox_spanId(), false);
                                        mWebview.loadUrl("javascript:removeAnnotationCss('" + spanId + "class')");
                                        pushHighlight(href, markerAction, annotationAppend.get_toolbox_start(), end, annotationAppend.get_toolbox_spanId(), "wrap", "merge");
                                    } else {
                                        // Only this branch records a new annotation in the
                                        // database and the user activity log. The merge branches
                                        // just redraw.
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

    /**
     * Page styling and the activity log change only when the database delete reports success.
     * Failures are logged, not thrown.
     */
    private static void removeAnnotation(String spanId, Boolean showMessage){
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
}
