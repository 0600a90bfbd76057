/*
 * Keeps two parallel lists of six entries each: a FrequencyItem built from the label source and a
 * HearingLevel. Index N in one list pairs with index N in the other. Callers address a channel by
 * that index. activateChannel makes the channel selectable and seeds its levels, and
 * setChannelEnabled toggles whether it is active.
 */
package app.hearing;

import assessment.progress.FrequencyItem;

import app.state2.ChannelLabelSource;

import java.util.ArrayList;
import java.util.List;

public class HearingChannelSet {
  private static final int CHANNEL_COUNT = 6;

  private final List<FrequencyItem> channels;
  private final List<HearingLevel> levels;
  /**
   * Builds six channels, each with its own HearingLevel at the same index. getLabels must
   * return at least six names, or indexing throws.
   */
  public HearingChannelSet() {
    CharSequence[] channelNames = ChannelLabelSource.getInstance().getLabels();
    this.channels = new ArrayList<FrequencyItem>(CHANNEL_COUNT);
    this.levels = new ArrayList<HearingLevel>(CHANNEL_COUNT);
    for (int index = 0; index < CHANNEL_COUNT; index++) {
      channels.add(new FrequencyItem(channelNames[index]));
      levels.add(new HearingLevel());
    }
  }
  /**
   * An index outside 0 to 5 makes channels.get throw IndexOutOfBoundsException before either list
   * entry is changed.
   */
  public void activateChannel(int channelId, int currentLevel, int peakLevel) {
    channels.get(channelId).setSelectable(true);
    levels.get(channelId).setLevels(currentLevel, peakLevel);
  }
  /**
   * Returns the held list itself, so changes made through it affect this set.
   */
  public List<FrequencyItem> getChannels() {
    return channels;
  }
  public List<HearingLevel> getLevels(){
    return levels;
  }
  public HearingLevel getLevel(int channelId) {
    return levels.get(channelId);
  }
  public void setChannelEnabled(int channelId, boolean enabled) {
    channels.get(channelId).setActive(enabled);
  }
}
