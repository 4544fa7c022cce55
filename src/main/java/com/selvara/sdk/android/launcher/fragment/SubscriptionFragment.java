/*
 * Lists the customer's stored subscriptions. onCreateView only keeps the host activity as both
 * context and activity. onViewCreated sets up the back button, configures the RecyclerView and
 * reads subscriptions from DatabaseHandler, either attaching a SubscriptionAdapter or showing a
 * message when there is nothing to list.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.adapter.SubscriptionAdapter;
import com.selvara.sdk.android.launcher.database.DatabaseHandler;
import com.selvara.sdk.android.launcher.model.Subscriptions;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Activity activity;
    private Context context;
    private String logTag = "SubscriptionFragment";
    /**
     * Starts as an empty list, so a database failure leaves the screen with nothing to show, which
     * takes the message branch.
     */
    private List<Subscriptions> subscriptions = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        context = activity = getActivity();
        return inflater.inflate(R.layout.fragment_subscriptiondetail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("Subscriptions");

        // The back button belongs to the activity, so its listener is replaced here to return to
        // SettingFragment.
        ImageButton back_button = (ImageButton) getActivity().findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment baseFragment = new SettingFragment();
                moveToFragment(baseFragment);
            }
        });

        // The message and list views are looked up through the activity, not the fragment's view.
        TextView textView = (TextView) getActivity().findViewById(R.id.subs_record_info);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.subscription_view);
        // Fixed size tells the RecyclerView that item changes do not alter its own size, which
        // skips some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Any exception while reading the database is printed and leaves the earlier list in
        // place.
        try {
            DatabaseHandler db = DatabaseHandler.getInstance(activity);
            subscriptions = db.get_subscriptions();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Guards against both a null result from get_subscriptions and an empty list; either one
        // shows the message instead of an adapter.
        if (subscriptions != null && subscriptions.size() > 0) {
            adapter = new SubscriptionAdapter(context, subscriptions);
            recyclerView.setAdapter(adapter);
        }else{
            // The message view becomes visible only in this branch, so it stays in whatever state
            // the layout gives it when there are subscriptions.
            textView.setText("You don't subscribe, any product yet");
            textView.setVisibility(View.VISIBLE);
        }
    }
}
