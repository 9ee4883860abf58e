/*
 * Watches touches on the headings pager. Down stores the raw start point, and down or move
 * disables the sliding menu. Up or cancel enables the menu again and opens the selected bet when
 * the finger moved under 5 pixels on both axes. Returning false lets the pager still swipe.
 */
package com.elsavo.androidNew.fragment;

import android.view.MotionEvent;
import android.view.View;

class PagerTouchListener implements View.OnTouchListener {
    final MainFragment owner;

    PagerTouchListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: down at (100, 200) and up at (103, 198) give deltas of 3 and 2, which
			// counts as a tap.
			int deltaX = (int) Math.abs(owner.touchStartX - event.getRawX());
			int deltaY = (int) Math.abs(owner.touchStartY - event.getRawY());
			
			// a touch that barely moved counts as a tap on the heading
			if (deltaX < 5 && deltaY < 5){
				owner.openSelectedBet();
			}

			owner.mainActivity.slidingMenu.setSlidingEnabled(true);
			break;
		case MotionEvent.ACTION_DOWN:
			owner.mainActivity.slidingMenu.setSlidingEnabled(false);
			owner.touchStartX = (int) event.getRawX();
			owner.touchStartY = (int) event.getRawY();

			break;
		case MotionEvent.ACTION_MOVE:
			owner.mainActivity.slidingMenu.setSlidingEnabled(false);
			break;
		}
		
		return false;
	}
}
