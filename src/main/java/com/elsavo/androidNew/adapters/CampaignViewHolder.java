/*
 * Caches the title text and campaign image views of a campaign row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

import com.elsavo.androidNew.ui.view.CampaignImage;

class CampaignViewHolder{
    TextView titleView;
    CampaignImage imageView;
}
