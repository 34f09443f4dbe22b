/*
 * Holds integer resource identifiers for two icons as static fields.
 */
package app.db;

abstract public class MiscResIds {
    public static int scoreBookIcon = 2131165297;
    public static int launcherIcon = 2131165299;
}
