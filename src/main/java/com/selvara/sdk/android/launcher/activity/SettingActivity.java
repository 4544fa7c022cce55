/*
 * Hosts one settings-area fragment, picked from intent extras. A lastIntent of
 * "NoteLibrayActivity", "WebViewActivity" or "LibraryActivity" selects NoteLibraryFragment, any
 * other value selects SettingFragment, and "openFragment" set to "subscription" overrides both.
 * With no extras, SettingFragment is used.
 */
package com.selvara.sdk.android.launcher.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.fragment.NoteLibraryFragment;
import com.selvara.sdk.android.launcher.fragment.SettingFragment;
import com.selvara.sdk.android.launcher.fragment.SubscriptionFragment;

public class SettingActivity extends AppCompatActivity {

    Fragment fragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        AppController.setTopBar(this);
        if (getIntent().getExtras() != null) {
            Bundle extra = getIntent().getExtras();
            String lastIntent = extra.getString("lastIntent");
            // The names are matched exactly, including the spelling "NoteLibrayActivity".
            if (lastIntent != null && (lastIntent.equals("NoteLibrayActivity") || lastIntent.equals("WebViewActivity") || lastIntent.equals("LibraryActivity"))) {
                fragment = new NoteLibraryFragment();
            }
            else {
                fragment = new SettingFragment();
            }

            // Checked after the lastIntent choice, so a subscription request always wins.
            if (extra.containsKey("openFragment") && extra.getString("openFragment").equals("subscription")) {
                fragment = new SubscriptionFragment();
            }
        } else {
            fragment = new SettingFragment();
        }
        // On recreation the FragmentManager restores the fragment already placed in
        // settingFragment, so the one built above is committed only on first creation.
        if (savedInstanceState == null) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.settingFragment, fragment, fragment.getTag());
            mFragmentTransaction.commit();
        }
    }
}
