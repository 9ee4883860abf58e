package com.elsavo.androidNew.adapters;

import com.elsavo.androidNew.models.Odd;

import java.util.Comparator;

// orders odds by choice id
class BetOddsRow$1 implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        Odd firstOdd = (Odd) first;
        Odd secondOdd = (Odd) second;
        return compareChoices(firstOdd, secondOdd);
    }
    
    public int compareChoices(Odd firstOdd, Odd secondOdd){
        // Ascending by ChoiceId; equal ids return 0.
        return Integer.compare(firstOdd.ChoiceId, secondOdd.ChoiceId);
    }
}
