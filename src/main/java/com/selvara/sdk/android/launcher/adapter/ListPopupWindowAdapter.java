/*
 * Turns a list of PopupItem entries into rows inflated from popup_list, each showing a title,
 * icon, note and edit text. getView reuses recycled rows through a ViewHolder that stores the
 * layout's original title colors and divider layout params. Every bind first restores those values
 * and then applies styling based on position. The last row always gets a red title and a taller
 * divider. In lists of more than two rows, the second-to-last row gets a 10 px divider. The holder
 * can also wire the edit text to open the reader's annotation drawer through static members of
 * EpubReaderFragment.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.PopupItem;

import java.util.List;

import r2.ebc.lib.reader.EpubReaderFragment;

public class ListPopupWindowAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<PopupItem> items;

    public ListPopupWindowAdapter(Context context, List<PopupItem> items) {
        inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered; the holder built for it is kept
        // as the view's tag and read back on every later bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_list, null);
            ListPopupWindowAdapter.ViewHolder holder = new ListPopupWindowAdapter.ViewHolder(convertView, position, getCount());
            convertView.setTag(holder);
        }
        ListPopupWindowAdapter.ViewHolder holder = (ListPopupWindowAdapter.ViewHolder) convertView.getTag();
        // Restoring the saved colors and params first undoes a red title or resized divider left
        // over from when this view last showed one of the final rows.
        holder.title.setTextColor(holder.titleColors);
        holder.divider.setLayoutParams(holder.dividerParams);
        holder.title.setText(getItem(position).getTitle());
        holder.icon.setImageResource(getItem(position).getImageRes());
        holder.note.setText(getItem(position).getNote());
        holder.edit.setText(getItem(position).getEdit());
        // Example with five items: position 3 gets a 10 px divider. With two items this branch is
        // skipped, even though position 0 is then second-to-last.
        if(getCount() > 2) {
            if(position == getCount() - 2){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = 10;
                holder.divider.setLayoutParams(params);
            }
        }
        if (position == getCount() - 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Heights are in pixels: 10 when the list has exactly two rows, otherwise 15, so a
            // one-row or five-row list gets 15.
            params.height = getCount() != 2 ? 15 : 10;
            holder.divider.setLayoutParams(params);
            holder.title.setTextColor(Color.RED);
        }
        return convertView;
    }

    static class ViewHolder {

        TextView title;

        TextView edit;

        TextView note;

        ImageView icon;

        View divider;

        ColorStateList titleColors;

        ViewGroup.LayoutParams dividerParams;

        /**
         * position and size are those of the row being inflated, so the listener is attached only
         * to a view first created for position 0 in a four-item list; that view keeps the listener
         * when recycled for other positions.
         */
        ViewHolder(View view, int position, int size) {

            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);
            note = (TextView) view.findViewById(R.id.copy_annotation_note);
            edit = (TextView) view.findViewById(R.id.edit_annotation_note);
            titleColors = title.getTextColors();
            dividerParams = divider.getLayoutParams();
            if(position == 0 && size == 4){
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EpubReaderFragment.annotation_drawer();
                        EpubReaderFragment.reader_drawer.closeDrawer(Gravity.END);
                        EpubReaderFragment.reader_drawer.openDrawer(Gravity.END);
                        EpubReaderFragment.search_result1.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }
}
