package app.search;

/**
 * A connection screen that searches for devices itself. While it allows search, a disconnect
 * leaves it in place instead of opening the connection screen again.
 */
public interface SearchCapableFragment {
    boolean isSearchAllowed();
}
