/*
 * Wraps one Bet on a coupon with the odds picked on it, and derives from those odds what a system
 * calculation needs: whether the pick is a two-odd MS double and its highest odd.
 */
package com.elsavo.androidNew.models;

import com.elsavo.androidNew.codes.MarketType;

import java.util.ArrayList;
import java.util.HashMap;

public class CouponBet extends BaseModel
{
	public Bet bet;
	/**
	 * The odds chosen on this bet, keyed by ChoiceId.
	 */
	public HashMap<Integer, Odd> odds = new HashMap<Integer, Odd>();
	public String Id = "";

	public CouponBet(Bet bet)
	{
		this.bet = bet;
	}

	public Boolean isDoubleMs()
	{
		ArrayList<Odd> odds = getOdds();
		return odds.size() == 2 && odds.get(0).GameTypeId == odds.get(1).GameTypeId && odds.get(0).GameTypeId == MarketType.MS.getValue();
	}

	public Odd getFirstOdd()
	{
		Odd odd = null;
		// "First" follows HashMap iteration order, not the order in which odds were put in.
		if (odds.size() > 0) odd = getOdds().get(0);

		return odd;
	}

	public ArrayList<Odd> getOdds()
	{
		return new ArrayList<Odd>(this.odds.values());
	}

	public float getMaxOddValue()
	{
		// Starting at 1 means an empty map yields 1; odds 1.8 and 2.4 give 2.4.
		float maxValue = 1;

		for (Odd betOdd : odds.values())
		{
			maxValue = maxValue < betOdd.Value ? betOdd.Value : maxValue;
		}

		return maxValue;
	}

}
