package app.brararen.model;

/**
 * A brararen as the native calculation takes it: one int array per ear for the thresholds
 * (primary = left, secondary = right) and for the comfortable levels, which may be null.
 */
public class BrararenSet {

    private final int[] primary;
    private final int[] secondary;
    private final int[] primaryAdvanced;
    private final int[] secondaryAdvanced;
    private final Integer headsetType;

    public BrararenSet(int[] primary, int[] secondary, int[] primaryAdvanced, int[] secondaryAdvanced, Integer headsetType) {
        this.primary = primary;
        this.secondary = secondary;
        this.primaryAdvanced = primaryAdvanced;
        this.secondaryAdvanced = secondaryAdvanced;
        this.headsetType = headsetType;
    }

    public int[] getPrimary() {
        return primary;
    }

    public int[] getSecondary() {
        return secondary;
    }

    public int[] getPrimaryAdvanced() {
        return primaryAdvanced;
    }

    public int[] getSecondaryAdvanced() {
        return secondaryAdvanced;
    }

    public Integer getHeadsetType() {
        return headsetType;
    }
}
