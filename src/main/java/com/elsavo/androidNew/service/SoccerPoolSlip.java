/*
 * Holds one soccer pool slip as a process-wide singleton: three columns of fifteen rows, each cell
 * a SoccerPoolChoice. select, clearColumn, resetColumn and resetAll each rerun recalculate, which
 * derives the per-column flags, the total column count and the price, then notifies the
 * CouponListener. buildCoupon turns the last recalculated state into a ServiceSoccerPoolCoupon
 * with one detail per complete column. setCallback must therefore be called before any change.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.ServiceSoccerPoolCoupon;
import com.elsavo.androidNew.models.ServiceSoccerPoolDetail;
import com.elsavo.androidNew.models.SoccerPoolChoice;

import java.util.ArrayList;

public class SoccerPoolSlip {

    public SoccerPoolChoice[] columnA = new SoccerPoolChoice[15];
    public SoccerPoolChoice[] columnB = new SoccerPoolChoice[15];
    public SoccerPoolChoice[] columnC = new SoccerPoolChoice[15];
    /**
     * columns holds the same array references as columnA, columnB and columnC, so cells edited
     * through columns are the ones buildCoupon reads.
     */
    public SoccerPoolChoice[][] columns = {columnA, columnB, columnC};
    /**
     * Price per combination: with multiply 2 and 4 combinations, price is 4 * 2 * 0.25 = 2.0.
     */
    private float pricePerColumn = 0.25f;
    /**
     * price reflects a new multiply only after the next recalculate.
     */
    public int multiply = 1;
    public int columnCount = 0;
    public float price = 0;
    public int maxColumns = 2500;
    public float maxPrice = 625;
    public Boolean columnAComplete = false;
    public Boolean columnBComplete = false;
    public Boolean columnCComplete = false;

    public Boolean columnAHasChoice = false;
    public Boolean columnBHasChoice = false;
    public Boolean columnCHasChoice = false;

    public Boolean submitted = false;

    // Singleton
    private static SoccerPoolSlip instance;
    /**
     * initChoices runs once, on first access, so all 45 cells are non-null before any caller
     * reaches them.
     */
    public static SoccerPoolSlip getInstance() {
        if (instance == null) {
            instance = new SoccerPoolSlip();
            instance.initChoices();
        }
        return instance;
    }

    public Account account;

    private CouponListener callback;

    private void initChoices() {
        for (int col = 0; col < 3; col++) {
            for (int ch = 0; ch < 15; ch++) {
                columns[col][ch] = new SoccerPoolChoice();
            }
        }
    }

    public void select(int col, int ch, int selection, Boolean selected) {
        columns[col][ch].setChoice(selection, selected);
        // UserSelect mirrors whether the cell still has any choice after the change.
        columns[col][ch].UserSelect = columns[col][ch].hasChoice();
        recalculate();
    }

    public Boolean isSelected(int col, int ch, int selection) {
        return (columns[col][ch].getChoice(selection));
    }

    /**
     * Calls randomize on each of the column's 15 rows, then recalculates; resetColumn is the
     * method that calls clearChoices.
     */
    public void clearColumn(int col) {
        for (int ch = 0; ch < 15; ch++) {
            columns[col][ch].randomize();
        }
        recalculate();
    }

    public void recalculate() {
        columnAComplete = false;
        columnBComplete = false;
        columnCComplete = false;
        columnAHasChoice = false;
        columnBHasChoice = false;
        columnCHasChoice = false;

        for (int ch = 0; ch < 15; ch++) {
            if (columns[0][ch].countChoices() > 0)
                columnAHasChoice = true;
            if (columns[1][ch].countChoices() > 0)
                columnBHasChoice = true;
            if (columns[2][ch].countChoices() > 0)
                columnCHasChoice = true;
        }

        int colAChoices = 1;
        int colBChoices = 1;
        int colCChoices = 1;

        // Each column's count is the product of its rows' choice counts, and once a row gives 0
        // the guard stops multiplying. Example: 13 rows with one choice and 2 rows with two
        // choices give 1 * 2 * 2 = 4 combinations; any empty row gives 0.
        for (int ch = 0; ch < 15; ch++) {
            if (colAChoices > 0)
                colAChoices *= columns[0][ch].countChoices();
            if (colBChoices > 0)
                colBChoices *= columns[1][ch].countChoices();
            if (colCChoices > 0)
                colCChoices *= columns[2][ch].countChoices();
        }

        // A column is complete only when every row has at least one choice, since any zero makes
        // its product 0.
        if (colAChoices > 0)
            columnAComplete = true;

        if (colBChoices > 0)
            columnBComplete = true;

        if (colCChoices > 0)
            columnCComplete = true;

        // Incomplete columns add 0. For example, A with 4, B with 1 and C empty give 5 columns and
        // a price of 5 * 1 * 0.25 = 1.25.
        columnCount = colAChoices + colBChoices + colCChoices;
        price = columnCount * multiply * pricePerColumn;

        // setCallback must have run before this point; callback is assigned nowhere else.
        callback.onCouponChanged();

    }

    public void resetColumn(int col) {
        for (int ch = 0; ch < 15; ch++) {
            columns[col][ch].clearChoices();
        }
        recalculate();
    }

    /**
     * Each resetColumn recalculates and notifies the listener, so the listener fires three times.
     */
    public void resetAll() {
        resetColumn(0);
        resetColumn(1);
        resetColumn(2);
    }

    /**
     * Only complete columns become details. account and BetRepository.currentMember must be non-null
     * here.
     */
    public ServiceSoccerPoolCoupon buildCoupon() {

        // GameColumns and Price are copied from the last recalculate, not recomputed here.
        ServiceSoccerPoolCoupon coupon = new ServiceSoccerPoolCoupon();

        coupon.MemberId = BetRepository.currentMember.MemberId;
        coupon.MemberAccountId = account.AccountId;
        coupon.PlatformId = AppGlobals.platformId;
        coupon.SourceId = AppGlobals.sourceId;
        coupon.GameColumns = columnCount;
        coupon.Multiply = multiply;
        coupon.Price = price;
        coupon.Success = false;

        ArrayList<ServiceSoccerPoolDetail> details = new ArrayList<>();

        // Row index n fills field Choice(n+1); ColumnCode and ColumnId mark the column as A/0, B/1
        // or C/2.
        if (columnAComplete) {
            ServiceSoccerPoolDetail detailA = new ServiceSoccerPoolDetail();
            detailA.Choice1 = columnA[0].getChoiceString();
            detailA.Choice2 = columnA[1].getChoiceString();
            detailA.Choice3 = columnA[2].getChoiceString();
            detailA.Choice4 = columnA[3].getChoiceString();
            detailA.Choice5 = columnA[4].getChoiceString();
            detailA.Choice6 = columnA[5].getChoiceString();
            detailA.Choice7 = columnA[6].getChoiceString();
            detailA.Choice8 = columnA[7].getChoiceString();
            detailA.Choice9 = columnA[8].getChoiceString();
            detailA.Choice10 = columnA[9].getChoiceString();
            detailA.Choice11 = columnA[10].getChoiceString();
            detailA.Choice12 = columnA[11].getChoiceString();
            detailA.Choice13 = columnA[12].getChoiceString();
            detailA.Choice14 = columnA[13].getChoiceString();
            detailA.Choice15 = columnA[14].getChoiceString();
            detailA.ColumnCode = "A";
            detailA.ColumnId = 0;
            details.add(detailA);
        }

        if (columnBComplete) {
            ServiceSoccerPoolDetail detailB = new ServiceSoccerPoolDetail();
            detailB.Choice1 = columnB[0].getChoiceString();
            detailB.Choice2 = columnB[1].getChoiceString();
            detailB.Choice3 = columnB[2].getChoiceString();
            detailB.Choice4 = columnB[3].getChoiceString();
            detailB.Choice5 = columnB[4].getChoiceString();
            detailB.Choice6 = columnB[5].getChoiceString();
            detailB.Choice7 = columnB[6].getChoiceString();
            detailB.Choice8 = columnB[7].getChoiceString();
            detailB.Choice9 = columnB[8].getChoiceString();
            detailB.Choice10 = columnB[9].getChoiceString();
            detailB.Choice11 = columnB[10].getChoiceString();
            detailB.Choice12 = columnB[11].getChoiceString();
            detailB.Choice13 = columnB[12].getChoiceString();
            detailB.Choice14 = columnB[13].getChoiceString();
            detailB.Choice15 = columnB[14].getChoiceString();
            detailB.ColumnCode = "B";
            detailB.ColumnId = 1;
            details.add(detailB);
        }

        if (columnCComplete) {
            ServiceSoccerPoolDetail detailC = new ServiceSoccerPoolDetail();
            detailC.Choice1 = columnC[0].getChoiceString();
            detailC.Choice2 = columnC[1].getChoiceString();
            detailC.Choice3 = columnC[2].getChoiceString();
            detailC.Choice4 = columnC[3].getChoiceString();
            detailC.Choice5 = columnC[4].getChoiceString();
            detailC.Choice6 = columnC[5].getChoiceString();
            detailC.Choice7 = columnC[6].getChoiceString();
            detailC.Choice8 = columnC[7].getChoiceString();
            detailC.Choice9 = columnC[8].getChoiceString();
            detailC.Choice10 = columnC[9].getChoiceString();
            detailC.Choice11 = columnC[10].getChoiceString();
            detailC.Choice12 = columnC[11].getChoiceString();
            detailC.Choice13 = columnC[12].getChoiceString();
            detailC.Choice14 = columnC[13].getChoiceString();
            detailC.Choice15 = columnC[14].getChoiceString();
            detailC.ColumnCode = "C";
            detailC.ColumnId = 2;
            details.add(detailC);
        }

        coupon.SoccerPoolCouponDetails = details;

        return coupon;
    }

    /**
     * Sets the listener that recalculate notifies, replacing any earlier one.
     */
    public void setCallback(CouponListener listener) {
        callback = listener;
    }

}
