/*
 * Displays the summary line of a lottery prize table with a prize count and a total prize text.
 * createView caches both text views in a LotteryTotalViewHolder tag. bindView copies the two
 * constructor strings into them unchanged.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class LotteryTotalRow extends AdapterItem {

    public LotteryTotalViewHolder viewHolder;
    private String prizeCountText = "";
    private String totalPrizeText = "";

    public LotteryTotalRow(String prizeCountText, String totalPrizeText) {
        this.prizeCountText = prizeCountText;
        this.totalPrizeText = totalPrizeText;
        layoutRes = R.layout.lottery_ikramiyeler_total_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new LotteryTotalViewHolder();
        viewHolder.prizeCountView = (TextView) view.findViewById(R.id.txtPrizeCount);
        viewHolder.totalPrizeView = (TextView) view.findViewById(R.id.txtTotalPrize);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        // The tag must be a LotteryTotalViewHolder; a view made by another row type fails this
        // cast with ClassCastException.
        viewHolder = (LotteryTotalViewHolder) bindingView.getTag();

        viewHolder.prizeCountView.setText(prizeCountText);
        viewHolder.totalPrizeView.setText(totalPrizeText);
    }
}
