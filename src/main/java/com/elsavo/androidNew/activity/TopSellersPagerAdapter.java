/*
 * Feeds TopSellersActivity's four tab fragments to the ViewPager from the caller's list and labels
 * each page from a fixed title array.
 */
package com.elsavo.androidNew.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class TopSellersPagerAdapter extends FragmentPagerAdapter {
    final TopSellersActivity activity;
    private List<Fragment> fragments;
    /**
     * Indexed by page position, so the order must match the fragment list: all, soccer,
     * basketball, volleyball.
     */
    private final String[] titles = { "TÜMÜ", "FUTBOL", "BASKETBOL", "VOLEYBOL" };
    
    TopSellersPagerAdapter(TopSellersActivity activity, FragmentManager fm, List mFragments) {
        super(fm);
        this.activity = activity; this.fragments = mFragments;
    }

    @Override public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override public int getCount() {
        return fragments.size();
    }
}
