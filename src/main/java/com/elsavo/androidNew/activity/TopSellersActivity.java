/*
 * Shows top-selling bets in four swipeable tabs (all, soccer, basketball, volleyball), each a
 * TopSellersFragment that holds a back reference to this activity. Tab changes go through
 * selectTab, which records the sport, points currentBets at the visible fragment and pushes the
 * sport into the static LeagueFilter. The filter button opens BetFilterActivity. The refresh
 * action stored in AppGlobals reapplies the filter to every tab and updates the button. Each
 * resume hooks up the coupon button again, so coupon changes redraw all four lists.
 */
package com.elsavo.androidNew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.TopSellersFragment;
import com.elsavo.androidNew.listener.ActionListener;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.ui.view.MyCouponButton;

import java.util.List;
import java.util.Vector;

public class TopSellersActivity extends BaseActivity {

    public SportType sportType = SportType.SOCCER;
    public SortOrder sortType = SortOrder.DATE;
    private ImageButton betFilterButton;
    private List<Fragment> fragments;
    private PagerSlidingTabStrip tabs;
	TopSellersFragment allBets;
	TopSellersFragment soccerBets;
	TopSellersFragment basketballBets;
	TopSellersFragment volleyballBets;
	/**
	 * Always one of the four tab fragments; it starts as allBets to match page 0, and it is the
	 * list a status bar tap scrolls to the top.
	 */
	private TopSellersFragment currentBets;
	private MyCouponButton couponButton;

	@Override
	protected void onStatusBarClicked() {
		super.onStatusBarClicked();
		currentBets.scrollToTop();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_sellers);
        // Set after setContentView but before BaseActivity.onResume runs, which is where the side
        // menu is built.
        hasSideMenu = true;
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // There are four pages, so a limit of 4 keeps every tab's page in place while swiping.
        pager.setOffscreenPageLimit(4);
        
        betFilterButton = (ImageButton) findViewById(R.id.btnBetFilter);
        
        // Insertion order must match the titles in TopSellersPagerAdapter: TÜMÜ, FUTBOL,
        // BASKETBOL, VOLEYBOL.
        fragments = new Vector<Fragment>();
        
        allBets = new TopSellersFragment();
        allBets.sportType = SportType.ALL;
        allBets.topSellersActivity = this;
        fragments.add( allBets);
        
        soccerBets = new TopSellersFragment();
        soccerBets.sportType = SportType.SOCCER;
        soccerBets.topSellersActivity = this;
		fragments.add( soccerBets);
        
        basketballBets = new TopSellersFragment();
        basketballBets.sportType = SportType.BASKETBALL;
        basketballBets.topSellersActivity = this;
		fragments.add( basketballBets);
        
        volleyballBets = new TopSellersFragment();
        volleyballBets.sportType = SportType.VOLLEYBALL;
        volleyballBets.topSellersActivity = this;
		fragments.add( volleyballBets);
        
        currentBets = allBets;
        LeagueFilter.dateFilter = true;
		TopSellersPagerAdapter adapter = new TopSellersPagerAdapter(this, getSupportFragmentManager(), fragments);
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
    	

		// Points the static filter at the top-seller league counts, so filtering works on this
		// screen's data.
		LeagueFilter.leaguesBySport = BetRepository.topSellerLeagueCounts;
        
        betFilterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
            	Intent i = new Intent(TopSellersActivity.this, BetFilterActivity.class);
    			startActivity(i);
            }
        });
        
        // Kept in a static slot, so whichever screen assigns it last replaces it. When run, it
        // reapplies the current sport, refilters all four tabs, then updates the filter button and
        // the lists.
        AppGlobals.refreshListener = new ActionListener()
        {
        	@Override public void onAction()
            {
				LeagueFilter.setSport(LeagueFilter.sport);
				allBets.filterSellers();
				soccerBets.filterSellers();
				basketballBets.filterSellers();
				volleyballBets.filterSellers();
                updateFilters();
            }
        };
        
        couponButton = (MyCouponButton)findViewById(R.id.btnMyCoupon);
    }

	/**
	 * Example: position 2 sets BASKETBALL and basketballBets, and if that fragment's topSellers is
	 * null or empty the filter button is disabled. A position outside 0–3 keeps the previous tab
	 * but still refreshes it.
	 */
	private void selectTab(int position) {
		switch(position){
		case 0:
			sportType = SportType.ALL;
			currentBets = allBets;
			break;
		case 1:
			sportType = SportType.SOCCER;
			currentBets = soccerBets;
			break;
		case 2:
			sportType = SportType.BASKETBALL;
			currentBets = basketballBets;
			break;
		case 3:
			sportType = SportType.VOLLEYBALL;
			currentBets = volleyballBets;
			break;
		}

		currentBets.refreshList();
		LeagueFilter.setSport(sportType);
		if (currentBets.topSellers == null || currentBets.topSellers.size()==0)
			betFilterButton.setEnabled(false);
		else
			betFilterButton.setEnabled(true);
	}
    
    @Override protected void onResume() {
        super.onResume();
        // This listener only notifies the four adapters, so rows redraw without being refiltered;
        // it is set again and the button's onCouponChanged() is called once on every resume.
        if(couponButton!= null){
        	couponButton.setOnCouponChangeListener(new CouponListener() {

				@Override public void onCouponChanged() {
					allBets.notifyAdapterChanged();
					basketballBets.notifyAdapterChanged();
					soccerBets.notifyAdapterChanged();
					volleyballBets.notifyAdapterChanged();
					
				}

				@Override public void onSystemsReady() { }
			});
        	couponButton.onCouponChanged();
        }
	}
        
    /**
     * Sets the button's selected look from LeagueFilter.hasFilter(), then rebuilds all four lists,
     * whether they are visible or not.
     */
    final void updateFilters()
    {
        betFilterButton.setSelected(LeagueFilter.hasFilter());
		allBets.refreshList();
		soccerBets.refreshList();
		basketballBets.refreshList();
		volleyballBets.refreshList();
    }

}
