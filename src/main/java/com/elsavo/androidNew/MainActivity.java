/*
 * Home screen. It shows MainFragment first, then, if SplashScreen left notification extras in
 * AppGlobals, opens the screen they name, and last tries a silent login with credentials kept in
 * default shared preferences. ScreenType wins over MessageType; a ScreenType that is null or "0"
 * falls through to MessageType. A successful login stores the member in BetRepository, registers
 * for push and tells the tick listener that the member changed. onResume opens
 * AppGlobals.pendingActivityClass once and then clears it.
 */
package com.elsavo.androidNew;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.CampaignListFragment;
import com.elsavo.androidNew.fragment.CouponScreen;
import com.elsavo.androidNew.fragment.LiveBetFragment;
import com.elsavo.androidNew.fragment.MainFragment;
import com.elsavo.androidNew.models.Member;
import com.elsavo.androidNew.models.remote.AuthenticateMemberRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.GcmRegistrar;
import com.elsavo.androidNew.service.RestClient;

public class MainActivity extends BaseActivity  {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  	
		setContentView(R.layout.activity_main);
		hasSideMenu = true;

		// Starts the one-second tick and measures the screen for this activity.
		AppGlobals.initScreen();
		AppUtils.navigateTo(MainFragment.class);

		// Only read here; SplashScreen resets it on each launch.
		if (AppGlobals.pendingNotificationExtras != null) {
			String screenType = AppGlobals.pendingNotificationExtras.getString("ScreenType");
			String messageType = AppGlobals.pendingNotificationExtras.getString("MessageType");
			String betId = AppGlobals.pendingNotificationExtras.getString("BetId");
			String providerBetId = AppGlobals.pendingNotificationExtras.getString("ProviderBetId");
			// Example: ScreenType "2" with BetId "15" selects soccer, stores 15 in pendingBetId
			// and opens CouponScreen. An unknown value opens nothing more, so MainFragment stays.
			if (screenType != null && !screenType.equals("0")) {
				switch(screenType) {
					case "1" :
						BetRepository.currentGroup = SportType.SOCCER;
						AppUtils.navigateTo(CouponScreen.class);
						break;
					case "2" :
						BetRepository.currentGroup = SportType.SOCCER;
						// A missing or empty id becomes 0; a non-numeric id throws
						// NumberFormatException.
						AppGlobals.pendingBetId = betId == null || betId.isEmpty() ? 0 : Integer.parseInt(betId);
						AppUtils.navigateTo(CouponScreen.class);
						break;
					case "3" :
						BetRepository.currentGroup = SportType.BASKETBALL;
						AppUtils.navigateTo(CouponScreen.class);
						break;
					case "4" :
						AppUtils.navigateTo(LiveBetFragment.class);
						break;
				}
			} else if (messageType != null) {
				switch(messageType) {
					case "0" :
					case "1" :
					case "2" :
					case "3" :
					case "4" :
						// Example: MessageType "3" with ProviderBetId "42" stores 42 and opens
						// LiveScoreDetailActivity; an empty id or "0" stores 0 and opens nothing.
						AppGlobals.pendingProviderBetId = providerBetId == null || providerBetId.isEmpty() ? 0 : Integer.parseInt(providerBetId);
						if (AppGlobals.pendingProviderBetId > 0) AppUtils.startActivity(LiveScoreDetailActivity.class, null);
						break;
					case "5" :
					case "6" :
					case "7" :
						AppUtils.startActivity(MemberCouponsActivity.class, null);
						break;
					case "8" :
						AppUtils.navigateTo(CampaignListFragment.class);
						break;
				}
			}
		}
		// Runs whatever the routing did; the request is asynchronous, so the navigation above has
		// already happened.
		loginSavedUser();
	}

	private void loginSavedUser() {
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    String username = "";
	    String password = "";
	    Boolean savedUser = false;
		if (settings != null) {
			username = settings.getString("elsavo_username", "");
			password = settings.getString("elsavo_password", "");
			savedUser = settings.getBoolean("elsavo_isLogin", false);
		}
	    // All three are needed: the login flag plus a non-empty username and password.
	    if (savedUser && !username.isEmpty() && !password.isEmpty()) {
	  		AuthenticateMemberRequest req = new AuthenticateMemberRequest();
		    req.login = username;
		    req.password = password;
			RestClient.post(req, Member.class, new Callback<Member>() {
				@Override
				public void onSuccess(final Member member) {
					super.onSuccess(member);
					BetRepository.currentMember = member;
					// Push registration happens only after a successful login, once the member is
					// in BetRepository.
					GcmRegistrar.register(MainActivity.this);
					if (AppGlobals.tickListener != null) {
						AppGlobals.tickListener.onMemberChanged();
					}
				}

				@Override
				public void onError(final ServiceException e) {
					// On failure only the base callback runs and currentMember is left unchanged.
					super.onError(e);
				}
			});
	    }
	}

	/** This is home already: the logo only shows the home page. */
	@Override
	protected void goHome() {
		AppUtils.navigateTo(MainFragment.class);
	}

  	@Override
  	public void onResume() {
  		super.onResume();
  		// Cleared after use, so each pending target opens only once.
  		if (AppGlobals.pendingActivityClass != null) {
  			AppUtils.navigateTo(AppGlobals.pendingActivityClass);
  			AppGlobals.pendingActivityClass = null;
  		}
  	}

	@Override
	public void onBackPressed() {
		// Back first closes the side menu, then finishes the activity when the container shows
		// MainFragment, and otherwise leaves it to the base class.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		} else if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment) {
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
