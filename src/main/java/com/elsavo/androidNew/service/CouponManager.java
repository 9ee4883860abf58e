/*
 * Keeps the betting coupon as static shared state and turns it into a service request. Picks enter
 * through addOdd and leave through removeOdd or removeBet, and are stored per match in couponBets.
 * Removing a match, or changing banko through shiftSystems, calls rebuildSystems. That method
 * cancels running CouponSystem tasks and starts one task per system size; each task reports back
 * through onSystemFinished, which fills systemsByKey. recalculateTotals sums the selected systems
 * into maxOdd, maxPrize and columnCount, and buildCoupon reads all of this state. The listener is
 * called without a null check, so setListener must run before any change to the coupon.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.codes.BetKind;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.CouponBet;
import com.elsavo.androidNew.models.CouponSystem;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.models.ServiceEventCoupon;
import com.elsavo.androidNew.models.ServiceEventCouponDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CouponManager {

    /**
     * The key is the BetId as text, or for a special event the BetId followed by the odd's
     * GameTypeId; bet 123 with game type 4 gives "1234". findBet and getOrCreateBet must build the
     * key the same way.
     */
    public static HashMap<String, CouponBet> couponBets = new HashMap<String, CouponBet>();
    /**
     * Holds finished, uncancelled systems. It is cleared at the start of each rebuild, so it stays
     * empty until the new tasks report.
     */
    public static HashMap<Integer, CouponSystem> systemsByKey = new HashMap<Integer, CouponSystem>();
    /**
     * Tasks still computing, keyed by system size. onSystemFinished checks this map to ignore
     * tasks that were replaced.
     */
    public static HashMap<Integer, CouponSystem> runningSystems = new HashMap<Integer, CouponSystem>();
    /**
     * Kept sorted ascending. Keys count non-banko picks only: buildCombinations adds the banko
     * count back, and selectSystems subtracts an offset on the way in.
     */
    public static ArrayList<Integer> selectedSystemKeys = new ArrayList<Integer>();
    /**
     * Stake multiplier, which clear resets to 3. Both prize and price scale with it.
     */
    public static int multiplier = 3;
    public static float maxOdd = 0;
    public static float maxPrize = 0;
    public static int columnCount = 0;
    private static int maxMbc;
    /**
     * Bounds of the system sizes built by the last rebuild. recalculateTotals scans only this
     * range.
     */
    public static int minSystemSize;
    public static int maxSystemSize;
    /**
     * Must be set before buildCoupon, which reads its AccountId.
     */
    public static Account account;
    private static CouponListener listener;


    public static void addOdd(Bet bet, Odd odd) {

        CouponBet couponBet = getOrCreateBet(bet, odd);

        // If getOrCreateBet refused a new match at the limit, the odd is not added, but the
        // listener is still told.
        if(couponBet == null) {
            listener.onCouponChanged();
        }
        else {

            if (couponBet.odds.size() > 0) {
                ArrayList<Odd> odds = couponBet.getOdds();
                // Existing picks are replaced unless this is a second MS pick on a match holding
                // exactly one MS pick, which makes a double MS. MS_1 then MS_X keeps both; a third
                // MS pick, or any non-MS pick, clears the map first.
                if (odds.size() == 2 || odd.GameTypeId != MarketType.MS.getValue() || (odds.size() == 1 && odds.get(0).GameTypeId != MarketType.MS.getValue())){
                    couponBet.odds.clear();
                }
            }

            // Picks are keyed by ChoiceId, so adding the same choice twice keeps one entry.
            couponBet.odds.put(odd.ChoiceId, odd);


            listener.onCouponChanged();
        }
    }

    public static void removeBet(Bet bet, Odd odd) {

        // The banko flag is cleared on the bet even when the bet has no coupon entry.
        if(bet != null) bet.Banko = false;
        CouponBet couponBet = findBet(bet, odd);
        if(couponBet != null) {
            couponBets.remove(couponBet.Id);
            // Removing a match changes which systems are possible, so they are rebuilt; the
            // rebuild also notifies the listener.
            rebuildSystems();
        }
    }

    public static CouponBet findBet(Bet bet, Odd odd) {

        // Special events get one entry per game type, so one match can hold several entries.
        if(bet.SpecialEvent > 0) {
            return couponBets.get(Integer.toString(bet.BetId) + Integer.toString(odd.GameTypeId));
        }
        else{
            return couponBets.get(Integer.toString(bet.BetId));
        }

    }

    public static void removeOdd(Bet bet, Odd odd) {

        CouponBet couponBet = findBet(bet, odd);
        if(couponBet != null) {
            couponBet.odds.remove(Integer.valueOf(odd.ChoiceId));
            // Taking off the last pick drops the whole match and rebuilds the systems.
            if(couponBet.odds.size() == 0) {
                removeBet(bet, odd);
            }
        }

        listener.onCouponChanged();
    }


    public static CouponBet getOrCreateBet(Bet bet, Odd odd) {

        CouponBet couponBet = findBet(bet, odd);
        if(couponBet == null) {
            // At most 30 entries are allowed. A new entry beyond that shows a dialog and returns
            // null, while an existing entry is still returned at the limit.
            if(couponBets.size() >= 30) {
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Toplam etkinlik sayısı 30'dan fazla olamaz!");
                return null;
            }
            couponBet = new CouponBet(bet);

            if(couponBet.bet.SpecialEvent > 0) {
                // This is the same key rule as findBet; if the two differed, later lookups would
                // miss this entry.
                couponBet.Id = Integer.toString(bet.BetId) + Integer.toString(odd.GameTypeId);
            }
            else {
                couponBet.Id = Integer.toString(bet.BetId);
            }

            couponBets.put(couponBet.Id, couponBet);
        }

        return couponBet;
    }

    /**
     * A bet made banko (madeBanko true) shifts every selected key down by one and drops key 0, e.g.
     * [0,2,3] becomes [1,2]; a banko taken off shifts them back up by one. Then it rebuilds.
     */
    public static void shiftSystems(Boolean madeBanko) {

        int[] keysArr = new int[selectedSystemKeys.size()];
        for(int i=0; i < selectedSystemKeys.size(); i++) {
            keysArr[i] = selectedSystemKeys.get(i);
        }

        selectedSystemKeys = new ArrayList<Integer>();

        for(int i=0; i < keysArr.length; i++) {
            if(keysArr[i] > 0 || !madeBanko) {
                selectedSystemKeys.add(new Integer(madeBanko ? keysArr[i]-1 : keysArr[i]+1));
            }
        }

        rebuildSystems();
    }

    public static void toggleSystem(CouponSystem system) {

        // The caller has already flipped selected; this only mirrors it into the key list.
        if(system.selected) {
            selectedSystemKeys.add(system.key);
        }
        else {
            // The Object cast makes this remove by value; without it, remove(int) would take the
            // element at index key.
            selectedSystemKeys.remove((Object)system.key);
        }

        Collections.sort(selectedSystemKeys);

        recalculateTotals();
        listener.onCouponChanged();
    }

    public static void selectSystems(String systems, int systemOffset) {

        String arr[] = systems.split(",");

        // A single value such as "4" leaves the current selection untouched. "3,4" with offset 1
        // selects keys 2 and 3.
        if(arr.length > 1) {
            selectedSystemKeys.clear();
            for (int i = 0; i < arr.length; i++) {
                selectedSystemKeys.add(Integer.parseInt(arr[i])-systemOffset);
            }

            Collections.sort(selectedSystemKeys);

            recalculateTotals();
            listener.onCouponChanged();
        }

    }

    public static void removeStaleSystems() {

        ArrayList<Integer> removed = new ArrayList<Integer>();
        // Removals are collected and done after the loop, because removing while iterating would
        // throw ConcurrentModificationException. Surviving keys mark their system as selected.
        for (Integer key: selectedSystemKeys) {
            if(systemsByKey.get(key) == null) {
                removed.add(key);
            }
            else {
                systemsByKey.get(key).selected = true;
            }
        }

        for (Integer rem: removed) {
            selectedSystemKeys.remove(rem);
        }

        Collections.sort(selectedSystemKeys);

        recalculateTotals();
    }

    public static Boolean hasOdd(Bet bet, Odd odd) {
        CouponBet couponBet = findBet(bet, odd);
        return (couponBet != null && couponBet.odds.get(odd.ChoiceId) != null);
    }

    public static void rebuildSystems() {

        // An empty coupon only notifies the listener; no tasks are started.
        if(couponBets.size() < 1) {
            listener.onCouponChanged();
            return;
        }

        maxMbc = 0;

        ArrayList<CouponBet>
        bankos = new ArrayList<CouponBet>(),
        nonBankos = new ArrayList<CouponBet>();

        // Old tasks are cancelled so that onSystemFinished ignores their late results.
        for(CouponSystem system : runningSystems.values()) {
            system.cancel(false);
        }

        runningSystems.clear();

        int minMbc1Banko = 0;
        int minMbc2Banko = 0;
        int mbc1Cnt = 0;
        int mbc2Cnt = 0;
        int bankoMaxMbc = 1;
        for(CouponBet couponBet : couponBets.values()) {

            Odd first = couponBet.getFirstOdd();

            // A match counts as banko only when it is flagged and holds one pick or a double MS.
            // Any other flagged match is grouped with the non-bankos.
            Boolean banko = (couponBet.odds.size() == 1 || couponBet.isDoubleMs()) && couponBet.bet.Banko;
            if(banko) {
                bankos.add(couponBet);
                bankoMaxMbc = Math.max(bankoMaxMbc, first.MBC);
            }
            else {
                nonBankos.add(couponBet);
            }

            maxMbc = Math.max(maxMbc, first.MBC);

            // MBC 1 bets are counted for MBC 2 as well
            switch(first.MBC) {
                case 1:
                    if(banko) minMbc1Banko ++;
                    mbc1Cnt ++;
                case 2:
                    if(banko) minMbc2Banko ++;
                    mbc2Cnt ++;
                    break;
            }
        }

        systemsByKey.clear();


        // Trace: four non-banko matches with MBC 3, 3, 2 and 1 give no bankos and mbc2Cnt 2,
        // because the MBC 1 match counts there too. The else branch then sets maxMbc to 3, so
        // sizes run from 3 to 4.
        if((minMbc1Banko >= 1 || minMbc2Banko >= 2) || bankoMaxMbc <= bankos.size()) {
            maxMbc = bankos.size();
        }
        else {
            if (maxMbc > 2 && (mbc1Cnt >= 2 || mbc2Cnt >= 2)) {
                maxMbc = 3;
            } else if (mbc1Cnt >= 1 || mbc2Cnt >= 2) {
                maxMbc = Math.min(maxMbc, couponBets.size());
            }
        }

        // maxSystemSize covers all non-banko matches. minSystemSize is what maxMbc still needs
        // beyond the bankos, and never goes below 0.
        maxSystemSize = Math.max(0, (nonBankos.size()));
        minSystemSize = Math.max(0, maxMbc-bankos.size());

        // Starts one task per size, largest first. If minSystemSize exceeds maxSystemSize, no task
        // starts.
        for(int i= maxSystemSize; i >= minSystemSize; i--)
        {
            CouponSystem sys = new CouponSystem(bankos, nonBankos, i);
            sys.execute();
            runningSystems.put(i, sys);
        }

        // This runs against the just-cleared systemsByKey, so the totals are zero until the tasks
        // report.
        recalculateTotals();
        listener.onCouponChanged();
    }

    /**
     * Only uncancelled results are kept. When the last running task reports, stale selections are
     * dropped and onSystemsReady fires. A task that a rebuild cancelled and replaced reports nothing.
     */
    public static void onSystemFinished(CouponSystem sys) {

        if(runningSystems.get(sys.key) != sys) return;

        //remove from running
        runningSystems.remove(sys.key);

        //add only succeeded
        if(!sys.isCancelled())
        {
            systemsByKey.put(sys.key, sys);
            listener.onCouponChanged();
        }

        if(runningSystems.size() == 0){
            removeStaleSystems();
            listener.onCouponChanged();
            listener.onSystemsReady();
        }
    }

    public static void recalculateTotals() {

        maxOdd = 0;
        maxPrize = 0;
        columnCount = 0;
        // Sums rate and columns of the selected systems between min and max size. If nothing
        // selected has added columns by the top size, the largest system counts alone. For
        // example, size 4 with rate 12.5 and 1 column gives maxOdd 12.5 and, with multiplier 3,
        // maxPrize 37.5.
        for(int i= minSystemSize; i <= maxSystemSize; i++) {

            CouponSystem couponSystem = systemsByKey.get(i);
            if(couponSystem == null) continue;

            if(couponSystem.selected || (columnCount == 0 && maxSystemSize == i)) {

                maxOdd += couponSystem.rate;
                columnCount += couponSystem.columns;
            }
        }



        // Prize is derived before maxOdd is capped; then each value is capped at
        // AppGlobals.maxAmount on its own.
        maxPrize = maxOdd*multiplier;

        if(maxOdd > AppGlobals.maxAmount) {
            maxOdd = AppGlobals.maxAmount;
        }

        if(maxPrize > AppGlobals.maxAmount) {
            maxPrize = AppGlobals.maxAmount;
        }
    }


    public static void clear() {

        for(CouponBet couponBet : couponBets.values()) {
            // Banko flags live on the shared Bet objects, so they are reset before the entries are
            // dropped.
            couponBet.bet.Banko = false;
        }

        selectedSystemKeys.clear();
        systemsByKey.clear();
        couponBets.clear();

        multiplier = 3;
        maxOdd = 0;
        maxPrize = 0;
        columnCount = 0;

        listener.onCouponChanged();
    }

    public static Boolean hasSystems() {
        return (systemsByKey.size() > 0);
    }

    public static ServiceEventCoupon buildCoupon() {

        ServiceEventCoupon coupon = new ServiceEventCoupon();

        coupon.CouponId = 0;
        coupon.Combinations = buildCombinations();
        coupon.Multiply = multiplier;
        // Any selected system key makes this a system coupon; otherwise it is a plain combination.
        coupon.CouponType = selectedSystemKeys.size() > 0 ? BetKind.SISTEM.getValue() : BetKind.KOMBINE.getValue();
        coupon.GameColumns = columnCount;
        coupon.MaxOdd = maxOdd;
        coupon.MaxPrize = maxPrize;
        coupon.PredefinedCouponId = 0;
        // Needs a current member and an account, and reads both without null checks.
        coupon.MemberId = BetRepository.currentMember.MemberId;
        coupon.MemberAccountId = account.AccountId;
        coupon.PlatformId = AppGlobals.platformId;
        coupon.SourceId = AppGlobals.sourceId;

        // Price is stake times columns, so multiplier 3 with 4 columns gives 12.
        coupon.Price = multiplier * columnCount;
        coupon.Success = false;

        ArrayList<ServiceEventCouponDetail> details = new ArrayList<ServiceEventCouponDetail>();

        for(CouponBet couponBet : couponBets.values()) {

            Bet bet = couponBet.bet;

            ServiceEventCouponDetail detail = new ServiceEventCouponDetail();
            detail.BetId = bet.BetId;
            detail.BetTypeId = bet.BetTypeId;
            detail.Code = Integer.toString(bet.Code);
            detail.BetName = bet.BetName;
            Odd firstOdd = null;
            Odd secondOdd = null;
            int cnt = 0;
            // Only the first two picks in the map's iteration order are sent. A double MS fills
            // the second-choice fields; a single pick sends zeros there.
            for (Odd odd : couponBet.odds.values()) {
                cnt++;
                if (cnt == 1) {
                    firstOdd = odd;
                } else if (cnt == 2) {
                    secondOdd = odd;
                }
            }

            if(firstOdd != null) {
                detail.GameTypeId = firstOdd.GameTypeId;
                detail.GameType = firstOdd.GameTypeId;

                detail.GameTypeName = firstOdd.GameTypeShortName;
                detail.LongGameTypeName = firstOdd.GameTypeName;
                detail.ChoiceId = firstOdd.ChoiceId;
                detail.ChoiceName = firstOdd.ChoiceName;
                detail.IntegrationCode = firstOdd.IntegrationCode;
                detail.MBC = firstOdd.MBC;
                detail.Odd = firstOdd.Value;
            }

            detail.StandartFlag = bet.Banko;

            if(secondOdd != null) {
                detail.ChoiceId2 = secondOdd.ChoiceId;
                detail.Odd2 = secondOdd.Value;
                detail.ChoiceName2 = secondOdd.ChoiceName;
                detail.IntegrationCode2 = secondOdd.IntegrationCode;
            }
            else {
                detail.ChoiceId2 = 0;
                detail.Odd2 = 0;
            }

            detail.SpecialEvent = bet.SpecialEvent;

            // Zero handicaps are not copied, so the detail keeps its defaults.
            if (bet.HandicapA != 0) {
                detail.HandicapA = bet.HandicapA;
            }
            if (bet.HandicapH != 0) {
                detail.HandicapH = bet.HandicapH;
            }


            details.add(detail);
        }

        coupon.Details = details;
        return coupon;
    }

    public static String buildCombinations() {

        String combs = "";

        if(selectedSystemKeys.size() > 0) {

            int offset = 0;
            for (CouponBet couponBet : couponBets.values()) {
                // offset is the number of matches flagged banko, and it is added back to each
                // system key. Two bankos with keys 1 and 2 give "3,4".
                offset = couponBet.bet.Banko ? offset + 1 : offset;
            }

            for (CouponSystem couponSystem : systemsByKey.values()) {

                if(!couponSystem.selected) continue;

                if(!combs.isEmpty()) {
                    combs += ",";
                }

                combs += Integer.toString(couponSystem.key+offset);
            }

        }
        else {
            // Without systems, the string is the match count, such as "5" for five matches.
            combs = Integer.toString(couponBets.size());
        }

        return combs;
    }

    public static Boolean isComplete(int betId) {
        // Only the plain BetId key is looked up, so special-event entries are not found here.
        CouponBet couponBet = couponBets.get(Integer.toString(betId));
        if(couponBet != null){
            Integer gameTypeIds[] = new Integer[5];
            gameTypeIds[0] = OutcomeType.MS_1.getOutcomeId();
            gameTypeIds[1] = OutcomeType.MS_X.getOutcomeId();
            gameTypeIds[2] = OutcomeType.MS_2.getOutcomeId();
            gameTypeIds[3] = OutcomeType.AU25_UNDER.getOutcomeId();
            gameTypeIds[4] = OutcomeType.AU25_OVER.getOutcomeId();

            // Returns true as soon as one pick falls outside the three MS outcomes and the two
            // over/under 2.5 outcomes.
            for(Integer outcomeId : couponBet.odds.keySet()) {
                if(AppUtils.contains(gameTypeIds, outcomeId) == false) {
                    return true;
                }
            }

        }

        return false;
    }

    public static float calculateMaxOdd() {
        float max = 1;
        for(CouponBet couponBet : couponBets.values()) {
            float localMax = 1;
            for(Odd odd : couponBet.odds.values()) {
                // Each match contributes its highest pick. Picks 1.5 and 2.0 on one match and 3.0
                // on another give 6.0.
                localMax = localMax < odd.Value ? odd.Value : localMax;
            }
            max = max*localMax;

            // Stops multiplying once the product passes the cap, which is applied below.
            if(max > AppGlobals.maxAmount) {
                break;
            }
        }

        if(max > AppGlobals.maxAmount) {
            max = AppGlobals.maxAmount;
        }
        // A product of exactly 1, as for an empty coupon, is reported as 0.
        return (max == 1) ? 0 : max;
    }

    public static void setListener(CouponListener listener) {
        CouponManager.listener = listener;
    }
}
