/*
 * A header strip showing the logged-in member's name, the TL and MP balances, and a server-time
 * clock. updateSession reads member data from BetRepository.currentMember and hides the whole
 * balance area when there is no member. setOnSessionStateChangeListener registers this view as the
 * AppGlobals tick listener, so session events and clock ticks both arrive here. Session events are
 * passed on to the stored listener before the labels are redrawn.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.listener.StateListener;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;

import java.text.SimpleDateFormat;
import java.util.Timer;

public class StatusBar extends RelativeLayout implements StateListener {
	
	public LinearLayout logoLayout;
	public TextView timeLabel;
	
	private Context context;
	private LinearLayout balanceLayout;
	private TextView realNameLabel;
	private TextView tlBalanceLabel;
	private TextView mpBalanceLabel;
		
	private Timer timer = new Timer();
	private SimpleDateFormat timeFormat;
	
	private StateListener sessionListener;
	
	public StatusBar(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(context);
	}
	
	public StatusBar(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * updateSession runs here so the labels match the session as soon as the view is built.
	 */
	public void initView(Context context){
		this.context = context;			
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.status_bar, this, true);	
		logoLayout = (LinearLayout) view.findViewById(R.id.lytLogo);
		balanceLayout = (LinearLayout) view.findViewById(R.id.lytBalance);
		mpBalanceLabel = (TextView)view.findViewById(R.id.txtBalanceMP);
		tlBalanceLabel = (TextView)view.findViewById(R.id.txtBalanceTL);
		realNameLabel = (TextView)view.findViewById(R.id.txtRealName);
		timeLabel = (TextView)view.findViewById(R.id.txtTime);		
		
		updateSession();		
		
		// Produces 24-hour text such as 14:05:09.
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		// The clock is set once here. After that it changes only on onTick ticks.
		timeLabel.setText(timeFormat.format(AppGlobals.getServerTime()));
		
	}		
	
	private void updateSession(){		
		if(BetRepository.currentMember != null){
			balanceLayout.setVisibility(View.VISIBLE);
			realNameLabel.setText(BetRepository.currentMember.Name + " " + BetRepository.currentMember.LastName);
			// The MP balance goes through a grouping pattern. The TL balance is appended as its
			// raw value with no formatting.
			mpBalanceLabel.setText(AppUtils.formatWithPattern(BetRepository.currentMember.getMPAccount().Balance, ",##0") + " MP");
			tlBalanceLabel.setText(BetRepository.currentMember.getTLAccount().Balance + " TL");
		}else{
			balanceLayout.setVisibility(View.GONE);
			realNameLabel.setText("");
			mpBalanceLabel.setText("");
			tlBalanceLabel.setText("");
		}
	}	
	
	/**
	 * Passing null stops calls to any outside listener, but this view stays registered for ticks.
	 */
	public void clearSession(){
		setOnSessionStateChangeListener(null);
		updateSession();
	}
	
	public void setOnSessionStateChangeListener(StateListener sessionListener){
		AppGlobals.setTickListener(this);
		this.sessionListener = sessionListener;
	}

	@Override
	public void onEmpty() {
		// An empty state is forwarded to the listener as onMemberChanged, and then the labels are
		// redrawn.
		if(sessionListener != null)
			sessionListener.onMemberChanged();
		
		updateSession();
	}

	@Override
	public void onMemberChanged() {
		if(sessionListener != null)
			sessionListener.onMemberChanged();
		updateSession();
	}

	@Override
	public void onLoggedOut() {
		if(sessionListener != null)
			sessionListener.onLoggedOut();
		updateSession();
	}

	@Override
	public void onTick() {	
		// Ticks refresh only the clock from server time. The session labels are left
		// unchanged.
		timeLabel.setText(timeFormat.format(AppGlobals.getServerTime()));
	}
}
