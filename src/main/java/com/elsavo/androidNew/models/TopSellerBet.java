/*
 * Top-selling bet bound from JSON, with its odds in PopularEventsOdds. matchesFilter tests it
 * against the static state held in LeagueFilter: selected leagues, MBC flags 1 to 4 and the day
 * range. getBet copies the core fields into a fresh Bet for code that works with Bet objects.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.codes.DayRange;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TopSellerBet extends BaseModel implements Serializable {
    public int BetId;
    public int BetTypeId;
    public String BetName;
    public int Code;
    public int LeagueId;
    public String LeagueName;
    public String LeagueShortName;
    public int GameTypeId;
    public int MBC;
    public Date BetCloseDate;
    public int PopularEventTypeId;
    public float HandicapA;
    public float HandicapH;

    public Odd[] PopularEventsOdds;

    @JsonIgnore
    private Bet bet;

    @JsonCreator
    public TopSellerBet(@JsonProperty("CloseDate") String closeDate) {
        this.BetCloseDate = AppUtils.parseDate(closeDate);
    }

    /**
     * Checks run in a fixed order: league, then MBC, then day. The first check that fails returns
     * false.
     */
    public Boolean matchesFilter() {

        LeagueFilter.searchText.toString();

        if (!LeagueFilter.isLeagueSelected(this.LeagueId)) {
            return false;
        }

        // When any MBC flag is set, the bet's own MBC must be one of the set flags
        if (LeagueFilter.getFlag(1) ||
                LeagueFilter.getFlag(2) ||
                LeagueFilter.getFlag(3) ||
                LeagueFilter.getFlag(4)) {
            // For example, with only flag 2 set, a bet whose MBC is 3 is rejected here. With none
            // of flags 1 to 4 set, MBC is not checked at all.
            if (LeagueFilter.getFlag(this.MBC) == false) {
                return false;
            }
        }

        // DayRange.ALL skips the date test. Only TODAY and TOMORROW are checked below, so any
        // other mode passes.
        if (LeagueFilter.filterMode != DayRange.ALL) {

            // Both dates are cut to the start of their day, so only the calendar day is compared.
            // A bet closing at 21:30 today matches today's start and passes TODAY.
            Date currDate = AppUtils.startOfDay(new Date());
            Date matchDate = AppUtils.startOfDay(this.BetCloseDate);

            if (LeagueFilter.filterMode == DayRange.TODAY) {
                if (currDate.compareTo(matchDate) != 0) {
                    return false;
                }
            } else if (LeagueFilter.filterMode == DayRange.TOMORROW) {
                // Tomorrow is today's start plus one day. A bet closing tomorrow at 10:00 passes,
                // and one closing today fails.
                Calendar c = Calendar.getInstance();
                c.setTime(currDate);
                c.add(Calendar.DATE, 1);
                if (c.getTime().compareTo(matchDate) != 0) {
                    return false;
                }
            }
        }

        return true;

    }


    /**
     * Each call builds a new Bet and replaces the cached one, so edits to an earlier result do not
     * carry over. PopularEventsOdds and PopularEventTypeId are not copied.
     */
    public Bet getBet() {
        this.bet = new Bet();

        this.bet.BetId = this.BetId;
        this.bet.BetTypeId = this.BetTypeId;
        this.bet.GameTypeId = this.GameTypeId;
        this.bet.Code = this.Code;
        this.bet.LeagueId = this.LeagueId;
        this.bet.LeagueName = this.LeagueName;
        this.bet.LeagueShortName = this.LeagueShortName;
        this.bet.BetName = this.BetName;
        this.bet.MBC = this.MBC;
        this.bet.HandicapA = this.HandicapA;
        this.bet.HandicapH = this.HandicapH;
        this.bet.BetCloseDate = this.BetCloseDate;

        return this.bet;
    }

}
