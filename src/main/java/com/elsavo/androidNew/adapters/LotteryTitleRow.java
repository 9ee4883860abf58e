/*
 * Shows a lottery section title and its prize text as one list row. createView collects both text
 * views into a LotteryTitleHolder stored as the view's tag. bindView fetches that holder again and
 * writes the two strings given to the constructor.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class LotteryTitleRow extends AdapterItem {

    private String title = "";
    private String prize = "";

    public LotteryTitleHolder holder;

    public LotteryTitleRow(String title, String prize) {
        this.title = title;
        this.prize = prize;
        layoutRes = R.layout.lottery_results_title_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view =  super.createView(inflater, viewGroup);

        holder = new LotteryTitleHolder();
        holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
        holder.prizeView = (TextView) view.findViewById(R.id.txtPrize);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        // Reading the holder from the tag lets a recycled view be rebound without new view
        // lookups.
        holder = (LotteryTitleHolder) view.getTag();
        holder.titleView.setText(title);
        holder.prizeView.setText(prize);
    }
}
