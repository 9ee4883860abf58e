/*
 * Checks the member session end to end through Robolectric: login from the home button or from a
 * member-only page, remembered automatic login, registration with its field checks, logout, and
 * push messaging. Tests drive screens through a Device by id or visible text. They read results
 * from BetRepository's static member state, from the Store's members and device table, and from
 * the MyApplication shared preferences that hold the push registration. Pushes are delivered by
 * broadcasting a GCM RECEIVE intent and running the service the receiver starts. The
 * notification's content intent is then replayed through device.start to see which screen it
 * opens. A restart is modelled by clearing BetRepository.currentMember and launching a new Device,
 * so only persisted state carries over.
 */
package com.elsavo.androidNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.activity.LoginActivity;
import com.elsavo.androidNew.activity.MemberCouponsActivity;
import com.elsavo.androidNew.activity.RegisterActivity;
import com.elsavo.androidNew.activity.UserTermsActivity;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.fragment.AccountSettingsFragment;
import com.elsavo.androidNew.fragment.CampaignListFragment;
import com.elsavo.androidNew.fragment.CouponScreen;
import com.elsavo.androidNew.fragment.LiveBetFragment;
import com.elsavo.androidNew.fragment.MainFragment;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.service.Store;

/** Login, automatic login, registration, logout, push registration and pushes. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void loginFromTheHomeButtonShowsTheMemberOnHome() {
		// Logged-out home offers GİRİŞ. After login that button must be gone, and the member is
		// shown with a two-decimal TL balance.
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		logIn(device, "ahmet", "123456", false);

		assertEquals(1001, BetRepository.currentMember.MemberId);
		assertTrue(device.shows("Ahmet Yılmaz"));
		assertTrue(device.shows("250.00 TL"));
		assertFalse(device.shows("GİRİŞ"));
	}

	@Test
	public void loginFromAMemberOnlyScreenResumesItWithTheMembersBalances() {
		Device device = Device.boot().launch();
		// A member-only page reached while logged out sends the user to LoginActivity first.
		device.click(R.id.btnMainMenu);
		device.clickText("Ayarlar");
		device.waitUntil(() -> device.top() instanceof LoginActivity);
		logIn(device, "ayse", "654321", false);
		// The test waits for the settings page's Goller text, so its fields have loaded before the
		// status bar is read.
		device.waitUntil(() -> device.shows("Goller"));

		assertTrue(fragment(device) instanceof AccountSettingsFragment);
		assertEquals("Ayşe Demir", device.text(R.id.txtRealName));
		assertEquals("35.5 TL", device.text(R.id.txtBalanceTL));
		assertEquals("80 MP", device.text(R.id.txtBalanceMP));
		// The logo of this page's status bar goes home, and the app stays open.
		device.click(R.id.lytLogo);
		// The settings page is a fragment in MainActivity, so its logo swaps the container back to
		// MainFragment instead of finishing the activity.
		assertTrue(device.top() instanceof MainActivity && fragment(device) instanceof MainFragment);
	}

	@Test
	public void wrongPasswordShowsTheServicesMessageAndEmptyFieldsAreRefused() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		// Both fields empty, then only the user name filled, are refused locally with the same
		// message.
		device.clickText("GİRİŞ YAP");
		assertTrue(device.shows("Lütfen kullanıcı adınızı ve şifrenizi giriniz."));
		device.dialog().dismiss();
		type(device, R.id.txtUsername, "ahmet");
		device.clickText("GİRİŞ YAP");
		assertTrue(device.shows("Lütfen kullanıcı adınızı ve şifrenizi giriniz."));
		device.dialog().dismiss();

		// Uses another member's password. The service's error is shown, no member is set, the
		// login screen stays, and its loading dialog is closed.
		type(device, R.id.txtPassword, "654321");
		device.clickText("GİRİŞ YAP");
		device.waitUntil(() -> device.shows("Kullanıcı adı veya şifre hatalı."));
		assertNull(BetRepository.currentMember);
		assertTrue(device.top() instanceof LoginActivity);
		assertFalse(loadingShows());
	}

	@Test
	public void onlyARememberedLoginLogsInByItselfAtTheNextStart() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		logIn(device, "ahmet", "123456", false);
		// Clearing the static member leaves only what was persisted for the next launch; without
		// remember, that launch must not log in.
		BetRepository.currentMember = null;
		Device restarted = new Device().launch();
		assertNull(BetRepository.currentMember);

		restarted.clickText("GİRİŞ");
		// With the remember box ticked, the following launch logs in by itself and shows that
		// member.
		logIn(restarted, "mehmet", "mehmet1", true);
		BetRepository.currentMember = null;
		Device again = new Device().launch();
		again.waitUntil(() -> again.shows("Mehmet Kaya"));
		assertEquals(1003, BetRepository.currentMember.MemberId);
	}

	@Test
	public void registeringCreatesAMemberWhoCanThenLogIn() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		device.clickText("ÜYE OL");
		device.waitUntil(() -> device.top() instanceof RegisterActivity && device.dialog() == null);
		// fillForm leaves the terms unticked. Clicking the box opens the terms page with the
		// agreement loaded, and btnBack returns to the form.
		fillForm(device, "12345678950");
		device.click(R.id.cbxAcceptUserTerms);
		device.waitUntil(() -> device.top() instanceof UserTermsActivity);
		WebView terms = (WebView) device.top().findViewById(R.id.webViewAgreement);
		assertEquals("http://webproxy.example/agreement.html", shadowOf(terms).getLastLoadedUrl());
		device.click(R.id.btnBack);

		device.click(R.id.btnRegister);
		device.waitUntil(() -> device.top() instanceof LoginActivity);
		// Index 3 is the newly stored member, after the three existing ones. DatePicker months
		// start at 0, so month index 2 is stored as 03/05. Series A12 and number 345678 are joined
		// into A12345678, and spinner positions 2 and 34 are stored as K and İstanbul.
		JsonNode stored = Store.members().get(3);
		assertEquals("03/05/1990", stored.get("BirthDate").asText());
		assertEquals("K", stored.get("Gender").asText());
		assertEquals("A12345678", stored.get("SerialNo").asText());
		assertEquals("İstanbul", stored.get("BirthPlaceCity").asText());
		// Registration returns to LoginActivity, where the new credentials log in with a zero
		// balance.
		logIn(device, "zeynep", "zeynep1", false);
		assertEquals("12345678950", BetRepository.currentMember.Id);
		assertTrue(device.shows("Zeynep Kaya"));
		assertTrue(device.shows("0.00 TL"));
	}

	@Test
	public void eachRegisterCheckShowsItsOwnMessageUntilTheFormIsComplete() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		device.clickText("ÜYE OL");
		device.waitUntil(() -> device.top() instanceof RegisterActivity && device.dialog() == null);
		// Each refused call clicks Register and expects one message. Fields are filled in the
		// order the checks run, so every step also proves that the earlier checks pass.
		refused(device, R.string.err_enter_firstname);
		type(device, R.id.txtFirstName, "Zeynep");
		refused(device, R.string.err_enter_lastname);
		type(device, R.id.txtLastName, "Kaya");
		refused(device, R.string.err_enter_tckimlik);
		// Ten digits are refused with the same message as an empty identity number; eleven digits
		// pass.
		type(device, R.id.txtTCKimlik, "1234567895");
		refused(device, R.string.err_enter_tckimlik);
		type(device, R.id.txtTCKimlik, "12345678950");
		refused(device, R.string.err_enter_birth_date);
		pickBirthDate(device);
		refused(device, R.string.err_enter_birth_place);
		select(device, R.id.spinnerCity, 34);
		refused(device, R.string.err_enter_gender);
		select(device, R.id.spinnerGender, 2);
		refused(device, R.string.err_enter_father_name);
		type(device, R.id.txtFatherName, "Ali");
		refused(device, R.string.err_enter_mother_name);
		type(device, R.id.txtMotherName, "Fatma");
		// With a three-character series, a five-digit number is refused and six digits pass.
		type(device, R.id.txtNufusSeriNo, "A12");
		type(device, R.id.txtNufusNo, "34567");
		refused(device, R.string.err_enter_kimlik_seri_no);
		type(device, R.id.txtNufusNo, "345678");
		// An address with no domain suffix after the @ is refused.
		type(device, R.id.txtEmail, "zeynep@example");
		refused(device, R.string.err_enter_email);
		type(device, R.id.txtEmail, "zeynep@example.com");
		// Nine GSM digits are refused and ten pass; a two-letter user name is refused.
		type(device, R.id.txtGsm, "532123456");
		refused(device, R.string.err_enter_gsm);
		type(device, R.id.txtGsm, "5321234567");
		type(device, R.id.txtUsername, "ze");
		refused(device, R.string.err_enter_username);
		type(device, R.id.txtUsername, "zeynep");
		// Passwords of 5 and 13 characters are refused and 7 characters pass, so the allowed
		// length lies between those two.
		type(device, R.id.txtPassword, "zeyne");
		refused(device, R.string.err_enter_password);
		type(device, R.id.txtPassword, "zeynep1234567");
		refused(device, R.string.err_enter_password);
		type(device, R.id.txtPassword, "zeynep1");
		refused(device, R.string.err_accept_terms);
		// Born outside Türkiye, the city is not asked for: only the terms are missing still.
		select(device, R.id.spinnerCountry, 3);
		refused(device, R.string.err_accept_terms);
		// Still three members, so no refused attempt reached the Store.
		assertEquals(3, Store.members().size());
	}

	@Test
	public void aRegistrationTheServiceRefusesShowsAnErrorAndClosesTheLoadingDialog() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		device.clickText("ÜYE OL");
		device.waitUntil(() -> device.top() instanceof RegisterActivity && device.dialog() == null);
		// The Store refuses this identity number, unlike the one used for the successful
		// registration.
		fillForm(device, "12345678901");
		((CheckBox) device.top().findViewById(R.id.cbxAcceptUserTerms)).setChecked(true);
		device.click(R.id.btnRegister);
		device.waitUntil(() -> device.shows("Bir hata oluştu, lütfen tekrar deneyiniz."));

		// The error must close the loading dialog and keep the form open, with nothing stored.
		assertFalse(loadingShows());
		assertTrue(device.top() instanceof RegisterActivity);
		assertEquals(3, Store.members().size());
	}

	@Test
	public void logoutClearsTheMemberTheSessionAndTheDevice() {
		Device device = Device.boot().launch();
		// A followed bet for member 1001 is seeded before login, so its id appearing in
		// notifiedBetIds shows that login fetched the member's follows.
		Store.follows(1001, 0).add(10001);
		device.clickText("GİRİŞ");
		logIn(device, "ahmet", "123456", true);
		device.waitUntil(() -> BetRepository.notifiedBetIds.contains(10001));
		// The push registration code the app saved; the Store maps it to the member once the
		// device is registered.
		String code = gcm().getString("registration_id", "");
		assertEquals(Integer.valueOf(1001), Store.deviceMember(code));
		// A page opened from home and left does not lose home's logout.
		device.click(R.id.lytBtnUserMenu);
		device.clickText("Ayarlar");
		device.waitUntil(() -> fragment(device) instanceof AccountSettingsFragment);
		device.top().onBackPressed();
		device.waitUntil(() -> fragment(device) instanceof MainFragment);

		device.click(R.id.lytBtnUserMenu);
		device.clickText("Çıkış Yap");
		// Logout is complete when the Store no longer maps the code to any member.
		device.waitUntil(() -> Store.deviceMember(code) == null);
		assertNull(BetRepository.currentMember);
		assertTrue(BetRepository.notifiedBetIds.isEmpty());
		// The default is true, so this passes only if the app stored false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(device.top()).getBoolean("elsavo_isLogin", true));
		assertTrue(device.shows("GİRİŞ"));
		assertFalse(device.shows("Ahmet Yılmaz"));
		// The default is x, so this waits until the app has written an empty registration id.
		device.waitUntil(() -> gcm().getString("registration_id", "x").isEmpty());
	}

	@Test
	public void loginRegistersTheDeviceAndAnotherMembersLoginReRegistersIt() {
		Device device = Device.boot().launch();
		device.clickText("GİRİŞ");
		logIn(device, "ahmet", "123456", false);
		// A positive backEndDeviceId means the device registration reply has been stored.
		device.waitUntil(() -> gcm().getInt("backEndDeviceId", 0) > 0);
		String code = gcm().getString("registration_id", "");
		assertEquals(Integer.valueOf(1001), Store.deviceMember(code));

		// The app is closed without logging out; next time another member logs in on this device.
		BetRepository.currentMember = null;
		// Another member's follow is seeded before the second launch.
		Store.follows(1002, 0).add(10105);
		Device restarted = new Device().launch();
		restarted.clickText("GİRİŞ");
		logIn(restarted, "ayse", "654321", false);
		restarted.waitUntil(() -> BetRepository.notifiedBetIds.contains(10105));
		// The same registration code now belongs to the second member, and currentUser records who
		// registered it.
		assertEquals(Integer.valueOf(1002), Store.deviceMember(code));
		assertEquals(code, gcm().getString("registration_id", ""));
		assertEquals(1002, gcm().getInt("currentUser", 0));
	}

	@Test
	public void aPushShowsItsNotificationAndItsTapOpensTheMatchItNames() {
		Device device = Device.boot();
		Notification notification = push("alert", "Gol! Galatasaray 1-0 Fenerbahçe", "sound", "gol.wav",
				"MessageType", "1", "ProviderBetId", "5001", "BetId", "10001");
		assertEquals("Gol! Galatasaray 1-0 Fenerbahçe", shadowOf(notification).getContentText());
		// The sound name gol.wav selects raw resource t2, given as an android.resource URI for
		// this package.
		assertEquals("android.resource://com.elsavo.androidNew/" + R.raw.t2, String.valueOf(notification.sound));

		// The saved intent behind the notification's content intent is started as a tap would
		// start it, with the app not launched beforehand.
		device.start(shadowOf(notification.contentIntent).getSavedIntent());
		device.waitUntil(() -> device.top() instanceof LiveScoreDetailActivity);
		assertEquals(5001, AppGlobals.pendingProviderBetId);
		// The match page opens above MainActivity, and the tap clears the shown notification.
		assertTrue(device.stack.get(0).get() instanceof MainActivity);
		assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
	}

	@Test
	public void theTapOnAnOlderPushOpensItsOwnMatch() {
		Device device = Device.boot();
		Notification older = push("alert", "Gol!", "MessageType", "1", "ProviderBetId", "5001");
		push("alert", "Gol!", "MessageType", "1", "ProviderBetId", "5002");
		// After a second push, tapping the first notification must still carry its own
		// ProviderBetId, 5001.
		device.start(shadowOf(older.contentIntent).getSavedIntent());
		device.waitUntil(() -> device.top() instanceof LiveScoreDetailActivity);
		assertEquals(5001, AppGlobals.pendingProviderBetId);
	}

	@Test
	public void eachSoundNameRingsItsToneAndAPushWithoutTextShowsNothing() {
		String[][] tones = {{"kupon-kazandi.wav", "" + R.raw.t4}, {"DUDUK.WAV", "" + R.raw.t6}, {"t1.wav", "" + R.raw.t1},
				{"t3.wav", "" + R.raw.t3}, {"t5.wav", "" + R.raw.t5}};
		// Each known sound name maps to its raw tone, including the upper-case DUDUK.WAV.
		for (String[] tone : tones)
			assertEquals("android.resource://com.elsavo.androidNew/" + tone[1],
					String.valueOf(push("alert", "Kuponunuz kazandı", "sound", tone[0], "MessageType", "5").sound));
		// An unknown sound name falls back to the system default notification sound.
		assertEquals("content://settings/system/notification_sound",
				String.valueOf(push("alert", "Maç başladı", "sound", "zil.wav", "MessageType", "0").sound));

		int shown = shadowOf(notificationManager()).size();
		// An empty alert posts no notification, so the count is unchanged and push returns null
		// here.
		push("alert", "", "MessageType", "0", "ProviderBetId", "5001");
		assertEquals(shown, shadowOf(notificationManager()).size());
	}

	@Test
	public void aPushTapOpensTheScreenItsScreenTypeOrMessageTypeAsksFor() {
		// assertOpens boots a fresh device for each case. ScreenType 3 and 1 open the coupon
		// screen for basketball and for soccer.
		assertOpens(CouponScreen.class, "ScreenType", "3");
		assertEquals(SportType.BASKETBALL, BetRepository.currentGroup);
		assertOpens(CouponScreen.class, "ScreenType", "1");
		assertEquals(SportType.SOCCER, BetRepository.currentGroup);
		// ScreenType 2 opens the bet named by BetId.
		assertOpens(BetDetailActivity.class, "ScreenType", "2", "BetId", "10003");
		assertEquals(10003, BetRepository.selectedBet.BetId);
		// With ScreenType 4, MessageType 8 is overruled; on its own, MessageType 8 opens the
		// campaign list two lines below.
		assertOpens(LiveBetFragment.class, "ScreenType", "4", "MessageType", "8");
		// With ScreenType 0, the screen follows MessageType 6.
		assertOpens(MemberCouponsActivity.class, "ScreenType", "0", "MessageType", "6");
		assertOpens(CampaignListFragment.class, "MessageType", "8");
		// MessageType 4 opens the match page and records the ProviderBetId.
		assertOpens(LiveScoreDetailActivity.class, "MessageType", "4", "ProviderBetId", "5002");
		assertEquals(5002, AppGlobals.pendingProviderBetId);
	}

	// ---- helpers

	private static void logIn(Device device, String username, String password, boolean remember) {
		// Callers only click GİRİŞ or reach a member-only page, so the login screen is awaited
		// first.
		device.waitUntil(() -> device.top() instanceof LoginActivity);
		type(device, R.id.txtUsername, username);
		type(device, R.id.txtPassword, password);
		// Clicking toggles the box; it is left alone for a login that should not be remembered.
		if (remember) device.click(R.id.cbxRemember);
		device.clickText("GİRİŞ YAP");
		// Leaving LoginActivity marks the request as done. settle is then called before callers
		// assert on home or on the Store.
		device.waitUntil(() -> !(device.top() instanceof LoginActivity));
		device.settle();
	}

	/**
	 * Sets the text directly on the top activity's view; no key events are sent.
	 */
	private static void type(Device device, int id, String text) {
		((TextView) device.top().findViewById(id)).setText(text);
	}

	private static void select(Device device, int id, int position) {
		((Spinner) device.top().findViewById(id)).setSelection(position);
		// step lets the spinner's selection callback run; the country choice, for one, changes
		// which checks apply.
		device.step();
	}

	private static void pickBirthDate(Device device) {
		device.click(R.id.lytBirthDate);
		// The click must have opened a DatePickerDialog, or the cast fails.
		DatePickerDialog picker = (DatePickerDialog) device.dialog();
		picker.updateDate(1990, 2, 5);
		// Pressing the positive button sets the date on the form, and step runs the resulting
		// callbacks.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.step();
	}

	/** A complete form but for the terms box. */
	private static void fillForm(Device device, String tcNo) {
		// Every field passes the register checks. Only the identity number varies, and it decides
		// whether the Store accepts the registration.
		type(device, R.id.txtFirstName, "Zeynep");
		type(device, R.id.txtLastName, "Kaya");
		type(device, R.id.txtTCKimlik, tcNo);
		pickBirthDate(device);
		select(device, R.id.spinnerCity, 34);
		select(device, R.id.spinnerGender, 2);
		type(device, R.id.txtFatherName, "Ali");
		type(device, R.id.txtMotherName, "Fatma");
		type(device, R.id.txtNufusSeriNo, "A12");
		type(device, R.id.txtNufusNo, "345678");
		type(device, R.id.txtEmail, "zeynep@example.com");
		type(device, R.id.txtGsm, "5321234567");
		type(device, R.id.txtUsername, "zeynep");
		type(device, R.id.txtPassword, "zeynep1");
	}

	/** Register is refused with the given message, and nothing is sent. */
	private static void refused(Device device, int message) {
		// The message must appear with no loading dialog, meaning the check failed before any
		// request. The dialog is dismissed so the next click starts clean.
		device.click(R.id.btnRegister);
		assertTrue(device.shows(device.top().getString(message)));
		assertFalse(loadingShows());
		device.dialog().dismiss();
	}

	private static boolean loadingShows() {
		// getShownDialogs keeps dialogs after dismissal, so each one's isShowing is checked.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (Dialog d : dialogs)
			if (d instanceof LoadingDialog && d.isShowing()) return true;
		return false;
	}

	private static Object fragment(Device device) {
		return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * The preferences file named MyApplication, which holds the registration id, backEndDeviceId
	 * and currentUser.
	 */
	private static SharedPreferences gcm() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyApplication", Context.MODE_PRIVATE);
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Delivers a GCM message as the Play Services host would, runs the service the receiver starts,
	 * and returns the notification it shows (null if none).
	 */
	private static Notification push(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) message.putExtra(extras[i], extras[i + 1]);
		RuntimeEnvironment.getApplication().sendBroadcast(message);
		// Idling runs the receiver, which must have started GcmIntentService. That service is then
		// created and run by hand with the same intent.
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
		int before = shadowOf(notificationManager()).size();
		Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
		// Polls for up to 3 seconds of real time, idling the looper, until the notification count
		// rises; if nothing appears in that time, push returns null.
		long end = System.currentTimeMillis() + 3000;
		while (shadowOf(notificationManager()).size() == before && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
		List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
		// Returns the newest notification, judged against the count taken before the service ran.
		return all.size() > before ? all.get(all.size() - 1) : null;
	}

	/** A push with these extras, tapped while the app is closed, opens the given screen. */
	private static void assertOpens(Class<?> screen, String... extras) {
		// A new device that is not launched, so the tap starts from a closed app.
		Device device = Device.boot();
		// Every case gets a non-empty alert, because an empty one shows no notification to tap.
		Notification notification = push(prepend(extras, "alert", "Tahmo"));
		device.start(shadowOf(notification.contentIntent).getSavedIntent());
		// The screen may be the fragment in the top activity's container, or any activity on the
		// stack, such as one opened above MainActivity.
		device.waitUntil(() -> screen.isInstance(fragment(device)) || device.stack.stream().anyMatch(c -> screen.isInstance(c.get())));
	}

	private static String[] prepend(String[] rest, String... first) {
		// Places first before rest; here the alert name and value pair is put ahead of the
		// caller's extras.
		String[] all = new String[first.length + rest.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(rest, 0, all, first.length, rest.length);
		return all;
	}
}
