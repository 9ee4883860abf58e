// Stand-in for MPAndroidChart 2.1.x, written for this project from the app's calls (LeagueStatusGraphRow).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie, one per entry, coloured in entry order. */
public class PieDataSet {

    private final List<Entry> yVals;
    private List<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace = 0f;
    private float selectionShift = 12f;

    /** The label names the set; a pie's legend shows the x values instead. */
    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        colors.add(0xff8cebff);
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /** Room (dp) kept around the pie for a slice pushed out when selected. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    /** Slice i takes colors[i % size]. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
