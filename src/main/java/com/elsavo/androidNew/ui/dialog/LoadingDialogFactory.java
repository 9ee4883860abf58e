package com.elsavo.androidNew.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.elsavo.androidNew.R;

/**
 * Loading dialog showing a spinning ProgressBar. create and show both show it and return it;
 * callers close it with dismiss().
 */
public class LoadingDialogFactory extends BaseDialog {

	public LoadingDialogFactory(Context context) {
		super(context, R.style.DialogSlideAnim);
		setContentView(new ProgressBar(context));
	}

	public static LoadingDialogFactory create(Context context) {
		LoadingDialogFactory dialog = new LoadingDialogFactory(context);
		dialog.show();
		return dialog;
	}

	public static LoadingDialogFactory show(Context context) {
		return create(context);
	}
}
