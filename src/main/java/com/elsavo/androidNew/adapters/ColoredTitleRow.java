/*
 * A list row that shows a title, optionally on a colored background, with a separator above it.
 * createView gets the view from the base createView, looks up the background, separator and title
 * views once, and stores them in a ColoredTitleViewHolder set as the view's tag. bindView reads
 * that tag back, so it must only be given a view that was built by createView.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class ColoredTitleRow extends AdapterItem {
    public ColoredTitleViewHolder holder;
    private String title;
    /**
     * This string is passed to Color.parseColor, so it must be in a form that method accepts, such
     * as "#RRGGBB".
     */
    private String backgroundColor;

    public ColoredTitleRow(int layoutRes, String title, String backgroundColor) {
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.layoutRes = layoutRes;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new ColoredTitleViewHolder();
        holder.background = (RelativeLayout) view.findViewById(R.id.lytBg);
        holder.separator = view.findViewById(R.id.vwSeparator);
        holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (ColoredTitleViewHolder) view.getTag();

        // The first row hides its separator; other positions show it, since the view may have
        // shown position 0 before.
        if(position == 0)
            holder.separator.setVisibility(View.GONE);
        else
            holder.separator.setVisibility(View.VISIBLE);
        // A null or empty color skips the background call entirely, so the layout keeps whatever
        // background it already has.
        if(backgroundColor != null && !backgroundColor.isEmpty())
            holder.background.setBackgroundColor(Color.parseColor(backgroundColor));
        holder.titleView.setText(title);
    }
}
