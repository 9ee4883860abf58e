/*
 * Shows a modal message with an optional HTML title and an HTML message body, laid out from
 * dialog_alert. Both buttons end the dialog the same way: they report a cancel to the listener
 * given at construction, if there is one, and then dismiss.
 */
package com.elsavo.androidNew.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class AlertDialog extends BaseDialog {
	private String title;
	private String message;
	
	/**
	 * May be null, in which case both buttons only dismiss.
	 */
	DialogInterface.OnCancelListener cancelListener;
	
	public AlertDialog(Context context, String title, String message, boolean showCancel, DialogInterface.OnCancelListener cancelListener) {
		super(context, R.style.DialogSlideAnim);
		
		this.cancelListener = cancelListener;
		this.title = title;
		this.message = message;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);

		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView)findViewById(R.id.txtMessage);
		Button btnClose = (Button)findViewById(R.id.btnClose);
		Button btnCancel = (Button)findViewById(R.id.btnCancel);
		
		// A null or empty title hides the title view rather than leaving a blank line above the
		// message.
		if (title != null && title.isEmpty() != true) {
			txtTitle.setText(Html.fromHtml(title));
		} else {
			txtTitle.setVisibility(View.GONE);
		}	
		
		txtMessage.setText(Html.fromHtml(message));
		
		btnClose.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The listener runs before dismiss, while the dialog is still showing.
		    	if (cancelListener != null) {
		    		cancelListener.onCancel(AlertDialog.this);
		    	}
		    	
		    	dismiss();
		    }
		});	
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	if (cancelListener != null) {
		    		cancelListener.onCancel(AlertDialog.this);
		    	}
		    	
		    	dismiss();
		    }
		});	
	}

}
