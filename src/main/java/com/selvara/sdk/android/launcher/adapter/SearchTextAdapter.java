/*
 * Shows the search history as a list of tappable texts, backed by a static list shared with
 * SearchActivity. Tapping an entry drops every entry after it, and tapping its close icon removes
 * just that entry; both then call searchActivity.adpterClick() and rebind every row. Each rebind
 * recaptures the positions held by the listeners, which is why a full notifyDataSetChanged follows
 * every change.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.model.SearchTextModel;

import java.util.ArrayList;

/**
 * Search history adapter
 */
public class SearchTextAdapter extends RecyclerView.Adapter<SearchTextAdapter.MyView> {
    /**
     * Static, so the assignment in the constructor makes the list of the most recently built
     * adapter the one every instance and outside class sees.
     */
    public static ArrayList<SearchTextModel> adapterArrayList;
    /**
     * Overwritten on each bind, so it holds the last row bound, not the row that was tapped.
     */
    private SearchTextModel currentModel;
    private ArrayList<String> textHistory = new ArrayList<>();
    private Context context;
    private SearchActivity searchActivity;

    // View Holder Class
    public class MyView extends RecyclerView.ViewHolder {
        TextView searchText;
        RelativeLayout clickArea;
        ImageView closeItem;

        public MyView(@NonNull View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.searchText);
            closeItem = itemView.findViewById(R.id.closeItem);
            clickArea = itemView.findViewById(R.id.relativeClick);
        }
    }
    public SearchTextAdapter(Context context, ArrayList<SearchTextModel> adapterArrayList, SearchActivity searchActivity) {
        this.context= context;
        this.adapterArrayList = adapterArrayList;
        this.searchActivity = searchActivity;
    }
    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchlayout, viewGroup, false);
        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyView viewIndex, @SuppressLint("RecyclerView") final int position) {
        viewIndex.searchText.setText(adapterArrayList.get(position).getText());
        currentModel = adapterArrayList.get(position);
        viewIndex.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps entries 0 through position; e.g. with [a, b, c, d] and b tapped (position
                // 1), indices 2 and 3 are cleared, leaving [a, b].
                adapterArrayList.subList(position + 1, adapterArrayList.size()).clear();
                searchActivity.adpterClick();
                notifyDataSetChanged();
                Log.d("NoteAdapter", "SearchTextAdapter: " + adapterArrayList.size());
            }
        });
        // A single remaining entry shows no close icon, so the list can't be emptied from here.
        if(adapterArrayList.size()==1) {
            viewIndex.closeItem.setVisibility(View.GONE);
        } else {
            viewIndex.closeItem.setVisibility(View.VISIBLE);
        }
        viewIndex.closeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAt(position);
                searchActivity.adpterClick();
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Removes the entry and animates its removal; the close listener then calls
     * notifyDataSetChanged anyway, so every row's captured position is refreshed.
     */
    public void removeAt(int position) {
        adapterArrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, adapterArrayList.size());
    }

    @Override
    public int getItemCount() {
        return adapterArrayList.size();
    }
}
