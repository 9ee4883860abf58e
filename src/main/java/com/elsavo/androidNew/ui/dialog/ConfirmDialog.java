/*
 * Asks the user to confirm or cancel, with an optional HTML title and an HTML message laid out
 * from dialog_confirm. The confirm button calls the listener's onConfirm and the cancel button
 * calls its onCancel, and each then dismisses the dialog.
 */
package com.elsavo.androidNew.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.BaseCallbacks;

public class ConfirmDialog extends BaseDialog {
	private String title;
	private String message;
	
	/**
	 * Called without a null check, so it must be non-null before either button is pressed.
	 */
	BaseCallbacks listener;
	
	public ConfirmDialog(Context context, String title, String message, boolean showCancel, BaseCallbacks listener) {
		super(context, R.style.DialogSlideAnim);
		
		this.listener = listener;
		this.title = title;
		this.message = message;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);

		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView)findViewById(R.id.txtMessage);
		Button btnConfirm = (Button)findViewById(R.id.btnConfirm);
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		
		// A null or empty title hides the title view.
		if (title != null && title.isEmpty() != true) {
			txtTitle.setText(Html.fromHtml(title));
		} else {
			txtTitle.setVisibility(View.GONE);
		}	
		
		txtMessage.setText(Html.fromHtml(message));
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The callback runs first, so it sees the dialog still showing.
		    	listener.onConfirm();
		    	dismiss();
		    }
		});	
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	listener.onCancel();
		    	dismiss();
		    }
		});	
	}

}
