/*
 * A list row for one bet type. The constructor derives a sport type from the bet type's id and
 * resolves a title and icon for it once. createView inflates the layout and stores the found views
 * in a holder on the view's tag, and bindView pushes title, icon and count into whichever holder
 * the given view carries. The holder field ties the row to the view it last created or bound, so
 * setCount can refresh the badge later without a rebind.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.BetType;

public class BetTypeRow extends AdapterItem{

    public BetType betType;
    public SportType sportType;
    private String title;
    private int iconRes;
    private int count;

    /**
     * Holder of the view this row last created or bound; null until then, and setCount only
     * touches the badge while it is set.
     */
    private BetTypeViewHolder holder;

    public BetTypeRow(BetType betType) {

        this.betType = betType;
        // If this is null, resolveTitle falls back to the placeholder title and no icon.
        this.sportType = SportType.fromCode(betType.BetTypeId);
        this.count = 0;

        // Must follow the sportType assignment, since the title and icon are chosen from it; the
        // returned title is not needed here because resolveTitle also stores it.
        resolveTitle();

        this.layoutRes = R.layout.bet_types_menu_item;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View v = super.createView(inflater, parent);

        // The holder is kept as the view's tag so bindView can read the views back without
        // repeating the findViewById lookups.
        holder = new BetTypeViewHolder();
        holder.titleView = (TextView) v.findViewById(R.id.txtTitle);
        holder.badgeView = (TextView) v.findViewById(R.id.txtBadge);
        holder.iconView = (ImageView) v.findViewById(R.id.imgIcon);
        holder.dividerView = v.findViewById(R.id.dividerView);
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v){
        // The given view's holder, whichever row created it; a view without one is not bound.
        holder = (BetTypeViewHolder) v.getTag();
        if (holder != null) {
            // An iconRes of 0, as for OTHER or an unmatched sport, removes the background instead
            // of showing an icon.
            holder.iconView.setBackgroundResource(this.iconRes);
            holder.titleView.setText(this.title);
            holder.badgeView.setText(Integer.toString(this.count));
            // Replaces the badge just written from the local count with the bet type's own Count
            // and keeps it as the row's count, e.g. a local 0 and a Count of 12 end with a badge
            // of 12.
            setCount(this.betType.Count);
        }
    }

    public void setCount(int count){
        this.count = count;
        if (holder != null) {
            holder.badgeView.setText(Integer.toString(this.count));
        }
    }

    /**
     * Sets both title and iconRes from the sport type and returns the title; a null sport type, or
     * a type with no case here, leaves the placeholder "-" with icon 0.
     */
    private String resolveTitle(){
        String sportTitle = "-";
        int icon = 0;
        if (this.sportType != null) {
            switch (this.sportType) {
                case SOCCER:
                    sportTitle = "FUTBOL";
                    icon = R.drawable.bt_icon_football;
                    break;
                case SOCCER_TM:
                    sportTitle = "FUTBOL TEK MAÇ";
                    icon = R.drawable.bt_icon_football_tm;
                    break;
                case SOCCER_SE:
                    sportTitle = "FUTBOL ÖZEL ETKİNLİK";
                    icon = R.drawable.bt_icon_football_oe;
                    break;
                case SOCCER_LT:
                    sportTitle = "FUTBOL UZUN VADELİ";
                    icon = R.drawable.bt_icon_football_uv;
                    break;
                case BASKETBALL:
                    sportTitle = "BASKETBOL";
                    icon = R.drawable.bt_icon_basket;
                    break;
                case BASKETBALL_SE:
                    sportTitle = "BASKETBOL ÖZEL ETKİNLİK";
                    icon = R.drawable.bt_icon_basket_oe;
                    break;
                case BASKETBALL_LT:
                    sportTitle = "BASKETBOL UZUN VADELİ";
                    icon = R.drawable.bt_icon_basket_uv;
                    break;
                case VOLLEYBALL:
                    sportTitle = "VOLEYBOL";
                    icon = R.drawable.bt_icon_volleyball;
                    break;
                case TENNIS:
                    sportTitle = "TENİS";
                    icon = R.drawable.bt_icon_tennis;
                    break;
                case MOTOR:
                    sportTitle = "MOTOR SPORLARI";
                    icon = R.drawable.bt_icon_motorsports;
                    break;
                case HANDBALL:
                    sportTitle = "HENTBOL";
                    icon = R.drawable.bt_icon_handball;
                    break;
                case BILLIARD:
                    sportTitle = "BİLARDO";
                    icon = R.drawable.bt_icon_billiard;
                    break;
                case ATHLETICS:
                    sportTitle = "ATLETİZM";
                    icon = R.drawable.bt_icon_athletics;
                    break;
                case OTHER:
                    sportTitle = "DİĞER";
                    icon = 0;
                    break;
            }
        }
        this.title = sportTitle;
        this.iconRes = icon;

        return this.title;
    }
}
