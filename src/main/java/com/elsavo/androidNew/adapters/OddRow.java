/*
 * A swipeable row for one selected odd. Dragging the row horizontally slides the remove and banko
 * buttons together, within a band from screenWidth minus swipeWidth up to screenWidth, and
 * releasing snaps them open or closed. Touch events pass through the row layout's listener to the
 * down, move and up steps, which share downX and startX. A banko tap flips the odd's Banko flag,
 * and a remove tap closes the row and hands the bet and odd to CouponManager.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

public class OddRow extends ListItemBase{

    Odd odd;
    OddRowViewHolder holder;
    private Boolean isOpen;
    private Boolean dragStarted = false;
    private float startX;
    private float swipeWidth;
    private float buttonSpacing;
    private float downX;
    private float upX;
    private float moveX;
    private View rowView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent){
        rowView = super.createView(inflater, parent);

        holder = new OddRowViewHolder();
        holder.rowLayout = (LinearLayout) rowView.findViewById(R.id.lytRow);
        holder.gameTypeText = (TextView) rowView.findViewById(R.id.txtGameType);
        holder.oddButton = (BetDetailOddButton) rowView.findViewById(R.id.btnOdd);
        holder.bankoButton = (Button) rowView.findViewById(R.id.btnBanko);
        holder.removeButton = (Button) rowView.findViewById(R.id.btnRemove);
        rowView.setTag(holder);

        return rowView;
    }

    /**
     * Records where the finger landed and where the remove button sits, so each move offsets the
     * buttons relative to their position at touch start.
     */
    private void onTouchDown(MotionEvent event) {
        dragStarted = false;

        downX = event.getX();
        startX = ViewHelper.getX(holder.removeButton);
    }

    final void onTouchMove(MotionEvent event) {

        moveX = event.getX();
        float deltaX = moveX - downX;

        // A downX of 0 marks no active drag; onTouchUp resets it, so once a move leaves the band
        // the rest of the gesture is ignored until the next down.
        if (downX > 0) {
            // With screenWidth 1080 and swipeWidth 200 the band is 880 to 1080; a move to 1100 or
            // to 850 ends the drag and snaps instead of going past the band.
            if(( startX + deltaX) > AppGlobals.screenWidth){
                onTouchUp(event);
            } else if(( startX + deltaX) < (AppGlobals.screenWidth - swipeWidth)){
                onTouchUp(event);
            } else {
                setOffset(startX + deltaX);
            }
        }
    }

    /**
     * Snap example with screenWidth 1080 and swipeWidth 200: a remove button at 950 is under the
     * 980 threshold and opens to 880, while one at 1000 closes to 1080.
     */
    final void onTouchUp(MotionEvent event) {
        downX = 0;
        upX = event.getX();

        // snap open when the remove button is dragged past half of the swipe width
        if(ViewHelper.getX(holder.removeButton) < (AppGlobals.screenWidth - swipeWidth/2)){
            slideOpen();
        } else {
            slideClose();
        }
    }

    private void slideOpen() {
        isOpen = true;
        setOffset(AppGlobals.screenWidth - swipeWidth);
    }

    final void slideClose() {
        setOffset(AppGlobals.screenWidth);
        isOpen = false;
    }

    // moves the remove and banko buttons horizontally
    private void setOffset(float offset){
        // The banko button stays buttonSpacing to the left of the remove button at every offset.
        ViewHelper.setX(holder.removeButton, offset);
        ViewHelper.setX(holder.bankoButton, (offset - buttonSpacing));
    }

    @Override
    public void bindView(View v){
        holder = (OddRowViewHolder) v.getTag();
        holder.gameTypeText.setText(this.odd.GameTypeShortName);
        holder.oddButton.setOddEnabled(this.bet, this.odd, false);
        holder.bankoButton.setSelected(this.odd.Banko);

        // Unless a drag is marked as started, every bind puts the buttons back in the closed
        // position at screenWidth.
        if (!dragStarted){
            slideClose();
        }

        holder.bankoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            holder.bankoButton.setSelected(!holder.bankoButton.isSelected());
                odd.Banko = holder.bankoButton.isSelected();
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideClose();
                CouponManager.removeBet(bet, odd);
            }
        });

        holder.rowLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(event);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        onTouchUp(event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(event);
                        break;

                    default:
                        // NO OP

                }
                // Returning true consumes the down event, which keeps the move and up events of
                // the same gesture coming to this listener.
                return true;
            }
        });
    }
}
