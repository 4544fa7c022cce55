/*
 * Fills the home drawer list from DrawerItemHomeList entries, using the same drawer_item_list
 * layout as the library drawer plus a synImage view. Only the "library_home_category" preference
 * decides the highlight, and titles are shown as stored with no sort suffix.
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
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.DrawerItemHomeList;

import java.util.ArrayList;

public class DrawerListAdapterHome extends BaseAdapter {

    private Context context;
    private ArrayList<DrawerItemHomeList> items;
    /**
     * Set by the constructor and by setActivePosition, but getView never reads it.
     */
    private Integer activePosition;

    public DrawerListAdapterHome(Context context, ArrayList<DrawerItemHomeList> navDrawerItems, Integer activePosition) {
        this.context = context;
        this.items = navDrawerItems;
        this.activePosition = activePosition;
    }

    @Override
    public int getCount() {
        // return the number of records
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // get the item at position
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // return the id
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) { // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.drawer_item_list, null);

            holder.itemRow = (RelativeLayout) convertView.findViewById(R.id.itemRow);
            holder.textView = convertView.findViewById(R.id.textView);
            holder.imageView = convertView.findViewById(R.id.imageView);
            // synImage is looked up with the other views when the row is first inflated, so a
            // recycled row already carries it in its ViewHolder.
            holder.synImage = convertView.findViewById(R.id.synImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(); // get view holder back...

        }

        DrawerItemHomeList drawerItemHomeList = items.get(position);
        // Compares the trimmed, lowercased stored category with the lowercased title, so a stored
        // " Recent " matches a row titled "RECENT".
        if (AppController.getStringToSharedPreferences("library_home_category").trim().toLowerCase().equals(drawerItemHomeList.getTitle().toLowerCase())){
            holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.textView.setTextColor(Color.WHITE);
            // The highlighted row takes the item's getInActiveImage drawable, while plain rows
            // below take getActiveImage.
            holder.imageView.setImageResource(drawerItemHomeList.getInActiveImage());
            // Only the selected row shows synImage.
            holder.synImage.setImageResource(drawerItemHomeList.getSynImage());
        }else{
            holder.itemRow.setBackgroundResource(0);
            holder.textView.setTextColor(Color.BLACK);
            holder.imageView.setImageResource(drawerItemHomeList.getActiveImage());
            // The drawable has to be cleared because a recycled row may still show the sync icon
            // from an item that was highlighted before.
            holder.synImage.setImageDrawable(null);
        }

        String title = drawerItemHomeList.getTitle();
 // set values to show in the row
        holder.textView.setText(title);

        return convertView;
    }
    public void setActivePosition(Integer active) {
        this.activePosition = active;
    }

    public final class ViewHolder {

        private RelativeLayout itemRow;
        private TextView textView;
        private ImageView imageView;
        private ImageView synImage;
    }
}
