/*
 * Declares what a view must offer its driver: reading the comfortable level and the volume,
 * setting slider and back/forward button state, showing channels and level updates per Ear, test
 * start and result callbacks, and returning a Brararen.
 */
package app.hearing;

import app.hearing2.Ear;

import assessment.progress.FrequencyItem;

import app.brararen.Brararen;

import app.brararen.TestResult;

import java.util.List;

public interface DallaLinView {
  int getComfortableLevel();
  void setButtonsEnabled(boolean backEnabled, boolean forwardEnabled);
  void setSliderPosition(int levelPercent);
  void showLevel(HearingLevel level);
  int getVolume();
  void showChannels(Ear ear, List<FrequencyItem> channels);
  void updateLevels(Ear ear, int stepIndex, int level);
  void onTestStart(Ear ear);
  void onResult(TestResult result);
  Brararen getSession();
}
