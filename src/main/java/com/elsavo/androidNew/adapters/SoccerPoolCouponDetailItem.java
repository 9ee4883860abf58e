/*
 * Builds one row of a soccer pool coupon detail list, showing the match, three coupon picks
 * coloured by their state, and a result. The constructor stores the texts and states. createView
 * caches the text views in a SoccerPoolCouponDetailHolder set as the view's tag. bindView reads
 * the holder back from the tag, then sets each pick's text and background, and finally the result.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class SoccerPoolCouponDetailItem extends AdapterItem {

    public SoccerPoolCouponDetailHolder holder;

    private String matchId = "";
    private String matchName = "";
    private String matchDate = "";

    private String coupon1 = "";
    private String coupon2 = "";
    private String coupon3 = "";

    private String result = "";

    /**
     * State 1 selects the won background and 2 the lost one. Any other value shows no background.
     */
    private int coupon1State = 0;
    /**
     * The second and third picks use the same state codes as the first. All three states also
     * decide in bindView whether the result text is shown.
     */
    private int coupon2State = 0;
    private int coupon3State = 0;


    public SoccerPoolCouponDetailItem(String matchId, String matchName, String matchDate, String coupon1, String coupon2, String coupon3, String result, int coupon1State, int coupon2State, int coupon3State) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.matchDate = matchDate;

        this.coupon1 = coupon1;
        this.coupon2 = coupon2;
        this.coupon3 = coupon3;

        this.result = result;

        this.coupon1State = coupon1State;
        this.coupon2State = coupon2State;
        this.coupon3State = coupon3State;


        // Set before any view is created, because createView builds the row from this layout.
        layoutRes = R.layout.soccer_pool_coupon_detail_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        holder = new SoccerPoolCouponDetailHolder();
        holder.matchId = (TextView) view.findViewById(R.id.txtMatchId);
        holder.matchName = (TextView) view.findViewById(R.id.txtMatchName);
        holder.matchDate = (TextView) view.findViewById(R.id.txtMatchDate);

        holder.coupon1 = (TextView) view.findViewById(R.id.txtCoupon1);
        holder.coupon2 = (TextView) view.findViewById(R.id.txtCoupon2);
        holder.coupon3 = (TextView) view.findViewById(R.id.txtCoupon3);

        holder.result = (TextView) view.findViewById(R.id.txtResult);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (SoccerPoolCouponDetailHolder) view.getTag();
        holder.matchId.setText(matchId);
        holder.matchName.setText(matchName);
        holder.matchDate.setText(matchDate);

        // 1.
        if (coupon1 != null && !coupon1.isEmpty()) {
            holder.coupon1.setText(coupon1);
            // States 1 and 2 pick the won and lost backgrounds; other states clear one that an
            // earlier bind left.
            if (coupon1State==1) { holder.coupon1.setBackgroundResource(R.drawable.soccer_pool_result_bg_won); }
            else if (coupon1State==2) { holder.coupon1.setBackgroundResource(R.drawable.soccer_pool_result_bg_lost); }
            else { holder.coupon1.setBackgroundResource(0); }
        } else {
            // An empty or null pick shows "-" on the default background whatever its state, so a
            // state of 1 with no pick does not show the won colour.
            holder.coupon1.setText("-");
            holder.coupon1.setBackgroundResource(R.drawable.soccer_pool_result_bg_default);
        }

        // 2.
        if (coupon2 != null && !coupon2.isEmpty()) {
            // Uses the same text and state rules as the first pick, applied to the second pick's
            // own state.
            holder.coupon2.setText(coupon2);
            if (coupon2State==1) { holder.coupon2.setBackgroundResource(R.drawable.soccer_pool_result_bg_won); }
            else if (coupon2State==2) { holder.coupon2.setBackgroundResource(R.drawable.soccer_pool_result_bg_lost); }
            else { holder.coupon2.setBackgroundResource(0); }
        } else {
            holder.coupon2.setText("-");
            holder.coupon2.setBackgroundResource(R.drawable.soccer_pool_result_bg_default);
        }


        // 3.
        if (coupon3 != null && !coupon3.isEmpty()) {
            // Uses the same text and state rules as the first pick, applied to the third pick's
            // own state.
            holder.coupon3.setText(coupon3);
            if (coupon3State==1) { holder.coupon3.setBackgroundResource(R.drawable.soccer_pool_result_bg_won); }
            else if (coupon3State==2) { holder.coupon3.setBackgroundResource(R.drawable.soccer_pool_result_bg_lost); }
            else { holder.coupon3.setBackgroundResource(0); }
        } else {
            holder.coupon3.setText("-");
            holder.coupon3.setBackgroundResource(R.drawable.soccer_pool_result_bg_default);
        }


        // The result appears as soon as any state is above zero, even if that pick's text was
        // empty. States 0, 2, 0 show the result, while 0, 0, 0 or negative states show "-".
        if (coupon1State > 0 || coupon2State > 0 || coupon3State > 0) {
            holder.result.setText(result);
        } else {
            holder.result.setText("-");
        }
    }
}
