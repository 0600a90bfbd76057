/*
 * Holds three layout resource ids as int constants assigned once in the static initializer.
 */
package app.res;

public final class LayoutIds {

    public static final int LAYOUT_MAIN;
    public static final int LAYOUT_ITEM;
    public static final int LAYOUT_HEADER;

    static {
        LAYOUT_MAIN = 2131492868;
        LAYOUT_ITEM = 2131492900;
        LAYOUT_HEADER = 2131492912;
    }

}
