/*
 * Builds one row of the user menu, showing an icon and a title. createView finds the views, keeps
 * them in a UserMenuHolder stored both in the item's field and as the view's tag, and logs each
 * inflation. bindView fills the row from the field rather than from the view's tag.
 */
package com.elsavo.androidNew.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class UserMenuItem extends AdapterItem {

    private UserMenuHolder holder;

    private String title;

    private int iconRes;

    public UserMenuItem(int iconRes, String title) {
        this.title = title;
        this.iconRes = iconRes;
        layoutRes = R.layout.user_menu_item;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new UserMenuHolder();
        holder.title = (TextView) view.findViewById(R.id.txtTitle);
        holder.icon = (ImageView) view.findViewById(R.id.imgIcon);
        holder.divider = view.findViewById(R.id.dividerView);
        view.setTag(holder);

        Log.v("SPORTAPP","user menu initialize");

        return view;
    }

    @Override
    public void bindView(View view) {
        // Uses the holder from this item's most recent createView, not from the passed view. If
        // createView has not yet run on this item, nothing is bound.
        if (holder!=null) {
            // The icon resource is set as the image view's background, not as its image source.
            holder.icon.setBackgroundResource(iconRes);
            holder.title.setText(title);
        }
    }

}
