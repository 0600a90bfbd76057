/*
 * Represents one selectable voice language: its device position, code, display label, sort ordinal
 * and, for languages installed from a file, the name of the upgrade asset. Ordering compares the
 * ordinal first, so sorting a list puts languages in VoiceLanguage declaration order, with unknown
 * codes last. Whether an upgrade file name is present decides the icon and whether selecting the
 * option starts an install.
 */
package app.voice.language;

import androidx.annotation.NonNull;

import com.jaldevan.application.R;

import app.selection.Selectable;

public class LanguageOption implements Comparable<LanguageOption>, Selectable {

    private final int position;
    private final String code;
    private final String label;
    private final int ordinal;
    private final String upgradeFileName;

    @Override
    public int compareTo(LanguageOption other) {
        // Position is not compared, so two options that differ only in position compare as equal.
        int result = Integer.compare(this.ordinal, other.ordinal);
        if (result == 0) {
            result = compareNullable(this.code, other.code);
            if (result == 0) {
                result = compareNullable(this.label, other.label);
            }
        }
        return result;
    }

    /**
     * @param position  0 based
     * @param code      language code
     * @param ordinal   for sorting
     * @param label     for display
     * @param upgradeFileName name like "voice/upgrade_file_RU.bin"
     */
    public LanguageOption(int position, String code, int ordinal, String label, String upgradeFileName) {
        this.position = position;
        this.code = code;
        this.ordinal = ordinal;
        this.label = label;
        this.upgradeFileName = upgradeFileName;
    }

    public LanguageOption(int position, String code, int ordinal, String label) {
        this(position, code, ordinal, label, null);
    }

    private static int compareNullable(String compareFrom, String compareWith) {
        // Nulls sort after non-null values, and two nulls count as equal.
        if (compareFrom == null) return compareWith == null ? 0 : 1;
        if (compareWith == null) return -1;
        return compareFrom.compareTo(compareWith);
    }

    @Override
    public Integer getIcon() {
        // The download icon marks options that need a file install; embedded options have no icon.
        return upgradeFileName == null ? null : R.drawable.file_download_24;
    }

    /**
     * @return 0-based
     */
    public int getPosition() {
        return position;
    }

    public String getCode() {
        return code;
    }

    public String getUpgradeFileName() {
        return upgradeFileName;
    }

    @NonNull
    @Override
    public String toString() {
        return label;
    }
}
