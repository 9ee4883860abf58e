/*
 * Runs the soccer-pool (SPOR TOTO) flows on a booted Device. The flows cover filling the slip
 * column by column, the column and price limits, confirming with a login and paying from an
 * account, and reading the latest resulted week. Each test except the results tests starts from
 * openSoccerPool, which resets the SoccerPoolSlip singleton because its state outlives a test.
 * Assertions read both the screen and Store, which holds the coupons and member accounts the app's
 * requests change. The tests call settle after each click that starts a screen or a request, so
 * the reply and the activity start land before the next assertion.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.elsavo.androidNew.activity.ConfirmSoccerPoolCouponActivity;
import com.elsavo.androidNew.activity.SoccerPoolActivity;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.SoccerPoolSlip;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.service.Store;

@RunWith(RobolectricTestRunner.class)
public class SoccerPoolTest {

	@Test
	public void aCouponIsFilledColumnByColumnAndEachStartedColumnMustBeComplete() {
		Device device = openSoccerPool();
		assertTrue(device.shows("36. HAFTA PROGRAMI"));
		assertEquals(15, BetRepository.soccerPools.size());
		assertFalse(device.shows("%29"));
		// No "%29" text shows before btnPercent is clicked, so the percentages appear only after
		// that click.
		device.click(R.id.btnPercent);
		assertTrue(device.shows("%29"));

		// A single choice starts column 1 without completing it, so My Coupon shows the "complete
		// column 1" message instead of opening the confirm screen.
		device.click(R.id.btnChoice1);
		device.click(R.id.btnMyCoupon);
		assertTrue(device.shows("1. kolonu tamamlayınız."));
		device.click(R.id.btnClose);

		// Shuffle completes the started column, so the event count becomes 1 and the first match
		// of column A holds choice "1".
		device.click(R.id.btnShuffle);
		assertEquals("1", SoccerPoolSlip.getInstance().columnA[0].getChoiceString());
		assertEquals("1", device.text(R.id.txtEventNumber));
		device.clickText("2. KOLON");
		device.click(R.id.btnShuffle);
		assertEquals("2", device.text(R.id.txtEventNumber));
		// Two full single columns give 0.50, and removing one gives 0.25, so each full column
		// counts 0.25 here.
		assertEquals("0.50", device.text(R.id.txtTotalRatio));
		device.click(R.id.btnRemove);
		assertEquals("0.25", device.text(R.id.txtTotalRatio));

		device.click(R.id.btnMyCoupon);
		device.settle();
		assertTrue(device.top() instanceof ConfirmSoccerPoolCouponActivity);
		// Only column 1 is left after the removal, so the confirm screen counts one column.
		assertEquals("1", device.text(R.id.txtColumnCount));
	}

	@Test
	public void confirmingLogsInFirstAndThePlayedCouponIsPaidFromTheChosenAccount() {
		Device device = openSoccerPool();
		device.click(R.id.btnShuffle);
		device.click(R.id.btnMyCoupon);
		device.settle();
		// One column at 0.25 with a multiplier of 4 gives the 1.00 price.
		multiplier(device, 4);
		assertEquals("1.00", device.text(R.id.txtCouponPrice));

		device.click(R.id.btnApprove);
		// Approving asks for a login first; after it the confirm screen is back on top so an
		// account can be chosen.
		device.login("ahmet", "123456");
		assertTrue(device.top() instanceof ConfirmSoccerPoolCouponActivity);
		device.click(R.id.btnMPAccount);
		device.settle();
		assertTrue(device.shows("Kopon başarılı bir şekilde oynandı"));
		// Account 2002 of member 1001 is the balance the test expects to change after paying with
		// btnMPAccount.
		assertEquals(1199.0, balance(2002), 0.001);
		JsonNode coupon = Store.coupons.get(0);
		assertEquals(1, coupon.path("CouponKind").asInt());
		assertEquals(4, coupon.path("_detail").path("Multiply").asInt());
		// A played coupon empties the slip, so its column count drops back to 0.
		assertEquals(0, SoccerPoolSlip.getInstance().columnCount);

		device.click(R.id.btnClose);
		device.settle();
		assertTrue(device.top() instanceof SoccerPoolActivity);
	}

	@Test
	public void theLoadingDialogStaysUntilTheVerifiedCouponIsPlayed() {
		Device device = openSoccerPool();
		device.click(R.id.btnShuffle);
		device.click(R.id.btnMyCoupon);
		device.settle();
		device.click(R.id.btnApprove);
		device.login("ahmet", "123456");
		device.click(R.id.btnTLAccount);
		// Loops run until the loading dialog is gone, so the success text can only be read after
		// the verified coupon is played.
		device.waitUntil(() -> !(device.dialog() instanceof LoadingDialog));
		assertTrue(device.shows("Kopon başarılı bir şekilde oynandı"));
		device.settle();   // the member reload answers before the next test
	}

	@Test
	public void theConfirmScreenStopsACouponOver625TLAndTheServiceOneOverTheBalance() {
		Device device = openSoccerPool();
		SoccerPoolSlip slip = SoccerPoolSlip.getInstance();
		// Choosing all three picks in 7 matches of column A gives 3^7 = 2187 columns once shuffle
		// completes the other matches with single picks.
		for (int match = 0; match < 7; match++)
			for (int pick = 0; pick < 3; pick++) slip.select(0, match, pick, true);
		device.click(R.id.btnShuffle);
		device.click(R.id.btnMyCoupon);
		device.settle();
		assertEquals("2187", device.text(R.id.txtColumnCount));

		// At multiplier 2 the coupon is 4374 columns (1093.50 at 0.25 each), over both limits, so
		// the confirm screen refuses it before any login.
		multiplier(device, 2);
		device.click(R.id.btnApprove);
		assertTrue(device.shows("en fazla 2500 kolon veya 625 TL"));
		device.click(R.id.btnClose);

		// At multiplier 1 the coupon is 2187 columns, 546.75, within the screen's limits, so it
		// reaches the service, which refuses it for the balance.
		multiplier(device, 1);
		device.click(R.id.btnApprove);
		device.login("ahmet", "123456");
		device.click(R.id.btnTLAccount);
		device.settle();
		assertTrue(device.shows("yeterli bakiye bulunmamaktadır"));
		// After the refusal, account 2001 still shows 250 and Store holds no coupon.
		assertEquals(250.0, balance(2001), 0.001);
		assertTrue(Store.coupons.isEmpty());
	}

	@Test
	public void resultsShowTheLatestResultedWeekWithScoresAndPrizes() {
		Device device = Device.boot();
		AppGlobals.openMenuSection = 1;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("SPOR TOTO");
		device.clickText("SONUÇLAR");
		device.settle();

		assertTrue(device.shows("35. HAFTA RESMİ SONUÇLARI"));
		List<String> texts = device.texts();
		// On the results screen each match row's text is followed by its score and then its
		// result.
		int row = texts.indexOf("Kasımpaşa - Beşiktaş");
		assertEquals(List.of("1 - 2", "2"), texts.subList(row + 1, row + 3));
		assertTrue(device.shows("15 bilen: 1 kolon, kolon başına 2.345.678,40 TL"));
	}

	@Test
	public void withNoResultedWeekTheResultsSayNoRecordWasFound() {
		Device device = Device.boot();
		ArrayNode programs = (ArrayNode) Store.seed("soccerpool.json");
		// The later entry is removed first so the earlier index still points at the right entry;
		// with both gone no resulted week is left.
		programs.remove(1);
		programs.remove(0);
		// The cached program is cleared, so the screen cannot show a program loaded by an earlier
		// test.
		BetRepository.latestSoccerPoolProgram = null;
		AppGlobals.openMenuSection = 3;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("SONUÇLAR");
		device.settle();

		assertTrue(device.shows("Kayıt bulunamadı."));
	}

	@Test
	public void theSlipCountsCompleteColumnsOnlyAndTheCouponButtonAllowsUpTo625TL() {
		Device device = openSoccerPool();
		SoccerPoolSlip slip = SoccerPoolSlip.getInstance();
		// One pick in every match of column A makes one full column.
		fill(slip, 0);
		assertEquals(1, slip.columnCount);
		slip.select(0, 0, 1, true);
		slip.select(0, 1, 1, true);
		slip.select(0, 1, 2, true);
		// Match 0 now holds 2 picks and match 1 holds 3, so the column count is 2 × 3 = 6.
		assertEquals(6, slip.columnCount);
		slip.select(1, 0, 0, true);
		assertTrue(slip.columnBHasChoice);
		// A started but incomplete column B adds nothing to the count.
		assertFalse(slip.columnBComplete);
		assertEquals(6, slip.columnCount);
		fill(slip, 2);
		// A full column C adds one single column: 6 + 1 = 7.
		assertEquals(7, slip.columnCount);
		slip.multiply = 2;
		slip.recalculate();
		// 7 columns × 0.25 × multiplier 2 = 3.5.
		assertEquals(3.5f, slip.price, 0.0001f);

		slip.resetAll();
		fill(slip, 0);
		slip.select(0, 0, 1, true);
		slip.select(0, 1, 1, true);
		// Two picks in each of two matches make 4 columns, 1.00 per multiplier, so 626 is over the
		// 625 TL limit and 625 is exactly at it.
		slip.multiply = 626;
		slip.recalculate();
		device.click(R.id.btnMyCoupon);
		assertTrue(device.shows("en fazla 2500 kolon veya 625 TL"));
		device.click(R.id.btnClose);
		slip.multiply = 625;
		slip.recalculate();
		device.click(R.id.btnMyCoupon);
		device.settle();
		assertTrue(device.top() instanceof ConfirmSoccerPoolCouponActivity);
		assertEquals("625.00", device.text(R.id.txtCouponPrice));
	}

	/** Home, then SPOR TOTO, with an empty slip at multiplier 1 (the slip outlives a test). */
	private static Device openSoccerPool() {
		Device device = Device.boot().launch();
		device.clickText("SPOR TOTO");
		device.settle();
		// The multiplier is set here as well as the reset, so every test starts at multiplier 1.
		SoccerPoolSlip.getInstance().multiply = 1;
		SoccerPoolSlip.getInstance().resetAll();
		return device;
	}

	/** Picks "1" for every match of the column. */
	private static void fill(SoccerPoolSlip slip, int column) {
		for (int match = 0; match < 15; match++) slip.select(column, match, 0, true);
	}

	private static void multiplier(Device device, int times) {
		((Spinner) device.top().findViewById(R.id.spinnerElsavo)).setSelection(times - 1);
		device.settle();
	}

	private static double balance(int accountId) {
		// Accounts are looked up under member 1001, the member whose balances these tests check.
		return Store.accountById(Store.findMember(1001), accountId).path("Balance").asDouble();
	}
}
