/*
 * Maps each day-range choice to an integer, which no method here exposes.
 */
package com.elsavo.androidNew.codes;

public enum DayRange {
    THREE_HOUR(1),
    TODAY(2),
    TOMORROW(3),
    ALL(4);

    private int value;

    DayRange(int value){
        this.value = value;
    }
}
