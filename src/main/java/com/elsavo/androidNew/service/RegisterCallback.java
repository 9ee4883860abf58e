/*
 * On a successful registration reply, takes the returned integer as the back-end device id, stores
 * the registration, then fetches the member's notified bets.
 */
package com.elsavo.androidNew.service;

import android.util.Log;

import com.elsavo.androidNew.models.remote.ServiceException;

final class RegisterCallback extends Callback<Integer> {
    @Override
    public void onSuccess(Integer integer) {
        super.onSuccess(integer);
        // storeRegistration writes this value under backEndDeviceId.
        GcmRegistrar.currentDeviceId = integer;
        Log.v("BETAPP", "currentDeviceId:" + GcmRegistrar.currentDeviceId);
        GcmRegistrar.storeRegistration();

        // Runs after storing, so loadNotifiedBets reads the new device id.
        GcmRegistrar.loadNotifiedBets();
    }

    @Override
    public void onError(ServiceException serviceException) {
        super.onError(serviceException);
    }
}
