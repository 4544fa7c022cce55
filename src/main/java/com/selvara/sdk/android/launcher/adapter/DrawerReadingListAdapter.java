/*
 * Shows a strip of drawer icons built from DrawerItemList entries and reports taps by position to
 * OnItemClickListener. The row at activePosition gets the filled red background and the item's
 * in-active image, and every other row gets its active image. Spacing comes from one shared
 * left-margin LayoutParams: the first MyViewHolder builds it from containerWidth split into six
 * slots, and setWidth or setWidthFrg later recompute the margin for a given width and count and
 * then rebind every row. Position 0 keeps the params it was inflated with, so only the rows after
 * it take the shared margin.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.DrawerItemList;

import java.util.ArrayList;

public class DrawerReadingListAdapter extends RecyclerView.Adapter<DrawerReadingListAdapter.MyViewHolder>  {

    /**
     * Used only when the first holder builds the shared params, so a setWidth call made before any
     * row is created replaces the 900 default in that first margin.
     */
    private int containerWidth =900;
    private Context context;
    private ArrayList<DrawerItemList> items;
    private final DrawerReadingListAdapter.OnItemClickListener listener;
    /**
     * Unboxed when compared with a position in onBindViewHolder, so it must be non-null once rows
     * are bound.
     */
    private Integer activePosition;
    /**
     * One params object is shared by every row except the first. The first MyViewHolder or setWidth
     * creates it, and setWidth or setWidthFrg change its margin in place, so all rows that use it move
     * together.
     */
    private RelativeLayout.LayoutParams layoutParams;

    public DrawerReadingListAdapter(Context context, ArrayList<DrawerItemList> items, Integer activePosition, DrawerReadingListAdapter.OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.activePosition = activePosition;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        DrawerItemList temp=items.get(position);
        // The first row is left without the shared margin, so it sits at the start of the strip.
        if(position!=0){
            holder.rowLayout.setLayoutParams(layoutParams);
        }

        // The highlighted row shows getInActiveImage and the other rows show getActiveImage, so
        // the image choice follows the background.
        if(activePosition==position) {
            holder.rowLayout.setBackgroundResource(R.drawable.round_corner_fill_red);
            holder.imageView.setImageResource(temp.getInActiveImage());
        }else {
            // Resetting the background matters because a row that was highlighted before
            // setActivePosition changed would otherwise keep the red fill.
            holder.rowLayout.setBackgroundResource(0);
            holder.imageView.setImageResource(temp.getActiveImage());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                listener.onItemClick(position);
            }
        });

    }

    @Nullable
    @Override
    public DrawerReadingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_tab_item_list, viewGroup, false);
        return new DrawerReadingListAdapter.MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout rowLayout;

        private MyViewHolder(View itemView) {
            super(itemView);
            rowLayout=(RelativeLayout)itemView.findViewById(R.id.itemRow);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
            if(layoutParams==null) {
                // The cast applies before the division, so the result is truncated first; for
                // example a containerWidth of 900 at density 2 gives (900 - 50 * 6) / 6 = 100 px.
                int margin=(int) (containerWidth -((25* AppController.getMatrics(context).density))*6)/6;
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin,0,0,0);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setActivePosition(Integer activePosition) {
        this.activePosition = activePosition;
    }

    public void setWidth(int width, int count){
        // A count of 3 always uses a width of 400, whatever width is passed; at density 2 that
        // gives (400 - 3 * 50) / 3 = 83 px.
        if(count==3)
            width=400;
        containerWidth =width;
        int margin=(int) (width-(count*(25* AppController.getMatrics(context).density)))/count;
        if(layoutParams==null)
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin,0,0,0);
        // The params object is changed in place, and rebinding calls setLayoutParams again on each
        // row, which asks those rows for a new layout with the new margin.
        notifyDataSetChanged();
    }
    public void setWidthFrg(int width, int count,Context context){
        if(count==3)
            width=400;
        containerWidth =width;
        // Density is read from the context passed in rather than from the adapter's own context.
        int margin=(int) (width-(count*(25* AppController.getMatrics(context).density)))/count;
        // There is no null check here, so the shared params must already exist, created by a
        // holder or by setWidth, before this is called.
        layoutParams.setMargins(margin,0,0,0);
        notifyDataSetChanged();
    }
}
