package app.dsp;

/**
 * Tracks how many responses an operation has received.
 */
public class DspOperationHolder {

    private final int operation;
    private int responseCount;

    public DspOperationHolder(final int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * Counts a response to the operation.
     *
     * @return true if this was the second response.
     */
    public boolean recordResponse() {
        // True only on exactly the second call. The third and later calls return false.
        return ++responseCount == 2;
    }

    @Override
    public String toString() {
        return "DspOperationHolder{" +
                "operation=" + operation +
                ", responseCount=" + responseCount +
                '}';
    }
}
