/*
 * Lists tag names as tappable chips and reports the tapped index to a listener passed to the
 * constructor. The adapter reads the caller's list directly, so the caller must notify the adapter
 * after changing that list. The close icon is hidden when exactly one tag is present.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {
    /**
     * Only a label; onBindViewHolder declares a local variable with the same name that hides it.
     */
    private String tag = "TagsAdapter";
    private Context context;
    private List<String> tags;


    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    private final OnItemClickListener itemClickListener;
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tagNameView;
        private ImageView closeView;
        private RelativeLayout tagLayout;
        private MyViewHolder(View view){
            super(view);
            tagNameView = view.findViewById(R.id.tag_name);
            closeView = view.findViewById(R.id.closeTag);
            tagLayout = view.findViewById(R.id.tag);
        }
    }

    public TagsAdapter(Context context, List<String> data, final OnItemClickListener itemClickListener){
        this.context = context;
        this.tags = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) { return position; }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position){
        try{
            // With a single tag the close icon is gone, so the last tag shows no removal control.
            if(getItemCount()==1) {
                holder.closeView.setVisibility(View.GONE);
            }else{
                holder.closeView.setVisibility(View.VISIBLE);
            }
            String tag = tags.get(position);
            holder.tagNameView.setText(tag);
            holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is registered on the whole tag layout, not only on the close icon,
                    // and it reports the position captured at bind time.
                    itemClickListener.onItemClick(position);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.adapter_tags, parent, false);
        return new MyViewHolder(contactView);
    }
}
