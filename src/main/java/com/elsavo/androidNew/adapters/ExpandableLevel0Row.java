/*
 * Builds and binds a top-level menu row. createView finds the child views once, caches them in an
 * ExpandableLevel0ViewHolder and stores that holder as the view's tag. bindView reads the tag back
 * to set the icon, title, divider and arrow. createView must therefore have run on a view before
 * bindView is given it.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;

/**
 * Top-level menu row whose arrow points down when itemId equals AppGlobals.openMenuSection, and right
 * otherwise.
 */
public class ExpandableLevel0Row extends MenuRow {
    private ExpandableLevel0ViewHolder viewHolder;
    private String title;
    private int iconResId;
    /**
     * Must be non-null, because bindView unboxes it with the ! operator and a null would throw
     * NullPointerException.
     */
    private Boolean showDivider;

    /**
     * id goes into the inherited itemId, which bindView compares against
     * AppGlobals.openMenuSection to pick the arrow image.
     */
    public ExpandableLevel0Row(int iconResId, String title, Boolean showDivider, int id) {
        itemId = id;
        layoutRes = R.layout.lm_level0;
        this.title = title;
        this.iconResId = iconResId;
        this.showDivider = showDivider;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new ExpandableLevel0ViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(R.id.txtTitle);
        viewHolder.badgeView = (TextView) view.findViewById(R.id.txtBadge);
        viewHolder.arrowView = (ImageView) view.findViewById(R.id.imgArrow);
        viewHolder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
        viewHolder.dividerView = view.findViewById(R.id.dividerView);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        // Takes the holder from the tag rather than the field, so any view built by createView can
        // be bound, even one made by another row instance.
        viewHolder = (ExpandableLevel0ViewHolder) bindingView.getTag();

        viewHolder.iconView.setImageResource(iconResId);
        viewHolder.titleView.setText(title);

        // Visibility is set in both branches so a reused view never keeps the divider state of the
        // row it showed before.
        if (!showDivider) {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // seçilen tab ise
        if (AppGlobals.openMenuSection == itemId) {
            viewHolder.arrowView.setImageResource(R.drawable.icon_orange_arrow_down);
        }
        else {
            viewHolder.arrowView.setImageResource(R.drawable.icon_arrow_right);
        }
    }
}
