package app.res;

public abstract class LayoutIds {
    /**
     * A literal, non-final id. Nothing here ties it to a resource class.
     */
    public static int mainLayout = 2130903236;
}
