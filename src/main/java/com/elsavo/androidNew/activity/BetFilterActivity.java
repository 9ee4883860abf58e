package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.BetFilterLeagueFragment;
import com.elsavo.androidNew.fragment.BetFilterMainFragment;

import java.util.List;
import java.util.Vector;

/**
 * Page 0 is the main filter and page 1 is the league list; setPage indexes this order.
 */
public class BetFilterActivity extends BaseActivity {
    private ViewPager pager;
    private BetFilterMainFragment firstFragment;
    private BetFilterLeagueFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_filter);

        // No offscreen limit is set. ViewPager's default of one page either side still keeps both
        // pages alive.
        pager = (ViewPager) findViewById(R.id.viewPager);
        List fragments = new Vector<>();
        firstFragment = new BetFilterMainFragment();
        secondFragment = new BetFilterLeagueFragment();
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        BetFilterPagerAdapter adapter = new BetFilterPagerAdapter(this, getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
    }

    /**
     * Reloads leagues even when page 1 is not the visible page.
     */
    public void refreshSecondPage(){
        secondFragment.loadLeagues();
    }

    public void setPage(int i) {
        pager.setCurrentItem(i);
        // Back on the first page, its league summary shows the choices just made on the second.
        if (i == 0) firstFragment.refreshViews();
    }

    /**
     * The list the filter was opened from shows the filter as it is left, however it closes.
     */
    @Override
    public void finish() {
        AppGlobals.refreshListener.onAction();
        super.finish();
    }
}
