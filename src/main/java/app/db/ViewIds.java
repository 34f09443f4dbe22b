package app.db;

import jp.talvilia.bowlscore.R;

/**
 * Non-final static copies of R.id values, read once at class initialisation. Reassigning one
 * affects every caller.
 */
abstract public class ViewIds {
    public static int userName = R.id.user_name;
    /**
     * Holds a view id, unrelated to the userId column in ScoreDatabase.
     */
    public static int userId = R.id.user_id;
    public static int s0 = R.id.s0;
    public static int s1 = R.id.s1;
    public static int s2 = R.id.s2;
    public static int s3 = R.id.s3;
    public static int s4 = R.id.s4;
    public static int s5 = R.id.s5;
    public static int s6 = R.id.s6;
    public static int s7 = R.id.s7;
    public static int s8 = R.id.s8;
    public static int s9 = R.id.s9;
    public static int sTotal = R.id.s_total;
    /**
     * sPin and sPin1 are separate fields with separate ids, as are sCover and sCover1.
     */
    public static int sPin = R.id.s_pin;
    public static int sCover = R.id.s_cover;
    public static int sAvgScore = R.id.s_avg_score;
    public static int sAvgStrike = R.id.s_avg_strike;
    public static int sAvgSpare = R.id.s_avg_spare;
    public static int sAvgCover = R.id.s_avg_cover;
    public static int sTenPin = R.id.s_ten_pin;
    public static int sTenCover = R.id.s_ten_cover;
    public static int display = R.id.display;
    public static int allNon1pinC = R.id.all_non1pin_c;
    public static int sWhite2C = R.id.s_white2_c;
    public static int allWhite2C = R.id.all_white2_c;
    public static int all10pinC = R.id.all_10pin_c;
    /**
     * Declaration order is not numeric order; sTotal4 follows sTotal10 and sPin1 follows sPin6.
     * Read each field by name, never by position.
     */
    public static int sPin2 = R.id.s_pin2;
    public static int allStrike1C = R.id.all_strike1_c;
    public static int sPin3 = R.id.s_pin3;
    public static int sCover2 = R.id.s_cover2;
    public static int sPin4 = R.id.s_pin4;
    public static int buttonAllDown = R.id.button_all_down;
    public static int sPin5 = R.id.s_pin5;
    public static int sPin6 = R.id.s_pin6;
    public static int sPin7 = R.id.s_pin7;
    public static int sPin8 = R.id.s_pin8;
    public static int sPin9 = R.id.s_pin9;
    public static int sPin10 = R.id.s_pin10;
    public static int sTotal2 = R.id.s_total2;
    public static int subButton20 = R.id.sub_button20;
    public static int sTotal3 = R.id.s_total3;
    public static int allStrike2C = R.id.all_strike2_c;
    public static int sTotal5 = R.id.s_total5;
    public static int sPin1 = R.id.s_pin1;
    public static int sTotal6 = R.id.s_total6;
    public static int sCover1 = R.id.s_cover1;
    public static int sTotal7 = R.id.s_total7;
    public static int subButton21 = R.id.sub_button21;
    public static int sTotal8 = R.id.s_total8;
    public static int sRow1 = R.id.s_row1;
    public static int sTotal9 = R.id.s_total9;
    public static int sRow2 = R.id.s_row2;
    public static int sTotal10 = R.id.s_total10;
    public static int subButton22 = R.id.sub_button22;
    public static int sTotal4 = R.id.s_total4;
    public static int sLast = R.id.s_last;
    public static int sCover9 = R.id.s_cover9;
    public static int allLastC = R.id.all_last_c;
    public static int subButton = R.id.sub_button;
    public static int allString = R.id.all_string;
    /**
     * Field names turn each underscore-separated id name into camel case, so s_non1pin_c becomes
     * sNon1pinC.
     */
    public static int sNon1pinC = R.id.s_non1pin_c;
    public static int sNon1pinC2 = R.id.s_non1pin_c2;
    public static int allNon1pinC2 = R.id.all_non1pin_c2;
    public static int allNon1pinC3 = R.id.all_non1pin_c3;
    public static int sNon1pinR = R.id.s_non1pin_r;
    public static int allNon1pinR = R.id.all_non1pin_r;
    public static int sTen = R.id.s_ten;
    public static int allTenC = R.id.all_ten_c;
    public static int allString2 = R.id.all_string2;
}
