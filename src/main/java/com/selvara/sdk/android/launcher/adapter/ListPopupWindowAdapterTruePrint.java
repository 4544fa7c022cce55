/*
 * Binds PopupItemPrint entries into popup_list_trueprint rows showing a title, icon, note, and a
 * second image from getImageRes2 in the circle_tick view. A ViewHolder saves the note's original
 * colors and the divider's original layout params, and each bind restores both before the position
 * rules run. Those rules make the note red and the divider 5 px on the last row. When there are
 * more than two rows, the second-to-last row gets the same treatment.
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
import com.selvara.sdk.android.launcher.model.PopupItemPrint;

import java.util.List;

public class ListPopupWindowAdapterTruePrint extends BaseAdapter {

    LayoutInflater inflater;
    List<PopupItemPrint> items;

    public ListPopupWindowAdapterTruePrint(Context context, List<PopupItemPrint> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupItemPrint getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_list_trueprint, null);
            ListPopupWindowAdapterTruePrint.ViewHolder holder = new ListPopupWindowAdapterTruePrint.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ListPopupWindowAdapterTruePrint.ViewHolder holder = (ListPopupWindowAdapterTruePrint.ViewHolder) convertView.getTag();
        holder.title.setText(getItem(position).getTitle());

        holder.icon.setImageResource(getItem(position).getImageRes());

        holder.note.setText(getItem(position).getNote());


        holder.tickIcon.setImageResource(getItem(position).getImageRes2());

        // Without this reset, a view that last showed one of the final rows would carry its red
        // note and 5 px divider into an ordinary row.
        holder.divider.setLayoutParams(holder.dividerParams);
        holder.note.setTextColor(holder.noteColors);


        // Example with four items: positions 2 and 3 both get a red note. With two items only
        // position 1 does, because this branch needs more than two.
        if(getCount() > 2) {
            if(position == getCount() - 2){
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = 5;
                holder.divider.setLayoutParams(params);
                holder.note.setTextColor(Color.RED);
            }
        }
        // In a one-item list only this branch runs, so the single row is styled as the last.
        if (position == getCount() - 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = getCount() != 1 ? 5 : 5;
            holder.divider.setLayoutParams(params);
            holder.note.setTextColor(Color.RED);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        View divider;
        ImageView tickIcon;
        TextView note;
        ViewGroup.LayoutParams dividerParams;
        ColorStateList noteColors;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            divider = view.findViewById(R.id.divider);
            tickIcon = (ImageView) view.findViewById(R.id.circle_tick);

            note = (TextView) view.findViewById(R.id.copy_annotation_note);
            // Read before any bind changes them, so these are the layout's own values.
            dividerParams = divider.getLayoutParams();
            noteColors = note.getTextColors();
        }
    }
}
