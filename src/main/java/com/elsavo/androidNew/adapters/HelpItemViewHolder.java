/*
 * Question and answer text views of one help row, cached by HelpItemRow.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class HelpItemViewHolder {
    TextView questionView;
    TextView answerView;
}
