/*
 * Runs the sports betting flows from the app's start. These cover the home headlines, the bet
 * program with its sports, search and filter, live betting, bet detail, ready-made coupons, top
 * sellers, and confirming and playing a coupon. The static CouponManager holds the coupon across
 * screens and across tests, so start clears it and settle drains late replies after each test.
 * Helpers find views in the top activity's list by id or by text, feed touch events, and drive the
 * confirm screen through its multiplier spinner. Store and Events hold the data the app requests,
 * so a test changes it or moves Store's clock to shape what the screens show.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.activity.BetFilterActivity;
import com.elsavo.androidNew.activity.ConfirmBetCouponActivity;
import com.elsavo.androidNew.activity.CouponSystemActivity;
import com.elsavo.androidNew.activity.LoginActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.activity.PreDefinedCouponsActivity;
import com.elsavo.androidNew.activity.WhatTheyPlayActivity;
import com.elsavo.androidNew.activity.TopSellersActivity;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.CouponSystem;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.ui.view.LiveBetOddButton;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.service.Events;
import stubs.service.Store;

/** The sports betting jobs, each run from the app's start against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportsBettingJobsTest {
	/**
	 * Recreated for each test by start and used by every helper.
	 */
	private Device device;

	@Before
	public void start() {
		device = Device.boot();
		device.launch();
		// CouponManager is static and keeps the picks of the previous test, so it is cleared after
		// launch.
		CouponManager.clear();
	}

	/** Replies still on their way (a member reload after playing) land in this test, not the next. */
	@After
	public void settle() {
		device.settle();
	}

	@Test
	public void homeShowsHeadlinesWhoseOddsFillTheCouponAndWhoseTapOpensTheBet() {
		// The pager's first child is the first headline page; its views are looked up from that
		// page rather than the activity, because each headline page has its own odd buttons.
		View page = ((ViewPager) device.top().findViewById(R.id.viewPager)).getChildAt(0);
		assertTrue(device.shows("Liverpool-Manchester City"));
		// The headline image loads after the text, so the test waits for a drawable before going
		// on.
		device.waitUntil(() -> ((ImageView) page.findViewById(R.id.imageView)).getDrawable() != null);
		assertTrue(device.shows("GALATASARAY"));

		// A headline odd adds exactly one bet to the coupon and marks its own button selected.
		page.findViewById(R.id.btnOdd1).performClick();
		assertEquals(1, CouponManager.couponBets.size());
		assertTrue(page.findViewById(R.id.btnOdd1).isSelected());

		// A tap on the pager, unlike a click on an odd, opens the headline's bet, here the one
		// with code 108.
		tap(device.top().findViewById(R.id.viewPager));
		device.waitUntil(() -> device.top() instanceof BetDetailActivity);
		assertEquals(108, BetRepository.selectedBet.Code);
		assertTrue(device.shows("Liverpool-Manchester City"));
	}

	@Test
	public void betProgramListsEachSportUnderDateOrLeagueHeadersAndSearchesAndOpensMoreOdds() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		pickSport("BASKETBOL");
		device.waitUntil(() -> device.shows("Anadolu Efes-Fenerbahçe Beko"));
		assertFalse(device.shows("Beşiktaş-Trabzonspor"));
		assertFalse(device.shows("EUROLEAGUE"));
		// League headers such as EUROLEAGUE appear only after the sort button switches the list
		// from date grouping.
		device.click(R.id.btnBetSort);
		assertTrue(device.shows("EUROLEAGUE"));

		// Search matches both a bet code ("204") and part of a team name in another case
		// ("celtics"); the empty search restores the full list for the steps below.
		search("204");
		assertTrue(device.shows("Los Angeles Lakers-Boston Celtics"));
		assertFalse(device.shows("Anadolu Efes-Fenerbahçe Beko"));
		search("celtics");
		assertTrue(device.shows("Los Angeles Lakers-Boston Celtics"));
		search("");

		pickSport("FUTBOL ÖZEL");
		device.waitUntil(() -> device.shows("İlk Gol"));
		device.clickText("İlk Gol");
		assertTrue(device.shows("Gol Olmaz"));
		// On the special-market list the first choice button adds one bet.
		firstInList(R.id.btnChoice).performClick();
		assertEquals(1, CouponManager.couponBets.size());

		pickSport("FUTBOL");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		firstInList(R.id.btnMoreOdds).performClick();
		device.waitUntil(() -> device.top() instanceof BetDetailActivity);
		assertEquals("Beşiktaş-Trabzonspor", BetRepository.selectedBet.BetName);
	}

	@Test
	public void oddButtonsAddAndRemovePicksAndTheCouponButtonCountsThem() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		// Two results of one match count as one event; their combined ratio is 3.75.
		press(R.id.btnOdd1);
		press(R.id.btnOddX);
		assertEquals("1", text(R.id.txtEventNumber));
		assertEquals("3.75", text(R.id.txtTotalRatio));
		assertTrue(firstInList(R.id.btnOdd1).isSelected() && firstInList(R.id.btnOddX).isSelected());

		// An over pick on the same match replaces both 1 and X, leaving only its 1.80; pressing it
		// again removes the match, so the count drops to 0.
		press(R.id.btnUst);
		assertFalse(firstInList(R.id.btnOdd1).isSelected());
		assertEquals("1.80", text(R.id.txtTotalRatio));
		press(R.id.btnUst);
		assertEquals("0", text(R.id.txtEventNumber));

		press(R.id.btnOdd2);
		press(R.id.btnMoreOdds);
		device.waitUntil(() -> device.top() instanceof BetDetailActivity && device.shows("Karşılıklı Gol"));
		// A pick on the detail screen replaces the list's pick for the same match, so the count
		// stays 1 with the new 1.70 ratio.
		device.clickText("Var");
		assertEquals("1", text(R.id.txtEventNumber));
		assertEquals("1.70", text(R.id.txtTotalRatio));
		device.top().onBackPressed();
		device.waitUntil(() -> device.top() instanceof MainActivity);
		assertFalse(firstInList(R.id.btnOdd2).isSelected());
		// Back on the list, the 2 button is no longer selected and the more-odds button is
		// selected, which marks a pick taken from another market.
		assertTrue(firstInList(R.id.btnMoreOdds).isSelected());
	}

	@Test
	public void betDetailShowsMarketsStatisticsLineupsAndComments() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		press(R.id.btnMoreOdds);
		device.waitUntil(() -> device.shows("Karşılıklı Gol"));
		device.clickText("İSTATİSTİKLER");
		device.waitUntil(() -> device.shows("Aralarındaki Son Maçlar"));
		assertTrue(device.shows("Puan Durumu"));
		assertEquals(View.VISIBLE, device.top().findViewById(R.id.chart1).getVisibility());
		device.clickText("KADRO BİLGİLERİ");
		device.waitUntil(() -> device.shows("Beşiktaş İlk 11"));
		device.clickText("MAÇ YORUMLARI");
		device.waitUntil(() -> device.shows("Tercihim"));
		device.waitUntil(() -> ((ImageView) device.top().findViewById(R.id.authorPhoto).findViewById(R.id.imageView)).getDrawable() != null);

		device.clickText("X-2");
		assertEquals(1, CouponManager.couponBets.size());
	}

	@Test
	public void confirmLogsInThenPlaysTheChosenSystemsFromTheChosenAccountAndClearsTheCoupon() {
		confirmSystem2OfThreeMatches();
		assertEquals("Sistem 2", text(R.id.txtSystem));
		((Spinner) device.top().findViewById(R.id.spinnerElsavo)).setSelection(4);
		device.settle();
		assertEquals("15 TL", text(R.id.txtPrice));

		device.click(R.id.btnApprove);
		device.waitUntil(() -> device.top() instanceof LoginActivity);
		device.login("ahmet", "123456");
		// After the login the confirm screen must be back on top with its account buttons before
		// one can be clicked.
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity && device.shows("TL Hesabı"));
		device.click(R.id.btnTLAccount);
		device.waitUntil(() -> device.dialog() != null && device.shows("Kupon başarılı bir şekilde oynandı"));
		// A played coupon clears CouponManager; the stored coupon keeps the 15.00 price and the
		// chosen system "2".
		assertEquals(0, CouponManager.couponBets.size());
		ObjectNode coupon = Store.coupons.get(Store.coupons.size() - 1);
		assertEquals("15.00", coupon.path("Price").asText());
		assertEquals("2", coupon.path("_detail").path("Combinations").asText());
		assertEquals(235.0, Store.account(Store.findMember(coupon.path("MemberId").asInt()), Store.TL).path("AvailableBalance").asDouble(), 0.001);
	}

	@Test
	public void bankoOnThenOffKeepsTheChosenSystemEvenWhenTappedQuickly() {
		confirmSystem2OfThreeMatches();

		// Banko on and then off must restore the system chosen before, both with a settle between
		// the clicks and with two clicks in a row.
		device.click(R.id.btnBanko);
		device.settle();
		device.click(R.id.btnBanko);
		device.settle();
		assertEquals("Sistem 2", text(R.id.txtSystem));

		View banko = device.top().findViewById(R.id.btnBanko);
		banko.performClick();
		banko.performClick();
		device.settle();
		assertEquals("Sistem 2", text(R.id.txtSystem));
		// buildCombinations still yields "2", so the chosen system survives in CouponManager and
		// not only on the screen.
		assertEquals("2", CouponManager.buildCombinations());
	}

	@Test
	public void liveBettingShowsScoresLocksClosedOddsMarksTrendsAndAddsOdds() {
		device.click(R.id.btnLiveBetPlay);
		device.waitUntil(() -> device.shows("TRABZONSPOR"));
		// Both scores on the live screen are plain digits.
		assertTrue(text(R.id.txtScoreH).matches("\\d+") && text(R.id.txtScoreA).matches("\\d+"));
		List<LiveBetOddButton> odds = liveOdds();
		assertTrue(odds.get(0).isEnabled());
		// The first shown odd is open while the last one is disabled, the lock a closed odd gets.
		assertFalse(odds.get(odds.size() - 1).isEnabled());

		// The service clock moves a minute ahead and the main looper runs 30 seconds, so the live
		// refresh fires and brings changed odds.
		Store.clockOffset += 60000;
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		device.waitUntil(() -> {
			for (LiveBetOddButton b : liveOdds()) {
				List<Integer> state = new ArrayList<>();
				for (int s : b.getDrawableState()) state.add(s);
				// A button is marked with a trend when its drawable state holds either the up or
				// the down attribute.
				if (state.contains(R.attr.state_odd_up) || state.contains(R.attr.state_odd_down)) return true;
			}
			return false;
		});
		liveOdds().get(0).performClick();
		assertEquals(1, CouponManager.couponBets.size());
	}

	@Test
	public void liveBettingUnderOverRowsOfferTheOddsOfTheirOwnLine() {
		Events.event(10001).putObject("Score");   // both live matches stay 0-0, so every line is open
		Events.event(10003).putObject("Score");
		device.click(R.id.btnLiveBetPlay);
		device.waitUntil(() -> device.shows("TRABZONSPOR"));
		// The assertion reads the first coupon bet's first odd, so each row's pick is checked to
		// carry its own row's line, "1,5" then "2,5".
		for (String line : new String[] {"1,5", "2,5"}) {
			liveRow(line).findViewById(R.id.btnOdd1).performClick();
			assertEquals(line, CouponManager.couponBets.values().iterator().next().odds.values().iterator().next().GameTypeShortName);
		}
	}

	@Test
	public void sportPickerShowsEachRowsSportInAReusedView() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		device.click(R.id.btnBetType);
		ListView list = (ListView) device.top().findViewById(R.id.betTypesMenu).findViewById(R.id.list);
		// Passing row 0's view as the convert view binds position 1 into a reused view; its title
		// must then equal the freshly drawn row 1's title.
		View reused = list.getAdapter().getView(1, list.getChildAt(0), list);   // as the list reuses a row scrolled away
		assertEquals(((TextView) list.getChildAt(1).findViewById(R.id.txtTitle)).getText(), ((TextView) reused.findViewById(R.id.txtTitle)).getText());
	}

	@Test
	public void couponRowsRemoveButtonFollowsASlowSwipe() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		press(R.id.btnOdd1);
		device.click(R.id.btnMyCoupon);
		// The confirm list is read only after the coupon's systems finish building.
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity && CouponManager.runningSystems.isEmpty());
		View row = ((ListView) device.top().findViewById(R.id.lvBets)).getChildAt(0);
		ViewGroup.MarginLayoutParams remove = (ViewGroup.MarginLayoutParams) row.findViewById(R.id.btnRemove).getLayoutParams();
		// The remove button's right margin before the swipe is the hidden position the swipe is
		// measured from.
		int hidden = remove.rightMargin;
		long t = SystemClock.uptimeMillis();
		for (int x = 200; x >= 185; x -= 5)   // down, then three moves of 5 px to the left
			row.findViewById(R.id.lytRow).dispatchTouchEvent(MotionEvent.obtain(t, t, x == 200 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 5, 0));
		// Three 5 px moves to the left move the remove button's margin by 15 px.
		assertEquals(hidden + 15, ((ViewGroup.MarginLayoutParams) row.findViewById(R.id.btnRemove).getLayoutParams()).rightMargin);
	}

	@Test
	public void liveBettingGoesOnPastALiveBetTheServiceNoLongerHas() {
		((ArrayNode) Store.seed("livebets.json")).remove(0);   // home listed it a moment ago
		// The live screen must still open and show the other live match after the first seeded
		// live bet is removed.
		device.click(R.id.btnLiveBetPlay);
		device.waitUntil(() -> device.shows("TRABZONSPOR"));
	}

	@Test
	public void whatTheyPlayListsTheMostPlayedPickOfEachSportWithItsPlayers() {
		device.clickText("NE OYNUYORLAR");
		device.waitUntil(() -> device.top() instanceof WhatTheyPlayActivity && device.shows("Halkbank-Ziraat Bankası"));
		assertTrue(device.shows("kişi oynadı"));
		ViewPager pager = (ViewPager) device.top().findViewById(R.id.viewPager);
		device.clickText("VOLEYBOL");
		// The volleyball tab is the pager's fourth page; its list holds 3 picks.
		ListView volleyball = (ListView) pager.getChildAt(3).findViewById(R.id.listView);
		assertEquals(3, volleyball.getCount());
		volleyball.getChildAt(0).findViewById(R.id.btnOdd).performClick();
		// The pick taken from that page's first row is added to the coupon with that page's bet
		// type id.
		assertEquals(7, CouponManager.couponBets.values().iterator().next().bet.BetTypeId);
	}

	@Test
	public void predefinedCouponReplacesTheCouponAndSharesItsImage() throws Exception {
		((ViewPager) device.top().findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.btnOdd1).performClick();
		device.clickText("HAZIR KUPONLAR");
		device.waitUntil(() -> device.top() instanceof PreDefinedCouponsActivity && device.shows("Sistem Kupon"));
		device.waitUntil(() -> ((ImageView) device.top().findViewById(R.id.imgAvatar)).getDrawable() != null);

		rowWith("Sistem Kupon").findViewById(R.id.btnPlay).performClick();
		device.click(R.id.btnConfirm);
		// Playing the "Sistem Kupon" row and confirming leaves only its 5 bets.
		assertEquals(5, CouponManager.couponBets.size());
		device.click(R.id.btnMyCoupon);
		// The confirm screen shows the coupon's systems 2 and 3 with a 30 TL price, once the
		// systems are built.
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity && text(R.id.txtPrice).equals("30 TL"));
		assertEquals("Sistem 2,3", text(R.id.txtSystem));
		device.top().onBackPressed();
		device.waitUntil(() -> device.top() instanceof PreDefinedCouponsActivity);

		rowWith("Günün Kuponu").findViewById(R.id.btnShare).performClick();
		MemberCouponsTest.assertSharedImage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// 60 days in milliseconds, 60 × 24 × 3,600,000 = 5,184,000,000, which needs a long; after
		// this jump neither ready-made nor commentator coupons are shown.
		Store.clockOffset = 60L * 24 * 3600000;
		device.top().onBackPressed();
		device.waitUntil(() -> device.top() instanceof MainActivity);
		device.clickText("HAZIR KUPONLAR");
		device.waitUntil(() -> device.shows("YORUMCU KUPONU BULUNMAMAKTADIR.") && device.shows("HAZIR KUPON BULUNMAMAKTADIR."));
	}

	@Test
	public void filterNarrowsTheBetProgramByDayMbsAndLeague() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		device.click(R.id.btnBetFilter);
		device.waitUntil(() -> device.top() instanceof BetFilterActivity);
		// Ticking this box keeps Bodrumspor-Kocaelispor and drops Beşiktaş-Trabzonspor; the filter
		// button stays selected while a filter is applied.
		device.click(R.id.cbxMbc3);
		device.clickText("UYGULA");
		device.waitUntil(() -> device.top() instanceof MainActivity);
		assertTrue(device.shows("Bodrumspor-Kocaelispor"));
		assertFalse(device.shows("Beşiktaş-Trabzonspor"));
		assertTrue(device.top().findViewById(R.id.btnBetFilter).isSelected());

		device.click(R.id.btnBetFilter);
		device.waitUntil(() -> device.top() instanceof BetFilterActivity);
		// Clearing first removes the ticked box, so the league choice alone decides the list.
		device.clickText("TEMİZLE");
		device.clickText("Tüm Ligler");
		device.clickText("Premier Lig");
		View leaguePage = rowWith("Premier Lig");
		while (!(leaguePage.getParent() instanceof ViewPager)) leaguePage = (View) leaguePage.getParent();
		leaguePage.findViewById(R.id.btnClose).performClick();
		assertEquals("İngiltere Premier Lig", text(R.id.txtLeaguesName));
		device.clickText("UYGULA");
		device.waitUntil(() -> device.top() instanceof MainActivity);
		assertTrue(device.shows("Liverpool-Manchester City"));
		assertFalse(device.shows("Bodrumspor-Kocaelispor"));
		assertFalse(device.shows("Beşiktaş-Trabzonspor"));
	}

	@Test
	public void topSellersListEachSportsMostPlayedOddsAndTheFilterNarrowsThem() {
		device.clickText("EN ÇOK SATANLAR");
		device.waitUntil(() -> device.top() instanceof TopSellersActivity && device.shows("Real Madrid-Olympiakos"));
		// No "%-" text appears, so every top seller shows a real percentage.
		assertFalse(device.shows("%-"));
		device.clickText("BASKETBOL");
		device.click(R.id.btnBetFilter);
		device.waitUntil(() -> device.top() instanceof BetFilterActivity);
		device.click(R.id.cbxMbc2);
		device.clickText("UYGULA");
		device.waitUntil(() -> device.top() instanceof TopSellersActivity);
		assertTrue(device.shows("Galatasaray-Beşiktaş"));
		assertFalse(device.shows("Real Madrid-Olympiakos"));

		device.click(R.id.btnBetFilter);
		device.waitUntil(() -> device.top() instanceof BetFilterActivity);
		device.clickText("Tüm Ligler");
		device.clickText("Euroleague");
		device.clickText("UYGULA");
		device.waitUntil(() -> device.top() instanceof TopSellersActivity);
		// The Euroleague filter leaves no event for basketball; reopening the filter shows that
		// the league choice was kept.
		assertTrue(device.shows("ETKİNLİK BULUNMAMAKTADIR."));
		device.click(R.id.btnBetFilter);
		device.waitUntil(() -> device.top() instanceof BetFilterActivity);
		assertEquals("Euroleague", ((TextView) device.top().findViewById(R.id.txtLeaguesName)).getText().toString());
	}

	/** Taps the first view with the id in the list and lets the list redraw. */
	private void press(int id) {
		firstInList(id).performClick();
		// Settles so the list redraws its selected states and the totals before the next check.
		device.settle();
	}

	private String text(int id) {
		// Reads a TextView of the top activity; it fails with a cast error if the id is not a
		// TextView.
		return ((TextView) device.top().findViewById(id)).getText().toString();
	}

	/** The live betting list's first row with that market title, bound afresh. */
	private View liveRow(String title) {
		// Binds each adapter position with no convert view, so rows off the screen are found too,
		// each in a fresh view.
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) row.findViewById(R.id.txtGameType);
			if (t != null && t.getText().toString().equals(title)) return row;
		}
		throw new AssertionError("no row " + title + " in " + device.texts());
	}

	private List<LiveBetOddButton> liveOdds() {
		List<LiveBetOddButton> out = new ArrayList<>();
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		// Walks only the rows now on screen and keeps the visible live odd buttons of each, in row
		// order.
		for (int i = 0; i < list.getChildCount(); i++)
			for (int id : new int[] {R.id.btnOdd1, R.id.btnOdd2, R.id.btnOdd3}) {
				View v = list.getChildAt(i).findViewById(id);
				if (v instanceof LiveBetOddButton && v.getVisibility() == View.VISIBLE) out.add((LiveBetOddButton) v);
			}
		return out;
	}

	/** The list row (or row group) of the top screen that shows the text. */
	private View rowWith(String text) {
		// The first TextView whose text contains the string, then up to the view that is a direct
		// child of a ListView.
		View v = find(device.top().getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	private static View find(View v, String text) {
		// Depth-first, and matches a substring, so the first hit in tree order wins; gives null
		// when nothing matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	private static Bet bet(int id, int specialEvent, int mbc) {
		// BetId and Code get the same id, so a bet's code matches the number it was built with.
		Bet bet = new Bet();
		bet.BetId = id;
		bet.Code = id;
		bet.SpecialEvent = specialEvent;
		bet.MBC = mbc;
		return bet;
	}

	private static Odd odd(int gameTypeId, int choiceId, float value) {
		Odd odd = new Odd();
		odd.GameTypeId = gameTypeId;
		odd.ChoiceId = choiceId;
		odd.Value = value;
		// MBC is 1 unless the test changes it.
		odd.MBC = 1;
		return odd;
	}

	private void pickSport(String name) {
		device.click(R.id.btnBetType);
		device.clickText(name);
		device.settle();
	}

	private void search(String text) {
		((EditText) device.top().findViewById(R.id.txtSearch)).setText(text);
		// One step runs the text watcher, so the list is filtered before the next assertion.
		device.step();
	}

	/** The first view with the id in the top screen's list. */
	private View firstInList(int id) {
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		// Only rows on screen count; the AssertionError lists the shown texts to help find a
		// missing row.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) return v;
		}
		throw new AssertionError("no " + id + " in " + device.texts());
	}

	@Test
	public void couponKeepsThirtyEventsOneDoubleMsPerBetAndBuildsSystemsAndTotals() {
		for (int i = 1; i <= 30; i++) CouponManager.addOdd(bet(i, 0, 1), odd(9, 298, 1.5f));
		// The 31st event is refused with a message, so the coupon keeps 30 bets.
		CouponManager.addOdd(bet(31, 0, 1), odd(9, 298, 1.5f));
		assertEquals(30, CouponManager.couponBets.size());
		assertTrue(device.shows("Toplam etkinlik sayısı 30'dan fazla olamaz!"));
		device.dialog().dismiss();
		CouponManager.clear();

		Bet a = bet(1, 0, 1), b = bet(2, 0, 1), c = bet(3, 0, 2), special = bet(4, 1, 1);
		CouponManager.addOdd(a, odd(9, 298, 2.0f));
		// A second choice of the same game type makes the bet a double.
		CouponManager.addOdd(a, odd(9, 299, 3.0f));
		assertTrue(CouponManager.findBet(a, odd(9, 298, 0)).isDoubleMs());
		// A third choice of that type drops the double and leaves one odd.
		CouponManager.addOdd(a, odd(9, 300, 4.0f));
		assertEquals(1, CouponManager.findBet(a, odd(9, 300, 0)).odds.size());
		CouponManager.addOdd(b, odd(13, 339, 1.5f));
		// A pick of another game type on the same bet replaces the first one.
		CouponManager.addOdd(b, odd(9, 298, 3.0f));
		assertFalse(CouponManager.hasOdd(b, odd(13, 339, 0)));
		CouponManager.addOdd(special, odd(101, 9001, 2.0f));
		CouponManager.addOdd(special, odd(102, 9011, 2.0f));
		// The special-event bet's two picks stay separate entries, so the coupon holds 4 bets: a,
		// b and the two special picks.
		assertEquals(4, CouponManager.couponBets.size());

		CouponManager.addOdd(a, odd(9, 298, 2.0f));
		Odd mbc2 = odd(9, 298, 5.0f);
		mbc2.MBC = 2;
		// a becomes a double again (4.0 and 2.0), and c is added with an odd whose MBC is 2.
		CouponManager.addOdd(c, mbc2);
		CouponManager.rebuildSystems();
		// rebuildSystems works in the background; its results are read only after runningSystems
		// is empty.
		device.waitUntil(() -> CouponManager.runningSystems.isEmpty());
		assertEquals(2, CouponManager.minSystemSize);
		assertEquals(5, CouponManager.maxSystemSize);
		assertEquals(2, CouponManager.columnCount);
		assertEquals(4 * 3 * 2 * 2 * 5, CouponManager.maxOdd, 0.01f);
		// 5 events give systems of 2 to 5. The double gives 2 columns. The top odds 4 × 3 × 2 × 2
		// × 5 = 240 give maxOdd, and maxPrize is that × 3.
		assertEquals(4 * 3 * 2 * 2 * 5 * 3, CouponManager.maxPrize, 0.01f);

		CouponSystem pairs = (CouponSystem) CouponManager.systemsByKey.get(2);
		pairs.selected = true;
		CouponManager.toggleSystem(pairs);
		// Pairs of 5 events: the 4 pairs with a count twice for its double (8), plus C(4,2) = 6
		// others, giving 14. The best pair products add to 99, e.g. a-c 20 + b-c 15 + a-b 12.
		assertEquals(4 * 2 + 6, CouponManager.columnCount);
		assertEquals(99, CouponManager.maxOdd, 0.01f);
		assertEquals("2", CouponManager.buildCombinations());
	}

	@Test
	public void confirmRefusesCouponsBelowMbsUnderThreeOrOverAThousandTl() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Bodrumspor-Kocaelispor"));
		rowWith("Bodrumspor-Kocaelispor").findViewById(R.id.btnOdd1).performClick();
		// The Bodrumspor-Kocaelispor pick alone does not meet the MBS rule, so it is refused.
		assertEquals("Kuponunuz MBS şartını sağlamamaktadır", submit(2));

		rowWith("Beşiktaş-Trabzonspor").findViewById(R.id.btnOdd1).performClick();
		// The second click removes the Bodrumspor pick, leaving one column at multiplier 1, 1 TL,
		// below the 3 TL minimum.
		rowWith("Bodrumspor-Kocaelispor").findViewById(R.id.btnOdd1).performClick();
		assertEquals("Kupon bedeli minimum 3 TL olmalıdır", submit(1));

		rowWith("Beşiktaş-Trabzonspor").findViewById(R.id.btnOddX).performClick();
		// X on the same match makes a double, 2 columns × 501 = 1002 TL, over the 1000 TL limit.
		assertEquals("Kupon bedeli maksimum 1000 TL olmalıdır", submit(501));
	}

	@Test
	public void playShowsTheServicesRefusalAndOffersMyCouponsForARepeatedCoupon() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Beşiktaş-Trabzonspor"));
		press(R.id.btnOdd1);
		device.click(R.id.btnMyCoupon);
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity);
		device.click(R.id.btnApprove);
		device.login("mehmet", "mehmet1");
		device.waitUntil(() -> device.shows("TL Hesabı"));
		device.click(R.id.btnTLAccount);
		// The service refuses the coupon for the balance, and the coupon is kept for another try.
		device.waitUntil(() -> device.dialog() != null && device.shows("Hesabınızda yeterli bakiye bulunmamaktadır."));
		device.dialog().dismiss();
		assertEquals(1, CouponManager.couponBets.size());

		// Credits 50 to the logged-in member's TL account so the same coupon can be played.
		Store.credit(Store.account(Store.findMember(BetRepository.currentMember.MemberId), Store.TL), 50);
		device.click(R.id.btnApprove);
		// The member is still logged in, so the account buttons come without a new login.
		device.click(R.id.btnTLAccount);
		device.waitUntil(() -> device.shows("Kupon başarılı bir şekilde oynandı"));
		device.clickText("TAMAM");
		device.waitUntil(() -> device.top() instanceof MainActivity);
		press(R.id.btnOdd1);
		device.click(R.id.btnMyCoupon);
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity);
		device.click(R.id.btnApprove);
		device.click(R.id.btnTLAccount);
		// Playing the same pick again is refused as a repeat; the coupon is cleared, and the
		// dialog's confirm opens the member's coupons.
		device.waitUntil(() -> device.shows("Kuponlarım'dan kontrol ediniz"));
		assertEquals(0, CouponManager.couponBets.size());
		device.click(R.id.btnConfirm);
		device.waitUntil(() -> device.top() instanceof MemberCouponsActivity);
	}

	/** Opens the confirm screen, submits at the multiplier and returns the message shown, back on the list. */
	private String submit(int multiplier) {
		device.click(R.id.btnMyCoupon);
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity);
		((Spinner) device.top().findViewById(R.id.spinnerElsavo)).setSelection(multiplier - 1);
		device.waitUntil(() -> CouponManager.runningSystems.isEmpty());
		device.click(R.id.btnApprove);
		// The message is read before the dialog closes; the back press then returns to the list,
		// ready for the next submit.
		String message = ((TextView) device.dialog().findViewById(R.id.txtMessage)).getText().toString();
		device.dialog().dismiss();
		device.top().onBackPressed();
		device.waitUntil(() -> device.top() instanceof MainActivity);
		return message;
	}

	private void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the view's center near its top, then one step so the click
		// handler runs.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, 5, 0));
		device.step();
	}

	/** Picks three matches and opens their coupon with the system of 2 chosen. */
	private void confirmSystem2OfThreeMatches() {
		device.clickText("KUPON YAP");
		device.waitUntil(() -> device.shows("Liverpool-Manchester City"));
		// One single pick from each of three matches, so the system screen offers systems of 2 for
		// the three events.
		for (String match : new String[] {"Beşiktaş-Trabzonspor", "Başakşehir-Kasımpaşa", "Liverpool-Manchester City"})
			rowWith(match).findViewById(R.id.btnOdd1).performClick();
		device.click(R.id.btnMyCoupon);
		// The system screen is opened only after the coupon's systems are built.
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity && CouponManager.runningSystems.isEmpty());
		device.click(R.id.btnSystem);
		device.waitUntil(() -> device.top() instanceof CouponSystemActivity);
		device.clickText("2 Sistemli 3 Kupon");
		device.click(R.id.btnOk);
		device.waitUntil(() -> device.top() instanceof ConfirmBetCouponActivity);
	}
}
