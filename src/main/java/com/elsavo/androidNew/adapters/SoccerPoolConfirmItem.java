/*
 * Builds one row of a soccer pool confirmation list, showing a match's id, name and date and its
 * three coupon picks. The constructor stores the strings and the layout. createView looks up the
 * text views once and keeps them in a SoccerPoolConfirmHolder set as the view's tag. bindView
 * takes the holder from the tag and writes the texts, so createView must have run on a view before
 * it is bound.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class SoccerPoolConfirmItem extends AdapterItem {

    /**
     * Replaced by each createView and bindView call, so it holds the holder of the last view
     * handled.
     */
    public SoccerPoolConfirmHolder holder;

    /**
     * These empty defaults are always overwritten by the constructor, which stores whatever it is
     * given, null included.
     */
    private String matchId = "";
    private String matchName = "";
    private String matchDate = "";

    private String coupon1 = "";
    private String coupon2 = "";
    private String coupon3 = "";


    public SoccerPoolConfirmItem(String matchId, String matchName, String matchDate, String coupon1, String coupon2, String coupon3) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.matchDate = matchDate;

        this.coupon1 = coupon1;
        this.coupon2 = coupon2;
        this.coupon3 = coupon3;

        layoutRes = R.layout.soccer_pool_confirm_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        holder = new SoccerPoolConfirmHolder();
        holder.matchId = (TextView) view.findViewById(R.id.txtMatchId);
        holder.matchName = (TextView) view.findViewById(R.id.txtMatchName);
        holder.matchDate = (TextView) view.findViewById(R.id.txtMatchDate);

        holder.coupon1 = (TextView) view.findViewById(R.id.txtCoupon1);
        holder.coupon2 = (TextView) view.findViewById(R.id.txtCoupon2);
        holder.coupon3 = (TextView) view.findViewById(R.id.txtCoupon3);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (SoccerPoolConfirmHolder) view.getTag();
        holder.matchId.setText(matchId);
        holder.matchName.setText(matchName);
        holder.matchDate.setText(matchDate);

        // Each coupon is decided on its own: null or empty shows "-", so a missing pick never
        // leaves a blank cell. For example, picks "1", "" and "X" show as 1, - and X.
        if (coupon1 != null && !coupon1.isEmpty()) {
            holder.coupon1.setText(coupon1);
        } else {
            holder.coupon1.setText("-");
        }

        if (coupon2 != null && !coupon2.isEmpty()) {
            holder.coupon2.setText(coupon2);
        } else {
            holder.coupon2.setText("-");
        }

        if (coupon3 != null && !coupon3.isEmpty()) {
            holder.coupon3.setText(coupon3);
        } else {
            holder.coupon3.setText("-");
        }
    }
}
