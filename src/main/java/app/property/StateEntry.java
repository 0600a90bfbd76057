/*
 * Mutable pair of an integer setting value and the time it was last set; the registry uses the
 * time to reject stale updates.
 */
package app.property;

public class StateEntry {
    private int value;
    private long timestamp;

    public StateEntry(int value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
