/*
 * UI tests of the side menu's campaigns, help and contact screens. Each boots a fresh Device and
 * launches to MainActivity as a guest, then taps through screens by their visible texts. Where a
 * job sends something, the test also reads what the service stored through Store.seed, so it
 * checks both what the user sees and what arrived.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.elsavo.androidNew.service.BetRepository;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.service.Store;

/** The side menu's campaigns, help and contact jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CampaignHelpContactTest {
	private Device device;

	@Before
	public void start() {
		// BetRepository is static, so a session from an earlier test would otherwise carry over
		// and skip the login steps.
		BetRepository.clearSession();
		device = Device.boot().launch();
	}

	/**
	 * Opens the side menu, taps the item by its visible text and lets the new screen load.
	 */
	private void openSideMenuItem(String item) {
		device.click(R.id.btnMainMenu);
		device.clickText(item);
		device.settle();
	}

	@Test
	public void campaignJoinLogsInFirstAndTheButtonIsGoneOnceJoined() {
		openSideMenuItem("Kampanyalar");
		assertTrue(device.shows("Hoş Geldin Bonusu"));
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		// Waits until the first row's image has a bitmap, so its load cannot land during the taps
		// that follow.
		device.waitUntil(() -> ((BitmapDrawable) ((ImageView) list.getChildAt(0).findViewById(R.id.imageView)).getDrawable()).getBitmap() != null);

		device.clickText("Şampiyonlar Ligi Tahmin Yarışması");
		device.waitUntil(() -> device.shows("1.000 TL'lik ödülü kap!"));
		// The guest's join goes through the login screen first, and the join then completes
		// without another tap.
		device.clickText("KATIL");
		device.loginBackToMainActivity("ayse", "654321");
		device.waitUntil(() -> device.shows("Kampanyaya katılma isteğiniz alınmıştır"));
		device.dialog().dismiss();
		// The stored second campaign now lists exactly one member, 1002, so the join reached the
		// service once.
		JsonNode members = Store.seed("campaigns.json").get(1).path("Members");
		assertEquals("[1002]", members.toString());

		device.click(R.id.btnBack);
		device.settle();
		device.clickText("Şampiyonlar Ligi Tahmin Yarışması");
		device.waitUntil(() -> device.shows("1.000 TL'lik ödülü kap!"));
		// Reopened after joining, the detail no longer offers the join button.
		assertFalse(device.shows("KATIL"));
	}

	@Test
	public void aCampaignImageTakesItsPicturesProportions() {
		openSideMenuItem("Kampanyalar");
		ListView list = (ListView) device.top().findViewById(R.id.listView);
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.imageView);
		device.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
		device.settle();
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		View view = list.getChildAt(0).findViewById(R.id.imgCampaign);
		// Compares height over width of the bitmap and of the laid-out view, within 0.01, so the
		// view must follow the picture's proportions.
		assertEquals((float) bitmap.getHeight() / bitmap.getWidth(), (float) view.getHeight() / view.getWidth(), 0.01f);
	}

	@Test
	public void helpListsTheCategoriesThenThatCategorysQuestions() {
		// The categories are waited for rather than settled on, since they arrive with a reply.
		openSideMenuItem("Yardım");
		device.waitUntil(() -> device.shows("Canlı Bahis"));
		assertTrue(device.shows("Kupon Oynama"));

		device.clickText("Kupon Oynama");
		device.settle();
		assertTrue(device.shows("MBS nedir?"));
		assertTrue(device.shows("Minimum Bahis Sayısı"));
		// Only the chosen category's questions are listed.
		assertFalse(device.shows("Canlı bahis nedir?"));
	}

	@Test
	public void contactNeedsALoginChecksTheFormAndSendsTheMessage() {
		openSideMenuItem("İletişim");
		// A guest gets the login screen first, and backing out returns to MainActivity still
		// logged out.
		device.click(R.id.btnBack);
		device.settle();
		assertTrue(device.top() instanceof MainActivity);
		assertTrue(device.shows("GİRİŞ"));

		openSideMenuItem("İletişim");
		device.loginBackToMainActivity("ahmet", "123456");
		device.waitUntil(() -> device.shows("Seçiniz"));
		// Sending with no subject picked shows the subject prompt.
		assertTrue(device.answer(R.id.btnSend).contains("Konu başlığı seçiniz"));
		((Spinner) device.top().findViewById(R.id.spinnerSubjects)).setSelection(3);
		device.settle();
		// The subject at spinner position 3 is the one checked in the stored message below. With a
		// subject but no message, the message prompt shows.
		assertTrue(device.answer(R.id.btnSend).contains("Mesajınızı yazınız"));

		((EditText) device.top().findViewById(R.id.txtMessage)).setText("Param hesabıma geçmedi.");
		assertTrue(device.answer(R.id.btnSend).contains("Mesajınız gönderildi. Teşekkür ederiz"));
		// The first stored message carries the chosen subject, the typed text and the logged-in
		// member's id.
		JsonNode sent = Store.seed("contact.json").path("Messages").get(0);
		assertEquals("Para Çekme", sent.path("Subject").asText());
		assertEquals("Param hesabıma geçmedi.", sent.path("Message").asText());
		assertEquals(1001, sent.path("MemberId").asInt());
		// After sending, the form is back at its empty state.
		assertTrue(device.shows("Seçiniz"));
		assertFalse(device.shows("Param hesabıma geçmedi."));
	}
}
