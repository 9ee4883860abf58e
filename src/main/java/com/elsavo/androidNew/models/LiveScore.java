/*
 * Holds a live score row: bet, league and team data, the current score and minute, a match status
 * code and a close date parsed from text. It answers whether its league is selected in
 * LeagueSelection and whether its status counts as finished, and takes fresh score data from
 * another LiveScore through updateScore.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueSelection;

import java.io.Serializable;
import java.util.Date;

public class LiveScore extends BaseModel implements Serializable {

    public int BetId;
    public int ProviderBetId;
    public int BetTypeId;
    public int LeagueId;
    public int LeagueViewOrder;

    public String HomeTeam;
    public String AwayTeam;

    public int CurrentHomeTeamScore;
    public int CurrentAwayTeamScore;

    public String CurrentMinute;
    public String LeagueName;

    @JsonIgnore
    public Date BetCloseDate;

    public int Status;
    public int Code;

    @JsonIgnore
    public LiveScoreDetail Detail;

    /**
     * No-argument constructor for building an instance without a close date.
     */
    public LiveScore() {
    }

    /**
     * Jackson passes the CloseDate text here, and AppUtils.parseDate turns it into BetCloseDate.
     */
    public @JsonCreator
    LiveScore(@JsonProperty(value = "CloseDate") String BetCloseDate) {
        this.BetCloseDate = AppUtils.parseDate(BetCloseDate);
    }

    public Boolean isLiveEnabled() {
        // Delegates entirely to LeagueSelection by LeagueId.
        if (LeagueSelection.isLeagueSelected(this.LeagueId)) return true;
        return false;
    }

    public Boolean isFinished() {
        // Finished, finished after extra time or penalties, and postponed codes, for both football
        // and basketball, all count as finished here.
        if (this.Status == MatchStatus.BASKET_FINISHED.getCode() || this.Status == (MatchStatus.BASKET_FINISHED_AET.getCode())
                || this.Status == (MatchStatus.FINISHED.getCode()) || this.Status == (MatchStatus.FINISHED_AET.getCode())
                || this.Status == (MatchStatus.FINISHED_AP.getCode()) || this.Status == (MatchStatus.POSTPONED.getCode())
                || this.Status == (MatchStatus.BASKET_POSTPONED.getCode())) {
            return true;
        }
        return false;
    }

    public void updateScore(LiveScore score) {
        // Copies only the scores, minute and status; teams, league, close date and Detail keep
        // this instance's values.
        this.CurrentHomeTeamScore = score.CurrentHomeTeamScore;
        this.CurrentAwayTeamScore = score.CurrentAwayTeamScore;
        this.CurrentMinute = score.CurrentMinute;
        this.Status = score.Status;
    }
}
