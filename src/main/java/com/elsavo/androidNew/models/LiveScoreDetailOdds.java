/*
 * Holds the odds block of a live match: limit, handicap values and an array of LiveScoreOdd
 * choices. getOddsByGameType filters that array down to one market.
 */
package com.elsavo.androidNew.models;

import com.elsavo.androidNew.codes.MarketType;

import java.util.ArrayList;
import java.util.List;

/**
 *	Canlı skor detayına ait oran bilgisi
 */
public class LiveScoreDetailOdds extends Bet{
	/**
	 * Declared again here, so it hides the BetId inherited from Bet; reads of this.BetId in this
	 * class use this field.
	 */
	public int 				BetId;
	public float			Limit;
	public float			HandicapH;
	public float			HandicapA;
	public float			HandicapEH;
	public float			HandicapEA;
	public float			HomeFH;
	public float    		VisitorFH;
	public LiveScoreOdd[]	Odds;
	
	/**
	 * Builds a fresh Bet that carries only this BetId; all other Bet fields keep their defaults.
	 */
	public Bet getBet(){
		Bet b	= new Bet();
		b.BetId 	= this.BetId;
		
		return b;
	}
	
	/**
	 * GameTypeId'sine göre odd bulur
	 */
	public LiveScoreOdd[] getOddsByGameType(MarketType marketType){
		// No odds at all gives null rather than an empty array.
		if(Odds == null){
			return null;
		}
		
		List<LiveScoreOdd> matches = new ArrayList<LiveScoreOdd>();
		
		for (int i = 0; i < Odds.length; i++) {
			// Matches on the GameTypeId of the Odd wrapped inside each choice, compared with the
			// market's numeric value.
			if(Odds[i].odd.GameTypeId == marketType.getValue()){
				matches.add(Odds[i]);
			}
		}
		
		// No matching choice also gives null, so callers must check for null in both cases.
		return (matches.size() > 0) ? matches.toArray(new LiveScoreOdd[matches.size()]) : null;
	}
}
