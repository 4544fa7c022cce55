/*
 * Binds PopupItem titles and icons into popup_list_filter rows and tracks which rows are selected.
 * Selection lives in a static set, so every instance of this adapter shares it and it outlives any
 * one adapter. setSelectedPosition and clearSelection change the set and ask the list to redraw.
 * getView reads the set to color titles red when selected and gray otherwise. A row titled exactly
 * "Remove" is red either way, and every divider is fixed at 10 px.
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
import com.selvara.sdk.android.launcher.model.PopupItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListPopupWindowAdapterFilter extends BaseAdapter {
    LayoutInflater inflater;
    List<PopupItem> items;

    /**
     * Stores positions, not item identities, so after the item list changes a stored index marks
     * whatever row now sits at that index.
     */
    public static Set<Integer> selectedPositions = new HashSet<>();

    // Constructor accepting context and items
    public ListPopupWindowAdapterFilter(Context context, List<PopupItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Toggles the selection state of the position
    public void setSelectedPosition(int position) {
        // Toggling the same position twice, for example 2 then 2, leaves the set as it was before.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
    }

    public Set<Integer> getSelectedPositions() {
        return new HashSet<>(selectedPositions); // Return a copy to avoid external modification
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public boolean isPositionSelected(int position) {
        return selectedPositions.contains(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_list_filter, null);
            // The holder ignores the position and size passed to it.
            holder = new ViewHolder(convertView, position, getCount());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind data to views
        holder.title.setText(getItem(position).getTitle());
        holder.icon.setImageResource(getItem(position).getImageRes());

        // Update the color of the title based on the selection state
        if (selectedPositions.contains(position)) {
            holder.title.setTextColor(Color.RED);
        } else {
            holder.title.setTextColor(Color.GRAY);
        }

        // Runs after the selection color so this rule takes precedence over it.
        if(holder.title.getText().equals("Remove")){
            holder.title.setTextColor(Color.RED);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int dp = 10; // Height in pixels
        params.height = dp; // Set the height
        holder.divider.setLayoutParams(params);

        return convertView;
    }


    // ViewHolder pattern for performance improvement
    static class ViewHolder {
        TextView title;
        ImageView icon;
        View divider;

        ViewHolder(View view, int position, int size) {
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);

        }


    }

}
