/*
 * Keeps this device's GCM registration and its back-end record in step with the signed-in member,
 * storing the state in private SharedPreferences. register compares the stored id, app version,
 * member and back-end device id with current values and picks one path: a fresh GCM registration,
 * a delete-then-resend for a changed member, or loading notified bets. A fresh registration runs
 * RegisterTask, which fills pendingRegistrationId and posts SendRegistrationRunnable to the UI
 * thread. RegisterCallback then sets currentDeviceId, calls storeRegistration and loads the bets,
 * so these shared static fields must be set in that order.
 */
package com.elsavo.androidNew.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.models.MemberNotificationEventBet;
import com.elsavo.androidNew.models.remote.MemberNotificationEventBetsRequest;
import com.elsavo.androidNew.models.remote.RegisterDeviceRequest;

public class GcmRegistrar {

    static BaseActivity activity;
    private static SharedPreferences preferences;
    private static int playServicesRequestCode = 9000;

    //Google's Project Id of the application
    public static String senderId = "YOUR_GCM_SENDER_ID";

    private static int registeredAppVersion = 0; // Max value is 2147483647 and min value is -2147483648.
    private static int currentUserId = 0;
    private static int backEndDeviceId = 0;
    private static String cachedRegistrationId = "";

    private static int appVersion = 0; // Max value is 2147483647 and min value is -2147483648.
    private static int memberId = 0;

    static int currentDeviceId = 0;
    static String pendingRegistrationId = "";

    public static void register(BaseActivity newActivity) {
        activity = newActivity;
        if (activity == null)
            activity = MyApplication.getCurrentActivity();

        if (checkPlayServices()) {

            preferences = getPreferences();

            // Missing keys read as Integer.MIN_VALUE, which is not 0, so a first run is caught by
            // the empty registration id rather than by the backEndDeviceId test.
            currentUserId = preferences.getInt("currentUser", Integer.MIN_VALUE);
            backEndDeviceId = preferences.getInt("backEndDeviceId", Integer.MIN_VALUE);
            // loadRegistrationId sets registeredAppVersion and appVersion only when an id is
            // stored; with no id, the isEmpty test decides alone.
            cachedRegistrationId = loadRegistrationId();
            memberId = BetRepository.currentMember.MemberId;

            // Stored registration is outdated or missing: drop it and register again
            if (registeredAppVersion != appVersion || cachedRegistrationId.isEmpty() || backEndDeviceId == 0) {

                // The old id is deleted with reRegisterOnSuccess false because
                // registerInBackground gets a new id and sends it itself. For example, after an
                // app update the stored appVersion differs, so both calls run.
                if (!cachedRegistrationId.isEmpty())
                    deleteDeviceRegistration(cachedRegistrationId, false, currentUserId);

                registerInBackground();
            } else if (memberId != currentUserId) {
                // Same registration but a different member: the delete goes out under the
                // previously stored user, then DeleteCallback resends the cached id with the
                // current member.
                deleteDeviceRegistration(cachedRegistrationId, true, currentUserId);
            } else {
                loadNotifiedBets();
            }

        }

    }

    /**
     * Sends a delete for the stored id under the given member, and sends nothing when no id is
     * stored. UnregisterCallback clears the stored values on success, so the next register starts
     * over.
     */
    public static void unregister(final int memberid) {

        preferences = getPreferences();

        cachedRegistrationId = loadRegistrationId();

        if (!cachedRegistrationId.isEmpty()) {

            RegisterDeviceRequest request = new RegisterDeviceRequest();
            request.devicecode = cachedRegistrationId;
            request.devicetype = 0;
            request.isdelete = true;
            request.memberid = memberid;

            RestClient.post(request, Integer.class, new UnregisterCallback(preferences));
        }

    }

    private static void registerInBackground() {

        // registerWithGcm ignores these parameters.
        new RegisterTask().execute(new Void[]{null, null, null});

    }

    /**
     * Called on both the fresh-registration path and from DeleteCallback; memberid stays unset
     * when no member is loaded.
     */
    static void sendRegistrationToServer(String devicecode) {

        RegisterDeviceRequest request = new RegisterDeviceRequest();
        request.devicecode = devicecode;
        request.devicetype = 0;
        request.isdelete = false;
        if (BetRepository.currentMember != null)
            request.memberid = BetRepository.currentMember.MemberId;

        RestClient.post(request, Integer.class, new RegisterCallback());
    }

    private static void deleteDeviceRegistration(String devicecode, Boolean reRegisterOnSuccess, int memberid) {

        RegisterDeviceRequest request = new RegisterDeviceRequest();
        request.devicecode = devicecode;
        request.devicetype = 0;
        request.isdelete = true;
        request.memberid = memberid;

        RestClient.post(request, Integer.class, new DeleteCallback(reRegisterOnSuccess, devicecode));
    }

    private static String loadRegistrationId() {
        SharedPreferences prefs = getPreferences();

        String registrationId = prefs.getString("registration_id", "");
        Log.v("BETAPP", "registrationId : " + registrationId);
        if (registrationId.isEmpty()) {
            return "";
        }
        registeredAppVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        appVersion = AppUtils.getVersionCode();

        return registrationId;
    }

    public static int getBackEndDeviceId() {
        // Defaults to 0 here, while register uses Integer.MIN_VALUE; loadNotifiedBets sends 0 when
        // no id was stored.
        int deviceId = getPreferences().getInt("backEndDeviceId", 0);
        Log.v("BETAPP", "registrationId deviceId: " + deviceId);
        return deviceId;
    }

    /////////////// HELPER METHODS ////////////////////////

    private static SharedPreferences getPreferences() {
        // Also caches the result in the static preferences field, and needs MyApplication to have
        // a current activity.
        return preferences = MyApplication.getCurrentActivity().getSharedPreferences(MyApplication.class
                .getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * A false result stops register; a recoverable error also shows the Play Services dialog on
     * activity.
     */
    private static boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        playServicesRequestCode).show();
            } else {
                Log.i("BETAPP", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Must run after pendingRegistrationId and currentDeviceId are set, as RegisterCallback does.
     * appVersion is refreshed here so the next register sees matching versions.
     */
    static void storeRegistration() {
        final SharedPreferences prefs = getPreferences();

        appVersion = AppUtils.getVersionCode();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", pendingRegistrationId);
        editor.putInt("appVersion", appVersion);
        // memberId is the value captured by the last register call, not re-read from BetRepository.
        editor.putInt("currentUser", memberId);
        editor.putInt("backEndDeviceId", currentDeviceId);
        editor.commit();
    }

    static void loadNotifiedBets() {
        final MemberNotificationEventBetsRequest request = new MemberNotificationEventBetsRequest();
        // Read back from preferences, so a new id is seen only after storeRegistration has
        // committed it.
        request.deviceid = getBackEndDeviceId();
        request.memberid = BetRepository.currentMember.MemberId;

        RestClient.post(request, MemberNotificationEventBet.class, new NotifiedBetsCallback());
    }

}
