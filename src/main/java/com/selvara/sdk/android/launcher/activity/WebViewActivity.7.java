package com.selvara.sdk.android.launcher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.ListPopupWindowAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Annotation;
import com.selvara.sdk.android.launcher.model.CustomerNote;
import com.selvara.sdk.android.launcher.model.PopupItem;
import com.selvara.sdk.android.launcher.utility.HorizontalWebView;
import java.util.ArrayList;
import java.util.List;
import org.readium.sdk.android.SpineItem;

public class WebViewActivity extends AppCompatActivity {

    private String product_id = null;
    private Activity activity;

    int length;
    public static ListPopupWindow popupWindow;
    static Context context;
    public List<SpineItem> spineItemList;
    public Boolean hit_annotaion;
    int lengthnote;
    private SearchView annotaionSearch;

    String note_title;
    public static int noteId;
    static DatabaseHandler databaseHandler;

    public static int annotation_id;
    public static org.readium.sdk.android.Package mPackage;
    public static HorizontalWebView mWebview;
    public static DrawerLayout reader_drawer;
    public static SpineItem spineItem;
    public static List<Annotation> annotations_list = new ArrayList<>();
    public static String annotation_note_copy;
    public static String annotation_chapter;

    private static String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Lists the book's annotations in the reader drawer. Tapping a row jumps to that annotation,
     * and the row's menu icon opens copy, link, share and delete actions.
     */
    public class AnnotationAdapter extends RecyclerView.Adapter<AnnotationAdapter.ViewHolder> {
        private Context context;
        private List<Annotation> annotations_list;
        /**
         * -1 means no row is highlighted. Only one row can be active at a time, because each tap
         * replaces this value.
         */
        private int activePosition = -1; // неактивная позиция

        public AnnotationAdapter(Context context, List<Annotation> annotations_list) {
            this.context = context;
            this.annotations_list = annotations_list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // связываем адаптер с файлом разметки
            @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.annotation_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            Annotation annotation = annotations_list.get(position);
            holder.annotation_chapter.setText(annotation.getAnnotation_chapter_title());
            try {
                // Row views are recycled, so the else branch must reset the background and
                // colours. Otherwise a reused row would keep the red highlight from a previous
                // position.
                if (activePosition == position) { // фон активной позиции
                    holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
                    holder.annotation_chapter.setTextColor(0xffffffff);
                    holder.annotation_text_view.setTextColor(0xffffffff);
                } else { // фон вне активной позиции
                    holder.itemRow.setBackgroundResource(0);
                    holder.annotation_chapter.setTextColor(getResources().getColor(R.color.annotation_heading));
                    holder.annotation_text_view.setTextColor(getResources().getColor(R.color.solid_gray));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String annotation_pre_text;
                String annotation_text;
                String annotation_post_text;
                annotation_pre_text = annotation.getAnnotation_pre_text();
                annotation_text = annotation.getAnnotation_text();
                annotation_post_text = annotation.getAnnotation_post_text();

                // Missing parts become empty strings, so the concatenation below never prints
                // "null" and the length checks cannot throw.
                if (annotation_pre_text == null) annotation_pre_text = "";
                if (annotation_text == null) annotation_text = "";
                if (annotation_post_text == null) annotation_post_text = "";

                // Types with no case here leave the marker background unchanged, which may be
                // whatever the recycled view last showed.
                switch (annotation.getAnnotation_type()) {
                    case "copytonote":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_white);
                        break;
                    case "highlight":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_orenge);
                        break;
                    case "underlinePen":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_blue);
                        break;
                    case "underlinePencil":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_gray);
                        break;
                    case "bookmark":
                        holder.annotation_type.setBackgroundResource(R.drawable.annotaion_bookmark);
                        break;
                }

                // The separating spaces are added before trimming, so they count against the
                // context budget computed below.
                annotation_pre_text = annotation_pre_text + " ";
                annotation_post_text = " " + annotation_post_text;
                // Limit the annotation payload length
                if (annotation_text.length() > 100) {
                    annotation_text = annotation_text.substring(0, 100);
                }

                // Fill pre/post text to fill out the line
                if (annotation_text.length() <= 100) {
                    // The text left over from 100 characters is split evenly between the two
                    // sides. For example, 60 characters of text gives 20 per side: the pre text
                    // keeps its last 20 characters and the post text its first 20. Text of 99 or
                    // 100 characters gives 0, so both sides become empty.
                    int pre_post_length = (100 - annotation_text.length()) / 2;
                    if (annotation_pre_text.length() >= pre_post_length)
                        annotation_pre_text = annotation_pre_text.substring(annotation_pre_text.length() - pre_post_length);
                    if (annotation_post_text.length() >= pre_post_length)
                        annotation_post_text = annotation_post_text.substring(0, pre_post_length);
                }
                String annotation_text_ = "<u>" + annotation_text + "</u>";
                String annotation_output = annotation_pre_text + annotation_text_ + annotation_post_text;
                // The pattern matches a literal backslash followed by n, not a real newline.
                // Escaped newline sequences stored in the text are shown as spaces.
                annotation_output = annotation_output.replaceAll("\\\\n", " ");
                // Only the annotated span is wrapped in <u>, so the surrounding context shows as
                // plain text.
                holder.annotation_text_view.setText(Html.fromHtml(annotation_output));
                holder.annotation_text_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The full refresh at the end of this handler redraws every row, which
                        // clears the previous highlight and paints this one.
                        activePosition = position; // обновляем активную позицию
                        AppController.hideKeyboard(context, annotaionSearch);
                        String annotation_chapter = annotations_list.get(position).getAnnotation_chapter();
                        // This stores the list position, not the annotation's own id.
                        annotation_id = position;
                        // Check if the annotation is in the current chapter
                        if (annotation_chapter != null && spineItem.getHref().equals(WebViewActivity.mPackage.getSpineItem(annotation_chapter).getHref())) {
                            // The annotation is in the current chapter, simply go to the annotation.
                            if (annotations_list.get(position).getAnnotation_type().equals("copytonote")) {
                                pushCopyToNoteDots();
                            }
                            // Runs goToAnnotaion inside the loaded page. The annotation id is
                            // embedded between single quotes.
                            mWebview.loadUrl("javascript:goToAnnotaion('" + annotations_list.get(position).getAnnotation_id() + "')");
                        } else {
                            // The annotation is not in the current chapter, open that chapter.
                            hit_annotaion = true;
                            openChapter(annotation_chapter, 0);
                        }
                        notifyDataSetChanged();
                    }
                });

                holder.annotation_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String annotation_pre_text = annotations_list.get(position).getAnnotation_pre_text();
                        String annotation_text = annotations_list.get(position).getAnnotation_text();
                        String annotation_post_text = annotations_list.get(position).getAnnotation_post_text();
                        if (annotation_text == null) annotation_text = "";
                        String annotationchapter = annotations_list.get(position).getAnnotation_chapter();
                        annotation_id = position;
                        // The chapter and text are written to shared preferences and read back
                        // into the static fields, so both copies hold the same values before the
                        // menu opens.
                        AppController.setStringToSharedPreferences("annotaiton_chapter", annotationchapter);
                        annotation_chapter = AppController.getStringToSharedPreferences("annotaiton_chapter");
                        AppController.setStringToSharedPreferences("annotation_copied_note", annotation_text);
                        annotation_note_copy = AppController.getStringToSharedPreferences("annotation_copied_note");
                        showPopupMenu(holder.annotation_menu, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showPopupMenu(View view, int position) {
            // Prefers the pinned note. A pinned note whose title reads back as null is treated as
            // deleted: its key is removed so it is not checked again, and the last synced note is
            // used instead.
            if (AppController.sharedPreferencesisExist("activate_pin_note_id")) { //check activate_note id
                noteId = AppController.getIntToSharedPreferences("activate_pin_note_id");
                CustomerNote activate_customer_note = databaseHandler.getNote(noteId);
                if (activate_customer_note.get_title() == null) {   //check if activate_note id is deleted
                    AppController.removeKeyFromSharedPreferences("activate_pin_note_id");
                    noteId = databaseHandler.getLastSyncedNoteID();
                }
            } else {
                noteId = databaseHandler.getLastSyncedNoteID();
            }
            // Creating a popup menu
            popupWindow = new ListPopupWindow(WebViewActivity.this);
            // Adding a background to the popup menu
            Drawable background = ContextCompat.getDrawable(activity, R.drawable.round_corner_ten);
            popupWindow.setBackgroundDrawable(background);
            // The popup menu does not need the soft keyboard
            popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
            CustomerNote customer_note = databaseHandler.getNote(noteId);
            note_title = customer_note.get_title();
            // Titles longer than lengthnote are cut and given "...". For example, with lengthnote
            // 20, a 25-character title becomes its first 20 characters plus "...".
            int length = note_title.length();
            if (length > (lengthnote)) {
                note_title = note_title.substring(0, (lengthnote));
                note_title = note_title + "...";
            }
            try {
                int deviceWidth;
                String sizeName = AppController.getSizeName(context);
                if (sizeName.equals("large") || sizeName.equals("xlarge")) {
                    // Multiplying before dividing keeps the integer result accurate. On a 1080 px
                    // wide screen, large and xlarge devices get 270 px and all others get 462 px.
                    deviceWidth = (AppController.getMatrics(context).widthPixels * 3) / 12;
                } else {
                    deviceWidth = (AppController.getMatrics(context).widthPixels * 3) / 7;
                }
                popupWindow.setWidth(deviceWidth);
                popupWindow.setDropDownGravity(Gravity.END);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // creating a list item
            final List<PopupItem> itemList = new ArrayList<>();
            // Adding items to the list
            itemList.add(new PopupItem("Copy to Note", R.drawable.reader_annotation_ctt, note_title, "Edit"));
            if (product_id != null) {
                itemList.add(new PopupItem("Copy Link", R.drawable.reader_annotation_link, "",""));
            }
            itemList.add(new PopupItem("Share", R.drawable.reader_annotation_export, "",""));
            itemList.add(new PopupItem("Delete", R.drawable.reader_annotation_delete, "",""));
            // "Copy to Note" is always added first, so index 0 is that entry here.
            if (annotations_list.get(position).getAnnotation_type().equals("copytonote")) {
                itemList.remove(0);
            } else if (annotations_list.get(position).getAnnotation_type().equals("bookmark")) {
                itemList.remove(0); itemList.remove(1);
            }
            // Creating and setting an adapter
            ListPopupWindowAdapter listPopupWindowAdapter = new ListPopupWindowAdapter(context, itemList);
            // Registering the menu and adapter
            popupWindow.setAnchorView(view);
            popupWindow.setAdapter(listPopupWindowAdapter);
            // Click listener
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int item_pos, long id) {
                    try {
                        String annotation_pre_text = annotations_list.get(position).getAnnotation_pre_text();
                        String annotation_text = annotations_list.get(position).getAnnotation_text();
                        String annotation_post_text = annotations_list.get(position).getAnnotation_post_text();

                        if (annotation_text == null) annotation_text = "";
                        // The menu is matched by its displayed title, so these cases must use
                        // exactly the strings passed to PopupItem above.
                        switch (itemList.get(item_pos).getTitle()) {
                            case "Copy to Note":
                                saveToNote(annotation_text, annotations_list.get(position).getAnnotation_chapter(), false, false, annotations_list.get(position));
                                reader_drawer.closeDrawer(Gravity.END);
                                break;
                            case "Copy Link":
                                // Sharing a link to the annotation
                                int spineIndex = 0;
                                // If no spine item matches the chapter, spineIndex stays 0 and the
                                // link points at the first spine item.
                                for (int i = 0; i < spineItemList.size(); i++) {
                                    if (spineItemList.get(i).getHref().equals(annotations_list.get(position).getAnnotation_chapter())) {
                                        spineIndex = i;
                                        break;
                                    }
                                }
                                // The link uses a 1-based chapter number. For example, the third
                                // spine item (index 2) becomes 3.
                                int correctSpineIndex = spineIndex + 1;
                                int annotation_start = annotations_list.get(position).getAnnotation_start();
                                String annotation_end = annotations_list.get(position).getAnnotation_end() + "";
                                // A range such as "10-25" gives a link ending in "_3_10-25" for
                                // chapter 3. Bookmarks use only the start offset.
                                String selectionString = annotation_start + "-" + annotation_end;
                                if (annotations_list.get(position).getAnnotation_type().equals("bookmark")) {
                                    selectionString = Integer.toString(annotation_start);
                                }
                                String link_URL = "https://books.example/share/" + product_id + "_" + correctSpineIndex + "_" + selectionString;
                                Intent linkIntent = new Intent();
                                linkIntent.setType("text/plain");
                                linkIntent.setAction(Intent.ACTION_SEND);
                                Log.e(TAG,"Share sendIntent :" + link_URL);
                                linkIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                linkIntent.putExtra(Intent.EXTRA_TEXT, link_URL);
                                startActivity(linkIntent);
                                break;
                            case "Share":
                                // The share sheet opens only when saveToNote returns true.
                                if (saveToNote(annotation_text, annotations_list.get(position).getAnnotation_chapter(), false, true, annotations_list.get(position))) {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setType("text/plain");
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, annotation_text);
                                    startActivity(sendIntent);
                                }
                                break;
                            case "Delete":
                                // The stored annotation is removed by its id first, then the list
                                // entry by position. A full refresh follows because each bound
                                // row's listeners hold the position they were bound with, and
                                // every position after the removed one shifts down.
                                removeAnnotation(annotations_list.get(position).getAnnotation_id(), true);
                                annotations_list.remove(position);
                                notifyDataSetChanged();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The popup is dismissed even when the chosen action throws, because this call
                    // sits outside the try.
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        }

        @Override
        public int getItemCount() {
            return annotations_list.size();
        }

        // связываем компоненты дизайна для одной декартоки
        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemRow;
            TextView annotation_chapter;
            TextView annotation_text_view;
            View annotation_type;
            ImageView annotation_menu;

            private ViewHolder(View view) {
                super(view);
                itemRow = view.findViewById(R.id.itemRow);
                annotation_chapter = view.findViewById(R.id.annotation_chapter);
                annotation_text_view = view.findViewById(R.id.annotation_text);
                annotation_type = view.findViewById(R.id.annotation_type);
                annotation_menu = view.findViewById(R.id.annotation_menu);
            }
        }
    }
}
