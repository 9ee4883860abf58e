/*
 * After a successful unregister request, clears the stored registration id, member and back-end
 * device id. The next GcmRegistrar.register then sees an empty id and registers afresh.
 */
package com.elsavo.androidNew.service;

import android.content.SharedPreferences;

import com.elsavo.androidNew.models.remote.ServiceException;

final class UnregisterCallback extends Callback<Integer> {
    final SharedPreferences preferences;

    UnregisterCallback(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onSuccess(Integer integer) {
        super.onSuccess(integer);

        SharedPreferences.Editor editor = preferences.edit();
        // appVersion is kept; the empty id alone forces the next registration.
        editor.putString("registration_id", "");
        editor.putInt("currentUser", 0);
        editor.putInt("backEndDeviceId", 0);
        editor.commit();
    }

    @Override
    public void onError(ServiceException serviceException) {
        super.onError(serviceException);
    }
}
