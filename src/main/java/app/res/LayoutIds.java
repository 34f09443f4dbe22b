/*
 * Holds layout resource ids as static fields. mainLayout is a literal number, while the others are
 * read from the generated R class.
 */
package app.res;

import jp.talvilia.bowlscore.R;

public abstract class LayoutIds {
    public static int mainLayout = 2130903236;
    public static int textDialog = R.layout.text_dialog;
    public static int setting = R.layout.setting;
    public static int listYear = R.layout.list_year;
    public static int listYearRow = R.layout.list_year_row;
    public static int graphYear = R.layout.graph_year;
}
