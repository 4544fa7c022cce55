/*
 * Lists book collections in a RecyclerView and highlights the one whose id matches the
 * "library_collection_id" value read through AppController's shared preferences. Each bind
 * shortens long names, asks DatabaseHandler for the collection's count, and installs a row click
 * handler. That handler reports the bound position to the caller's OnItemClickListener and then
 * rebinds every row so the highlight is recomputed. removeItem and restoreItem edit the backing
 * list directly, and restoreItem also writes the collection back through the database handle that
 * onBindViewHolder assigns.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.BookCollectionModel;
import com.selvara.sdk.android.launcher.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BookCollectionAdapter extends RecyclerView.Adapter<BookCollectionAdapter.MyViewHolder> {

    /**
     * Backing list held by reference from the caller; removeItem and restoreItem change it in
     * place, so the caller's list changes too.
     */
    public  List<BookCollectionModel> _bookCollectionModel;
    public Context context;
    private ArrayList<BookDetail> bookDetails = new ArrayList<>();
    public static  boolean collectionsClick;
    public static  boolean swipeImage;
    /**
     * Assigned only inside onBindViewHolder, so it stays null until at least one row has been
     * bound; restoreItem uses it.
     */
    public DatabaseHandler db;
    public String TAG="tag";
    private final OnItemClickListener itemClickListener;
    private Integer activePosition;


    /**
     * Callback for row taps; it receives the position captured when the row was bound.
     */
    public interface OnItemClickListener {
         void onItemClick(int position);
    }
    public BookCollectionAdapter(Context context, List<BookCollectionModel> _bookCollectionModel,OnItemClickListener
            itemClickListener) {
        this.context = context;
        this._bookCollectionModel = _bookCollectionModel;
        this.itemClickListener = itemClickListener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textCollection, collectionCount;
        View divider;
        public ImageView back_arrow, itemImage, itemCollectionAction;

        RelativeLayout itemRow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textCollection = (TextView) itemView.findViewById(R.id.textCollection);
            itemCollectionAction = (ImageView) itemView.findViewById(R.id.itemCollectionAction);
            divider = itemView.findViewById(com.onesignal.R.id.divider);
            itemImage = (ImageView) itemView.findViewById(R.id.itemImage);
            collectionCount = (TextView) itemView.findViewById(R.id.collectionCount);
            back_arrow = (ImageView) itemView.findViewById(R.id.back_arrow);
            itemRow = (RelativeLayout) itemView.findViewById(R.id.itemRowCollection);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemCount() {
        return _bookCollectionModel.size();
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        BookCollectionModel bookCollectionModel = _bookCollectionModel.get(position);

        String collection = bookCollectionModel.getCollectionItem();
        String collectionId = bookCollectionModel.getCollectionId();
        //Set CollectionId in SharedPreferences
        AppController.setStringToSharedPreferences("collection_id",collectionId);
        String collectionFirst;

        // Names over 15 characters are cut to their first 15 plus "...", so "Constitutional Law"
        // (18 characters) shows as "Constitutional ..."; names of 15 or fewer pass through
        // unchanged.
        if (collection.length() > 15) {
            collectionFirst = collection.substring(0, 15) + "..."; // Truncate after first 15 characters
        } else {
            collectionFirst = collection; // Show as is if 15 characters or fewer
        }

        holder.textCollection.setText(collectionFirst);
         db = DatabaseHandler.getInstance(context);

        // One database query per bind; a count of 0 leaves the label blank rather than showing
        // "0".
        int count = db.getCollectionCount(collectionId);

        if(count != 0){
            holder.collectionCount.setText(count + "");
        }else{
            holder.collectionCount.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not a live adapter position;
                // notifyDataSetChanged then rebinds every row so the red highlight follows
                // whatever collection id is stored at that moment.
                itemClickListener.onItemClick(position);
                notifyDataSetChanged();

            }
        });
        //Set The Color of Collection that in Library Collection Id
        if (AppController.sharedPreferencesisExist("library_collection_id") && (AppController.getStringToSharedPreferences("library_collection_id").equals(bookCollectionModel.getCollectionId())))  {
            holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.textCollection.setTextColor(Color.WHITE);
            holder.collectionCount.setTextColor(Color.WHITE);
            holder.itemCollectionAction.setImageResource(R.drawable.baseline_dehaze_white_24);
            holder.itemImage.setImageResource(R.drawable.square_stack_3d_up_fill_white);

        } else {
            holder.itemRow.setBackgroundResource(0);
            holder.textCollection.setTextColor(Color.BLACK);
            holder.collectionCount.setTextColor(Color.GRAY);
            holder.itemCollectionAction.setImageResource(R.drawable.baseline_dehaze_24);
            holder.itemImage.setImageResource(R.drawable.square_stack_3d_up_fill);

        }

    }

    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
            return new MyViewHolder(v);

    }

    public void removeItem(int position) {
        // Changes only the list; this method neither refreshes the RecyclerView nor touches the
        // database.
        _bookCollectionModel.remove(position);
    }

    public void restoreItem(BookCollectionModel item, int position) {
        // Inserts at the given index, shifting later entries up by one, then persists the item
        // through db.addCollectionLib.
        _bookCollectionModel.add(position, item);
        db.addCollectionLib(item);
    }

    public void setActivePosition(Integer active) {
        Log.d(TAG, "onClick:::setActivePosition: "+active);
        this.activePosition = active;

    }

}
