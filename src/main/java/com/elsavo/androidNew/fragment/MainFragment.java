/*
 * Builds the app's home screen: a swipeable pager of main headings with a page indicator, a live
 * bet box, level-0 and level-1 menu buttons, and either a login button or a user menu, depending
 * on the current member. onCreate creates the shared HeadingsPagerAdapter and the SessionCallback,
 * which is also installed as AppGlobals.tickListener. onCreateView binds the views, wires the
 * helper listener classes, shows the cached BetRepository.mainHeadings and starts the live bet
 * load. The helpers reach back through package-private fields such as progressBar, liveBetBox,
 * liveIddaaButton, mainActivity and the touch coordinates, so those fields must stay
 * package-visible.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.listener.IndexListener;
import com.elsavo.androidNew.listener.StateListener;
import com.elsavo.androidNew.models.MainHeading;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.ui.view.MainLiveBetBox;
import com.elsavo.androidNew.ui.view.MainMenuLevel0Button;
import com.elsavo.androidNew.ui.view.MainMenuLevel1Button;
import com.elsavo.androidNew.ui.view.UserMenu;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MainFragment extends BaseFragment {
	private ImageButton menuButton;
	private Button loginButton;
	private RelativeLayout userMenuButtonLayout;
	private RelativeLayout headingsLayout;
	private TextView realNameView;
	private TextView balanceView;
	ProgressBar progressBar;
	
	MainActivity mainActivity;
	
	private ViewPager headingsPager;
	private CirclePageIndicator pagerIndicator;
	private StateListener sessionListener;
	private HeadingsPagerAdapter headingsAdapter;
	private UserMenu userMenu;

	MainLiveBetBox liveBetBox;
	private MainMenuLevel0Button iddaaButton;
	private MainMenuLevel0Button mpButton;
	private MainMenuLevel0Button sportotoButton;

	private MainMenuLevel1Button makeCouponButton;
	MainMenuLevel1Button liveIddaaButton;
	private MainMenuLevel1Button liveScoreButton;
	private MainMenuLevel1Button myCouponsButton;
	private MainMenuLevel1Button topSellersButton;
	private MainMenuLevel1Button predefinedCouponsButton;
	private MainMenuLevel1Button whatTheyPlayButton;
	
	/**
	 * Raw screen coordinates of the last ACTION_DOWN on the pager; PagerTouchListener both writes
	 * and reads them.
	 */
	int touchStartX, touchStartY;
	
	/**
	 * Zero until updateHeadingsHeight first computes the height.
	 */
	private int headingsHeight = 0;
	
	/**
	 * One listener serves all menu buttons and maps each button's index to a destination.
	 */
	private IndexListener menuItemListener = new MenuItemListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sessionListener = new SessionCallback(this);
		AppGlobals.tickListener = sessionListener;
		// The activity is cast once here, and both the adapter and the touch listener use the
		// result, so the host must be a MainActivity or the cast throws.
		mainActivity = (MainActivity) getActivity();
		headingsAdapter = new HeadingsPagerAdapter(this, mainActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_main, container, false);
		
		menuButton = (ImageButton) view.findViewById(R.id.btnMainMenu);
		loginButton = (Button) view.findViewById(R.id.btnLogin);
		userMenuButtonLayout = (RelativeLayout) view.findViewById(R.id.lytBtnUserMenu);
		headingsLayout = (RelativeLayout) view.findViewById(R.id.lytHeadings);
		realNameView = (TextView) view.findViewById(R.id.txtRealName);
		balanceView = (TextView) view.findViewById(R.id.txtBalance);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		liveBetBox = (MainLiveBetBox) view.findViewById(R.id.liveBetBox);
		
		iddaaButton = (MainMenuLevel0Button) view.findViewById(R.id.btnIddaa);
		mpButton = (MainMenuLevel0Button) view.findViewById(R.id.btnMp);
		sportotoButton = (MainMenuLevel0Button) view.findViewById(R.id.btnSporToto);
		
		makeCouponButton = (MainMenuLevel1Button) view.findViewById(R.id.btnMakeCoupon);
		liveIddaaButton = (MainMenuLevel1Button) view.findViewById(R.id.btnLiveIddaa);
		liveScoreButton = (MainMenuLevel1Button) view.findViewById(R.id.btnLiveScore);
		myCouponsButton = (MainMenuLevel1Button) view.findViewById(R.id.btnMyCoupons);
		topSellersButton = (MainMenuLevel1Button) view.findViewById(R.id.btnTopSellers);
		predefinedCouponsButton = (MainMenuLevel1Button) view.findViewById(R.id.btnPredefinedCoupons);
		whatTheyPlayButton = (MainMenuLevel1Button) view.findViewById(R.id.btnWhatTheyPlay);
		
		// The third argument is the index passed to menuItemListener. The IDDAA button is bound
		// with a null listener, and MenuItemListener has no case for 10.
		iddaaButton.bindItem(R.drawable.icon_menu_iddaa, "\u0130DDAA", 10, null);
		sportotoButton.bindItem(R.drawable.icon_menu_sportoto, "SPOR TOTO", 30, menuItemListener);
		
		mpButton.bindItem(R.drawable.icon_menu_mp, "M\u0130LL\u0130 P\u0130YANGO", 20, menuItemListener);
		makeCouponButton.bindItem(R.drawable.lm_icon_bg_makecoupon, "KUPON YAP", 11, menuItemListener);
		liveIddaaButton.bindItem(R.drawable.lm_icon_bg_liveiddaa, "CANLI \u0130DDAA", 12, menuItemListener);
		liveScoreButton.bindItem(R.drawable.lm_icon_bg_livescores, "CANLI SKORLAR", 13, menuItemListener);
		myCouponsButton.bindItem(R.drawable.lm_icon_bg_makecoupon, "KUPONLARIM", 14, menuItemListener);
		topSellersButton.bindItem(R.drawable.lm_icon_bg_topmatches, "EN \u00c7OK SATANLAR", 15, menuItemListener);
		predefinedCouponsButton.bindItem(R.drawable.lm_icon_bg_prepared, "HAZIR KUPONLAR", 16, menuItemListener);
		whatTheyPlayButton.bindItem(R.drawable.lm_icon_bg_whatisplaying, "NE OYNUYORLAR", 17, menuItemListener);
		
		// Hidden until LiveBetCallback finds at least one live bet.
		liveIddaaButton.setVisibility(View.GONE);
		
		userMenu = (UserMenu) view.findViewById(R.id.userMenu);

		// The user menu reports logouts and member changes through the same SessionCallback.
		userMenu.listener = sessionListener;
		
		menuButton.setOnClickListener(new MenuClickListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		userMenuButtonLayout.setOnClickListener(new UserMenuClickListener(this));
		
		headingsPager = (ViewPager) view.findViewById(R.id.viewPager);
		
		// The touch listener turns short taps into openSelectedBet and keeps the sliding menu
		// disabled while the user swipes.
		headingsPager.setOnTouchListener(new PagerTouchListener(this));
		
		pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.pagerIndicator);

		// Both start hidden; showHeadings reveals the layout only when there are headings.
		headingsLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		
		showHeadings(BetRepository.mainHeadings);
		updateHeadings();
		
		return view;
	}
	
	private void updateHeadings(){
		// With headings, show them and set the area's height; without any, collapse the area. Live
		// bets are loaded in either case.
		if (BetRepository.mainHeadings != null && BetRepository.mainHeadings.size() > 0){
			showHeadings(BetRepository.mainHeadings);
			updateHeadingsHeight();
		} else {
			AppUtils.collapse(headingsLayout);
		}
		
		loadLiveBets();
	}
	
	private void updateHeadingsHeight() {	
		// headingsHeight keeps the first computed value. Later calls also clear any animation on
		// the layout before resizing it.
		if (headingsHeight > 0){
			headingsLayout.clearAnimation();
			// Height is 0.556 of the screen width: a 1080 px wide screen gives (int) 600.48 = 600
			// px.
			headingsLayout.getLayoutParams().height = (int) (AppGlobals.screenWidth * 0.556f);
		}
		
		else{
			headingsHeight = (int) (AppGlobals.screenWidth * 0.556f);
			headingsLayout.getLayoutParams().height = headingsHeight;
		}
	}
	
	private void showHeadings(ArrayList<MainHeading> headings){
		if (headings != null && headings.size() > 0){			
			headingsAdapter.setHeadings(headings);
			
			// An offscreen limit equal to the heading count keeps every page alive, so
			// headingViews holds real pages whose odd buttons refreshHeadings can update.
			headingsPager.setOffscreenPageLimit(headings.size());
			headingsPager.setAdapter(headingsAdapter);
			
			pagerIndicator.setViewPager(headingsPager);
			
			headingsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadLiveBets() {
		// Shown here and hidden again by LiveBetCallback on success or error.
		progressBar.setVisibility(View.VISIBLE);
		BetRepository.loadLiveBetMenu(new LiveBetCallback(this));
	}
	
	public void toggleUserMenu(){
		// Switches only between GONE and VISIBLE; a menu in any other state is set to GONE.
		if (userMenu.getVisibility() == View.GONE){
			userMenu.setVisibility(View.VISIBLE);
		} else {
			userMenu.setVisibility(View.GONE);
		}
	}
	
	public void updateUserInfo(){
		// Hide both first and then show whichever matches the session, so a logout also hides the
		// user menu button.
		loginButton.setVisibility(View.GONE);
		userMenuButtonLayout.setVisibility(View.GONE);

		if (BetRepository.currentMember != null) {
			realNameView.setText(AppUtils.toTitleCase(
					BetRepository.currentMember.Name + " " +
					BetRepository.currentMember.LastName));
			
			// Balance of the member's TL account, formatted by AppUtils, with " TL" appended.
			balanceView.setText(AppUtils.formatMoney(BetRepository.currentMember.getTLAccount().Balance)+ " TL");
			
			userMenuButtonLayout.setVisibility(View.VISIBLE);
			userMenu.setMemberId(BetRepository.currentMember.MemberId);
		} else {
			loginButton.setVisibility(View.VISIBLE);
		}	
	}

	@Override
	public void onResume() {
		super.onResume();

		updateUserInfo();
		// A new RefreshListener is registered on each resume, so later coupon changes redraw the
		// heading odds.
		CouponManager.setListener(new RefreshListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void refreshHeadings() {
		if (headingsAdapter != null) {
			headingsAdapter.notifyDataSetChanged();
		}
	}
	
	public void openSelectedBet() {
		// The current page index also indexes BetRepository.mainHeadings, the list the adapter was
		// given.
		int position = headingsPager.getCurrentItem();
		// headings without bet details have nothing to open
		if (BetRepository.mainHeadings.get(position).Details == null) {
			return;
		}
		// Select the bet, derive the sport group from its BetTypeId and store its id in
		// AppGlobals.pendingBetId, then navigate to CouponScreen.
		BetRepository.selectedBet = BetRepository.mainHeadings.get(position).Details;
		BetRepository.currentGroup = SportType.fromCode(BetRepository.selectedBet.BetTypeId);
			
		AppGlobals.pendingBetId = BetRepository.selectedBet.BetId;
		AppUtils.navigateTo(CouponScreen.class);
	}
}
