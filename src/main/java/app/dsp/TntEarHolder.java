/*
 * Mutable tone settings for one ear: an enabled flag and five ints. copyFrom and the copy
 * constructor copy all six fields, which lets DspRequest.apply overwrite a pair of holders in
 * place.
 */
package app.dsp;

public class TntEarHolder {

    private boolean enabled;
    private int gain;
    private int frequency;
    private int sharpness;
    private int modulationDepth;
    private int modulationPeriod;

    /**
     * Field-by-field copy, and src must not be null. A field added to the class needs a line here
     * too, or copies keep the target's old value for it.
     */
    public void copyFrom(final TntEarHolder src) {
        enabled = src.enabled;
        gain = src.gain;
        frequency = src.frequency;
        sharpness = src.sharpness;
        modulationDepth = src.modulationDepth;
        modulationPeriod = src.modulationPeriod;
    }

    //-------- getter / setter  --------

    public int getFrequency() {
        return frequency;
    }

    /**
     * Sets both values together; each one also has its own setter.
     */
    public void setFrequencyAndSharpness(final int frequency, final int sharpness) {
        this.frequency = frequency;
        this.sharpness = sharpness;
    }

    /**
     * Starts from default values, then copies src; all fields are primitives, so the new holder
     * shares no state with src.
     */
    public TntEarHolder(final TntEarHolder src) {
        copyFrom(src);
    }

    public TntEarHolder() {
    }

    public int getGain() {
        return gain;
    }

    public int getModulationDepth() {
        return modulationDepth;
    }

    public int getModulationPeriod() {
        return modulationPeriod;
    }

    public int getSharpness() {
        return sharpness;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public void setFrequency(final int frequency) {
        this.frequency = frequency;
    }

    public void setGain(final int gainVal) {
        this.gain = gainVal;
    }

    public void setModulationDepth(final int depth) {
        this.modulationDepth = depth;
    }

    public void setModulationPeriod(final int duration) {
        this.modulationPeriod = duration;
    }

    public void setSharpness(final int sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public String toString() {
        return "TntEarHolder{" +
                "isEnabled=" + enabled +
                ", gain=" + gain +
                ", frequency=" + frequency +
                ", sharpness=" + sharpness +
                ", modulationDepth=" + modulationDepth +
                ", modulationPeriod=" + modulationPeriod +
                '}';
    }
}
