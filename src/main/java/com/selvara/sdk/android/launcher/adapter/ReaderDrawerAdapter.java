/*
 * Feeds a RecyclerView drawer list of ReaderDrawerItemList rows that can be narrowed by a title
 * search, and routes row taps into note and annotation saving through EpubReaderFragment's static
 * state. items holds the full list and filteredItems the list on screen. Both start as the same
 * list. The filter from getFilter builds a new filteredItems from items, and every count, bind and
 * click reads filteredItems. Binding also hands filteredItems to
 * EpubReaderFragment.clicikedReaderDrawerItem, so the fragment sees whichever list was bound last.
 * A click reports the position to the listener before it sets the note id and saves.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.ReaderDrawerItemList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import r2.ebc.lib.reader.EpubReaderFragment;

public class ReaderDrawerAdapter extends RecyclerView.Adapter<ReaderDrawerAdapter.ViewHolder> implements Filterable {
    private Context context;
    private String sizeName;
    /**
     * List the RecyclerView shows; this class replaces it wholesale in publishResults rather than
     * editing it, so it is either a fresh search result or the very items list.
     */
    private ArrayList<ReaderDrawerItemList> filteredItems;
    /**
     * Full source list; every search scans this one, so each query's result does not depend on the
     * previous query.
     */
    private ArrayList<ReaderDrawerItemList> items;
    private final OnItemClickListener itemClickListener;

    public ReaderDrawerAdapter(Context context, ArrayList<ReaderDrawerItemList> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        filteredItems = items;
        this.itemClickListener = itemClickListener;
        // The result is compared with equals in onBindViewHolder to pick the title length limit,
        // so it must be non-null.
        this.sizeName = AppController.getSizeName(context);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public android.widget.Filter getFilter() {
        return new android.widget.Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Fallback kept if anything below throws, e.g. a null constraint makes toString
                // fail, in which case the list already on screen is published again unchanged.
                ArrayList<ReaderDrawerItemList> result = filteredItems;
                try {
                    String search_left = constraint.toString();
                    // Any non-empty query builds a new list; an empty query restores the full
                    // items list.
                    if (!search_left.isEmpty() || !search_left.equals("")) {
                        ArrayList<ReaderDrawerItemList> tempList = new ArrayList<ReaderDrawerItemList>();
                        for (ReaderDrawerItemList item : items) {
                            // Case-insensitive substring match; an item with a null title never
                            // matches.
                            if (item.getTitle() != null && item.getTitle().toLowerCase().contains(search_left.toLowerCase())) {
                                tempList.add(item);
                            }
                        }
                        result = tempList;
                    } else {
                        result = items;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {

                try {
                    // Runs on the UI thread after performFiltering; swapping the list and then
                    // calling notifyDataSetChanged redraws every row from the new list.
                    filteredItems = (ArrayList<ReaderDrawerItemList>) results.values;
                    notifyDataSetChanged();
                    // An empty result still leaves an empty list on screen, so this toast is the
                    // only sign that the search matched nothing.
                    if (filteredItems.size() == 0) {
                        Toast toast = Toast.makeText(context, "No Result Found", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only recycles a
     * holder back into the position it came from.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final ReaderDrawerItemList item = filteredItems.get(position);
        holder.imageView.setImageResource(item.getActiveImage());

        holder.textView.setTextColor(Color.BLACK);
        String title = item.getTitle();
        // Shares the list being bound with the reader fragment through a static field, overwritten
        // on every bind.
        EpubReaderFragment.clicikedReaderDrawerItem = filteredItems;
        // Title length cap is 28 characters, or 35 on large and xlarge screens; e.g. a
        // 40-character title on a normal screen shows its first 28 characters plus "...", 31
        // characters in all.
        int limit = 28;
        if(sizeName.equals("large") || sizeName.equals("xlarge")){
            limit = 35;
        }
        if(title != null && title.length() > limit){
            title = title.substring(0, limit) + "...";
        }
        holder.textView.setText(title);

        // Visibility is set in both branches because holders are recycled and could otherwise keep
        // a previous row's chapter line.
        if (item.getChapterName() != null) {
            holder.chapterNameView.setVisibility(View.VISIBLE);
            holder.chapterNameView.setText(item.getChapterName());
        } else {
            holder.chapterNameView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this listener was attached during binding.
                itemClickListener.onItemClick(position);
                EpubReaderFragment.noteId = item.getId();
                // The fragment's static flags choose the save. Note-edit mode saves
                // recent_note_copy under spineName, and annotation mode saves annotation_note_copy
                // with the entry at annotation_id. With neither flag set, only the listener call
                // and noteId happen. replace removes literal backslash-n character pairs, not
                // newline characters.
                if (EpubReaderFragment.note_edit_drawer_position) {
                    EpubReaderFragment.saveToNote(EpubReaderFragment.recent_note_copy.replace("\\n", "")
                            , EpubReaderFragment.spineName, true, false, null);
                } else if (EpubReaderFragment.annotation_drawer_position) {
                    EpubReaderFragment.saveToNote(EpubReaderFragment.annotation_note_copy.replace("\\n", "")
                            , EpubReaderFragment.annotation_chapter, false, false,
                            EpubReaderFragment.annotations_list.get(EpubReaderFragment.annotation_id));
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_reader_item_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Finds the row's views once, when the row is created, so binding does not search the view
     * tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemRow;
        private TextView textView;
        private ImageView imageView;
        private TextView chapterNameView;

        private ViewHolder(View itemView) {
            super(itemView);
            itemRow = itemView.findViewById(R.id.itemRow);
            textView = itemView.findViewById(R.id.textView);
            chapterNameView = itemView.findViewById(R.id.chapterName);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
