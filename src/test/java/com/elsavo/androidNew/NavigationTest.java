/*
 * Drives the app through Robolectric to check where each menu, button and back press leads. Each
 * test boots a Device, usually logs in through the login screen, then clicks views by id or by
 * visible text. It then waits until the expected activity, or the fragment in the home activity's
 * container, is on top with no dialog open. The helpers home and opens keep the steps independent:
 * home unwinds activities and fragments back to MainFragment, and opens is the single wait used
 * after every navigation. Static fields on AppGlobals and Store are written directly to steer the
 * app's state and to observe its clock ticks.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.activity.InfoActivity;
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
import com.elsavo.androidNew.fragment.AccountMobilePaymentFragment;
import com.elsavo.androidNew.fragment.AccountSettingsFragment;
import com.elsavo.androidNew.fragment.CampaignListFragment;
import com.elsavo.androidNew.fragment.ContactFragment;
import com.elsavo.androidNew.fragment.CouponScreen;
import com.elsavo.androidNew.fragment.HelpScreen;
import com.elsavo.androidNew.fragment.LiveBetFragment;
import com.elsavo.androidNew.fragment.MainFragment;
import com.elsavo.androidNew.fragment.WithdrawMoneyFragment;
import com.elsavo.androidNew.listener.StateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.service.Store;

/** The side menu, the home menu, the user menu, back, the status bar and the info screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void sideMenuSectionsOpenAndCloseAndEachItemOpensItsScreenAndClosesTheMenu() {
		// Section 1 is marked open before launch, so the first menu listing shows its items 10 to
		// 16 after row 1. The loop below also reads this field so that it never clicks, and so
		// collapses, a section that is already open.
		AppGlobals.openMenuSection = 1;
		Device device = loggedIn();
		device.click(R.id.btnMainMenu);
		assertTrue(main(device).slidingMenu.isMenuShowing());
		assertEquals(Arrays.asList(1, 10, 11, 12, 13, 14, 15, 16, 2, 3, 4, 6, 7, 8), menuIds(device));
		// A header click toggles its section. Opening section 2 collapses section 1: rows 10–16 go
		// and 20–24 appear after row 2. A second click leaves only the top-level rows, while the
		// menu itself stays open.
		device.clickText("MİLLİ PİYANGO");
		assertEquals(Arrays.asList(1, 2, 20, 21, 22, 23, 24, 3, 4, 6, 7, 8), menuIds(device));
		device.clickText("MİLLİ PİYANGO");
		assertEquals(Arrays.asList(1, 2, 3, 4, 6, 7, 8), menuIds(device));
		assertTrue(main(device).slidingMenu.isMenuShowing());

		// Section (1 İDDAA, 2 MİLLİ PİYANGO, 3 SPOR TOTO, 0 none), item, the screen it opens.
		Object[][] items = {{1, "KUPON YAP", CouponScreen.class}, {1, "CANLI İDDAA", LiveBetFragment.class},
				{1, "CANLI SKORLAR", LiveScoreActivity.class}, {1, "KUPONLARIM", MemberCouponsActivity.class},
				{1, "EN ÇOK SATANLAR", TopSellersActivity.class}, {1, "HAZIR KUPONLAR", PreDefinedCouponsActivity.class},
				{1, "NE OYNUYORLAR", WhatTheyPlayActivity.class}, {2, "BİLET SEÇ", LotteryBunch.class},
				{2, "TÜM BİLETLER", LotteryActivity.class}, {2, "İKRAMİYELER", LotteryIkramiyelerActivity.class},
				{2, "ÇEKİLİŞ SONUÇLARI", LotteryResultsActivity.class}, {2, "BİLETLERİM", MemberCouponsActivity.class},
				{3, "KUPON YAP", SoccerPoolActivity.class}, {3, "SONUÇLAR", SoccerPoolResultsActivity.class},
				{3, "KUPONLARIM", MemberCouponsActivity.class}, {0, "Kampanyalar", CampaignListFragment.class},
				{0, "Ayarlar", AccountSettingsFragment.class}, {0, "Yardım", HelpScreen.class}, {0, "İletişim", ContactFragment.class}};
		// Each item is reached from a fresh home page. The menu is reopened because every item
		// closes it, and the item's section is expanded only if it is not the open one.
		for (Object[] item : items) {
			if (!main(device).slidingMenu.isMenuShowing()) device.click(R.id.btnMainMenu);
			int section = (Integer) item[0];
			// Index 0 of the header array is never used, because section 0 rows need no expansion;
			// for section 2 this clicks MİLLİ PİYANGO.
			if (section > 0 && AppGlobals.openMenuSection != section) device.clickText(new String[] {"", "İDDAA", "MİLLİ PİYANGO", "SPOR TOTO"}[section]);
			// Waits until the item's exact text is visible inside the menu view, so clickText is
			// not called before the expanded rows are listed.
			device.waitUntil(() -> menuShows(device, (String) item[1]));
			device.clickText((String) item[1]);
			opens(device, (Class<?>) item[2]);
			assertFalse(main(device).slidingMenu.isMenuShowing());
			// Unwinds to MainFragment so the next item starts from the same state.
			home(device);
		}

		// The info button is clicked only after the side menu is open; the info screen must then
		// show the version line.
		device.click(R.id.btnMainMenu);
		device.click(R.id.btnInfo);
		device.waitUntil(() -> device.top() instanceof InfoActivity);
		assertTrue(device.shows("Sürüm 1.0"));
	}

	@Test
	public void homeMenuItemsOpenTheirScreensAndMyCouponsItsCouponsTab() {
		Device device = loggedIn();
		Object[][] items = {{R.id.btnMakeCoupon, CouponScreen.class}, {R.id.btnLiveIddaa, LiveBetFragment.class},
				{R.id.btnLiveScore, LiveScoreActivity.class}, {R.id.btnTopSellers, TopSellersActivity.class},
				{R.id.btnPredefinedCoupons, PreDefinedCouponsActivity.class}, {R.id.btnWhatTheyPlay, WhatTheyPlayActivity.class},
				{R.id.btnMp, LotteryActivity.class}, {R.id.btnSporToto, SoccerPoolActivity.class}, {R.id.btnMyCoupons, MemberCouponsActivity.class}};
		// Each button is pressed from the home page. The last one, btnMyCoupons, leaves
		// MemberCouponsActivity on top for the pager check below.
		for (Object[] item : items) {
			home(device);
			device.click((Integer) item[0]);
			opens(device, (Class<?>) item[1]);
		}
		// Opened from home, the coupons activity must select page index 1 of its pager, which is
		// the coupons tab this test names.
		assertEquals(1, ((ViewPager) device.top().findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void userMenuItemsOpenTheMembersScreensAndItsCloseButtonHidesIt() {
		Device device = loggedIn();
		Object[][] items = {{"Para Yatır", AccountMobilePaymentFragment.class}, {"Para Çek", WithdrawMoneyFragment.class},
				{"Ayarlar", AccountSettingsFragment.class}};
		// The user menu is opened again each time from home, because choosing one of its items
		// navigates away.
		for (Object[] item : items) {
			home(device);
			device.click(R.id.lytBtnUserMenu);
			device.clickText((String) item[0]);
			opens(device, (Class<?>) item[1]);
		}
		home(device);
		device.click(R.id.lytBtnUserMenu);
		// The user menu is a view on the home page that switches between VISIBLE and GONE, not a
		// separate screen; KAPAT hides it.
		assertEquals(View.VISIBLE, device.top().findViewById(R.id.userMenu).getVisibility());
		device.clickText("KAPAT");
		assertEquals(View.GONE, device.top().findViewById(R.id.userMenu).getVisibility());
	}

	@Test
	public void backClosesTheMenuFirstReturnsFromAPageAndLeavesTheAppFromHome() {
		// Runs logged out. Back with the side menu open must only close the menu, leaving the
		// single activity on the stack.
		Device device = Device.boot().launch();
		device.click(R.id.btnMainMenu);
		device.top().onBackPressed();
		assertFalse(main(device).slidingMenu.isMenuShowing());
		assertEquals(1, device.stack.size());

		device.click(R.id.btnMainMenu);
		device.clickText("Kampanyalar");
		opens(device, CampaignListFragment.class);
		// Campaigns is a fragment page of the home activity, so back pops it to MainFragment
		// instead of finishing the activity.
		device.top().onBackPressed();
		opens(device, MainFragment.class);

		// Home again through a status bar logo, then back leaves the app.
		device.click(R.id.btnLiveScore);
		opens(device, LiveScoreActivity.class);
		// The logo on LiveScoreActivity's status bar must return to MainFragment.
		device.click(R.id.lytLogo);
		opens(device, MainFragment.class);
		// From the home page, back finishes MainActivity; step lets the finish complete before the
		// stack is checked for emptiness.
		device.top().onBackPressed();
		device.step();
		assertTrue(device.stack.isEmpty());
	}

	@Test
	public void statusBarShowsTheMemberAndTicksOnServerTimeAndItsLogoGoesHome() throws Exception {
		Device device = Device.boot();
		// Sets an offset of 3 h 17 min, that is 197 × 60000 = 11,820,000 ms, before launch. This
		// makes the service's clock clearly differ from the device clock, so the check below holds
		// only if the status bar shows service time.
		Store.clockOffset = (3 * 60 + 17) * 60000L;
		device.launch();
		logIn(device);
		device.click(R.id.btnLiveScore);
		opens(device, LiveScoreActivity.class);

		// These are the status bar values for the logged-in member. Here the TL balance shows one
		// decimal and the MP balance a thousands separator.
		assertEquals("Ahmet Yılmaz", device.text(R.id.txtRealName));
		assertEquals("250.0 TL", device.text(R.id.txtBalanceTL));
		assertEquals("1,200 MP", device.text(R.id.txtBalanceMP));
		String shown = device.text(R.id.txtTime);
		// The real sleep moves the wall clock past a second boundary, and idling the main looper
		// for one second runs the pending tick, so the shown time must change.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(shown.equals(device.text(R.id.txtTime)));
		// The shown time must lie within 2 seconds of now plus the offset; secondsBehindServer
		// handles the wrap at midnight.
		assertTrue(Math.abs(secondsBehindServer(device.text(R.id.txtTime))) <= 2);

		device.click(R.id.lytLogo);
		opens(device, MainFragment.class);
		// A single activity left means the logo finished LiveScoreActivity rather than starting a
		// second home activity.
		assertEquals(1, device.stack.size());
	}

	@Test
	public void theClockTicksOnceASecondAfterTheStart() {
		Device.boot().launch();
		// A one-slot array is used because the anonymous listener can capture only effectively
		// final locals, yet it must increment the count.
		int[] ticks = {0};
		// The listener is installed after launch; only onTick counts, and the other three
		// callbacks are ignored.
		AppGlobals.tickListener = new StateListener() {
			public void onMemberChanged() {}
			public void onLoggedOut() {}
			public void onEmpty() {}
			public void onTick() { ticks[0]++; }
		};
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Three seconds of looper time must give exactly three ticks, so the clock fires once per
		// second, neither sooner nor twice.
		assertEquals(3, ticks[0]);
	}

	// ---- helpers

	private static Device loggedIn() {
		// Boots, launches and logs in the default member, returning once home shows that member.
		Device device = Device.boot().launch();
		logIn(device);
		return device;
	}

	private static void logIn(Device device) {
		device.clickText("GİRİŞ");
		device.login("ahmet", "123456");
		// Login counts as finished only when MainActivity is on top and the member's real name is
		// visible, not merely when the login screen closes.
		device.waitUntil(() -> device.top() instanceof MainActivity && device.shows("Ahmet Yılmaz"));
	}

	private static MainActivity main(Device device) {
		// Returns the first entry of the device's stack, which every test here expects to be the
		// home activity; the cast fails otherwise.
		return (MainActivity) device.stack.get(0).get();
	}

	private static List<Integer> menuIds(Device device) {
		List<Integer> ids = new ArrayList<>();
		// Collects MenuRow.itemId in adapter order, so the lists compared above check both which
		// rows are present and their order.
		for (int i = 0; i < main(device).menuView.adapter.getCount(); i++)
			ids.add(((MenuRow) main(device).menuView.adapter.getItemAt(i)).itemId);
		return ids;
	}

	private static boolean menuShows(Device device, String text) {
		return shows(main(device).menuView, text);
	}

	private static boolean shows(View view, String text) {
		// A view that is not VISIBLE hides its whole subtree, because its children are never
		// visited.
		if (view.getVisibility() != View.VISIBLE) return false;
		// Matches exact, case-sensitive text; partial text does not count.
		if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	/** The screen opens (an activity, or a page of the home activity) and has done loading. */
	private static void opens(Device device, Class<?> screen) {
		// Succeeds when the top activity is of the class, or the fragment in R.id.container of the
		// top activity is. It also requires that no dialog is open, so a page still showing its
		// loading dialog does not yet count as opened.
		device.waitUntil(() -> (screen.isInstance(device.top()) || screen.isInstance(
				((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.container))) && device.dialog() == null);
	}

	/** Back to the home page: other activities are closed, pages of the home activity popped. */
	private static void home(Device device) {
		// Activities above home are finished one at a time, with a step after each so that the
		// next top is the activity beneath.
		while (!(device.top() instanceof MainActivity)) {
			device.top().finish();
			device.step();
		}
		// Only then are the home activity's pages popped with back until MainFragment fills the
		// container. Doing this first would press back on the wrong activity.
		while (!(main(device).getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment)) {
			device.top().onBackPressed();
			device.step();
		}
	}

	/** How far the shown HH:mm:ss lies behind the service's clock, in seconds (within a day). */
	private static long secondsBehindServer(String shown) throws Exception {
		// The server time the app is expected to show: the device clock plus the Store's offset.
		long server = System.currentTimeMillis() + Store.clockOffset;
		long day = 24 * 3600;
		// The shown HH:mm:ss carries no date, so it is parsed on the server's own day before
		// subtracting.
		String serverDay = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(server));
		long diff = (server - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverDay + shown).getTime()) / 1000;
		// Folds diff into the range -43200..43199 so that a reading across midnight counts as a
		// small gap. Example: server at 00:00:00 and shown 23:59:59 give diff -86399, then (-86399
		// + 86400 + 43200) % 86400 - 43200 = 1 second behind. Adding a day keeps Java's signed %
		// non-negative.
		return ((diff % day) + day + day / 2) % day - day / 2;
	}
}
