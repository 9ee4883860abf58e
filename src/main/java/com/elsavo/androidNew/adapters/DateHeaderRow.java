/*
 * Shows a date as a section header with the weekday name and the formatted date. Both strings are
 * computed once in the constructor, so bindView only copies them into the text views held in the
 * view's tag.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHeaderRow extends ListItemBase {
    public String dayName = "";
    public String formattedDate = "";
    public DateHeaderViewHolder holder;
    private Date date;

    public DateHeaderRow(Date date){
        this.date = date;

        // The weekday is the full day name in Turkish, upper-cased with Turkish casing rules so
        // that dotted and dotless i are converted correctly.
        this.dayName = new SimpleDateFormat("EEEE", new Locale("tr", "TR")).format(date).toUpperCase(new Locale("tr", "TR"));

        // This format uses the device's default locale and gives a two-digit day and month and a
        // four-digit year, separated by dots.
        this.formattedDate = new SimpleDateFormat("dd.MM.yyyy").format(date);

        layoutRes = R.layout.bet_list_section_header_date_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new DateHeaderViewHolder();
        holder.dayView = (TextView) view.findViewById(R.id.txtTitle);
        holder.dateView = (TextView) view.findViewById(R.id.txtTitle2);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (DateHeaderViewHolder) view.getTag();

        holder.dayView.setText(dayName);
        holder.dateView.setText(formattedDate);
    }
}
