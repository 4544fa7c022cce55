/*
 * Base for the settings screens. It finds the title view in the hosting activity and swaps
 * fragments inside the R.id.settingFragment container. It also sends the user to MainActivity when
 * no customer device id is set. AboutusFragment and ContactusFragment override onCreateView
 * without calling super, so that redirect check only runs for subclasses that keep this version.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;
import com.selvara.sdk.android.launcher.activity.MainActivity;

public class BaseFragment extends Fragment {
    
    /**
     * Null until setTitle runs, and then it points at the activity's title view.
     */
    public TextView title;

    public TextView getTitleView() {
        return this.title;
    }

    /**
     * Replace removes whatever fragment fills the container and puts ob in its place. Commit runs
     * the change later on the main thread, and no back stack entry is added.
     */
    public void moveToFragment(Fragment ob){
        FragmentManager manager = getFragmentManager();
        FragmentTransaction fts = manager.beginTransaction();
        fts.replace(R.id.settingFragment,ob);
        fts.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //setup layout here
        View view = inflater.inflate(R.layout.setting_activity, container, false);
        // A null static customer_device_id starts MainActivity. The inflated view is still
        // returned, so this fragment is built anyway.
        if (LibraryActivity.customer_device_id == null) {
            Log.v("Basefragment", "Basefragment retrun customer_device_id not exist");
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the exact title "Manage Note" gets the trailing icon. Every other title clears it, so
     * the icon does not carry over to the next screen.
     */
    public void setTitle(String titleName){
        title = (TextView)getActivity().findViewById(R.id.actiontitle);
        title.setText(titleName);
        if(titleName.equals("Manage Note"))
        title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_name,0);
        else
        title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
    }
}
