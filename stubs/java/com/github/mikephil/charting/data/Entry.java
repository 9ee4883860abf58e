// Stand-in for MPAndroidChart 2.1.x, written for this project from the app's calls (LeagueStatusGraphRow).
package com.github.mikephil.charting.data;

/** One value of a data set, at the index of its x value (for a pie: its slice label). */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
