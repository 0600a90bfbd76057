package brararen;

/**
 * One row of the audiogram table: a frequency label with the left and right ear values, either of
 * which may be null.
 */
public class BrararenRowModel {

    private final Integer leftValue;
    private final Integer rightValue;
    private final CharSequence label;

    public BrararenRowModel(Integer leftValue, Integer rightValue, CharSequence label) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.label = label;
    }

    public Integer getLeftValue() {
        return leftValue;
    }

    public Integer getRightValue() {
        return rightValue;
    }

    public CharSequence getLabel() {
        return label;
    }
}
