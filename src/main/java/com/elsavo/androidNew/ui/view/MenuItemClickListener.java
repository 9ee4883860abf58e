/*
 * Handles taps on the side menu list and dispatches on the tapped row's itemId rather than its
 * position. Ids 1 to 3 are section headers: they toggle AppGlobals.openMenuSection and rebuild the
 * list through MenuView.populateMenu. The other ids either navigate to a fragment or start an
 * activity. After any tap on a row that is not a header, the sliding menu of the hosting
 * BaseActivity is toggled.
 */
package com.elsavo.androidNew.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.activity.LiveScoreActivity;
import com.elsavo.androidNew.activity.LotteryActivity;
import com.elsavo.androidNew.activity.LotteryBunch;
import com.elsavo.androidNew.activity.LotteryIkramiyelerActivity;
import com.elsavo.androidNew.activity.LotteryResultsActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.activity.PreDefinedCouponsActivity;
import com.elsavo.androidNew.activity.SoccerPoolActivity;
import com.elsavo.androidNew.activity.SoccerPoolResultsActivity;
import com.elsavo.androidNew.activity.TopSellersActivity;
import com.elsavo.androidNew.activity.WhatTheyPlayActivity;
import com.elsavo.androidNew.adapters.MenuRow;
import com.elsavo.androidNew.fragment.AccountSettingsFragment;
import com.elsavo.androidNew.fragment.CampaignListFragment;
import com.elsavo.androidNew.fragment.ContactFragment;
import com.elsavo.androidNew.fragment.CouponScreen;
import com.elsavo.androidNew.fragment.HelpScreen;
import com.elsavo.androidNew.fragment.LiveBetFragment;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.service.LeagueSelection;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuView outerView;

	MenuItemClickListener(MenuView menuView) {
		this.outerView = menuView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The league filter is reset on every tap, header taps included.
		LeagueFilter.reset();
		
		// Positions move as sections open and close, so the row's fixed itemId is what gets
		// switched on. For example, with section 1 open, position 1 is KUPON YAP (id 10). With
		// every section closed, position 1 is the MİLLİ PİYANGO header (id 2).
		MenuRow menuRow = (MenuRow) outerView.adapter.getItemAt(position);
		// The switch has no default. An id with no case, such as 5 or 9, does nothing here but
		// still toggles the menu below.
		switch (menuRow.itemId) {
		// Clicking a header opens its section, or closes all sections (openMenuSection 0) if it was
		// already open. At most one section is ever open.
		case 1:
			if (AppGlobals.openMenuSection != 1) {
				AppGlobals.openMenuSection = 1;
			} else {
				AppGlobals.openMenuSection = 0;
			}
			outerView.populateMenu();
			break;
		case 2:
			if (AppGlobals.openMenuSection != 2) {
				AppGlobals.openMenuSection = 2;
			} else {
				AppGlobals.openMenuSection = 0;
			}
			outerView.populateMenu();
			break;
		case 3:
			if (AppGlobals.openMenuSection != 3) {
				AppGlobals.openMenuSection = 3;
			} else {
				AppGlobals.openMenuSection = 0;
			}
			outerView.populateMenu();
			break;

		// Fragment screens go through AppUtils.navigateTo, while activity screens go through
		// AppUtils.startActivity, with a Bundle of extras or null.
		case 4: // Kampanyalar
			AppUtils.navigateTo(CampaignListFragment.class);
			break;
		case 6: // Ayarlar
			AppUtils.navigateTo(AccountSettingsFragment.class);
			break;
		case 7: // Yardım
			AppUtils.navigateTo(HelpScreen.class);
			break;
		case 8: // İletişim
			AppUtils.navigateTo(ContactFragment.class);
			break;
		case 10: // Kupon Yap
			AppUtils.navigateTo(CouponScreen.class);
			break;
		case 11: // CANLI İDDAA
			AppUtils.navigateTo(LiveBetFragment.class);
			break;
		case 12: // CANLI SKORLAR
			// Selections are cleared before the live scores screen opens.
			LeagueSelection.clearSelections();
			AppUtils.startActivity(LiveScoreActivity.class, null);
			break;
		case 13: // KUPONLARIM
			// MemberCouponsActivity is opened with a "tab" extra: 1 from KUPONLARIM (13), 3 from
			// BİLETLERİM (24) and 2 from the SPOR TOTO KUPONLARIM row (32).
			Bundle b = new Bundle();
			b.putInt("tab", 1);
			AppUtils.startActivity(MemberCouponsActivity.class, b);
			break;
		case 14: // EN ÇOK SATANLAR
			AppUtils.startActivity(TopSellersActivity.class, null);
			break;
		case 15: // HAZIR KUPONLAR
			AppUtils.startActivity(PreDefinedCouponsActivity.class, null);
			break;
		case 16: // NE OYNUYORLAR
			AppUtils.startActivity(WhatTheyPlayActivity.class, null);
			break;
		case 20: // BİLET SEÇ
			AppUtils.startActivity(LotteryBunch.class, null);
			break;
		case 21: // TÜM BİLETLER
			AppUtils.startActivity(LotteryActivity.class, null);
			break;
		case 22: // İKRAMİYELER
			AppUtils.startActivity(LotteryIkramiyelerActivity.class, null);
			break;
		case 23: // ÇEKİLİŞ SONUÇLARI
			AppUtils.startActivity(LotteryResultsActivity.class, null);
			break;
		case 24: // BİLETLERİM
			Bundle b1 = new Bundle();
			b1.putInt("tab", 3);
			AppUtils.startActivity(MemberCouponsActivity.class, b1);
			break;
		case 30: // SPOR TOTO - Kupon Yap
			AppUtils.startActivity(SoccerPoolActivity.class, null);
			break;
		case 31: // SPOR TOTO - SONUÇLAR
			AppUtils.startActivity(SoccerPoolResultsActivity.class, null);
			break;
		case 32: // SPOR TOTO - KUPONlarIM
			Bundle b2 = new Bundle();
			b2.putInt("tab", 2);
			AppUtils.startActivity(MemberCouponsActivity.class, b2);
			break;

		}
		
		// Header taps leave the menu open so the section that was just expanded or collapsed stays
		// visible. This cast needs the MenuView's context to be a BaseActivity, and a different
		// context throws ClassCastException.
		if (menuRow.itemId != 1 && menuRow.itemId != 2 && menuRow.itemId != 3){
			((BaseActivity) outerView.context).slidingMenu.toggle();
		}
	}
}
