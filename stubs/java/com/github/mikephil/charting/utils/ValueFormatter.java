// Stand-in for MPAndroidChart 2.1.x, written for this project from the app's calls (LeagueStatusGraphRow).
package com.github.mikephil.charting.utils;

/** Turns a value into the text drawn for it on the chart. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
