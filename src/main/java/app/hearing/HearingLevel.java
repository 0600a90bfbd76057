/*
 * Holds one channel's current and peak level as nullable values. The int getters read an unset
 * value as 0, while the boxed getters return null so callers can tell an unset level apart from
 * zero.
 */
package app.hearing;

import app.feature.FeatureFlag;

public class HearingLevel {
  private Integer currentLevel;
  private Integer peakLevel;
  public HearingLevel() {
  }
  /**
   * Raises the peak to the current level, first filling an unset current level from the
   * feature-flag default. For example, current 40 with peak 30 gives peak 40, and an unset peak
   * simply copies the current level.
   */
  public void updatePeak() {
    if (currentLevel == null) {
      currentLevel = FeatureFlag.HEARING_TEST_VOLUME_SLIDER_VALUE_DEFAULT.getIntValue();
    }

    if (peakLevel == null) {
      peakLevel = currentLevel;
    } else if (currentLevel > peakLevel) {
      peakLevel = currentLevel;
    }
  }
  public void setLevels(int currentLevel, int peakLevel) {
    setCurrentLevel(currentLevel);
    setPeakLevel(peakLevel);
  }
  public int getPeakLevel() {
    return peakLevel == null ? 0 : peakLevel;
  }
  public Integer getPeakLevelBoxed() {
    return peakLevel;
  }
  public int getCurrentLevel() {
    return currentLevel == null ? 0 : currentLevel;
  }
  public Integer getCurrentLevelBoxed() {
    return currentLevel;
  }
  public void setPeakLevel(int peakLevel) {
    this.peakLevel = peakLevel;
  }
  public void setCurrentLevel(int currentLevel) {
    this.currentLevel = currentLevel;
  }
}
