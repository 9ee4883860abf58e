package com.elsavo.androidNew;

import a.a.a.a.e;

import android.app.Application;
import android.content.Context;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.d.a.b.g;
import com.d.a.b.h;
import com.elsavo.androidNew.activity.BaseActivity;

public class MyApplication extends Application {
	private static Context appContext;
 	private g loaderConfig;
 	private d_2 displayOptions = new e_2().a(true).b(true).a();
 	private static BaseActivity currentActivity = null;

 	@Override
	public void onCreate() {
		super.onCreate();
        e.a(this, new com.a.a.a_2());
        appContext = getApplicationContext();
		loaderConfig = new h(getApplicationContext()).a(displayOptions).a();
     	this.initImageLoader();
	}

	private void initImageLoader() {
		f_2.a().a(loaderConfig);
	}

	public static Context getAppContext() {
		return MyApplication.appContext;
	}

	public static BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(final BaseActivity c) {
		currentActivity = c;
	}

}
