/*
 * A toggleable button for one betting odd, showing its value, the previous value with an up or
 * down trend, a choice label and an optional percentage bar. bindOdd and setOdd store the bet and
 * odd and call updateValues, which sets the texts, the trend flags and the enabled state. The
 * trend flags and the winning flag feed onCreateDrawableState for styling. A click adds or removes
 * the bound odd through CouponManager, so bet and odd must be bound first.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;

public class BetDetailOddButton extends LinearLayout {
	private TextView oddText;
	private TextView oldOddText;
	private TextView choiceNameText;
	private View oldOddView;
	
	private RelativeLayout ratioBox;
	private View ratioView;
	private TextView ratioText;

	private static final int[] STATE_ODD_DOWN = { R.attr.state_odd_down }; 	
	private static final int[] STATE_ODD_UP = { R.attr.state_odd_up };	
	private static final int[] STATE_WINNING = { R.attr.state_winning };
	
	private boolean oddDown = false;
	private boolean oddUp = false;
	
	/**
	 * The drawable state only picks up a change on the next refresh, such as one from setSelected
	 * or setTrendFlags.
	 */
	public Boolean winning = false;
	
    Odd odd;
    Bet bet;
    
    /**
     * Shown when no odd is bound. bindOdd sets it from the outcome label, and setOdd replaces it
     * with the odd's own name.
     */
    private String choiceName = "-";
	
	private Boolean ratioVisible = false;
	
	public BetDetailOddButton(Context context) {
		super(context);
		init(context);
	}
	
	public BetDetailOddButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setClickable(true);
		init(context);
	}
	
	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.bet_detail_odd_button, this, true);
		
		ratioBox = (RelativeLayout)v.findViewById(R.id.lytRatioBox);
		ratioView = v.findViewById(R.id.vwRatio);
		ratioText = (TextView) v.findViewById(R.id.txtRatio);
		ratioBox.setVisibility(View.GONE);		
		
		oddText = (TextView) v.findViewById(R.id.txtOdd);
		oldOddText = (TextView) v.findViewById(R.id.txtOldOdd);
		choiceNameText = (TextView) v.findViewById(R.id.txtChoiceName);
		oldOddView = v.findViewById(R.id.txtOldOdd);
		
		setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The selection is flipped first, and the new state decides whether the odd is
		    	// added to or removed from the coupon.
		    	setSelected( ! isSelected());
		    	
		    	if (! isSelected()) {
		    		CouponManager.removeOdd(bet, odd);
		    	} else {
		    		CouponManager.addOdd(bet, odd);
		    	}
		    }
		});	
	}
	
	public void updateRatio() {
		if (odd != null) {
			ratioBox.setVisibility(View.VISIBLE);
			ratioText.setText("%" + AppUtils.formatNumber((int)odd.OddRatio));
			
            // An OddRatio of 45.6 builds its text from the integer part 45 and scales the bar to
            // 0.456 of its width.
            float ratio = odd.OddRatio / 100;
            com.nineoldandroids.view.ViewHelper.setScaleX(ratioView, ratio);
		}
	}  
	
	public void hideRatio() {
		ratioBox.setVisibility(View.GONE);
	}
	
	public void bindOdd(Bet bet, MarketType marketType, OutcomeType outcomeType) {
		odd = null;
		
		if (bet != null) {
			odd = bet.findOddByType(marketType, outcomeType);
		}
		
		// This label is shown only when no odd is found, because setOdd overwrites choiceName from
		// a found odd.
		this.choiceName = AppUtils.getOptionLabel(outcomeType);
		
		setOdd(bet, odd);
	}
	
	public void setOdd(Bet bet, Odd odd) {
		this.odd = odd;
		this.bet = bet;
		
		if (odd != null) {
			float value = odd.Value;
			float oldValue = odd.PreviousValue;
			// Spaces are stripped, so "A B" becomes "AB".
			this.choiceName = odd.ChoiceName.replace(" ", "");
			
			updateValues(value, oldValue);
			
			// With no bet, or when winning, the selection equals winning; otherwise the coupon
			// decides.
			if (bet == null || winning) {
				setSelected(winning);
			} else {
				setSelected((CouponManager.hasOdd(bet, odd) == true));
			}
			
			if (ratioVisible) {
				updateRatio();
			}			
		} else {
			this.choiceNameText.setText(this.choiceName);			
			this.oddText.setText("-");
			this.oldOddText.setVisibility(View.GONE);			

			setEnabled(false);
			setSelected(false);
			setTrendFlags(false, false);
			
			hideRatio();
		}
	}
	
	public void setRatioVisible(Boolean visible) {
		this.ratioVisible = visible;
		
		if (this.ratioVisible) {
			updateRatio();
		} else {
			hideRatio();
		}
	}
	
	public void setOddEnabled(Bet bet, Odd odd, Boolean enabled) {
		setOdd(bet, odd);
		// This overrides the enabled state that updateValues derived from the odd value, and a
		// disabled button is also forced to be unselected.
		setEnabled(enabled);
		
		if ( ! enabled) {
			setSelected(false);
		}
	}

	public void updateValues(float value, float oldValue) {
		// A trend needs a positive previous value: old 1.80 and new 2.10 marks up, the reverse
		// marks down, and old 0 marks neither. Strike-through is only ever added here, and it
		// shows only while a trend keeps the old value visible.
		if (oldValue > 0 && value > oldValue) {
			setTrendFlags(true, false);
			oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else if (oldValue > 0 && value < oldValue) {
			setTrendFlags(false, true);
			oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			setTrendFlags(false, false);
		}
		
		oldOddText.setVisibility(((oddDown || oddUp) ? View.VISIBLE : View.GONE));		
		
		oddText.setText((value == 0) ? "-" : AppUtils.formatMoney(value));
		oldOddText.setText((oldValue == 0) ? "-" : AppUtils.formatMoney(oldValue));
		
		choiceNameText.setText(this.choiceName);
		
		// A zero value has nothing to pick, so the button is disabled and shows a dash.
		if (value == 0) {			
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    super.onCreateDrawableState(extraSpace);
	    // Custom states are merged into the array returned from this call, which keeps a slot for
	    // each of the three.
	    int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
	    
	    if (winning) {
	        mergeDrawableStates(drawableState, STATE_WINNING);
	    }
	    
	    if (oddDown) {
	        mergeDrawableStates(drawableState, STATE_ODD_DOWN);
	    }
	    
	    if (oddUp) {
	        mergeDrawableStates(drawableState, STATE_ODD_UP);
	    }
	    
	    return drawableState;
	}	
	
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
