// Stand-in for MPAndroidChart 2.1.x, written for this project from the app's calls (LeagueStatusGraphRow).
package com.github.mikephil.charting.components;

/** The chart's legend: a colour square and a label per x value. Spaces and offsets are in dp. */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_CENTER
    }

    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 5f;

    /** RIGHT_OF_CHART_CENTER, a column right of the pie centred on it, is the only position and the one drawn. */
    public void setPosition(LegendPosition position) {
    }

    /** Entries stand in one column here, so this is the space between the pie and the legend. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** Space between two rows of the legend. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    /** Moves the legend down from its centred place. */
    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public float getYOffset() {
        return yOffset;
    }
}
