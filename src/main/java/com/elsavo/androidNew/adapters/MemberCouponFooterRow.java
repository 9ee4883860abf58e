/*
 * Builds the summary row under a coupon's events: counts, odds, stake, prize and system sizes. The
 * constructor derives the system text once from the event list. bindView reads the cached views
 * from the view tag and fills them from the first event and from the coupon's status.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.MemberCouponEvent;
import com.elsavo.androidNew.service.AppUtils;

import java.util.ArrayList;

public class MemberCouponFooterRow extends ListItemBase{

	private ArrayList<MemberCouponEvent> events;
	private MemberCoupon coupon;
	/**
	 * Number of events with StandartFlag set, which is subtracted from each system size.
	 */
	private int standardCount = 0;
    private String combinations = "";
	
	public MemberCouponFooterHolder holder;
	
	public MemberCouponFooterRow(ArrayList<MemberCouponEvent> events, MemberCoupon coupon) {
		
		this.events = events;
        this.layoutRes = R.layout.member_coupon_footer_row;
		this.coupon = coupon;

        // Counts the banko events. The list must not be empty, because the get(0) below throws on
        // an empty list.
        for (int i=0; i<this.events.size(); i++){
            if(this.events.get(i).StandartFlag){
                standardCount++;
            }
        }

        // system sizes are shown without the fixed (banko) events
        if(this.events.get(0).Combinations!=null && this.events.get(0).Combinations.contains(",")){
            // Each comma-separated size loses the banko count, e.g. "3,4" with 2 banko events
            // gives "1,2"; a part that is not an integer throws NumberFormatException.
            String []comb = this.events.get(0).Combinations.split(",");
            for(int i=0; i<comb.length; i++){
                if(i>0){
                    combinations += ",";
                }
                combinations += (Integer.parseInt(comb[i]) - standardCount);
            }
        }else{
            // Without a comma the Combinations value is ignored, and the size is the count of
            // non-banko events, e.g. 5 events with 2 banko give "3".
            combinations = Integer.toString(this.events.size() - standardCount);
        }
		
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {

		View view = super.createView(inflater, parent);
		
		holder = new MemberCouponFooterHolder();
		holder.eventCount = (TextView)view.findViewById(R.id.txtEventCount);
		holder.totalRatio = (TextView)view.findViewById(R.id.txtTotalRatio);
		holder.price = (TextView)view.findViewById(R.id.txtPrice);
		holder.maxPrize = (TextView)view.findViewById(R.id.txtMaxPrize);
		holder.prize = (TextView)view.findViewById(R.id.txtPrize);
		holder.columnNumber = (TextView)view.findViewById(R.id.txtColumnNumber);
		holder.elsavoText = (TextView)view.findViewById(R.id.txtElsavo);
		holder.systemText = (TextView)view.findViewById(R.id.txtSystem);

		view.setTag(holder);

        return view;

	}

	@Override
	public void bindView(View view) {
		holder = (MemberCouponFooterHolder)view.getTag();
		holder.eventCount.setText(Integer.toString(events.size()));

        // The footer takes the coupon totals from the first event only.
        MemberCouponEvent event = events.get(0);
        
        holder.systemText.setText(combinations);
		
		holder.totalRatio.setText(AppUtils.formatMoney(event.MaxOdd));
		holder.price.setText(event.Price+" TL");
		holder.maxPrize.setText(AppUtils.formatMoney(event.MaxPrize)+" TL");
		// The column count is Price divided by Multiply, shown with thousands grouping and no
		// decimals.
		holder.columnNumber.setText(AppUtils.formatWithPattern(event.Price/event.Multiply, ",##0"));
		holder.elsavoText.setText(Integer.toString(event.Multiply)); 
		
		// Status 0 and any unknown status show the waiting text. Status 1 without a Prize also
		// shows waiting. The layout's colour first, so waiting text drops a won or lost colour.
		holder.prize.setTextColor(Color.parseColor("#1f1f1f"));
		if(coupon.Status==0) {
			holder.prize.setText("Kupon Bekliyor");
		} else if(coupon.Status == 1) {
			if (coupon.Prize!=null) {
				holder.prize.setTextColor(Color.parseColor("#018642"));
				holder.prize.setText(coupon.Prize + " TL");
			} else {
				holder.prize.setText("Kupon Bekliyor");
			}
		} else if (coupon.Status==2){
			holder.prize.setText("Kupon Kaybetti");
			holder.prize.setTextColor(Color.parseColor("#d31010"));
		} else {
			holder.prize.setText("Kupon Bekliyor");
		}
	}

}
