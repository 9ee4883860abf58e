/*
 * Static helpers used across the app for dialogs and toasts, activity navigation, number and date
 * formatting, stored login preferences, bet labels, small math routines and a collapse animation.
 * There is no instance state. The methods share only the static formatters and whatever
 * MyApplication reports as the application context or current activity. Many helpers
 * (startActivity, navigateTo, the preference writers, the version lookups, dpToPx) read
 * MyApplication.getCurrentActivity(), so an activity must be current when they are called. The
 * label and formatting methods are pure lookups over Bet fields, OutcomeType constants or codes,
 * and they return an empty string for cases they do not list.
 */
package com.elsavo.androidNew.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.activity.LoginActivity;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.ui.dialog.AlertDialog;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * Looks the resource up through MyApplication's application context rather than the current
     * activity.
     */
    public static String getString(int stringId){
        return MyApplication.getAppContext().getResources().getString(stringId);
    }

    /**
     * Both dialog helpers build the same AlertDialog and differ only in whether a cancel listener
     * is passed in place of null.
     */
    public static void showDialog(Context context, String title, String message){
        AlertDialog dialog = new AlertDialog(context, title, message, true, null);
        dialog.show();
    }

    public static void showDialogWithCancel(Context context, String title, String message, DialogInterface.OnCancelListener canceled){
        AlertDialog dialog = new AlertDialog(context, title, message, true, canceled);
        dialog.show();
    }

    public static void showToast(Context context, String message){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Builds the intent from MyApplication's current activity and launches it on that activity,
     * looking the activity up once for each step.
     */
    public static void startActivity(Class cls, Bundle extras){
        Intent intent = new Intent(MyApplication.getCurrentActivity(), cls);

        // bringing an existing instance to the front:
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Extras are optional, and a null bundle starts the activity without any.
        if (extras != null)
            intent.putExtras(extras);

        MyApplication.getCurrentActivity().startActivity(intent);
    }

    /**
     * When MainActivity is already current, the target is shown as a fragment inside it. Otherwise
     * the target class is stored in the shared AppGlobals.pendingActivityClass before MainActivity
     * is started with no extras.
     */
    public static void navigateTo(Class cls){
        if (MyApplication.getCurrentActivity() instanceof MainActivity)
            ((MainActivity)MyApplication.getCurrentActivity()).showFragment(cls, true);
        else {
            AppGlobals.pendingActivityClass = cls;
            startActivity(MainActivity.class, null);
        }
    }

    /**
     * Both formatters are created once when the class loads and reused by every call.
     * NumberFormat.getInstance takes the default locale at that moment.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Groups thousands and always shows two decimals, so 1234.5 formats as 1,234.50 where the
     * locale uses comma and period symbols.
     */
    private static DecimalFormat moneyFormat = new DecimalFormat(",##0.00");

    public static String formatNumber(int number){
        return numberFormat.format(number);
    }

    public static String formatMoney(float number){
        return moneyFormat.format(number);
    }

    /**
     * Builds a fresh DecimalFormat on each call so that any pattern can be passed. An invalid
     * pattern makes the DecimalFormat constructor throw IllegalArgumentException.
     */
    public static String formatWithPattern(double number, String pattern){
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(number);
    }

    /**
     * Takes HandicapA if it is positive, otherwise HandicapH. If that result is exactly zero, it
     * repeats the same choice with HandicapFA and HandicapFH. Example: A 0, H 0 and FA 2 give 2,
     * which is shown as (2h).
     */
    public static String formatHandicap(Bet bet) {
        float handicap = 0;
        if (bet.HandicapA > 0) handicap = bet.HandicapA;
        else handicap = bet.HandicapH;
        if (handicap == 0 ) {
            if (bet.HandicapFA > 0) handicap = bet.HandicapFA;
            else handicap = bet.HandicapFH;
        }
        // Basketball keeps one decimal, so 1.5 shows as (1.5h). Every other type casts to int,
        // which truncates toward zero, so 1.5 shows as (1h) and -1.5 as (-1h).
        if (bet.BetTypeId == SportType.BASKETBALL.getCode()) return "("+AppUtils.formatWithPattern(handicap, ",##0.0")+"h)";
        else return "("+(int)handicap+"h)";
    }

    /**
     * Divides and rounds up for two market types. IYMS divides by 2, so 5 becomes 3, and SK
     * divides by 4, so 5 becomes 2. Any other type returns the value unchanged.
     */
    public static int scaleByType(int value, int marketTypeId){
        if ( marketTypeId == MarketType.IYMS.getValue() ) return (int)Math.ceil(value/2.0);
        else if ( marketTypeId == MarketType.SK.getValue() ) return (int)Math.ceil(value/4.0);
        else return value;
    }

    /**
     * Writes all four keys into the default shared preferences and commits them together, and
     * commit writes synchronously before returning. A null Boolean argument throws on unboxing in
     * putBoolean.
     */
    public static void saveCredentials(String username, String password, Boolean savePassword, Boolean isLogin){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getCurrentActivity()).edit();
        editor.putString("elsavo_username", username);
        editor.putString("elsavo_password", password);
        editor.putBoolean("elsavo_savePassword", savePassword);
        editor.putBoolean("elsavo_isLogin", isLogin);
        editor.commit();
    }

    /**
     * Touches only the login flag key and leaves the stored username, password and savePassword as
     * they were.
     */
    public static void saveLoginState(Boolean isLogin){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getCurrentActivity()).edit();
        editor.putBoolean("elsavo_isLogin", isLogin);
        editor.commit();
    }

    /**
     * Unlike startActivity, this uses the given activity and adds no intent flags or extras.
     */
    public static void openLogin(Activity activity){
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Linear scan. A null v matches only null elements; otherwise identity or equals is used, with
     * equals called on v so that null elements are never dereferenced. A null array throws
     * NullPointerException.
     */
    public static <T> boolean contains(final T[] array, final T v) {
        if (v == null) {
            for (final T e : array)
                if (e == null)
                    return true;
        } else {
            for (final T e : array)
                if (e == v || v.equals(e))
                    return true;
        }

        return false;
    }

    public static boolean isValidEmail(String target) {
        return Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
                .matcher(target)
                .matches();
    }

    public static String toTitleCase(String str) {

        str = str.toLowerCase(new Locale("tr", "TR"));
        StringBuilder builder = new StringBuilder();
        // next marks that the coming non-space character starts a word, and it starts true so that
        // the first character is capitalised.
        boolean next = true;
        for (char c : str.toCharArray()) {
            // isSpaceChar treats only Unicode space separators as word breaks, so tabs and
            // newlines do not start a new word.
            if (Character.isSpaceChar(c)) {
                next = true;
            } else if (next) {
                c = Character.toTitleCase(c);
                next = false;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    public static Date parseDate(String dateAsText) {
        Date date;

        // Null or empty input yields the epoch (time 0) instead of throwing.
        if (dateAsText == null || dateAsText.isEmpty())
            date = new Date(0);
        else {
            // Strips the wrapper, so "/Date(1500)/" leaves "1500", which is read as milliseconds
            // since the epoch. Any leftover non-digit text makes parseLong throw
            // NumberFormatException.
            String d = dateAsText.replace("/Date(", "").replace(")/", "");
            date = new Date(Long.parseLong(d));
        }

        return date;
    }

    /**
     * Reads the versionCode of the app's own package through the current activity, and a
     * NameNotFoundException is rethrown as an unchecked RuntimeException.
     */
    public static int getVersionCode() {
        int v = 0;
        try {
            v = MyApplication.getCurrentActivity().getPackageManager().getPackageInfo(MyApplication.getCurrentActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

        return v;
    }

    /**
     * Same lookup as getVersionCode, but it returns versionName instead.
     */
    public static String getVersionName() {
        String v = "";
        try {
            v = MyApplication.getCurrentActivity().getPackageManager().getPackageInfo(MyApplication.getCurrentActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }

        return v;
    }

    /**
     * Truncates to midnight in the default time zone by zeroing the hour, minute, second and
     * millisecond. The Calendar works on its own copy of the time, so the input Date is left
     * unchanged.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example, 3dp
     * at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    public static int dpToPx(float dp) {
        float density = MyApplication.getCurrentActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Delegates entirely to Combinations and returns its getTotal result.
     */
    public static BigInteger computeCombinations(int n, int k) {
        return new Combinations(n, k).getTotal();

    }

    /**
     * Multiplies by value exp times in long arithmetic, so power(3, 4) = 81. An exp of zero or
     * below returns 1, and results beyond the long range wrap without error.
     */
    public static long power(int value, int exp) {
        long result = 1;
        for (int i = 1; i <= exp; i++) {
            result = result * value;
        }
        return result;
    }

    /**
     * Returns a value in the inclusive range min to max. For min 1 and max 3, nextInt(3) gives 0
     * to 2, plus 1. If max is below min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Maps an outcome to its short display label. Full-time, handicap and first-half results share
     * the labels 1, X and 2, and each over or under variant shares one label per direction.
     * Constants not listed return an empty string, and a null option throws NullPointerException
     * at the switch.
     */
    public static String getOptionLabel(OutcomeType option) {
        String optionType = "";

        switch (option) {
            case MS_1: optionType = "1"; break;
            case MS_2: optionType = "2"; break;
            case MS_X: optionType = "X"; break;
            case H_1: optionType = "1"; break;
            case H_2: optionType = "2"; break;
            case H_X: optionType = "X"; break;
            case IY_1: optionType = "1"; break;
            case IY_2: optionType = "2"; break;
            case IY_X: optionType = "X"; break;
            case AU15_OVER: optionType = "Üstü"; break;
            case AU15_UNDER: optionType = "Altı"; break;
            case AU25_OVER: optionType = "Üstü"; break;
            case AU25_UNDER: optionType = "Altı"; break;
            case AU35_OVER: optionType = "Üstü"; break;
            case AU35_UNDER: optionType = "Altı"; break;
            case IY15_OVER: optionType = "Üstü"; break;
            case IY15_UNDER: optionType = "Altı"; break;
            case KG_Var: optionType = "Var"; break;
            case KG_Yok: optionType = "Yok"; break;
            case CS_12: optionType = "12"; break;
            case CS_1X: optionType = "1X"; break;
            case CS_X2: optionType = "X2"; break;
            case TG_01: optionType = "0-1"; break;
            case TG_23: optionType = "2-3"; break;
            case TG_46: optionType = "4-6"; break;
            case TG_7: optionType = "7+"; break;
            case IYMS_11: optionType = "1/1"; break;
            case IYMS_12: optionType = "1/2"; break;
            case IYMS_1X: optionType = "1/X"; break;
            case IYMS_21: optionType = "2/1"; break;
            case IYMS_22: optionType = "2/2"; break;
            case IYMS_2X: optionType = "2/X"; break;
            case IYMS_X1: optionType = "X/1"; break;
            case IYMS_X2: optionType = "X/2"; break;
            case IYMS_XX: optionType = "X/X"; break;
            case SK_0_0: optionType = "0:0"; break;
            case SK_0_1: optionType = "0:1"; break;
            case SK_0_2: optionType = "0:2"; break;
            case SK_0_3: optionType = "0:3"; break;
            case SK_0_4: optionType = "0:4"; break;
            case SK_0_5: optionType = "0:5+"; break;
            case SK_1_0: optionType = "1:0"; break;
            case SK_1_1: optionType = "1:1"; break;
            case SK_1_2: optionType = "1:2"; break;
            case SK_1_3: optionType = "1:3"; break;
            case SK_1_4: optionType = "1:4"; break;
            case SK_1_5: optionType = "1:5+"; break;
            case SK_2_0: optionType = "2:0"; break;
            case SK_2_1: optionType = "2:1"; break;
            case SK_2_2: optionType = "2:2"; break;
            case SK_2_3: optionType = "2:3"; break;
            case SK_2_4: optionType = "2:4"; break;
            case SK_2_5: optionType = "2:5+"; break;
            case SK_3_0: optionType = "3:0"; break;
            case SK_3_1: optionType = "3:1"; break;
            case SK_3_2: optionType = "3:2"; break;
            case SK_3_3: optionType = "3:3"; break;
            case SK_3_4: optionType = "3:4"; break;
            case SK_3_5: optionType = "3:5+"; break;
            case SK_4_0: optionType = "4:0"; break;
            case SK_4_1: optionType = "4:1"; break;
            case SK_4_2: optionType = "4:2"; break;
            case SK_4_3: optionType = "4:3"; break;
            case SK_4_4: optionType = "4:4"; break;
            case SK_4_5: optionType = "4:5+"; break;
            // In SK names, a 5 is shown as 5+, so SK_5_3 becomes 5+:3.
            case SK_5_0: optionType = "5+:0"; break;
            case SK_5_1: optionType = "5+:1"; break;
            case SK_5_2: optionType = "5+:2"; break;
            case SK_5_3: optionType = "5+:3"; break;
            case SK_5_4: optionType = "5+:4"; break;
            case SK_5_5: optionType = "5+:5+"; break;
        }
        return optionType;
    }

    /**
     * Codes 1 to 3 are single picks, 4 to 9 are ordered pairs and 10 to 15 are ordered triples;
     * for example, 4 gives 1-X. Any other code returns an empty string.
     */
    public static String getCombinationLabel(int combination) {
        String combinationLabel = "";
        switch (combination) {
            case 1: combinationLabel = "1"; break;
            case 2: combinationLabel = "X"; break;
            case 3: combinationLabel = "2"; break;
            case 4: combinationLabel = "1-X"; break;
            case 5: combinationLabel = "1-2"; break;
            case 6: combinationLabel = "X-1"; break;
            case 7: combinationLabel = "X-2"; break;
            case 8: combinationLabel = "2-1"; break;
            case 9: combinationLabel = "2-X"; break;
            case 10: combinationLabel = "1-X-2"; break;
            case 11: combinationLabel = "1-2-X"; break;
            case 12: combinationLabel = "2-1-X"; break;
            case 13: combinationLabel = "2-X-1"; break;
            case 14: combinationLabel = "X-1-2"; break;
            case 15: combinationLabel = "X-2-1"; break;
        }
        return combinationLabel;
    }

    /**
     * Shrinks the view from its measured height to zero and then hides it. The view must already
     * be measured; otherwise the start height and the duration are both zero.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets GONE instead of height 0, so the view leaves layout
                // entirely. Earlier frames shrink the height linearly with interpolatedTime; for
                // example, 200px at 0.25 gives 150px.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // For example, 300px at density 2 gives a 150ms animation.
        v.startAnimation(a);
    }
}
