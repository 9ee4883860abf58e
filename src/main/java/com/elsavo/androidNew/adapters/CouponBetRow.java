/*
 * Coupon list row for one bet. It shows the bet's code, name, close time, MBC box, league and
 * handicap, plus one or two chosen odds, a banko toggle and a remove button. createView looks up
 * the views once into a BetRowViewHolder kept as the view's tag, and bindView fills them and sets
 * the listeners again on every bind. Touches on the row layout drive a horizontal drag of the
 * remove button's right margin. AppGlobals.swipedBetRow records the open row, so touching another
 * row closes that one first.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Coupon row for one bet with up to two of its odds. Swiping left reveals a remove button by
 * moving its right margin from -swipeWidth (hidden) to 0 (shown).
 */
public class CouponBetRow extends ListItemBase {

    /**
     * Taken again from the view's tag on each bind, so the click and touch handlers work on the
     * views that were bound last.
     */
    public BetRowViewHolder holder;
    ArrayList<Odd> odds;

    private Boolean wasDragged = false;
    /**
     * The base that onTouchMove adds each delta to. It is read from the layout params at touch
     * down and updated by every setMargin.
     */
    private float currentMargin = 0;
    private float swipeWidth;
    /**
     * downX is the last x seen during a drag. It is set at touch down, moved forward on each
     * accepted move and reset to 0 on up.
     */
    private float downX = 0;
    private float upX = 0;
    private float moveX = 0;

    /**
     * The odds list is read by index on every bind; the header colour and MBS box use its first
     * item.
     */
    public CouponBetRow(Bet bet, ArrayList<Odd> odds){
        this.bet = bet;
        this.odds = odds;

        this.layoutRes = R.layout.coupon_bet_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent){
        View v = super.createView(inflater, parent);

        holder = new BetRowViewHolder();
        holder.header = (LinearLayout) v.findViewById(R.id.lytBetHeader);
        holder.choice1Layout = (LinearLayout) v.findViewById(R.id.lytChoice1);
        holder.choice2Layout = (LinearLayout) v.findViewById(R.id.lytChoice2);
        holder.handicapHText = (TextView) v.findViewById(R.id.txtHandicapH);
        holder.handicapAText = (TextView) v.findViewById(R.id.txtHandicapA);
        holder.betCodeText = (TextView) v.findViewById(R.id.txtBetCode);
        holder.betNameText = (TextView) v.findViewById(R.id.txtBetName);
        holder.hourText = (TextView) v.findViewById(R.id.txtHour);
        holder.mbsText = (TextView) v.findViewById(R.id.txtMbs);
        holder.leagueText = (TextView) v.findViewById(R.id.txtLeagueShortName);
        // Caps the bet name width at the screen width minus 140dp.
        holder.betNameText.setMaxWidth(AppGlobals.screenWidth - AppUtils.dpToPx(140f));
        holder.rowLayout = (RelativeLayout) v.findViewById(R.id.lytRow);
        holder.gameTypeText = (TextView) v.findViewById(R.id.txtGameType);
        holder.oddButton = (BetDetailOddButton) v.findViewById(R.id.btnOdd);
        holder.gameTypeText1 = (TextView) v.findViewById(R.id.txtGameType1);
        holder.oddButton1 = (BetDetailOddButton) v.findViewById(R.id.btnOdd1);
        holder.bankoButton = (Button) v.findViewById(R.id.btnBanko);
        holder.removeButton = (Button) v.findViewById(R.id.btnRemove);

        // The odd buttons and choice layouts only display values and take no clicks; the row
        // layout handles touches.
        holder.oddButton.setEnabled(false);
        holder.oddButton1.setEnabled(false);
        holder.oddButton.setClickable(false);
        holder.oddButton1.setClickable(false);
        holder.choice1Layout.setClickable(false);
        holder.choice2Layout.setClickable(false);

        // Starts not swiped, so close() does nothing until a swipe or open() sets the flag.
        holder.isSwiped = false;

        // Keeping the holder as the tag lets bindView find these views again when the list reuses
        // the row view.
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v) {
        // The view may have been created by another CouponBetRow instance, so the holder comes
        // from the view's tag and not from this row's createView.
        holder = (BetRowViewHolder) v.getTag();

        // The header defaults to index 3 of mbc_row_colors; only MBC 1 replaces it with index 0.
        // MBC values 1 to 4 pick box colour index MBC-1; other values leave the box colour
        // unchanged.
        holder.header.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));
        // bindView needs at least one odd, because odds.get(0) is read here before the size checks
        // below.
        if(odds.get(0).MBC == 1){
            holder.header.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[0]));
            holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[0]));
        } else if(odds.get(0).MBC == 2){
            holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[1]));
        } else if(odds.get(0).MBC == 3){
            holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[2]));
        } else if(odds.get(0).MBC == 4){
            holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[3]));
        }

        holder.betCodeText.setText(Integer.toString(this.bet.Code));
        // Special events add the game type name after a slash, so BetName "A - B" with
        // GameTypeName "Corners" shows "A - B / Corners".
        if(bet.isSpecialEvent()) {
            holder.betNameText.setText(this.bet.BetName + " / " + this.bet.GameTypeName);
        } else {
            holder.betNameText.setText(this.bet.BetName);
        }
        // Pattern "HH:mm EEE" gives text like "20:45 Sat"; the day name follows the device's
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm EEE");
        holder.hourText.setText(format.format(this.bet.BetCloseDate));
        holder.mbsText.setText(Integer.toString(odds.get(0).MBC));
        holder.leagueText.setText(this.bet.LeagueShortName);

        // At most one handicap text is shown: the home one when HandicapH is positive, else the
        // away one when HandicapA is positive, else neither.
        if (this.bet.HandicapH > 0) {
            holder.handicapHText.setText(AppUtils.formatHandicap(bet));
            holder.handicapHText.setVisibility(View.VISIBLE);
            holder.handicapAText.setVisibility(View.GONE);
        } else if (this.bet.HandicapA > 0) {
            holder.handicapAText.setText(AppUtils.formatHandicap(bet));
            holder.handicapHText.setVisibility(View.GONE);
            holder.handicapAText.setVisibility(View.VISIBLE);
        } else {
            holder.handicapHText.setVisibility(View.GONE);
            holder.handicapAText.setVisibility(View.GONE);
        }

        // The banko state is read from the bet on every bind, so a reused view does not keep the
        // selection of a bet shown in it before.
        holder.bankoButton.setSelected(this.bet.Banko);

        // Both slots have their visibility set on every bind, because the view may be reused from
        // a row with a different number of odds.
        if(this.odds.size() > 0){
            holder.gameTypeText.setVisibility(View.VISIBLE);
            holder.oddButton.setVisibility(View.VISIBLE);
            holder.gameTypeText.setText(this.odds.get(0).GameTypeShortName);
            holder.oddButton.setOddEnabled(this.bet, this.odds.get(0), false);
        } else {
            holder.gameTypeText.setVisibility(View.GONE);
            holder.oddButton.setVisibility(View.GONE);
        }

        // The second slot is shown only when there are two or more odds; odds past index 1 never
        // appear.
        if(this.odds.size() > 1){
            holder.gameTypeText1.setVisibility(View.VISIBLE);
            holder.oddButton1.setVisibility(View.VISIBLE);
            holder.gameTypeText1.setText(this.odds.get(1).GameTypeShortName);
            holder.oddButton1.setOddEnabled(this.bet, this.odds.get(1), false);
        } else {
            holder.gameTypeText1.setVisibility(View.GONE);
            holder.oddButton1.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind so that they use this row's bet and odds, not
        // those of a row that used this view before.
        holder.bankoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag is flipped first, then mirrored on the button and passed to
                // CouponManager.shiftSystems.
                bet.Banko = !bet.Banko;
                holder.bankoButton.setSelected(bet.Banko);
                CouponManager.shiftSystems(bet.Banko);
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close runs first, so the remove button slides back before the coupon changes.
                close();
                // Removes every odd in this row's list from the coupon, not just one.
                for (int i = 0; i < odds.size(); i++){
                    CouponManager.removeBet(bet, odds.get(i));
                }
            }
        });

        holder.rowLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_POINTER_DOWN and ACTION_POINTER_UP fall into the default branch and are
                // ignored, so only the first pointer drives the drag.
                switch (event.getActionMasked()) {

                    case MotionEvent.ACTION_DOWN:
                        onTouchDown(event);
                        break;

                    case MotionEvent.ACTION_UP:
                    // A cancelled gesture snaps open or closed exactly like a release.
                    case MotionEvent.ACTION_CANCEL:
                        onTouchUp(event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        onTouchMove(event);
                        break;

                    default:
                        // NO OP

                }
                // Returning true consumes every event, so this listener receives the whole gesture
                // and the row layout's own touch handling does not run.
                return true;
            }
        });

        // Rebinding hides the remove button if this row was left swiped.
        close();
    }

    private void onTouchDown(MotionEvent event) {

        // only one row may have its remove button shown at a time
        if (AppGlobals.swipedBetRow != null && AppGlobals.swipedBetRow != this) {
            AppGlobals.swipedBetRow.close();
        }

        // swipeWidth stays 0 until the first touch sets it to 40dp.
        swipeWidth = AppUtils.dpToPx(40f);

        downX = event.getX();
        // The drag starts from the remove button's current right margin.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.removeButton.getLayoutParams();
        currentMargin = p.rightMargin;
    }

    /**
     * deltaX is how far the finger moved left since the down or the last move. The margin stays
     * within -swipeWidth to 0, and leaving that range ends the drag through onTouchUp. With
     * swipeWidth 100px, starting at -100 and moving 60px left gives -40.
     */
    final void onTouchMove(MotionEvent event) {

        moveX = event.getX();
        float deltaX = downX - moveX;

        // A move event at the same x changes nothing.
        if (deltaX != 0) {
            if((currentMargin + deltaX) > 0){
                onTouchUp(event);
            } else if ((currentMargin + deltaX) < -swipeWidth) {
                onTouchUp(event);
            } else {
                setMargin(currentMargin + deltaX);
                // downX moves forward only after an accepted step, so each delta covers just the
                // distance since the last event. If it stayed at the down point, every move would
                // add the full distance again.
                downX = moveX;
            }
        }

    }

    /**
     * Snaps to a final state: a margin above -swipeWidth/2 opens, otherwise it closes. With
     * swipeWidth 100, -40 opens and -60 closes.
     */
    final void onTouchUp(MotionEvent event) {

        downX = 0;
        upX = event.getX();
        // The choice uses the margin actually applied in the layout params, which is the rounded
        // value that setMargin stored.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.removeButton.getLayoutParams();

        if(p.rightMargin > -swipeWidth/2){
            open();
        } else {
            // Set before close() so that close() actually moves the margin back to hidden.
            holder.isSwiped = true;
            close();
        }
    }

    /**
     * Fully shows the remove button and records this row as the open one in AppGlobals.swipedBetRow.
     */
    public void open(){
        // Setting isSwiped is what lets a later close() hide the button again.
        holder.isSwiped = true;
        setMargin(0);
        AppGlobals.swipedBetRow = this;
    }

    /**
     * Acts only when isSwiped is true; AppGlobals.swipedBetRow is not cleared here.
     */
    public void close(){
        if (holder.isSwiped) {
            // Moves the margin to the hidden end of the drag range, the same -swipeWidth bound
            // that onTouchMove stops at.
            setMargin(-swipeWidth);
            holder.isSwiped = false;
        }
    }

    /**
     * Rounds to whole pixels for the layout parameter but keeps the exact float in currentMargin.
     * Setting the params again makes the new margin take effect.
     */
    private void setMargin(float margin){
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) holder.removeButton.getLayoutParams();
        // For example, -37.6 is stored as -38 in the params, while currentMargin keeps -37.6 for
        // the next drag step.
        p.rightMargin = Math.round(margin);
        currentMargin = margin;
        holder.removeButton.setLayoutParams(p);
    }
}
