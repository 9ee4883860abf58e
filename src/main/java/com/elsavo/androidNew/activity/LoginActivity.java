/*
 * Reads the username and password from the form and stops at a dialog if either is empty.
 * Otherwise it posts an AuthenticateMemberRequest through RestClient while a loading dialog is
 * shown. On success it stores the member, saves the credentials according to the remember box,
 * starts GCM registration, tells the global tick listener that the member changed, and then
 * finishes. On error it closes the dialog and shows the service's error message, and the user
 * stays on the form.
 */
package com.elsavo.androidNew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Member;
import com.elsavo.androidNew.models.remote.AuthenticateMemberRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.GcmRegistrar;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

/**
 * Member login. A successful login sets BetRepository.currentMember and finishes, so the screen
 * that opened it finds the member on resume and carries on with its pending action.
 */
public class LoginActivity extends BaseActivity {
	private EditText usernameText;
	private EditText passwordText;
	private CheckBox rememberCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		usernameText = (EditText) findViewById(R.id.txtUsername);
		passwordText = (EditText) findViewById(R.id.txtPassword);
		rememberCheckBox = (CheckBox) findViewById(R.id.cbxRemember);

		((Button) findViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { onBackPressed(); }
		});

		((Button) findViewById(R.id.btnRegister)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Registration opens on top of this screen, which stays on the back stack below
				// it.
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});

		((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) { login(); }
		});
	}

	private void login() {
		final String username = usernameText.getText().toString();
		final String password = passwordText.getText().toString();
		// The fields are not trimmed, so a value made only of spaces passes this check.
		if (username.isEmpty() || password.isEmpty()) {
			AppUtils.showDialog(this, null, "Lütfen kullanıcı adınızı ve şifrenizi giriniz.");
			return;
		}

		AuthenticateMemberRequest req = new AuthenticateMemberRequest();
		req.login = username;
		req.password = password;
		// loadingDialog is not declared in this class. Both callbacks dismiss it before they do
		// anything else.
		loadingDialog = LoadingDialog.create(this);
		RestClient.post(req, Member.class, new Callback<Member>() {
			@Override
			public void onSuccess(Member member) {
				super.onSuccess(member);
				loadingDialog.dismiss();
				BetRepository.currentMember = member;
				// Without the remember choice no password is kept, so the next start does not log
				// in by itself.
				AppUtils.saveCredentials(username, rememberCheckBox.isChecked() ? password : "", rememberCheckBox.isChecked(), true);
				// Registration for push messages starts only after a successful login, with this
				// activity as the context.
				GcmRegistrar.register(LoginActivity.this);
				// The tick listener is optional. When no screen has set one, no one is told about
				// the new member.
				if (AppGlobals.tickListener != null) {
					AppGlobals.tickListener.onMemberChanged();
				}
				finish();
			}

			@Override
			public void onError(ServiceException e) {
				super.onError(e);
				loadingDialog.dismiss();
				// The text comes from ServiceErrorMessages for this exception, and the form keeps
				// what was typed so the user can try again.
				AppUtils.showDialog(LoginActivity.this, null, ServiceErrorMessages.getErrorMessage(LoginActivity.this, e));
			}
		});
	}
}
