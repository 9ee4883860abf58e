/*
 * Shows a pie chart of home wins, draws and away wins between two teams. All chart setup, data and
 * animation happen once in createView from the constructor's counts. The holder is tagged on the
 * view and bindView only reads it back. The chart therefore keeps whatever data createView gave
 * it.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.elsavo.androidNew.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeagueStatusGraphRow extends ListItemBase {

    public GraphHolder holder;

    private String homeTeamName, awayTeamName;
    private int homeCount, awayCount, drawCount;

    public LeagueStatusGraphRow(String homeTeamName, String awayTeamName, int homeCount, int drawCount, int awayCount) {
        this.homeTeamName = homeTeamName;
        this.awayTeamName = awayTeamName;
        this.homeCount = homeCount;
        this.drawCount = drawCount;
        this.awayCount = awayCount;
        this.layoutRes = R.layout.bet_detail_league_status_graph;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new GraphHolder();
        holder.chart = (PieChart) rowView.findViewById(R.id.chart1);
        // Slice values stay raw counts, not percentages.
        holder.chart.setUsePercentValues(false);
        holder.chart.setDescription("");
        holder.chart.setDragDecelerationFrictionCoef(0.95f);

        holder.chart.setDrawHoleEnabled(true);
        holder.chart.setHoleColorTransparent(true);
        holder.chart.setRotationEnabled(false);
        // The hole is enabled, but the hole and the transparent circle both have radius 0, so the
        // chart draws as a full pie.
        holder.chart.setHoleRadius(0);
        holder.chart.setTransparentCircleRadius(0);
        holder.chart.setRotationAngle(0);

        // Entry x indexes 0, 1 and 2 pair each count with the label and color at the same index
        // below, in home, draw, away order.
        ArrayList<com.github.mikephil.charting.data.Entry> yValues = new ArrayList<>();
        yValues.add(new com.github.mikephil.charting.data.Entry(homeCount, 0));
        yValues.add(new com.github.mikephil.charting.data.Entry(drawCount, 1));
        yValues.add(new com.github.mikephil.charting.data.Entry(awayCount, 2));

        ArrayList<String> xValues = new ArrayList<>();
        xValues.add(homeTeamName);
        // Fixed label for the middle, draw slice.
        xValues.add("Beraberlik");
        xValues.add(awayTeamName);

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yValues,"");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // Colors follow the same home, draw, away order as the entries.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#508f4d"));
        colors.add(Color.parseColor("#ffc200"));
        colors.add(Color.parseColor("#ba3d00"));

        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(xValues, dataSet);
        data.setValueTextSize(11f);
        data.setValueFormatter(new com.github.mikephil.charting.utils.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Formats with no fraction digits, e.g. 7.0 shows as 7.
                DecimalFormat df = new DecimalFormat(",##");
                return df.format(value) ;
            }
        });
        data.setValueTextColor(Color.WHITE);
        // Slice labels are hidden, so the names appear only in the legend, which is placed right
        // of the chart center below.
        holder.chart.setDrawSliceText(false);
        holder.chart.setData(data);
        holder.chart.invalidate();
        // Slices grow in over 1500 ms on an ease-in-out curve; this runs once, when the view is
        // created.
        holder.chart.animateY(1500, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

        com.github.mikephil.charting.components.Legend legend = holder.chart.getLegend();
        legend.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        legend.setXEntrySpace(0f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(0f);

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (GraphHolder)rowView.getTag();

    }

}
