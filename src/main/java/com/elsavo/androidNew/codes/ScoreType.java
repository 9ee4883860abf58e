/*
 * Maps the two score types to integers and back.
 */
package com.elsavo.androidNew.codes;

public enum ScoreType {
    TL(1),
    MP(2);

    private int value;

    ScoreType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Does a linear scan of the values; an unknown number such as 3 throws
     * IllegalArgumentException instead of returning null.
     */
    public static ScoreType fromValue(int value) {
        for (ScoreType scoreType : ScoreType.values()) {
            if (value == scoreType.getValue()) {
                return scoreType;
            }
        }
        throw new IllegalArgumentException("This number doesn't exist");
    }
}
