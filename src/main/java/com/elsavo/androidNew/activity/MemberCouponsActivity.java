/*
 * Shows the member's coupons in four swipeable pages, driven by MemberCouponsPagerAdapter and a
 * PagerSlidingTabStrip. onCreate builds the pages and opens the page given by the optional tab
 * extra. It starts loadCoupons when a member is present. loadCoupons shows a loading dialog and
 * requests the member's coupons from BetRepository; on success every page refreshes. dataLoaded
 * gates onResume: once it is set, a resume reloads when a member exists, otherwise opens login
 * once and finishes on a later resume that is still logged out. Selecting a tab refreshes only
 * that page.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.CouponKindOneFragment;
import com.elsavo.androidNew.fragment.CouponKindThreeFragment;
import com.elsavo.androidNew.fragment.CouponKindZeroFragment;
import com.elsavo.androidNew.fragment.DefaultFragment;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MemberCouponsActivity extends BaseActivity {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private DefaultFragment allPage;
	private CouponKindZeroFragment bettingPage;
	private CouponKindOneFragment soccerPoolPage;
	private CouponKindThreeFragment lotteryPage;
	Boolean dataLoaded= false;

	@Override
	protected void onStatusBarClicked() {
		super.onStatusBarClicked();
		allPage.scrollToTop();
		bettingPage.scrollToTop();
		soccerPoolPage.scrollToTop();
		lotteryPage.scrollToTop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_coupons);
        hasSideMenu = true;

		Bundle extras= getIntent().getExtras();
		int tab= 0;
		// With no extras or no tab key, the first page is opened.
		if(extras != null)
			tab= extras.getInt("tab", 0);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		allPage = new DefaultFragment();
		bettingPage = new CouponKindZeroFragment();
		soccerPoolPage = new CouponKindOneFragment();
		lotteryPage = new CouponKindThreeFragment();

		// The order of this list fixes the page positions that loadTab switches on: 0 through 3.
		List<Fragment> pages = new Vector<Fragment>();
		pages.add(allPage);
		pages.add(bettingPage);
		pages.add(soccerPoolPage);
		pages.add(lotteryPage);

		MemberCouponsPagerAdapter adapter = new MemberCouponsPagerAdapter(this, getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(tab);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);

		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				MemberCouponsActivity.this.onBackPressed();
			}
		});

		// The listener is set on the tab strip, which receives the pager's page changes after
		// setViewPager.
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
	        	MemberCouponsActivity.this.loadTab(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		if(BetRepository.currentMember != null) {
			MemberCouponsActivity.this.loadCoupons();
		}
		else {
			// The resume that follows opens login and sets awaitingLogin. A later resume that still has
			// no member then finishes the activity instead of opening login again.
			dataLoaded= true;
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Resumes do nothing until a coupon request has completed at least once, whether it
        // succeeded or failed, or until onCreate found no member.
        if(dataLoaded) {
			if(BetRepository.currentMember != null) {
				awaitingLogin= false;
				loadCoupons();
			} else if(awaitingLogin && BetRepository.currentMember == null) {
				MemberCouponsActivity.this.finish();
			} else {
				awaitingLogin= true;
				AppUtils.openLogin(MemberCouponsActivity.this);
			}
		}
	}

	/**
	 * Called after a successful load so that every page, including those not visible, picks up the
	 * new coupons.
	 */
	final void loadPages() {
		allPage.refreshCoupons();
		bettingPage.refreshCoupons();
		soccerPoolPage.refreshCoupons();
		lotteryPage.refreshCoupons();
	}

	private void loadCoupons() {
		// The dialog is kept in loadingDialog so that both callbacks can dismiss it.
		loadingDialog= LoadingDialog.show(this);
		BetRepository.loadMemberCoupons((String) null, new Callback<ArrayList<MemberCoupon>>() {
			@Override
			public void onSuccess(ArrayList<MemberCoupon> p_response) {
				super.onSuccess(p_response);
				// Set on success and on error alike, so later resumes can reload or handle login
				// even after a failed request.
				dataLoaded= true;
				loadPages();
				loadingDialog.dismiss();
			}
			@Override
			public void onError(ServiceException p_error) {
				super.onError(p_error);
				dataLoaded= true;
				loadingDialog.dismiss();
			}
		});
	}

	private void loadTab(int selectedPage) {
    	// Positions match the order of pages in onCreate; any other position is ignored.
    	switch(selectedPage) {
			case 0:
				allPage.refreshCoupons();
				break;
			case 1:
				bettingPage.refreshCoupons();
				break;
			case 2:
				soccerPoolPage.refreshCoupons();
				break;
			case 3:
				lotteryPage.refreshCoupons();
				break;
			default:
				break;
    	}
	}
}
