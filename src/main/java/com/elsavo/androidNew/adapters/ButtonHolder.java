/*
 * Holds a header layout, three text views and thirty-six BetDetailOddButton fields for one row,
 * one button for every pair of digits from 0 to 5.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class ButtonHolder{
    LinearLayout headerLayout;
    TextView infoText, titleText, subtitleText;
    /**
     * Declared out of order; nothing in this class assigns them.
     */
    BetDetailOddButton oddButton3_4, oddButton3_5, oddButton4_0, oddButton4_1, oddButton4_2, oddButton4_3,
            oddButton4_4,oddButton4_5,oddButton5_0,oddButton5_1,
            oddButton5_2,oddButton5_3,oddButton5_4,oddButton5_5,
            oddButton0_0,oddButton0_1,oddButton0_2,oddButton0_3,
            oddButton0_4,oddButton0_5,oddButton1_0,oddButton1_1,
            oddButton1_2,oddButton1_3,oddButton1_4,oddButton1_5,
            oddButton2_0,oddButton2_1,oddButton2_2,oddButton2_3, oddButton2_4,oddButton2_5,oddButton3_0, oddButton3_1, oddButton3_2, oddButton3_3;
    ButtonHolder(){}
}
