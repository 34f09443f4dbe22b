/*
 * Copies view identifiers from the generated R.id class into static int fields with camel-case
 * names, so callers can reach them through one class. The fields are not final, so they hold the
 * R.id values copied when the class is initialized, and any caller can reassign them for the whole
 * process.
 */
package app.db;

import jp.talvilia.bowlscore.R;

abstract public class ViewIds {
    /**
     * The user name and user id views come first; like every field below, their values come from
     * the R.id entry of matching name.
     */
    public static int userName = R.id.user_name;
    public static int userId = R.id.user_id;
    /**
     * s0 to s9 form a run of ten ids mapped one to one onto R.id.s0 to R.id.s9, followed by the
     * total, pin and cover ids with the same prefix.
     */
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
    public static int sPin = R.id.s_pin;
    public static int sCover = R.id.s_cover;
    /**
     * The four average fields take their ids from the s_avg_ family of R.id names.
     */
    public static int sAvgScore = R.id.s_avg_score;
    public static int sAvgStrike = R.id.s_avg_strike;
    public static int sAvgSpare = R.id.s_avg_spare;
    public static int sAvgCover = R.id.s_avg_cover;
    public static int sTenPin = R.id.s_ten_pin;
    public static int sTenCover = R.id.s_ten_cover;
    /**
     * From here on, ids of several families are interleaved rather than grouped. Find a field by
     * its name, not by its position.
     */
    public static int display = R.id.display;
    public static int allNon1pinC = R.id.all_non1pin_c;
    public static int sWhite2C = R.id.s_white2_c;
    public static int allWhite2C = R.id.all_white2_c;
    public static int all10pinC = R.id.all_10pin_c;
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
    /**
     * sTotal2 to sTotal10 are out of numeric order, with sTotal4 placed after sTotal10. Each value
     * comes from the R.id name it copies, not from where it sits.
     */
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
    /**
     * The plain subButton sits after subButton20 to subButton22, again without any numeric
     * grouping.
     */
    public static int subButton = R.id.sub_button;
    public static int allString = R.id.all_string;
    public static int sNon1pinC = R.id.s_non1pin_c;
    public static int sNon1pinC2 = R.id.s_non1pin_c2;
    public static int allNon1pinC2 = R.id.all_non1pin_c2;
    public static int allNon1pinC3 = R.id.all_non1pin_c3;
    public static int sNon1pinR = R.id.s_non1pin_r;
    public static int allNon1pinR = R.id.all_non1pin_r;
    public static int sTen = R.id.s_ten;
    public static int allTenC = R.id.all_ten_c;
    public static int allString2 = R.id.all_string2;
    /**
     * Layout root and focus holder ids, placed ahead of the score entry views.
     */
    public static int mainLayout = R.id.main_layout;
    public static int focusHolder = R.id.focus_holder;
    /**
     * Parallel runs of five score, strike and spare ids, then their three totals. A field's number
     * only lines up with the same number in the other runs by name; nothing in this class links
     * them.
     */
    public static int score1 = R.id.score1;
    public static int score2 = R.id.score2;
    public static int score3 = R.id.score3;
    public static int score4 = R.id.score4;
    public static int score5 = R.id.score5;
    public static int strike1 = R.id.strike1;
    public static int strike2 = R.id.strike2;
    public static int strike3 = R.id.strike3;
    public static int strike4 = R.id.strike4;
    public static int strike5 = R.id.strike5;
    public static int spare1 = R.id.spare1;
    public static int spare2 = R.id.spare2;
    public static int spare3 = R.id.spare3;
    public static int spare4 = R.id.spare4;
    public static int spare5 = R.id.spare5;
    public static int totalScore = R.id.total_score;
    public static int totalStrike = R.id.total_strike;
    public static int totalSpare = R.id.total_spare;
    /**
     * Notes, save and date button ids used alongside the score entry views.
     */
    public static int notes = R.id.notes;
    public static int saveButton = R.id.save_button;
    public static int dateButton = R.id.date_button;
    /**
     * A type group with five type ids. The typeRadio and typeEdit runs further down also use the
     * numbers 1 to 5.
     */
    public static int typeGroup = R.id.type_group;
    public static int type1 = R.id.type1;
    public static int type2 = R.id.type2;
    public static int type3 = R.id.type3;
    public static int type4 = R.id.type4;
    public static int type5 = R.id.type5;
    /**
     * Root and text view ids of a text dialog.
     */
    public static int textDialogRoot = R.id.text_dialog_root;
    public static int textDialogText = R.id.text_dialog_text;
    public static int typeRadio1 = R.id.type_radio1;
    public static int typeRadio2 = R.id.type_radio2;
    public static int typeRadio3 = R.id.type_radio3;
    public static int typeRadio4 = R.id.type_radio4;
    public static int typeRadio5 = R.id.type_radio5;
    /**
     * Summary, year list and ad layout ids, then one id for each column of a year row: year,
     * games, total, average, strike and spare.
     */
    public static int summary = R.id.summary;
    public static int yearList = R.id.year_list;
    public static int adLayout = R.id.ad_layout;
    public static int rowYear = R.id.row_year;
    public static int rowGames = R.id.row_games;
    public static int rowTotal = R.id.row_total;
    public static int rowAverage = R.id.row_average;
    public static int rowStrike = R.id.row_strike;
    public static int rowSpare = R.id.row_spare;
    public static int txtTitle = R.id.txt_title;
    /**
     * rdoUsers plus rdoUser0 to rdoUser4, so user radio ids are numbered from zero while the other
     * runs start at one.
     */
    public static int rdoUsers = R.id.rdo_users;
    public static int rdoUser0 = R.id.rdo_user0;
    public static int rdoUser1 = R.id.rdo_user1;
    public static int rdoUser2 = R.id.rdo_user2;
    public static int rdoUser3 = R.id.rdo_user3;
    public static int rdoUser4 = R.id.rdo_user4;
    /**
     * Container ids for the pie and line charts, followed by the settings layout and its five
     * editable type fields.
     */
    public static int layoutPieChart = R.id.layout_pie_chart;
    public static int layoutLineChart = R.id.layout_line_chart;
    public static int settingLayout = R.id.setting_layout;
    public static int typeEdit1 = R.id.type_edit1;
    public static int typeEdit2 = R.id.type_edit2;
    public static int typeEdit3 = R.id.type_edit3;
    public static int typeEdit4 = R.id.type_edit4;
    public static int typeEdit5 = R.id.type_edit5;
    /**
     * Ids for the ok and cancel buttons.
     */
    public static int okButton = R.id.ok_button;
    public static int cancelButton = R.id.cancel_button;
}
