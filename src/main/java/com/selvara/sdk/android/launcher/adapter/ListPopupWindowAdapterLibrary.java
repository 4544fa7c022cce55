/*
 * Binds PopupItemLibrary titles and icons into popup_list_library rows, reusing recycled rows
 * through a ViewHolder kept in the view's tag. The holder records the title's colors when the row
 * is inflated. getView uses them to paint the "Remove Download" entry red and to return any other
 * row to the layout's colors when a view is recycled. Row ids are 0 for every position.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.PopupItemLibrary;

import java.util.List;

public class ListPopupWindowAdapterLibrary extends BaseAdapter {

    LayoutInflater inflater;
    List<PopupItemLibrary> items;

    public ListPopupWindowAdapterLibrary(Context context, List<PopupItemLibrary> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupItemLibrary getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row and holder are created only when no recycled view is given; otherwise the
        // holder is taken back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_list_library, null);
            ListPopupWindowAdapterLibrary.ViewHolder holder = new ListPopupWindowAdapterLibrary.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ListPopupWindowAdapterLibrary.ViewHolder holder = (ListPopupWindowAdapterLibrary.ViewHolder) convertView.getTag();
        holder.title.setText(getItem(position).getTitle());

        holder.icon.setImageResource(getItem(position).getImageRes());

        // This is an exact, case-sensitive match, and a null title throws here. The color is set
        // on a match and otherwise restored to the layout's original title colors.
        if(getItem(position).getTitle().equals("Remove Download")){
            holder.title.setTextColor(Color.RED);
        } else {
            holder.title.setTextColor(holder.defaultTitleColors);
        }

        if(getCount() > 2) {
            if(position == getCount() - 2){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = 10;
            }
        }
        if (position == getCount() - 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = getCount() != 2 ? 15 : 10;
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        View divider;
        /**
         * Captured once from the freshly inflated layout, before any bind recolors the title, so
         * it holds the layout's own colors.
         */
        ColorStateList defaultTitleColors;

        ViewHolder(View view) {

            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);
            defaultTitleColors = title.getTextColors();
        }
    }
}
