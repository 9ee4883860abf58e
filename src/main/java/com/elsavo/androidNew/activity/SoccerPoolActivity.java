/*
 * Shows soccer pools on a screen with three tabbed pages, each a SoccerPoolFragment, after loading
 * the pools from BetRepository. When the load ends, bindPools shows either the content or the
 * not-found layout and fills the week header from the first pool. The currentPage field links the
 * tab strip to the toolbar buttons: selecting a tab sets it, and the buttons use it both as the
 * column index into the shared SoccerPoolSlip singleton and as the index of the fragment to
 * redraw.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.SoccerPoolFragment;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.SoccerPool;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.SoccerPoolSlip;
import com.elsavo.androidNew.ui.view.MySoccerPoolCouponButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class SoccerPoolActivity extends BaseActivity {
    private RelativeLayout percentButton;
    private RelativeLayout shuffleButton;
    private RelativeLayout removeButton;
    private TextView weekText;
    private TextView datesText;
    private PagerSlidingTabStrip tabStrip;
    private MySoccerPoolCouponButton couponButton;
    private SoccerPoolFragment firstPage;
    private SoccerPoolFragment secondPage;
    private SoccerPoolFragment thirdPage;
    private LinearLayout notFoundLayout;
    private LinearLayout contentLayout;

    /**
     * Holds the three pages in tab order, so the index in this list equals the page position and
     * the column passed to SoccerPoolSlip.
     */
    List<Fragment> fragments;
    ProgressBar progressBar;

    /**
     * Changed only by showPage, so it stays 0 until the user selects another tab.
     */
    public int currentPage = 0;
    /**
     * Stays 0 until bindPools copies it from the first loaded pool.
     */
    public int programId = 0;

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();

        // All three pages scroll, not only the visible one, so a page reached later also starts at
        // the top.
        firstPage.scrollToTop();
        secondPage.scrollToTop();
        thirdPage.scrollToTop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_soccer_pool);

        hasSideMenu = true;

        couponButton = (MySoccerPoolCouponButton) findViewById(R.id.btnMyCoupon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
        contentLayout = (LinearLayout) findViewById(R.id.lytContent);
        weekText = (TextView) findViewById(R.id.txtWeek);
        datesText = (TextView) findViewById(R.id.txtDates);
        percentButton = (RelativeLayout) findViewById(R.id.btnPercent);
        shuffleButton = (RelativeLayout) findViewById(R.id.btnShuffle);
        removeButton = (RelativeLayout) findViewById(R.id.btnRemove);

        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new Vector<Fragment>();

        firstPage = new SoccerPoolFragment();
        fragments.add(firstPage);

        secondPage = new SoccerPoolFragment();
        // The first page keeps the fragment's default kind; the second and third get 1 and 2
        // before the adapter receives them.
        secondPage.kind = 1;
        fragments.add(secondPage);

        thirdPage = new SoccerPoolFragment();
        thirdPage.kind = 2;
        fragments.add(thirdPage);

        SoccerPoolPagerAdapter pagerAdapter = new SoccerPoolPagerAdapter(this, this.getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);

        // Page changes are observed through the strip after it has been bound to the pager.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab stores the position and refreshes only that page.
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Button back = ((Button)findViewById(R.id.btnBack));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        percentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the shared slip's submitted flag but redraws only the visible page; the
                // other pages are redrawn when showPage refreshes them.
                SoccerPoolSlip.getInstance().submitted = !SoccerPoolSlip.getInstance().submitted;
                ((SoccerPoolFragment) fragments.get(currentPage)).notifyAdapterChanged();
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works on the column matching the visible tab, e.g. column 2 on the third tab.
                SoccerPoolSlip.getInstance().clearColumn(currentPage);
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoccerPoolSlip.getInstance().resetColumn(currentPage);
            }
        });

        // Both layouts stay hidden while loading; the progress bar stays visible until loadPools
        // finishes.
        contentLayout.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        // Called after every view has been found, because bindPools uses them from the callback.
        loadPools();

        // A coupon change redraws only the visible page.
        couponButton.setOnCouponChangeListener(new CouponListener() {
            @Override
            public void onCouponChanged() {
                ((SoccerPoolFragment) fragments.get(currentPage)).notifyAdapterChanged();
            }

            @Override
            public void onSystemsReady() { }
        });
    }

    private void showPage(int page) {
        currentPage = page;

        // A position outside 0 to 2 still changes currentPage but refreshes no page.
        switch (page) {
            case 0:
                firstPage.refreshPools();
                break;
            case 1:
                secondPage.refreshPools();
                break;
            case 2:
                thirdPage.refreshPools();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadPools() {
        progressBar.setVisibility(View.VISIBLE);

        BetRepository.loadSoccerPools(new Callback<ArrayList<SoccerPool>>() {
            @Override
            public void onSuccess(ArrayList<SoccerPool> result) {
                super.onSuccess(result);
                // bindPools ignores result and reads the static BetRepository.soccerPools list
                // instead.
                bindPools();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);

                // On error neither layout becomes visible; only the progress bar is removed.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    final void bindPools() {
        // A null or empty list shows the not-found layout instead of the content.
        if (BetRepository.soccerPools != null && BetRepository.soccerPools.size() > 0) {
            notFoundLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // Only the first pool supplies the program id, week number and end date.
            SoccerPool firstPool = BetRepository.soccerPools.get(0);

            programId = firstPool.ProgramId;

            // For example, WeekNumber 12 shows "12. HAFTA PROGRAMI".
            weekText.setText(firstPool.WeekNumber + ". HAFTA PROGRAMI");

            // The program week is shown as the seven days ending at the end date
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTime(firstPool.EndDate);
            // Going back 6 days gives a seven-day range including both ends: an end on day 20
            // starts on day 14, and Calendar rolls back into the previous month when needed.
            cal.add(Calendar.DAY_OF_MONTH, -6);

            datesText.setText(formatter.format(cal.getTime()) + " - " + formatter.format(firstPool.EndDate));

            // Every page is refreshed once data arrives, not only the visible one.
            refreshPages();

        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showPage, this refreshes all pages and leaves currentPage unchanged.
     */
    private void refreshPages() {
        firstPage.refreshPools();
        secondPage.refreshPools();
        thirdPage.refreshPools();
    }
}
