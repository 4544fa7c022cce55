/*
 * Keeps fragments in the order they are added and serves them to a pager by position through
 * FragmentStatePagerAdapter. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged makes the pager destroy and recreate all of its pages instead of keeping
 * existing ones.
 */
package com.selvara.sdk.android.launcher.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public LibraryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments = new ArrayList<>();
    }

    /**
     * Only adds to the list; a pager that has already read getCount shows the new fragment only
     * after notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Force refresh of all fragments
        return POSITION_NONE;
    }
}
