/*
 * Shows one campaign as a row with its mobile name and small photo; createView stores the found
 * views in a holder on the view's tag, and bindView reads that holder back to fill them.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Campaign;
import com.elsavo.androidNew.ui.view.CampaignImage;

public class CampaignRow extends ListItemBase {

    private CampaignViewHolder holder;
    private Campaign campaign;

    public CampaignRow(Campaign campaign){
        this.campaign = campaign;

        this.layoutRes = R.layout.campaigns_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent){
        View v = super.createView(inflater, parent);

        holder = new CampaignViewHolder();
        holder.titleView = (TextView) v.findViewById(R.id.txtCampaignTitle);
        holder.imageView = (CampaignImage) v.findViewById(R.id.imgCampaign);
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v){
        holder = (CampaignViewHolder) v.getTag();
        // Binding is skipped if the view carries no holder or the row has no campaign, so the view
        // keeps whatever content it had before.
        if (holder != null && campaign != null) {
            holder.titleView.setText(campaign.MobileName);
            holder.imageView.setPath(campaign.SmallPhotoOrijinal);
        }
    }

}
