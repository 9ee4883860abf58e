/*
 * Displays one prize line of a lottery result table from three ready-made strings: prize count,
 * prize amount and total. createView caches the three text views in a LotteryPrizeViewHolder tag.
 * bindView reads that tag and copies the strings in unchanged.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class LotteryPrizeRow extends AdapterItem {

    public LotteryPrizeViewHolder viewHolder;
    /**
     * The empty-string defaults are always overwritten by the constructor, so a null argument is
     * stored and shown as given.
     */
    private String prizeCountText = "";
    private String prizeText = "";
    private String totalPrizeText = "";

    public LotteryPrizeRow(String prizeCountText, String prizeText, String totalPrizeText) {
        this.prizeCountText  = prizeCountText;
        this.prizeText = prizeText;
        this.totalPrizeText = totalPrizeText;
        layoutRes = R.layout.lottery_ikramiyeler_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new LotteryPrizeViewHolder();
        viewHolder.prizeCountView = (TextView) view.findViewById(R.id.txtPrizeCount);
        viewHolder.prizeView = (TextView) view.findViewById(R.id.txtPrize);
        viewHolder.totalPrizeView= (TextView) view.findViewById(R.id.txtTotalPrize);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        // Reads the holder from the tag so any view built by createView can be bound, including
        // one created for another row.
        viewHolder = (LotteryPrizeViewHolder) bindingView.getTag();

        viewHolder.prizeCountView.setText(prizeCountText);
        viewHolder.prizeView.setText(prizeText);
        viewHolder.totalPrizeView.setText(totalPrizeText);
    }
}
