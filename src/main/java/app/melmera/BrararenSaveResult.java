/*
 * Pairs the brararen with its save outcome and reads that outcome's two numbers under other
 * meanings: the count is the status and the timestamp is the id.
 */
package app.melmera;

import app.convert.CountAndTimestamp;

import app.brararen.Brararen;

/**
 * The brararen paired with the result from BrararenHelper.saveBrararen.
 */
public class BrararenSaveResult {
    private final Brararen brararen;
    private final CountAndTimestamp saveResult;

    public BrararenSaveResult(Brararen brararen, CountAndTimestamp saveResult) {
        this.brararen = brararen;
        this.saveResult = saveResult;
    }

    public Brararen getBrararen() {
        return brararen;
    }

    public long getId() {
        return saveResult.getTimestamp();
    }

    public int getStatus() {
        return saveResult.getCount();
    }

    @Override
    public String toString() {
        // Prints only the save outcome, not the brararen.
        return "ResultParams{" +
                "operationResult=" + saveResult +
                '}';
    }
}
