/*
 * Info screen on BaseActivity with the side menu turned on. Its back button goes through
 * onBackPressed, and the version label shows a fixed prefix, a space and
 * AppUtils.getVersionName().
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.AppUtils;

/**
 * Shows the app's name and version.
 */
public class InfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		// Set before BaseActivity.onResume reads it, so the side menu is built on the first
		// resume.
		hasSideMenu = true;
		((Button)findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
			// The on-screen back button behaves like the system back key.
			@Override public void onClick(View v) { onBackPressed();}
		});

		((TextView)findViewById(R.id.txtVersion)).setText("Sürüm " + AppUtils.getVersionName());
	}
}
