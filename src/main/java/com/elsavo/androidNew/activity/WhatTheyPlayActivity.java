/*
 * Lists bets in four sport tabs, each a WhatTheyPlayBetsFragment holding a back reference to this
 * activity, paged through a ViewPager and tab strip. A tab change records the sport and refilters
 * only the chosen fragment. Coupon changes and status bar taps reach all four fragments. The
 * coupon listener is set in onCreate and set again on each resume, and both times it refreshes
 * every list.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.WhatTheyPlayBetsFragment;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.ui.view.MyCouponButton;

import java.util.List;
import java.util.Vector;

public class WhatTheyPlayActivity extends BaseActivity {

    public SportType sportType = SportType.SOCCER;
    private ImageButton betFilterButton;
    WhatTheyPlayBetsFragment allBets;
	WhatTheyPlayBetsFragment soccerBets;
	WhatTheyPlayBetsFragment basketballBets;
	WhatTheyPlayBetsFragment volleyballBets;
    List<Fragment> fragments;
    private PagerSlidingTabStrip tabs;
	private MyCouponButton couponButton;

	@Override
	protected void onStatusBarClicked() {
		super.onStatusBarClicked();
		// Unlike the top-sellers screen, a status bar tap here redraws every tab's adapter instead
		// of scrolling.
		allBets.notifyAdapterChanged();
		basketballBets.notifyAdapterChanged();
		soccerBets.notifyAdapterChanged();
		volleyballBets.notifyAdapterChanged();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_they_play);
        // Needed before BaseActivity.onResume, so the side menu is built on the first resume.
        hasSideMenu = true;
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // There are four pages, so a limit of 4 keeps every tab's page in place while swiping.
        pager.setOffscreenPageLimit(4);
        betFilterButton = (ImageButton) findViewById(R.id.btnBetFilter);
        // Order matches WhatTheyPlayPagerAdapter's titles: TÜMÜ, FUTBOL, BASKETBOL, VOLEYBOL.
        fragments = new Vector<Fragment>();
        
        allBets = new WhatTheyPlayBetsFragment();
        allBets.sportType = SportType.ALL;
        allBets.activity = this;
        fragments.add( allBets);
        
        soccerBets = new WhatTheyPlayBetsFragment();
        soccerBets.sportType = SportType.SOCCER;
        soccerBets.activity = this;
		fragments.add( soccerBets);
        
        basketballBets = new WhatTheyPlayBetsFragment();
        basketballBets.sportType = SportType.BASKETBALL;
        basketballBets.activity = this;
		fragments.add( basketballBets);
        
        volleyballBets = new WhatTheyPlayBetsFragment();
        volleyballBets.sportType = SportType.VOLLEYBALL;
        volleyballBets.activity = this;
		fragments.add( volleyballBets);
        
		WhatTheyPlayPagerAdapter adapter = new WhatTheyPlayPagerAdapter(this, getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageSelected(int position)
            {
            	selectTab(position);
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override public void onPageScrollStateChanged(int state)
            {
            }
        });
        
        ( (Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) { onBackPressed();
                    }});    	
        
        couponButton = (MyCouponButton)findViewById(R.id.btnMyCoupon);
        // A coupon change refreshes all four lists, not only the visible one.
        couponButton.setOnCouponChangeListener(new CouponListener() {
			
			@Override public void onCouponChanged() {
				allBets.refreshList();
				basketballBets.refreshList();
				soccerBets.refreshList();
				volleyballBets.refreshList();
			}
			
			@Override public void onSystemsReady() { }
		});
        
    }

	/**
	 * Example: position 1 sets SOCCER and filters soccerBets only, so the other tabs keep their
	 * last filtering until they are selected. Positions outside 0–3 change nothing.
	 */
	private void selectTab(int position) {
		switch(position){
		case 0:
			sportType = SportType.ALL;
			allBets.filterBets();
			break;
		case 1:
			sportType = SportType.SOCCER;
			soccerBets.filterBets();
			break;
		case 2:
			sportType = SportType.BASKETBALL;
			basketballBets.filterBets();
			break;
		case 3:
			sportType = SportType.VOLLEYBALL;
			volleyballBets.filterBets();
			break;
		}
	}
	
    
    /**
     * Sets the same refresh-all handler again and then calls the button's onCouponChanged() once
     * on every resume.
     */
    @Override protected void onResume() {
        super.onResume();
        if(couponButton!= null){
        	couponButton.setOnCouponChangeListener(new CouponListener() {

				@Override public void onCouponChanged() {
					allBets.refreshList();
					basketballBets.refreshList();
					soccerBets.refreshList();
					volleyballBets.refreshList();
				}

				@Override public void onSystemsReady() { }
			});
        	couponButton.onCouponChanged();
        }
	}

}
