/*
 * Handles the reply to a device-deletion request from GcmRegistrar. When built with
 * reRegisterOnSuccess true, a successful delete is followed by sending the same device code to the
 * server again.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.models.remote.ServiceException;

final class DeleteCallback extends Callback<Integer> {
    final Boolean reRegisterOnSuccess;
    final String deviceCode;

    DeleteCallback(Boolean reRegisterOnSuccess, String deviceCode) {
        this.reRegisterOnSuccess = reRegisterOnSuccess;
        this.deviceCode = deviceCode;
    }

    @Override
    public void onSuccess(Integer integer) {
        super.onSuccess(integer);
        // Only the success path re-registers; onError just delegates and sends nothing further.
        if (reRegisterOnSuccess)
            GcmRegistrar.sendRegistrationToServer(deviceCode);
    }

    @Override
    public void onError(ServiceException serviceException) {
        super.onError(serviceException);
    }
}
