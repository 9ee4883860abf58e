/*
 * Routes main menu button indices to screens. Every click first resets LeagueFilter, and each
 * index then either navigates inside the app with AppUtils.navigateTo or starts an activity. Some
 * cases also set AppGlobals.openMenuSection to 1, 2 or 3 before leaving. Indices with no case,
 * such as 10, only reset the filter.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.listener.IndexListener;
import com.elsavo.androidNew.activity.LiveScoreActivity;
import com.elsavo.androidNew.activity.LotteryActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.activity.PreDefinedCouponsActivity;
import com.elsavo.androidNew.activity.SoccerPoolActivity;
import com.elsavo.androidNew.activity.TopSellersActivity;
import com.elsavo.androidNew.activity.WhatTheyPlayActivity;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.service.LeagueSelection;

class MenuItemListener implements IndexListener {
    final MainFragment owner;

    MenuItemListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onItemClicked(int index) {
		LeagueFilter.reset();
		
		switch(index){
		case 11:
			
			// Index 11 marks menu section 1 before opening CouponScreen.
			AppGlobals.openMenuSection = 1;
			AppUtils.navigateTo(CouponScreen.class);
			break;
		case 12:
			AppUtils.navigateTo(LiveBetFragment.class);
			
			break;
		case 13:
			// Live scores open with no league selections.
			LeagueSelection.clearSelections();
			
			AppUtils.startActivity(LiveScoreActivity.class, null);
			
			break;
		case 14:
			Bundle extras = new Bundle();
			// The member coupons activity receives tab 1 in its extras.
			extras.putInt("tab", 1);
			
			AppUtils.startActivity(MemberCouponsActivity.class, extras);
			break;
		case 20:
			AppGlobals.openMenuSection = 2;
			
			AppUtils.startActivity(LotteryActivity.class, null);
			
			break;
		case 15:
			
			AppUtils.startActivity(TopSellersActivity.class, null);
			
			break;
		case 16:
			
			AppUtils.startActivity(PreDefinedCouponsActivity.class, null);
			
			break;	
		case 17:
			
			AppUtils.startActivity(WhatTheyPlayActivity.class, null);
			
			break;	
		case 30:
			AppGlobals.openMenuSection = 3;

			AppUtils.startActivity(SoccerPoolActivity.class, null);
			
			break;
		}
	}
}
