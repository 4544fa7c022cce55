/*
 * Feeds a ListView of drawer note rows that can be narrowed by title. The constructor keeps the
 * caller's list as items and starts filteredItems as the same object; the filter from getFilter
 * replaces filteredItems, and getCount, getItem and getView all read that replacement. Each row
 * shows the item's active image, a black title cut to a length that depends on the screen size
 * name, and the item's date reformatted for display.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.DrawerNoteItemList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoteDrawerListAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private ArrayList<DrawerNoteItemList> items;
    private ArrayList<DrawerNoteItemList> filteredItems;
    private Integer activePosition;
    private String sizeName;

    public NoteDrawerListAdapter(Context context, ArrayList<DrawerNoteItemList> items, Integer activePosition) {
        this.context = context;
        this.items = items;
        this.filteredItems = this.items;
        this.activePosition = activePosition;
        // The size name is read once here, so every row uses the title limit chosen at
        // construction.
        sizeName = AppController.getSizeName(context);
    }

    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Falls back to the shown list if the query throws, for example on a null
                // constraint; an empty query restores items and no entry is ever excluded by id.
                ArrayList<DrawerNoteItemList> result = filteredItems;
                try {
                    String key = constraint.toString();
                    if (key.isEmpty() && key.equals("")) {
                        result = items;
                    } else {
                        ArrayList<DrawerNoteItemList> filteredList = new ArrayList();
                        for (DrawerNoteItemList note : items) {
                            // Case-insensitive substring match, so "shop" keeps both "Shopping
                            // list" and "Workshop".
                            if (note.getTitle().toLowerCase().contains(key.toLowerCase())) {
                                filteredList.add(note);
                            }
                        }
                        result = filteredList;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence constraint, FilterResults results) {
                try {
                    // Swaps in the list built by performFiltering on the UI thread.
                    filteredItems = (ArrayList<DrawerNoteItemList>) results.values;
                    notifyDataSetChanged();

                    if (filteredItems.size() == 0) {
                        Toast t = Toast.makeText(context, "No Result Found", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    // The row's position in the unfiltered list, which is the caller's list of notes
    @Override
    public long getItemId(int position) {
        return items.indexOf(filteredItems.get(position));
    }

    public void setActivePosition(Integer pos) {
        activePosition = pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // Views are looked up once per inflated row and the holder rides on the view's tag, so
        // recycled rows skip findViewById.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.drawer_note_item_list, null);
            holder.itemRow = ((RelativeLayout) view.findViewById(R.id.itemRow));

            holder.titleView = ((TextView) view.findViewById(R.id.textView));

            holder.imageView = ((ImageView) view.findViewById(R.id.imageView));

            holder.detailView = (TextView) view.findViewById(R.id.textDetail);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DrawerNoteItemList item = filteredItems.get(position);
        holder.imageView.setImageResource(item.getActiveImage());
        // Image and colour are set on every bind so a recycled row carries nothing over from its
        // previous item.
        holder.titleView.setTextColor(Color.BLACK);
        try {
            String title = item.getTitle();
            // The limit is 28 characters, or 35 for large and xlarge; a 40-character title becomes
            // 28 or 35 characters plus "...".
            int titleLimit = 28;
            if (sizeName.equals("large") || sizeName.equals("xlarge"))
                titleLimit = 35;
            if (title != null && title.length() > titleLimit)
                title = title.substring(0, titleLimit) + "...";
            holder.titleView.setText(title);
            // Converts a stored yyyy-MM-dd date to day, short month name and year in the default
            // locale. A parse failure is only logged and leaves the detail text empty.
            String outputPattern = "dd MMM yyyy";
            // Cleared first so a recycled row never shows the previous item's date when this item
            // has none or its date fails to parse.
            holder.detailView.setText("");
            if (item.getDate() != null && !item.getDate().equals("")) {
                try {
                    String dateStr = item.getDate();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                    Date date = inputFormat.parse(dateStr);
                    String str = outputFormat.format(date);

                    holder.detailView.setText(str);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a null size name, is only logged and the row is returned
            // as bound so far.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds the views found when a row is inflated; one instance is stored as each row's tag.
     */
    public final class ViewHolder {
        private RelativeLayout itemRow;
        private TextView titleView;
        private TextView detailView;
        private ImageView imageView;
    }


}
