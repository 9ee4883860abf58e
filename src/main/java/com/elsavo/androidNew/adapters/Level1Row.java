/*
 * Second-level menu row with an icon, a title, an optional count badge and a selected state.
 * createView caches the child views in a Level1ViewHolder tag. bindView reapplies every value from
 * this object's fields, including the stored badge count and the selection.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class Level1Row extends MenuRow {
    private Level1ViewHolder viewHolder;
    private int iconResId;
    private String title;
    private Boolean selected = false;
    private int badgeCount;
    private View rootView;

    public Level1Row(int icon, String title, int itemId) {
        layoutRes = R.layout.lm_level1;
        this.title = title;
        this.itemId = itemId;
        this.iconResId = icon;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        rootView = super.createView(inflater, root);

        viewHolder = new Level1ViewHolder();
        viewHolder.titleView = (TextView) rootView.findViewById(R.id.txtTitle);
        viewHolder.badgeView = (TextView) rootView.findViewById(R.id.txtBadge);
        viewHolder.badgeLayout = (RelativeLayout) rootView.findViewById(R.id.lytBadge);
        // The icon is a plain View, so bindView sets the image as its background rather than
        // through an ImageView.
        viewHolder.iconView = rootView.findViewById(R.id.vwIcon);
        viewHolder.dividerView = rootView.findViewById(R.id.dividerView);

        rootView.setTag(viewHolder);

        return rootView;
    }

    @Override
    public void bindView(View bindingView) {
        viewHolder = (Level1ViewHolder) bindingView.getTag();

        viewHolder.iconView.setBackgroundResource(iconResId);
        viewHolder.titleView.setText(title);
        // Replays the stored count so a reused view shows this row's badge, not the badge of the
        // row it showed before.
        setBadge(badgeCount);
        bindingView.setSelected(selected);
    }

    /**
     * Stores count and updates the cached holder, so createView or bindView must have run first. A
     * count of 0 or less hides the badge; a count of 3 shows the text "3".
     */
    public void setBadge(int count){
        badgeCount = count;

        if (badgeCount > 0) {
            viewHolder.badgeLayout.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setText(Integer.toString(badgeCount));
        }
        else {
            viewHolder.badgeLayout.setVisibility(View.GONE);
        }
    }

}
