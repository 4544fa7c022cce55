package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.search.SearchResult;

import java.util.List;
import java.util.regex.Pattern;

/**
 * List view adapter to show the list of search results.
 */
public class NoteSearchListAdapter extends BaseAdapter {
    private Context context;
    private List<SearchResult> results;

    public NoteSearchListAdapter(Context context, List<SearchResult> results) {
        this.results = results;
        this.context = context;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int arg0) {
        return results.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Rows are not recycled, so ListView never reuses a convertView for another position,
     * and a single view type count suffices.
     */
    @Override
    public int getItemViewType(int arg0) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_list, null);
            holder.text = (TextView) convertView.findViewById(R.id.toc_value);
            holder.row_check = (ImageView) convertView.findViewById(R.id.row_check);
            holder.search_chapter = (TextView) convertView.findViewById(R.id.search_chapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String search = "";
        if (results.size() > 0) {
            holder.search_chapter.setVisibility(View.INVISIBLE);
            holder.row_check.setVisibility(View.INVISIBLE);
            String searchTerm = results.get(position).getSearchTerm();
            String wholeText = results.get(position).getNearbyText();

            try {
                // Brackets, parentheses, braces, '.', '?' and '+' are removed from the term, and
                // split reads it literally, as contains does. The stripped
                // term is what gets highlighted.
                searchTerm = searchTerm.replaceAll("[\\[\\](){}.?+]", "");
                if (wholeText.contains(searchTerm)) {
                    // limit 2 keeps an empty tail when the term ends the text
                    String splitParts[] = wholeText.split(Pattern.quote(searchTerm), 2);
                    search = "<span style='color:red'>" + searchTerm + "</span>";
                    // Only the first occurrence is highlighted in red, and the whole text is
                    // parsed as HTML.
                    holder.text.setText(Html.fromHtml(splitParts[0] + search + splitParts[1]));
                } else
                    holder.text.setText(wholeText);
            } catch (Exception e) {
                // On failure the row keeps whatever text it showed before.
                Log.i("List Adapter", e.toString());
            }

        }
        return convertView;
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView text;
        public ImageView row_check;
        public TextView search_chapter;
    }
}
