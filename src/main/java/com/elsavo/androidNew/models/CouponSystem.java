/*
 * Totals a system coupon on a background thread. For every way of choosing key bets out of bets,
 * it multiplies the bankos' and the chosen bets' highest odds into one rate, and counts columns,
 * doubling once for each double-MS bet. Rates and columns are summed over all combinations; the
 * task returns false and cancels itself once the column total passes AppGlobals.maxColumnCount,
 * and otherwise caps the summed rate at AppGlobals.maxAmount. Results are left in the public
 * columns and rate fields, and each finish path hands the task to CouponManager.onSystemFinished.
 */
package com.elsavo.androidNew.models;

import android.os.AsyncTask;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;

import java.math.BigInteger;
import java.util.ArrayList;

public class CouponSystem extends AsyncTask<Void, Void, Boolean>
{
	/**
	 * key is how many non-banko bets each combination takes; columns receives the total column
	 * count.
	 */
	public int key = 0, columns = 0;
	public Boolean selected = false;
	/**
	 * Receives the summed rate, capped at AppGlobals.maxAmount, when the task succeeds.
	 */
	public float rate = 1;
	private ArrayList<CouponBet> bets;
	private ArrayList<CouponBet> bankos;

	public CouponSystem(ArrayList<CouponBet> bankos, ArrayList<CouponBet> bets, int key)
	{
		super();
		this.key = key;
		this.bankos = bankos;
		this.bets = bets;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		// The count stays a BigInteger until it is checked against maxColumnCount, so a huge count
		// cannot wrap when narrowed to int.
		BigInteger countAll = AppUtils.computeCombinations(bets.size(), key);

		if (countAll.compareTo(BigInteger.valueOf(AppGlobals.maxColumnCount)) > 0)
		{
			columns = 1001;
			cancel(false);
			return false;
		}
		else if (countAll.intValue() > AppGlobals.maxColumnCount)
		{
			columns = countAll.intValue();
			cancel(false);
			return false;
		}
		else
		{
			int totalBet = countAll.intValue(), currentBet = 1, k = key;

			long active = 0;
			float preBigRate = 1;
			int preColumnsCount = 1;

			// Each bet gets one bit, bet 0 the highest; for 4 bets betBits is 8,4,2,1. A combination
			// is the sum of its bets' bits.
			long[] betBits = new long[bets.size()];


			// Every combination contains all bankos, so their odds product and column factor are
			// computed once and reused as each combination's starting values; one banko with max
			// odd 2.0 that is not a double MS gives preBigRate 2.0 and preColumnsCount 1.
			for (int i = 0; i < bankos.size(); i++)
			{
				preBigRate = preBigRate * bankos.get(i).getMaxOddValue();
				preColumnsCount = bankos.get(i).isDoubleMs() ? preColumnsCount * 2 : preColumnsCount;
			}

			// first solution
			for (int i = 1; i <= bets.size(); i++) betBits[i - 1] = AppUtils.power(2, bets.size() - i);
			// The first combination is the last k bets, the lowest bits; with 4 bets and k 2,
			// active starts at 1+2 = 3 (0011).
			for (int i = 1; i <= k; i++)
			{
				active += betBits[bets.size() - i];
			}


			float currentRate = preBigRate;
			int currentColumnsCount = preColumnsCount;
			for (int i = 0; i < bets.size(); i++)
			{
				if ((betBits[i] & active) > 0)
				{
					currentRate *= bets.get(i).getMaxOddValue();
					currentColumnsCount = bets.get(i).isDoubleMs() ? currentColumnsCount * 2 : currentColumnsCount;
				}
			}
			
			int columnsCount = currentColumnsCount;
			float bigRate = currentRate;


			// The first combination is already counted, so totalBet - 1 more are visited;
			// isCancelled also lets a cancel from outside end the loop.
			for (; currentBet < totalBet && !isCancelled();)
			{
				// step to the next combination of k bets
				for (int i = bets.size() - 1; i >= 0; i--)
				{
					if ((betBits[i] & active) > 0)
					{
						// Adding a bet's bit to itself carries through the run of set bits ending
						// at the lowest one, clearing them and setting the next higher bit; the
						// lines below then refill the lowest free bits until k are set. With 4
						// bets and k 2, active goes 3, 5, 6, 9, 10, 12, which is six combinations,
						// C(4,2).
						active += betBits[i];

						int activeCount = 0;
						for (int a = 0; a < bets.size(); a++)
						{
							if ((betBits[a] & active) > 0) activeCount++;
						}
						for (int a = 1; a <= k - activeCount; a++) active += betBits[bets.size() - a];
						break;
					}
				}

				// Each combination is rebuilt from the banko baseline rather than from the
				// previous combination's values.
				currentRate = preBigRate;
				currentColumnsCount = preColumnsCount;
				for (int i = 0; i < bets.size(); i++)
				{
					if ((betBits[i] & active) > 0)
					{
						currentRate *= bets.get(i).getMaxOddValue();
						currentColumnsCount = bets.get(i).isDoubleMs() ? currentColumnsCount * 2 : currentColumnsCount;
					}
				}

				bigRate += currentRate;
				columnsCount += currentColumnsCount;
				currentBet++;


				// Stops as soon as the running column total passes maxColumnCount, without finishing
				// the enumeration.
				if (columnsCount > AppGlobals.maxColumnCount)
				{
					cancel(false);
					return false;
				}
			}

			// With bankos giving 2.0 and bets with max odds 1.5, 2 and 3 at key 2, the rates are
			// 6, 9 and 12, so bigRate is 27 before the cap.
			rate = Math.min(bigRate, AppGlobals.maxAmount);
			columns = columnsCount;


			// This check matters when the loop never ran: with key equal to the bet count there is
			// one combination, and its column count has not been checked before this point.
			if (columnsCount <= AppGlobals.maxColumnCount)
			{
				rate = Math.min(rate, AppGlobals.maxAmount);
				return true;
			}
			cancel(false);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// Reached only when the task was not cancelled.
		CouponManager.onSystemFinished(this);
	}

	@Override
	protected void onCancelled()
	{
		// Releases the task to the manager when AsyncTask calls the no-argument onCancelled.
		CouponManager.onSystemFinished(this);
		super.onCancelled();
	}

	@Override
	protected void onCancelled(Boolean result)
	{
		// After cancel(false), AsyncTask delivers the result here instead of onPostExecute;
		// because this override does not call super, the no-argument onCancelled is not triggered
		// from here, so this path reports the task to the manager only once.
		CouponManager.onSystemFinished(this);
	}
}
