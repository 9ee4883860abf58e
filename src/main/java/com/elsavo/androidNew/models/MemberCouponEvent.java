/*
 * Holds one event line of a member's coupon, as bound from JSON, together with coupon-level
 * figures. From it the class decides whether the pick won, whether the event is live or past its
 * first half, and what Bet to show. Jackson fills the public fields by name, while the constructor
 * turns the CloseDate and CreateDate strings into Date values through AppUtils.parseDate. isWon
 * relies on isSecondHalf, which in turn relies on isLive; each first looks at ECDStatus and
 * otherwise falls back to CurrentMinute and the score strings. getBet copies the event's bet
 * fields into a new Bet and keeps it in the bet field.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.service.AppUtils;

import java.util.Date;

public class MemberCouponEvent extends BaseModel {
    public String CouponId;
    public Float Prize;
    public Byte CouponType;
    public Float Refund;
    public int MBC;
    public Float Price;
    public Float Limit;
    public String IntegrationId;
    public Float MaxOdd;
    public int Multiply;
    public Float MaxPrize;
    public Byte Status;

    public int BetId;
    public int Code;
    public int BetTypeId;
    public int GameTypeId;
    public String IntegrationCode;
    public String IntegrationCode2;
    public String BetName;
    public String ShortName;
    /**
     * Outcome picked for this event. isWon matches it against OutcomeType ids for the market in
     * GameTypeId, and it consults ChoiceId2 only in the match result market.
     */
    public int ChoiceId;
    public int ChoiceId2;
    public Float Odd;
    public Float Odd2;
    public Float HandicapF1;
    public Float HandicapF2;
    public Float HandicapFH1;
    public Float HandicapFH2;
    public String HomeFirst;
    public String AwayFirst;
    public String HomeFinal;
    public String AwayFinal;
    public String ECValue;
    public String GTValue;
    public String EC2Value;
    /**
     * A value above zero decides isWon from ECDStatus and ECDStatus2 alone, and makes isLive,
     * isSecondHalf and isInProgress return true. It must be non-null before those methods run,
     * because comparing it with 0 unboxes the Byte.
     */
    public Byte ECDStatus;
    public Byte ECDStatus2;
    /**
     * Status text of the event. isLive treats null, the literal text "null" and anything
     * containing ':' as not live. isSecondHalf and isInProgress compare it with fixed strings, or
     * parse a minute number out of it.
     */
    public String CurrentMinute;
    public String Combinations;
    @JsonIgnore
    public Byte EventBetStatus;
    public boolean StandartFlag;
    public Byte SpecialEvent;
    /**
     * Replaced by a fresh Bet on every getBet call, so a Bet obtained earlier is not updated by
     * later calls.
     */
    public Bet bet;

    /**
     * Both Date values come only from the constructor, which parses the matching JSON strings.
     */
    @JsonIgnore
    public Date CreateDate;
    @JsonIgnore
    public Date CloseDate;

    /**
     * Jackson passes the raw CloseDate and CreateDate strings here and sets the other properties
     * through the public fields. A null string leaves the matching Date null without reaching
     * AppUtils.parseDate.
     */
    @JsonCreator
    public MemberCouponEvent(@JsonProperty("CloseDate") String closeDate, @JsonProperty("CreateDate") String createDate) {
        this.CloseDate = closeDate != null ? AppUtils.parseDate(closeDate) : null;
        this.CreateDate = createDate != null ? AppUtils.parseDate(createDate) : null;
    }

    /**
     * Returns true only when the pick is judged won. It returns false for a lost pick, an unknown
     * market, an unknown choice, or a settled event whose statuses are not 1. Settled events are
     * judged from the status bytes; others are judged from the score strings, so the answer can
     * change while a live match goes on.
     */
    public Boolean isWon() {
        // ECDStatus above zero means the result comes from the status bytes. The pick wins when
        // ECDStatus or a non-null ECDStatus2 equals 1; any other combination drops to the final
        // return false.
        if (this.ECDStatus > 0) {
            if (this.ECDStatus == 1 || (this.ECDStatus2 != null && this.ECDStatus2 == 1)) {
                return true;
            }
        } else {
            // Missing scores count as 0. A score string that is not a plain integer makes
            // Integer.parseInt throw NumberFormatException out of isWon.
            int homeScore = this.HomeFinal == null ? 0 : Integer.parseInt(this.HomeFinal);
            int awayScore = this.AwayFinal == null ? 0 : Integer.parseInt(this.AwayFinal);

            int homeFirstHalfScore = 0;
            int awayFirstHalfScore = 0;
            // Once past the first half, HomeFirst and AwayFirst hold the first-half score. Before
            // that, the running final score is the first-half score. For example, HomeFinal 1 and
            // AwayFinal 0 at minute 30 make the first-half markets see 1-0.
            if (this.isSecondHalf()) {
                homeFirstHalfScore = this.HomeFirst == null ? 0 : Integer.parseInt(this.HomeFirst);
                awayFirstHalfScore = this.AwayFirst == null ? 0 : Integer.parseInt(this.AwayFirst);
            } else {
                homeFirstHalfScore = this.HomeFinal == null ? 0 : Integer.parseInt(this.HomeFinal);
                awayFirstHalfScore = this.AwayFinal == null ? 0 : Integer.parseInt(this.AwayFinal);
            }

            //Maç Sonucu
            if (this.GameTypeId == MarketType.MS.getValue()) {
                // Match result is the only market that also accepts ChoiceId2. Checks run in the
                // order 1, X, 2, so if ChoiceId and ChoiceId2 name different outcomes, the first
                // matching branch decides.
                if (this.ChoiceId == OutcomeType.MS_1.getOutcomeId() || this.ChoiceId2 == OutcomeType.MS_1.getOutcomeId()) {
                    return homeScore > awayScore;
                } else if (this.ChoiceId == OutcomeType.MS_X.getOutcomeId() || this.ChoiceId2 == OutcomeType.MS_X.getOutcomeId()) {
                    return homeScore == awayScore;
                } else if (this.ChoiceId == OutcomeType.MS_2.getOutcomeId() || this.ChoiceId2 == OutcomeType.MS_2.getOutcomeId()) {
                    return homeScore < awayScore;
                }
            }
            //Alt Üst 2.5
            else if (this.GameTypeId == MarketType.AU25.getValue()) {
                // Total goals against 2.5: a 2-1 score has a total of 3, so UNDER (< 3) loses and
                // OVER (> 2) wins. The 1.5 and 3.5 blocks below work the same way with thresholds
                // 2 and 4.
                if (this.ChoiceId == OutcomeType.AU25_UNDER.getOutcomeId()) {
                    return homeScore + awayScore < 3;
                } else if (this.ChoiceId == OutcomeType.AU25_OVER.getOutcomeId()) {
                    return homeScore + awayScore > 2;
                }
            }
            //Alt Üst 1.5
            else if (this.GameTypeId == MarketType.AU15.getValue()) {
                if (this.ChoiceId == OutcomeType.AU15_UNDER.getOutcomeId()) {
                    return homeScore + awayScore < 2;
                } else if (this.ChoiceId == OutcomeType.AU15_OVER.getOutcomeId()) {
                    return homeScore + awayScore > 1;
                }
            }
            //İlk Yarı 1.5 Alt/Üst
            else if (this.GameTypeId == MarketType.AUI15.getValue()) {
                // First-half 1.5 line. It uses the first-half totals chosen above, so 1-1 at
                // halftime wins OVER however the match ends.
                if (this.ChoiceId == OutcomeType.IY15_UNDER.getOutcomeId()) {
                    return homeFirstHalfScore + awayFirstHalfScore < 2;
                } else if (this.ChoiceId == OutcomeType.IY15_OVER.getOutcomeId()) {
                    return homeFirstHalfScore + awayFirstHalfScore > 1;
                }
            }
            //3.5 Alt/Üst
            else if (this.GameTypeId == MarketType.AU35.getValue()) {
                if (this.ChoiceId == OutcomeType.AU35_UNDER.getOutcomeId()) {
                    return homeScore + awayScore < 4;
                } else if (this.ChoiceId == OutcomeType.AU35_OVER.getOutcomeId()) {
                    return homeScore + awayScore > 3;
                }
            }

            //Handikap
            if (this.GameTypeId == MarketType.H.getValue()) {
                // Handicaps are truncated to int by intValue, so 1.5 becomes 1, -0.5 becomes 0,
                // and null counts as 0. Example: a 1-2 score with HandicapF1 1.0 and HandicapF2 0
                // compares 2 with 2, so only H_X wins.
                int handicapF1 = this.HandicapF1 == null ? 0 : this.HandicapF1.intValue();
                int handicapF2 = this.HandicapF2 == null ? 0 : this.HandicapF2.intValue();
                if (this.ChoiceId == OutcomeType.H_1.getOutcomeId()) {
                    return (homeScore + handicapF1) > (awayScore + handicapF2);
                } else if (this.ChoiceId == OutcomeType.H_X.getOutcomeId()) {
                    return (homeScore + handicapF1) == (awayScore + handicapF2);
                } else if (this.ChoiceId == OutcomeType.H_2.getOutcomeId()) {
                    return (homeScore + handicapF1) < (awayScore + handicapF2);
                }
            }

            //Karşılıklı Gol
            if (this.GameTypeId == MarketType.KG.getValue()) {
                // KG_Var needs a goal from each side, and KG_Yok wins when either side has none.
                // For example, 2-0 wins KG_Yok.
                if (this.ChoiceId == OutcomeType.KG_Var.getOutcomeId()) {
                    return (homeScore > 0 && awayScore > 0);
                } else if (this.ChoiceId == OutcomeType.KG_Yok.getOutcomeId()) {
                    return (homeScore == 0 || awayScore == 0);
                }
            }

            //Çifte Şans
            else if (this.GameTypeId == MarketType.CS.getValue()) {
                // Each choice wins on two of the three results. CS_12 wins on any non-drawn score,
                // and 1-1 wins only CS_1X and CS_X2.
                if (this.ChoiceId == OutcomeType.CS_1X.getOutcomeId()) {
                    return (homeScore > awayScore || homeScore == awayScore);
                } else if (this.ChoiceId == OutcomeType.CS_X2.getOutcomeId()) {
                    return (homeScore == awayScore || homeScore < awayScore);
                } else if (this.ChoiceId == OutcomeType.CS_12.getOutcomeId()) {
                    return (homeScore > awayScore || homeScore < awayScore);
                }
            }
            //İlk Yarı Sonucu
            else if (this.GameTypeId == MarketType.IY.getValue()) {
                // First-half result, read from the first-half scores chosen near the top of the
                // method, so during the first half it follows the live score.
                if (this.ChoiceId == OutcomeType.IY_1.getOutcomeId()) {
                    return homeFirstHalfScore > awayFirstHalfScore;
                } else if (this.ChoiceId == OutcomeType.IY_X.getOutcomeId()) {
                    return homeFirstHalfScore == awayFirstHalfScore;
                } else if (this.ChoiceId == OutcomeType.IY_2.getOutcomeId()) {
                    return homeFirstHalfScore < awayFirstHalfScore;
                }
            }
            //Toplam Gol 0-1 - 2-3 - 4-6 - 7 Üst
            else if (this.GameTypeId == MarketType.TG.getValue()) {
                // Total goal bands 0-1, 2-3, 4-6 and 7 or more, with each bound inclusive. A 3-1
                // score (total 4) wins only TG_46.
                if (this.ChoiceId == OutcomeType.TG_01.getOutcomeId()) {
                    return homeScore + awayScore < 2;
                } else if (this.ChoiceId == OutcomeType.TG_23.getOutcomeId()) {
                    return (homeScore + awayScore > 1) && (homeScore + awayScore < 4);
                } else if (this.ChoiceId == OutcomeType.TG_46.getOutcomeId()) {
                    return (homeScore + awayScore > 3) && (homeScore + awayScore < 7);
                } else if (this.ChoiceId == OutcomeType.TG_7.getOutcomeId()) {
                    return homeScore + awayScore > 6;
                }
            }

            //İY/MS - İlk Yarı Sonucu / Maç Sonucu
            else if (this.GameTypeId == MarketType.IYMS.getValue()) {
                // The first-half comparison and then the final one must both match. Example: 1-0
                // at half and 1-1 at the end wins only IYMS_1X.
                if (this.ChoiceId == OutcomeType.IYMS_XX.getOutcomeId()) {
                    return (homeFirstHalfScore == awayFirstHalfScore && homeScore == awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_X1.getOutcomeId()) {
                    return (homeFirstHalfScore == awayFirstHalfScore && homeScore > awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_X2.getOutcomeId()) {
                    return (homeFirstHalfScore == awayFirstHalfScore && homeScore < awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_1X.getOutcomeId()) {
                    return (homeFirstHalfScore > awayFirstHalfScore && homeScore == awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_11.getOutcomeId()) {
                    return (homeFirstHalfScore > awayFirstHalfScore && homeScore > awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_12.getOutcomeId()) {
                    return (homeFirstHalfScore > awayFirstHalfScore && homeScore < awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_2X.getOutcomeId()) {
                    return (homeFirstHalfScore < awayFirstHalfScore && homeScore == awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_21.getOutcomeId()) {
                    return (homeFirstHalfScore < awayFirstHalfScore && homeScore > awayScore);
                } else if (this.ChoiceId == OutcomeType.IYMS_22.getOutcomeId()) {
                    return (homeFirstHalfScore < awayFirstHalfScore && homeScore < awayScore);
                }
            }

            //Skor
            else if (this.GameTypeId == MarketType.SK.getValue()) {
                // Exact score for 0 to 4 goals a side. Choices whose side is 5 match five or more
                // goals, so 6-2 wins SK_5_2 and 7-5 wins SK_5_5.
                if (this.ChoiceId == OutcomeType.SK_0_0.getOutcomeId()) {
                    return (homeScore == 0 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_0_1.getOutcomeId()) {
                    return (homeScore == 0 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_0_2.getOutcomeId()) {
                    return (homeScore == 0 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_0_3.getOutcomeId()) {
                    return (homeScore == 0 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_0_4.getOutcomeId()) {
                    return (homeScore == 0 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_0_5.getOutcomeId()) {
                    return (homeScore == 0 && awayScore >= 5);
                } else if (this.ChoiceId == OutcomeType.SK_1_0.getOutcomeId()) {
                    return (homeScore == 1 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_1_1.getOutcomeId()) {
                    return (homeScore == 1 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_1_2.getOutcomeId()) {
                    return (homeScore == 1 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_1_3.getOutcomeId()) {
                    return (homeScore == 1 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_1_4.getOutcomeId()) {
                    return (homeScore == 1 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_1_5.getOutcomeId()) {
                    return (homeScore == 1 && awayScore >= 5);
                } else if (this.ChoiceId == OutcomeType.SK_2_0.getOutcomeId()) {
                    return (homeScore == 2 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_2_1.getOutcomeId()) {
                    return (homeScore == 2 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_2_2.getOutcomeId()) {
                    return (homeScore == 2 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_2_3.getOutcomeId()) {
                    return (homeScore == 2 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_2_4.getOutcomeId()) {
                    return (homeScore == 2 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_2_5.getOutcomeId()) {
                    return (homeScore == 2 && awayScore >= 5);
                } else if (this.ChoiceId == OutcomeType.SK_3_0.getOutcomeId()) {
                    return (homeScore == 3 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_3_1.getOutcomeId()) {
                    return (homeScore == 3 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_3_2.getOutcomeId()) {
                    return (homeScore == 3 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_3_3.getOutcomeId()) {
                    return (homeScore == 3 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_3_4.getOutcomeId()) {
                    return (homeScore == 3 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_3_5.getOutcomeId()) {
                    return (homeScore == 3 && awayScore >= 5);
                } else if (this.ChoiceId == OutcomeType.SK_4_0.getOutcomeId()) {
                    return (homeScore == 4 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_4_1.getOutcomeId()) {
                    return (homeScore == 4 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_4_2.getOutcomeId()) {
                    return (homeScore == 4 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_4_3.getOutcomeId()) {
                    return (homeScore == 4 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_4_4.getOutcomeId()) {
                    return (homeScore == 4 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_4_5.getOutcomeId()) {
                    return (homeScore == 4 && awayScore >= 5);
                } else if (this.ChoiceId == OutcomeType.SK_5_0.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore == 0);
                } else if (this.ChoiceId == OutcomeType.SK_5_1.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore == 1);
                } else if (this.ChoiceId == OutcomeType.SK_5_2.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore == 2);
                } else if (this.ChoiceId == OutcomeType.SK_5_3.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore == 3);
                } else if (this.ChoiceId == OutcomeType.SK_5_4.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore == 4);
                } else if (this.ChoiceId == OutcomeType.SK_5_5.getOutcomeId()) {
                    return (homeScore >= 5 && awayScore >= 5);
                }
            }
        }
        // Reached for a settled event whose statuses are not 1, an unrecognised GameTypeId, or a
        // ChoiceId that no branch of its market names.
        return false;
    }

    /**
     * True when ECDStatus is above zero, or when CurrentMinute is present, is not the text "null"
     * and contains no ':'. A value such as "67" counts as live, while any value with a colon does
     * not.
     */
    public Boolean isLive() {
        return this.ECDStatus > 0 ? true : (this.CurrentMinute != null && !this.CurrentMinute.equals("null") && !this.CurrentMinute.contains(":")) ? true : false;
    }

    /**
     * Returns true when ECDStatus is above zero. Otherwise, only a live event can be past the
     * first half, and the sport-specific rules below decide from CurrentMinute. Non-live events
     * and values that match no rule give false.
     */
    public Boolean isSecondHalf() {
        boolean secondHalf = false;
        if (this.ECDStatus > 0) {
            secondHalf = true;
        } else {
            // isLive excludes a null CurrentMinute here, which the switch statements below need,
            // because switching on a null String throws.
            if (this.isLive()) {
                // Basketball matches only the nine listed strings. With no default branch, a plain
                // minute value never counts as second half here.
                if (this.BetTypeId == SportType.BASKETBALL.getCode()) {
                    switch (this.CurrentMinute) {
                        case "3\u00C7":
                            secondHalf = true;
                            break;
                        case "4\u00C7":
                            secondHalf = true;
                            break;
                        case "4P":
                            secondHalf = true;
                            break;
                        case "3P":
                            secondHalf = true;
                            break;
                        case "\u0130Y":
                            secondHalf = true;
                            break;
                        case "MS":
                            secondHalf = true;
                            break;
                        case "UZ":
                            secondHalf = true;
                            break;
                        case "UZMS":
                            secondHalf = true;
                            break;
                        case "UZ MS":
                            secondHalf = true;
                            break;
                    }
                } else {
                    // Other sports accept eight fixed strings; anything else falls to the default
                    // branch, which reads the minute number.
                    switch (this.CurrentMinute) {
                        case "\u0130Y":
                            secondHalf = true;
                            break;
                        case "MS":
                            secondHalf = true;
                            break;
                        case "UZ":
                            secondHalf = true;
                            break;
                        case "UZMS":
                            secondHalf = true;
                            break;
                        case "UZ MS":
                            secondHalf = true;
                            break;
                        case "PEN":
                            secondHalf = true;
                            break;
                        case "PENMS":
                            secondHalf = true;
                            break;
                        case "PEN MS":
                            secondHalf = true;
                            break;
                        default:
                            // Strips added time from '+' on and every non-digit, so "67'" becomes
                            // 67, which is past 45, and "45+2" stays 45. A value with no digits
                            // gives -1 and stays false.
                            String minuteOnly = this.CurrentMinute.replaceAll("\\+.*|\\D+", "");
                            int minute = minuteOnly.isEmpty() ? -1 : Integer.parseInt(minuteOnly);
                            if (minute > 45) {
                                secondHalf = true;
                            }
                    }
                }
            }
        }
        return secondHalf;
    }

    /**
     * True when ECDStatus is above zero or CurrentMinute equals one of seven fixed strings.
     * CurrentMinute must be non-null when ECDStatus is zero or less, because equals is called on
     * it.
     */
    public Boolean isInProgress() {
        return this.ECDStatus > 0 ? true : (this.CurrentMinute.equals("MS") || this.CurrentMinute.equals("UZ") || this.CurrentMinute.equals("UZMS") || this.CurrentMinute.equals("UZ MS") || this.CurrentMinute.equals("PEN") || this.CurrentMinute.equals("PENMS") || this.CurrentMinute.equals("PEN MS")) ? true : false;
    }

    /**
     * Builds a new Bet from this event's identifiers, names, handicaps and close date, stores it
     * in the bet field and returns it. A new Bet is built on each call.
     */
    public Bet getBet() {
        this.bet = new Bet();
        this.bet.BetId = this.BetId;
        this.bet.BetTypeId = this.BetTypeId;
        this.bet.GameTypeId = this.GameTypeId;
        this.bet.Code = this.Code;
        this.bet.BetName = this.BetName;
        this.bet.GameTypeShortName = this.ShortName;
        this.bet.MBC = this.MBC;
        // Null handicaps are stored as 0f, so the Bet never receives a null handicap from here.
        this.bet.HandicapH = this.HandicapF1 == null ? 0f : this.HandicapF1;
        this.bet.HandicapA = this.HandicapF2 == null ? 0f : this.HandicapF2;
        this.bet.HandicapFH = this.HandicapFH1 == null ? 0f : this.HandicapFH1;
        this.bet.HandicapFA = this.HandicapFH2 == null ? 0f : this.HandicapFH2;
        // The Bet shares the same Date object as CloseDate, since only the reference is assigned.
        this.bet.BetCloseDate = this.CloseDate;

        return this.bet;
    }
}
