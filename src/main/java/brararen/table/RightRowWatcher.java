/*
 * Row watcher for the right field: its own baseline is the row's rightValue and the other baseline
 * is leftValue.
 */
package brararen.table;

import android.widget.EditText;

class RightRowWatcher extends BrararenRow.RowValueWatcher {

    private final BrararenRow owner;

    RightRowWatcher(BrararenRow owner, EditText input) {
        // owner.super binds the inner base class to owner, whose setDirty it calls.
        owner.super(input);
        this.owner = owner;
    }

    @Override
    protected Integer getStoredValue() {
        return owner.rightValue;
    }

    @Override
    protected Integer getOtherStoredValue() {
        return owner.leftValue;
    }
}
