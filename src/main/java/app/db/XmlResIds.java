/*
 * Holds integer resource identifiers as static fields so other code can refer to them by name.
 * Unlike ViewIds, these are literal numbers rather than references to the generated R class. Any
 * change in the build's resource numbering has to be copied here by hand. Every field is a plain
 * int, not final.
 */
package app.db;

abstract public class XmlResIds {
    /**
     * Each field is set once when the class is initialized. Assigning to one anywhere changes it
     * for every reader.
     */
    public static int activityMain = 2131558427;
    public static int prefGeneral = 2131558428;
    public static int prefGeneral2 = 2131558429;
    public static int prefHeaders = 2131558430;
    public static int prefDataSync = 2131558431;
    public static int llmain = 2131558432;
    public static int close = 2131558434;
    public static int usrCh = 2131558435;
    public static int input = 2131558455;
    public static int spare = 2131558456;
    public static int memo = 2131558457;
    public static int tenSpare = 2131558458;
    public static int exit = 2131558459;
    public static int all = 2131558460;
    public static int backupExport = 2131558461;
    public static int backupImport = 2131558462;
    public static int password = 2131558463;
    public static int passwordSet = 2131558464;
    public static int about = 2131558465;
    public static int colorSet = 2131558466;
    public static int graft = 2131558467;
    public static int displayCaption = 2131558468;
    public static int oneBreak = 2131558469;
    public static int pinsBreak = 2131558473;
    public static int wrongThrow = 2131558474;
    public static int placeAndRevers = 2131558475;
    /**
     * scale's number is far larger than those of its neighbours. The order of fields in this class
     * carries no meaning, so look values up by name.
     */
    public static int scale = 2131558539;
    public static int status2 = 2131558476;
    public static int twoRails = 2131558478;
    public static int towLineSupport = 2131558479;
    public static int wrongCover = 2131558480;
    public static int allCoverNo = 2131558482;
    public static int rate2 = 2131558483;
    public static int releaseNotes = 2131558484;
    public static int mainS6 = 2131558485;
    public static int allV2 = 2131558486;
    public static int edtConfirm = 2131558487;
    /**
     * From prefsCmn on, the fields cover preference, import, setting, user and backup entries,
     * each kept as its own literal number.
     */
    public static int prefsCmn = 2131558498;
    public static int importExport = 2131558499;
    public static int setting = 2131558500;
    public static int user = 2131558501;
    public static int backup = 2131558502;
    public static int allFirstRegister = 2131558503;
    public static int displayUnimplementedKeys = 2131558504;
    public static int mainS = 2131558505;
    public static int allRate1 = 2131558506;
    public static int allLine1 = 2131558507;
    public static int allStatus1 = 2131558508;
    public static int notOnePin = 2131558515;
    public static int comboSelect = 2131558524;
    public static int mainS5 = 2131558525;
    public static int mainS4 = 2131558526;
    public static int status1 = 2131558538;
}
