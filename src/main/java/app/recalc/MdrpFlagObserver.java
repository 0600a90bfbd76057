package app.recalc;

import app.dialog2.ToastUtils;
import app.property.DeviceSetting;

/**
 * Triggers when DeviceSetting.isOnValue(value). Any other non -1 value resets the MDRP flag to
 * default; -1 removes this observer.
 */
class MdrpFlagObserver extends RecalcManager.ConditionObserver {
    /**
     * Built only by RecalcManager, which passes itself so that the -1 case can drop the manager's
     * reference and remove the listener registration.
     */
    MdrpFlagObserver(RecalcManager recalcManager, String tag) {
        // Qualified super call, because ConditionObserver is an inner class of RecalcManager.
        recalcManager.super(tag);
        this.recalcManager = recalcManager;
    }
    final RecalcManager recalcManager;

    @Override
    protected boolean isConditionMet(Integer value) {
        return DeviceSetting.isOnValue(value);
    }

    @Override
    protected void onDisabled() {
        recalcManager.clearMdrpObserver();
    }

    @Override
    protected void onReset() {
        DeviceSetting.MDRP_RECALCULATION_FLAG.resetToDefault();
    }

    @Override
    protected void onTriggered(Integer value) {
        // Reached only through ConditionObserver when SHOW_CONTROL_VALUES is on and the headset
        // was not powered down by a prepared brararen.
        ToastUtils.showLongToast("MDRP flag equals " + value + " -> turn the device off!");
    }

}
