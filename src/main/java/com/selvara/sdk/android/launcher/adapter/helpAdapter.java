package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.model.HelpDataModel;

import java.util.ArrayList;

/**
 * Shows help entries, each with a title, a description and an icon, taken from a list of
 * HelpDataModel items given to the constructor.
 */
public class helpAdapter extends RecyclerView.Adapter<helpAdapter.MyViewHolder>{
    private ArrayList<HelpDataModel> items;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        ImageView iconView;
        public MyViewHolder(View view) {
            super(view);
            titleView =  view.findViewById(R.id.help_title_view);
            descriptionView = view.findViewById(R.id.help_description_view);
            iconView = view.findViewById(R.id.help_icon_view);
        }
    }
    /**
     * The list is kept by reference, so later changes by the caller appear after the adapter is
     * notified.
     */
    public helpAdapter(ArrayList<HelpDataModel> list) {
        this.items = list;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getName());
        holder.descriptionView.setText(items.get(position).getDescription());
        // getImage must return a drawable resource id, because setImageResource resolves it from
        // the app's resources.
        holder.iconView.setImageResource(items.get(position).getImage());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.help_list, parent, false);
        return new MyViewHolder(contactView);
    }
}
