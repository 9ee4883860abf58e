// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), written for this
// project from the app's calls. The menu lies behind the content; showing it moves the content
// aside by the menu width. There are no drag gestures: the menu opens and closes through
// toggle/showMenu/showContent, and a tap on the moved-aside content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int behindWidth;
    private boolean slidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Moves the views of the activity's content area into this menu's content and puts the menu in
     * their place. This is the SLIDING_CONTENT style (1), the one the app uses; every style is
     * handled so.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            above.addView(child);
        }
        contentParent.addView(this);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
        layoutBehind();
    }

    /** LEFT (0) puts the menu at the left edge, any other mode at the right. */
    public void setMode(int mode) {
        // Any value is accepted here, while SlidingMenu throws IllegalStateException for a mode
        // other than LEFT, RIGHT or LEFT_RIGHT.
        this.mode = mode;
        layoutBehind();
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        layoutBehind();
    }

    /** The shadow is drawn only from a shadow drawable, which the app never sets. */
    public void setShadowWidthRes(int resId) {
    }

    /** Touch modes steer drag gestures, which this stand-in does not have. */
    public void setTouchModeAbove(int i) {
    }

    /** While disabled, a tap on the moved-aside content does not close the menu. */
    public void setSlidingEnabled(boolean b) {
        slidingEnabled = b;
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        // The menu appears and the content moves aside in one step, without the slide animation
        // that SlidingMenu's showMenu() plays.
        behind.setVisibility(View.VISIBLE);
        above.setTranslationX(mode == LEFT ? behindWidth : -behindWidth);
    }

    public void showContent() {
        above.setTranslationX(0);
        behind.setVisibility(View.GONE);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void layoutBehind() {
        behind.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
        if (isMenuShowing()) {
            showMenu();
        }
    }

    private boolean overContent(MotionEvent ev) {
        float x = ev.getX();
        return slidingEnabled && isMenuShowing()
                && (mode == LEFT ? x >= behindWidth : x < getWidth() - behindWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return overContent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!overContent(ev)) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return true;
    }
}
