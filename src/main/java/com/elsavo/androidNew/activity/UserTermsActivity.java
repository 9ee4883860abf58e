/*
 * Shows the user agreement by loading a fixed web page into a WebView, with a back button and the
 * shared side menu.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.elsavo.androidNew.R;

public class UserTermsActivity extends BaseActivity {

	private WebView agreementView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userterms);
		// Set before the base onResume runs, so the side menu is built on the first resume.
		hasSideMenu = true;
		((Button)findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {					
			@Override public void onClick(View v) { onBackPressed();}
		});
		
		agreementView = (WebView)findViewById(R.id.webViewAgreement);
		agreementView.loadUrl("http://webproxy.example/agreement.html");
	}
}
