/*
 * Condition observer on the hearing code version value: it fires when the value differs from
 * NativeLib's local C-code version, removes itself through the owning RecalcManager on -1, and its
 * trigger toast shows both versions.
 */
package app.recalc;

import com.jaldevan.application.tool.NativeLib;

import app.dialog2.ToastUtils;

class  CodeVersionObserver extends RecalcManager.ConditionObserver {

    @Override
    protected boolean isConditionMet(Integer value) {
        final int version = NativeLib.getCCodeVersionNo();
        log("local C-code version = " + version + " =? " + value);
        return version != value;
    }
    final RecalcManager recalcManager;

    @Override
    protected void onDisabled() {
        recalcManager.clearCodeVersionObserver();
    }

    @Override
    protected void onTriggered(Integer value) {
        ToastUtils.showLongToast("C-code versions differ:\nlocalVersion = " + NativeLib.getCCodeVersionNo() + "\ndeviceVersion = " + value);
    }

    CodeVersionObserver(RecalcManager recalcManager, String tag) {
        // Qualified super call, because ConditionObserver is an inner class and needs an enclosing
        // RecalcManager.
        recalcManager.super(tag);
        this.recalcManager = recalcManager;
    }
}
