package app.scoped;

/**
 * Marker type that adds no members to da.a_2.
 */
public interface ScopedLazyProvider<T> extends da.a_2<T> {

}
