/*
 * Mirrors one live bet's JSON row, with flat status, choice id, game type id, integration code,
 * current odd and previous odd fields for the MS 1, 2 and X picks and for under and over at 1,5,
 * 2,5 and 3,5. Each getOdd method copies one pick's flat fields into a reusable Odd that this
 * instance owns and returns it, and getBet fills the owned Bet the same way. updatePreviousOdds
 * carries previous odds across from another detail, so the Odd objects built afterwards show both
 * the current and the earlier value.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.codes.MarketType;

public class LiveBetDetail extends BaseModel
{

	public int BetId;
	public int BetTypeId;

	/**
	 * Each pick's status is read from a Status_ key and stored under an OddStatus name.
	 */
	@JsonProperty("Status_1")
	public int OddStatusMS1;

	public int ChoiceId_1;
	public int GameTypeId_1;
	public String IntegrationCode_1;
	/**
	 * PreviousOdd_1 starts at 0 until updatePreviousOdds sets it; Odd_1 becomes OddMS1.Value.
	 */
	public float PreviousOdd_1 = 0, Odd_1;

	/**
	 * Created once per instance and refilled by getOddMS1, so every caller shares this same
	 * object.
	 */
	public Odd OddMS1 = new Odd();
	@JsonProperty("Status_2")
	public int OddStatusMS2;

	public int ChoiceId_2;
	public int GameTypeId_2;
	public String IntegrationCode_2;
	public float PreviousOdd_2 = 0, Odd_2;

	public Odd OddMS2 = new Odd();

	@JsonProperty("Status_X")
	public int OddStatusMSX;

	public int ChoiceId_X;
	public int GameTypeId_X;
	public String IntegrationCode_X;
	public float PreviousOdd_X = 0, Odd_X;

	public Odd OddMSX = new Odd();

	public String LeagueShortName;

	public String HomeImagePath;
	public String AwayImagePath;


	// AU15
	@JsonProperty("Status_Under_15")
	public int OddStatusAU15Under;

	public int ChoiceId_Under_15;
	public int GameTypeId_Under_15;
	public String IntegrationCode_Under_15;
	public float PreviousOdd_Under_15 = 0, Odd_Under_15;

	public Odd OddAU15Under = new Odd();

	@JsonProperty("Status_Over_15")
	public int OddStatusAU15Over;
	public int ChoiceId_Over_15;
	public int GameTypeId_Over_15;
	public String IntegrationCode_Over_15;
	public float PreviousOdd_Over_15 = 0, Odd_Over_15;

	public Odd OddAU15Over = new Odd();

	// AU25
	@JsonProperty("Status_Under_25")
	public int OddStatusAU25Under;
	public int ChoiceId_Under_25;
	public int GameTypeId_Under_25;
	public String IntegrationCode_Under_25;
	public float PreviousOdd_Under_25 = 0, Odd_Under_25;

	public Odd OddAU25Under = new Odd();

	@JsonProperty("Status_Over_25")
	public int OddStatusAU25Over;
	public int ChoiceId_Over_25;
	public int GameTypeId_Over_25;
	public String IntegrationCode_Over_25;
	public float PreviousOdd_Over_25 = 0, Odd_Over_25;


	public Odd OddAU25Over = new Odd();

	// AU35
	@JsonProperty("Status_Under_35")
	public int OddStatusAU35Under;
	public int ChoiceId_Under_35;
	public int GameTypeId_Under_35;
	public String IntegrationCode_Under_35;
	public float PreviousOdd_Under_35 = 0, Odd_Under_35;

	public Odd OddAU35Under = new Odd();

	@JsonProperty("Status_Over_35")
	public int OddStatusAU35Over;
	public int ChoiceId_Over_35;
	public int GameTypeId_Over_35;
	public String IntegrationCode_Over_35;
	public float PreviousOdd_Over_35 = 0, Odd_Over_35;


	public Odd OddAU35Over = new Odd();

	@JsonProperty("tr_BetName")
	public String BetName;

	public int Code;
	public int PreBetId;

	@JsonProperty("tr_LeagueName")
	public String LeagueName;

	/**
	 * Owned instance that getBet refills and returns on each call.
	 */
	public Bet bet = new Bet();

	public Odd getOddMS1()
	{
		// A ChoiceId of 0 or below leaves OddMS1 unchanged, so it is returned either blank from
		// construction or with the values of its last fill.
		if (this.ChoiceId_1 > 0)
		{
			this.OddMS1.OddId = -1;
			this.OddMS1.ChoiceId = this.ChoiceId_1;
			this.OddMS1.ChoiceName = "1";
			this.OddMS1.GameTypeShortName = "MS";
			this.OddMS1.GameTypeId = MarketType.MS.getValue();
			this.OddMS1.Value = this.Odd_1;
			this.OddMS1.IntegrationCode = this.IntegrationCode_1;
			this.OddMS1.PreviousValue = this.PreviousOdd_1;
			this.OddMS1.MBC = 1;
			this.OddMS1.Status = this.OddStatusMS1;
		}
		return OddMS1;
	}

	public Odd getOddMS2()
	{
		// Same as getOddMS1 for the "2" pick, using the _2 fields and OddStatusMS2.
		if (this.ChoiceId_2 > 0)
		{
			this.OddMS2.OddId = -1;
			this.OddMS2.ChoiceId = this.ChoiceId_2;
			this.OddMS2.ChoiceName = "2";
			this.OddMS2.GameTypeShortName = "MS";
			this.OddMS2.GameTypeId = MarketType.MS.getValue();
			this.OddMS2.Value = this.Odd_2;
			this.OddMS2.IntegrationCode = this.IntegrationCode_2;
			this.OddMS2.PreviousValue = this.PreviousOdd_2;
			this.OddMS2.MBC = 1;
			this.OddMS2.Status = this.OddStatusMS2;
		}
		return OddMS2;
	}

	public Odd getOddMSX()
	{
		// Same pattern for the "X" pick; all three MS getters share the MS market type and short
		// name "MS".
		if (this.ChoiceId_X > 0)
		{
			this.OddMSX.OddId = -1;
			this.OddMSX.ChoiceId = this.ChoiceId_X;
			this.OddMSX.ChoiceName = "X";
			this.OddMSX.GameTypeShortName = "MS";
			this.OddMSX.GameTypeId = MarketType.MS.getValue();
			this.OddMSX.Value = this.Odd_X;
			this.OddMSX.IntegrationCode = this.IntegrationCode_X;
			this.OddMSX.PreviousValue = this.PreviousOdd_X;
			this.OddMSX.MBC = 1;
			this.OddMSX.Status = this.OddStatusMSX;
		}
		return OddMSX;
	}

	public Odd getOddAU15Under()
	{
		// Builds the under pick of the 1,5 market with ChoiceName "Altı" and market type AU15; it
		// is skipped when ChoiceId_Under_15 is not positive.
		if (this.ChoiceId_Under_15 > 0)
		{
			this.OddAU15Under.OddId = -1;
			this.OddAU15Under.ChoiceId = this.ChoiceId_Under_15;
			this.OddAU15Under.ChoiceName = "Altı";
			this.OddAU15Under.GameTypeShortName = "1,5";
			this.OddAU15Under.GameTypeId = MarketType.AU15.getValue();
			this.OddAU15Under.Value = this.Odd_Under_15;
			this.OddAU15Under.IntegrationCode = this.IntegrationCode_Under_15;
			this.OddAU15Under.PreviousValue = this.PreviousOdd_Under_15;
			this.OddAU15Under.MBC = 1;
			this.OddAU15Under.Status = this.OddStatusAU15Under;
		}
		return this.OddAU15Under;
	}

	public Odd getOddAU15Over()
	{
		// Over pick of the 1,5 market, named "Üstü" and sharing AU15 with the under pick above.
		if (this.ChoiceId_Over_15 > 0)
		{
			this.OddAU15Over.OddId = -1;
			this.OddAU15Over.ChoiceId = this.ChoiceId_Over_15;
			this.OddAU15Over.ChoiceName = "Üstü";
			this.OddAU15Over.GameTypeShortName = "1,5";
			this.OddAU15Over.GameTypeId = MarketType.AU15.getValue();
			this.OddAU15Over.Value = this.Odd_Over_15;
			this.OddAU15Over.IntegrationCode = this.IntegrationCode_Over_15;
			this.OddAU15Over.PreviousValue = this.PreviousOdd_Over_15;
			this.OddAU15Over.MBC = 1;
			this.OddAU15Over.Status = this.OddStatusAU15Over;
		}
		return this.OddAU15Over;
	}

	public Odd getOddAU25Under()
	{
		// Under pick of the 2,5 market with market type AU25 and the _Under_25 fields.
		if (this.ChoiceId_Under_25 > 0)
		{
			this.OddAU25Under.OddId = -1;
			this.OddAU25Under.ChoiceId = this.ChoiceId_Under_25;
			this.OddAU25Under.ChoiceName = "Altı";
			this.OddAU25Under.GameTypeShortName = "2,5";
			this.OddAU25Under.GameTypeId = MarketType.AU25.getValue();
			this.OddAU25Under.Value = this.Odd_Under_25;
			this.OddAU25Under.IntegrationCode = this.IntegrationCode_Under_25;
			this.OddAU25Under.PreviousValue = this.PreviousOdd_Under_25;
			this.OddAU25Under.MBC = 1;
			this.OddAU25Under.Status = this.OddStatusAU25Under;
		}
		return this.OddAU25Under;
	}

	public Odd getOddAU25Over()
	{
		// Over pick of the 2,5 market with market type AU25 and the _Over_25 fields.
		if (this.ChoiceId_Over_25 > 0)
		{
			this.OddAU25Over.OddId = -1;
			this.OddAU25Over.ChoiceId = this.ChoiceId_Over_25;
			this.OddAU25Over.ChoiceName = "Üstü";
			this.OddAU25Over.GameTypeShortName = "2,5";
			this.OddAU25Over.GameTypeId = MarketType.AU25.getValue();
			this.OddAU25Over.Value = this.Odd_Over_25;
			this.OddAU25Over.IntegrationCode = this.IntegrationCode_Over_25;
			this.OddAU25Over.PreviousValue = this.PreviousOdd_Over_25;
			this.OddAU25Over.MBC = 1;
			this.OddAU25Over.Status = this.OddStatusAU25Over;
		}
		return this.OddAU25Over;
	}

	public Odd getOddAU35Under()
	{
		// Under pick of the 3,5 market with market type AU35 and the _Under_35 fields.
		if (this.ChoiceId_Under_35 > 0)
		{
			this.OddAU35Under.OddId = -1;
			this.OddAU35Under.ChoiceId = this.ChoiceId_Under_35;
			this.OddAU35Under.ChoiceName = "Altı";
			this.OddAU35Under.GameTypeShortName = "3,5";
			this.OddAU35Under.GameTypeId = MarketType.AU35.getValue();
			this.OddAU35Under.Value = this.Odd_Under_35;
			this.OddAU35Under.IntegrationCode = this.IntegrationCode_Under_35;
			this.OddAU35Under.PreviousValue = this.PreviousOdd_Under_35;
			this.OddAU35Under.MBC = 1;
			this.OddAU35Under.Status = this.OddStatusAU35Under;
		}
		return this.OddAU35Under;
	}

	public Odd getOddAU35Over()
	{
		// Over pick of the 3,5 market with market type AU35 and the _Over_35 fields.
		if (this.ChoiceId_Over_35 > 0)
		{
			this.OddAU35Over.OddId = -1;
			this.OddAU35Over.ChoiceId = this.ChoiceId_Over_35;
			this.OddAU35Over.ChoiceName = "Üstü";
			this.OddAU35Over.GameTypeShortName = "3,5";
			this.OddAU35Over.GameTypeId = MarketType.AU35.getValue();
			this.OddAU35Over.Value = this.Odd_Over_35;
			this.OddAU35Over.IntegrationCode = this.IntegrationCode_Over_35;
			this.OddAU35Over.PreviousValue = this.PreviousOdd_Over_35;
			this.OddAU35Over.MBC = 1;
			this.OddAU35Over.Status = this.OddStatusAU35Over;
		}
		return this.OddAU35Over;
	}

	public Bet getBet()
	{
		// Only these fields are written; any other field of the owned Bet keeps what it held, and
		// MBC 1 with zero handicaps is set on every call.
		this.bet.BetId = this.BetId;
		this.bet.BetTypeId = this.BetTypeId;
		this.bet.Code = this.Code;
		this.bet.LeagueShortName = this.LeagueShortName;
		this.bet.BetName = this.BetName;
		this.bet.MBC = 1;
		this.bet.HandicapA = 0;
		this.bet.HandicapH = 0;

		return bet;
	}

	public void updatePreviousOdds(LiveBetDetail detail)
	{
		// For each pick, if the other detail's current odd differs exactly from this one's, that
		// odd becomes this previous odd; otherwise the other detail's previous odd is carried
		// over. With this holding 2.25 and detail holding 2.10, PreviousOdd_1 becomes 2.10; if
		// both hold 2.10 and detail's previous is 1.95, it becomes 1.95.
		this.PreviousOdd_1 = detail.Odd_1 != this.Odd_1 ? detail.Odd_1 : detail.PreviousOdd_1;
		this.PreviousOdd_X = detail.Odd_X != this.Odd_X ? detail.Odd_X : detail.PreviousOdd_X;
		this.PreviousOdd_2 = detail.Odd_2 != this.Odd_2 ? detail.Odd_2 : detail.PreviousOdd_2;

		this.PreviousOdd_Under_15 = detail.Odd_Under_15 != this.Odd_Under_15 ? detail.Odd_Under_15 : detail.PreviousOdd_Under_15;
		this.PreviousOdd_Over_15 = detail.Odd_Over_15 != this.Odd_Over_15 ? detail.Odd_Over_15 : detail.PreviousOdd_Over_15;

		this.PreviousOdd_Under_25 = detail.Odd_Under_25 != this.Odd_Under_25 ? detail.Odd_Under_25 : detail.PreviousOdd_Under_25;
		this.PreviousOdd_Over_25 = detail.Odd_Over_25 != this.Odd_Over_25 ? detail.Odd_Over_25 : detail.PreviousOdd_Over_25;

		this.PreviousOdd_Under_35 = detail.Odd_Under_35 != this.Odd_Under_35 ? detail.Odd_Under_35 : detail.PreviousOdd_Under_35;
		this.PreviousOdd_Over_35 = detail.Odd_Over_35 != this.Odd_Over_35 ? detail.Odd_Over_35 : detail.PreviousOdd_Over_35;
	}
}
