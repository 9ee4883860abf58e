/*
 * Busy indicator: a BaseDialog in the DialogSlideAnim style whose whole content is a ProgressBar.
 */
package com.elsavo.androidNew.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import com.elsavo.androidNew.R;

/**
 * Loading dialog showing a spinning ProgressBar. create and show both show it and return it;
 * callers close it with dismiss().
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		super(context, R.style.DialogSlideAnim);
		setContentView(new ProgressBar(context));
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	/**
	 * Same as create: each call builds and shows a new dialog, so two calls leave two dialogs to
	 * dismiss.
	 */
	public static LoadingDialog show(Context context) {
		return create(context);
	}
}
