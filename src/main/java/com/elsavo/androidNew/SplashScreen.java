/*
 * Launch screen that runs a fixed startup chain before it hands over to MainActivity: a version
 * check, then server time, then the main headings, with each step starting the next from its
 * callback. Every failure still moves on. Only a required update stops the chain, through a
 * confirm dialog that either opens the download link or closes the screen. Notification data in
 * the launch intent is copied into AppGlobals.pendingNotificationExtras for MainActivity, and all
 * shown notifications are cleared. The server time step sets AppGlobals.serverTimeOffset, which
 * every later server time read depends on.
 */
package com.elsavo.androidNew;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.models.MainHeading;
import com.elsavo.androidNew.models.VersionCheck;
import com.elsavo.androidNew.models.remote.ServerDatetimeRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.models.remote.VersionRequest;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BaseCallbacks;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity {
	VersionCheck versionCheck;
	private int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
		hasSideMenu = true;
        Bundle pushExtras = getIntent().getExtras();
        // Reset first, so extras from an earlier launch cannot steer this one.
        AppGlobals.pendingNotificationExtras = null;
        if (pushExtras != null) {
        	// getBundle returns null when the launch did not come from a notification, so no
        	// routing happens.
        	AppGlobals.pendingNotificationExtras = pushExtras.getBundle("ElsavoNotif");
        	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        	notificationManager.cancelAll();
        }
        AppGlobals.initScreen();
		checkVersion();
	}

	private void checkVersion() {
		VersionRequest req = new VersionRequest();
		RestClient.client.get(MyApplication.getAppContext(), req.getUrl(), null, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess( int statusCode, Header[] headers, JSONObject response ) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response instanceof JSONObject) {
						versionCheck = RestClient.parseObject(response, VersionCheck.class);
					}
					// Continues when there is no version info or the installed code is at least
					// the required one. Example: installed 12 against "12" continues, while 11
					// against "12" shows the update dialog.
					if (versionCheck == null || versionCheck.versionCode == null || AppUtils.getVersionCode() >= Integer.parseInt(versionCheck.versionCode)) {
						checkServerTime();
						return;
					}
					String message = "Tahmo uygulamasını kullanabilmeniz için yeni versiyonu yüklemeniz gerekmektedir. Yeni versiyonu ( " + versionCheck.version + ") şimdi yüklemek ister misiniz?";
					// The dialog is attached to the activity that MyApplication reports as
					// current.
					ConfirmDialog dialog = new ConfirmDialog(MyApplication.getCurrentActivity(), null, message, true, new BaseCallbacks() {
						@Override
						public void onConfirm () {
							super.onConfirm();
							String url = versionCheck.url;
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							// Opens the update link in an external viewer and closes the splash,
							// so startup does not go on.
							startActivity(i);
							finish();
						}
						@Override
						public void onCancel () {
							super.onCancel();
							finish();
						}
					});
					dialog.show();
				} catch (IOException e) {
					e.printStackTrace();
					checkServerTime();
					return;
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				checkServerTime();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				super.onSuccess(statusCode, headers, response);
				// A response body that is not JSON also lets startup continue.
				checkServerTime();
			}
			@Override
			public void onFailure( int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse ) { 
				super.onFailure(statusCode, headers, throwable, errorResponse);
				checkServerTime();
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});		
	}
	
	final void checkServerTime() {
	    ServerDatetimeRequest req = new ServerDatetimeRequest();
	    RestClient.post(req, String.class, new Callback<String>() {
			@Override
			public void onSuccess(final String timestamp) {
				Date serverDate = AppUtils.parseDate(timestamp);
				// Offset = server minus device. Example: server 10:00:05 against device 10:00:00
				// gives +5000 ms.
				AppGlobals.serverTimeOffset = serverDate.getTime() - Calendar.getInstance().getTimeInMillis();
				loadMainHeadings();
				super.onSuccess(timestamp);
			}
			@Override
			public void onError(final ServiceException e) {
				// On error, server time falls back to the device clock.
				AppGlobals.serverTimeOffset = 0;
				loadMainHeadings();
				super.onError(e);
			}
		});
	}

	final void loadMainHeadings() {
		BetRepository.loadMainHeadings(new Callback<ArrayList<MainHeading>>() {
			@Override
			public void onSuccess(final ArrayList<MainHeading> results) {
				super.onSuccess(results);
				BetRepository.mainHeadings = results;
				openMainActivity();
			}
			@Override
			public void onError(final ServiceException e) {
				super.onError(e);
				// A failed load leaves mainHeadings null, and MainActivity still opens.
				BetRepository.mainHeadings = null;
				openMainActivity();
			}
		});
	}

	final void openMainActivity() {
		AppUtils.startActivity(MainActivity.class, null);
		// finish removes the splash, so Back from MainActivity does not come back here.
		finish();
	}

  	@Override
  	public void onResume() {
  		super.onResume();
  	}
  	
  	@Override
  	public void onBackPressed() {
  		// Back during startup closes the splash instead of taking the default behaviour.
  		finish();
  	}
}
