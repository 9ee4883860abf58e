/*
 * Shows live scores for one sport on four swipeable pages and reloads them every 60 seconds while
 * the screen is in the foreground. loadScores fetches the cached scores for the current sportType.
 * On success, sortScores sorts the shared list in BetRepository.liveScores in place, and
 * refreshFragments hands that list to the first three pages. The refresh loop starts in onResume,
 * is cancelled in onPause and onDestroy, and is restarted by the sport toggle. The sort toggle
 * only re-sorts the list already held, and AppGlobals.refreshListener lets other code re-push the
 * list to the pages.
 */
package com.elsavo.androidNew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.ActiveLiveScoreFragment;
import com.elsavo.androidNew.fragment.BettingLiveScoreFragment;
import com.elsavo.androidNew.fragment.LiveScoreCouponFragment;
import com.elsavo.androidNew.fragment.LiveScoreFragment;
import com.elsavo.androidNew.listener.ActionListener;
import com.elsavo.androidNew.models.LiveScore;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LeagueSelection;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

public class LiveScoreActivity extends BaseActivity {
    /**
     * Both start as soccer ordered by league and are changed only by the two toggle buttons;
     * loadScores, sortScores and refreshFragments all read them at call time.
     */
    public SportType sportType = SportType.SOCCER;
    public SortOrder sortMode = SortOrder.LEAGUE;

    // UI
    private ToggleButton betTypeButton;
    private ImageButton filterButton;
    private ToggleButton sortButton;
    private PagerSlidingTabStrip tabStrip;
    // pages
    private LiveScoreFragment listFragment;
    private ActiveLiveScoreFragment finishedFragment;
    private BettingLiveScoreFragment followedFragment;
    private LiveScoreCouponFragment couponsFragment;
    List<Fragment> fragments;

    // refresh
    Handler handler;
    /**
     * The task reposts itself after each load, which makes one self-sustaining loop; the null
     * checks stop it reposting once onDestroy has cleared handler.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadScores();
            if (handler != null && refreshTask != null) {
                handler.postDelayed(refreshTask, 60 * 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);
        hasSideMenu = true;

        betTypeButton = (ToggleButton) findViewById(R.id.btnBetType);
        filterButton = (ImageButton) findViewById(R.id.btnBetFilter);
        sortButton = (ToggleButton) findViewById(R.id.btnBetSort);

        // Fragments
        ViewPager pager = (ViewPager)findViewById(R.id.viewPager);
        // With four pages, a limit of 4 keeps every page attached, so the fragment fields below
        // always refer to pages that still have their views.
        pager.setOffscreenPageLimit(4); // da se ne unistavaat grid views

        // The order of these adds fixes the tab indices that showPage switches on (0 list, 1
        // active, 2 betting, 3 coupons).
        fragments = new Vector<>();
        fragments.add(listFragment = new LiveScoreFragment());
        fragments.add(finishedFragment = new ActiveLiveScoreFragment());
        fragments.add(followedFragment = new BettingLiveScoreFragment());
        fragments.add(couponsFragment = new LiveScoreCouponFragment());
        pager.setAdapter(new LiveScorePagerAdapter(this, getSupportFragmentManager(), fragments));

        // tabs
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                showPage(pos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Steering
        Button backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((ToggleButton) v).isChecked();
                // Checked sorts by close date and unchecked by league; no reload happens, since
                // the already loaded list is just re-sorted and pushed again.
                sortMode = checked ? SortOrder.DATE : SortOrder.LEAGUE;
                sortScores();
                refreshFragments();
            }
        });

        betTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((ToggleButton) v).isChecked();
                // Checked means soccer and unchecked basketball; stopping first removes the
                // pending post, so the immediate reload does not leave two loops running.
                sportType = checked ? SportType.SOCCER : SportType.BASKETBALL;
                stopRefresh();
                startRefresh();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LiveScoreActivity.this, LiveScoreFilterActivity.class);
                Bundle bundle = new Bundle();
                // The filter screen receives the current sport's code under the key "betType".
                bundle.putInt("betType", sportType.getCode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // global callback refreshes the pages
        AppGlobals.refreshListener = new ActionListener() {
            @Override
            public void onAction() {
                // Re-pushes the current list to the pages without fetching anything.
                refreshFragments();
            }
        };

        // Created in onCreate on the main thread, before onResume first calls startRefresh, so
        // every delayed run happens on the UI thread.
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRefresh();
    }

    void startRefresh() {
        // Runs the task directly, so scores load at once and the next run is scheduled 60 seconds
        // later.
        refreshTask.run();
    }

    void stopRefresh() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    // --------------------------------------- SERVICE -----------------------------------------

    public void loadScores() {
        // The dialog is kept in a final local as well as the inherited field, so each callback
        // dismisses the dialog of its own request even if a later load replaces the field.
        final LoadingDialog loading = loadingDialog = LoadingDialog.create(this);
        BetRepository.loadLiveScoresCached(sportType, new Callback<ArrayList<LiveScore>>() {
            @Override
            public void onSuccess(ArrayList<LiveScore> response) {
                // The sort and the refresh read BetRepository.liveScores for sportType rather than
                // the response argument.
                super.onSuccess(response);
                LeagueSelection.selectedSport = sportType;
                sortScores();
                refreshFragments();
                loading.dismiss();
            }

            @Override
            public void onError(ServiceException exc) {
                super.onError(exc);
                loading.dismiss();
            }
        });
    }

    /**
     * Sorts the shared repository list in place, so every page that holds this list sees the new
     * order. League mode is ascending by LeagueViewOrder. Date mode compares b to a, so the latest
     * BetCloseDate comes first.
     */
    final void sortScores() {
        Collections.sort(BetRepository.liveScores.get(sportType), new Comparator<LiveScore>() {
            @Override
            public int compare(LiveScore a, LiveScore b) {
                int order = 0;
                if (sortMode == SortOrder.LEAGUE) {
                    if (a.LeagueViewOrder > b.LeagueViewOrder) {
                        order = 10;
                    } else if (a.LeagueViewOrder == b.LeagueViewOrder) {
                        order = 0;
                    } else {
                        order = -10;
                    }
                } else {
                    order = b.BetCloseDate.compareTo(a.BetCloseDate);
                }
                // ties fall back to the code
                return order != 0 ? order : (a.Code > b.Code ? 10 : -10);
            }
        });
    }

    final void refreshFragments() {
        // The filter button shows as selected when the league selection is partial.
        filterButton.setSelected(LeagueSelection.hasPartialSelection());

        // The coupons page is not updated here; it is refreshed only when its tab is selected in
        // showPage.
        ArrayList<LiveScore> scores = BetRepository.liveScores.get(sportType);
        listFragment.setScores(scores);
        finishedFragment.onScoresLoaded(scores);
        followedFragment.onScoresLoaded(scores);
    }

    private void showPage(int page) {
        ArrayList<LiveScore> scores = BetRepository.liveScores.get(sportType);

        // Only the newly selected page is updated, which keeps a page current even if it missed a
        // refresh while not visible.
        switch (page) {
            case 0:
                listFragment.setScores(scores);
                break;
            case 1:
                finishedFragment.onScoresLoaded(scores);
                break;
            case 2:
                followedFragment.onScoresLoaded(scores);
                break;
            case 3:
                couponsFragment.showCoupons();
                break;
        }
    }

    // ----------------------------------- EVENTS -----------------------------------

    @Override
    protected void onStatusBarClicked() {
        super.onStatusBarClicked();
        // Scrolls all four pages to the top, not only the visible one.
        listFragment.scrollToTop();
        finishedFragment.scrollToTop();
        followedFragment.scrollToTop();
        couponsFragment.scrollToTop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopRefresh();
        // Clearing handler makes a task run that is already in progress skip its repost, so the
        // loop cannot restart after destruction.
        handler = null;
    }

}
