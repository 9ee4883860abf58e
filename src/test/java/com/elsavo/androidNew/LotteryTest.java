/*
 * Drives the lottery screens through a booted Device and checks them against the Store stub's
 * seed: choosing tickets and buying them after login, the bunch screen, the prize table and the
 * draw results. Several tests edit the seeded JSON before launch so the app loads the changed
 * data. Some also set AppGlobals.openMenuSection so the side menu items can be clicked directly.
 * The helpers read views of the top activity and read account balances back from the Store.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.elsavo.androidNew.activity.LotteryBunch;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.ui.view.LotteryTicketView;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.service.Store;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	@Test
	public void ticketsAreChosenOnTheTabsAndBoughtFromTheChosenAccountAfterLogin() {
		Device device = Device.boot();
		((ArrayNode) Store.seed("lottery.json").path("Programs").get(0).path("Tickets").path("1")).removeAll();
		// The seed edit above empties program 0's "Tickets" list under key "1", so the tab shows
		// the half-ticket sold-out notice while full tickets are still listed.
		device.launch();
		device.clickText("MİLLİ PİYANGO");
		device.settle();
		assertTrue(device.shows("YARIM BİLETLER TÜKENMİŞTİR"));
		assertFalse(device.shows("TAM BİLETLER TÜKENMİŞTİR"));

		// With no ticket chosen, the buy button only shows the at-least-one-ticket warning.
		device.click(R.id.btnBuy);
		assertTrue(device.shows("En az 1 bilet seçmelisiniz"));
		device.click(R.id.btnClose);
		device.clickText("153017");
		device.clickText("ÇEYREK BİLET");
		device.clickText("118755");
		// One full and one quarter ticket, at the 40.00 and 10.00 TL prices the prizes screen
		// shows, give 40 + 10 = 50.00 TL.
		assertEquals("50.00 TL", device.text(R.id.txtTotalPrice));
		assertEquals("1", device.text(R.id.txtFullTicketCount));
		assertEquals("1", device.text(R.id.txtQuarterTicketCount));

		device.click(R.id.btnBuy);
		device.login("ahmet", "123456");
		device.click(R.id.btnMPAccount);
		device.settle();
		assertTrue(device.shows("Satın alma işlemi başarılı oldu"));
		// The 50.00 TL is paid from account 2002 of member 1001, the one btnMPAccount picks, so it
		// holds 1150.0 after the purchase.
		assertEquals(1150.0, balance(2002), 0.001);
		assertEquals("0", device.text(R.id.txtTotalTicketCount));

		device.click(R.id.btnClose);
		// After a refresh the two bought numbers are no longer offered, while an unbought one
		// still is.
		device.click(R.id.btnRefresh);
		device.settle();
		assertFalse(device.shows("153017"));
		assertFalse(device.shows("118755"));
		assertTrue(device.shows("180475"));
	}

	@Test
	public void biletSecOpensTheBunchWhichBuysTheSelectionFromTheTLAccountOnceLoggedIn() {
		Device device = Device.boot();
		// This is a non-zero section, unlike the 0 that openSideMenu sets, so the lottery items
		// below are clicked without first opening their section.
		AppGlobals.openMenuSection = 2;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("BİLET SEÇ");
		// Opening the bunch with nothing selected still lays out 11 ticket views, and waitUntil
		// polls until all of them are there.
		device.waitUntil(() -> fan(device) == 11);
		device.click(R.id.btnBack);
		device.settle();

		device.click(R.id.btnMainMenu);
		device.clickText("TÜM BİLETLER");
		device.settle();
		device.clickText("153017");
		device.clickText("180475");
		device.click(R.id.txtSelectedMenu);
		device.clickText("BİLET SEÇ");
		device.settle();
		assertTrue(device.top() instanceof LotteryBunch);
		// Two full tickets at 40.00 TL each give 80.00 TL.
		assertEquals("80.00 TL", device.text(R.id.txtTotalPrice));

		device.click(R.id.btnBuy);
		device.login("ahmet", "123456");
		assertTrue(device.top() instanceof LotteryBunch);
		assertTrue(device.shows("Satın alma işlemi başarılı oldu"));
		assertEquals(11, fan(device));   // the fan is laid out once more on this resume
		// Unlike the first test, this purchase is checked on account 2001, and two coupons end up
		// in the Store.
		assertEquals(170.0, balance(2001), 0.001);
		assertEquals(2, Store.coupons.size());
	}

	@Test
	public void prizesShowThePricesTheDrawAndEachTierWithTheTotals() {
		Device device = Device.boot();
		AppGlobals.openMenuSection = 2;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("İKRAMİYELER");
		device.settle();

		assertTrue(device.shows("MİLLİ PİYANGO BÜYÜK ÇEKİLİŞ"));
		// Store.at(4560) gives the draw time in milliseconds, formatted with the pattern the
		// screen is expected to use.
		assertTrue(device.shows(new SimpleDateFormat("dd MMMM yyyy HH:mm").format(new Date(Store.at(4560)))));
		assertEquals("10,000,000 TL", device.text(R.id.txtPrize));
		assertEquals("40.00 TL", device.text(R.id.txtFullPrice));
		assertEquals("10.00 TL", device.text(R.id.txtQuarterPrice));
		// Row 2 reads count, unit prize and total: 10 × 2,000 = 20,000 TL.
		assertArrayEquals(new String[] {"10", "2,000 TL", "20,000 TL"}, row(device, 2));
		assertArrayEquals(new String[] {"21", "10,520,680 TL"}, row(device, 5));
	}

	@Test
	public void aPrizeInTheMillionsWithCentsShowsItsOwnAmount() {
		Device device = Device.boot();
		((ObjectNode) Store.seed("lottery.json").path("Programs").get(0).path("ProgramDetails").get(0)).put("Prize", 4509551.40);
		// The prize set above is 4509551.40; the screen drops the cents and shows 4,509,551 TL,
		// both as the headline and in tier row 0 (1 × 4,509,551).
		AppGlobals.openMenuSection = 2;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("İKRAMİYELER");
		device.settle();

		assertEquals("4,509,551 TL", device.text(R.id.txtPrize));
		assertArrayEquals(new String[] {"1", "4,509,551 TL", "4,509,551 TL"}, row(device, 0));
	}

	@Test
	public void drawResultsGroupTheWinningNumbersByPrizeFourToARow() {
		Device device = Device.boot();
		AppGlobals.openMenuSection = 2;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("ÇEKİLİŞ SONUÇLARI");
		device.settle();

		assertTrue(device.shows("MİLLİ PİYANGO HAFTALIK ÇEKİLİŞ"));
		assertArrayEquals(new String[] {"Son 6 Numarasına Göre ", "50,000 TL"}, row(device, 2));
		assertArrayEquals(new String[] {"338985", "664747", "804112", "358087"}, row(device, 3));
		assertArrayEquals(new String[] {"923766"}, row(device, 4));
	}

	@Test
	public void withNoDrawnProgramTheResultsSayNoRecordWasFound() {
		Device device = Device.boot();
		((ArrayNode) Store.seed("lottery.json").path("Programs")).remove(1);
		// With program 1 dropped from the seed and the cached BetRepository.resultedLotteryProgram
		// cleared, the results screen has no drawn program to show.
		BetRepository.resultedLotteryProgram = null;
		AppGlobals.openMenuSection = 2;
		device.launch();
		device.click(R.id.btnMainMenu);
		device.clickText("ÇEKİLİŞ SONUÇLARI");
		device.settle();

		assertTrue(device.shows("Kayıt bulunamadı."));
	}

	/** The ticket views fanned out on the bunch screen. */
	private static int fan(Device device) {
		// Only LotteryTicketView children of lytBunchContainer are counted; any other children of
		// the container are ignored.
		ViewGroup container = (ViewGroup) device.top().findViewById(R.id.lytBunchContainer);
		int count = 0;
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i) instanceof LotteryTicketView) count++;
		return count;
	}

	/** The non-empty texts of the list's row at the given position. */
	private static String[] row(Device device, int position) {
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		// ListView keeps views only for rows on screen, so the list position is shifted by
		// getFirstVisiblePosition to a child index; a row scrolled out of view has no child.
		return Device.texts(list.getChildAt(position - list.getFirstVisiblePosition())).toArray(new String[0]);
	}

	/**
	 * Reads the Balance of the given account of member 1001 straight from the Store seed, after
	 * the app's purchase has changed it.
	 */
	private static double balance(int accountId) {
		return Store.accountById(Store.findMember(1001), accountId).path("Balance").asDouble();
	}
}
