/*
 * Builds the two swipe buttons shown under each collection row in the library list: one deletes
 * the collection and the other renames it. Each button opens an AlertDialog, and its positive
 * action changes the collection in DatabaseHandler, changes shared preferences through
 * AppController, and records the change with AppController.setUserCollectionData. The handlers
 * work on the activity's fields, the static LibraryActivity.bookCollectionModels list and its
 * adapter, using the index the swipe helper passes to onClick. Every path that dismisses or
 * rejects an action pushes swipedPos onto the inherited recoverQueue, sets swipedPos to -1 and
 * then calls recoverSwipedItem.
 */
package com.selvara.sdk.android.launcher.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.adapter.MySwipeHelper;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.UserCollectionActivities;

import java.util.List;

/**
 * Package-private helper that LibraryActivity creates with itself, a context and two icons; it
 * reaches into that activity's fields directly instead of keeping its own state.
 */
class LibraryUnderlayHelper extends MySwipeHelper {

    /**
     * bitmap is drawn on the delete button and bitmapEdit on the rename button.
     */
    final Bitmap bitmap, bitmapEdit;
    final LibraryActivity activity;

    LibraryUnderlayHelper(LibraryActivity activity, Context context, Bitmap bitmap, Bitmap bitmapEdit) {
        super(context);
        this.activity = activity;
        this.bitmap = bitmap;
        this.bitmapEdit = bitmapEdit;
    }

    /**
     * Adds the delete button first and the rename button second for every row; holder is used only
     * for its absolute adapter position when the removal is announced.
     */
    @Override
    public void instantiateUnderlayButton(final RecyclerView.ViewHolder holder, List<UnderlayButton> underlayButtons) {
        underlayButtons.add(new UnderlayButton(
                "",
                bitmap,
                Color.parseColor("#d10303"),

                new UnderlayButtonClickListener() {
                    // i is the swiped row index and is used directly as an index into
                    // LibraryActivity.bookCollectionModels.
                    @Override
                    public void onClick(final int i) {
                        final AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                        builder1.setMessage("Do you want delete the collection ?");
                        builder1.setTitle("Alert !");
                        // With cancelling turned off, the user can only leave through Yes or No,
                        // so the No branch's recovery always runs when the delete is refused.
                        builder1.setCancelable(false);

                        builder1.setPositiveButton(
                                "Yes",
                                (dialog, which) -> {

                                    // Clears the stored selected collection before deleting, so
                                    // the library does not stay filtered by a collection that is
                                    // about to disappear.
                                    activity.db = DatabaseHandler.getInstance(activity.context);
                                    AppController.removeKeyFromSharedPreferences("library_collection_id");
                                    AppController.removeKeyFromSharedPreferences("library_collection_id_value");

                                    try {
                                        // Resets the view to the first library category and
                                        // reloads the books; any exception here is only printed,
                                        // and the delete below still goes ahead.
                                        activity.displayCategory = activity.libraryViewItems.get(0).getTitle();
                                        activity.bookDetailslist = activity.getBooks();
                                        // When a collection view was active, its flag and stored
                                        // keys are cleared and the books are reloaded a second
                                        // time, so the list no longer reflects the collection.
                                        if (LibraryActivity.bookCollectionboolean) {
                                            if (LibraryActivity.bookCollectionAdapter != null) {
                                                LibraryActivity.bookCollectionAdapter.notifyDataSetChanged();
                                            }
                                            LibraryActivity.bookCollectionboolean = false;
                                            AppController.removeKeyFromSharedPreferences("library_collection_id");
                                            AppController.setStringToSharedPreferences("library_display_category", "");
                                            activity.bookDetailslist = activity.getBooks();
                                        }

                                        activity.updateLibrary(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Deletes the database row by collection id only; the model is
                                    // built with just that id.
                                    activity.db.deleteCollectionLib(new BookCollectionModel(LibraryActivity.bookCollectionModels.get(i).getCollectionId()));

                                    AppController.setStringToSharedPreferences("collection_action", "update_collections");
                                    AppController.setStringToSharedPreferences("collection_operation", "delete");

                                    // The deletion entry reads index i before removeItem(i) runs
                                    // further down, so it captures the id, name and position of
                                    // the row being removed; its last argument is 2, while the
                                    // renumbering entries below pass 0.
                                    UserCollectionActivities updateStatus = new UserCollectionActivities(LibraryActivity.bookCollectionModels.get(i).getCollectionId(),
                                            LibraryActivity.bookCollectionModels.get(i).getCollectionItem(),
                                            LibraryActivity.bookCollectionModels.get(i).getCollectionPosition(), 2);

                                    // The shared list is cleared and given a single entry, so
                                    // setUserCollectionData receives exactly one change for each
                                    // call.
                                    activity.userCollectionActivitie.clear();
                                    activity.userCollectionActivitie.add(updateStatus);
                                    AppController.setUserCollectionData(activity.context, activity.userCollectionActivitie);

                                    LibraryActivity.bookCollectionAdapter.removeItem(i);
                                    // Removal is announced at the holder's absolute adapter
                                    // position, then the whole data set is refreshed as well.
                                    LibraryActivity.bookCollectionAdapter.notifyItemRemoved(holder.getAbsoluteAdapterPosition());
                                    AppController.removeKeyFromSharedPreferences("library_collection_id");
                                    LibraryActivity.bookCollectionAdapter.notifyDataSetChanged();

                                    // Stores the first library view title as the display category,
                                    // matching the reset done in the try block above.
                                    AppController.setStringToSharedPreferences("library_display_category", activity.libraryViewItems.get(0).getTitle());
                                    activity.libraryViewAdapter.notifyDataSetChanged();

                                    activity.db = DatabaseHandler.getInstance(context);
                                    // Every position update below runs inside one transaction, so
                                    // a partial renumbering is rolled back if the loop throws.
                                    SQLiteDatabase sqLiteDatabase = activity.db.getWritableDatabase();
                                    sqLiteDatabase.beginTransaction();
                                    try {
                                        // Renumber the remaining collections and mark them for sync
                                        for (int i1 = 0; i1 < LibraryActivity.bookCollectionModels.size(); i1++) {
                                            final int id = LibraryActivity.bookCollectionModels.get(i1).getId();
                                            // Positions count down from the list size: with three
                                            // collections left, indexes 0, 1 and 2 get positions
                                            // 3, 2 and 1.
                                            final int collection_position = LibraryActivity.bookCollectionModels.size() - i1;

                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put("collection_position", collection_position);
                                            contentValues.put("collection_sync", "0");
                                            // Each row is matched by its database id, not its
                                            // collection id, and collection_sync is set back to
                                            // "0" for that row.
                                            sqLiteDatabase.update("collectionLib", contentValues, "id = ?", new String[]{String.valueOf(id)});
                                            AppController.setStringToSharedPreferences("collection_operation", "update");
                                            AppController.setStringToSharedPreferences("collection_action", "update_collections");
                                            UserCollectionActivities updateStatus1 = new UserCollectionActivities(LibraryActivity.bookCollectionModels.get(i1).getCollectionId(), LibraryActivity.bookCollectionModels.get(i1).getCollectionItem(),
                                                    collection_position, 0);

                                            activity.userCollectionActivitie.clear();
                                            activity.userCollectionActivitie.add(updateStatus1);
                                            // Each renumbered collection is sent separately as a
                                            // one-entry list, using the drawer layout's context.
                                            AppController.setUserCollectionData(LibraryActivity.drawerLayout.getContext(), activity.userCollectionActivitie);

                                        }
                                        // Without this call, endTransaction in the finally block
                                        // rolls back every update made in the loop.
                                        sqLiteDatabase.setTransactionSuccessful();
                                    } finally {
                                        sqLiteDatabase.endTransaction();
                                    }
                                });

                        builder1.setNegativeButton(
                                "No",
                                (dialog, which) -> {
                                    dialog.cancel();
                                    // Refusing the delete sends the swiped row back through the
                                    // inherited recovery queue.
                                    recoverQueue.add(swipedPos);
                                    swipedPos = -1;
                                    recoverSwipedItem();
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                    }
                }
        ));

        // Rename button: a dialog with a text field filled in with the current collection name.
        underlayButtons.add(new UnderlayButton(
                "",
                bitmapEdit,
                Color.parseColor("#FF9502"),
                new UnderlayButtonClickListener() {

                    @Override
                    public void onClick(final int i) {
                        activity.db = DatabaseHandler.getInstance(activity.context);
                        // buffer holds the name before editing and is the reference for the
                        // unchanged-name checks below.
                        final String buffer = LibraryActivity.bookCollectionModels.get(i).getCollectionItem();

                        AlertDialog.Builder alert = new AlertDialog.Builder(activity.context, R.style.AlertDialogCustom);
                        alert.setIcon(R.drawable.ic_launcher);
                        alert.setTitle(Html.fromHtml("<font color='red'>Sample </font><font color='gray'>App</font>"));
                        final EditText input = new EditText(activity.context);

                        final FrameLayout container = new FrameLayout(activity.context);
                        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                        params.leftMargin = activity.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                        params.rightMargin = activity.context.getResources().getDimensionPixelSize(R.dimen.dialog_margin);

                        input.setLayoutParams(params);
                        input.setEms(16);
                        input.setText(buffer);
                        container.addView(input);

                        alert.setView(container);
                        alert.setMessage("Rename Collection");
                        alert.setCancelable(false);

                        alert.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Accepts only trimmed text that is not empty and differs from the
                                // old name by exact comparison; a case-only change such as "Books"
                                // to "books" gets through here.
                                if (!input.getText().toString().trim().isEmpty() && !input.getText().toString().trim().equals(buffer)) {
                                    activity.db = DatabaseHandler.getInstance(activity.context);
                                    // Compares the new name against every stored collection,
                                    // ignoring case and skipping null names; in the "Books" to
                                    // "books" case the collection's own row matches, so the
                                    // repeat-name alert is shown.
                                    List<BookCollectionModel> repeatname = activity.db.getCollectionLib();

                                    for (BookCollectionModel bookCollectionModel : repeatname) {
                                        String bufferName = bookCollectionModel.getCollectionItem();
                                        if (bufferName != null && bufferName.toLowerCase().equals(input.getText().toString().trim().toLowerCase())) {
                                            recoverQueue.add(swipedPos);
                                            swipedPos = -1;
                                            recoverSwipedItem();
                                            AppController.setAlert(activity.context, activity.context.getString(R.string.repeat_collectionname));
                                            return;
                                        }
                                    }
                                    String separator = input.getText().toString().trim();
                                    // Allows only letters, digits, period, question mark,
                                    // underscore and space: "My Books 2" passes, while "Kids'"
                                    // fails and gets the special-character alert.
                                    boolean specialChar = separator.matches("[a-zA-Z0-9.?_ ]*");
                                    if (specialChar) {
                                        // Stores the trimmed name with position 0 and sync flag
                                        // "0" under the same collection id, then show_Item runs.
                                        activity.db.updateCollection(new BookCollectionModel(LibraryActivity.bookCollectionModels.get(i).getCollectionId(), 0, separator, "0"));
                                        activity.show_Item();
                                        AppController.setStringToSharedPreferences("collection_action", "update_collections");
                                        AppController.setStringToSharedPreferences("collection_operation", "update");
                                        // The status entry is read from bookCollectionModels at i
                                        // after show_Item has run, and it carries status 0.
                                        UserCollectionActivities updateStatus = new UserCollectionActivities(
                                                LibraryActivity.bookCollectionModels.get(i).getCollectionId(),
                                                LibraryActivity.bookCollectionModels.get(i).getCollectionItem(),
                                                LibraryActivity.bookCollectionModels.get(i).getCollectionPosition(), 0);

                                        activity.userCollectionActivitie.clear();

                                        activity.userCollectionActivitie.add(updateStatus);

                                        AppController.setUserCollectionData(activity.context, activity.userCollectionActivitie);

                                    } else {
                                        recoverQueue.add(swipedPos);
                                        swipedPos = -1;
                                        recoverSwipedItem();

                                        AppController.setAlert(activity, activity.getString(R.string.special_character));
                                    }
                                } else if (buffer.toLowerCase().equals(input.getText().toString().trim().toLowerCase())) {
                                    // Reached when the trimmed text is empty or equals the old
                                    // name; the case-insensitive match picks out the unchanged
                                    // name.
                                    recoverQueue.add(swipedPos);
                                    swipedPos = -1;
                                    recoverSwipedItem();

                                    AppController.setAlert(activity.context, activity.context.getString(R.string.repeat_collectionname));
                                } else {
                                    // Remaining case: blank input, which gets the blank-collection
                                    // alert.
                                    recoverQueue.add(swipedPos);
                                    swipedPos = -1;
                                    recoverSwipedItem();
                                    AppController.setAlert(activity, activity.getString(R.string.blankCollection));
                                }
                            }
                        }).setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Cancelling the rename restores the swiped row before the
                                        // dialog is dismissed.
                                        recoverQueue.add(swipedPos);
                                        swipedPos = -1;
                                        recoverSwipedItem();
                                        dialog.cancel();

                                    }
                                });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();
                    }
                }
        ));
    }
}
