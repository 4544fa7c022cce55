/*
 * Feeds a ListView drawer with DrawerItemList entries, drawing the entry at activePosition as
 * highlighted and every other entry plainly. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. setActivePosition moves the highlight but does not redraw, so
 * the caller must call notifyDataSetChanged for the change to appear.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.DrawerItemList;

import java.util.ArrayList;

public class SearchDrawerListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DrawerItemList> items;
    /**
     * Index of the highlighted row; getView unboxes it to compare, so it must be non-null before
     * any row is drawn.
     */
    private Integer activePosition;

    public SearchDrawerListAdapter(Context context, ArrayList<DrawerItemList> items, Integer activePosition) {
        this.context = context;
        this.items = items;
        this.activePosition = activePosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
        // With no row to reuse, a new one is inflated and its views are cached in the tag;
        // otherwise the cached holder is read back.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
            view = inflater.inflate(R.layout.drawer_item_list, null);
            holder.itemRow = (RelativeLayout) view.findViewById(R.id.itemRow);
            holder.textView = (TextView) view.findViewById(R.id.textView);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = items.get(position);
        // The active row gets the red rounded background, white text and the inactive image. Other
        // rows get background 0 (none), black text and the active image. Both branches set all
        // three because a reused row may still carry the other style.
        if (activePosition == position) {
            holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.textView.setTextColor(Color.WHITE);
            holder.imageView.setImageResource(item.getInActiveImage());
        } else {
            holder.itemRow.setBackgroundResource(0);
            holder.textView.setTextColor(Color.BLACK);
            holder.imageView.setImageResource(item.getActiveImage());
        }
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
