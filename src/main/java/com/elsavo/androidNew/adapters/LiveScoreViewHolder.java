package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Caches a live-score row's child views. oddBackground and evenBackground are the alternating
 * backgrounds, only one shown per row, and favoriteToggle is the notification toggle.
 */
class LiveScoreViewHolder {
    View separatorView;
    RelativeLayout oddBackground;
    RelativeLayout evenBackground;
    TextView homeTeamText;
    TextView awayTeamText;
    TextView scoreText;
    TextView vsText;
    TextView betCodeText;
    TextView hourText;
    ToggleButton favoriteToggle;
}
