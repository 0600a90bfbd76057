/*
 * Immutable pair: both fields are final, set once in the constructor and exposed only through
 * getters.
 */
package app.convert;

/**
 * Pairs an integer count with a timestamp.
 */
public class CountAndTimestamp {

    private final int count;
    private final long timestamp;

    public CountAndTimestamp(int count, long timestamp) {
        this.count = count;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public int getCount() {
        return count;
    }

}
