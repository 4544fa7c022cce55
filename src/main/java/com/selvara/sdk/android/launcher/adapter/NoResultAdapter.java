/*
 * Shows a list of single words in a RecyclerView, binding each word from NoResultModel to the
 * spellText view of no_result_layout. Tapping a word does something only when the adapter's
 * context is a SearchActivity: it sets the static wordClick flag, stores the word under
 * "search_data_view" in shared preferences, and calls noResultClick.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.SearchActivity;
import com.selvara.sdk.android.launcher.model.NoResultModel;

import java.util.List;

public class NoResultAdapter extends RecyclerView.Adapter<NoResultAdapter.MyViewHolder> {
    public List<NoResultModel>  _noResultModels;
    /**
     * Static, so the flag stays set for every adapter instance until other code resets it.
     */
    public static Boolean wordClick = false;
    public Context context;
    public  SearchActivity searchActivity;

    public NoResultAdapter(Context context,List<NoResultModel> noResultModels) {
        this.context = context;
        this._noResultModels = noResultModels;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private TextView wordText;
        public MyViewHolder(View view) {
            super(view);
            wordText = view.findViewById(R.id.spellText);

        }
    }

    @Override
    public int getItemCount() {
        return _noResultModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final  String word =_noResultModels.get(position).getWord() ;
        holder.wordText.setText(word);
        holder.wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not a SearchActivity leaves the tap with no effect, so the
                // word is neither stored nor searched.
                if (context instanceof SearchActivity) {
                    wordClick = true;
                    // The word is stored before noResultClick runs.
                    AppController.setStringToSharedPreferences("search_data_view",word);
                    ((SearchActivity) context).noResultClick();
                }
            }
        });
    }

    @NonNull
    @Override
    public NoResultAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_result_layout,parent,false);
        NoResultAdapter.MyViewHolder myViewHolder = new  NoResultAdapter.MyViewHolder(itemView);
        return myViewHolder;
    }
}
