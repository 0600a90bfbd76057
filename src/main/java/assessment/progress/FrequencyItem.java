package assessment.progress;

/**
 * Mutable state for one progress cell: a fixed title plus active and selectable flags, both false
 * until set; FrequencyAdapter reads the flags, with active taking priority.
 */
public class FrequencyItem {
    private final CharSequence title;
    private boolean active;
    private boolean selectable;

    public FrequencyItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
