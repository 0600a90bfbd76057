/*
 * Builds a task queue that sends the hearing codes of each configured mode that has codes, then
 * may store the native code version. The ModeParamTable constructor runs the loading step before
 * the version step, which fixes that order in the queue. The copy constructor serves
 * createFallbackQueue.
 */
package app.belritia;

import com.jaldevan.application.tool.NativeLib;

import app.gatt.TaskQueue;

import app.property.DeviceSetting;
import app.property.PropertyProvider;

import app.hearing3.HearingMode;

import app.hearing3.ModeParamTable;

import app.device.ConfigManager;

import callstate.AnalyticsTracker;

public class CodeTask extends TaskQueue {

    public CodeTask() {
    }

    public CodeTask(CodeTask codeTask) {
        super(codeTask);
    }

    public CodeTask(ModeParamTable modeParamTable) {
        super();
        this.loadCodes(modeParamTable);
        this.queueVersionUpdate();
    }

    protected void queueVersionUpdate() {
        // A stored version of -1 enqueues nothing, so the version is refreshed only when some
        // other value is already stored.
        final int prevVersion = DeviceSetting.HEARING_CODE_VERSION.getStoredValue();
        if (prevVersion != -1) {
            this.enqueue(new QueuedTask(2125, CodeTask::storeCodeVersion));
        }
    }

    protected void loadCodes(ModeParamTable modeParamTable) {
        for( HearingMode mode:ConfigManager.getHearingModes()) {
            final boolean hasEqualCodes = mode.isExtended();
            // An extended mode has one array, sent only under level index 0; any other mode sends
            // separate arrays under indexes 0 and 1.
            if (hasEqualCodes) {
                final short[] codes = modeParamTable.getParam(mode);
                this.queueCodesBoth(mode, codes);
            } else {
                final short[] leftCodes = modeParamTable.getParams(mode, 0);
                this.queueCodes(mode, 0, leftCodes);
                final short[] rightCodes = modeParamTable.getParams(mode, 1);
                this.queueCodes(mode, 1, rightCodes);
            }
        }
    }

    private static void sendCodes(HearingMode hearingMode, int levelIndex, short[] codes) {
        AnalyticsTracker.sendModeCodes(hearingMode, levelIndex, codes);
    }

    private static void storeCodeVersion() {
        final int codeVersion = NativeLib.getCCodeVersionNo();
        PropertyProvider.applyValue(DeviceSetting.HEARING_CODE_VERSION, codeVersion);
    }

    protected void queueCodes(HearingMode hearingMode, int levelIndex, short[] codes) {
        // A null array is skipped, so a mode without codes for a side adds no task for that side.
        if (codes == null) {
            return;
        }

        this.enqueue(new QueuedTask(2120, () -> sendCodes(hearingMode, levelIndex,codes)));
    }

    protected void queueCodesBoth(HearingMode hearingMode, short[] codes) {
        this.queueCodes(hearingMode, 0, codes);
    }

    @Override
    protected CodeTask createFallbackQueue() {
        return new CodeTask(this);
    }
}
