package com.selvara.sdk.android.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.PageMap;
import com.selvara.sdk.android.launcher.model.Toolbox;
import com.selvara.sdk.android.launcher.model.UserBookActivities;
import com.selvara.sdk.android.launcher.utility.EasyDialog;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import java.util.ArrayList;
import java.util.List;
import org.readium.sdk.android.SpineItem;

// This file shows part of the WebViewActivity class. This part covers
// copying selected reader text into notes, the annotation list, page and
// chapter bookkeeping, the action bar and the activity lifecycle hooks.
// Members used here but declared elsewhere in the class:
//   public static void checkBookmark()
//   private void clearActivityTask()
//   private void drawerAction(int i)
//   private int indexOfItem(String s, int i)
//   private void recentBooksToggle()
//   private void recentNoteToggle()
//   private void reloadBookOnSamePage()
//   private void resetMenuIcon()
//   public class AnnotationAdapter extends RecyclerView.Adapter<AnnotationAdapter.ViewHolder>
public class WebViewActivity extends AppCompatActivity {

    private static String TAG = WebViewActivity.class.getSimpleName();

    public static org.readium.sdk.android.Package mPackage;
    public static SpineItem spineItem;

    public static HorizontalWebView mWebview;
    private TextView mPageInfo;
    private SeekBar titleProgress;
    private FrameLayout frameLayout;
    private ImageView custom_action_nav;
    private ImageView downarrow_image;
    static DatabaseHandler databaseHandler;
    private String profileTheme;
    private Activity activity;
    private RelativeLayout downarrow_actionbar;
    private RelativeLayout toolboxlayout;
    private static ActionMode mActionMode;

    private RelativeLayout previous_page_layout;
    private RelativeLayout next_page_layout;
    private RelativeLayout custom_action_main;
    private TextView previous_page_text;
    private TextView next_page_text;
    private TextView annotation_status_heading;
    private TextView annotation_status;

    public static int noteId;

    static Context context;
    private static int bookContentlength = 0;
    private static ArrayList<PageMap> pageMapArrayList = new ArrayList<>();
    private RelativeLayout tool_box_bar;
    private RelativeLayout text_tool_layout;
    private ImageButton toolboxClose;
    private RecyclerView annotation_listView;
    private SearchView annotaionSearch;
    public static List<Annotation> annotations_list = new ArrayList<>();

    private int pageNumberOfBook = 0;
    private int currentChapterPageNumber = 0;
    private int previousPageNumber = 0;
    static String bookImageFileName;
    private int book_font_position = 5;
    public static boolean note_edit_drawer_position = false;

    private float swipeOriginX;
    private float swipeOriginY;

    int length;
    Boolean syncNote;
    String note_title;
    public static String recent_note_copy;
    Boolean edit_note_drawer_recent;

    public static void saveSelectedText() {
        // The callback value is a JavaScript-encoded string, so surrounding quotes stay in it
        // until saveToNote strips them.
        mWebview.evaluateJavascript("getCurrentSelection()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String s) {
                try {
                    if (s != null) {
                        if (!s.equals("")) {
                            s = s.replaceAll("'", "");
                            // While the note edit drawer is open, the text only goes to the
                            // "copied_note" preference and no note is changed.
                            if (note_edit_drawer_position == true) {
                                AppController.setStringToSharedPreferences("copied_note", s.replaceAll("'", ""));
                                recent_note_copy = AppController.getStringToSharedPreferences("copied_note");
                            } else {
                                // markerShared true means s must be the "~~" separated marker
                                // string that saveToNote parses.
                                saveToNote(s, spineItem.getHref(), true, false, null);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void selectionPopup(final String selectedText) {
        edit_note_drawer_recent = false;
        int x = (int) swipeOriginX;
        int y = (int) swipeOriginY;

        drawerAction(2);

        // A pinned note whose stored title is null is treated as gone. The pin is dropped and the
        // last synced note is used instead.
        if (AppController.sharedPreferencesisExist("activate_pin_note_id")) {
            noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
            if (databaseHandler.getNote(noteId).get_title() == null) {
                AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                noteId = databaseHandler.getLastSyncedNoteID();
            }

        } else {
            noteId = databaseHandler.getLastSyncedNoteID();
        }

        // 0 means no note exists, and the popup below is then never shown.
        if (noteId == 0) {
            Toast.makeText(context, "You haven't create any note yet please create your note", Toast.LENGTH_SHORT).show();
        } else {
            note_title = databaseHandler.getNote(noteId).get_title();

            if (note_title != null) {
                // The popup title is cut to length characters plus "...".
                if (note_title.length() > length) {
                    note_title = note_title.substring(0, length) + "...";
                }
            }
        }
        try {
            String selectedTextToast;
            // An empty selection shows the fixed label "Copy To Note". Longer selections are cut
            // to 40 characters plus "...".
            if (selectedText.equals("")) {
                selectedTextToast = "Copy To Note";
            } else if (selectedText.length() > 40) {
                selectedTextToast = selectedText.substring(0, 40) + "...";
            } else {
                selectedTextToast = selectedText;
            }

            // The popup needs a preview longer than two characters, not the literal "null", and a
            // resolved note.
            if (selectedTextToast != null && !("null").equals(selectedTextToast) && selectedTextToast.length() > 2 && noteId != 0) {
                int pixelPlus;
                // Move the popup away from the top edge of the screen
                if (swipeOriginY < 200) {
                    String size_name = AppController.getSizeName(context);
                    if (size_name.equals("small") || size_name.equals("normal")) {
                        // Smaller screens get a larger offset, so the popup clears a touch near
                        // the top.
                        pixelPlus = 300;
                    } else {
                        pixelPlus = 100;
                    }
                    x = (int) swipeOriginX + pixelPlus;
                    y = (int) swipeOriginY + pixelPlus;
                }

                EasyDialog easyDialog = new EasyDialog(context);
                easyDialog.setLayoutResourceId(R.layout.layout_popup)
                        .setLocation(new int[]{x, y})
                        .setBackgroundColor(Color.BLACK)
                        .setGravity(0)
                        .setAnimationTranslationShow(1, 1000, -600, 100, -50, 50, 0)
                        .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                        .setAnimationTranslationDismiss(1, 800, -50, 2000)
                        .setAnimationAlphaDismiss(800, 1.0f, 0.0f)
                        .setTouchOutsideDismiss(true)
                        .setMatchParent(false)
                        .setSelectedText(selectedTextToast)
                        .setMarginLeftAndRight(24, 24)
                        .setSelectedNote(note_title)
                        .show();
                Log.v(TAG, "Selected Text copied. " + selectedTextToast);
            } else {
                Log.v(TAG, "Selected Text can't copied.");
            }
        } catch (Exception e) {
            Log.v(TAG, "Selected text Exception" + e);
        }


    }


    /**
     * Saves a selection or annotation into the note noteId and records it for the book. Returns
     * true when the text was saved or deliberately skipped. Returns false on null, empty or
     * too-short text, when the copy cap is exceeded, or on any exception.
     */
    public static boolean saveToNote(String selectedText, String chapterName, Boolean markerShared, Boolean hideAlert, Annotation annotation) {
        try {
            if (selectedText != null) {
                if (!selectedText.equals("")) {
                    int start;
                    int end;
                    String annotation_id;
                    String pre_text;
                    String post_text;
                    String annotation_text;
                    String annotation_type;
                    int highlightColor;
                    String is_shared;
                    if (markerShared) {
                        selectedText = selectedText.replace("\"", "");
                        // The marker string must have at least six "~~" fields in the order start,
                        // end, id, pre text, text, post text. Too few fields or a non-numeric
                        // start or end throws, and the catch below returns false.
                        String[] name = selectedText.split("~~");
                        start = Integer.parseInt(name[0]);
                        end = Integer.parseInt(name[1]);
                        annotation_id = name[2];
                        pre_text = name[3];
                        annotation_text = name[4];
                        post_text = name[5];
                        selectedText = annotation_text;
                        highlightColor = 1;
                        annotation_type = "copytonote";
                        is_shared = "0";
                    } else {
                        selectedText = selectedText.replaceAll("'", "");
                        Annotation annotationObject = databaseHandler.getAnnotationsById(annotation.getAnnotation_id());
                        start = annotationObject.getAnnotation_start();
                        end = annotationObject.getAnnotation_end();
                        annotation_id = annotationObject.getAnnotation_id();
                        pre_text = annotationObject.getAnnotation_pre_text();
                        post_text = annotationObject.getAnnotation_post_text();
                        annotation_text = annotationObject.getAnnotation_text();
                        annotation_type = annotationObject.getAnnotation_type();
                        // This inverts the stored share flag. An annotation already shared (1)
                        // becomes 0, which counts no copied length; an unshared one becomes 1 and
                        // adds its length.
                        int is_shared_int = Integer.parseInt(annotationObject.getIs_shared());
                        if (is_shared_int == 1) {
                            is_shared_int = 0;
                        } else {
                            is_shared_int = 1;
                        }
                        // A call with hideAlert for an annotation that is already shared returns
                        // true with nothing written.
                        if (is_shared_int == 0 && hideAlert == true) {
                            return true;
                        }
                        is_shared = "1";
                        highlightColor = is_shared_int;
                    }

                    if (selectedText.length() > 2) {
                        // The text is cut to 2000 characters plus "...", so its length becomes
                        // 2003, and that is the length added to the totals below.
                        if (selectedText.length() > 2000) {
                            selectedText = selectedText.substring(0, 2000) + "...";
                            Toast.makeText(context, R.string.copy_max_limit, Toast.LENGTH_LONG).show();
                        }
                        final CustomerNote customerNote = databaseHandler.getNote(noteId);
                        final String book_image_name = customerNote.get_book_image_filename();
                        String book_name = customerNote.get_title();
                        String book_desc = customerNote.get_desc();
                        if (book_desc == null) {
                            book_desc = "";
                        }
                        int note_copied_content_length = customerNote.get_copied_content_length();

                        // The total is kept per book under bookImageFileName, not per note. A
                        // highlightColor of 0 leaves it unchanged; otherwise the current selection
                        // length is added, which is 2003 for a truncated selection.
                        int existing_copied_content_length = databaseHandler.getBookDetail(bookImageFileName).get_copied_Content_Lengthh();
                        int final_copied_content_length;
                        if (highlightColor == 0) {
                            final_copied_content_length = existing_copied_content_length;
                        } else {
                            if (existing_copied_content_length == 0) {
                                final_copied_content_length = selectedText.length();
                            } else {
                                final_copied_content_length = existing_copied_content_length + selectedText.length();
                            }
                        }
                        // Get Chapter Name from From Package
                        String spine_book_name = mPackage.getSpineItem(chapterName).getTitle();

                        // For example: "some text - From: <authors>, <book title> | <chapter
                        // title>". This is the line appended to the note.
                        String fullDescrition = selectedText + " - From: " + mPackage.getAuthors() + ", " + mPackage.getTitle() + " | " + spine_book_name;

                        // With hideAlert on the unshared path the note description is left as it
                        // was. Only the annotation and the length totals are recorded.
                        if (!markerShared && hideAlert) {
                            // for shared case
                            fullDescrition = "";
                        }

                        // An empty note takes the new line as its whole description. Otherwise the
                        // line is appended after a blank line.
                        if (book_desc.length() < 1) {
                            // If Note is empty ...
                            book_desc = fullDescrition;
                        } else if (fullDescrition.length() > 0) {
                            // If note is not empty and selection is made ...
                            book_desc = book_desc + "\n\n" + fullDescrition;
                        }

                        // Chcek Max Content copy Limit
                        int max_content_limit = bookContentlength != 0 ? bookContentlength * 15 / 100 : final_copied_content_length + 1;

                        // Returning here happens before any database or activity write, so a
                        // rejected copy leaves the note and the totals untouched.
                        if (final_copied_content_length > max_content_limit) {
                            AppController.setAlert(context, context.getString(R.string.content_copy_limit));
                            return false;
                        }

                        // Change Copied Content Length In Database
                        databaseHandler.updateNoteCopyLength(new Ebook(bookImageFileName, final_copied_content_length, "0", AppController.getDateTime()));

                        Log.i(TAG, "DEBUG bookImageFileName note_file_name:" + bookImageFileName + " note_file_name:" + book_image_name + " marker_shared:" + is_shared);
                        String chapter = spineItem.getHref().replace(".xhtml", "");
                        Toolbox annotationObj = new Toolbox(annotation_id, bookImageFileName, chapter, start, end, annotation_type, pre_text, annotation_text, post_text, "0", is_shared);
                        databaseHandler.addToolbox(annotationObj);
                        UserBookActivities ua = new UserBookActivities(bookImageFileName, annotation_type, annotation_id, chapter, pre_text, annotation_text, post_text,
                                String.valueOf(start), String.valueOf(end), is_shared);
                        ua.setCopied_content_length(Integer.toString(final_copied_content_length));
                        AppController.setUserBookActivity(context, ua);

                        final String noteDescription = book_desc;
                        final int finalCopied_content_length = final_copied_content_length;
                        // new Handler() binds to the calling thread's Looper. This relies on
                        // running on the main thread, where evaluateJavascript callbacks arrive.
                        // The note edit is sent one second after the annotation activity above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserBookActivities ua = new UserBookActivities(book_image_name, "customer_note_edit", "2", noteDescription, customerNote.get_title(), "myNote");
                                ua.setCopied_content_length(Integer.toString(finalCopied_content_length));
                                AppController.setUserBookActivity(context, ua);
                            }
                        }, 1000);

                        // Any text of 2000 characters or more skips this toast. A truncated copy
                        // has already shown copy_max_limit above.
                        if (!hideAlert && selectedText.length() < 2000) {
                            Toast.makeText(context, "Text Copied to Notebook:\n" + book_name, Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception Save SELECTION- " + e);
            e.printStackTrace();
        }
        return false;
    }

    private void syncNote() {
        try {
            CustomerNote customerNote = databaseHandler.getNote(noteId);
            String note_type = customerNote.get_type();
            String note_desc = customerNote.get_desc();
            String activity_type = note_type != null && note_type.equals("myNote") ? "customer_note_edit" : "book_note_edit";
            // An empty description is sent as a single space
            String description = note_desc != null && note_desc.equals("") ? " " : note_desc;
            UserBookActivities ua = new UserBookActivities(customerNote.get_book_image_filename(), activity_type, "2", description,
                    customerNote.get_title(), "myNote");
            AppController.setUserBookActivity(context, ua);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAnnotationList() {
        try {
            // annotations_list is static and handed to the adapter, so it is cleared and refilled
            // here in place.
            annotations_list.clear();
            // This keeps the part after the first underscore, so "12_mybook" gives "mybook". A
            // name without an underscore throws, and the list is then left empty with the adapter
            // unchanged.
            String annotationBookName = bookImageFileName.split("_", 2)[1];

            List<Annotation> books = databaseHandler.getAllAnnotationsOfBook(annotationBookName);

            for (Annotation annotaionObject : books) {
                String spine_book_name = null;


                // Annotations whose chapter is not in the open package are left out of the list.
                if (mPackage.getSpineItem(annotaionObject.getAnnotation_chapter()) != null) {
                    spine_book_name = mPackage.getSpineItem(annotaionObject.getAnnotation_chapter()).getTitle();
                    annotations_list.add(new Annotation(
                            annotaionObject.getAnnotation_id(),
                            annotaionObject.getAnnotation_book_name(),
                            annotaionObject.getAnnotation_chapter(),
                            spine_book_name,
                            annotaionObject.getAnnotation_start(),
                            annotaionObject.getAnnotation_end(),
                            annotaionObject.getAnnotation_type(),
                            annotaionObject.getAnnotation_pre_text(),
                            annotaionObject.getAnnotation_text(),
                            annotaionObject.getAnnotation_post_text(),
                            annotaionObject.getHighlightcolor(),
                            annotaionObject.getIs_shared()));
                }


            }


            AnnotationAdapter annotationAdapter = new AnnotationAdapter(context, annotations_list);

            annotation_listView.setAdapter(annotationAdapter);
            // show hide no annotation status message
            if (annotations_list.size() > 0) {
                annotation_status.setVisibility(View.GONE);
                annotation_status_heading.setVisibility(View.GONE);
                annotaionSearch.setVisibility(View.VISIBLE);
            } else {
                annotaionSearch.setVisibility(View.GONE);
                annotation_status_heading.setVisibility(View.VISIBLE);
                annotation_status.setVisibility(View.VISIBLE);
                annotation_status.setText(R.string.annotation_status);
            }

        } catch (Exception e) {
            Log.v(TAG, "annotations_list not prepared. " + e);
        }

    }

    private void updateBookInfo() {
        try {


            currentChapterPageNumber = mWebview.getChapterPageNumber();
            // The book page index needs the page map. Without it pageNumberOfBook keeps its last
            // value.
            if (spineItem != null && (pageMapArrayList != null && pageMapArrayList.size() > 0)) {
                // previousPageNumber must be captured before pageNumberOfBook is recomputed. The
                // banners below compare the two values.
                previousPageNumber = pageNumberOfBook;
                pageNumberOfBook = indexOfItem(spineItem.getHref(), currentChapterPageNumber);
                titleProgress.setProgress(pageNumberOfBook);
            }
            if (spineItem != null) {

                databaseHandler.updateBookDetail(new Ebook(bookImageFileName, spineItem.getHref().replace(".xhtml", ""), currentChapterPageNumber, book_font_position, bookContentlength, spineItem.getTitle(), AppController.getDateTime()));
            }
            // A previousPageNumber of 0 shows no back banner, so returning to the first page never
            // offers one. The page numbers are zero-based, hence the +1 for display.
            if (previousPageNumber != 0 && pageNumberOfBook > previousPageNumber) {

                next_page_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        next_page_layout.setVisibility(View.GONE);
                        previous_page_layout.setVisibility(View.VISIBLE);
                        previous_page_text.setText(getString(R.string.back_page, previousPageNumber + 1));
                    }
                });
            } else if (previousPageNumber != 0 && pageNumberOfBook < previousPageNumber) {

                next_page_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        previous_page_layout.setVisibility(View.GONE);
                        next_page_layout.setVisibility(View.VISIBLE);
                        next_page_text.setText(getString(R.string.back_page, previousPageNumber + 1));
                    }
                });
            }


            mPageInfo.post(new Runnable() {
                @Override
                public void run() {
                    mPageInfo.setText(getString(R.string.page_x, pageNumberOfBook + 1));
                }
            });
            mWebview.post(new Runnable() {
                @Override
                public void run() {
                    // checkBookmark runs half a second after the web view's queued work, letting
                    // the new page settle before the bookmark state is read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkBookmark();
                        }
                    }, 500);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDrawer() {
        recentNoteToggle();
        recentBooksToggle();
    }

    public void btn_showMessage() {
    }

    public void chageHeadButtonColorreading() {
        tool_box_bar.setVisibility(View.GONE);
        toolboxClose.setVisibility(View.VISIBLE);
        text_tool_layout.setVisibility(View.GONE);
    }

    /**
     * "close" collapses the bar to the arrow. "auto" toggles on the arrow's visibility. Any other
     * value expands the bar. Every call ends with the tool box bar hidden.
     */
    public void actionBar_menu(String type) {
        if (type.equals("close")) {

            custom_action_nav.setVisibility(View.VISIBLE);
            downarrow_image.setVisibility(View.VISIBLE);
            downarrow_actionbar.setVisibility(View.VISIBLE);
            custom_action_main.setVisibility(View.GONE);
            toolboxlayout.setVisibility(View.GONE);
            resetMenuIcon();

        } else if (type.equals("auto")) {
            if (downarrow_image.getVisibility() == View.GONE) {
                actionBar_menu("close");
            } else {
                actionBar_menu("");
            }

        } else {
            downarrow_image.setVisibility(View.GONE);
            downarrow_actionbar.setVisibility(View.GONE);
            custom_action_nav.setVisibility(View.GONE);
            custom_action_main.setVisibility(View.VISIBLE);
            toolboxlayout.setVisibility(View.VISIBLE);


        }
        chageHeadButtonColorreading();
    }

    private void themeProfile(String theme) {

        if (theme.equals("day")) {
            frameLayout.setBackgroundColor(Color.WHITE);
            mWebview.setBackgroundColor(Color.WHITE);

        } else if (theme.equals("night")) {
            // Only night mode also restyles the page content through JavaScript. Switching back to
            // day or sepia changes only the view backgrounds here.
            mWebview.loadUrl("javascript:themenightmode()");
            frameLayout.setBackgroundColor(Color.BLACK);
            mWebview.setBackgroundColor(Color.BLACK);

        } else if (theme.equals("sepia")) {
            frameLayout.setBackgroundColor(getResources().getColor(R.color.sepia));
            mWebview.setBackgroundColor(getResources().getColor(R.color.sepia));

        }

        // A theme other than day, night or sepia changes no colours but is still stored as the
        // profile theme.
        profileTheme = theme;
        AppController.setStringToSharedPreferences("profileTheme", theme);
        databaseHandler.updateBookTheme(new Ebook(bookImageFileName, profileTheme));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearActivityTask();
        // The open note marker is dropped so that the next launch does not treat that note as
        // open.
        AppController.removeKeyFromSharedPreferences("current_open_note_id");
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        // The vibration happens only when no action mode is tracked, so a restarted selection mode
        // does not vibrate again.
        if (mActionMode == null) {
            mActionMode = mode;
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(150);
        }
        Menu menu = mode.getMenu();
        // Clearing the menu leaves the system text selection bar with no items.
        menu.clear();

        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Resetting the static field lets the next selection vibrate again.
        mActionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can alter the layout, so the book is reloaded at the current
        // page.
        reloadBookOnSamePage();


    }


}
