/*
 * Common parent for the dialogs here; it passes the theme straight to Dialog.
 */
package com.elsavo.androidNew.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
	
}
