/*
 * Shows the detail screen for the bet held in BetRepository.selectedBet. The screen has a header
 * with code, name, closing hour, MBC and handicap, and a four-page pager with a tab strip for game
 * types, standings, lineup and comments. onCreate builds the fragments and the header, then asks
 * BetRepository for match statistics; when they arrive, both the standings and lineup fragments
 * repopulate. Selecting a tab repopulates that page's fragment. Each resume refreshes the game
 * types and registers a coupon listener that refreshes them again on every coupon change. The
 * fragment fields are shared by the status-bar tap, tab changes, the stats callback and onResume,
 * so onCreate must fill them first.
 */
package com.elsavo.androidNew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.BetCommentsFragment;
import com.elsavo.androidNew.fragment.BetDetailLineupFragment;
import com.elsavo.androidNew.fragment.BetDetailStandingsFragment;
import com.elsavo.androidNew.fragment.BetGameTypesFragment;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.MatchStatistic;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.view.MyCouponButton;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Vector;

public class BetDetailActivity extends BaseActivity {

    /**
     * Held as fields so that every caller reaches the same fragment instances that were handed to
     * the adapter.
     */
    BetGameTypesFragment infoFragment;
    private BetDetailStandingsFragment statsFragment;
    private BetDetailLineupFragment lineupFragment;
    /**
     * The header views are looked up only when a selected bet exists; otherwise they stay null.
     */
    private TextView codeView;
    private TextView nameView;
    private TextView hourView;
    private TextView mbsView;
    private TextView handicapHView;
    private TextView handicapAView;
    private TextView leagueShortNameView;
    private MyCouponButton couponButton;

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        // Only the first three pages scroll to the top; the comments fragment is not kept in a
        // field.
        infoFragment.scrollToTop();
        statsFragment.scrollToTop();
        lineupFragment.scrollToTop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_detail);
        hasSideMenu = true;

        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // With four pages, a page has at most three others, so a limit of 4 keeps every page's
        // fragment attached whichever page is showing.
        pager.setOffscreenPageLimit(4);
        // Insertion order sets the page index (0 game types, 1 standings, 2 lineup, 3 comments),
        // and showPage's cases depend on it.
        List fragments = new Vector<>();

        infoFragment = new BetGameTypesFragment();
        fragments.add(infoFragment);
        statsFragment = new BetDetailStandingsFragment();
        fragments.add(statsFragment);
        lineupFragment = new BetDetailLineupFragment();
        fragments.add(lineupFragment);
        fragments.add(new BetCommentsFragment());

        BetDetailPagerAdapter adapter = new BetDetailPagerAdapter(this, getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);

        // Without a selected bet, the pager and tabs are still built, but the header keeps its
        // layout defaults, statistics are never requested, and a dialog is shown instead.
        if (BetRepository.selectedBet != null) {
            handicapHView = (TextView) findViewById(R.id.txtHandicapH);
            handicapAView = (TextView) findViewById(R.id.txtHandicapA);
            codeView = (TextView) findViewById(R.id.txtBetCode);
            nameView = (TextView) findViewById(R.id.txtBetName);
            hourView = (TextView) findViewById(R.id.txtHour);
            mbsView = (TextView) findViewById(R.id.txtMbs);
            leagueShortNameView = (TextView) findViewById(R.id.txtLeagueShortName);

            // At most one handicap view is shown, and the home side wins if both are positive. For
            // example, HandicapH 1 and HandicapA 0 shows the home view with the formatted value;
            // both 0 hides both views.
            if(BetRepository.selectedBet.HandicapH > 0){
                handicapHView.setText(AppUtils.formatHandicap(BetRepository.selectedBet));
                handicapHView.setVisibility(View.VISIBLE);
                handicapAView.setVisibility(View.GONE);
            }else if(BetRepository.selectedBet.HandicapA > 0){
                handicapAView.setText(AppUtils.formatHandicap(BetRepository.selectedBet));
                handicapHView.setVisibility(View.GONE);
                handicapAView.setVisibility(View.VISIBLE);
            }else{
                handicapHView.setVisibility(View.GONE);
                handicapAView.setVisibility(View.GONE);
            }

            // Only MBC values 1 to 4 change the background; any other value keeps the layout's own
            // background.
            if(BetRepository.selectedBet.MBC == 1){
                mbsView.setBackgroundColor( Color.parseColor("#891618"));
            }else if(BetRepository.selectedBet.MBC == 2){
                mbsView.setBackgroundColor(Color.parseColor("#80b9de"));
            }else if(BetRepository.selectedBet.MBC == 3){
                mbsView.setBackgroundColor(Color.parseColor("#73acd1"));
            }else if(BetRepository.selectedBet.MBC == 4){
                mbsView.setBackgroundColor(Color.parseColor("#508bae"));
            }
            codeView.setText(Integer.toString(BetRepository.selectedBet.Code));
            nameView.setText(BetRepository.selectedBet.BetName);
            // The pattern gives a 24-hour time, such as 21:45, using the device's default locale
            // and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            hourView.setText(formatter.format(BetRepository.selectedBet.BetCloseDate));
            mbsView.setText(Integer.toString(BetRepository.selectedBet.MBC));
            leagueShortNameView.setText(BetRepository.selectedBet.LeagueShortName);

            // Started only after the header is filled; the result arrives later through the
            // callback.
            loadStatistics();
        } else {
            AppUtils.showDialog(BetDetailActivity.this, null, "Bahis Bulunamad\u0131");
        }

        Button back = (Button) findViewById(R.id.btnBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        couponButton = (MyCouponButton) findViewById(R.id.btnMyCoupon);

        // Set on the tab strip, which forwards the page changes it receives from the pager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                showPage(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Page 3 (comments) and any other index fall through with no action.
     */
    private void showPage(int page) {
        switch (page){
            case 0:
                infoFragment.populateOdds();
                break;
            case 1:
                statsFragment.populateList();
                break;
            case 2:
                lineupFragment.populateList();
                break;
        }
    }

    /**
     * Refreshes both fragments that display statistics; it runs once the statistics load succeeds.
     */
    final void reloadStatistics() {
        statsFragment.populateList();
        lineupFragment.populateList();
    }

    private void loadStatistics() {
        BetRepository.loadBetStats(new Callback<MatchStatistic>() {
            @Override
            public void onSuccess(MatchStatistic data) {
                // super is called first so the Callback's default handling still runs before the
                // lists refresh.
                super.onSuccess(data);
                reloadStatistics();
            }

            @Override
            public void onError(ServiceException e) {
                // Only the default handling runs, so on failure the standings and lineup lists
                // keep what they already showed.
                super.onError(e);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so infoFragment is already set here.
        infoFragment.refreshList();
        // The listener is set again on every resume. Only a coupon change refreshes the game
        // types list; onSystemsReady does nothing.
        couponButton.setOnCouponChangeListener(new CouponListener() {

            @Override
            public void onCouponChanged() {
                infoFragment.refreshList();
            }

            @Override
            public void onSystemsReady() {

            }
        });
    }
}
