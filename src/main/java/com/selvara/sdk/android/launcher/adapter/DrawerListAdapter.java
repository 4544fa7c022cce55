/*
 * Fills the library drawer list from DrawerItemList entries using the drawer_item_list layout. A
 * row is highlighted when its title, ignoring case, equals any of three stored preferences: the
 * home category, the display category or the sort order. Rows titled "Title" or "Author" get an
 * "(A-Z)" or "(Z-A)" suffix chosen by static flags on LibraryActivity, so the label shows the
 * current sort direction.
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
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.model.DrawerItemList;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DrawerItemList> items;
    /**
     * Set by the constructor and by setActivePosition, but getView does not read it.
     */
    private Integer activePosition;

    public DrawerListAdapter(Context context, ArrayList<DrawerItemList> navDrawerItems,Integer activePosition) {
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
        // Views are looked up once per inflated row and cached in the ViewHolder tag, and recycled
        // rows reuse them.
        if (convertView == null) { // if it's not recycled, initialize some attributes
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.drawer_item_list, null);

            holder.itemRow = (RelativeLayout) convertView.findViewById(R.id.itemRow);
            holder.textView = convertView.findViewById(R.id.textView);
            holder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(); // get view holder back...

        }
        DrawerItemList drawerItemList = items.get(position);
        // Only the stored values are trimmed, while the item title is only lowercased. The match
        // uses the raw title, so a stored "title" matches the "Title" row even though that row is
        // displayed as "Title (A-Z)" or "Title (Z-A)".
        if (AppController.getStringToSharedPreferences("library_home_category").trim().toLowerCase().equals(drawerItemList.getTitle().toLowerCase())||
                AppController.getStringToSharedPreferences("library_display_category").trim().toLowerCase().equals(drawerItemList.getTitle().toLowerCase())||
                AppController.getStringToSharedPreferences("library_sort_order").trim().toLowerCase().equals(drawerItemList.getTitle().toLowerCase())){
            // Highlighted rows show the item's getInActiveImage drawable and plain rows its
            // getActiveImage one. Both branches reset the background, the text color and the icon
            // because the row view may be recycled.
            holder.itemRow.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.textView.setTextColor(Color.WHITE);
            holder.imageView.setImageResource(drawerItemList.getInActiveImage());
        }else{
            holder.itemRow.setBackgroundResource(0);
            holder.textView.setTextColor(Color.BLACK);
            holder.imageView.setImageResource(drawerItemList.getActiveImage());
        }


        String title = drawerItemList.getTitle();
        // With LibraryActivity.flagDrawerTitleZ_A true this row reads "Title (Z-A)", otherwise
        // "Title (A-Z)"; titles other than "Title" and "Author" are shown unchanged.
        if (title.equals("Title")) {
            if (LibraryActivity.flagDrawerTitleZ_A) {
                title = "Title (Z-A)";

            } else {
                title = "Title (A-Z)";
            }
        }
        if (title.equals("Author")) {
            if (LibraryActivity.flagDrawerAuthorZ_A) {
                title = "Author (Z-A)";

            } else {
                title = "Author (A-Z)";
            }
        }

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
    }
}
