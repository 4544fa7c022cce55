/*
 * Settings menu that turns taps on its rows into navigation to other screens or into a data sync.
 * onCreateView inflates the layout, sets up the activity-level back and sync buttons, and
 * registers this fragment as the single click listener for every row. onClick maps the tapped view
 * id to a new fragment, which is then shown through moveToFragment. The sync ids run
 * AppController.syncCustomerData instead and return without navigating.
 */
package com.selvara.sdk.android.launcher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.activity.LibraryActivity;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the screen chosen by the latest click; it is only read right after the switch assigns
     * it.
     */
    Fragment currentFragment;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Settings");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Back here finishes the whole activity, whereas the screens opened from this menu point
        // back to SettingFragment.
        ImageButton back_button = (ImageButton) getActivity().findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The activity's sync-note button is hidden here; this screen uses its own sync row and
        // icon instead.
        ImageButton sync_button = (ImageButton) getActivity().findViewById(R.id.sync_note);
        sync_button.setVisibility(View.GONE);

        EditText emailID = (EditText) view.findViewById(R.id.mailID);
        // The email field is filled from LibraryActivity's static value; tapping it opens the same
        // registration screen as the registration row.
        emailID.setText(LibraryActivity.customer_email_address);

        RelativeLayout registration_layout = (RelativeLayout) view.findViewById(R.id.registration_layout);
        RelativeLayout managenote_layout = (RelativeLayout) view.findViewById(R.id.managenote_layout);
        RelativeLayout subs_layout = (RelativeLayout) view.findViewById(R.id.subs_layout);
        RelativeLayout contactus_layout = (RelativeLayout) view.findViewById(R.id.contactus_layout);
        RelativeLayout abouttus_layout = (RelativeLayout) view.findViewById(R.id.abouttus_layout);
        RelativeLayout sync_layout = (RelativeLayout) view.findViewById(R.id.sync_layout);
        ImageButton synch_button = (ImageButton) view.findViewById(R.id.synch_icon);

        registration_layout.setOnClickListener(this);
        emailID.setOnClickListener(this);
        managenote_layout.setOnClickListener(this);
        subs_layout.setOnClickListener(this);
        contactus_layout.setOnClickListener(this);
        abouttus_layout.setOnClickListener(this);
        sync_layout.setOnClickListener(this);
        synch_button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch that breaks falls through to moveToFragment; the sync ids and unknown ids
        // return early, so currentFragment is never shown for them.
        switch (v.getId()) {
            case R.id.mailID:
                currentFragment = new RegistrationFragment();
                break;

            case R.id.registration_layout:
                currentFragment = new RegistrationFragment();
                break;

            case R.id.managenote_layout:
                currentFragment = new NoteLibraryFragment();
                break;

            case R.id.subs_layout:
                currentFragment = new SubscriptionFragment();
                break;

            case R.id.contactus_layout:
                currentFragment = new ContactusFragment();
                break;

            case R.id.abouttus_layout:
                currentFragment = new AboutusFragment();
                break;

            // Both the sync row and the sync icon trigger the same work.
            case R.id.sync_layout:
            case R.id.synch_icon:
                // With an attached activity, pending offline data is handled through
                // NetworkChangeReceiver before the customer sync; when detached, only
                // syncCustomerData runs, and it receives null.
                if (getActivity() != null) {
                    NetworkChangeReceiver.getOfflineData(getActivity());
                    AppController.syncCustomerData(getActivity(),true,null,false);
                } else {
                    AppController.syncCustomerData(getActivity(),true,null,false);
                }
                return;
            // Any other id, such as a row without a case, does nothing.
            default:
                return;
        }
        moveToFragment(currentFragment);
    }
}
