/*
 * Walks a hearing test through six steps (positions 0–5) on each ear, keeping separate channel
 * state for the left and right ear and switching between them by currentEar. Control enters
 * through setListener and the process* methods: moving forward past step 5 on the start ear goes
 * to step 0 of the opposite ear, and finishing step 5 there marks the flow finished and hands
 * buildResult to the listener. saveCurrentStep stores the listener's volume and raises
 * maxPosition, which in turn decides whether forward navigation is enabled. After finished is set,
 * every state-changing method logs and returns. Most navigation paths call the listener without a
 * null check, so one must be attached first.
 */
package app.brararen;

import android.util.Log;

import app.feature.FeatureFlag;

import app.hearing.HearingChannelSet;
import app.hearing.HearingLevel;
import app.hearing.DallaLinView;
import app.hearing2.Ear;
import app.hearing2.DallaLinUtils;
import app.dallalin.HeadsetType;
import app.state2.ChannelLabelSource;

import app.brararen.Brararen;
import app.brararen.TestResult;

import java.util.ArrayList;
import java.util.List;

public class DallaLinFlow {

    /**
     * The ear the test begins on. isOnStartEar compares against it, and getAdjustedPosition adds 6
     * whenever the flow is on the other ear.
     */
    protected final Ear startEar;
    protected DallaLinView listener;
    /**
     * getActiveStepTracker picks one of these two sets by currentEar. Levels for the six steps are
     * read from them by index.
     */
    protected HearingChannelSet leftSteps;
    protected HearingChannelSet rightSteps;
    /**
     * Read once at construction, so later flag changes do not alter isAdvanced for this flow.
     */
    private final boolean advanced;
    private final HeadsetType settings;
    /**
     * position is the step index on the current ear. maxPosition is the highest adjusted step
     * saved so far, and -1 means nothing is saved yet. Example: saving step 2 on the second ear
     * raises it to 8.
     */
    private int position, maxPosition = -1;
    private Ear currentEar;
    /**
     * While valueChanged is true, processToNextStep and processToStep do nothing. finished is only
     * ever set, never cleared.
     */
    private boolean valueChanged, finished;

    public DallaLinFlow(Ear startEar) {
        this(startEar, null);
    }

    /** @noinspection WeakerAccess*/
    public DallaLinFlow(Ear activeEar, HeadsetType settings) {
        this.startEar = activeEar;
        this.settings = settings;
        leftSteps = new HearingChannelSet();
        rightSteps = new HearingChannelSet();
        currentEar = activeEar;
        advanced = FeatureFlag.HEARING_TEST_ADVANCED.isEnabled();
    }

    /**
     * Refreshes the peak on the target level and enables its channel. The old channel is disabled
     * only when the step actually changes, so calling it with the current position just re-syncs
     * that channel.
     */
    private void selectPosition(int pos) {
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: selectPosition " + pos);
            return;
        }
        getActiveStepTracker().getLevel(pos).updatePeak();
        if (pos != position) {
            getActiveStepTracker().setChannelEnabled(position, false);
            position = pos;
        }
        getActiveStepTracker().setChannelEnabled(pos, true);
    }

    /**
     * Does nothing when the ear is unchanged, so jumping to the start ear while already on it has
     * no effect. The old channel must be disabled before currentEar changes, because
     * getActiveStepTracker follows currentEar.
     */
    private void selectEarAndPosition(Ear newEar, int pos) {
        if (currentEar != newEar) {
            getActiveStepTracker().setChannelEnabled(position, false);
            currentEar = newEar;
            position = pos;
            getActiveStepTracker().getLevel(pos).updatePeak();
            getActiveStepTracker().setChannelEnabled(pos, true);
            if (listener != null) {
                listener.showChannels(newEar, getActiveStepTracker().getChannels());
                listener.showLevel(getActiveStepTracker().getLevel(position));
                updateNavigation();
                notifyStepChange();
            }
        }
    }

    // Adds the step's level (or the stored one); a missing value drops the whole list
    private List<Integer> appendValue(Integer level, List<Integer> existingLevels, int index, List<Integer> levelList) {
        if (levelList == null) {
            return null;
        }
        Integer resolvedLevel = level;
        if (resolvedLevel == null) {
            // Falls back to the session's stored value at the same index. A null or shorter stored
            // list counts as missing, and once null is returned every later call for that list
            // also returns null.
            if (existingLevels != null && index < existingLevels.size()) {
                resolvedLevel = existingLevels.get(index);
            } else {
                resolvedLevel = null;
            }
        }
        if (resolvedLevel == null) {
            return null;
        }
        levelList.add(resolvedLevel);
        return levelList;
    }

    private void updateNavigation() {
        // Back is disabled only on step 0 of the start ear. Forward is enabled when the current
        // step is already saved. Example: step 1 on the second ear is adjusted to 7, so forward
        // needs maxPosition ≥ 7.
        listener.setButtonsEnabled(position != 0 || !isOnStartEar(), getAdjustedPosition(position) <= maxPosition);
    }

    /**
     * When this returns true, processToNextStep on step 5 neither switches ear nor finishes.
     */
    protected boolean canSkipStep() {
        return false;
    }

    /** @noinspection WeakerAccess*/
    public void saveCurrentStep() {
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: saveCurrentStep");
            return;
        }
        // maxPosition only grows, so stepping back and re-saving never lowers it. This reads
        // volume and comfortable level from the listener, so a listener is required here.
        maxPosition = Math.max(maxPosition, getAdjustedPosition(position));
        getActiveStepTracker().activateChannel(position, listener.getVolume(), listener.getComfortableLevel());
        setValueChanged(false);
    }

    /**
     * Setting this to true blocks navigation until saveCurrentStep or resetCurrentStep clears it.
     */
    public void setValueChanged(boolean value) {
        if (this.valueChanged != value) {
            this.valueChanged = value;
        }
    }

    /** @noinspection WeakerAccess*/
    protected TestResult buildResult() {
        // The session's stored lists fill any step that has no level in this flow. Without a
        // listener or session, any missing step makes that output list null.
        Brararen session = listener == null ? null : listener.getSession();
        List<Integer> leftValues = session == null ? null : session.getLeftValues();
        List<Integer> rightValues = session == null ? null : session.getRightValues();
        List<Integer> leftPeaks = session == null ? null : session.getComfortableLeftValues();
        List<Integer> rightPeaks = session == null ? null : session.getComfortableRightValues();

        List<HearingLevel> leftStepLevels = leftSteps.getLevels();
        List<HearingLevel> rightStepLevels = rightSteps.getLevels();
        List<Integer> resolvedLeftValues = new ArrayList<Integer>(6);
        List<Integer> resolvedRightValues = new ArrayList<Integer>(6);
        List<Integer> resolvedLeftPeaks;
        List<Integer> resolvedRightPeaks;

        // The advanced flag is read here at build time, not from the advanced field. With
        // isLeftFirst true, the two peak lists exist only together and only when the flag is on.
        // Otherwise the ear opposite startEar always collects peaks, and the start ear collects
        // them only when the flag is on.
        if (isLeftFirst()) {
            resolvedLeftPeaks = FeatureFlag.HEARING_TEST_ADVANCED.isEnabled() ? new ArrayList<Integer>(6) : null;
            resolvedRightPeaks = resolvedLeftPeaks != null ? new ArrayList<Integer>(6) : null;
        } else {
            if (startEar == Ear.LEFT) {
                resolvedRightPeaks = new ArrayList<Integer>(6);
                resolvedLeftPeaks = FeatureFlag.HEARING_TEST_ADVANCED.isEnabled() ? new ArrayList<Integer>(6) : null;
            } else {
                resolvedLeftPeaks = new ArrayList<Integer>(6);
                resolvedRightPeaks = FeatureFlag.HEARING_TEST_ADVANCED.isEnabled() ? new ArrayList<Integer>(6) : null;
            }
        }

        // Both step sets must hold at least six levels, because get(i) throws for a shorter list.
        for (int i = 0; i < 6; i++) {
            HearingLevel leftStepLevel = leftStepLevels.get(i);
            HearingLevel rightStepLevel = rightStepLevels.get(i);
            // A list that has already become null passes through appendValue unchanged, so the
            // result carries null for that ear.
            resolvedLeftValues = appendValue(leftStepLevel.getCurrentLevelBoxed(), leftValues, i, resolvedLeftValues);
            resolvedRightValues = appendValue(rightStepLevel.getCurrentLevelBoxed(), rightValues, i, resolvedRightValues);
            resolvedLeftPeaks = appendValue(leftStepLevel.getPeakLevelBoxed(), leftPeaks, i, resolvedLeftPeaks);
            resolvedRightPeaks = appendValue(rightStepLevel.getPeakLevelBoxed(), rightPeaks, i, resolvedRightPeaks);
        }

        TestResult result = new TestResult();
        result.setFrequencyList(ChannelLabelSource.getInstance().getChannels());
        result.setLeftValues(resolvedLeftValues);
        result.setRightValues(resolvedRightValues);
        result.setComfortableLeftValues(resolvedLeftPeaks);
        result.setComfortableRightValues(resolvedRightPeaks);
        result.setHeadsetType(HeadsetType.toOrdinal(settings));
        return result;
    }

    /**
     * selectPosition runs even when l is null, re-enabling the current channel. A non-null
     * listener receives the full channel, level and navigation state.
     */
    public void setListener(DallaLinView l) {
        listener = l;
        selectPosition(position);
        if (l != null) {
            l.showChannels(currentEar, getActiveStepTracker().getChannels());
            l.showLevel(getActiveStepTracker().getLevel(position));
            updateNavigation();
            notifyStepChange();
        }
    }

    /**
     * Acts only while on the non-start ear, returning to step 5 of the start ear. In this class
     * runOrDefer returns null, so the result is always null.
     */
    public Runnable processToLeftEar() {
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: processToLeftEar");
            return null;
        }
        return isOnStartEar() ? null : runOrDefer(this::jumpToLastStep);
    }

    public Runnable processToNextStep() {
        Log.d(DallaLinUtils.TAG, "processToNextStep: isValueChanged = " + valueChanged + ", ear = " + currentEar + ", position = " + position);
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: processToNextStep");
            return null;
        }
        // An unsaved change makes the call a no-op that returns null.
        if (!valueChanged) {
            if (position == 5) {
                if (canSkipStep()) {
                    return null;
                }
                // From the start ear in left-first order, the test moves to step 0 of the opposite
                // ear. In every other case step 5 ends the test.
                if (isOnStartEar() && isLeftFirst()) {
                    return runOrDefer(this::jumpToFirstStep);
                }
                // finished is set before onResult runs, so flow calls made from the result
                // callback are rejected. Without a listener the flow finishes and no result is
                // built.
                finished = true;
                if (listener != null) {
                    Log.d(DallaLinUtils.TAG, "processToNextStep: onFinish");
                    listener.onResult(buildResult());
                }
            } else {
                // The listener is used here without a null check, so it must be attached before
                // stepping forward.
                selectPosition(position + 1);
                listener.showLevel(getActiveStepTracker().getLevel(position));
                updateNavigation();
                notifyStepChange();
            }
        }

        return null;
    }

    /**
     * There is no range check on i, so it must be a valid level index of the active ear. The call
     * is ignored while a change is unsaved.
     */
    public void processToStep(int i) {
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: processToStep " + i);
            return;
        }
        if (!isValueChanged()) {
            selectPosition(i);
            listener.showLevel(getActiveStepTracker().getLevel(i));
            updateNavigation();
            notifyStepChange();
        }
    }

    /**
     * Discards an unsaved change by clearing the flag and moving the display and slider back to
     * the stored current level.
     */
    public void resetCurrentStep() {
        if (finished) {
            Log.w(DallaLinUtils.TAG, "FINISHED: resetCurrentStep");
            return;
        }
        setValueChanged(false);
        if (listener != null) {
            HearingLevel currentLevel = getActiveStepTracker().getLevel(position);
            listener.showLevel(currentLevel);
            listener.setSliderPosition(currentLevel.getCurrentLevel());
        }
    }

    private HearingChannelSet getActiveStepTracker() {
        // Any ear other than LEFT, including BOTH, maps to rightSteps.
        return currentEar == Ear.LEFT ? leftSteps : rightSteps;
    }

    /**
     * Runs the action immediately and returns null.
     */
    protected Runnable runOrDefer(Runnable runnable) {
        runnable.run();
        return null;
    }

    private int getAdjustedPosition(int position) {
        // Gives one ordering across both ears: 0–5 on the start ear and 6–11 on the other.
        // Example: step 2 on the second ear becomes 8.
        return isOnStartEar() ? position : position + 6;
    }

    private void jumpToLastStep() {
        selectEarAndPosition(startEar, 5);
    }

    private void jumpToFirstStep() {
        selectEarAndPosition(startEar.getOpposite(), 0);
    }

    private void notifyStepChange() {
        // This needs an attached listener.
        listener.updateLevels(currentEar, position, getActiveStepTracker().getLevel(position).getCurrentLevel());
    }

    public void onRetestChanged(boolean shown) {
    }

    public void detachListener() {
        listener = null;
    }

    /** @noinspection WeakerAccess*/
    public Ear getOppositeEar() {
        return currentEar.getOpposite();
    }

    /** @noinspection WeakerAccess*/
    public Ear getCurrentEar() {
        return currentEar;
    }

    /** @noinspection WeakerAccess*/
    public HeadsetType getSettingsRef() {
        return settings;
    }

    /** @noinspection WeakerAccess*/
    public boolean isAdvanced() {
        return advanced;
    }

    /** @noinspection WeakerAccess*/
    public boolean isOnStartEar() {
        return currentEar == startEar;
    }

    /** @noinspection WeakerAccess*/
    public boolean isSkippable() {
        // With isSkippable false and isLeftFirst true, DallaLinManager.isCurrentTestOpen is false
        // for this class.
        return false;
    }

    /** @noinspection WeakerAccess*/
    public boolean isLeftFirst() {
        return true;
    }

    /** @noinspection WeakerAccess*/
    public boolean isValueChanged() {
        return valueChanged;
    }
}
