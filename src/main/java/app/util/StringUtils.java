package app.util;

public final class StringUtils {

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
