/*
 * Feeds MainFragment's headings pager. setHeadings stores the list and fills headingViews with one
 * blank placeholder per heading. instantiateItem inflates each page, binds its date, name, photo
 * and three MS odd buttons, and stores the page in its slot. notifyDataSetChanged walks those
 * stored views and rebinds only the odd buttons in place, so odds refresh without rebuilding
 * pages. setHeadings must run before the pager gets this adapter, because getCount and
 * instantiateItem read headings.
 */
package com.elsavo.androidNew.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.MainHeading;
import com.elsavo.androidNew.ui.view.BetOddButton;
import com.elsavo.androidNew.ui.view.MainHeadingBg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HeadingsPagerAdapter extends PagerAdapter {
    final MainFragment owner;
	private LayoutInflater inflater;
	public ArrayList<MainHeading> headings;

	Context context;

	/**
	 * Indexed like headings; each entry stays a blank placeholder until its page is instantiated.
	 */
	ArrayList<View> headingViews;

	public HeadingsPagerAdapter(MainFragment owner, Context context){
		super();
		this.owner = owner;
		this.context = context;
	}

	public void setHeadings(ArrayList<MainHeading> results){
		headings = results;
		headingViews = new ArrayList<View>();
		
		// placeholders, replaced as pages are instantiated
		for (int i = 0; i < results.size(); i++) {
			headingViews.add(new View(owner.mainActivity));
		}
	}

	@Override
	public int getCount() {
		return headings.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public int getItemPosition(Object object){
	     // POSITION_NONE tells ViewPager that no existing page keeps its position, so on a
	     // data-set change it destroys and re-instantiates its pages.
	     return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {	
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.main_headings, container, false);

		TextView dateTextView = (TextView) view.findViewById(R.id.txtDate);
		TextView nameTextView = (TextView) view.findViewById(R.id.txtName);
		MainHeadingBg imageView = (MainHeadingBg) view.findViewById(R.id.bgImage);
		BetOddButton odd1Button = (BetOddButton) view.findViewById(R.id.btnOdd1);
		BetOddButton oddXButton = (BetOddButton) view.findViewById(R.id.btnOddX);
		BetOddButton odd2Button = (BetOddButton) view.findViewById(R.id.btnOdd2);
		
		// Details may be null; such headings show only the photo, with empty text and the odd
		// buttons hidden.
		Bet bet = headings.get(position).Details;
		
		if (bet != null) {
			// The pattern gives the full weekday name and 24-hour time in the default locale, so a
			// close date on a Friday at 20:45 shows as "Friday 20:45".
			dateTextView.setText(new SimpleDateFormat("EEEE HH:mm").format(headings.get(position).Details.BetCloseDate));
			nameTextView.setText(headings.get(position).Details.BetName);
			
			// Each button gets the bet and the odd found in OddsMS for its own outcome: MS_1, MS_X
			// or MS_2.
			odd1Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_1));
			oddXButton.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_X));
			odd2Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_2));
		} else {
			dateTextView.setText("");
			nameTextView.setText("");
			
			odd1Button.setVisibility(View.GONE);
			oddXButton.setVisibility(View.GONE);
			odd2Button.setVisibility(View.GONE);
		}
		
		imageView.setPath(AppGlobals.getImageUrl(headings.get(position).ContentPhoto));
		
		container.addView(view);
		// Replace the placeholder with the real page so notifyDataSetChanged can later find its
		// odd buttons.
		headingViews.set(position, view);
		return view;
	}
	
	@Override
	public void notifyDataSetChanged(){
		BetOddButton odd1Button;
		BetOddButton oddXButton;
		BetOddButton odd2Button;
		Bet bet;
		View view;
		
		// headingViews stays null until setHeadings has run.
		if (headingViews != null) {
			for (int i = 0; i < headingViews.size(); i++) {
				view = headingViews.get(i);
				
				odd1Button = (BetOddButton) view.findViewById(R.id.btnOdd1);
				oddXButton = (BetOddButton) view.findViewById(R.id.btnOddX);
				odd2Button = (BetOddButton) view.findViewById(R.id.btnOdd2);
				bet = headings.get(i).Details;
				
				// headings without a bet, and placeholders of pages not instantiated yet, have no
				// odd buttons to update
				if (bet == null || odd1Button == null) {
					continue;
				}
				
				odd1Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_1));
				oddXButton.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_X));
				odd2Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_2));
			}
		}
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
