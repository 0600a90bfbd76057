/*
 * Holds one immutable label with a left and a right value as display strings; booleans and ints
 * are converted to text at construction, so readers only ever see strings.
 */
package app.logview;

import app.property.DeviceSetting;

public class LogRow {

    private final String label;
    private final String leftValue;
    private final String rightValue;

    public LogRow(String label, String leftValue, String rightValue) {
        this.label = label;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    public LogRow(String label, boolean leftValue, boolean rightValue) {
        this(label, formatBoolean(leftValue), formatBoolean(rightValue));
    }

    public LogRow(String label, int leftValue, int rightValue) {
        this(label, Integer.toString(leftValue), Integer.toString(rightValue));
    }

    private static String formatBoolean(boolean value) {
        // Renders the boolean followed by its DeviceSetting.toInt form in parentheses, so both
        // representations show in the log.
        return value + " ("+ DeviceSetting.toInt(value) +")";
    }

    public String getLabel() {
        return label;
    }

    public String getLeftValue() {
        return leftValue;
    }

    public String getRightValue() {
        return rightValue;
    }
}
