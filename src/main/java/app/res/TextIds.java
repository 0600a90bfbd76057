/*
 * Holds one text resource id, assigned once in the static initializer.
 */
package app.res;

public final class TextIds {

    public static final int TEXT_DEFAULT;

    static {
        TEXT_DEFAULT = 2131820544;
    }

}
