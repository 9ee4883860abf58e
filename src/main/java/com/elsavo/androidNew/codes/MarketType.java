/*
 * Maps market names to integer values through getValue. The values do not follow declaration
 * order; AU15 is 6 and AUI15 is 5.
 */
package com.elsavo.androidNew.codes;

public enum MarketType {
    KG(8),
    MS(9),
    CS(10),
    IYMS(11),
    SK(12),
    AU25(13),
    AU15(6),
    AU35(7),
    AUI15(5),
    IY(14),
    TG(15),
    H(16),
    OE(17);

    private int value;

    MarketType(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
