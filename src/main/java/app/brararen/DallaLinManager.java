/*
 * Runs the hearing-test session around a DallaLinFlow. startDallaLin creates a new signal runner,
 * switches CROS to bypass outside calls while saving the prior value, registers packet, setting,
 * navigator and audio-mode listeners, and starts a NoiseMonitor. stopDallaLin tears all of this
 * down. Audio-mode changes, app background and foreground, screen changes and the speaker-mode and
 * easy-listen settings all lead to a stop, or to a stop followed by a restart. Separately it holds
 * the open flow and the finished TestResult. hasProgress mirrors whether either exists and is
 * pushed to dotStateListener on change. Noise levels, errors and enable state fan out to the
 * registered ControlListeners.
 */
package app.brararen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.activity.MainActivity;

import app.audio.AssessmentSignalsManager;
import app.audio.SignalsManager;
import app.device.ConfigManager;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;
import app.hearing2.AmbientNoiseLevel;
import app.hearing2.ControlListener;
import app.hearing2.Ear;
import app.hearing2.DallaLinUtils;
import app.hearing2.NoiseDetailsBridge;
import app.hearing2.NoiseListener;
import app.hearing2.NoiseMonitor;
import app.belritia.BandCodeTask;
import app.dallalin.HeadsetType;
import app.navigation.Screen;
import app.navigation.ScreenChangeListener;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state.RoutingMode;
import app.state2.ActivityHost;
import app.state2.BooleanCallback;
import app.state2.ToggleListener;
import app.state2.ValueListener;

import callstate.AnalyticsTracker;

import app.brararen.TestResult;

import app.audio.AudioModeListener;
import app.audio.AudioModeManager;

import app.audio.mode.AudioMode;

import app.gaia.packet.GaiaPacket2;

import app.ear.EarState;

import app.timer.RestoreTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one hearing-test session: the signal runner, the packet, setting, screen and audio-mode
 * listeners, and the saved CROS value. dallaLinActive makes sure those listeners are added once
 * per start and removed once per stop.
 */
public class DallaLinManager implements AudioModeListener, ScreenChangeListener, NoiseListener, ToggleListener {

    /**
     * addListener does not check for duplicates, so a listener added twice receives every event
     * twice.
     */
    private final List<ControlListener> listeners;
    private SignalsManager testRunner;
    private DallaLinFlow currentTest;
    /**
     * paused is true from the pause in onAppBackground until the next onAppForeground. hasProgress
     * caches the last state so the dot callback fires only on a change.
     */
    private boolean forcedTest, paused, dallaLinActive, hasProgress;
    /**
     * While non-null, onScreenChanged and onAppBackground leave the test running. reset clears it.
     */
    private BandCodeTask blocker;
    private TestResult brararenResult;
    private NoiseMonitor noiseMonitor;
    /**
     * Holds the CROS value from before the switch to bypass. null means there is nothing to
     * restore.
     */
    private Integer savedCros;
    private PacketListener backgroundNoiseListener;
    private ValueListener speakerModeListener;
    private ValueListener easyListenListener;
    private RestoreTimer timer;
    private BooleanCallback dotStateListener;

    public DallaLinManager() {
        listeners = new ArrayList<>(3);
    }

    private void onSpeakerModeChanged(int value) {
        // Any speaker-mode change stops the test, whatever its value.
        stopDallaLin(true);
        notifyListenersIdle();
    }

    private void onEasyListenChanged(int value) {
        // Only an "on" easy-listen value stops the test.
        if (DeviceSetting.isOnValue(value)) {
            stopDallaLin(true);
            notifyListenersIdle();
        }
    }

    private void onTimerElapsed() {
        // Clearing the field first lets a later start schedule a new timer.
        timer = null;
        resetAudioMode();
    }

    private void notifyListeners(boolean start) {
        for (ControlListener l : this.listeners) {
            l.onEnabledChanged(start);
        }
    }

    private void resetAudioMode() {
        saveCrosAndBypass();
        AnalyticsTracker.trackAudioReset();
    }

    private void restoreCrosValue() {
        if (savedCros != null) {
            Log.d(DallaLinUtils.TAG, "restoreCrosValue " + savedCros);
            PropertyProvider.applyValue(DeviceSetting.CROS, savedCros);
            savedCros = null;
        }
    }

    private boolean resumeProgressTest() {
        ActivityHost activity = JaldeVanApplication.getInstance().getMainActivity();
        Screen screen = activity != null ? activity.getNavigator().getCurrentScreen() : null;
        if (screen == Screen.HEARING_TEST_PROGRESS) {
            // When the progress screen is showing, this navigates to its parent and reports true.
            // This makes onAppForeground restore CROS instead of restarting the test.
            activity.getNavigator().navigateToParent();
            return true;
        }
        return false;
    }

    private void saveCrosAndBypass() {
        DeviceSetting cros = DeviceSetting.CROS;
        int cur = cros.getStoredValue();
        // -1 is treated as no stored value. An existing bypass value is skipped, so repeated calls
        // keep the first saved value instead of overwriting it with bypass.
        if (cur != -1 && !RoutingMode.BYPASS.matches(cur)) {
            savedCros = cur;
            PropertyProvider.applyValue(cros, RoutingMode.BYPASS.getCode());
        }
    }

    @Override
    public void onNoiseLevelChanged(AmbientNoiseLevel value) {
        for(ControlListener l : listeners) {
            l.onNoiseLevelChanged(value);
        }
    }

    public void setHasProgressState(boolean hasProgress) {
        if (this.hasProgress != hasProgress) {
            Log.d("DotState", "setHasProgressState " + hasProgress);
            this.hasProgress = hasProgress;
            if (dotStateListener != null) {
                dotStateListener.onToggle(hasProgress);
            }
        }
    }

    public void setResultBrararenData(TestResult value) {
        Log.d(DallaLinUtils.TAG, "setResultBrararenData");
        brararenResult = value;
        // Progress stays shown while either a finished result or an open flow exists.
        setHasProgressState(brararenResult != null || currentTest != null);
    }

    public void startDallaLin() {
        Log.d(DallaLinUtils.TAG, "startDallaLin " + dallaLinActive);
        AudioModeManager audioModeManager = AudioModeManager.getInstance();
        AudioMode mode = audioModeManager.getMode();

        // When already active, only bypass, silence and audio focus are reapplied, and no
        // listeners are added again.
        if (dallaLinActive) {
            Log.d(DallaLinUtils.TAG, "already in hearing test mode");
            if (mode != AudioMode.CALL) {
                saveCrosAndBypass();

                testRunner.playSilence();
                testRunner.requestDefaultFocus();
            }
        } else {
            dallaLinActive = true;

            testRunner = new AssessmentSignalsManager();
            // An existing flow supplies its headset type for the correction factors. startTest
            // uses testRunner, so it must follow startDallaLin.
            if (currentTest != null) {
                testRunner.initializeCorrectionFactors(currentTest.getSettingsRef());
            }
            if (mode != AudioMode.CALL) {
                saveCrosAndBypass();

                testRunner.playSilence();
                testRunner.requestDefaultFocus();
            }

            // Each null check keeps a single registration. stopDallaLin nulls the fields so the
            // next start registers again.
            if (backgroundNoiseListener == null) {
                backgroundNoiseListener = createBackgroundNoiseListener();
                GaiaProvider.getInstance().addListener(backgroundNoiseListener);
            }
            // The speaker-mode listener is added only on device types that support proxy mode, and
            // stopDallaLin removes it only if it was added.
            if (ConfigManager.getDeviceType().supportsProxyMode() && speakerModeListener == null) {
                speakerModeListener = this::onSpeakerModeChanged;
                PropertyProvider provider = PropertyProvider.getInstance();
                provider.addListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
            }
            if (easyListenListener == null) {
                easyListenListener = this::onEasyListenChanged;
                PropertyProvider.getInstance().addListener(DeviceSetting.EASY_LISTEN_NO_SCO, easyListenListener);
            }

            noiseMonitor = new NoiseMonitor();
            noiseMonitor.setListener(this);

            // The navigator listener is added only when the main activity exists at start time,
            // and is removed under the same condition.
            MainActivity mainActivity = JaldeVanApplication.getInstance().getMainActivity();
            if (mainActivity != null) {
                mainActivity.getNavigator().addListener(this);
            }
            audioModeManager.addListener(this);

            // In MEDIA mode, bypass and the analytics reset run again after 1500 ms, unless a
            // timer is already pending. In CALL mode, resetAudioMode applies the bypass skipped
            // above right away, without silence playback or a focus request.
            if (mode == AudioMode.MEDIA && timer == null) {
                timer = new RestoreTimer();
                timer.schedule(this::onTimerElapsed, 1500L);
            } else if (mode == AudioMode.CALL) {
                resetAudioMode();
            }
        }
    }

    /**
     * restoreCros true restores the saved CROS value. False keeps it so a paused or
     * mode-switched test can resume. The timer is cancelled even when no test is running.
     */
    public void stopDallaLin(boolean restoreCros) {
        Log.d(DallaLinUtils.TAG, "stopDallaLin " + dallaLinActive);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (!dallaLinActive) {
            Log.d(DallaLinUtils.TAG, "test is not running: return");
            return;
        }

        AudioModeManager.getInstance().removeListener(this);
        MainActivity mainActivity = JaldeVanApplication.getInstance().getMainActivity();
        if (mainActivity != null) {
            mainActivity.getNavigator().removeListener(this);
        }
        GaiaProvider.getInstance().removeListener(backgroundNoiseListener);
        backgroundNoiseListener = null;
        if (speakerModeListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
            speakerModeListener = null;
        }
        if (easyListenListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.EASY_LISTEN_NO_SCO, easyListenListener);
            easyListenListener = null;
        }

        // testRunner and noiseMonitor are set in the same branch as dallaLinActive, so they are
        // non-null here.
        testRunner.clear();
        AnalyticsTracker.trackDallaLinStop();
        noiseMonitor.release();
        noiseMonitor = null;
        testRunner = null;
        dallaLinActive = false;

        // Passing false keeps savedCros so a later start or resume can still restore it.
        if (restoreCros) {
            restoreCrosValue();
        }
    }

    @Override
    public void onError(EarState errorType) {
        for (ControlListener l : this.listeners) {
            l.onError(errorType);
        }
    }

    @Override
    public void onAppForeground() {
        // Acts only after a pause from onAppBackground. It restarts the test, unless the progress
        // screen was dismissed, in which case only CROS is restored.
        if (paused) {
            Log.d(DallaLinUtils.TAG, "handleResume");
            paused = false;
            // resumeProgressTest navigates away when the progress screen is up. In that case only
            // CROS is restored and the test is not restarted.
            if (!resumeProgressTest()) {
                startDallaLin();
            } else {
                restoreCrosValue();
            }
        }
    }

    @Override
    public void onScreenChanged(Screen oldScreen, Screen newScreen) {
        Log.d(DallaLinUtils.TAG, "onScreenSwap: " + oldScreen + " -> " + newScreen + "; isDallaLinMode = " + dallaLinActive + "; isPaused = " + paused);
        // Leaving a test screen while active or paused posts the stop to the main looper, so it
        // runs after the current screen-change dispatch instead of inside it.
        if ((dallaLinActive || paused) && !newScreen.isDallaLin() && blocker == null) {
            new Handler(Looper.getMainLooper()).post(this::onResumeTimeout);
        }
    }

    @Override
    public void onAppBackground() {
        // Pauses with stop(false) so savedCros survives for onAppForeground.
        if (dallaLinActive && !paused && blocker == null) {
            Log.d(DallaLinUtils.TAG, "handlePause");
            paused = true;
            stopDallaLin(false);
        }
    }

    @Override
    public void onModeChanged(AudioMode oldMode, AudioMode newMode) {
        Log.d(DallaLinUtils.TAG, "onStateChanged: " + oldMode + " -> " + newMode);
        // Example: going from CALL to MEDIA stops with false, then restarts. The restart finds
        // CROS already in bypass, so savedCros keeps the original value. IDLE stops, restores CROS
        // and tells listeners to disable. Modes not listed are ignored.
        switch (newMode) {
            case IDLE -> {
                stopDallaLin(true);
                notifyListenersIdle();
            }
            case MEDIA -> {
                if (oldMode == AudioMode.CALL) {
                    stopDallaLin(false);
                    notifyListeners(true);
                    startDallaLin();
                } else {
                    resetAudioMode();
                }
            }
            case CALL -> {
                if (oldMode == AudioMode.MEDIA) {
                    stopDallaLin(false);
                    notifyListeners(true);
                    startDallaLin();
                }
            }
            default -> {}
        }
    }

    public void onUnfinishedModeChanged(boolean newAdvanced) {
        // Drops an unfinished flow whose advanced flag, captured when the flow was built, no
        // longer matches the new mode.
        if (currentTest != null && newAdvanced != currentTest.isAdvanced()) {
            Log.d(DallaLinUtils.TAG, "checkUnfinishedDallaLinMode changed to " + newAdvanced);
            currentTest = null;
            setHasProgressState(brararenResult != null);
        }
    }

    /** @noinspection WeakerAccess*/
    public void reset() {
        // clearState runs first and nulls savedCros, so the final stop has nothing to restore.
        clearState();
        blocker = null;
        dotStateListener = null;
        forcedTest = false;
        listeners.clear();
        stopDallaLin(false);
    }

    /** @noinspection WeakerAccess*/
    public void clearState() {
        if (currentTest != null) {
            currentTest.detachListener();
            currentTest = null;
        }

        setResultBrararenData(null);
        savedCros = null;
    }

    public DallaLinFlow getCurrentTest() {
        // When no flow exists, one is created from the stored active ear with null settings and
        // progress is marked. This path also depends on testRunner being set.
        if (currentTest == null) {
            Log.e("WTF", "why are we here?");
            startTest(Ear.fromIndex(DeviceSetting.ACTIVE_EAR.getStoredValue()), null);
            setHasProgressState(true);
        }
        return currentTest;
    }

    public void handleTestFinished(TestResult dallaLinResult) {
        Log.d(DallaLinUtils.TAG, "handleTestFinished");

        // The flow and saved CROS are dropped before the result is stored, so progress then
        // follows only the result.
        currentTest = null;
        savedCros = null;

        setResultBrararenData(dallaLinResult);
    }

    public void startTest(Ear activeness, HeadsetType settings) {
        // A null or BOTH ear gives a DallaLinFlow starting on LEFT. A single ear gives a
        // PreparationTask for that ear. The call also clears any previous result and the forced
        // flag.
        currentTest = activeness == null || activeness == Ear.BOTH ? new DallaLinFlow(Ear.LEFT, settings) : new PreparationTask(activeness);
        testRunner.initializeCorrectionFactors(settings);
        setResultBrararenData(null);
        setForced(false);
    }

    public boolean isCurrentTestOpen() {
        // True only for a flow that reports skippable and not left-first.
        return currentTest != null && currentTest.isSkippable() && !currentTest.isLeftFirst();
    }

    private void onResumeTimeout() {
        stopDallaLin(true);
    }

    private void notifyListenersIdle() {
        notifyListeners(false);
    }

    private PacketListener createBackgroundNoiseListener() {
        return new EmptyPacketListener() {

            @Override
            public void onPacketReceived(Message message, GaiaPacket2 packet, int id) {
                // Id 2106 only fires the start analytics event. Id 2110 payloads go to
                // noiseMonitor, and this listener is removed before noiseMonitor is nulled.
                if (id == 2106) {
                    Log.d(DallaLinUtils.TAG, "HEARING_TEST_START onPacketReceived");
                    AnalyticsTracker.requestBackgroundNoise();
                } else if (id == 2110) {
                    Log.d("BG_NOISE", "BG_NOISE onPacketReceived");
                    noiseMonitor.onPayloadReceived(packet);
                }
            }
        };
    }

    public boolean isBusy() {
        // True when the test is forced or a skippable flow that is not left-first is open.
        return isForced() || isCurrentTestOpen();
    }

    @Override
    public void onNoiseValue(Short value) {
        NoiseDetailsBridge.setDetailsNoise(this, value);
    }

    /** @noinspection WeakerAccess*/
    public void removeListener(ControlListener listener) {
        listeners.remove(listener);
    }

    public void setForced(boolean v) {
        forcedTest = v;
    }

    public void setDotStateListener(BooleanCallback listener) {
        this.dotStateListener = listener;
    }

    public void addListener(ControlListener cl) {
        listeners.add(cl);
    }

    public SignalsManager getTestRunner() {
        // This is null whenever no test is active.
        return testRunner;
    }

    public HeadsetType getCurrentBrararenSettings() {
        return currentTest == null ? null : currentTest.getSettingsRef();
    }

    public AmbientNoiseLevel getNoiseLevel() {
        return noiseMonitor == null ? null : noiseMonitor.getLevel();
    }

    public TestResult getBrararenResult() {
        return brararenResult;
    }

    public boolean hasResult() {
        return brararenResult != null;
    }

    public boolean hasAnyResult() {
        return currentTest != null || hasResult();
    }

    public boolean isForced() {
        return forcedTest;
    }
}
