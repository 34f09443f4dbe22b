/*
 * Makes string resource ids from R.string available as plain static ints, so other code can name a
 * string through this class instead of through R. The class is abstract and has only static
 * fields, so it is never instantiated and serves only as a holder. Each value is copied once, when
 * the class is first initialised.
 */
package app.res;

import jp.talvilia.bowlscore.R;

/**
 * Non-final static copies of R.string values, read once at class initialisation.
 */
public abstract class StringIds {
    /**
     * None of these fields is final, so an assignment anywhere changes the id that every later
     * reader gets, while R.string itself keeps its generated values. Each field copies the
     * resource whose name it mirrors.
     */
    public static int appName = R.string.app_name;
    public static int okButton = R.string.ok_button;
    public static int cancelButton = R.string.cancel_button;
    public static int closeButton = R.string.close_button;
    public static int deleteButton = R.string.delete_button;
    public static int deleteCancelButton = R.string.delete_cancel_button;
    public static int back = R.string.back;
    public static int confirmTitle = R.string.confirm_title;
    public static int noticeTitle = R.string.notice_title;
    public static int errorTitle = R.string.error_title;
    public static int menuTitle = R.string.menu_title;
    public static int menuNew = R.string.menu_new;
    public static int menuList = R.string.menu_list;
    public static int menuSetting = R.string.menu_setting;
    public static int menuExport = R.string.menu_export;
    public static int menuBackup = R.string.menu_backup;
    public static int menuRestore = R.string.menu_restore;
    public static int menuDeleteAll = R.string.menu_delete_all;
    public static int menuExit = R.string.menu_exit;
    /**
     * The five numbered defaultType fields mirror five numbered resources one to one, so code that
     * indexes them by suffix finds entries 1 to 5 only.
     */
    public static int defaultType1 = R.string.default_type1;
    public static int defaultType2 = R.string.default_type2;
    public static int defaultType3 = R.string.default_type3;
    public static int defaultType4 = R.string.default_type4;
    public static int defaultType5 = R.string.default_type5;
    public static int saved = R.string.saved;
    public static int noData = R.string.no_data;
    public static int loadingMessage = R.string.loading_message;
    public static int backupConfirm = R.string.backup_confirm;
    public static int backupNotFound = R.string.backup_not_found;
    public static int backupPermissionDenied = R.string.backup_permission_denied;
    public static int restoreConfirm = R.string.restore_confirm;
    public static int deleteAllNotice = R.string.delete_all_notice;
    public static int deleteAllConfirm = R.string.delete_all_confirm;
    public static int deleteAllDone = R.string.delete_all_done;
    public static int deleteYear = R.string.delete_year;
    public static int confirmDeleteYear = R.string.confirm_delete_year;
    public static int permissionDenied = R.string.permission_denied;
    public static int permissionRequestNotice = R.string.permission_request_notice;
    public static int xAxisTitle = R.string.x_axis_title;
    public static int yAxisTitle = R.string.y_axis_title;
    public static int yearLabel = R.string.year_label;
}
