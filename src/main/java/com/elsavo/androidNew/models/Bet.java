/*
 * Holds one bet listing read from JSON: its ids, names, handicaps and one odds array per market,
 * plus client-side fields that Jackson skips. The CloseDate setter parses the date into
 * BetCloseDate and derives the Turkish weekday BetDay. matchesFilter later reads both of these
 * together with the static LeagueFilter state. findOddByType picks a market's array and searches
 * it by outcome id, and copyFrom refreshes the changing values from another Bet.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.elsavo.androidNew.codes.DayRange;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Bet extends BaseModel implements Serializable {

  @JsonIgnore
  public Boolean Detail = false;
  public int Code;
  public int BetId;
  public int LeagueId;
  public int CountryId;

  public int ChoiceId;
  public String ChoiceName;
  public int OddCnt;      // oran sayisi
  public String BetName;
  public String LeagueName;
  public String LeagueShortName;
  public String CountryName;
  public int LeagueViewOrder;
  public int CountryViewOrder;
  public Boolean IsHighlight;

  public int MBC;

  public int SpecialEvent;
  public int GameTypeId;
  public String GameTypeName;
  public String GameTypeShortName;
  public int GameTypeViewOrder;
  public String IntegrationCode;

  @JsonIgnore
  public Boolean Banko = false;

  public float HandicapH;
  public float HandicapA;
  public float ExtraHandicapH;
  public float ExtraHandicapA;
  public float HandicapFH;
  public float HandicapFA;
  public float Limit;
  public float PreviousHandicapH;
  public float PreviousHandicapA;

  /**
   * Any of these arrays may be null, and findOdd and findOddByType then return null.
   */
  public Odd[] OddsMS;
  public Odd[] OddsKG;
  public Odd[] OddsCS;
  public Odd[] OddsIYMS;
  public Odd[] OddsSK;
  public Odd[] Odds25;
  public Odd[] Odds15;
  public Odd[] Odds35;
  public Odd[] OddsIY;
  public Odd[] OddsI15;
  public Odd[] OddsTG;
  public Odd[] OddsH;
  public Odd[] OddsOE;

  public float Value;
  public int Status;

  @JsonIgnore
  public Boolean isUpToDate = false;
  @JsonIgnore
  public ArrayList<Comment> Comments;

  @JsonIgnore
  public MatchStatistic MatchStats;

  @JsonIgnore
  public Odd OddsSpecialEvent;

  /**
   * Returns the first odd whose ChoiceId equals the outcome's id, or null for a null or empty
   * array or when nothing matches.
   */
  public Odd findOdd(Odd[] odds, OutcomeType outcome) {
    if (odds != null)
      for (int i = 0; i < odds.length; i++)
        if (odds[i].ChoiceId == outcome.getOutcomeId())
          return odds[i];
    return null;
  }

  public Odd findOddByType(MarketType marketType, OutcomeType outcome) {
    Odd[] odds = null;

    // For example, AU25 reads Odds25 and AUI15 reads OddsI15; a market with no case here leaves
    // odds null, so the method returns null.
    switch (marketType) {
      case MS:
        odds = OddsMS;
        break;
      case KG:
        odds = OddsKG;
        break;
      case CS:
        odds = OddsCS;
        break;
      case IYMS:
        odds = OddsIYMS;
        break;
      case SK:
        odds = OddsSK;
        break;
      case AU25:
        odds = Odds25;
        break;
      case AU15:
        odds = Odds15;
        break;
      case AU35:
        odds = Odds35;
        break;
      case AUI15:
        odds = OddsI15;
        break;
      case IY:
        odds = OddsIY;
        break;
      case TG:
        odds = OddsTG;
        break;
      case H:
        odds = OddsH;
        break;
      case OE:
        odds = OddsOE;
        break;
      default:
        break;
    }
    if (odds != null)
      for (int i = 0; i < odds.length; i++)
        if (odds[i].ChoiceId == outcome.getOutcomeId())
          return odds[i];

    return null;
  }

  /**
   * Jackson routes the CloseDate key here. BetCloseDate must be parsed before BetDay is formatted
   * from it; EEEE yields the full Turkish weekday, upper-cased by Turkish rules, so Monday becomes
   * PAZARTESİ with a dotted capital I.
   */
  @JsonSetter("CloseDate")
  public void setCloseDate(String closeDate) {
    CloseDate = closeDate;
    BetCloseDate = AppUtils.parseDate(CloseDate);
    SimpleDateFormat format = new SimpleDateFormat("EEEE", new Locale("tr", "TR"));
    BetDay = format.format(BetCloseDate).toUpperCase(new Locale("tr", "TR"));
  }

  @JsonGetter("CloseDate")
  public String getCloseDate() {
    return CloseDate;
  }

  @JsonIgnore
  public Date BetCloseDate;

  @JsonIgnore
  public String CloseDate;

  @JsonGetter("BetDay")
  public String getBetDay() {
    return BetDay;
  }

  /**
   * Already upper-cased by setCloseDate, so matchesFilter compares it with the search text as it
   * stands.
   */
  @JsonIgnore
  public String BetDay;

  public int BetTypeId;
  public int MasterBetId;

  public Boolean matchesFilter() {
    Boolean result = true;

    // The search text is matched last. Code is compared as its decimal string, so the text 12
    // matches Code 3120, and a hit in any one of Code, BetName, BetDay or LeagueName keeps the
    // bet.
    String searchText = LeagueFilter.searchText.toString();

    // League selection is checked first. In the MBC check below, if only getFlag(2) is true, a bet
    // with MBC 1 is rejected and one with MBC 2 passes.
    if (!LeagueFilter.isLeagueSelected(LeagueId))
      return false;
    // when any of the flags 1-4 is set, the bet's MBC flag must be set too
    if ((LeagueFilter.getFlag(1)
        || LeagueFilter.getFlag(2)
        || LeagueFilter.getFlag(3)
        || LeagueFilter.getFlag(4))
        && !(LeagueFilter.getFlag(this.MBC)))
      return false;

    // Only TODAY and TOMORROW narrow by date, and they compare start-of-day values so times are
    // ignored; Calendar.add rolls over month and year ends when it finds tomorrow.
    if (LeagueFilter.filterMode != DayRange.ALL) {
      Date today = AppUtils.startOfDay(new Date());
      Date betDate = AppUtils.startOfDay(BetCloseDate);
      if (LeagueFilter.filterMode == DayRange.TODAY) {
        if (today.compareTo(betDate) != 0)
          return false;
      } else if (LeagueFilter.filterMode == DayRange.TOMORROW) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        cal.add(Calendar.DATE, 1);
        if (cal.getTime().compareTo(betDate) != 0)
          return false;
      }
    }

    // Arama filtresi
    searchText = searchText.toUpperCase(new Locale("tr", "TR"));
    // Empty search text matches every bet. The text, BetName and LeagueName are upper-cased in
    // Turkish, as BetDay is, so any case matches. None of them may be null.
    if (!Integer.toString(this.Code).contains(searchText))
      if (!this.BetName.toUpperCase(new Locale("tr", "TR")).contains(searchText))
        if (!this.BetDay.contains(searchText))
          if (!this.LeagueName.toUpperCase(new Locale("tr", "TR")).contains(searchText))
            result = false;

    return result;
  }

  public void copyFrom(Bet newBet) {
    this.HandicapH = newBet.HandicapH;
    this.HandicapA = newBet.HandicapA;
    this.HandicapFH = newBet.HandicapFH;
    this.HandicapFA = newBet.HandicapFA;

    this.ExtraHandicapA = newBet.ExtraHandicapA;
    this.ExtraHandicapH = newBet.ExtraHandicapH;
    this.Limit = newBet.Limit;

    this.OddsMS = newBet.OddsMS;
    this.OddsKG = newBet.OddsKG;
    this.OddsCS = newBet.OddsCS;
    this.OddsIYMS = newBet.OddsIYMS;
    this.OddsSK = newBet.OddsSK;
    this.Odds25 = newBet.Odds25;
    this.Odds15 = newBet.Odds15;
    this.Odds35 = newBet.Odds35;
    this.OddsI15 = newBet.OddsI15;
    this.OddsIY = newBet.OddsIY;
    this.OddsTG = newBet.OddsTG;
    this.OddsH = newBet.OddsH;
    this.OddsOE = newBet.OddsOE;

    this.Value = newBet.Value;
    this.Status = newBet.Status;
  }

  /**
   * True only for a positive SpecialEvent; zero or a negative value gives false.
   */
  public Boolean isSpecialEvent() {
    return SpecialEvent > 0 ? true : false;
  }

}
