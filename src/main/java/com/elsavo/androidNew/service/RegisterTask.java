/*
 * Obtains a GCM registration id off the UI thread and stores it in
 * GcmRegistrar.pendingRegistrationId. On success it posts SendRegistrationRunnable to the UI
 * thread so the id is sent to the server. The outcome message is logged afterwards in
 * onPostExecute.
 */
package com.elsavo.androidNew.service;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegisterTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return registerWithGcm((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            logResult((String) result);
        }

        protected String registerWithGcm(Void... params) {
            String msg;
            try {

                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(GcmRegistrar.activity
                );

                GcmRegistrar.pendingRegistrationId = gcm.register(GcmRegistrar.senderId);

                msg = "Device registered, registration ID=" + GcmRegistrar.pendingRegistrationId;

                GcmRegistrar.activity.runOnUiThread(new SendRegistrationRunnable(this));

            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        protected void logResult(String result) {
            Log.v("BETAPP", result);
        }
    }
