package com.elsavo.androidNew.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.p;

import java.util.List;

/**
 * Keeps the caller's list rather than a copy, so b() follows later changes to it. Elements must be
 * Fragments, or a() fails the cast.
 */
class BetFilterPagerAdapter extends p {
    final BetFilterActivity activity;
    private List<Fragment> fragments;
    
    BetFilterPagerAdapter(BetFilterActivity activity, l fm, List mFragments) {
        super(fm);
        this.activity = activity; this.fragments = mFragments;
    }
    
    @Override public Fragment a(int i) {
        return fragments.get(i);
    }

    @Override public int b() {
        return fragments.size();
    }
}
