package app.scoped;

import javax.inject.Provider;

/**
 * Marker type that adds no members to Provider.
 */
public interface ScopedLazyProvider<T> extends Provider<T> {

}
