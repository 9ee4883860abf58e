/*
 * Robolectric tests of the live-scores screen. Each boots a Device, launches to MainActivity and
 * opens the screen, sometimes after moving the service's clock through Store.clockOffset. Rows are
 * read straight from each tab's adapter by the helpers at the end, keyed by the bet code each row
 * shows. Tab 0 holds running and upcoming matches, tab 1 finished ones, tab 2 followed ones and
 * tab 3 the live coupons. The tests also edit BetRepository's static lists directly and ask the
 * screen to refresh.
 */
package com.elsavo.androidNew;

import static com.elsavo.androidNew.MemberCouponsTest.login;
import static com.elsavo.androidNew.Device.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.activity.LiveScoreFilterActivity;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.LiveScore;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.service.Store;

/**
 * Live scores: the list and its tabs, the league filter, following, the detail and
 * the live coupons tab. Soccer matches of events.json within 36 hours: 101 running since 30
 * minutes before the service started, 103-112 to come, 102, 115 and 116 finished.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {
	/**
	 * liveScores and notifiedBetIds are static, so scores or follows left by a previous test would
	 * otherwise show in the tabs.
	 */
	@Before
	public void forgetLoadedScoresAndFollows() {
		BetRepository.liveScores.clear();
		BetRepository.notifiedBetIds.clear();
	}

	@Test
	public void liveScoresShowLiveResultAndFollowedTabsAndEveryMinuteTheScoresTheServiceAdvances() {
		Device d = Device.boot();
		Store.clockOffset = Store.at(10) - System.currentTimeMillis();   // 101 in its 41st minute
		d.launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		assertEquals("41 1-0", row(d, 0, "101"));
		assertEquals("MS 3-1", row(d, 1, "115"));
		// The finished tab lists 115, 102 and 116 in that order, and the followed tab is empty for
		// a guest with no follows.
		assertEquals(Arrays.asList("115", "102", "116"), codes(d, 1));
		assertEquals(Arrays.asList(), codes(d, 2));
		assertTrue(texts(page(d, 2)).contains("MAÇ BULUNMAMAKTADIR."));

		// Ten minutes of service time is 10 * 60000 ms, and the 60-second idle fires the screen's
		// once-a-minute reload with the moved clock.
		Store.clockOffset += 10 * 60000L;
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		d.settle();
		// Ten minutes later, 101 is at half time.
		assertEquals("İY 1-0", row(d, 0, "101"));
		Store.clockOffset += 100 * 60000L;
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		d.settle();
		// After another 100 minutes, 101 has left the running tab and shows its final score in the
		// finished one.
		assertFalse(codes(d, 0).contains("101"));
		assertEquals("MS 1-0", row(d, 1, "101"));
		assertTrue(row(d, 0, "103").startsWith("46 "));   // kicked off an hour after the service started

		// btnBetType switches the sport, giving basketball codes 201-204 in the first tab and 205
		// among the finished.
		d.click(R.id.btnBetType);
		d.settle();
		assertEquals(Arrays.asList("201", "202", "203", "204"), codes(d, 0));
		assertEquals(Arrays.asList("205"), codes(d, 1));
	}

	@Test
	public void switchingTheSportWhileScoresLoadLeavesNoLoadingDialog() {
		Device d = Device.boot().launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		View sport = d.top().findViewById(R.id.btnBetType);
		// Both clicks run before any reply is handled, so both loads are in flight when settle
		// delivers them.
		sport.performClick();   // basketball, and back to soccer before the first answer
		sport.performClick();
		d.settle();
		// Every LoadingDialog ever shown must be closed, whichever reply came last.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof LoadingDialog && x.isShowing()));
	}

	@Test
	public void liveScoreTabsIncludeUnfinishedFinishedAndFollowedMatches() {
		Device d = Device.boot().launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		// Bet ids 10001, 10008 and 10015 belong to matches 101, 108 and 115, so this follows them
		// without a tap.
		BetRepository.notifiedBetIds.addAll(Arrays.asList(10001, 10008, 10015));
		for (LiveScore s : BetRepository.liveScores.get(SportType.SOCCER))
			if (s.Code == 105) s.Status = 9;   // postponed
		// Tells the screen to refresh so the new follows and the changed status show.
		AppGlobals.refreshListener.onAction();
		d.settle();

		// With status 9, 105 leaves the running tab and heads the finished one, where its score
		// reads İptal.
		assertEquals(Arrays.asList("101", "103", "104", "106", "107", "108", "109", "110", "111", "112"), codes(d, 0));
		assertEquals(Arrays.asList("105", "115", "102", "116"), codes(d, 1));
		assertEquals(Arrays.asList("115", "101", "108"), codes(d, 2));
		assertEquals("İptal", ((TextView) rowView(d, 1, "105").findViewById(R.id.txtScore)).getText().toString());
	}

	@Test
	public void liveScoreTabsSortByLeagueOrByDate() {
		Device d = Device.boot().launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		BetRepository.notifiedBetIds.addAll(Arrays.asList(10001, 10008, 10015, 10002));
		AppGlobals.refreshListener.onAction();
		d.settle();
		assertEquals(Arrays.asList("101", "103", "104", "105", "106", "107", "108", "109", "110", "111", "112"), codes(d, 0));
		assertEquals(Arrays.asList("115", "102", "116"), codes(d, 1));
		assertEquals(Arrays.asList("115", "101", "102", "108"), codes(d, 2));

		// btnBetSort switches to the other order, and every tab is re-sorted with only the click's
		// own step.
		d.click(R.id.btnBetSort);
		assertEquals(Arrays.asList("101", "103", "106", "104", "108", "105", "110", "112", "107", "109", "111"), codes(d, 0));
		assertEquals(Arrays.asList("102", "116", "115"), codes(d, 1));
		assertEquals(Arrays.asList("115", "102", "101", "108"), codes(d, 2));

		ListView list = (ListView) page(d, 0).findViewById(R.id.listView);
		View first = list.getAdapter().getView(0, null, list);
		// The first row hides its separator. Row 1 rendered into that same recycled view must turn
		// the separator back on, so the adapter resets reused rows.
		assertEquals(View.GONE, first.findViewById(R.id.vwSeparator).getVisibility());
		View reused = list.getAdapter().getView(1, first, list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.vwSeparator).getVisibility());
	}

	@Test
	public void theLeagueFilterListsLeaguesWithCountsAndShowsAPartialSelection() {
		Device d = Device.boot().launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		d.click(R.id.btnBetFilter);
		d.settle();
		assertTrue(d.top() instanceof LiveScoreFilterActivity);
		// From the fifth text on come the league rows, each name followed by its count. The counts
		// add up to 14: the 11 running or upcoming matches and the 3 finished ones.
		assertEquals(Arrays.asList("Türkiye Süper Lig", "5", "İngiltere Premier Lig", "4", "Türkiye 1. Lig", "2", "İspanya La Liga", "2",
				"Almanya Bundesliga", "1", "UYGULA"), d.texts().subList(4, d.texts().size()));
		d.clickText("Türkiye 1. Lig");
		d.clickText("UYGULA");
		d.settle();
		// Only the chosen league's matches stay, and the filter button is marked as narrowing.
		assertEquals(Arrays.asList("106", "107"), codes(d, 0));
		assertTrue(d.top().findViewById(R.id.btnBetFilter).isSelected());

		d.click(R.id.btnBetFilter);
		d.settle();
		// TEMİZLE clears every choice, so all 11 return and the button is no longer marked.
		d.clickText("TEMİZLE");
		d.clickText("UYGULA");
		d.settle();
		assertEquals(11, codes(d, 0).size());
		assertFalse(d.top().findViewById(R.id.btnBetFilter).isSelected());

		d.click(R.id.btnBetFilter);
		d.settle();
		// Choosing all and then unticking one league is a partial selection: 112 goes and the
		// button is marked again.
		d.clickText("TÜMÜNÜ SEÇ");
		d.clickText("Almanya Bundesliga");
		d.clickText("UYGULA");
		d.settle();
		assertEquals(10, codes(d, 0).size());
		assertFalse(codes(d, 0).contains("112"));
		assertTrue(d.top().findViewById(R.id.btnBetFilter).isSelected());
	}

	@Test
	public void aGuestFollowsOnThisPhoneAndAMemberOnTheService() {
		Device d = Device.boot().launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		// As a guest, the follow is recorded in notifiedBetIds, seen as 10001 below.
		rowView(d, 0, "101").findViewById(R.id.toggleFavorite).performClick();
		d.clickText("TAKİP ETTİKLERİM");
		d.settle();
		assertEquals(Arrays.asList("101"), codes(d, 2));
		assertTrue(BetRepository.notifiedBetIds.contains(10001));

		// Finishing the live-scores screen returns to MainActivity, where the guest logs in.
		d.top().finish();
		d.settle();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		d.clickText("CANLI SKORLAR");
		d.settle();
		clickRow(d, rowView(d, 0, "103"));
		assertTrue(d.top() instanceof LiveScoreDetailActivity);
		d.clickText("TAKİP ET");
		d.settle();
		// As member 1001, the follow made on the detail screen is stored by the service.
		assertTrue(Store.follows(1001, 0).contains(10003));
		assertTrue(d.shows("TAKİPTE"));

		d.top().finish();
		d.settle();
		// The list row picks up the follow made on the detail screen.
		View star = rowView(d, 0, "103").findViewById(R.id.toggleFavorite);
		assertEquals("Takipte", ((TextView) star).getText().toString());
		star.performClick();
		d.settle();
		// Unfollowing from the row removes the match both from the service and from
		// notifiedBetIds.
		assertFalse(Store.follows(1001, 0).contains(10003));
		assertFalse(BetRepository.notifiedBetIds.contains(10003));
	}

	@Test
	public void liveScoreDetailShowsTheMatchFromAListRowOrAPushAndNotFoundForAnUnknownOne() {
		Device d = Device.boot();
		Store.clockOffset = Store.at(20) - System.currentTimeMillis();   // 101 at half-time, 205 in its third quarter
		d.launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		clickRow(d, rowView(d, 0, "101"));
		assertTrue(d.top() instanceof LiveScoreDetailActivity);
		List<String> texts = d.texts();
		// The soccer detail shows the teams, the score, its three tabs and its odds texts.
		for (String s : new String[] {"GALATASARAY", "FENERBAHÇE", "1", "0", "MAÇ RAPORU", "KADROLAR", "ORANLAR", "TD", "2.5 Altı-Üstü "})
			assertTrue(s, texts.contains(s));

		// A push for 880105 opens the basketball detail, which has quarter columns and no squads
		// tab.
		push(d, "880105");
		texts = d.texts();
		for (String s : new String[] {"CHİCAGO BULLS", "NEW YORK KNİCKS", "1P", "2P", "3P", "Altı-Üstü (Limit: 219.5)"})
			assertTrue(s, texts.contains(s));
		assertFalse(texts.contains("KADROLAR"));

		// An unknown id still opens the detail screen, which shows the not-found message and hides
		// its content.
		push(d, "999999");
		assertTrue(d.shows("Maç bilgisi bulunamadı."));
		assertEquals(View.GONE, d.top().findViewById(R.id.lytContent).getVisibility());
	}

	@Test
	public void theLiveCouponsTabAsksForLoginThenListsThePendingBetCouponsAndRefreshesOnPull() throws Exception {
		Device d = Device.boot();
		Store.clockOffset = Store.at(10) - System.currentTimeMillis();   // 101 in its 41st minute
		d.launch();
		d.clickText("CANLI SKORLAR");
		d.settle();
		// A guest sees only the login prompt on the coupons tab.
		assertTrue(texts(page(d, 3)).contains("KUPONLARINIZI GÖREBİLMEK İÇİN GİRİŞ YAPMALISINIZ"));

		d.top().finish();
		d.settle();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		d.clickText("CANLI SKORLAR");
		d.settle();
		List<String> texts = texts(page(d, 3));
		assertTrue(texts.containsAll(Arrays.asList("Galatasaray-Fenerbahçe", "41", "Beşiktaş-Trabzonspor", "Liverpool-Manchester City",
				"Kupon Bekliyor")));
		// Only pending coupons are listed, so a match that appears only on settled coupons is
		// missing.
		assertFalse(texts.contains("Fenerbahçe-Samsunspor"));   // on the won and the lost coupon

		Store.clockOffset += 120 * 60000L;
		// SwipeRefreshLayout keeps its listener in the private mListener field, and calling it
		// directly runs the same refresh a pull would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(page(d, 3).findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
		d.settle();
		texts = texts(page(d, 3));
		// Two hours of service time later, the running minute 41 is gone and a 1 - 0 score shows.
		assertFalse(texts.contains("41"));
		assertTrue(texts.contains("1 - 0"));
	}

	// ---- helpers

	static ViewPager pager(Device d) {
		return (ViewPager) d.top().findViewById(R.id.viewPager);
	}

	static View page(Device d, int i) {
		return ((FragmentPagerAdapter) pager(d).getAdapter()).getItem(i).getView();
	}

	static List<View> rows(Device d, int page) {
		ListView list = (ListView) page(d, page).findViewById(R.id.listView);
		List<View> out = new ArrayList<>();
		// Every row is built fresh with no recycled view, so rows off screen are included and no
		// state carries between rows.
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(list.getAdapter().getView(i, null, list));
		return out;
	}

	/** The bet codes of a tab's rows, in order. */
	static List<String> codes(Device d, int page) {
		List<String> out = new ArrayList<>();
		for (View row : rows(d, page)) out.add(text(row, R.id.txtBetCode));
		return out;
	}

	static View rowView(Device d, int page, String code) {
		for (View row : rows(d, page)) if (text(row, R.id.txtBetCode).equals(code)) return row;
		throw new AssertionError("no row " + code + " in " + codes(d, page));
	}

	/** A row's minute (or hour) and score. */
	static String row(Device d, int page, String code) {
		View row = rowView(d, page, code);
		// The second part is the score when it is visible, otherwise the txtVs text.
		return text(row, R.id.txtHour) + " " + text(row, row.findViewById(R.id.txtScore).getVisibility() == View.VISIBLE ? R.id.txtScore : R.id.txtVs);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A tap on the row lands on its visible background. */
	static void clickRow(Device d, View row) {
		// The tap goes to lytBg1 when it is visible, else to lytBg2.
		View bg = row.findViewById(R.id.lytBg1);
		(bg.getVisibility() == View.VISIBLE ? bg : row.findViewById(R.id.lytBg2)).performClick();
		d.settle();
	}

	/** Closes the app and taps a score notification for the match. */
	static void push(Device d, String providerBetId) {
		// Finishes every activity, stepping after each, until the stack is empty, as with a closed
		// app.
		while (d.top() != null) {
			d.top().finish();
			d.step();
		}
		Bundle notification = new Bundle();
		// The extras mirror a notification tap: MessageType "0" with the match's ProviderBetId,
		// under the ElsavoNotif key passed to SplashScreen.
		notification.putString("MessageType", "0");
		notification.putString("ProviderBetId", providerBetId);
		d.start(new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("ElsavoNotif", notification));
		d.waitUntil(() -> d.top() instanceof LiveScoreDetailActivity);
		d.settle();
	}
}
