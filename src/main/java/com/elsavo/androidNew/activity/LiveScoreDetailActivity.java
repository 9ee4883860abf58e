/*
 * Shows one live match: a header with team names, scores, a half-time line, the clock and logos,
 * above a tab pager of detail, squad (soccer only) and odds pages, all read from the shared
 * BetRepository.liveScoreDetail. onCreate takes the match id from AppGlobals.pendingProviderBetId.
 * onResume starts the refresh loop, which calls requestLiveScore. Its success callback stores the
 * result and calls updateDetails, which builds the pager and header once and afterwards only
 * refreshes scores. A new fetch is scheduled 60 seconds later while the match is unfinished, and
 * pending fetches are cancelled in onPause and onDestroy.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.LiveScoreDetailFragment;
import com.elsavo.androidNew.fragment.LiveScoreOddsFragment;
import com.elsavo.androidNew.fragment.LiveScoreSquadFragment;
import com.elsavo.androidNew.models.LiveScoreDetail;
import com.elsavo.androidNew.models.LiveScoreEvent;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LeagueSelection;
import com.elsavo.androidNew.ui.view.TeamLogoView;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class LiveScoreDetailActivity extends BaseActivity {

	private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Pages in tab order: detail first, squad second only for soccer, odds last; selectPage relies
     * on this order for its indexes.
     */
    List<Fragment> fragments;
    
    private LiveScoreDetailFragment infoFragment;
    private LiveScoreSquadFragment squadFragment;
    private LiveScoreOddsFragment oddsFragment;
    
	private LinearLayout contentLayout;
	private LinearLayout notFoundLayout;
	ProgressBar loadingBar;

	private TextView eventTimeView;
	private TextView halfTimeScoreView;
    private TextView homeTeamNameView;
    private TextView awayTeamNameView;
    private TextView homeScoreView;
    private TextView awayScoreView;
    private TeamLogoView homeLogoView;
    private TeamLogoView awayLogoView;
    
    ToggleButton favoriteToggle;

	/**
	 * Stays true until the first non-null detail is shown, so a "not found" response leaves the
	 * one-time setup still pending for the next fetch.
	 */
	private Boolean firstTime = true;
	
	/**
	 * Stays 0 when no match was pending in AppGlobals at creation.
	 */
	private int liveScoreId = 0;
	/**
	 * Created in onCreate only for a positive id and set to null in onDestroy, so every post
	 * guarded by a null check stops once the activity is destroyed.
	 */
	Handler refreshHandler;
	/**
	 * Each run fetches at once and schedules the next run. stopRefresh at the start of
	 * requestLiveScore removes every pending post of this runnable, so the post here and the one
	 * from the success callback never pile up across runs.
	 */
	Runnable refreshRunnable = new Runnable() {
		
		@Override
		public void run() {
			requestLiveScore();
			if(refreshHandler != null && refreshRunnable != null)
				refreshHandler.postDelayed(refreshRunnable, 60000);		// refresh live score detail every 60 second
		}
	}; 
	
	@Override
	protected void onStatusBarClicked() {
		// Pages exist only after setupViewPager has run, and the squad page only for soccer, hence
		// the null checks.
		super.onStatusBarClicked();
		
		if(infoFragment != null) infoFragment.scrollToTop();
		if(squadFragment != null) squadFragment.scrollToTop();
		if(oddsFragment != null) oddsFragment.scrollToTop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_score_detail);
        
        hasSideMenu = true;
		loadingBar = (ProgressBar) findViewById(R.id.liveScoreDetailPB);
    	contentLayout = (LinearLayout) findViewById(R.id.lytContent);
    	notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
    	
    	eventTimeView = (TextView) findViewById(R.id.txtEventTime);
    	homeTeamNameView = (TextView) findViewById(R.id.txtTeamNameH);
    	awayTeamNameView = (TextView) findViewById(R.id.txtTeamNameA);
    	homeScoreView = (TextView) findViewById(R.id.txtScoreH);
    	awayScoreView = (TextView) findViewById(R.id.txtScoreA);
    	halfTimeScoreView = (TextView) findViewById(R.id.txtScoreFirstHalf);
    	homeLogoView = (TeamLogoView) findViewById(R.id.teamLogoH);
    	awayLogoView = (TeamLogoView) findViewById(R.id.teamLogoA);
    	
    	favoriteToggle = (ToggleButton) findViewById(R.id.toggleFavorite);
    	// Hidden until setupViewPager knows the bet id it must track.
    	favoriteToggle.setVisibility(View.GONE);
    	
    	Button backButton = (Button) findViewById(R.id.btnBack);
    	backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    	
		viewPager = (ViewPager) findViewById(R.id.viewPager);
    	// All three areas start hidden; updateDetails later shows either the content or the
    	// not-found layout.
    	loadingBar.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		notFoundLayout.setVisibility(View.GONE);
		
		Log.v("SCOREAPP","LiveScoreDetail Globals.openLiveScoreId "+ AppGlobals.pendingProviderBetId);
		// Only a positive id gets a handler; otherwise the not-found layout is shown at once.
		if(AppGlobals.pendingProviderBetId > 0) {
			liveScoreId = AppGlobals.pendingProviderBetId;
			refreshHandler = new Handler();
		}else {
			notFoundLayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Requires a non-null BetRepository.liveScoreDetail, which updateDetails checks before calling
	 * this. Soccer gets three pages and other sports two (detail, odds), so index 1 means squad or
	 * odds depending on the sport.
	 */
	private void setupViewPager() {
		fragments = new Vector<Fragment>();
		infoFragment = new LiveScoreDetailFragment();
		infoFragment.activity = this;
		fragments.add(infoFragment);
		if(BetRepository.liveScoreDetail.BetTypeId==SportType.SOCCER.getCode()) {
			squadFragment = new LiveScoreSquadFragment();
			squadFragment.activity = this;
			fragments.add(squadFragment);
		}
		oddsFragment = new LiveScoreOddsFragment();
		oddsFragment.activity = this;
		fragments.add(oddsFragment);
		
		LiveScoreDetailPagerAdapter adapter = new LiveScoreDetailPagerAdapter(this, getSupportFragmentManager(), fragments);
		// A limit of 3 keeps every page alive, so selectPage can reach any page without it being
		// recreated.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
    	
    	tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override public void onPageScrolled(int pageIndex, float v, int pixels) { }

			@Override public void onPageSelected(int pageIndex) {
				// Swipes and tab taps go through selectPage so the chosen page loads its content.
				selectPage(pageIndex);
			}

			@Override public void onPageScrollStateChanged(int state) { }
        	
        });
        
        // set toggle button
    	if(BetRepository.notifiedBetIds.contains(BetRepository.liveScoreDetail.BetId))
    		favoriteToggle.setChecked(true);
    	else
    		favoriteToggle.setChecked(false);
    	// Shown only now, checked when the bet id is already in notifiedBetIds.
    	favoriteToggle.setVisibility(View.VISIBLE);
    	favoriteToggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(favoriteToggle.isChecked()) {
					BetRepository.addNotifiedBet(Integer.valueOf(BetRepository.liveScoreDetail.BetId));
				}else {
					BetRepository.removeNotifiedBet(Integer.valueOf(BetRepository.liveScoreDetail.BetId));
				}
				// Disabled for 2000 ms after each tap and re-enabled by a runnable posted on the
				// view itself.
				favoriteToggle.setEnabled(false);
				favoriteToggle.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						favoriteToggle.setEnabled(true);
					}
				}, 2000);
			}
		});
	}

	/**
	 * With null data it shows the not-found layout. The first call with data builds the pager,
	 * names, logos and initial page; later calls only run updateScores.
	 */
	final void updateDetails() {
		Log.v("SCOREAPP","LiveScoreDetail firsTime "+ firstTime);
		Log.v("SCOREAPP","LiveScoreDetail DataManager.liveScoreDetail "+ BetRepository.liveScoreDetail);
		if(BetRepository.liveScoreDetail != null) {
			notFoundLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			
			if(firstTime) setupViewPager();
			// Runs before the page choice below, so quarter events built here for basketball
			// already count as "events present".
			updateScores();
			// second time is only score updates
			// do not change team names and detail page
			if(firstTime) {
				// Uppercased with the Turkish locale, so a lowercase "i" becomes "İ".
				String homeName = BetRepository.liveScoreDetail.HomeTeam.toUpperCase(new Locale("tr", "TR"));
				// A non-empty handicap string marks the team: the home name gets a "(h) " prefix,
				// the away name a " (h)" suffix.
				if(!BetRepository.liveScoreDetail.HandikapH.isEmpty())
					homeName = "(h) "+homeName;
				homeTeamNameView.setText(homeName);

				String awayName = BetRepository.liveScoreDetail.AwayTeam.toUpperCase(new Locale("tr", "TR"));
				if(!BetRepository.liveScoreDetail.HandikapA.isEmpty())
					awayName += " (h)";
				awayTeamNameView.setText(awayName);

				awayLogoView.setPath(BetRepository.liveScoreDetail.ProviderAwayTeamBigImage);
				homeLogoView.setPath(BetRepository.liveScoreDetail.ProviderHomeTeamBigImage);
				
				// open the first page that has content
				if(BetRepository.liveScoreDetail.BetTypeId == SportType.SOCCER.getCode()) {
					// Soccer opens detail (0) when the first event exists, else squad (1) when
					// home players exist, else odds (2).
					if(BetRepository.liveScoreDetail.events != null && 
							BetRepository.liveScoreDetail.events.length > 0 && 
							BetRepository.liveScoreDetail.events[0] != null) {
						selectPage(0);
					}else if(BetRepository.liveScoreDetail.HomeTeamPlayer != null &&
							BetRepository.liveScoreDetail.HomeTeamPlayer.length > 0) {
						selectPage(1);
					}else {
						selectPage(2);
					}
				} else {
					// Other sports have no squad page, so index 1 here is the odds page.
					if(BetRepository.liveScoreDetail.events != null && 
							BetRepository.liveScoreDetail.events.length > 0 && 
							BetRepository.liveScoreDetail.events[0] != null) {
						selectPage(0);
					}else {
						selectPage(1);
					}
				}
				
				firstTime = false;
			}
		}else {
			contentLayout.setVisibility(View.GONE);
			notFoundLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Before the start the scores are blank and the half-time line shows "-". After it, the
	 * current scores are shown, and the half-time line reads "İY h - a" only from the second half
	 * on.
	 */
	private void updateScores() {
		// first update score values
	    if(!BetRepository.liveScoreDetail.hasStarted()) {
	    	homeScoreView.setText("");
	    	awayScoreView.setText("");
	    	halfTimeScoreView.setText("-");
	    } else {
	    	homeScoreView.setText(Integer.toString(BetRepository.liveScoreDetail.CurrentHomeTeamScore));
	    	awayScoreView.setText(Integer.toString(BetRepository.liveScoreDetail.CurrentAwayTeamScore));
	    	
	    	if(BetRepository.liveScoreDetail.isSecondHalfOrLater()) {
	    		halfTimeScoreView.setText("İY " + BetRepository.liveScoreDetail.HalfTimeHomeTeamScore + " - " + BetRepository.liveScoreDetail.HalfTimeAwayTeamScore);
	    	}else {
	    		halfTimeScoreView.setText("-");
	    	}
	    }
	    eventTimeView.setText(BetRepository.liveScoreDetail.CurrentMinute);
	    
	    // basketball: build period events from the quarter scores
	    if(BetRepository.liveScoreDetail.BetTypeId == SportType.BASKETBALL.getCode()) {
		    // A new 4-slot array is made only when quarter 1 has any points. Slot i holds quarter
		    // i+1, home score in Event_PlayerIn and away in Event_PlayerOut; for example, quarter
		    // 1 at 25-20 gives events[0] with "25", "20" and minute "1P". A quarter where both
		    // scores are 0 leaves its slot null.
		    if(BetRepository.liveScoreDetail.Quarter1HomeTeamScore.intValue() > 0 || BetRepository.liveScoreDetail.Quarter1AwayTeamScore.intValue() > 0) {
		    	BetRepository.liveScoreDetail.events = new LiveScoreEvent[4];
		    	BetRepository.liveScoreDetail.events[0] = new LiveScoreEvent("Period");
		    	BetRepository.liveScoreDetail.events[0].Event_PlayerIn = Integer.toString(BetRepository.liveScoreDetail.Quarter1HomeTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[0].Event_PlayerOut = Integer.toString(BetRepository.liveScoreDetail.Quarter1AwayTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[0].Event_minute = "1P";
		    }
		    if(BetRepository.liveScoreDetail.Quarter2HomeTeamScore.intValue() > 0 || BetRepository.liveScoreDetail.Quarter2AwayTeamScore.intValue() > 0) {
		    	BetRepository.liveScoreDetail.events[1] = new LiveScoreEvent("Period");
		    	BetRepository.liveScoreDetail.events[1].Event_PlayerIn = Integer.toString(BetRepository.liveScoreDetail.Quarter2HomeTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[1].Event_PlayerOut = Integer.toString(BetRepository.liveScoreDetail.Quarter2AwayTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[1].Event_minute = "2P";
		    }
		    if(BetRepository.liveScoreDetail.Quarter3HomeTeamScore.intValue() > 0 || BetRepository.liveScoreDetail.Quarter3AwayTeamScore.intValue() > 0) {
		    	BetRepository.liveScoreDetail.events[2] = new LiveScoreEvent("Period");
		    	BetRepository.liveScoreDetail.events[2].Event_PlayerIn = Integer.toString(BetRepository.liveScoreDetail.Quarter3HomeTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[2].Event_PlayerOut = Integer.toString(BetRepository.liveScoreDetail.Quarter3AwayTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[2].Event_minute = "3P";
		    }
		    if(BetRepository.liveScoreDetail.Quarter4HomeTeamScore.intValue() > 0 || BetRepository.liveScoreDetail.Quarter4AwayTeamScore.intValue() > 0) {
		    	BetRepository.liveScoreDetail.events[3] = new LiveScoreEvent("Period");
		    	BetRepository.liveScoreDetail.events[3].Event_PlayerIn = Integer.toString(BetRepository.liveScoreDetail.Quarter4HomeTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[3].Event_PlayerOut = Integer.toString(BetRepository.liveScoreDetail.Quarter4AwayTeamScore.intValue());
		    	BetRepository.liveScoreDetail.events[3].Event_minute = "4P";
		    }
	    }
	}
	
	/**
	 * Cancels pending runs and shows the spinner while BetRepository loads the match by
	 * liveScoreId.
	 */
	final void requestLiveScore() {
		stopRefresh();
		loadingBar.setVisibility(View.VISIBLE);
		BetRepository.loadLiveScoreDetail(liveScoreId, new Callback<LiveScoreDetail>() {

			@Override
			public void onSuccess(LiveScoreDetail data) {
				loadingBar.setVisibility(View.GONE);
		    	Log.v("SCOREAPP","LiveScoreDetail Data loaded");
		    	// A response without HomeTeam counts as not found, so updateDetails shows the
		    	// not-found layout.
		    	if(data != null && data.HomeTeam != null) {
		    		BetRepository.liveScoreDetail = data;
		    		// The odds rows word their markets by this sport, also when no list screen set it (push).
		    		LeagueSelection.selectedSport = SportType.fromCode(data.BetTypeId);
		    	}else {
		    		BetRepository.liveScoreDetail = null;
		    	}
		    	LiveScoreDetailActivity.this.updateDetails();
		    	
		    	// only plan a refresh if the match is not finished
		    	if(BetRepository.liveScoreDetail != null) {
		    		if(!BetRepository.liveScoreDetail.isFinished()) {
		    			// Finished matches and the not-found case schedule nothing, so polling
		    			// stops until the next onResume.
		    			if(refreshHandler != null) refreshHandler.postDelayed(refreshRunnable, 60000);		// refresh live score detail after every 60 second
		    		}
		    	}
				super.onSuccess(data);
			}
			
			@Override
			public void onError(ServiceException error) {
				// No new run is scheduled after an error, so refreshing stays stopped until
				// onResume.
				loadingBar.setVisibility(View.GONE);
				super.onError(error);
			}
			
		});
	}

	/**
	 * Index 1 means squad for soccer and odds otherwise. Each content load is skipped while its
	 * fragment is not yet attached.
	 */
	private void selectPage(int pageIndex){
		switch(pageIndex){
			case 0 :
				viewPager.setCurrentItem(0);
				if(infoFragment.isAdded()) infoFragment.loadEvents();
				break;
			case 1 :
				viewPager.setCurrentItem(1);
				if(BetRepository.liveScoreDetail.BetTypeId == SportType.SOCCER.getCode()) {
					if(squadFragment.isAdded()) {
						squadFragment.showSquad();
					}
				} else {
					if(oddsFragment.isAdded()) oddsFragment.showOdds();
				}
				break;
			case 2 :
				viewPager.setCurrentItem(2);
				if(oddsFragment.isAdded()) oddsFragment.showOdds();

				break;
		}
	}

	void startRefresh() {
		// Runs synchronously on the caller's thread: the fetch starts now and the next run is
		// posted 60 s ahead.
		refreshRunnable.run();		// refresh immediately
	}

	void stopRefresh() {
		if(refreshHandler != null && refreshRunnable != null)
			refreshHandler.removeCallbacks(refreshRunnable);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopRefresh();
		// Dropping the handler stops later callbacks and runs from posting again.
		refreshHandler = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pending runs are removed so no fetch fires while paused; onResume restarts with an
		// immediate fetch.
		stopRefresh();
	}

}
