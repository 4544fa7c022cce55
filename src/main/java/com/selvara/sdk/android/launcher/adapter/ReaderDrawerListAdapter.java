/*
 * Adapts a list of DrawerItemList entries to a ListView-style drawer, showing each entry's active
 * icon and its title in black, and lets the list be narrowed by a case-insensitive title search.
 * items keeps the full list and filteredItems the shown list. Both begin as the same list. The
 * filter rebuilds filteredItems from items, and getCount, getItem and getView all read
 * filteredItems. Rows are inflated once and then reused through a ViewHolder stored in the view's
 * tag.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.DrawerItemList;

import java.util.ArrayList;

public class ReaderDrawerListAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private Integer activePosition;
    private ArrayList<DrawerItemList> filteredItems;
    private ArrayList<DrawerItemList> items;

    public ReaderDrawerListAdapter(Context context, ArrayList<DrawerItemList> items, Integer activePosition) {
        this.context = context;
        this.items = items;
        filteredItems = items;
        this.activePosition = activePosition;
    }

    @Override
    public int getCount() {
        return filteredItems.size();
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

                // Fallback kept if the search throws. A null constraint, or any item with a null
                // title (getTitle().toLowerCase() then fails), leaves the shown list as it was
                // instead of publishing a partial result.
                ArrayList<DrawerItemList> filtered = filteredItems;
                try {
                    String search_left = constraint.toString();
                    if (!search_left.isEmpty() || !search_left.equals("")) {
                        ArrayList<DrawerItemList> tempList = new ArrayList<DrawerItemList>();
                        // Always scans the full items list, so a longer query does not depend on
                        // the previous result.
                        for (DrawerItemList item : items) {
                            if (item.getTitle().toLowerCase().contains(search_left.toLowerCase())) {
                                tempList.add(item);
                            }
                        }
                        filtered = tempList;
                    } else {
                        // An empty query restores the full list.
                        filtered = items;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {

                try {
                    // Replacing the reference and then notifying makes the ListView query getCount
                    // and getView again against the new list.
                    filteredItems = (ArrayList<DrawerItemList>) results.values;
                    notifyDataSetChanged();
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        DrawerItemList item;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // cached in the tag; otherwise the tag already holds the holder set up here earlier.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
            // Inflated without a parent, so the layout root's layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.drawer_reader_item_list, null);
            holder.itemRow = (RelativeLayout) view.findViewById(R.id.itemRow);
            holder.textView = (TextView) view.findViewById(R.id.textView);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and text are set on every call, reused row or not, so a recycled row never shows
        // an earlier item.
        item = filteredItems.get(position);
        holder.imageView.setImageResource(item.getActiveImage());

        holder.textView.setTextColor(Color.BLACK);
        holder.textView.setText(item.getTitle());
        return view;
    }

    public void setActivePosition(Integer activePosition){
        this.activePosition = activePosition;
    }

    public final class ViewHolder {
        private RelativeLayout itemRow;
        private TextView textView;
        private ImageView imageView;
    }
}
