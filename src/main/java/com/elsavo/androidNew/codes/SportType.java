/*
 * Maps sport kinds to integer codes through getCode, with ALL carrying 1000.
 */
package com.elsavo.androidNew.codes;

public enum SportType {

    SOCCER(3),
    BASKETBALL(4),
    TENNIS(6),
    VOLLEYBALL(7),
    MOTOR(9),
    HANDBALL(12),
    OTHER(13),
    SOCCER_SE(30),
    SOCCER_LT(31),
    BASKETBALL_SE(40),
    BASKETBALL_LT(41),
    SOCCER_TM(100),
    ATHLETICS(11),
    BILLIARD(10),
    ALL(1000);

    private int code;

    SportType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Does a linear scan of the constants; an unknown code such as 5 returns null, so callers must
     * check for null.
     */
    public static SportType fromCode(int code) {
        for (SportType sportType : SportType.values()) {
            if (code == sportType.getCode()) {
                return sportType;
            }
        }
        return null;
    }
}
