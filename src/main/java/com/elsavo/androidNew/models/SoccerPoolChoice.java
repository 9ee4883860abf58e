/*
 * Tracks which of the three outcomes 1, X and 2 are picked for one pool match. UserSelect marks a
 * pick made by the user, and randomize leaves such a pick untouched. Index-based access maps 0, 1
 * and 2 onto the three flags. clearChoices resets both the picks and that mark, so a later
 * randomize fills the choice again.
 */
package com.elsavo.androidNew.models;

import com.elsavo.androidNew.service.AppUtils;

public class SoccerPoolChoice extends BaseModel {

    public Boolean Choice1 = false;
    public Boolean ChoiceX = false;
    public Boolean Choice2 = false;

    public Boolean UserSelect = false;

    /**
     * Works only when UserSelect is false. It clears all three flags, then sets the one that
     * matches rn 0, 1 or 2. An rn outside 0 to 2 leaves all three false.
     */
    public void randomize() {
        if (!this.UserSelect) {
            int rn;
            rn = AppUtils.randomInt(0, 2);
            this.Choice1 = false;
            this.ChoiceX = false;
            this.Choice2 = false;

            if (rn == 0) {
                this.Choice1 = true;
            } else if (rn == 1) {
                this.ChoiceX = true;
            } else if (rn == 2) {
                this.Choice2 = true;
            }
        }
    }

    /**
     * Index 0 maps to Choice1, 1 to ChoiceX and 2 to Choice2; any other index changes nothing.
     */
    public void setChoice(int index, Boolean value) {

        if (index == 0) {
            this.Choice1 = value;
        } else if (index == 1) {
            this.ChoiceX = value;
        } else if (index == 2) {
            this.Choice2 = value;
        }
    }

    /**
     * Uses the same index mapping as setChoice; an index outside 0 to 2 returns false.
     */
    public Boolean getChoice(int index) {
        Boolean res = false;
        if (index == 0) {
            res = this.Choice1;
        } else if (index == 1) {
            res = this.ChoiceX;
        } else if (index == 2) {
            res = this.Choice2;
        }

        return res;
    }

    public Boolean hasChoice() {
        return (this.Choice1 || this.Choice2 || this.ChoiceX);
    }

    /**
     * Returns a count from 0 to 3, one for each flag that is set.
     */
    public int countChoices() {
        int count = 0;

        if (this.Choice1) {
            count++;
        }
        if (this.ChoiceX) {
            count++;
        }
        if (this.Choice2) {
            count++;

        }

        return count;
    }


    public void clearChoices() {
        this.Choice1 = false;
        this.ChoiceX = false;
        this.Choice2 = false;
        this.UserSelect = false;
    }


    /**
     * Builds the string in the fixed order 1, x, 2. For example, Choice1 and Choice2 set give
     * "12", and no choice gives an empty string.
     */
    public String getChoiceString() {
        String choices = "";

        if (this.Choice1) {
            choices = "1";
        }
        if (this.ChoiceX) {
            choices += "x";
        }
        if (this.Choice2) {
            choices += "2";
        }
        return choices;
    }
}
