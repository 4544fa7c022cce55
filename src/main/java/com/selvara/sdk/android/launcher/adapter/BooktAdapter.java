package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.SubscriptionActivity;
import com.selvara.sdk.android.launcher.activity.WebViewActivity;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.fragment.LibraryFragment;
import com.selvara.sdk.android.launcher.fragment.LibraryFragmentVerticalList;
import com.selvara.sdk.android.launcher.fragment.NoCollectionFragment;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.BookCollectionModelList;
import com.selvara.sdk.android.launcher.model.BookDetail;
import com.selvara.sdk.android.launcher.model.CollectionModel;
import com.selvara.sdk.android.launcher.model.Ebook;
import com.selvara.sdk.android.launcher.model.PopupItemLibrary;
import com.selvara.sdk.android.launcher.model.PopupItemLibraryList;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;
import com.selvara.sdk.android.launcher.utility.BookMethods;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Implements SectionedAdapter so FastScrollRecyclerView can show a label beside its scroll thumb,
 * and Filterable so a search view can narrow the rows.
 */
public class BooktAdapter extends RecyclerView.Adapter<BooktAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter,Filterable {

    private static String logTag = "BooktAdapter";
    /**
     * Used to inflate rows, build dialogs and popups and reach system services; getBookCollection,
     * updateLibrary and showPopupMenu2 cast it to AppCompatActivity to run fragment transactions,
     * so it must be an activity of that type.
     */
    private Context context;
    /**
     * The value "deletebook" puts the adapter in delete mode: delete buttons show and wiggle, and
     * cover or list taps leave the mode instead of opening a book. Any other value means normal
     * mode. It is checked at bind time and again inside click handlers, because another row may
     * have changed it in between.
     */
    private String pendingAction;
    /**
     * Scratch slot written by getBookAt, by binding and by the click handlers; it holds whichever
     * book was touched last, so handlers re-read their book from visibleBooks at click time
     * instead of trusting it.
     */
    private BookDetail currentBook;
    /**
     * Both constructors point allBooks and visibleBooks at the same list, so removing a row from
     * visibleBooks before any filter has run also removes it from allBooks.
     */
    private ArrayList<BookDetail> allBooks; // all books of the library
    /**
     * The rows the adapter counts and binds, indexed by adapter position; publishResults replaces
     * the whole reference rather than editing it.
     */
    private ArrayList<BookDetail> visibleBooks; // filtered books of the library
    /**
     * Maps a book's complete file name to extra searchable text; performFiltering checks it when
     * the file name itself does not match the query.
     */
    private Map<String, String> searchTexts;
    /**
     * Chooses the row layout in onCreateViewHolder and changes popup placement and which views
     * open a book or the action menu.
     */
    private boolean isVerticalList;
    /**
     * Reused by both delete confirmations; each click builds a fresh builder into it before
     * showing the dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Reassigned from DatabaseHandler.getInstance right before each use in this class, so it only
     * caches that handle.
     */
    private DatabaseHandler databaseHandler;
    /**
     * Books of the selected collection, reloaded from the database in getBookCollection and after
     * a removal in showPopupMenu2; an empty result leads to NoCollectionFragment.
     */
    private ArrayList<BookDetail> collectionBooks = new ArrayList<>();
    private ArrayList<BookDetail> libraryBooks = new ArrayList<>();
    /**
     * Static flag set to true whenever an entry of the collections popup is clicked.
     */
    public static boolean collectionArray;
   /**
    * Keeps the last inflated row view; onCreateViewHolder hands it to the new ViewHolder.
    */
   private View itemView = null;
    /**
     * Source rows for updateLibrary; getBookCollection points it at the selected collection's
     * books when that collection has any.
     */
    private ArrayList<BookDetail> displayedBooks  = new ArrayList<>();
    /**
     * Static snapshot of all collections, reloaded in add_Item just before a new collection is
     * written; its size yields the new collection's library id.
     */
    public static List<BookCollectionModel> bookCollectionModels;
    public List<BookCollectionModel> _bookCollectionModel;
    public static boolean bookdownloaddelete = false ;
    /**
     * Single-entry buffer: cleared and refilled with one CollectionModel before each
     * AppController.setUserCollectionData call from the collections popup.
     */
    ArrayList<CollectionModel> collectionModels = new ArrayList<>();
    /**
     * Single-entry buffer holding the activity record that add_Item passes to
     * AppController.setUserCollectionData for a new collection.
     */
    ArrayList<UserCollectionActivities> userActivities = new ArrayList<>();

    /**
     * Public and static, so code without an adapter reference can reach the open collections
     * popup; each showPopupMenu2 call replaces it with a new window.
     */
    public static ListPopupWindow popupWindow2;
    /**
     * Same arrangement for the one-entry Add Collection popup built by showAddCollectionMenu.
     */
    public static ListPopupWindow popupWindow3;

    /**
     * The action string becomes pendingAction, and the one list given backs both allBooks and
     * visibleBooks until the first filter result arrives.
     */
    public BooktAdapter(Context context, String action, ArrayList<BookDetail> visibleBooks, Map<String, String> searchTexts) {
        this.context = context;
        this.pendingAction = action;
        this.allBooks = visibleBooks;
        this.visibleBooks = visibleBooks;
        this.searchTexts = searchTexts;
        this.isVerticalList = false; // Default to grid view when this constructor is used
    }

    // Constructor with view type parameter
    public BooktAdapter(Context context, String action, ArrayList<BookDetail> visibleBooks, Map<String, String> searchTexts, boolean isVerticalList) {
        // Same sharing of one list between allBooks and visibleBooks as the other constructor;
        // only isVerticalList differs.
        this.context = context;
        this.pendingAction = action;
        this.allBooks = visibleBooks;
        this.visibleBooks = visibleBooks;
        this.searchTexts = searchTexts;
        this.isVerticalList = isVerticalList;
    }

    /**
     * Looks up every child view of a row once; itemGroupAlt is null-checked before use in the
     * vertical list.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder {
        private RelativeLayout imageBox;
        private ViewGroup bookListLayout;
        private RelativeLayout itemGroup;
        private RelativeLayout itemGroupAlt;
        private TextView titleText;
        private TextView authorText;
        private ImageView coverImage;
        private ImageView dotPopupImage;
        private ImageButton deleteButton;
        public ImageButton download_book;
        private ImageButton updateButton;
        public ProgressBar waitingImage;
        public ProgressBar downloadProgess;
        /**
         * The book's id name, used as the SharedPreferences key whose presence marks a download as
         * pending or running for this row.
         */
        public String itemId;
        /**
         * Request id read from that key; null means no request is known to this holder, and 1 is
         * the placeholder the click handlers store before calling BookMethods.downloadBook.
         */
        private Long downloadRequest;

        private ViewHolder(View itemView) {
            super(itemView);
            imageBox = (RelativeLayout) itemView.findViewById(R.id.image_box);
            bookListLayout = itemView.findViewById(R.id.book_list_layout);
            itemGroup =  itemView.findViewById(R.id.item_group);
            itemGroupAlt =  itemView.findViewById(R.id.item_group2);
            titleText =  itemView.findViewById(R.id.booktitle);
            authorText =  itemView.findViewById(R.id.bookAuthor);
            coverImage =  itemView.findViewById(R.id.bookImage);
            dotPopupImage =  itemView.findViewById(R.id.dotPopup);
            deleteButton =  itemView.findViewById(R.id.delete_book);
            download_book =  itemView.findViewById(R.id.download_book);
            updateButton =  itemView.findViewById(R.id.updateVerson_book);
            waitingImage = itemView.findViewById(R.id.waitingImage);
            downloadProgess = itemView.findViewById(R.id.downloadProgess);
            downloadRequest = null;
        }
    }

    /**
     * Returns the book at position and caches it in currentBook; an out-of-range position leaves
     * currentBook untouched and returns that earlier book, which is null if no lookup has
     * succeeded yet.
     */
    private BookDetail getBookAt(int position) {
        if (visibleBooks != null && visibleBooks.size() > position) {
            currentBook = visibleBooks.get(position);
        }
        return currentBook;
    }

    /**
     * Builds and shows the row action menu anchored to v. Entries are decided when it opens: the
     * collections entry is hidden while SubscriptionActivity is open, and Remove Download appears
     * only for a non-subscription book whose download button is gone and which has no pending
     * download key. Any menu already in WebViewActivity.popupWindow is dismissed first because
     * that static slot is reused. position is the bind-time position and only affects placement;
     * the book is read from the holder's current adapter position.
     */
    @SuppressLint("SuspiciousIndentation")
    private void showPopupMenu(View v, int position, ViewHolder holder) {
        /*Dismiss the Another Popup Menu if that is open*/
        if (WebViewActivity.popupWindow != null){
            WebViewActivity.popupWindow.dismiss();
        }
        WebViewActivity.popupWindow = new ListPopupWindow(context);
        Log.d(logTag,"showPopupMenu::::position "+position);
        // Get the book from filtered list since position is from filtered adapter
        currentBook = visibleBooks.get(holder.getAdapterPosition());
        Drawable dr = ContextCompat.getDrawable(context, R.drawable.round_corner_ten);
        // Cover file of this book; Remove Download deletes it after the book file.
        File file = new File(this.currentBook.getBookImagePath());

        WebViewActivity.popupWindow.setBackgroundDrawable(dr);
        WebViewActivity.popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        // Clicks are matched by the entry title, not by index, so the order here only decides what
        // the user sees.
        List<PopupItemLibrary> menuItems = new ArrayList<>(4);
        if (!SubscriptionActivity.subscriptionActivityOpen) {
            menuItems.add(new PopupItemLibrary("Add/Remove from \nCollections", R.drawable.baseline_arrow_forward_ios_24));
        }
        menuItems.add(new PopupItemLibrary("Copy Link", R.drawable.reader_annotation_link));
        menuItems.add(new PopupItemLibrary("Share Link", R.drawable.reader_annotation_export));
        // Only offer Remove Download for a downloaded, non-subscription book that is not downloading
        if (holder.download_book.getVisibility() == View.GONE && !currentBook.getBookType().equals("sub") &&
                (!AppController.sharedPreferencesisExist(holder.itemId))) {
            menuItems.add(new PopupItemLibrary("Remove Download", R.drawable.reader_annotation_delete));
        }

        try {
            String size = AppController.getSizeName(context);
            // Popup width is 3/width[0] of the screen: 5 gives three fifths, so a 1080-pixel-wide
            // screen gets 648 pixels, while large and xlarge screens use 10 and get 324 pixels on
            // the same width.
            final int[] width = {5};
            if (size.equals("large")||size.equals("xlarge")){
                width[0] = 10;
            }
            // Columns per grid row assumed for each size bucket; the placement below is computed
            // from this count.
            int columnCount = 3; // Default for small/medium screens
            if (size.equals("large")) {
                columnCount = 4;
            }
            if (size.equals("xlarge")){
                columnCount = 6;
            }

            WebViewActivity.popupWindow.setWidth(3*AppController.getMatrics(context).widthPixels / width[0]);
            Log.d(logTag,"showPopupMenu::::width "+3*AppController.getMatrics(context).widthPixels / width[0]);
            // In the vertical list the menu aligns to the right and is pulled left by 10dp, which
            // is 20 pixels at density 2.0.
            if (isVerticalList) {
                WebViewActivity.popupWindow.setDropDownGravity(Gravity.RIGHT);
                float scale = context.getResources().getDisplayMetrics().density;
                int px = (int) (10 * scale);
                WebViewActivity.popupWindow.setHorizontalOffset(-px);
            }else {
                // integer division: the first column of a row gives 0
                int remainder = (int) Math.ceil((position+1) / columnCount) * columnCount - position;
                Log.d(logTag, "showPopupMenu: " + remainder);

                // Worked with 3 columns: position 0 gives 0*3-0 = 0, position 1 gives 0*3-1 = -1,
                // position 2 gives 1*3-2 = 1, position 3 gives 1*3-3 = 0; so the first column
                // aligns LEFT and the middle and last columns align RIGHT.
                if (remainder == 0) {
                    WebViewActivity.popupWindow.setDropDownGravity(Gravity.LEFT);
                } else if (remainder == 1) {
                    WebViewActivity.popupWindow.setDropDownGravity(Gravity.RIGHT);
                } else {
                    WebViewActivity.popupWindow.setDropDownGravity(Gravity.RIGHT);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        ListPopupWindowAdapterLibrary adapter = new ListPopupWindowAdapterLibrary(context, menuItems);

        WebViewActivity.popupWindow.setAnchorView(v);
        WebViewActivity.popupWindow.setAdapter(adapter);
        // The case labels must stay identical to the titles added above, including the line break
        // inside the collections entry, because the switch compares the text.
        WebViewActivity.popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
                try {
                    String coll_item = menuItems.get(itemIndex).getTitle();
                    switch (coll_item) {
                        case "Remove Download":
                            // Re-read at click time, since another row may have overwritten
                            // currentBook after this menu opened.
                            currentBook = visibleBooks.get(holder.getAdapterPosition());
                            dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                            dialogBuilder.setIcon(R.drawable.ic_launcher);
                            dialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font>" + "<font color='gray'>Reader</font>"));
                            dialogBuilder.setMessage("Delete will remove downloaded book from this EBC Reader, do you wish to continue?");
                            dialogBuilder.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //if delete button is pressed, delete the object and close the dialog
                                            boolean isPDFDeleted = new File(AppController.APP_STORAGE, currentBook.getBookFileName()).delete();
                                            // The && short-circuits: the cover file is deleted
                                            // only after the book file was, and the row leaves the
                                            // list only when both deletions succeed; otherwise the
                                            // row stays and only a log line is written.
                                            if (isPDFDeleted && file.delete()) {
                                                visibleBooks.remove(holder.getAdapterPosition());
                                                // Records the book as not downloaded, keyed by its
                                                // complete file name.
                                                AppController.bookDownloadStatus.put(currentBook.getCompleteFileName(), false);
                                            } else {
                                                Log.d(logTag, "issue in book delete.");
                                            }
                                            // Rebinds all rows even when nothing was removed, so
                                            // buttons match what is now on disk.
                                            notifyDataSetChanged();
                                        }
                                    });

                            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                            break;

                        // Anchors the collections popup to the cover in the grid and to the dot
                        // icon in the vertical list.
                        case "Add/Remove from \nCollections":
                            if(!isVerticalList) {
                                showPopupMenu2(holder.coverImage, position);
                            } else {
                                showPopupMenu2(holder.dotPopupImage, position);
                            }
                            break;

                        case "Copy Link":
                        case "Share Link":
                            try {
                                // Both entries build their link from the product id stored under
                                // product_id_detail, which the long-press and item_group2 handlers
                                // save just before opening this menu.
                                if (coll_item.equals("Share Link")) {
                                    Intent intent = new Intent();
                                    intent.setType("text/plain");
                                    intent.setAction(Intent.ACTION_SEND);
                                    String shareLink = AppController.getStringToSharedPreferences("product_id_detail");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(com.onesignal.R.string.app_name));
                                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.reader.example/share/" + shareLink);
                                    context.startActivity(intent);
                                } else if (coll_item.equals("Copy Link")) {
                                    String link = "https://www.reader.example/share/" + AppController.getStringToSharedPreferences("product_id_detail");
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("label", link);
                                    Toast.makeText(context, "You have copy the link", Toast.LENGTH_SHORT).show();
                                    clipboard.setPrimaryClip(clip);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Runs after every choice; the Remove Download confirmation dialog stays open on
                // its own.
                WebViewActivity.popupWindow.dismiss();
            }
        });
        WebViewActivity.popupWindow.show();

    }

    /**
     * One-entry Add Collection popup that showPopupMenu2 opens when no collection exists yet; it
     * aligns to the end of v and uses the same width rule as the other menus.
     */
    private void showAddCollectionMenu(View v, int position){
        popupWindow3 = new ListPopupWindow(context);
        Drawable dr = ContextCompat.getDrawable(context, R.drawable.round_corner_ten);
        popupWindow3.setBackgroundDrawable(dr);
        popupWindow3.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        final int[] width = {5};

        List<PopupItemLibrary> menuItems = new ArrayList<>();
        menuItems.add(new PopupItemLibrary("Add Collection", R.drawable.baseline_add_circle_outline_24));

        try {
            String size = AppController.getSizeName(context);
            if (size.equals("large")||size.equals("xlarge")){
                width[0] = 10;
            }

            // Width follows the same rule as showPopupMenu: three fifths of the screen width, or
            // three tenths on large and xlarge screens.
            popupWindow3.setWidth(3*AppController.getMatrics(context).widthPixels / width[0]);
            popupWindow3.setDropDownGravity(Gravity.END);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        ListPopupWindowAdapterLibrary adapter = new ListPopupWindowAdapterLibrary(context, menuItems);

        popupWindow3.setAnchorView(v);
        popupWindow3.setAdapter(adapter);
        popupWindow3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String coll_item = menuItems.get(position).getTitle();
                    switch (coll_item) {
                        case "Add Collection":
                            // The new collection appears the next time showPopupMenu2 reads the
                            // collection list from the database.
                            add_Item();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popupWindow3.dismiss();
            }
        });
        popupWindow3.show();
    }

    /**
     * Asks for a collection name and stores a new collection. The trimmed name must be non-empty,
     * else the blankCollection alert shows, and may contain only letters, digits, '.', '?', '_'
     * and spaces, else the special_character alert shows; "Reading List 2" is accepted while
     * "Notes & Drafts" is rejected. The dialog closes only through its buttons, since back and
     * outside taps are disabled.
     */
    public void add_Item() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(Html.fromHtml("<font color='red'>EBC </font>"+"<font color='gray'>Reader</font>"));
        final EditText input = new EditText(context);
        final FrameLayout container = new FrameLayout(context);
        final FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The EditText sits in a FrameLayout so the dialog_margin dimension can be applied on both
        // sides.
        params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        input.setLayoutParams(params);

        input.setEms(16);
        container.addView(input);
        builder.setView(container);
        builder.setMessage("Add Collection");
        builder.setCancelable(false)
                .setPositiveButton("Add Collection", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        databaseHandler = DatabaseHandler.getInstance(context);
                        bookCollectionModels = databaseHandler.getCollectionLib();
                        // The new library id is one more than the current collection count: with 3
                        // collections stored the next one gets 4.
                        int libraryId = bookCollectionModels.size()+1;
                        String text = String.valueOf(input.getText()).trim();

                        if ((text != null && text != "")&&(!text.equals(""))){
                            if (text.matches("[a-zA-Z0-9.?_ ]*")) {
                                // The id is c_ followed by the current Unix time in whole seconds;
                                // both timestamps come from AppController.getDateTime.
                                final String collectionBookId = "c_" + (System.currentTimeMillis() / 1000);
                                final String createdTimestamp = AppController.getDateTime();
                                final String lastModifiedTimestamp = AppController.getDateTime();

                                // Marks the pending change as an update_collections action of kind
                                // add before the database write.
                                AppController.setStringToSharedPreferences("collection_action","update_collections");
                                AppController.setStringToSharedPreferences("collection_operation","add");
                                databaseHandler.addCollectionLib(new BookCollectionModel(collectionBookId, createdTimestamp, lastModifiedTimestamp, libraryId, text, "0", "0"));

                                // The activity record repeats the new id, name and library id,
                                // with 0 as its last value, and is handed to
                                // AppController.setUserCollectionData.
                                UserCollectionActivities collectionActivities = new UserCollectionActivities(collectionBookId, text, libraryId, 0);
                                userActivities.clear();
                                userActivities.add(collectionActivities);
                                AppController.setUserCollectionData(context, userActivities);

                            }else {
                                AppController.setAlert(context, context.getString(R.string.special_character));
                            }
                        }else{
                            AppController.setAlert(context, (context.getString(R.string.blankCollection)));
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a single-choice list of five fixed names and, when one is tapped, a second dialog that
     * echoes the chosen name; it reads and changes no adapter state.
     */
    public void alter(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select One Name:-");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Alice");
        arrayAdapter.add("Bob");
        arrayAdapter.add("Carol");
        arrayAdapter.add("Dave");
        arrayAdapter.add("Eve");

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);
                AlertDialog.Builder builderInner = new AlertDialog.Builder(context);
                builderInner.setMessage(strName);
                builderInner.setTitle("Your Selected Item is");
                builderInner.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
                builderInner.show();
            }
        });
        builder.show();
    }
    /**
     * Loads the books of the collection stored under library_collection_id, ordered by
     * library_sort_order. A non-empty result becomes displayedBooks and is shown through
     * updateLibrary; an empty result swaps NoCollectionFragment into library_frameLayout and hides
     * the progress dialog. updateLibrary calls back here when displayedBooks is empty, and that
     * loop stops after one round because the nested updateLibrary call finds the list filled.
     * Exceptions are printed and the method still returns.
     */
    public ArrayList<BookDetail> getBookCollection(){
        collectionBooks = new ArrayList<>();
        databaseHandler = DatabaseHandler.getInstance(context);

        try {
            collectionBooks = databaseHandler.getCollectionBook(AppController.getStringToSharedPreferences("library_collection_id"), AppController.getStringToSharedPreferences("library_sort_order"), 0);

            if (collectionBooks.size() != 0) {
                displayedBooks = collectionBooks;
                updateLibrary();
            }else {
                Fragment librariesFragment = new NoCollectionFragment();

                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.library_frameLayout, librariesFragment, librariesFragment.getTag());
                Log.d(logTag,"updateLibrary: fragmentTransaction");
                fragmentTransaction.commit();

                AppController.setProgressDialog(context,false,"");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  libraryBooks;
    }

    /**
     * Returns a new Filter on every call; performFiltering runs on the filter's worker thread and
     * publishResults on the main thread, so visibleBooks is only replaced on the main thread.
     */
    @Override
    public Filter getFilter(){
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence search) {
                // Starts from the current rows, so a null search leaves the list as it is.
                ArrayList<BookDetail> filteredList = visibleBooks;
                try {
                    if (search != null) {
                        String search_text = search.toString();
                        // An empty query restores every book held in allBooks.
                        if(search_text.isEmpty()&&search_text.equals("")){
                            filteredList = allBooks;
                        }else{
                            // we have some specific text. Let's figure out which books match
                            ArrayList<BookDetail> filtered_books = new ArrayList<>();
                            // go over old list and match the new text against the existing text
                            // (cached in a hashmap)
                            if (LibraryActivity.notification_download_sync){
                                // Notification mode keeps only the book whose id equals the
                                // book_id preference and deletes that key on the match, so the
                                // lookup is used up once the book is found.
                                for (BookDetail book : allBooks) {
                                    if (AppController.getStringToSharedPreferences("book_id").equals(book.getBookId().toString())) {
                                        filtered_books.add(book);
                                        AppController.removeKeyFromSharedPreferences("book_id");
                                    }
                                }
                            }else {
                                // Normal search, ignoring case: a book matches when its file name,
                                // with underscores read as spaces, contains the query, or when its
                                // searchTexts entry does; for example Contract_Law_Basics matches
                                // "law basics".
                                for (BookDetail book : allBooks) {
                                    if (book.getCompleteFileName().replaceAll("_", " ").toLowerCase().contains(search_text.toLowerCase())) {
                                        filtered_books.add(book);
                                    } else if (searchTexts.get(book.getCompleteFileName())!=null && searchTexts.get(book.getCompleteFileName()).toLowerCase().contains(search_text.toLowerCase())) {
                                        filtered_books.add(book);
                                    }
                                }
                            }
                            filteredList = filtered_books;
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence search, FilterResults results) {
                try {
                    // The cast holds because performFiltering only ever stores an ArrayList of
                    // BookDetail in values.
                    visibleBooks = (ArrayList<BookDetail>) results.values;
                    notifyDataSetChanged();

                    // An empty result, unless searchNotificationAlert suppresses it, collapses the
                    // search view, hides the progress dialog and clears both notification-download
                    // flags so later searches run in normal mode; the alert shows under the
                    // collection-id check or while a notification download was pending.
                    if (visibleBooks.size() == 0 && !AppController.searchNotificationAlert) {
                        if (AppController.getStringToSharedPreferences("library_collection_id") == "") {
                            AppController.setAlert(context, "Book not available in your library");
                        }
                        if (LibraryFragmentVerticalList.notification_download) {
                            AppController.setAlert(context, "Book not available in your library");
                        }
                        SubscriptionActivity.practicalLawyer_search.setIconified(true);
                        AppController.setProgressDialog(context, false, "");
                        LibraryActivity.notification_download_sync = false;
                        LibraryFragmentVerticalList.notification_download = false;
                        LibraryActivity.reEnableDownloadFilter();
                    }

                    // Second reset path for the notification flow: with no subscription search
                    // keyword and both flagToCheckNotificationPart and ProgressMagzineBook set,
                    // the same flags are cleared and ProgressMagzineBook is turned off, so this
                    // runs once per setting.
                    if ((!AppController.searchNotificationAlert)
                            && (SubscriptionActivity.subscription_book_searchkeyword == null)
                            && (LibraryActivity.flagToCheckNotificationPart)
                            && (SubscriptionActivity.ProgressMagzineBook)) {
                        if (AppController.getStringToSharedPreferences("library_collection_id") == "") {
                            AppController.setAlert(context, "Book not available in your library");
                        }
                        LibraryActivity.notification_download_sync = false;
                        LibraryFragmentVerticalList.notification_download = false;
                        LibraryActivity.reEnableDownloadFilter();
                        SubscriptionActivity.ProgressMagzineBook = false;
                        AppController.setProgressDialog(context, false, "");
                    }

                    // Suppression lasts for a single publish: the flag is cleared every time,
                    // whether or not it was used.
                    AppController.searchNotificationAlert = false;
                }catch (Exception ex){ex.printStackTrace();}
            }
        };
    }

    /**
     * Counts the filtered rows, not allBooks.
     */
    @Override
    public int getItemCount() {
        return visibleBooks.size();
    }

    /**
     * Ids are positions, so they change whenever a filter or a deletion shifts rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder at the position it
     * was made for; after a filter or deletion that position may hold a different book.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns the name of the section at the {@code position} provided.
     */
    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String getSectionName(int i) {
        // Subscription books are labelled by the text from their last space on, space included, so
        // "Tax Journal Issue" shows " Issue", and a name without spaces shows whole because
        // lastIndexOf's -1 is raised to 0; other books show their first character.
        BookDetail book = getBookAt(i);
        if(book.getViewType().equals("subscriptionBook")){
            return String.format("%s",book.getBookName().substring(Math.max(0, book.getBookName().lastIndexOf(" "))));
        }else{
            return String.format("%s",book.getBookName().substring(0,1));
        }
    }

    /**
     * Fills one row and attaches its listeners. It reads the book through getBookAt, copies its
     * fields into final locals captured by the listeners, loads the cover, then sets download,
     * update, delete and progress visibility from the files on disk and from the SharedPreferences
     * key named by the book's id name. A pending notification download starts from the first row
     * bound after the notification flags are set. Most listeners that act on a book re-read it
     * from visibleBooks at click time. Errors are mostly printed or ignored, so a failure leaves a
     * partly filled row rather than stopping the list.
     */
    @SuppressLint({"RecyclerView", "SuspiciousIndentation"})
    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Get the book from filtered list since position is from filtered adapter
        try {
            // Uses the binding adapter position rather than the position parameter; if the lookup
            // fails, currentBook still holds the previously bound book.
            currentBook = getBookAt(holder.getBindingAdapterPosition());
        }catch (Exception e){e.printStackTrace();}

        // The spinner stays until the cover arrives from disk or network, or until the download
        // checks below hide it.
        holder.waitingImage.setVisibility(View.VISIBLE);
        int maxTitleLength;
        int MAX_AUTHOR_LENGTH;
        final String bookName = currentBook.getBookName();
        final String author = currentBook.getBookAuthor();
        currentBook.getBookCategory();
        final String bookType = currentBook.getBookType();
        final String bookId = currentBook.getBookId();
        final String file_name = currentBook.getCompleteFileName();
        final String bookFileName = currentBook.getBookFileName();
        databaseHandler = DatabaseHandler.getInstance(context);
        // The stored ebook record supplies the product id that the long-press and item_group2
        // handlers save for the link and collection menus.
        Ebook book = databaseHandler.getBookDetailByProductId(bookId);
        String ebook_product_id = book.getEbook_product_id();

        // Local cover path: loaded into the row, overwritten by covers fetched from the network,
        // and deleted with the book.
        final File file = new File(currentBook.getBookImagePath());

        try {
            // Truncate the title if too long
            maxTitleLength  = (currentBook.getViewType().equals("subscriptionBook")) ? 35 : 30;
            // A subscription book allows 35 characters, others 30, so a 40-character title shows
            // its first 30 plus an ellipsis; authors are measured against the same limit but cut
            // to their first 30 characters.
            MAX_AUTHOR_LENGTH = maxTitleLength;
            String extractName = bookName;
            if (bookName.length() > maxTitleLength) {
                extractName = bookName.substring(0, maxTitleLength) + "...";
            }
            holder.titleText.setText(extractName);
            // Set before the preference checks below, which read the download state under this
            // key.
            holder.itemId = currentBook.getBookIdName();

            // Truncate the author if too long
            if (author != null) {
                String displayAuthor = author;
                if (author.length() > MAX_AUTHOR_LENGTH) {
                    displayAuthor = author.substring(0, 30) + "...";
                }
                holder.authorText.setText(displayAuthor);
            }

            // A stored value of 0 counts as no request: the field is cleared and the key removed.
            // When the key is absent the field keeps whatever an earlier bind of this holder left
            // in it.
            if (AppController.sharedPreferencesisExist(holder.itemId)) {
                holder.downloadRequest = AppController.sharedPreferences.getLong(holder.itemId, 0);
                if (holder.downloadRequest ==0){
                    holder.downloadRequest =null;
                    AppController.removeKeyFromSharedPreferences(holder.itemId);
                }
            }
            // Loads the local cover with 10-pixel rounded corners; both listener callbacks return
            // false so Glide still applies its own handling of the result.
            Glide.with(context).load(file).placeholder(R.drawable.book_placeholder).fitCenter().apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Fallback when the local cover cannot be loaded: fetch it from the server at
                    // 100x100, show it, and save it as PNG at the local path so later binds find
                    // it on disk.
                    Glide.with(context).asBitmap().load("https://files.example/epubfile/" + BookMethods.imageFilename(file_name,context)).fitCenter().override(100, 100).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.coverImage.setImageBitmap(resource);
                            holder.waitingImage.setVisibility(View.GONE);
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                                // After a fetched cover is saved, the download button shows for a
                                // non-subscription book with no version-change key, then hides
                                // again if the book file already exists.
                                if (!bookType.equals("sub")&&!AppController.sharedPreferencesisExist(bookFileName+"_version_change")){
                                    holder.download_book.setVisibility(View.VISIBLE);}
                                if (new File(AppController.APP_STORAGE, bookFileName).exists()){
                                    holder.download_book.setVisibility(View.GONE);}
                            } catch (IOException e) {}
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                    });
                    if (visibleBooks!=null && (visibleBooks.size() == holder.getAdapterPosition() - 1)) {
                        notifyDataSetChanged();
                    }
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A cover read from disk ends the spinner; the fallback path hides it in its
                    // own callback.
                    holder.waitingImage.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.coverImage);

            //Check book exist or not into storage and subscription and show top-right button in Image.
            boolean bookExists = new File(AppController.APP_STORAGE, currentBook.getBookFileName()).exists();
            // A book not on disk that is not a subscription shows the download button while idle
            // and hides it while its key marks a download in progress; the delete button is hidden
            // while idle.
            if (!bookExists && !currentBook.getBookType().equals("sub")) {
                holder.download_book.setVisibility(View.VISIBLE);
                if (!AppController.sharedPreferencesisExist(holder.itemId))  {
                    holder.download_book.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    holder.download_book.setVisibility(View.GONE);
                }
            } else {
                // Books on disk, and subscriptions: the update button shows when a version-change
                // key exists for a non-subscription book's file name.
                if (!currentBook.getBookType().equals("sub")&&AppController.sharedPreferencesisExist(currentBook.getBookFileName()+"_version_change")){
                    holder.updateButton.setVisibility(View.VISIBLE);
                }
                // In delete mode an idle row shows the delete button and starts image_animation on
                // the cover box; a downloading row gets neither.
                if (pendingAction.equals("deletebook") && !AppController.sharedPreferencesisExist(holder.itemId)) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    //initializing animation on delete button
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                    holder.imageBox.startAnimation(animation);
                }
                holder.download_book.setVisibility(View.GONE);
            }

            //Show Downloading Status & its instance ring animation
           boolean isDownloading = AppController.sharedPreferencesisExist(holder.itemId);
            // While the download key exists, the progress ring replaces the spinner and delete
            // button and any delete-mode animation stops. A request id other than 1 is passed with
            // the DownloadManager to BookMethods.downloadStatus; the placeholder 1 instead removes
            // the key and hides the ring.
            if (isDownloading){
                holder.downloadProgess.setVisibility(View.VISIBLE);
                holder.waitingImage.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.imageBox.clearAnimation();
                DownloadManager mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (holder.downloadRequest!=null && (holder.downloadRequest !=1)){
                    BookMethods.downloadStatus(holder.downloadRequest,mDownloadManager,context,currentBook,holder);
                }
                if (holder.downloadRequest!=null && (holder.downloadRequest ==1)){
                    AppController.removeKeyFromSharedPreferences(holder.itemId);
                    holder.downloadProgess.setVisibility(View.GONE);
                }
            }
            else {
                holder.waitingImage.setVisibility(View.GONE);holder.downloadProgess.setVisibility(View.GONE);
            }

            // Outside delete mode the delete button is hidden, overriding the branches above.
            if (!pendingAction.equals("deletebook")) {
                holder.deleteButton.setVisibility(View.GONE);
            }

        }  catch (Exception ignore){}

        // Add click listener to show full book name in a dialog
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            // Shows the full, untruncated title and author with the cover in a dialog built from
            // layout_book_intro, with version, progress and indexing views hidden; it uses the
            // values captured at bind time.
            @Override
            public void onClick(View v) {
                try {AppController.hideKeyboard(context, holder.titleText);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    alertDialogBuilder.setIcon(R.drawable.ic_launcher);
                    alertDialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font>" + "<font color='gray'>Reader</font>"));

                    // Inflate the custom layout
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.layout_book_intro, null);
                    ProgressBar progressBar = dialogView.findViewById(R.id.i_book_progressBar);
                    View headerLine = dialogView.findViewById(R.id.headerline);
                    ImageView bookImage = dialogView.findViewById(R.id.i_book_image);
                    TextView bookTitle = dialogView.findViewById(R.id.i_book_title);
                    TextView bookAuthor = dialogView.findViewById(R.id.i_book_author);
                    TextView bookVersion = dialogView.findViewById(R.id.i_book_version);
                    TextView bookIndexingMsg = dialogView.findViewById(R.id.i_book_indexing_messege);

                    headerLine.setVisibility(View.VISIBLE);
                    bookVersion.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    bookIndexingMsg.setVisibility(View.GONE);

                    Glide.with(context).load(file).placeholder(R.drawable.book_placeholder).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(bookImage);
                    bookTitle.setText(bookName);

                    if (author!=null) {
                        bookAuthor.setText(author);
                    }

                    // Set the custom layout to the dialog
                    alertDialogBuilder.setView(dialogView);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel(); // Dismiss the dialog when "OK" is clicked
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Check Condition for Book download from Notification

        if ((LibraryFragmentVerticalList.notification_download || LibraryFragment.notification_download) && (LibraryActivity.notification_download_sync) &&  (LibraryActivity.notification_pdf_parentOpen)) {
            // Runs only while the notification flags and notification_pdf_parentOpen are all set;
            // they are cleared at once, so only the first row bound afterwards acts on the
            // notification.
            BookMethods.bookDownloadRequest = true;
            LibraryFragmentVerticalList.notification_download = false;
            LibraryFragment.notification_download = false;
            LibraryActivity.notification_pdf_parentOpen = false;
            try {
                // Hides any progress dialog and the keyboard before acting on the notification.
                AppController.setProgressDialog(context, false, "");
                AppController.hideKeyboard(context, holder.download_book);
                currentBook = visibleBooks.get(holder.getAdapterPosition());

                if (visibleBooks.size() > 0) {
                    DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                    // An expired subscription stops here with an alert; the flags cleared above
                    // stay cleared.
                    if (dbHandler.checkBookSubscriptionExpiry(currentBook.getBookSubscriptionId())) {
                        AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                        return;
                    }
                    LibraryActivity.ChageHeadButtonColor();

                    // In delete mode the notification only ends delete mode and rebinds, without
                    // downloading.
                    if (pendingAction.equals("deletebook")) {
                        pendingAction = "";
                        notifyDataSetChanged();
                    } else {
                        /*For Download Book*/
                        if (BookMethods.isNetworkAvailable(context)) {
                            // The limit allows equality: with download_max_limit 5, a count of 5
                            // still starts a request and raises the count to 6, after which
                            // requests get the download_max_limit alert.
                            if (AppController.getIntToSharedPreferences("download_request_count") <= AppController.getIntToSharedPreferences("download_max_limit")) {
                                // Clears the app cache before each new download request.
                                AppController.deleteCache(context);

                                // Stores the placeholder 1 under the row's key so later binds
                                // treat the row as busy.
                                if ((!AppController.sharedPreferencesisExist(holder.itemId))) {
                                    AppController.setLongToSharedPreferences(holder.itemId, 1L);
                                }
                                // Fetches the cover at 200x300 and saves it over the local cover
                                // file. This Target never calls its SizeReadyCallback, so the
                                // override size is what lets Glide start the load.
                                RequestBuilder<Bitmap> inputBuilder = Glide.with(context).asBitmap().load("https://files.example/epubfile/" + BookMethods.imageFilename(file_name,context)).override(200, 300);
                                inputBuilder.into(new Target<Bitmap>() {
                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {
                                    }
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    }
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        try {
                                            FileOutputStream out = new FileOutputStream(file);
                                            holder.download_book.setVisibility(View.GONE);
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            out.close();
                                        } catch (IOException e) {
                                        }
                                    }
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                    @Override
                                    public void getSize(@NonNull SizeReadyCallback cb) {
                                    }
                                    @Override
                                    public void setRequest(@Nullable Request rq) {
                                    }
                                    @Nullable
                                    @Override
                                    public Request getRequest() {
                                        return null;
                                    }
                                    @Override
                                    public void onStart() {
                                    }
                                    @Override
                                    public void onStop() {
                                    }
                                    @Override
                                    public void onDestroy() {
                                    }
                                    @Override
                                    public void removeCallback(@NonNull SizeReadyCallback cb) {
                                    }
                                });

                                // Counted as soon as the request is made, whether it ends in a
                                // download or in opening a file already on disk.
                                AppController.setIntToSharedPreferences("download_request_count", AppController.getIntToSharedPreferences("download_request_count") + 1);
                                File bookPdfFile = new File(AppController.APP_STORAGE, currentBook.getBookFileName());
                                // A notification can point at a book already on disk: it is opened
                                // unless LibraryActivity.isOldEdition is set, in which case it is
                                // downloaded again.
                                if (bookPdfFile.exists()) {
                                    if (!LibraryActivity.isOldEdition) {
                                        BookMethods.openBook openBook = new BookMethods.openBook(context, holder, currentBook);
                                        openBook.execute();
                                    } else {
                                        BookMethods.bookDownloadRequest = true;
                                        BookMethods.downloadBook(context, holder, currentBook);
                                    }
                                } else {
                                    BookMethods.bookDownloadRequest = true;
                                    BookMethods.downloadBook(context, holder, currentBook);
                                }
                            } else {
                                AppController.setAlert(context, context.getString(R.string.download_max_limit));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // For Downloading book

        holder.download_book.setOnClickListener(new View.OnClickListener() {
            // Download button: re-reads the book, stops expired subscriptions, leaves delete mode
            // if active, and otherwise, with a network and within the request limit, marks the row
            // busy, refreshes the local cover and starts BookMethods.downloadBook. Without a
            // network nothing happens.
            @Override
            public void onClick(View v) {
                try {
                    AppController.hideKeyboard(context, holder.download_book);
                    currentBook = visibleBooks.get(holder.getAdapterPosition());

                    if (visibleBooks.size() > 0) {
                        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                        // Checked before any state changes, so an expired subscription leaves the
                        // row as it was.
                        if (dbHandler.checkBookSubscriptionExpiry(currentBook.getBookSubscriptionId())) {
                            AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                            return;
                        }
                        LibraryActivity.ChageHeadButtonColor();

                        if (pendingAction.equals("deletebook")) {
                            pendingAction = "";
                            notifyDataSetChanged();
                        } else {
                            /*For Download Book*/
                            if (BookMethods.isNetworkAvailable(context)) {
                                if (AppController.getIntToSharedPreferences("download_request_count") <= AppController.getIntToSharedPreferences("download_max_limit")) {
                                    AppController.deleteCache(context);

                                    if (!AppController.sharedPreferencesisExist(holder.itemId)) {
                                        AppController.setLongToSharedPreferences(holder.itemId, 1L);
                                    }
                                    RequestBuilder<Bitmap> inputBuilder = Glide.with(context).asBitmap().load("https://files.example/epubfile/" + BookMethods.imageFilename(file_name,context));
                                    // As in the notification path, the 200x300 override is what
                                    // starts this load, since the Target ignores size callbacks.
                                    inputBuilder.override(200, 300).into(new Target<Bitmap>() {
                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            try {
                                                FileOutputStream out = new FileOutputStream(file);
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                out.close();
                                            } catch (IOException e) {
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void getSize(@NonNull SizeReadyCallback cb) {
                                        }

                                        @Override
                                        public void setRequest(@Nullable Request rq) {
                                        }

                                        @Nullable
                                        @Override
                                        public Request getRequest() {
                                            return null;
                                        }

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onStop() {
                                        }

                                        @Override
                                        public void onDestroy() {
                                        }

                                        @Override
                                        public void removeCallback(@NonNull SizeReadyCallback cb) {
                                        }
                                    });

                                    AppController.setIntToSharedPreferences("download_request_count", AppController.getIntToSharedPreferences("download_request_count") + 1);
                                    BookMethods.bookDownloadRequest = true;
                                    // A download started while the notification filter is active
                                    // ends that mode: flags cleared, the book_id key removed and
                                    // the download filter re-enabled.
                                    if (LibraryActivity.notification_download_sync) {
                                        Log.d(logTag, "Notification download started, resetting flags");
                                        LibraryActivity.notification_download_sync = false;
                                        LibraryFragmentVerticalList.notification_download = false;
                                        AppController.removeKeyFromSharedPreferences("book_id");
                                        LibraryActivity.reEnableDownloadFilter();
                                    }
                                    BookMethods.downloadBook(context, holder, currentBook);
                                } else {
                                    AppController.setAlert(context, context.getString(R.string.download_max_limit));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // For deleting an object

        if (pendingAction != null && pendingAction.equals("deletebook")) {

            // Leave delete mode when the cover image is clicked
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.hideKeyboard(context, holder.coverImage);
                    // Checked again at click time because another row may already have ended
                    // delete mode; clearing it and rebinding hides every delete button.
                    if (pendingAction.equals("deletebook")) {
                        pendingAction = "";
                        notifyDataSetChanged();
                    }
                }
            });
            // Leave delete mode when the list item is clicked
            holder.bookListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppController.hideKeyboard(context, holder.bookListLayout);
                    if (pendingAction.equals("deletebook")) {
                        pendingAction = "";
                        notifyDataSetChanged();
                    }
                }
            });

            // Delete confirmation: subscription books and downloaded books are removed in
            // different ways, and delete mode is kept on afterwards so more books can be removed.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBook = visibleBooks.get(holder.getAdapterPosition());
                    dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                    dialogBuilder.setIcon(R.drawable.ic_launcher);
                    dialogBuilder.setTitle(Html.fromHtml("<font color='red'>EBC </font>" + "<font color='gray'>Reader</font>"));
                    dialogBuilder.setMessage("Delete will remove downloaded book from this EBC Reader, do you wish to continue?");
                    dialogBuilder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //if delete button is pressed, delete the object and close the dialog
                                    if (currentBook.getBookType().equals("sub")) {
                                        // Subscription book: the cover goes first, then the files
                                        // inside images/<book id>, then each file directly in app
                                        // storage whose name contains the book id, and last the
                                        // directory; the clean-up after the cover runs only when
                                        // that directory exists.
                                        file.delete();
                                        File dir = new File(AppController.APP_STORAGE, "/images/" + currentBook.getBookId());
                                        if (dir.isDirectory()) {
                                            String[] children = dir.list();
                                            for (int i = 0; i < children.length; i++) {
                                                new File(dir, children[i]).delete();
                                            }
                                            // delete all book related data
                                            File files = new File(AppController.APP_STORAGE, "");
                                            File[] matchedFiles = files.listFiles();
                                            for (int i = 0; i < matchedFiles.length; i++) {
                                                if (matchedFiles[i].getName().contains(currentBook.getBookId())) {
                                                    matchedFiles[i].delete();
                                                }
                                            }

                                            // The directory is now empty so delete it
                                            dir.delete();
                                        }
                                        // Subscription rows leave the list whatever the individual
                                        // deletions returned.
                                        visibleBooks.remove(holder.getAdapterPosition());
                                    } else {
                                        // Downloaded book: the cover is deleted only after the
                                        // book file, and the row goes only if both deletions
                                        // succeed.
                                        boolean isPDFDeleted = new File(AppController.APP_STORAGE, currentBook.getBookFileName()).delete();
                                        if (isPDFDeleted && file.delete()) {
                                            visibleBooks.remove(holder.getAdapterPosition());
                                            AppController.bookDownloadStatus.put(currentBook.getCompleteFileName(), false);
                                        } else {
                                            Log.d(logTag, "issue in book delete.");
                                        }
                                    }
                                    // Re-enters delete mode so the rebind keeps delete buttons on
                                    // the remaining rows.
                                    pendingAction = "deletebook";
                                    notifyDataSetChanged();
                                }
                            });

                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert = dialogBuilder.create();
                    alert.show();
                }
            });

        }

        // For Open a book

        if (pendingAction != null && !pendingAction.equals("deletebook")) {
            // Normal mode: a cover tap opens the book. It is refused with a toast while any open
            // is pending in BookMethods.bookOpenRequest or this row is downloading; subscription
            // books go to SubscriptionActivity with their id and name; other books open only when
            // the file exists, otherwise the download button is shown.
            holder.coverImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        AppController.hideKeyboard(context, holder.coverImage);
                        currentBook = visibleBooks.get(holder.getAdapterPosition());

                        if (visibleBooks.size() > 0) {
                            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                            if (dbHandler.checkBookSubscriptionExpiry(currentBook.getBookSubscriptionId())) {
                                AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                                return;
                            }
                            LibraryActivity.ChageHeadButtonColor();
                            /*For Open Book*/
                            if (BookMethods.bookOpenRequest || AppController.sharedPreferencesisExist(holder.itemId)) {
                                Toast.makeText(context,
                                        R.string.book_open_request_alert, Toast.LENGTH_SHORT)
                                        .show();
                            } else if (currentBook.getBookType().equals("sub")) {
                                // Cleared before leaving for SubscriptionActivity; publishResults
                                // only takes its second reset path while this flag is set.
                                LibraryActivity.flagToCheckNotificationPart = false;
                                Intent intent = new Intent(context, SubscriptionActivity.class);
                                intent.putExtra("subscription_book_id", currentBook.getBookId());
                                intent.putExtra("subscription_book_name", currentBook.getBookName());
                                context.startActivity(intent);
                            } else {
                                /*For Open Book*/
                                if (!BookMethods.bookOpenRequest) {
                                    File bookPdfFile = new File(AppController.APP_STORAGE, currentBook.getBookFileName());
                                    if (bookPdfFile.isFile()) {
                                        // Set before the asynchronous open starts, so further
                                        // cover taps are refused while it stays set.
                                        BookMethods.bookOpenRequest = true;
                                        // Opening the book a notification pointed at ends
                                        // notification mode, as starting its download does.
                                        if (LibraryActivity.notification_download_sync) {
                                            Log.d(logTag, "Notification book opened, resetting flags");
                                            LibraryActivity.notification_download_sync = false;
                                            LibraryFragment.notification_download = false;
                                            AppController.removeKeyFromSharedPreferences("book_id");
                                            LibraryActivity.reEnableDownloadFilter();
                                        }
                                        BookMethods.openBook openBook = new BookMethods.openBook(context, holder, currentBook);
                                        openBook.execute();
                                   } else {
                                        Toast.makeText(context, "Book not downloaded, Please download it first.",
                                                Toast.LENGTH_SHORT).show();
                                        holder.download_book.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    Log.d(logTag, "You have already requested for open a book");
                                    Toast.makeText(context, "You have already requested for open a book",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The grid opens the action menu on a long press of the cover; the vertical list uses
            // a tap on item_group2 instead. Both save the product id first because the link
            // entries read it from product_id_detail.
            if (!isVerticalList) {
                holder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Log.d(logTag, "onLongClick: " + ebook_product_id);
                        AppController.setStringToSharedPreferences("product_id_detail",ebook_product_id);
                        showPopupMenu(holder.coverImage, position, holder);
                        return true;
                    }
                });
            } else {
                if (holder.itemGroupAlt != null) {
                    // Set minimum touch target size (48dp in pixels)
                    float scale = context.getResources().getDisplayMetrics().density;
                    // 48dp in pixels is 144 at density 3.0. A width or height of MATCH_PARENT or
                    // WRAP_CONTENT is negative, so it also counts as smaller and is replaced by
                    // this fixed size.
                    int minTouchSizePx = (int) (48 * scale);

                    // Ensure minimum dimensions
                    int currentWidth = holder.itemGroupAlt.getLayoutParams().width;
                    int currentHeight = holder.itemGroupAlt.getLayoutParams().height;

                    if (currentWidth < minTouchSizePx) {
                        holder.itemGroupAlt.getLayoutParams().width = minTouchSizePx;
                    }
                    if (currentHeight < minTouchSizePx) {
                        holder.itemGroupAlt.getLayoutParams().height = minTouchSizePx;
                    }

                    holder.itemGroupAlt.setOnClickListener(new View.OnClickListener() {
                        // Held per listener, and a new listener is attached on every bind, so the
                        // guard restarts whenever the row is rebound.
                        private long lastClickTime = 0;

                        @Override
                        public void onClick(View view) {
                            // Prevent double-clicks
                            long currentTime = System.currentTimeMillis();
                            // A second tap within 300 ms of the last accepted one is ignored; a
                            // tap 350 ms later opens the menu again.
                            if (currentTime - lastClickTime < 300) {
                                return;
                            }
                            lastClickTime = currentTime;

                            // Provide haptic feedback
                            view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);

                            Log.d(logTag, "item_group2 onClick: " + ebook_product_id);
                            AppController.setStringToSharedPreferences("product_id_detail", ebook_product_id);
                            showPopupMenu(holder.itemGroupAlt, position, holder);
                        }
                    });
                }
            }

            // Update button: in delete mode it only leaves that mode. Otherwise, when this holder
            // has no request id and a network is available, it marks the row busy, hides the
            // update button, refreshes the cover and downloads the book again through
            // BookMethods.downloadBook; no request count is added here.
            holder.updateButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {
                    try{
                        currentBook = visibleBooks.get(holder.getAdapterPosition());
                        if (visibleBooks.size() > 0) {
                            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                            if (dbHandler.checkBookSubscriptionExpiry(currentBook.getBookSubscriptionId())) {
                                AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                                return;
                            }

                            if (pendingAction.equals("deletebook")) {
                                Log.e(logTag, "deleteAction " + pendingAction);
                                pendingAction = "";
                                notifyDataSetChanged();
                            } else {
                                /*Download the updated version*/
                                if (holder.downloadRequest==null) {
                                    if (BookMethods.isNetworkAvailable(context)) {
                                        AppController.deleteCache(context);

                                        if ((!AppController.sharedPreferencesisExist(holder.itemId))) {
                                            AppController.setLongToSharedPreferences(holder.itemId, 1L);
                                        }
                                        holder.updateButton.setVisibility(View.GONE);
                                        RequestBuilder<Bitmap> inputBuilder = Glide.with(context).asBitmap().load("https://files.example/epubfile/" + BookMethods.imageFilename(file_name,context)).override(200, 300);
                                        inputBuilder.into(new Target<Bitmap>() {
                                            @Override
                                            public void onLoadStarted(@Nullable Drawable placeholder) {}

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {}

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                // A fetched cover hides the spinner and shows the
                                                // download button unless a version change is still
                                                // pending for the book.
                                                holder.waitingImage.setVisibility(View.GONE);
                                                try {
                                                    FileOutputStream out = new FileOutputStream(file);
                                                    resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                    out.close();
                                                    if (!bookType.equals("sub")&&!AppController.sharedPreferencesisExist(bookFileName+"_version_change")){
                                                        holder.download_book.setVisibility(View.VISIBLE);}
                                                } catch (IOException e) {
                                                    Log.i(logTag, "picassoImageTarget IOException: " + e);
                                                }
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                            }

                                            @Override
                                            public void getSize(@NonNull SizeReadyCallback cb) {
                                            }

                                            @Override
                                            public void setRequest(@Nullable Request rq) {
                                            }

                                            @Nullable
                                            @Override
                                            public Request getRequest() {
                                                return null;
                                            }

                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onStop() {

                                            }

                                            @Override
                                            public void onDestroy() {

                                            }

                                            @Override
                                            public void removeCallback(@NonNull SizeReadyCallback cb) {
                                            }

                                        });
                                        BookMethods.downloadBook(context, holder, currentBook);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // For open a book in the vertical list
        if (isVerticalList) {
            // Vertical list: a tap on item_group opens the book like a cover tap, but a book not
            // yet on disk is downloaded here instead, under the same network and request-limit
            // checks as the download button, and a missing network is reported by toast.
            holder.itemGroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        AppController.hideKeyboard(context, holder.itemGroup);
                        currentBook = visibleBooks.get(holder.getAdapterPosition());

                        if (visibleBooks.size() > 0) {
                            DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                            if (dbHandler.checkBookSubscriptionExpiry(currentBook.getBookSubscriptionId())) {
                                AppController.setAlert(context, context.getString(R.string.subscription_expiry));
                                return;
                            }
                            LibraryActivity.ChageHeadButtonColor();
                            /*For Open Book*/
                            if (BookMethods.bookOpenRequest || AppController.sharedPreferencesisExist(holder.itemId)) {
                                Toast.makeText(context,
                                        R.string.book_open_request_alert, Toast.LENGTH_SHORT)
                                        .show();
                            } else if (currentBook.getBookType().equals("sub")) {
                                LibraryActivity.flagToCheckNotificationPart = false;
                                Intent intent = new Intent(context, SubscriptionActivity.class);
                                intent.putExtra("subscription_book_id", currentBook.getBookId());
                                intent.putExtra("subscription_book_name", currentBook.getBookName());
                                context.startActivity(intent);
                            } else {
                                /*For Open Book*/
                                if (!BookMethods.bookOpenRequest) {
                                    File bookPdfFile = new File(AppController.APP_STORAGE, currentBook.getBookFileName());
                                    // A file on disk opens at once; only a missing file leads to
                                    // the download branch.
                                    if (bookPdfFile.isFile()) {
                                        BookMethods.bookOpenRequest = true;
                                        BookMethods.openBook openBook = new BookMethods.openBook(context, holder, currentBook);

                                        openBook.execute();
                                    } else if (BookMethods.isNetworkAvailable(context)) {
                                        if (AppController.getIntToSharedPreferences("download_request_count") <= AppController.getIntToSharedPreferences("download_max_limit")) {
                                            AppController.deleteCache(context);

                                            if ((!AppController.sharedPreferencesisExist(holder.itemId))) {
                                                AppController.setLongToSharedPreferences(holder.itemId, 1L);
                                            }
                                            RequestBuilder<Bitmap> inputBuilder = Glide.with(context).asBitmap().load("https://files.example/epubfile/" + BookMethods.imageFilename(file_name,context));
                                            inputBuilder.override(200, 300).into(new Target<Bitmap>() {
                                                @Override
                                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                }

                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    try {
                                                        FileOutputStream out = new FileOutputStream(file);
                                                        resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                        out.close();
                                                    } catch (IOException e) {
                                                    }
                                                }

                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                                }

                                                @Override
                                                public void getSize(@NonNull SizeReadyCallback cb) {
                                                }

                                                @Override
                                                public void setRequest(@Nullable Request rq) {
                                                }

                                                @Nullable
                                                @Override
                                                public Request getRequest() {
                                                    return null;
                                                }

                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onStop() {
                                                }

                                                @Override
                                                public void onDestroy() {
                                                }

                                                @Override
                                                public void removeCallback(@NonNull SizeReadyCallback cb) {
                                                }
                                            });

                                            AppController.setIntToSharedPreferences("download_request_count", AppController.getIntToSharedPreferences("download_request_count") + 1);
                                            BookMethods.bookDownloadRequest = true;
                                            BookMethods.downloadBook(context, holder, currentBook);
                                        } else {
                                            AppController.setAlert(context, context.getString(R.string.download_max_limit));
                                        }

                                    } else {
                                        Toast.makeText(context, "No internet connection available",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Log.d(logTag, "You have already requested for open a book");
                                    Toast.makeText(context, "You have already requested for open a book",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Attached last, so it replaces any click listener set on bookListLayout earlier in this
        // bind, including the delete-mode one; a tap then only calls
        // LibraryActivity.ChageHeadButtonColor.
        holder.bookListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LibraryActivity.ChageHeadButtonColor();
            }
        });
    }

    /**
     * Inflates the vertical or grid row layout; viewType, which equals the position, is not read.
     * The view is stored in the itemView field and handed to the ViewHolder, so if inflation
     * throws, the view from the previous call, or null on the first call, is passed instead.
     */
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        try {
            // Choose layout based on whether it's a vertical list or grid view
            int layoutRes = isVerticalList ? R.layout.book_list_adapter_vertical : R.layout.book_list_adapter;
            itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }catch (Exception ex){ex.printStackTrace();}
        return new ViewHolder(itemView);
    }

    /**
     * Shows the collections popup for the book whose product id is stored under product_id_detail:
     * one entry per stored collection, with a check icon when a collectionLib_list row links that
     * product to the collection and an empty circle otherwise. The icon doubles as the membership
     * state that a click toggles, and entries follow bookCollection's order so a clicked index
     * finds its collection. With no collections it shows a toast and opens showAddCollectionMenu,
     * then still shows this popup with no entries.
     */
    public void showPopupMenu2(View view, int position) {
        popupWindow2 = new ListPopupWindow(context);
        Drawable dr = ContextCompat.getDrawable(context, R.drawable.round_corner_ten);
        popupWindow2.setBackgroundDrawable(dr);
        popupWindow2.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);

        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        SQLiteDatabase db = dbHandler.getWritableDatabase();
        String key_product_id = AppController.getStringToSharedPreferences("product_id_detail");

        final List<PopupItemLibraryList> menuItems = new ArrayList<>();

        List<BookCollectionModel> bookCollection = dbHandler.getCollectionLib();
        Log.d(logTag,"showPopupMenu2::::bookCollection "+bookCollection.size());

        if (bookCollection.size() != 0){

            for (int j = 0; j < bookCollection.size(); j++){
                String bookCollectionId = bookCollection.get(j).getCollectionId();
                // One parameterised query per collection; only its row count is used, and the
                // cursor is closed after each pass.
                Cursor cursor = db.rawQuery("SELECT * FROM collectionLib_list where key_product_id = ? AND collectionBookId = ? ",
                        new String[]{String.valueOf(AppController.getStringToSharedPreferences("product_id_detail")), String.valueOf(bookCollectionId)});
                String title;
                // Names over 15 characters are cut: a 20-character name shows its first 15 plus an
                // ellipsis.
                if (bookCollection.get(j).getCollectionItem().length() > 15) {
                    title = bookCollection.get(j).getCollectionItem().substring(0, 15) + "...";
                } else {
                    title = bookCollection.get(j).getCollectionItem();
                }
                if((cursor.getCount())!=0){
                    Log.d(logTag,"showPopupMenu2:::cursor "+cursor.getCount());
                    menuItems.add(new PopupItemLibraryList(title, R.drawable.baseline_check_circle_outline_24));
                }else {
                    menuItems.add(new PopupItemLibraryList(title, R.drawable.outline_circle_24));
                }
                cursor.close();
            }
        }else {
            Toast.makeText(context, "First Add Collection", Toast.LENGTH_SHORT).show();
            showAddCollectionMenu(view, position);
        }

        try {
            String size = AppController.getSizeName(context);
            final int[] width = {5};
            if (size.equals("large")||size.equals("xlarge")){
                width[0] = 10;
            }

             int columnCount = 3; // Default for small/medium screens
            if (size.equals("large")) {
                columnCount = 4;
            }
           if (size.equals("xlarge")){
                columnCount = 6;
            }

            // Same width rule as showPopupMenu; placement is always by grid column here, in the
            // vertical list too.
            popupWindow2.setWidth(3*AppController.getMatrics(context).widthPixels / width[0]);
            // integer division: the first column of a row gives 0
            int remainder = (int) Math.ceil((position+1) / columnCount) * columnCount - position;
            Log.d(logTag, "showPopupMenu: " + remainder);

            // With 4 columns on a large screen, position 4 gives 1*4-4 = 0 and aligns LEFT, while
            // position 7 gives 2*4-7 = 1 and aligns RIGHT.
            if (remainder == 0) {
                popupWindow2.setDropDownGravity(Gravity.LEFT);
            } else if (remainder == 1) {
                popupWindow2.setDropDownGravity(Gravity.RIGHT);
            } else {
                popupWindow2.setDropDownGravity(Gravity.RIGHT);
            }
            Log.d(logTag,"showPopupMenu::::position "+position);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        ListPopupWindowAdapterList adapter = new ListPopupWindowAdapterList(context, menuItems);

        popupWindow2.setAnchorView(view);
        popupWindow2.setAdapter(adapter);

        popupWindow2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position here is the clicked entry, shadowing the method's row position; it indexes
            // both menuItems and bookCollection.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    AppController.setStringToSharedPreferences("collection_action","update_collections");
                    collectionArray = true;
                    String collection_id = AppController.getStringToSharedPreferences("library_collection_id");

                    // With a collection selected, the library view is rebuilt from it before the
                    // toggle is applied.
                    if(collection_id !=""){
                        LibraryActivity.bookCollectionboolean = false;
                        getBookCollection();
                        updateLibrary();
                    }

                    int image_id = menuItems.get(position).getImageRes();
                    // Checked entry removes the book from the collection: the popup closes, the
                    // icon flips to the empty circle, the link row is deleted and the collection's
                    // books are reloaded, so an emptied collection can be replaced by
                    // NoCollectionFragment.
                    if (image_id == R.drawable.baseline_check_circle_outline_24) {
                            popupWindow2.dismiss();
                            menuItems.get(position).setImageRes(R.drawable.outline_circle_24);
                            AppController.setStringToSharedPreferences("collection_operation","delete");
                            dbHandler.deleteCollectionLibList(key_product_id, bookCollection.get(position).getCollectionId());

                            ListPopupWindowAdapterList adapter = new ListPopupWindowAdapterList(context, menuItems);
                            collectionBooks = dbHandler.getCollectionBook(AppController.getStringToSharedPreferences("library_collection_id"), AppController.getStringToSharedPreferences("library_sort_order"), 0);


                            // A removal is recorded with code 2; the add branch below records 0.
                            CollectionModel activity = new CollectionModel(bookCollection.get(position).getCollectionId(), key_product_id, 2);
                            collectionModels.clear();
                            collectionModels.add(activity);

                            if(AppController.getStringToSharedPreferences("library_collection_id") !=""){
                                getBookCollection();
                                updateLibrary();
                            }
                            AppController.setUserCollectionData(context,collectionModels);

                            // Shown only while LibraryActivity.nocollection is set, and the flag
                            // is cleared here, so it happens once per setting.
                            if (collectionBooks.size() ==0 && LibraryActivity.nocollection){
                                LibraryActivity.nocollection = false;

                                Fragment librariesFragment = new NoCollectionFragment();

                                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.library_frameLayout, librariesFragment, librariesFragment.getTag());
                                fragmentTransaction.commit();
                                AppController.setProgressDialog(context,false,"");
                            }


                            popupWindow2.setAnchorView(view);
                            popupWindow2.setAdapter(adapter);
                    } else if (image_id == R.drawable.outline_circle_24) {
                            AppController.setStringToSharedPreferences("collection_operation","add");
                            menuItems.get(position).setImageRes(R.drawable.baseline_check_circle_outline_24);

                            dbHandler.addCollectionLibList(new BookCollectionModelList(key_product_id, bookCollection.get(position).getCollectionId(), "0", AppController.getDateTime()));

                            ListPopupWindowAdapterList adapter2 = new ListPopupWindowAdapterList(context, menuItems);
                            popupWindow2.setAnchorView(view);
                            popupWindow2.setAdapter(adapter2);
                            CollectionModel activity2 = new CollectionModel(bookCollection.get(position).getCollectionId(), key_product_id, 0);
                            collectionModels.clear();
                            collectionModels.add(activity2);

                            // Cleared once the add is recorded in the database and the adapter is
                            // rebuilt.
                            LibraryActivity.collectionadd = false;

                            AppController.setUserCollectionData(context,collectionModels);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        popupWindow2.show();

    }
    /**
     * Rebuilds the library screen from displayedBooks by replacing the fragment in
     * library_frameLayout. It returns at once while LibraryActivity is not active or the user is
     * scrolling, and a call made then is not retried here. An empty displayedBooks first triggers
     * getBookCollection, which fills it and calls back here when the collection has books.
     */
    public void updateLibrary() {
        if (!LibraryActivity.active){
            return;
        }

        // Check if user is actively scrolling
        if (LibraryActivity.isScrolling) {
            return;
        }

        // Load the collection if there are no items to display
        if (displayedBooks !=null &&displayedBooks .size() == 0 ){
            getBookCollection();
        }

        Log.d(logTag, "updateLibrary: checking");

        ArrayList<BookDetail> books = new ArrayList<>();
        ArrayList<BookDetail> collecBooks = new ArrayList<>();

        // Copies the rows into a fresh list, so the list published in AppController.library_items
        // is separate from displayedBooks.
        for (BookDetail currentBook : displayedBooks){
            collecBooks.add(currentBook);
        }
        for (BookDetail book : collecBooks) {
            books.add(book);
            Log.d(logTag, "updateLibrary: checking3");
        }
        // Empties the list library_items pointed at before the field is reassigned, which also
        // empties it for any other holder of that old list.
        AppController.library_items.clear();
        AppController.library_items = books;
        Fragment librariesFragment;

        // Pass search and action information to the library fragment
        Bundle bundle = new Bundle();
        // The grid fragment gets the action and a search flag as arguments; the vertical list gets
        // the action, the books and searchTexts through newInstance.
        bundle.putString("action", pendingAction != null ? pendingAction : "");
        bundle.putString("search", "true");

        // A true getLibraryViewType selects the grid fragment.
        if (AppController.getLibraryViewType() ) {
            librariesFragment = new LibraryFragment();
            librariesFragment.setArguments(bundle);
        } else {
            librariesFragment = LibraryFragmentVerticalList.newInstance(pendingAction != null ? pendingAction : "", books, searchTexts);
        }

        try {
            FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.library_frameLayout, librariesFragment, librariesFragment.getTag());
            Log.d(logTag, "updateLibrary: fragmentTransaction");
            fragmentTransaction.commit();
            // After the swap the progress dialog is hidden and the header buttons are recoloured;
            // an exception skips both and is printed.
            AppController.setProgressDialog(context, false, "");
            LibraryActivity.ChageHeadButtonColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
