/*
 * Holds a fixed list of voice language options plus the position of the default one. Each option
 * carries its own position, given before the list was sorted, so an option's position and its
 * index in the list can differ, and the lookups here translate between the two. A null options
 * list acts as an empty one in every accessor.
 */
package app.voice.language;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class LanguageList {

    private final List<LanguageOption> options;
    private final int defaultPosition;

    /**
     * Empty list with default position 0, used where the device offers no voice prompts.
     */
    public LanguageList() {
        this(Collections.<LanguageOption>emptyList(), 0);
    }

    /**
     * @return option or null
     */
    public LanguageOption findByPosition(int position) {
        if (options == null) return null;
        for (LanguageOption option : options) {
            if (option.getPosition() == position) {
                return option;
            }
        }
        return null;
    }

    /**
     * @param position target
     * @return index in the list. Or -1
     */
    public int indexOfPosition(int position) {
        if (options == null) return -1;
        for (int index = 0; index < options.size(); index++) {
            if (options.get(index).getPosition() == position) {
                return index;
            }
        }
        return -1;
    }

    public LanguageList(List<LanguageOption> options, int defaultPosition) {
        this.options = options;
        this.defaultPosition = defaultPosition;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public List<LanguageOption> getOptions() {
        return options;
    }

    /**
     * @return options.size, or zero if null
     */
    public int getSize() {
        return options == null ? 0 : options.size();
    }

    @NonNull
    @Override
    public String toString() {
        return options == null ? "null" : TextUtils.join(",", options) + "; defId = " + defaultPosition;
    }
}
