/*
 * Shows a publication's table of contents as a filterable list, highlights the entry for the
 * current reading location and reports row taps to the listener passed to the constructor. The
 * constructor stores the full link list, which is also the starting list for display. getFilter
 * swaps the displayed list for title matches, and every count and bind reads that displayed list.
 * The highlighted row is the one whose href equals baseHref followed by activeHref:
 * setActivePosition changes the second part and a row tap changes the first.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.readium.r2.shared.publication.Link;

/**
 * Keeps two lists: links is the full list that filtering searches, and filteredLinks is what
 * getItemCount and onBindViewHolder read. Both start as the same list object.
 */
public class TableOfContentListAdapter extends RecyclerView.Adapter<TableOfContentListAdapter.ViewHolder> implements Filterable {
    /**
     * Reassigned on every bind, so it only holds the most recently bound row's link.
     */
    private Link currentLink;
    private Context context;
    private ArrayList<Link> links;
    private ArrayList<Link> filteredLinks;
    private int activePosition=0;
    /**
     * Appended to baseHref for the highlight comparison, so it is normally a fragment such as
     * "#sec2".
     */
    private String activeHref="";
    /**
     * Screen size bucket from AppController; it picks the title truncation length in
     * onBindViewHolder.
     */
    private String sizeName;
    private final OnItemClickListener itemClickListener;
    private String baseHref;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout rowLayout;

        private ViewHolder(final View view) {
            super(view);
            rowLayout = view.findViewById(R.id.itemRow);
            titleView = view.findViewById(R.id.title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Link link);
    }

    public TableOfContentListAdapter(Context context, ArrayList<Link> data, String baseHref, OnItemClickListener itemClickListener) {
        this.context = context;
        this.links = data;
        this.filteredLinks = data;
        this.itemClickListener = itemClickListener;
        this.baseHref=baseHref;
        sizeName=AppController.getSizeName(context);
    }
    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and then runs publishResults
        // on the main thread.
        Filter f = new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return super.convertResultToString(resultValue);
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This stays the result if the lines below throw, for example when constraint is
                // null; the displayed list then does not change.
                ArrayList<Link> result = filteredLinks;
                try{
                    String filterString = constraint.toString();
                    // An empty query restores the full list, not an empty match.
                    if(filterString.isEmpty() && filterString.equals(""))
                    {
                        result=links;
                    }else {
                        ArrayList<Link> filtered = new ArrayList<>();
                        for (Link objFromOriginal : links) {
                            // The match is case-insensitive and within the title, so "intro"
                            // matches "Introduction". Links without a title never match a
                            // non-empty query.
                            if (objFromOriginal.getTitle() != null && objFromOriginal.getTitle().toLowerCase().contains(filterString.toLowerCase())) {
                                filtered.add(objFromOriginal);
                            }
                        }
                        result = filtered;
                    }
                }catch (Exception ex){ex.printStackTrace();}
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                try{
                    // The adapter is refreshed before the toast, so an empty result clears the
                    // list and also shows the message.
                    filteredLinks = (ArrayList<Link>) results.values;
                    notifyDataSetChanged();
                    if(filteredLinks.size() == 0){
                        Toast toast= Toast.makeText(context, "No Result Found", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0,0);
                        toast.show();
                    }
                }catch (Exception ex){ex.printStackTrace();}

            }

            };

        return f;
    }
    @Override
    public int getItemCount() {
        return filteredLinks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NotNull TableOfContentListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final Link link = filteredLinks.get(position);

        if (link instanceof Link) {
            currentLink = (Link) link;
        }

        // Example: with baseHref "chapter1.xhtml" and activeHref "#sec2", only a link whose href
        // is exactly "chapter1.xhtml#sec2" is filled red with white text.
        if((baseHref+activeHref).equals(currentLink.getHref())) {
            holder.rowLayout.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.titleView.setTextColor(Color.WHITE);
        }else{
            // The fallback highlight applies only when activePosition is nonzero and equals this
            // row. Every other row has its background and text color reset, because a reused
            // holder may still show an earlier highlight.
            if(activePosition!=0 && position==activePosition){
                holder.rowLayout.setBackgroundResource(R.drawable.round_corner_fill_red);
                holder.titleView.setTextColor(Color.WHITE);
            }else {
                holder.rowLayout.setBackgroundResource(0);
                holder.titleView.setTextColor(Color.BLACK);
            }
        }

        String title = link.getTitle();

        // Large and xlarge screens keep 32 characters and other sizes keep 28. For example, a
        // 40-character title on a normal screen shows as its first 28 characters plus "...", 31 in
        // all.
        if(sizeName.equals("large") || sizeName.equals("xlarge")){
            if(title!=null && title.length()>32) {
                title = title.substring(0, 32);
                title = title + "...";
            }
        }else{
            if(title!=null && title.length()>28) {
                title = title.substring(0, 28);
                title = title + "...";
            }
        }
        holder.titleView.setText(title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index in the filtered list at bind time, not in the full list.
                itemClickListener.onItemClick(position, link);
                // After a click, later highlighting compares rows against this link's href,
                // without its "#" fragment, followed by activeHref.
                baseHref=link.getHref().split("#")[0];
            }
        });
    }

    @NotNull
    @Override
    public TableOfContentListAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.toc_list, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }
    /**
     * Despite the name, this takes an href fragment, not an index. It is compared against baseHref
     * on the next rebind of every row.
     */
    public void setActivePosition(String href){
        this.activeHref=href;
        notifyDataSetChanged();
    }
}
