/*
 * Fills a live-bet summary box with the two team names and the start hour of a LiveBet, and opens
 * the live bet screen from its play button. initView inflates the layout, looks up the fields once
 * and attaches the click handler. setData can then be called for each bet to refresh the texts.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.LiveBetFragment;
import com.elsavo.androidNew.models.LiveBet;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MainLiveBetBox extends RelativeLayout {

    private TextView homeTeamText;
    private TextView awayTeamText;
    private TextView startTimeText;
    private TextView timeText;

    private Button playButton;

    public MainLiveBetBox(Context context) {
        super(context);
        initView(null);
    }

    public MainLiveBetBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MainLiveBetBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_live_bet_box, this, true);

        homeTeamText    = (TextView) findViewById(R.id.txtLiveBetHomeTeam);
        awayTeamText    = (TextView) findViewById(R.id.txtLiveBetAwayTeam);
        timeText        = (TextView) findViewById(R.id.txtLiveBetTime);
        startTimeText   = (TextView) findViewById(R.id.txtLiveBetStartTime);
        playButton      = (Button) findViewById(R.id.btnLiveBetPlay);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is shown by whichever activity MyApplication reports as current at
                // the moment of the tap.
                MyApplication.getCurrentActivity().showFragment(LiveBetFragment.class, true);
            }
        });
    }

    public void setData(LiveBet liveBet) {
        // Uppercasing uses Turkish rules, so a dotted i becomes İ and a dotless ı becomes I:
        // "istanbul" turns into "İSTANBUL".
        homeTeamText.setText(liveBet.HomeTeam.toUpperCase(new Locale("tr", "TR")));
        awayTeamText.setText(liveBet.AwayTeam.toUpperCase(new Locale("tr", "TR")));

        // A new formatter is made on each call. HH gives the 24-hour clock in the default time
        // zone, so a start at 9:05 pm prints 21:05.
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");

        // The elapsed time is always reset to 00:00' here; nothing in this view advances it.
        timeText.setText("00:00'");
        startTimeText.setText(hourFormat.format(liveBet.BetStartDate));
    }
}
