/*
 * Maps match and basketball states to integer codes through getCode. The codes are not unique:
 * EXTRA_TIME_FIRST_HALF and EXTRA_TIME_SECOND_HALF both carry 5, and WAITING_FOR_PENALTY and
 * OVERTIME both carry -1, so a code alone cannot tell those constants apart.
 */
package com.elsavo.androidNew.codes;

public enum MatchStatus {
    NOT_STARTED(0),
    FIRST_HALF(1),
    SECOND_HALF(3),
    PENALTY(7),
    POSTPONED(9),
    BASKET_POSTPONED(21),
    FINISHED(4),
    EXTRA_TIME_FIRST_HALF(5),
    EXTRA_TIME_SECOND_HALF(5),
    FORFEITED(10),
    BASKET_FORFEITED(22),
    INTERRUPTED(11),
    BASKET_INTERRUPTED(23),
    HALFTIME(2),
    FINISHED_AET(6),//"MS (A.Uzatma sonu)"
    BASKET_FINISHED_AET(20),
    FINISHED_AP(8),
    WAITING_FOR_EXTRA_TIME(30),
    WAITING_FOR_PENALTY(-1),
    BASKET_NOT_STARTED(12),
    BASKET_FINISHED(13),
    FIRST_QUARTER(14),
    SECOND_QUARTER(15),
    THIRD_QUARTER(16),
    FOURTH_QUARTER(17),
    BASKET_EXTRA_TIME(18),
    BASKET_HALFTIME(19),
    OVERTIME(-1);

    private int code;

    MatchStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
