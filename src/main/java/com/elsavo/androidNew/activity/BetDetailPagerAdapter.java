package com.elsavo.androidNew.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages follow the order of the given list. There are four titles, so a list longer than four
 * makes getPageTitle() throw past index 3.
 */
class BetDetailPagerAdapter extends FragmentPagerAdapter {
    final BetDetailActivity activity;
    private List<Fragment> fragments;
    private final String[] titles = { "ORANLAR", "İSTATİSTİKLER", "KADRO BİLGİLERİ", "MAÇ YORUMLARI" };
    
    BetDetailPagerAdapter(BetDetailActivity activity, FragmentManager fm, List mFragments) {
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
