/*
 * A compact odd button with trend styling, a highlight background and an optional percentage bar.
 * setOdd stores the bet and odd, reads the selection from CouponManager and passes the values to
 * updateValues, which sets the texts, the trend flags and the enabled state. The trend flags reach
 * the drawable through onCreateDrawableState. Only the XML constructor installs the click handler,
 * which toggles the selection and adds or removes the odd in CouponManager.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;

public class BetOddButton extends RelativeLayout {
	private TextView oddText;
	private TextView oldOddText;
	private View oldOddView;
	
	private RelativeLayout ratioBox;
	private View ratioView;
	private TextView ratioText;

	private static final int[] STATE_ODD_DOWN = { R.attr.state_odd_down }; 	
	private static final int[] STATE_ODD_UP = { R.attr.state_odd_up };	
	
	private boolean oddDown = false;
	private boolean oddUp = false;
	
	/**
	 * When true, each updateValues call removes the container background that
	 * setHighlightBackground applied.
	 */
	public boolean highlighted = false;
	
	private Boolean ratioVisible = false;
	
    Odd odd;
    Bet bet;
    
    private LinearLayout containerLayout;
	
	public BetOddButton(Context context) {
		super(context);
		init(context);
	}
	
	public BetOddButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setClickable(true);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OddState);
		
		// Initial trend flags can come from the OddState attributes in XML, before any odd is
		// bound.
		oddDown = a.getBoolean(R.styleable.OddState_state_odd_down, false);
		oddUp = a.getBoolean(R.styleable.OddState_state_odd_up, false);	
		
		init(context);
	
		setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The flipped selection decides whether the odd is added to or removed from the
		    	// coupon.
		    	setSelected( ! isSelected());
		    	
		    	if (! isSelected()) {
		    		CouponManager.removeOdd(BetOddButton.this.bet, BetOddButton.this.odd);
		    	} else {
		    		CouponManager.addOdd(BetOddButton.this.bet, BetOddButton.this.odd);
		    	}
		    }
		});	
	}
	
	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.bet_odd_button, this, true);
		
		containerLayout = (LinearLayout) v.findViewById(R.id.lytContainer);
		
		ratioBox = (RelativeLayout)v.findViewById(R.id.lytRatioBox);
		ratioView = v.findViewById(R.id.vwRatio);
		ratioText = (TextView) v.findViewById(R.id.txtRatio);
		ratioBox.setVisibility(View.GONE);		
		
		oddText = (TextView) v.findViewById(R.id.txtOdd);
		oldOddText = (TextView) v.findViewById(R.id.txtOldOdd);
		oldOddView = v.findViewById(R.id.txtOldOdd);
	}
	
	public void setHighlightBackground() {
		containerLayout.setBackgroundResource(R.drawable.bet_odd_button_bg_25);
	}
	
	public void setOdd(Bet bet, Odd odd) {
		this.odd = odd;
		this.bet = bet;
		
		if (odd != null) {
			// setOdd does not refresh the ratio box, so call setRatioVisible or showRatio after
			// binding to update it.
			updateValues(odd.Value, odd.PreviousValue);	
			setSelected((CouponManager.hasOdd(bet, odd) == true));
		} else {
			this.oddText.setText("-");
			
			this.oldOddText.setVisibility(View.GONE);	
			
			setTrendFlags(false, false);
			
			setEnabled(false);
			setSelected(false);
		}
	}

	/**
	 * oldValue is the previous value. 0 means none, so no trend is shown.
	 */
	public void updateValues(float oddValue, float oldValue) {
		// Old 1.50 and new 1.75 marks up, the reverse marks down, and an old value of 0 marks
		// neither. Strike-through is only ever added, and it shows only while a trend keeps the
		// old value visible.
		if (oldValue > 0 && oddValue > oldValue) {
			setTrendFlags(true, false);
			oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (oldValue > 0 && oddValue < oldValue) {
			setTrendFlags(false, true);
			oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			setTrendFlags(false, false);
		}
		
		oldOddText.setVisibility(((oddDown || oddUp) ? View.VISIBLE : View.GONE));
		
		this.oddText.setText((oddValue == 0) ? "-" : AppUtils.formatMoney(oddValue));
		oldOddText.setText((oldValue == 0) ? "-" : AppUtils.formatMoney(oldValue));

		// Zero means there is no price, so the button is disabled and shows a dash.
		if (oddValue == 0) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
		
		if (highlighted) {
			containerLayout.setBackgroundResource(0);
		}
	}
	
	public void showRatio() {
		ratioBox.setVisibility(View.VISIBLE);
		
		// The box is shown first and hidden again when no odd is bound. An OddRatio of 30 builds
		// its text from 30 and scales the bar to 0.3.
		if (odd != null) {
			ratioText.setText("%" + AppUtils.formatNumber((int)odd.OddRatio));
			
            float ratio = odd.OddRatio / 100;
            com.nineoldandroids.view.ViewHelper.setScaleX(ratioView, ratio);
		} else {
			ratioBox.setVisibility(View.GONE);
		}
	}  
	
	public void hideRatio() {
		ratioBox.setVisibility(View.GONE);
	}
	
	public void setRatioVisible(Boolean visible) {
		this.ratioVisible = visible;
		
		if (this.ratioVisible) {
			showRatio();
		} else {
			hideRatio();
		}
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    super.onCreateDrawableState(extraSpace);
	    // One extra slot is enough because setTrendFlags never sets both trend flags at once.
	    int spaceLeft = extraSpace + 1;
	    
	    int[] drawableState = super.onCreateDrawableState(spaceLeft);
	    
	    if (oddDown) {
	        mergeDrawableStates(drawableState, STATE_ODD_DOWN);
	    }
	    
	    if (oddUp) {
	        mergeDrawableStates(drawableState, STATE_ODD_UP);
	    }
	    
	    return drawableState;
	}	
	
	/**
	 * Trend changes must go through here so that the drawable state is rebuilt.
	 */
	public void setTrendFlags(Boolean up, Boolean down) {
        oddDown = down;
        oddUp = up;
        refreshDrawableState();
	} 
	
	@Override 
	public void refreshDrawableState() { 
	    super.refreshDrawableState();
	}
}
