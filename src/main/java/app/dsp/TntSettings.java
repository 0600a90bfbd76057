/*
 * Holds the merged settings that TntController builds from both ears and turns into property
 * updates. Apart from plain getters and setters, getBspSavedValue scales the two levels and packs
 * them into one value.
 */
package app.dsp;

import com.jaldevan.application.screen.dashboard.bsp.view.BspPointUtils;

public class TntSettings {

    private boolean enabled;
    private int peakLevel;
    private int volume;
    private int balance;
    private int modulationDepth;
    private int modulationPeriod;
    private int baseLevel;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevels(int peakLevel, int baseLevel) {
        setPeakLevel(peakLevel);
        setBaseLevel(baseLevel);
    }

    // Levels 0..6 are scaled to 0..255 before packing.
    public int getBspSavedValue() {
        // Dividing as floats avoids integer truncation: peak 3 gives round(127.5) = 128, and base
        // 6 gives 255.
        return BspPointUtils.packPair(Math.round((float) this.peakLevel / 6.0f * 255.0f), Math.round((float) this.baseLevel / 6.0f * 255.0f));
    }

    public boolean isEnabled() { return this.enabled; }
    public int getVolume() { return this.volume; }
    public void setVolume(int volume) { this.volume = volume; }

    public int getBalance() { return this.balance; }
    public void setBalance(int balance) { this.balance = balance; }

    public int getPeakLevel() { return this.peakLevel; }
    public void setPeakLevel(int level) { this.peakLevel = level; }

    public int getModulationDepth() { return this.modulationDepth; }
    public void setModulationDepth(int depth) { this.modulationDepth = depth; }

    public int getModulationPeriod() { return this.modulationPeriod; }
    public void setModulationPeriod(int period) { this.modulationPeriod = period; }

    public int getBaseLevel() { return this.baseLevel; }
    public void setBaseLevel(int level) { this.baseLevel = level; }
}
