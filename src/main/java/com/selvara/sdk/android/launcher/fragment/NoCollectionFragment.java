/*
 * Inflates the no_collections layout and shows in its collectionValue text the value saved in
 * shared preferences under "library_collection_id_value", cut to 25 characters followed by "..."
 * when it is longer.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;

public class NoCollectionFragment extends BaseFragment {

    private Context activity;
    private TextView collectionValueView;

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflating with a null parent means the layout params on the root of no_collections are
        // not applied, so the container decides the view's size.
        View view = inflater.inflate(R.layout.no_collections,null);
        String collectionValue = AppController.getStringToSharedPreferences("library_collection_id_value");
        collectionValueView = view.findViewById(R.id.collectionValue);
        // A 30-character value shows its first 25 characters followed by "...", while one of
        // exactly 25 stays whole; the stored value must not be null, since length() is called on
        // it.
        String updatedCollectionValue = collectionValue.length() > 25 ? collectionValue.substring(0, 25) + "..." : collectionValue;
        collectionValueView.setText(updatedCollectionValue);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
