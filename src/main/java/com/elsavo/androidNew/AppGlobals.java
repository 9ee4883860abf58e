/*
 * Holds process-wide static state that the screens share: configuration constants, the session id,
 * the offset between the device clock and the server clock, the screen width, pending navigation
 * targets from notifications, and a tick on the main thread once per second. initScreen must run
 * from an activity before screenWidth, blinkAnimation or the tick can be used, because it reads
 * the current activity's display and starts the timer. Server time is the device clock plus
 * serverTimeOffset, so that offset has to be set first. nextPushId keeps its counter in default
 * shared preferences, so notification ids keep rising across restarts.
 */
package com.elsavo.androidNew;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.elsavo.androidNew.adapters.CouponBetRow;
import com.elsavo.androidNew.listener.ActionListener;
import com.elsavo.androidNew.listener.StateListener;
import com.elsavo.androidNew.models.ServiceUser;
import com.elsavo.androidNew.service.BetRepository;

import java.util.Calendar;
import java.util.Date;

public class AppGlobals extends Application {
	public static boolean useTestImages = false;
	public static String appId = "tahmo-android";
	public static int platformId = 3;
	public static int pageSize = 5;
	public static int sourceId = 5;
	public static String platform = "android";
	public static String eventImageBaseUrl = "http://images.tahmo.example/EventContentAuthors/";
	public static String couponImageBaseUrl = "http://images.tahmo.example/PredefinedCouponAuthors/";
	public static int contentHeight = 1140;
	/**
	 * This snapshot changes only when updateServerTime runs, so until then it holds the device
	 * time from class load.
	 */
	public static Calendar serverCalendar  = Calendar.getInstance();	
	private static String sessionId;
	/**
	 * Milliseconds to add to the device clock to get server time; it stays 0 when the server time
	 * request fails.
	 */
	public static long serverTimeOffset = 0L;
	public static int screenWidth = 0;
	public static ServiceUser serviceUser;
	public static StateListener tickListener;
	public static Animation blinkAnimation;
	public static int maxColumnCount = 960;
	/**
	 * Caches the last value handed out by nextPushId; the stored preference is re-read on every
	 * call and is the value that counts.
	 */
	private static int pushIdCounter;
	private static String pushIdKey = "ELSAVO_PUSH_ID";
	/**
	 * SplashScreen sets this from a tapped notification, and MainActivity.onCreate reads it to
	 * pick the screen to open.
	 */
	public static Bundle pendingNotificationExtras;
	public static Handler uiHandler = new Handler(Looper.getMainLooper());
	public static CouponBetRow swipedBetRow = null;
	public static int openMenuSection = 1;
	public static Class pendingActivityClass = null;
	public static int pendingBetId = 0;
	public static int pendingProviderBetId = 0;
	public static ActionListener refreshListener;
	public static float maxAmount = 500000f;
	public static float maxCouponPrice = 1000f;

	
	public static void initScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Needs MyApplication.getCurrentActivity() to be non-null here, otherwise this line throws
		// NullPointerException.
		MyApplication.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		AppGlobals.screenWidth = metrics.widthPixels;
		try {
		    final int delay = 1000; //milliseconds
		    // Removing every pending callback before posting keeps a single tick loop when
		    // initScreen runs more than once, as it does from both SplashScreen and MainActivity;
		    // it also drops anything else queued on uiHandler.
		    uiHandler.removeCallbacksAndMessages(null);
		    uiHandler.postDelayed(new Runnable(){
		        public void run(){
		        	if(AppGlobals.tickListener != null) {
		        		AppGlobals.tickListener.onTick();
		        	}
		            // The runnable re-posts itself, so it repeats every second. tickListener is
		            // read on each tick, so a listener swapped in through setTickListener is used
		            // from the next tick on.
		            uiHandler.postDelayed(this, delay);
		        }
		    }, delay);
		} catch (Exception e) {
			
		}
		// Fades from opaque to transparent over 500 ms and back again, with no end, after a start
		// delay of 200 ms.
		blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
		blinkAnimation.setDuration(500);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		blinkAnimation.setInterpolator(new LinearInterpolator());
		blinkAnimation.setStartOffset(200);
	}
	
	public static String getSessionId() {
		return sessionId;
	}
	public static void setSessionId(final String sessionId) {
		AppGlobals.sessionId = sessionId;
	}
	public static Date getServerTime() {
		Date d = new Date();
		// Example: with an offset of 5000 and a device time T, the result is T + 5000 ms.
		d.setTime(d.getTime() + AppGlobals.serverTimeOffset);
		return d;
	}
	
	public static void updateServerTime() {
		Date d = new Date();
		d.setTime(d.getTime() + AppGlobals.serverTimeOffset);
		AppGlobals.serverCalendar = Calendar.getInstance();
		AppGlobals.serverCalendar.setTime(d);
	}

	public static int getMemberId() {
		// 0 is returned when no member is logged in.
		int res = 0;
		if(BetRepository.currentMember != null) {
			res = BetRepository.currentMember.MemberId;
		}
		return res;
	}

	public static String getImageUrl(String url) {
		String res = null;
		if (AppGlobals.useTestImages) {
			res = "http://testimages.tahmo.example/" + url;
		} else {
			res = "http://images.tahmo.example/" + url;
		}
		return res;
	}

	public static void setTickListener(final StateListener listener) {
		AppGlobals.tickListener = listener;
	}

	public static int nextPushId() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
		// Reads the stored value on each call, so a stored 7 returns 8 and writes 8 back; commit
		// writes synchronously before the id is returned.
		pushIdCounter = sp.getInt(pushIdKey, 0);
		pushIdCounter++;
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(pushIdKey, pushIdCounter);
		ed.commit();
		return pushIdCounter;
	}
}
