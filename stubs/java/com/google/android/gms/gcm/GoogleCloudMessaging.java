// Stand-in for Google Play Services GCM (com.google.android.gms.gcm), written for this project from
// the app's calls. Nothing goes over the network: the registration id is made on the device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /** The registration id of this device for these senders; the same on every call. */
    public String register(String... senderIds) throws IOException {
        // No IOException is ever thrown here, while GCM's register throws one when registration
        // fails, for instance when the service cannot be reached.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String key = androidId + ":" + String.join(",", senderIds);
        return "APA91" + UUID.nameUUIDFromBytes(key.getBytes("UTF-8")).toString().replace("-", "");
    }

    /** The kind of a received GCM message, from its "message_type" extra; plain messages have none. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
