/*
 * Maps the two bet kinds to the integer values that getValue returns.
 */
package com.elsavo.androidNew.codes;

public enum BetKind {
    KOMBINE(2),
    SISTEM(3);

    private int value;

    BetKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
