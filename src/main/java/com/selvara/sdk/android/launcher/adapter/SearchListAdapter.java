/*
 * Shows search results as list rows: each row's excerpt with the matched term in red, a chapter
 * label cut to 35 characters, and a check mark for results flagged as clicked. getView handles two
 * kinds of result. Those with index position 999 already carry <em> markup in their nearby text
 * and bring their own chapter name. For all others, the chapter title comes from WebViewActivity
 * by spine id and the term is highlighted here. Any failure while filling a row is logged, and the
 * row is returned as far as it was filled.
 */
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
import com.selvara.sdk.android.launcher.activity.WebViewActivity;
import com.selvara.sdk.android.launcher.search.SearchResult;

import java.util.List;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseAdapter {
    private List<SearchResult> searchResults;
    private Context context;

    public SearchListAdapter(Context context, List<SearchResult> searchResults) {
        this.searchResults = searchResults;
        this.context = context;
    }

    @Override
    public int getCount() {
        return searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int pos) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * Paired with getItemViewType returning IGNORE_ITEM_VIEW_TYPE, a convertView is never
     * handed back for reuse.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewgroup) {
        ViewHolder viewholder;
        View v = view;
        // Inflates a row and caches its views when no view is passed in; the else branch reads the
        // holder back from the tag.
        if (v == null) {
            viewholder = new ViewHolder();

            LayoutInflater layoutinflater = (LayoutInflater) LayoutInflater
                    .from(this.context);
            v = layoutinflater.inflate(R.layout.search_list, null);
            viewholder.text = (TextView) v.findViewById(R.id.toc_value);
            viewholder.row_check = (ImageView) v.findViewById(R.id.row_check);
            viewholder.search_chapter = (TextView) v.findViewById(R.id.search_chapter);

            v.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        if (searchResults.size() > 0) {
            viewholder.search_chapter.setVisibility(View.VISIBLE);


            String searchTerm;
            String originalTerm;
            String nearbytxt;
            String searchTermReplace = null;
            originalTerm = searchResults.get(i).getSearchTerm();

            nearbytxt = searchResults.get(i).getNearbyText();

            try {

                String primaryTerm = null;
                // Markup path: <em> tags become red spans and the text is rendered as HTML.
                if (searchResults.get(i).getIndex_position() == 999) {

                    String replacetxt = nearbytxt.replaceAll("<em>", "<span style='color:red'>")
                            .replaceAll("</em>", "</span>");
                    viewholder.text.setText(Html.fromHtml(replacetxt));
                    primaryTerm = searchResults.get(i).getChapterName();
                } else {
                    primaryTerm = WebViewActivity.getTitlebyspineId(searchResults.get(i).getResource().getId());

                    // Removes brackets, parentheses, braces, dots, question marks and plus signs
                    // before matching, e.g. "cat?" becomes "cat".
                    searchTerm = originalTerm.replaceAll("[\\[\\](){}.?+]", "");

                    // The check is case-sensitive, and only the first occurrence is highlighted,
                    // because split with limit 2 gives at most two parts. For example, "the cat
                    // sat" becomes "the ", then a red "cat", then " sat". Pattern.quote makes the
                    // split literal. Without a match, the text is shown plain, not as HTML.
                    if (nearbytxt.contains(searchTerm)) {
                        String lines[] = nearbytxt.split(Pattern.quote(searchTerm), 2);
                        searchTermReplace = "<span style='color:red'>" + searchTerm + "</span>";
                        viewholder.text.setText(Html.fromHtml(lines[0] + searchTermReplace + lines[1]));
                    } else {
                        viewholder.text.setText(nearbytxt);
                    }

                }

                // e.g. a 50-character chapter title shows its first 35 characters plus "..."; a
                // null title leaves the label's text as it was.
                if(primaryTerm != null && primaryTerm.length() > 35){
                    primaryTerm = primaryTerm.substring(0, 35) + "...";
                }

                if (primaryTerm != null) {
                    viewholder.search_chapter.setText(primaryTerm);
                }
                // The check mark follows the result's clicked flag, and both branches set
                // visibility so a row does not inherit the state.
                if (searchResults.get(i).isClicked()) {
                    viewholder.row_check.setVisibility(View.VISIBLE);
                } else viewholder.row_check.setVisibility(View.GONE);

            } catch (Exception e) {
                Log.i("List Adapter", e.toString());
            }
        }

        return v;


    }

    public final class ViewHolder {
        public TextView text;
        public TextView search_chapter;
        public ImageView row_check;

    }

    /**
     * Lets callers redraw after the searchResults list changes; the constructor stores the
     * caller's list reference, so changes made through it show up here.
     */
    public void notifyData() {
        this.notifyDataSetChanged();
    }

}
