package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

/**
 * View holder with a header layout, three text views and thirty-six odd buttons; it only carries
 * references, filled and read by whoever inflates the row.
 */
class ButtonHolder{
    LinearLayout headerLayout;
    TextView infoText, titleText, subtitleText;
    BetDetailOddButton oddButton1, oddButton2, oddButton3, oddButton4, oddButton5, oddButton6,
            oddButton7,oddButton8,oddButton9,oddButton10,
            oddButton11,oddButton12,oddButton13,oddButton14,
            oddButton15,oddButton16,oddButton17,oddButton18,
            oddButton19,oddButton20,oddButton21,oddButton22,
            oddButton23,oddButton24,oddButton25,oddButton26,
            oddButton27,oddButton28,oddButton29,oddButton30, oddButton31,oddButton32,oddButton33, oddButton34, oddButton35, oddButton36;
    ButtonHolder(){}
}
