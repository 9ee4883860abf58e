/*
 * Points the received GCM intent at GcmIntentService and starts the service through
 * startWakefulService. It then reports RESULT_OK as the result of the broadcast.
 */
package com.elsavo.androidNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives GCM messages and hands them to GcmIntentService, holding a wake lock until the service
 * calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
        setResultCode(Activity.RESULT_OK);
    }
}
