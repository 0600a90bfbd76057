/*
 * Base for table rows that hold two flags, dirty and values-available, each with an optional
 * BooleanCallback. The notifying setters fire their callback only when the flag actually changes.
 */
package brararen.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.state2.BooleanCallback;

public abstract class BrararenRowBase extends LinearLayout {

    protected boolean dirty;
    private BooleanCallback valuesFillListener;
    private BooleanCallback changeListener;

    private boolean valuesAvailable;

    public BrararenRowBase(Context context) {
        super(context);
    }

    public BrararenRowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isValuesAvailable() {
        return valuesAvailable;
    }

    public void setChangeListener(BooleanCallback changeListener) {
        this.changeListener = changeListener;
    }

    public void setDirty(boolean dirty) {
        // Fires only on a real change, so repeated edits that keep the row dirty notify once.
        if (this.dirty != dirty) {
            this.dirty = dirty;
            if (changeListener != null) {
                changeListener.onToggle(dirty);
            }
        }
    }

    /**
     * Sets the flag silently; use updateValuesAvailable when the fill listener must hear of it.
     */
    public void setValuesAvailable(boolean availabe) {
        this.valuesAvailable = availabe;
    }

    public void setValuesFillListener(BooleanCallback valuesFillListener) {
        this.valuesFillListener = valuesFillListener;
    }

    public void updateValuesAvailable(boolean available) {
        if (valuesAvailable != available) {
            notifyValuesAvailable(available);
        }
    }

    /**
     * Unlike updateValuesAvailable, this notifies even when the value is unchanged.
     */
    protected void notifyValuesAvailable(boolean available) {
        valuesAvailable = available;
        if (valuesFillListener != null) {
            valuesFillListener.onToggle(available);
        }
    }
}
