/*
 * Holds four drawable resource ids as int constants, each assigned once in the static initializer
 * and fixed after class loading.
 */
package app.res;

public final class DrawableIds {

    public static final int ICON_PRIMARY;
    public static final int ICON_SECONDARY;
    public static final int ICON_TERTIARY;
    public static final int ICON_QUATERNARY;

    static {
        ICON_PRIMARY = 2130837528;
        ICON_SECONDARY = 2130837529;
        ICON_TERTIARY = 2130837530;
        ICON_QUATERNARY = 2130837531;
    }

}
