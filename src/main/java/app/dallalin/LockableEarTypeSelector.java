/*
 * Headset-type selector whose layout can be locked; the LockableLinearLayout passed in supplies
 * both buttons and is the view that setUnlocked(false) locks.
 */
package app.dallalin;

import androidx.annotation.NonNull;

import com.jaldevan.application.tool.view.LockableLinearLayout;

public class LockableEarTypeSelector extends EarTypeSelector {
    private final LockableLinearLayout lockableView;

    public LockableEarTypeSelector(@NonNull LockableLinearLayout view) {
        super(view);
        lockableView = view;
    }

    // The layout gets locked when false is passed.
    public void setUnlocked(boolean unlocked) {
        lockableView.setLocked(!unlocked);
    }

}
