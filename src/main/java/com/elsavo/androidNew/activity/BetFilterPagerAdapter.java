package com.elsavo.androidNew.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Keeps the caller's list rather than a copy, so getCount() follows later changes to it. Elements must be
 * Fragments, or getItem() fails the cast.
 */
class BetFilterPagerAdapter extends FragmentPagerAdapter {
    final BetFilterActivity activity;
    private List<Fragment> fragments;
    
    BetFilterPagerAdapter(BetFilterActivity activity, FragmentManager fm, List mFragments) {
        super(fm);
        this.activity = activity; this.fragments = mFragments;
    }
    
    @Override public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override public int getCount() {
        return fragments.size();
    }
}
