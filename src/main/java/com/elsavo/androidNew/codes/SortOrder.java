/*
 * Maps each sort choice to an integer, which no method here exposes.
 */
package com.elsavo.androidNew.codes;

public enum SortOrder {
    DATE(1),
    LEAGUE(2);

    private int value;

    SortOrder(int value){
        this.value = value;
    }
}
