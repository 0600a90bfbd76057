/*
 * Row watcher for the left field: its own baseline is the row's leftValue and the other baseline
 * is rightValue.
 */
package brararen.table;

import android.widget.EditText;

class LeftRowWatcher extends BrararenRow.RowValueWatcher {

    private final BrararenRow owner;

    LeftRowWatcher(BrararenRow owner, EditText input) {
        // owner.super binds the inner base class to owner, whose setDirty it calls.
        owner.super(input);
        this.owner = owner;
    }

    @Override
    protected Integer getStoredValue() {
        return owner.leftValue;
    }

    @Override
    protected Integer getOtherStoredValue() {
        return owner.rightValue;
    }
}
