/*
 * Shows a collapsible lottery menu: a header text naming the current section and a panel of four
 * buttons. Each button opens a lottery activity through AppUtils.startActivity and then toggles
 * the panel. Tapping the header or the background view also toggles the panel, and menuOpen tracks
 * whether it is shown. Button labels and the header text both come from the lottery_menu_items
 * string array, so index i names button i and the section set by setSelectedMenu(i).
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LotteryActivity;
import com.elsavo.androidNew.activity.LotteryBunch;
import com.elsavo.androidNew.activity.LotteryIkramiyelerActivity;
import com.elsavo.androidNew.activity.LotteryResultsActivity;
import com.elsavo.androidNew.service.AppUtils;

public class LotteryMenu extends RelativeLayout {

    private View background;
    private RelativeLayout menuLayout;
    private TextView selectedMenuText;

    /**
     * Index into menuItems of the section named in the header; it starts at 0.
     */
    public int selectedMenu = 0;

    private Button menuButton0;
    private Button menuButton1;
    private Button menuButton2;
    private Button menuButton3;

    /**
     * Starts false, so the first toggle makes the panel visible. The flag and the panel's
     * visibility change only together, in toggleMenu.
     */
    private Boolean menuOpen = false;

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * the array is loaded before initView reads it. It must hold at least four entries, or
     * initView throws ArrayIndexOutOfBoundsException.
     */
    private String[] menuItems = getResources().getStringArray(R.array.lottery_menu_items);

    public LotteryMenu(Context context) {
        super(context);
        initView(context);
    }

    public LotteryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LotteryMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.lottery_menu, this, true);

        background          = v.findViewById(R.id.vwBg);
        selectedMenuText    = (TextView) v.findViewById(R.id.txtSelectedMenu);
        menuButton0         = (Button) v.findViewById(R.id.btnMenu0);
        menuButton1         = (Button) v.findViewById(R.id.btnMenu1);
        menuButton2         = (Button) v.findViewById(R.id.btnMenu2);
        menuButton3         = (Button) v.findViewById(R.id.btnMenu3);
        menuLayout          = (RelativeLayout) v.findViewById(R.id.lytMenu);

        menuButton0.setText(menuItems[0]);
        menuButton1.setText(menuItems[1]);
        menuButton2.setText(menuItems[2]);
        menuButton3.setText(menuItems[3]);

        selectedMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        menuButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started before the panel is toggled. With menuOpen true, the
                // toggle hides the panel.
                AppUtils.startActivity(LotteryBunch.class, null);
                toggleMenu();
            }
        });

        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(LotteryActivity.class, null);
                toggleMenu();
            }
        });

        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(LotteryIkramiyelerActivity.class, null);
                toggleMenu();
            }
        });

        menuButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(LotteryResultsActivity.class, null);
                toggleMenu();
            }
        });

        // The background view toggles the panel the same way the header does.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
    }

    final void toggleMenu() {

        if (menuOpen) {
            menuLayout.setVisibility(View.GONE);
            menuOpen = false;
        } else {
            menuLayout.setVisibility(View.VISIBLE);
            menuOpen = true;
        }
    }

    /**
     * Only a change of index updates the header and makes the whole menu visible. Because
     * selectedMenu starts at 0, a first call with 0 leaves the header text unset and the
     * visibility unchanged. An index outside the array throws ArrayIndexOutOfBoundsException
     * before selectedMenu is updated.
     */
    public void setSelectedMenu(int selectedMenu) {

        if(this.selectedMenu != selectedMenu) {
            setVisibility(View.VISIBLE);
            selectedMenuText.setText(menuItems[selectedMenu]);
            this.selectedMenu = selectedMenu;
        }
    }
}
