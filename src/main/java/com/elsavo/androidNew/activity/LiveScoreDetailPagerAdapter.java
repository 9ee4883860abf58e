/*
 * Serves the live-score detail pages from the caller's list, with titles taken from a three-entry
 * array that the constructor adjusts by sport.
 */
package com.elsavo.androidNew.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.service.BetRepository;

import java.util.List;

class LiveScoreDetailPagerAdapter extends FragmentPagerAdapter {
    final LiveScoreDetailActivity activity;
    private List<Fragment> fragments;
    public final String[] titles = { "MAÇ RAPORU", "KADROLAR", "ORANLAR" };
    LiveScoreDetailPagerAdapter(LiveScoreDetailActivity activity, FragmentManager fm, List mFragments) {
        super(fm);
        this.activity = activity; this.fragments = mFragments;
        // Each adapter builds its own titles array, so this edit stays local to the instance; for
        // basketball the titles become MAÇ RAPORU, ORANLAR, ORANLAR.
        if (BetRepository.liveScoreDetail.BetTypeId == SportType.BASKETBALL.getCode())
        	titles[1] = "ORANLAR";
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
