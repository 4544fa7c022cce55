/*
 * Shows a list of strings in library_filter_list rows, trimming each one for display and showing
 * the image only on the row whose untrimmed text equals selectedItem. Rows are recycled, and the
 * ViewHolder stored as each view's tag avoids looking the child views up again.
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

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private String selectedItem;

    public ListAdapter(Context context, List<String>  items, String selectedItem){
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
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
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the root layout params declared in the row XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.library_filter_list,
                    null);

            holder.text = (TextView) convertView.findViewById(R.id.text_value);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(items.get(position).trim());
        // The comparison uses the untrimmed text, so " Date " does not match a selectedItem of
        // "Date"; a null selectedItem matches no row.
        if(items.get(position).equals(selectedItem)){
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            // Both branches set visibility because a recycled row keeps whatever visibility it had
            // for its earlier item.
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView text;
        public ImageView imageView;
    }

}
