/*
 * Keeps a row's pie chart so it can be fetched from the view tag.
 */
package com.elsavo.androidNew.adapters;

import com.github.mikephil.charting.charts.PieChart;

class GraphHolder{
    PieChart chart;
    GraphHolder(){}
}
