package app.selection;

/**
 * An option that shows an icon beside its text in an option list.
 */
public interface Selectable {
    /**
     * A drawable resource id, or null for no icon.
     */
    Integer getIcon();
}
