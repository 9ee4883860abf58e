/*
 * Top-level menu row with only an icon and a title, and no arrow. createView caches its child
 * views in an IconLevel0ViewHolder stored as the view's tag, and bindView reads that tag to set
 * the icon and title, so createView must have run on the view first.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class IconLevel0Row extends MenuRow {
    private IconLevel0ViewHolder viewHolder;
    private String title;
    private int iconResId;

    public IconLevel0Row(int iconResId, String title, int id) {
        layoutRes = R.layout.lm_level0_1;
        this.title = title;
        this.iconResId = iconResId;
        this.itemId = id;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new IconLevel0ViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(R.id.txtTitle);
        viewHolder.iconView = (ImageView) view.findViewById(R.id.imgIcon);
        // dividerView is cached, but bindView leaves its visibility as the layout defines it.
        viewHolder.dividerView = view.findViewById(R.id.dividerView);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        viewHolder = (IconLevel0ViewHolder) bindingView.getTag();

        viewHolder.iconView.setImageResource(iconResId);
        viewHolder.titleView.setText(title);
    }
}
