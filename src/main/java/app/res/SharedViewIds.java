/*
 * Copies view identifiers from the generated R.id class into static int fields under camel-case
 * names. The fields are not final, so they keep the values copied at class initialization unless a
 * caller reassigns them.
 */
package app.res;

import jp.talvilia.bowlscore.R;

public abstract class SharedViewIds {
    public static int hscroll = R.id.hscroll;
    public static int button5 = R.id.button5;
    /**
     * The spinner fields use R.id's capitalised Spinner01 to Spinner06 names but are listed out of
     * numeric order, with 03 first.
     */
    public static int spinner03 = R.id.Spinner03;
    public static int spinner01 = R.id.Spinner01;
    public static int spinner02 = R.id.Spinner02;
    public static int spinner04 = R.id.Spinner04;
    public static int close = R.id.close;
    public static int colorC = R.id.color_c;
    public static int strikeC = R.id.strike_c;
    public static int spareC = R.id.spare_c;
    public static int rateColor = R.id.ratecolor;
    public static int spinner05 = R.id.Spinner05;
    public static int spinner06 = R.id.Spinner06;
    public static int ranking = R.id.ranking;
    /**
     * Many ids come in pairs, one with the all prefix and one without, such as strikeC and
     * allStrikeC. Each member of a pair is its own R.id entry.
     */
    public static int totalColorM = R.id.total_color_m;
    public static int allRateC = R.id.all_rate_c;
    public static int allStrikeC = R.id.all_strike_c;
    public static int allSpareC = R.id.all_spare_c;
    public static int nonwhiteC = R.id.nonwhite_c;
    public static int tenSelC = R.id.ten_sel_c;
    public static int allTenSelC = R.id.all_ten_sel_c;
    public static int allNonwhiteC = R.id.all_nonwhite_c;
    public static int wh2C = R.id.wh2_c;
    public static int tenWh2C = R.id.ten_wh2_c;
    public static int allWh2C = R.id.all_wh2_c;
    public static int allTenWh2C = R.id.all_ten_wh2_c;
    public static int graftC = R.id.graft_c;
    public static int allGraftC = R.id.all_graft_c;
    public static int oneBreakC = R.id.one_break_c;
    public static int pinsBreakC = R.id.pins_break_c;
    public static int placeReverseC = R.id.place_reverse_c;
    public static int allOneBreakC = R.id.all_one_break_c;
    public static int allPinsBreakC = R.id.all_pins_break_c;
    public static int allPlaceReverseC = R.id.all_place_reverse_c;
    public static int notOnePinC = R.id.not_one_pin_c;
    public static int uniRateC = R.id.uni_rate_c;
    public static int allNotOnePinC = R.id.all_not_one_pin_c;
    public static int allUniRateC = R.id.all_uni_rate_c;
    public static int dlsC = R.id.dls_c;
    public static int allDlsC = R.id.all_dls_c;
    public static int flyC = R.id.fly_c;
    public static int allFlyC = R.id.all_fly_c;
    public static int caseStrikeC = R.id.case_strike_c;
    public static int allCaseStrikeC = R.id.all_case_strike_c;
    /**
     * twoRailsStrikeC has no all-prefixed partner in this class.
     */
    public static int twoRailsStrikeC = R.id.two_rails_strike_c;
}
