/*
 * Holds one audiogram's lists and headset type under two sets of names. The column-named getters
 * and setters read and write the fields. The short names (frequencies, left and right values, left
 * and right extra) only delegate to them, so both sets of names always reach the same six fields.
 */
package app.brararen;

import java.util.List;

/**
 * One audiogram: the test frequencies and, for each of them, the threshold and comfortable levels
 * of the left and right ear, plus the headset type it was taken with. The field names are the
 * Room column names; getLeftExtra/getRightExtra are the comfortable levels.
 */
public class Brararen {

    private List<Integer> frequencyList;
    private List<Integer> thresholdLeftValues;
    private List<Integer> comfortableLeftValues;
    private List<Integer> thresholdRightValues;
    private List<Integer> comfortableRightValues;
    /**
     * Boxed, so it stays null until a headset type is set.
     */
    private Integer headsetType;

    public List<Integer> getFrequencyList() {
        return frequencyList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * here; every setter in this class does the same.
     */
    public void setFrequencyList(List<Integer> frequencyList) {
        this.frequencyList = frequencyList;
    }

    public List<Integer> getThresholdLeftValues() {
        return thresholdLeftValues;
    }

    public void setThresholdLeftValues(List<Integer> thresholdLeftValues) {
        this.thresholdLeftValues = thresholdLeftValues;
    }

    public List<Integer> getComfortableLeftValues() {
        return comfortableLeftValues;
    }

    public void setComfortableLeftValues(List<Integer> comfortableLeftValues) {
        this.comfortableLeftValues = comfortableLeftValues;
    }

    public List<Integer> getThresholdRightValues() {
        return thresholdRightValues;
    }

    public void setThresholdRightValues(List<Integer> thresholdRightValues) {
        this.thresholdRightValues = thresholdRightValues;
    }

    public List<Integer> getComfortableRightValues() {
        return comfortableRightValues;
    }

    public void setComfortableRightValues(List<Integer> comfortableRightValues) {
        this.comfortableRightValues = comfortableRightValues;
    }

    public Integer getHeadsetType() {
        return headsetType;
    }

    public void setHeadsetType(Integer headsetType) {
        this.headsetType = headsetType;
    }

    /**
     * Same field as getFrequencyList; the short name is only a second way in.
     */
    public List<Integer> getFrequencies() {
        return getFrequencyList();
    }

    public void setFrequencies(List<Integer> frequencies) {
        setFrequencyList(frequencies);
    }

    /**
     * Left values are the left thresholds, not the comfortable levels.
     */
    public List<Integer> getLeftValues() {
        return getThresholdLeftValues();
    }

    /**
     * Writes thresholdLeftValues, so a value set here is read back by getThresholdLeftValues.
     */
    public void setLeftValues(List<Integer> values) {
        setThresholdLeftValues(values);
    }

    /**
     * Right values are the right thresholds, matching the left pair.
     */
    public List<Integer> getRightValues() {
        return getThresholdRightValues();
    }

    public void setRightValues(List<Integer> values) {
        setThresholdRightValues(values);
    }

    public List<Integer> getLeftExtra() {
        return getComfortableLeftValues();
    }

    /**
     * Writes comfortableLeftValues, the same field getComfortableLeftValues returns.
     */
    public void setLeftExtra(List<Integer> values) {
        setComfortableLeftValues(values);
    }

    public List<Integer> getRightExtra() {
        return getComfortableRightValues();
    }

    /**
     * Writes comfortableRightValues, the same field getComfortableRightValues returns.
     */
    public void setRightExtra(List<Integer> values) {
        setComfortableRightValues(values);
    }
}
