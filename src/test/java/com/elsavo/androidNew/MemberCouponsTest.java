/*
 * Walks the member coupons screens through a booted Device: the login gate, and the pager of bet,
 * soccer pool and lottery pages with their status filters. It also covers the bet and soccer pool
 * detail screens, sharing, and cancelling with its refunds. Tests shift Store.clockOffset, and
 * once AppGlobals.serverTimeOffset, so the seeded coupons' ages fit each case. Some tests edit the
 * Store seed after a coupon is played, so the detail screens show the change. The helpers find and
 * click views by their shown text, read the pager's pages, and reduce a coupon list to its stakes
 * and cancel buttons for comparison.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.activity.ConfirmBetCouponActivity;
import com.elsavo.androidNew.activity.CouponDetailActivity;
import com.elsavo.androidNew.activity.LoginActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.activity.SoccerPoolCouponDetailActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.service.Store;

/** My coupons: the list, the bet and soccer pool details, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class MemberCouponsTest {
	// ahmet's seed bet coupons (betcoupons.json): waiting 5.00 TL, played 40 minutes before the service
	// started, lost 8.00 TL and won 10.00 TL, played the day before.

	@Test
	public void myCouponsAskForLoginAndOpenAtTheAskedTabWithTheChosenStatuses() {
		// Without a session the coupons item opens LoginActivity, and backing out returns to
		// MainActivity rather than to the coupons screen.
		Device d = Device.boot().launch();
		d.clickText("KUPONLARIM");
		d.settle();
		assertTrue(d.top() instanceof LoginActivity);
		d.click(R.id.btnBack);
		d.settle();
		assertTrue(d.top() instanceof MainActivity);

		d.clickText("KUPONLARIM");
		d.settle();
		login(d);
		// Opened from home after login, the pager starts at page 1, whose list holds only the
		// waiting 5.00 and won 10.00 TL coupons; the lost 8.00 TL one shows on page 0 only when
		// the chosen status lets it.
		assertEquals(1, pager(d).getCurrentItem());
		assertEquals(Arrays.asList("5.00 TL", "10.00 TL"), prices(page(d, 1)));
		// Each choose call names the status currently shown, because clickIn opens the choice by
		// clicking that exact text.
		choose(d, page(d, 0), "Bekliyor / Kazandı", "Bekliyor");
		assertEquals(Arrays.asList("5.00 TL"), prices(page(d, 0)));
		choose(d, page(d, 0), "Bekliyor", "Kazandı");
		assertEquals(Arrays.asList("10.00 TL"), prices(page(d, 0)));
		choose(d, page(d, 0), "Kazandı", "Kaybetti");
		assertEquals(Arrays.asList("8.00 TL"), prices(page(d, 0)));
		choose(d, page(d, 0), "Kaybetti", "Tümü");
		// Tümü lists all three seeded coupons, newest first.
		assertEquals(Arrays.asList("5.00 TL", "8.00 TL", "10.00 TL"), prices(page(d, 0)));
		d.clickText("10.00 TL");
		d.settle();
		assertTrue(d.top() instanceof CouponDetailActivity);
		assertEquals("22.28 TL", text(d.top().getWindow().getDecorView(), R.id.txtPrize));
		d.top().finish();
		d.settle();

		d.clickText("SPOR TOTO");
		// The soccer pool and lottery pages show their empty-state texts, as no such coupon has
		// been played yet.
		assertTrue(Device.texts(page(d, 2)).contains("SON 1 HAFTAYA AİT KUPONUNUZ BULUNMAMAKTADIR."));
		d.clickText("MİLLİ PİYANGO");
		assertTrue(Device.texts(page(d, 3)).contains("BİLETİNİZ BULUNMAMAKTADIR."));
		d.top().finish();
		d.settle();
		// The lottery tickets item in the side menu opens the same pager at page 3.
		openSideMenu(d, "MİLLİ PİYANGO", "BİLETLERİM");
		assertEquals(3, pager(d).getCurrentItem());
	}

	@Test
	public void betCouponDetailShowsItsEventsAndTotalsSharesAndCopiesThePicksIntoTheCoupon() throws Exception {
		Device d = Device.boot();
		Store.clockOffset = Store.at(-35) - System.currentTimeMillis();   // the waiting coupon's matches are still to start
		d.launch();
		d.clickText("KUPONLARIM");
		d.settle();
		login(d);
		d.clickText("5.00 TL");
		d.settle();
		assertTrue(d.top() instanceof CouponDetailActivity);
		assertTrue(d.texts().containsAll(Arrays.asList("Galatasaray-Fenerbahçe", "Beşiktaş-Trabzonspor", "Liverpool-Manchester City")));
		View top = d.top().getWindow().getDecorView();
		// Stake times the shown ratio is 5.00 × 5.71 = 28.55, yet the max prize reads 28.56 TL, so
		// it is not computed from the rounded ratio on screen.
		assertEquals(Arrays.asList("3", "5.71", "5", "5.00 TL", "28.56 TL", "Kupon Bekliyor"), Arrays.asList(text(top, R.id.txtEventCount),
				text(top, R.id.txtTotalRatio), text(top, R.id.txtElsavo), text(top, R.id.txtPrice), text(top, R.id.txtMaxPrize), text(top, R.id.txtPrize)));

		assertSharesAnImage(d);
		// Adding the picks asks for a TAMAM confirmation and then opens ConfirmBetCouponActivity
		// with the three events.
		d.clickText("KUPONA EKLE");
		d.clickText("TAMAM");
		d.settle();
		assertTrue(d.top() instanceof ConfirmBetCouponActivity);
		assertTrue(d.shows("Galatasaray-Fenerbahçe") && d.shows("Beşiktaş-Trabzonspor") && d.shows("Liverpool-Manchester City"));
		ListView bets = (ListView) d.top().findViewById(R.id.lvBets);
		// A null convertView makes the adapter build every row, including rows off screen; every
		// copied pick must show "1" in txtMbs.
		for (int i = 0; i < bets.getAdapter().getCount(); i++) assertEquals("1", text(bets.getAdapter().getView(i, null, bets), R.id.txtMbs));
	}

	@Test
	public void soccerPoolCouponDetailShowsTheFifteenPicksWithTheirHits() throws Exception {
		Device d = Device.boot().launch();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		playSoccerPool(d);
		// The score is written into the seed after the coupon was played, so only match 0 of the
		// program has a result when the detail loads.
		ObjectNode first = (ObjectNode) thisWeeksProgram().path("Matches").get(0);
		first.put("HomeScore", 2).put("AwayScore", 0);
		openSideMenu(d, "SPOR TOTO", "KUPONLARIM");
		// The side menu's soccer pool coupons item opens the pager at page 2.
		assertEquals(2, pager(d).getCurrentItem());
		d.clickText("Spor Toto");
		d.settle();

		assertTrue(d.top() instanceof SoccerPoolCouponDetailActivity);
		ListView rows = (ListView) d.top().findViewById(R.id.listView);
		assertEquals(15, rows.getAdapter().getCount());
		assertEquals("2 - 0", text(rows.getAdapter().getView(0, null, rows), R.id.txtResult));
		assertEquals("-", text(rows.getAdapter().getView(1, null, rows), R.id.txtResult));
		// One column was played, so each row has a pick of 1, X or 2 in txtCoupon1 and "-" in
		// txtCoupon2.
		for (int i = 0; i < 15; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertTrue(Arrays.asList("1", "X", "2").contains(text(row, R.id.txtCoupon1)));
			assertEquals("-", text(row, R.id.txtCoupon2));
		}
		View reused = rows.getAdapter().getView(0, null, rows);   // the played match's view, reused for one still to play
		rows.getAdapter().getView(1, reused, rows);
		// The view built for the row with a result must lose its background when it is rebound to
		// a row without one.
		assertNull(reused.findViewById(R.id.txtCoupon1).getBackground());
		View top = d.top().getWindow().getDecorView();
		// One played column costs 0.25 TL.
		assertEquals(Arrays.asList("0.25 TL", "1", "Kupon Bekliyor"), Arrays.asList(text(top, R.id.txtPrice), text(top, R.id.txtElsavo),
				text(top, R.id.txtPrize)));
		assertSharesAnImage(d);
	}

	@Test
	public void soccerPoolCouponDetailShowsAsManyRowsAsTheServiceSends() {
		Device d = Device.boot().launch();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		playSoccerPool(d);
		((ArrayNode) thisWeeksProgram().path("Matches")).remove(14);
		// With match 14 removed from the seed after playing, the detail lists 14 rows, so its
		// length follows the service's data rather than a fixed 15.
		openSideMenu(d, "SPOR TOTO", "KUPONLARIM");
		d.clickText("Spor Toto");
		d.settle();

		ListView rows = (ListView) d.top().findViewById(R.id.listView);
		assertEquals(14, rows.getAdapter().getCount());
	}

	@Test
	public void cancellingFromTheListAndBothDetailsRefundsTheStake() {
		Device d = Device.boot();
		Store.clockOffset = Store.at(-35) - System.currentTimeMillis();   // the waiting bet coupon is 5 minutes old
		d.launch();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		// Two soccer pool columns at 0.25 TL each leave 250.0 − 0.5 = 249.5 TL on screen.
		playSoccerPool(d);
		playSoccerPool(d);
		d.clickText("KUPONLARIM");
		d.settle();
		assertTrue(d.shows("249.5 TL"));

		clickIn(d, page(d, 0), "İptal");   // the newer soccer pool coupon, first in the list
		d.clickText("TAMAM");
		d.settle();
		assertTrue(d.shows("Kuponunuz iptal edildi."));
		d.clickText("TAMAM");
		d.settle();
		// Cancelling one refunds its 0.25 TL: 249.5 + 0.25 = 249.75.
		assertTrue(d.shows("249.75 TL"));
		// The cancelled coupon no longer appears under page 0's default status.
		assertEquals(Arrays.asList("0.25 TL", "5.00 TL", "10.00 TL"), prices(page(d, 0)));

		d.clickText("0.25 TL");
		d.settle();
		// The soccer pool detail cancels without the TAMAM confirmation that the list and the bet
		// detail ask for, and then returns to MemberCouponsActivity.
		d.clickText("İPTAL ET");
		d.settle();
		assertTrue(d.shows("Kuponunuz iptal edildi."));
		d.clickText("TAMAM");
		d.settle();
		assertTrue(d.top() instanceof MemberCouponsActivity);
		assertTrue(d.shows("250.0 TL"));

		d.clickText("5.00 TL");
		d.settle();
		d.clickText("İPTAL ET");
		d.clickText("TAMAM");
		d.settle();
		assertTrue(d.shows("Kuponunuz iptal edildi."));
		d.clickText("TAMAM");
		d.settle();
		// The 5.00 TL bet stake comes back: 250.0 + 5.0 = 255.0.
		assertTrue(d.shows("255.0 TL"));
		choose(d, page(d, 0), "Bekliyor / Kazandı", "Tümü");
		// Under Tümü the cancelled coupons are still listed, but none of the five offers a cancel
		// button any more.
		assertEquals(Arrays.asList("0.25 TL", "0.25 TL", "5.00 TL", "8.00 TL", "10.00 TL"), prices(page(d, 0)));
		assertFalse(Device.texts(page(d, 0)).contains("İptal"));
	}

	@Test
	public void cancelIsOfferedByTheServicesCancelStatusOrTenMinutesByServerTimeAndARefusalIsShown() {
		Device d = Device.boot();
		Store.clockOffset = Store.at(-35) - System.currentTimeMillis();
		d.launch();
		d.clickText("GİRİŞ");
		d.settle();
		login(d);
		playSoccerPool(d);
		d.clickText("KUPONLARIM");
		d.settle();
		choose(d, page(d, 0), "Bekliyor / Kazandı", "Tümü");
		// soccer pool just played, bet coupon with CancelStatus 1; the won and lost ones are not cancellable
		assertEquals(Arrays.asList("0.25 TL", "İptal", "5.00 TL", "İptal", "8.00 TL", "10.00 TL"), pricesAndCancels(page(d, 0)));

		Store.clockOffset += 10 * 60000L;   // ten minutes later, the bet coupon's first match has started
		// The app's server time offset moves with the stub's clock, so both agree the soccer pool
		// coupon is now ten minutes old.
		AppGlobals.serverTimeOffset += 10 * 60000L;
		d.clickText("TÜMÜ");   // the page is listed again
		// The soccer pool coupon has lost its cancel button by age, while the bet coupon still
		// shows one by its CancelStatus even though its first match has started.
		assertEquals(Arrays.asList("0.25 TL", "5.00 TL", "İptal", "8.00 TL", "10.00 TL"), pricesAndCancels(page(d, 0)));
		clickIn(d, page(d, 0), "İptal");
		d.clickText("TAMAM");
		d.settle();
		// The service refuses that cancel, and the balance stays at 250.0 − 0.25 = 249.75 TL.
		assertTrue(d.shows("Kuponunuz iptal edilemedi."));
		d.clickText("TAMAM");
		d.settle();
		assertTrue(d.shows("249.75 TL"));
	}

	@Test
	public void theListShownWhileItsReloadIsSlowOffersItsCancel() {
		Device d = Device.boot();
		Store.clockOffset = Store.at(-35) - System.currentTimeMillis();   // the waiting bet coupon is 5 minutes old
		d.launch();
		d.clickText("KUPONLARIM");
		d.settle();
		login(d);
		// The list loaded on this first visit is what shows below while the reload is held up.
		d.top().finish();
		d.settle();
		synchronized (Store.class) {   // the service answers the reload only after this block
			d.clickText("KUPONLARIM");
			d.dialog().cancel();   // back closes the loading dialog; the list loaded before shows
			// Page 1 still offers the waiting coupon's cancel from the earlier list, and clicking
			// it asks for confirmation.
			clickIn(d, page(d, 1), "İptal");
			assertTrue(d.shows("Kuponunuzu iptal etmek istediğinize emin misiniz?"));
		}
		// Once the lock is released, settle lets the held reload complete.
		d.settle();
	}

	// ---- helpers

	static void login(Device d) {
		// Every test logs in as the same seeded member, whose TL balance starts at 250.0 in these
		// tests.
		d.login("ahmet", "123456");
	}

	/** Plays one random soccer pool column from the TL account, from home and back there. */
	static void playSoccerPool(Device d) {
		// Starts from home; btnShuffle fills a random column, which is then confirmed and paid
		// from the TL account.
		d.clickText("SPOR TOTO");
		d.settle();
		d.click(R.id.btnShuffle);
		d.click(R.id.btnMyCoupon);
		d.settle();
		d.clickText("ONAYLA");
		d.clickText("TL Hesabı");
		d.settle();
		d.clickText("TAMAM");
		d.settle();
		d.click(R.id.btnBack);
		d.settle();
	}

	/** Opens the page's status choice at its current status and picks another. */
	static void choose(Device d, View page, String current, String status) {
		clickIn(d, page, current);
		clickIn(d, page, status);
	}

	/** Clicks the first visible view under root showing the text, or the clickable view holding it. */
	static void clickIn(Device d, View root, String text) {
		// find returns null when the text is not shown, and the test then fails here; otherwise
		// the loop climbs from the match to the nearest clickable ancestor, so text inside a
		// clickable row or button clicks that container.
		View v = find(root, text);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
		// settle after the click lets the screen react before the next lookup.
		d.settle();
	}

	/**
	 * Searches depth first over visible views only, so text on a hidden page or a gone view never
	 * matches; the view's whole text must equal the given one.
	 */
	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/**
	 * Returns the seeded program node itself, so the tests' edits to it are what the stub serves;
	 * a seed without ProgramId 536 fails the test.
	 */
	static JsonNode thisWeeksProgram() {
		for (JsonNode p : Store.seed("soccerpool.json"))
			if (p.path("ProgramId").asInt() == 536) return p;
		throw new AssertionError();
	}

	/** Opens the side menu from home with every section closed, then the section and its item. */
	static void openSideMenu(Device d, String section, String item) {
		AppGlobals.openMenuSection = 0;
		d.click(R.id.btnMainMenu);
		d.clickText(section);
		d.clickText(item);
		d.settle();
	}

	static void assertSharesAnImage(Device d) throws Exception {
		// The share button's intent is taken from Robolectric's record of activities started by
		// the application.
		d.top().findViewById(R.id.btnShare).performClick();
		assertSharedImage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The chooser offers a JPEG the app shares through a content Uri, not a file other apps may read. */
	static void assertSharedImage(Intent chooser) throws Exception {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", image.getScheme());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The first byte read back through the content resolver must be 0xFF, the first byte of
		// every JPEG file.
		assertEquals(0xFF, RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image).read());
	}

	static ViewPager pager(Device d) {
		return (ViewPager) d.top().findViewById(R.id.viewPager);
	}

	static View page(Device d, int i) {
		return ((FragmentPagerAdapter) pager(d).getAdapter()).getItem(i).getView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The stakes of the listed coupons, newest first. */
	static List<String> prices(View page) {
		// Dropping the "İptal" markers leaves one stake per coupon.
		List<String> out = pricesAndCancels(page);
		out.removeIf(t -> t.equals("İptal"));
		return out;
	}

	/** Each listed coupon's stake, followed by "İptal" where its cancel button shows. */
	static List<String> pricesAndCancels(View page) {
		List<String> out = new ArrayList<>();
		ListView list = (ListView) page.findViewById(R.id.listView);
		// When lytContainer is not visible the page shows its empty state instead, and an empty
		// list is returned.
		if (page.findViewById(R.id.lytContainer).getVisibility() != View.VISIBLE) return out;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build every row, not only those on screen.
			View row = list.getAdapter().getView(i, null, list);
			out.add(text(row, R.id.txtPrice));
			if (row.findViewById(R.id.btnCancel).getVisibility() == View.VISIBLE) out.add("İptal");
		}
		return out;
	}
}
