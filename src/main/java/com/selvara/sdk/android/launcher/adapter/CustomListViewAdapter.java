/*
 * Turns a list of RowItem into page_list rows, each showing the item's title beside a thumbnail
 * drawable. ArrayAdapter supplies the count and getItem, while getView fills each row.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.RowItem;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<RowItem>{
    Context context;
     
    public CustomListViewAdapter(Context context, int resourceId,
            List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }
    
    /*private view holder class*/
    private class RowHolder {
        ImageView thumbnail;
        TextView title;
  
    }
     
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        RowItem rowItem = getItem(position);
         
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when no recycled view is offered. Its views are looked up
        // once and cached in a RowHolder through setTag, and later reuses read them back with
        // getTag instead of searching again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.page_list, null);
            holder = new RowHolder();
            holder.title = (TextView) convertView.findViewById(R.id.notename);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.notesthumb);
            convertView.setTag(holder);
        } else
            holder = (RowHolder) convertView.getTag();
                 
        holder.title.setText(rowItem.getTitle());
         
        
        // getImageId is passed straight to setImageResource, so it has to be a drawable resource
        // id.
        holder.thumbnail.setImageResource(rowItem.getImageId());
         
        return convertView;
    }
}
