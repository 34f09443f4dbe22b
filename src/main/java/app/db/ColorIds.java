/*
 * Exposes fixed integer colour resource identifiers as static fields, so other code can use a name
 * instead of a raw number. The fields are not final, so any assignment changes them for every
 * reader.
 */
package app.db;

abstract public class ColorIds {
    public static int white = 2131427356;
    public static int lightGray = 2131427357;
    public static int gray = 2131427358;
    public static int darkGray = 2131427359;
    public static int black = 2131427360;
    public static int backgroundHole = 2131427361;
    public static int backgroundHoleDark = 2131427362;
    public static int borderSubmenu = 2131427369;
    public static int borderSubmenuPress = 2131427370;
    public static int backgroundSubmenu = 2131427371;
}
