/*
 * Serves a ViewPager from a fixed list of fragments: page i is the list's i-th fragment, and the
 * page count is the list's size.
 */
package com.misalia.college.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyBaseFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public MyBaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Stores the caller's list itself, not a copy, so changes the caller makes to that list
        // change the pages.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
