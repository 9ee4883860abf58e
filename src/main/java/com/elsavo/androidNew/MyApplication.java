/*
 * Sets up the process at start: it turns on crash reporting, keeps the application context for
 * static access, and configures the shared image loader to cache images in memory and on disk by
 * default. It also holds the activity that static helpers such as AppGlobals.initScreen treat as
 * current; that reference stays null until setCurrentActivity is called.
 */
package com.elsavo.androidNew;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavo.androidNew.activity.BaseActivity;

public class MyApplication extends Application {
	private static Context appContext;
 	private ImageLoaderConfiguration loaderConfig;
 	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
 	private static BaseActivity currentActivity = null;

 	@Override
	public void onCreate() {
		super.onCreate();
        Fabric.with(this, new com.crashlytics.android.Crashlytics());
        appContext = getApplicationContext();
		loaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions).build();
     	// Runs in Application.onCreate, so the loader is ready before any activity displays an
     	// image.
     	this.initImageLoader();
	}

	private void initImageLoader() {
		ImageLoader.getInstance().init(loaderConfig);
	}

	public static Context getAppContext() {
		return MyApplication.appContext;
	}

	public static BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(final BaseActivity activity) {
		currentActivity = activity;
	}

}
