/*
 * Displays one betting odd as a toggle button whose selection mirrors whether the odd is on the
 * coupon held by CouponManager. setBetOdd stores the bet and odd and picks one of three looks: an
 * active odd drawn by setOdds, a locked odd with a lock icon, or an empty dash. setOdds compares
 * the new value with the previous one and raises the custom odd-up or odd-down drawable state.
 * onCreateDrawableState merges that state in, so selectors can style the rise or fall. Clicks flip
 * the selection and add or remove the odd on the coupon.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;

public class LiveBetOddButton extends RelativeLayout {

    private View oldOddView;
    private TextView oldOddText;
    private TextView oddText;
    private ImageView lockIcon;

    Odd odd;
    Bet bet;

    /**
     * Custom drawable-state flags. setDrawableStates writes them; onCreateDrawableState and the
     * old-odd visibility check in setOdds read them.
     */
    private boolean oddDown = false;
    private boolean oddUp = false;
    private static final int[] ODD_DOWN_STATE = {R.attr.state_odd_down};
    private static final int[] ODD_UP_STATE = {R.attr.state_odd_up};

    public LiveBetOddButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only this constructor reads the initial OddState attributes, makes the view clickable and
     * installs the coupon toggle. A view built in code with the one-argument constructor does none
     * of these.
     */
    public LiveBetOddButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OddState);

        // Indexes 0 and 1 follow the attribute order of R.styleable.OddState.
        this.oddDown = a.getBoolean(R.styleable.OddState_state_odd_down, false);
        this.oddUp = a.getBoolean(R.styleable.OddState_state_odd_up, false);
        // A TypedArray must be recycled once its values are read.
        a.recycle();

        initView(context);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Selection is flipped first, and the new value then decides the coupon action, so
                // the button and the coupon move together. A tap on an unselected button selects
                // it and adds the odd.
                setSelected(!isSelected());

                if (!isSelected()) {
                    CouponManager.removeOdd(bet, odd);
                } else {
                    CouponManager.addOdd(bet, odd);
                }
            }
        });
    }

    public void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.live_bet_odd_button, this, true);

        oddText = (TextView) v.findViewById(R.id.txtOdd);
        oldOddText = (TextView) v.findViewById(R.id.txtOldOdd);
        lockIcon = (ImageView) v.findViewById(R.id.imgLock);

        oldOddView = v.findViewById(R.id.txtOldOdd);
    }

    public void setBetOdd(Bet bet, Odd odd) {

        this.odd = odd;
        this.bet = bet;
        // The lock icon is hidden on every bind and shown again only for a non-active odd.
        lockIcon.setVisibility(View.GONE);

        if(odd != null) {
            // Status 1 is the only playable state. setOdds then decides enabled from the value,
            // and the selection is read back from the coupon.
            if ( odd.Status ==  1){

                setOdds(odd.Value, odd.PreviousValue);
                setSelected(CouponManager.hasOdd(bet, odd));
            } else {
                setEnabled(false);
                setSelected(false);

                setDrawableStates(false, false);

                oddText.setText("");
                oldOddText.setText("");

                lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // With no odd, the button shows a dash and is disabled, so taps do not reach the
            // coupon toggle.
            oddText.setText("-");
            oldOddText.setVisibility(View.GONE);
            setDrawableStates(false, false);
            setEnabled(false);
            setSelected(false);
        }
    }

    public void setOdds(float odd, float oldOdd) {

        // A rise or fall needs a known previous value. An odd of 2.10 after 1.85 sets the up
        // state, and 1.60 after 1.85 sets the down state. A previous value of 0, or an equal
        // value, sets neither.
        if (oldOdd > 0 && odd > oldOdd) {
            setDrawableStates(true, false);
            oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (oldOdd > 0 && odd < oldOdd) {
            setDrawableStates(false, true);
            oldOddText.setPaintFlags(oldOddText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setDrawableStates(false, false);
        }

        // The struck-through previous odd shows only with a rise or a fall.
        oldOddText.setVisibility((oddDown || oddUp) ? View.VISIBLE : View.GONE);
        oddText.setText(odd == 0 ? "-" : AppUtils.formatMoney(odd));
        // A zero on either side prints a dash instead of a formatted amount.
        oldOddText.setText(oldOdd == 0 ? "-" : AppUtils.formatMoney(oldOdd));

        // A zero odd cannot be picked, so the button is disabled.
        if (odd == 0) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        super.onCreateDrawableState(extraSpace);
        // Asks for one extra slot so the merged custom state fits into the array the base class
        // returns. The result of the first call above is not used.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (oddDown) {
            mergeDrawableStates(drawableState, ODD_DOWN_STATE);
        }
        if (oddUp) {
            mergeDrawableStates(drawableState, ODD_UP_STATE);
        }

        return drawableState;
    }

    /**
     * Parameter order is up then down, the reverse of the field assignments below.
     * refreshDrawableState makes the framework call onCreateDrawableState again with the new
     * flags.
     */
    public void setDrawableStates(Boolean oddUp, Boolean oddDown) {
        this.oddDown = oddDown;
        this.oddUp = oddUp;
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }
}
