/*
 * Binds PopupItemLibraryList titles and icons into popup_list_library_list rows. A row is inflated
 * only when no recycled view is given, and its ViewHolder is kept in the view's tag. No styling
 * depends on position, so a recycled row only needs its title and icon replaced.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.PopupItemLibraryList;

import java.util.List;

public class ListPopupWindowAdapterList extends BaseAdapter {

    LayoutInflater inflater;
    List<PopupItemLibraryList> items;
    public static boolean clickList = false;

    public ListPopupWindowAdapterList(Context context, List<PopupItemLibraryList> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupItemLibraryList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_list_library_list, null);
            ListPopupWindowAdapterList.ViewHolder holder = new ListPopupWindowAdapterList.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The tag is set when the view is inflated, so here it always holds this adapter's holder.
        ListPopupWindowAdapterList.ViewHolder holder = (ListPopupWindowAdapterList.ViewHolder) convertView.getTag();
        holder.title.setText(getItem(position).getTitle());

        holder.icon.setImageResource(getItem(position).getImageRes());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        View divider;

        /**
         * These lookups run once per inflated row; later binds reuse the references.
         */
        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);
        }
    }
}
