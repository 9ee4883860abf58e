/*
 * Runs the member's money and settings screens from home with a fresh session for each test. Each
 * test logs in through GİRİŞ or the settings gate and checks results both on screen and in the
 * Store stub's seed. Deposits depend on the CarrierBilling stub's paying switch, and withdrawals
 * write payback records and lower the TL balance. Bank account edits land in bankaccounts.json,
 * and notification toggles are stored per member in notifications.json. The tests compare the text
 * device.answer returns for a button, checking each refusal before the request that goes through.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.service.BetRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.service.CarrierBilling;
import stubs.service.Store;

/** The member's money and settings jobs (deposit, withdraw, bank accounts, notifications) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MoneySettingsTest {
	private Device device;

	@Before
	public void start() {
		// Clearing the session first makes each test start logged out, whatever the previous test
		// left.
		BetRepository.clearSession();
		device = Device.boot().launch();
	}

	/** Logs in from home with the GİRİŞ button and opens the user menu item. */
	private void openUserMenuItem(String username, String password, String item) {
		device.clickText("GİRİŞ");
		device.loginBackToMainActivity(username, password);
		device.click(R.id.lytBtnUserMenu);
		device.clickText(item);
		device.settle();
	}

	/**
	 * settle after setSelection lets the screen react to the new choice before the next step.
	 */
	private void select(int spinnerId, int position) {
		((Spinner) device.top().findViewById(spinnerId)).setSelection(position);
		device.settle();
	}

	/**
	 * Sets the text without settling, so the value is only read when the next button is pressed.
	 */
	private void type(int id, String text) {
		((EditText) device.top().findViewById(id)).setText(text);
	}

	private static double tlBalance(int memberId) {
		// Reads the Balance of the member's TL account from the Store seed, the figure the app's
		// requests change.
		return Store.account(Store.findMember(memberId), Store.TL).path("Balance").asDouble();
	}

	private static JsonNode latestPayback() {
		JsonNode all = Store.seed("paybacks.json");
		// The newest payback is the last element of paybacks.json.
		return all.get(all.size() - 1);
	}

	@Test
	public void depositIsCreditedOnlyWhenTheCarrierPays() {
		openUserMenuItem("ahmet", "123456", "Para Yatır");
		assertTrue(device.shows("5321234567"));
		assertTrue(device.answer(R.id.btnSend).contains("Yüklemek istediğiniz miktarı seçiniz"));

		select(R.id.spinnerAmount, 4); // Turkcell 30 TL
		// Until CarrierBilling is set to pay, the request is refused and the 250.0 TL balance is
		// unchanged.
		assertTrue(device.answer(R.id.btnSend).contains("Mobil ödeme talebiniz gerçekleştirilemedi."));
		assertEquals(250.0, tlBalance(1001), 0.001);

		CarrierBilling.setPaying(true);
		select(R.id.spinnerOperator, 2);
		select(R.id.spinnerAmount, 12); // Vodafone 100 TL
		assertTrue(device.answer(R.id.btnSend).contains("Mobil ödeme talebiniz alınmıştır."));
		// The 100 TL is credited once the carrier pays: 250.0 + 100 = 350.0; waitUntil then waits
		// for the shown balance to follow.
		assertEquals(350.0, tlBalance(1001), 0.001);
		device.waitUntil(() -> device.shows("350.0 TL"));
	}

	@Test
	public void depositRefusesAPhoneThatIsNotTenDigits() {
		// Nine digits instead of the ten in 5321234567, so the deposit is refused even though
		// CarrierBilling pays.
		Store.findMember(1001).put("MobilePhone", "532123456");
		CarrierBilling.setPaying(true);
		openUserMenuItem("ahmet", "123456", "Para Yatır");
		select(R.id.spinnerAmount, 1);

		assertTrue(device.answer(R.id.btnSend).contains("Telefon numaranızı 10 haneli olarak giriniz"));
		assertEquals(250.0, tlBalance(1001), 0.001);
	}

	@Test
	public void withdrawShowsTheHistoryAndPaysInstantlyToAFastPayBank() {
		openUserMenuItem("ahmet", "123456", "Para Çek");
		device.waitUntil(() -> device.shows("Bank Hesabı Seç"));
		assertTrue(device.shows("Onaylandı"));
		assertTrue(device.shows("EFT Geri Döndü"));

		select(R.id.spinnerBankAcoount, 1); // 3001, a fast-pay bank
		assertTrue(device.top().findViewById(R.id.cbx1Sec).isSelected());
		type(R.id.txtAmount, "50");
		assertTrue(device.answer(R.id.btnSend).contains("Para çekme talebiniz alınmıştır."));

		// 250.0 − 50 = 200.0, and the payback record holds 50 with Status 4, unlike the Status 0
		// of the 15-minute request in the next test.
		assertEquals(200.0, tlBalance(1001), 0.001);
		assertEquals(50.0, latestPayback().path("Payback").asDouble(), 0.001);
		assertEquals(4, latestPayback().path("Status").asInt());
		device.waitUntil(() -> device.shows("200.0 TL"));
	}

	@Test
	public void withdrawChecksTheAccountTheMinimumAndTakesTheWholeBalanceWhenEmpty() {
		openUserMenuItem("ahmet", "123456", "Para Çek");
		device.waitUntil(() -> device.shows("Bank Hesabı Seç"));
		// The count is taken before the refusals, so the test can check that none of them wrote a
		// payback.
		int paybacks = Store.seed("paybacks.json").size();
		assertTrue(device.answer(R.id.btnSend).contains("Banka hesabı seçmelisiniz"));

		select(R.id.spinnerBankAcoount, 2); // 3002, no fast pay: only the 15-minute option
		assertFalse(device.top().findViewById(R.id.cbx1Sec).isEnabled());
		assertTrue(device.top().findViewById(R.id.cbx15Min).isSelected());

		type(R.id.txtAmount, "10");
		// An amount of exactly 10 is refused with the minimum message, and "12,5" with a comma is
		// not taken as an amount.
		assertTrue(device.answer(R.id.btnSend).contains("minimum 10 TL"));
		type(R.id.txtAmount, "12,5");
		assertTrue(device.answer(R.id.btnSend).contains("geçerli bir tutar"));
		assertEquals(paybacks, Store.seed("paybacks.json").size());

		type(R.id.txtAmount, "");
		// An empty amount withdraws the whole 250.0 TL balance and leaves 0.0, so the later 20 TL
		// request finds no balance.
		assertTrue(device.answer(R.id.btnSend).contains("Para çekme talebiniz alınmıştır."));
		assertEquals(250.0, latestPayback().path("Payback").asDouble(), 0.001);
		assertEquals(0, latestPayback().path("Status").asInt());
		assertEquals(0.0, tlBalance(1001), 0.001);

		type(R.id.txtAmount, "20");
		assertTrue(device.answer(R.id.btnSend).contains("yeterli bakiye bulunmamaktadır"));
	}

	@Test
	public void bankAccountsAreAddedEditedAndRemovedFromTheWithdrawPrompt() {
		openUserMenuItem("ayse", "654321", "Para Çek");
		assertTrue(device.shows("banka hesabı eklemek ister misiniz?"));
		device.click(R.id.btnConfirm);
		device.settle();
		assertTrue(device.shows("Kayıtlı banka hesabınız bulunmamaktadır."));

		// The 24 digits are typed without the country letters; the saved account is shown with TR
		// in front.
		type(R.id.txtIban, "330006400000111222333444");
		type(R.id.txtAccountName, "İş Bankası");
		assertTrue(device.answer(R.id.btnSave).contains("Banka hesabınız kaydedildi"));
		assertTrue(device.shows("TR330006400000111222333444"));

		device.click(R.id.btnEdit);
		type(R.id.txtAccountName, "İş Bankası Vadesiz");
		assertTrue(device.answer(R.id.btnSave).contains("Banka hesabınız güncellendi."));
		assertTrue(device.shows("İş Bankası Vadesiz"));

		device.click(R.id.btnRemove);
		// The removal's answer dialog appears only later, so the test polls for it before reading
		// it.
		device.waitUntil(() -> device.dialog() != null);
		assertTrue(device.shows("Banka hesabınız silindi"));
		device.dialog().dismiss();
		device.settle();
		assertFalse(device.shows("TR330006400000111222333444"));
		assertTrue(device.shows("Kayıtlı banka hesabınız bulunmamaktadır."));
		// The removed account stays in the seed at index 3 with Status 0 rather than being
		// deleted.
		assertEquals(0, Store.seed("bankaccounts.json").get(3).path("Status").asInt());
	}

	@Test
	public void bankAccountNeedsA24CharacterIbanAndAName() {
		openUserMenuItem("ayse", "654321", "Para Çek");
		device.click(R.id.btnAddBankAccount);
		device.settle();
		int accounts = Store.seed("bankaccounts.json").size();

		type(R.id.txtIban, "33000640000011122233344");
		type(R.id.txtAccountName, "İş Bankası");
		// 23 digits are refused here, and the next case refuses a valid 24-digit IBAN with an
		// empty name; neither adds an account.
		assertTrue(device.answer(R.id.btnSave).contains("kontrol ediniz"));
		type(R.id.txtIban, "330006400000111222333444");
		type(R.id.txtAccountName, "");
		assertTrue(device.answer(R.id.btnSave).contains("kontrol ediniz"));
		assertEquals(accounts, Store.seed("bankaccounts.json").size());
	}

	@Test
	public void notificationSettingsNeedALoginAndKeepEachToggle() {
		device.click(R.id.btnMainMenu);
		device.clickText("Ayarlar");
		// The settings item needs a login before its toggles show.
		device.loginBackToMainActivity("ahmet", "123456");
		assertTrue(toggle("Skor").isChecked());
		assertFalse(toggle("Sarı Kartlar").isChecked());

		toggle("Skor").performClick();
		toggle("Sarı Kartlar").performClick();
		device.settle();
		// After both flips, the choices stored under key "1001" read [1,5,7,2].
		assertEquals("[1,5,7,2]", Store.seed("notifications.json").path("Choices").path("1001").toString());

		device.click(R.id.btnBack);
		device.clickText("Yardım");
		// Leaving for Yardım and coming back rebuilds the list, and the toggles keep their flipped
		// states.
		device.settle();
		device.click(R.id.btnBack);
		device.settle();
		assertFalse(toggle("Skor").isChecked());
		assertTrue(toggle("Sarı Kartlar").isChecked());
	}

	@Test
	public void aRefusedNotificationToggleGoesBackAndStaysUsable() {
		((ArrayNode) Store.seed("notifications.json").get("Types")).remove(2);   // the service refuses Sarı Kartlar
		device.click(R.id.btnMainMenu);
		device.clickText("Ayarlar");
		device.loginBackToMainActivity("ahmet", "123456");
		toggle("Sarı Kartlar").performClick();
		device.settle();
		// The refused toggle goes back to unchecked and stays enabled for another try.
		assertFalse(toggle("Sarı Kartlar").isChecked());
		assertTrue(toggle("Sarı Kartlar").isEnabled());
	}

	/** The toggle in the settings row with that title. */
	private android.widget.ToggleButton toggle(String title) {
		// Only the list's laid-out children are searched, so a row scrolled out of view is not
		// found; the error message lists the screen's texts.
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView text = (TextView) row.findViewById(R.id.txtTitle);
			if (text != null && text.getText().toString().equals(title))
				return (android.widget.ToggleButton) row.findViewById(R.id.toggleButton);
		}
		throw new AssertionError("no row " + title + "; screen: " + device.texts());
	}
}
