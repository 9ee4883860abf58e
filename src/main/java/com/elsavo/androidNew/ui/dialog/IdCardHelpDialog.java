/*
 * Shows the fixed help layout register_nufus_cuzdani_help in the slide-animated dialog style. It
 * takes no data from the caller, and its only behaviour is a close button that dismisses it.
 */
package com.elsavo.androidNew.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elsavo.androidNew.R;

public class IdCardHelpDialog extends BaseDialog {
	
	public IdCardHelpDialog(Context context) {
		super(context, R.style.DialogSlideAnim);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_nufus_cuzdani_help);

		Button btnClose = (Button)findViewById(R.id.btnClose);
				
		btnClose.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	dismiss();
		    }
		});	
	}

}
