/*
 * Binds SearchDrawerItem entries into drawer_list_view_with_checkbox_item rows, each with a title,
 * optional detail line, icon, info button and switch. Two flags fixed at construction choose the
 * look. iconMode picks which ImageView serves as the row icon. detailMode chooses between a detail
 * layout, which splits the title on "-" and shows a checked or empty circle, and a plain layout
 * with a visible switch that shows the item's checked state. Titles longer than a limit that
 * depends on screen size are cut and given "...".
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.SearchDrawerItem;

import java.util.ArrayList;

public class ListViewItemCheckboxBaseAdapter extends BaseAdapter {

    private Context context;

    private boolean iconMode;
    private boolean detailMode;
    private String sizeName;

    private ArrayList<SearchDrawerItem> items;

    public ListViewItemCheckboxBaseAdapter(Context context, ArrayList<SearchDrawerItem> items, boolean iconMode, boolean detailMode) {
        this.context = context;
        this.items = items;
        this.iconMode = iconMode;
        this.detailMode = detailMode;
        // Read once here; getView compares it with "large" and "xlarge" to choose the title length
        // limit.
        sizeName = AppController.getSizeName(context);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if(view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.drawer_list_view_with_checkbox_item, null);
            holder.itemRow = (RelativeLayout)view.findViewById(R.id.itemRow);
            holder.title = (TextView)view.findViewById(R.id.textView);
            holder.detail = (TextView)view.findViewById(R.id.textDetail);
            holder.switchView = (SwitchCompat)view.findViewById(R.id.switchView);
            holder.info = (ImageView)view.findViewById(R.id.info);
            // Chosen at inflation from iconMode; because iconMode never changes after
            // construction, every row of this adapter uses the same image view.
            holder.icon = (ImageView)(iconMode ? view.findViewById(R.id.iconView) : view.findViewById(R.id.checkView));
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        try {
            final SearchDrawerItem item = items.get(position);
            holder.icon.setImageResource(item.getImage());
            holder.icon.setVisibility(View.VISIBLE);
            // The switch's final visibility is set later by the detailMode branch, which hides it
            // in detail mode and shows it otherwise.
            if(iconMode) {
                holder.switchView.setVisibility(View.VISIBLE);
                holder.switchView.setChecked(item.isChecked());
            }
            else {
                holder.switchView.setVisibility(View.GONE);
            }

            final String itemTitle = item.getTitle();
            String displayTitle = item.getTitle();

            // Example: a 40-character title on a normal screen becomes its first 28 characters
            // plus "...", 31 characters in all. On large or xlarge screens the cut is at 32, and a
            // null title is not cut.
            int titleMaxCount = 28;
            if(sizeName.equals("large") || sizeName.equals("xlarge")) {
                titleMaxCount = 32;
            }

            if(displayTitle != null && displayTitle.length() > titleMaxCount) {
                displayTitle = displayTitle.substring(0, titleMaxCount) + "...";
            }

            if(detailMode) {
                holder.switchView.setVisibility(View.GONE);

                holder.info.setImageResource(item.getImage());
                // The first row never shows the info button; all other rows do.
                if(position == 0) {
                    holder.info.setVisibility(View.GONE);
                }
                else {
                    holder.info.setVisibility(View.VISIBLE);
                }
                // The handler captures the full, uncut title, so the toast shows it even when the
                // row text was shortened.
                holder.info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppController.displayToastAboveButton(context, view, itemTitle);
                    }
                });

                holder.title.setTextSize(14.0f);

                //detailed String
                String orgString = item.getTitle();

                // Example: "Chapter 1 - Page 5" gives "Chapter 1 " as the title and "Page 5" as
                // the trimmed detail. Only the text between the first and second "-" reaches the
                // detail, and the title part is neither trimmed nor cut. A title without "-" falls
                // back to the shortened displayTitle.
                String[] parts = orgString == null ? new String[0] : orgString.split("-");
                if(parts.length > 1) {
                    holder.detail.setVisibility(View.VISIBLE);

                    holder.title.setText(item.getTitle().split("-")[0]);

                    String locationString = parts[1];
                    holder.detail.setText(locationString.trim());
                }
                else{
                    holder.detail.setVisibility(View.GONE);
                    holder.title.setText(displayTitle);
                }

                // In detail mode these drawables replace the item's own image to show its check
                // state, while the info button keeps the item's image.
                if(item.isChecked()) {
                    holder.icon.setImageResource(R.drawable.ic_circle_check);
                }
                else {
                    holder.icon.setImageResource(R.drawable.ic_circle);
                }
            }
            else {
                holder.switchView.setVisibility(View.VISIBLE);

                holder.detail.setVisibility(View.GONE);
                holder.info.setVisibility(View.GONE);

                holder.switchView.setChecked(item.isChecked());

                holder.title.setText(displayTitle);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    public final class ViewHolder {
        private RelativeLayout itemRow;
        private TextView title;
        private TextView detail;
        private ImageView icon;
        private SwitchCompat switchView;
        private ImageView info;
    }

}
