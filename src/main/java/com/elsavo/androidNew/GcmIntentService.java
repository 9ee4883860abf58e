/*
 * Takes push intents from GcmBroadcastReceiver on a worker thread, copies the known extras into a
 * PushModel, and posts a system notification only for ordinary messages that carry non-empty alert
 * text. Tapping the notification opens SplashScreen with a nested bundle under "ElsavoNotif"
 * holding the screen type, bet ids and message type, and SplashScreen passes that bundle on
 * through AppGlobals. Each notification gets a new id from AppGlobals.nextPushId, so earlier
 * notifications stay visible and their pending intents are not overwritten. The wakeful intent is
 * completed at the end of onHandleIntent.
 */
package com.elsavo.androidNew;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.elsavo.androidNew.models.PushModel;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.GcmRegistrar;

public class GcmIntentService extends IntentService {
    private NotificationManager notificationManager;
    
    public GcmIntentService() {
        // IntentService uses this string to name its worker thread.
        super(GcmRegistrar.senderId);
    }
	
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        Log.v("TAHMO", " Push message : alert " + extras.getString("alert"));
        Log.v("TAHMO", " Push message : badge " + extras.getString("badge"));
        Log.v("TAHMO", " Push message : sound " + extras.getString("sound"));
        Log.v("TAHMO", " Push message : BetId " + extras.getString("BetId"));
        Log.v("TAHMO", " Push message : ProviderBetId " + extras.getString("ProviderBetId"));
        Log.v("TAHMO", " Push message : MessageType " + extras.getString("MessageType"));
        Log.v("TAHMO", " Push message : IntegrationId " + extras.getString("IntegrationId"));
        Log.v("TAHMO", " Push message : ScreenType " + extras.getString("ScreenType"));
        if (!extras.isEmpty()) {
        	PushModel push = new PushModel();
        	push.alert = extras.getString("alert");
        	push.badge = extras.getString("badge");
        	push.sound = extras.getString("sound");
        	push.BetId = extras.getString("BetId");
        	push.ProviderBetId = extras.getString("ProviderBetId");
        	push.MessageType = extras.getString("MessageType");
        	push.IntegrationId = extras.getString("IntegrationId");
        	push.ScreenType = extras.getString("ScreenType");
        	// Only MESSAGE_TYPE_MESSAGE reaches showNotification; send-error, deleted and unknown
        	// types are dropped.
        	if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // send errors are not shown
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // deleted-message notices are not shown
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	showNotification(push);
            }
        }
        // Completes the wakeful intent started by the receiver, which releases the wake lock it
        // holds.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

	private void showNotification(PushModel push) {
		if (push != null && push.alert != null && !push.alert.isEmpty() && !isMuted()) {
			notificationManager =  (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(this, SplashScreen.class);

			// SINGLE_TOP makes Android reuse a SplashScreen that is already at the top of the task
			// instead of stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle pushBundle = new Bundle(); 
			pushBundle.putString("ScreenType" ,push.ScreenType);
			pushBundle.putString("BetId" ,push.BetId);
			pushBundle.putString("ProviderBetId" ,push.ProviderBetId);
			pushBundle.putString("MessageType" ,push.MessageType);

			// SplashScreen reads this key with getBundle.
			intent.putExtra("ElsavoNotif", pushBundle);

			// The same number serves as the request code and the notification id, which keeps each
			// PendingIntent distinct; FLAG_UPDATE_CURRENT replaces the extras only when ids match.
			int pushId = AppGlobals.nextPushId();
			PendingIntent contentIntent = PendingIntent.getActivity(this, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			// Starts as the default notification sound and is replaced only when the payload names
			// one of the bundled sounds.
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (push.sound != null) {
				// Lowercasing makes the match ignore case; a name that matches no case keeps the
				// default sound.
				push.sound = push.sound.toLowerCase();
				switch(push.sound) {
					case "gol.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t2);
						break;
					case "kupon-kazandi.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t4);
						break;
					case "duduk.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t6);
						break;
					case "t1.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t1);
						break;
					case "t3.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t3);
						break;
					case "t5.wav" :
						soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.t5);
						break;
				}
			}

			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(this)
							.setSmallIcon(R.drawable.ic_launcher)
							.setSound(soundUri)
							.setContentTitle(AppUtils.getString(R.string.app_name))
							.setStyle(new NotificationCompat.BigTextStyle().bigText(push.alert))
							.setAutoCancel(true)
							.setTicker(push.alert)
							.setContentText(push.alert);
			builder.setContentIntent(contentIntent);

			notificationManager.notify(pushId,builder.build());
		}
	}
	private boolean isMuted() {
		return false;
	}

}
