/*
 * Maps sport filter choices, including ALL as 4, to integers through getValue.
 */
package com.elsavo.androidNew.codes;

public enum SportFilter {
    SOCCER(1),
    BASKETBALL(2),
    VOLLEYBALL(3),
    ALL(4);

    private int value;

    SportFilter(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
