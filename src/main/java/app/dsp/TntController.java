/*
 * Keeps a left and a right holder of TNT state, sends every change to both ears through
 * AnalyticsTracker, and reads the device replies back into those holders. enqueueBothSides asks
 * for left then right state and records that order in pendingSides, so each handleResponse call
 * assigns its payload to the side at the head of the queue. After the right reply, the two sides
 * are merged into one TntSettings and returned as property updates. requestSync and requestReset
 * create a pendingOperation that onResponse settles; an insufficient-resources reply turns it into
 * retryOperation, which checkRetryOperation replays later through the RestoreTimer.
 */
package app.dsp;

import android.annotation.SuppressLint;
import android.util.Log;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.hearing2.Ear;
import app.navigation.Screen;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ActivityHost;
import app.state2.ValueCallback;
import app.state2.ValueListener;
import app.feature.FeatureFlag;
import app.update.StateUpdate;
import callstate.AnalyticsTracker;
import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.tool.Utils;
import app.util.ValuePair;
import app.gaia.packet.GaiaPacket2;
import app.ear.EarState;
import app.timer.RestoreTimer;
import ui.touch.TouchPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TntController extends DspStateHolder {

    /**
     * Sides whose state was requested and not yet answered; handleResponse takes the head, so
     * requests and replies must stay in the same order.
     */
    private final Queue<Ear> pendingSides = new LinkedList<>();
    /**
     * first is the left ear and second the right (see getState); both holders are changed in
     * place, and this same pair is what the listener receives.
     */
    private final ValuePair<TntEarHolder, TntEarHolder> channelStates =
            ValuePair.of(new TntEarHolder(), new TntEarHolder());
    /**
     * Defers retries and re-queries instead of running them from inside a response callback.
     */
    private final RestoreTimer handler = new RestoreTimer(175L);

    /**
     * Loaded on first use by loadCoefficients and kept for the life of the controller.
     */
    private List<byte[]> coefficients;

    private ValueListener personalHearingListener;
    private ValueListener tntStateListener;
    private ValueCallback<ValuePair<TntEarHolder, TntEarHolder>> listener;
    /**
     * Operation 2 (sync) or 3 (reset) waiting for device replies; cleared by onResponse or
     * handleInsufficientResources.
     */
    private DspOperationHolder pendingOperation;
    /**
     * Snapshot of an operation the device refused for lack of resources, replayed by
     * checkRetryOperation once onRestart has marked it applied.
     */
    private DspRequest retryOperation;

    /**
     * The null checks stop a second call from adding duplicate listeners; unregisterListeners
     * nulls the fields so registering again works.
     */
    public void registerListeners() {
        if (tntStateListener == null) {
            tntStateListener = this::onTntEnableChanged;
            PropertyProvider.getInstance().addListener(DeviceSetting.TNT_ENABLE_STATE, tntStateListener);
        }
        if (personalHearingListener == null) {
            personalHearingListener = this::onPersonalHearingEnableChanged;
            PropertyProvider.getInstance().addListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, personalHearingListener);
        }
    }

    private void onTntEnableChanged(int value) {
        sendEnableState(value, DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS.getStoredValue());
    }

    /**
     * Re-reads both sides from the device before publishing the combined desired state.
     */
    private void onPersonalHearingEnableChanged(int value) {
        enqueueBothSides();
        sendEnableState(DeviceSetting.TNT_ENABLE_STATE.getStoredValue(), value);
    }

    /**
     * A tnt value that is not valid publishes -1, which TntStateMonitor treats as a reason to stop
     * watching; otherwise the result is on only when both inputs are on, so tnt on with personal
     * hearing off publishes toInt(false).
     */
    private void sendEnableState(int tntState, int pHState) {
        int value = DeviceSetting.isValidValue(tntState) ? DeviceSetting.toInt(
                DeviceSetting.isOnValue(tntState) && DeviceSetting.isOnValue(pHState)) : -1;
        PropertyProvider.getInstance().updateStateNow(DeviceSetting.TNT_DESIRED_ENABLE_STATE, value);
    }

    /**
     * Runs only after onRestart has set the applied flag, and drops the retry if matchesCacheKey
     * fails. Type 2 clears the flag but keeps retryOperation, because retryPendingOperation still
     * needs its data; type 3 drops it and schedules a reset; any other type is dropped. The
     * masking screen is opened whenever the retry was applied and the key matched.
     */
    @SuppressLint("SwitchIntDef")
    public void checkRetryOperation() {
        if (retryOperation != null && retryOperation.isApplied()) {
            if (!retryOperation.matchesCacheKey()) {
                Log.w("", "checkRetryOperation: devices differ");
                retryOperation = null;
                return;
            }
            int type = retryOperation.getOperationId();
            Log.d("", "retryOperationAvailable " + type);
            Runnable runnable = null;
            switch (type) {
                case 2:
                    retryOperation.setApplied(false);
                    runnable = this::retryPendingOperation;
                    break;
                case 3:
                    runnable = this::resetBothSides;
                    retryOperation = null;
                    break;
                default:
                    retryOperation = null;
                    break;
            }
            if (runnable != null) {
                handler.schedule(runnable);
            }
            ActivityHost activity = JaldeVanApplication.getInstance().getMainActivity();
            if (activity != null) {
                activity.getNavigator().navigateTo(Screen.TINNITUS_MASKING);
            }
        }
    }

    /**
     * Marks a stored retry so the next checkRetryOperation call acts on it.
     */
    public void onRestart() {
        Log.d("", "retryOperationOnRestart");
        if (retryOperation != null) {
            retryOperation.setApplied(true);
        }
    }

    public void cancelRetryOperation() {
        Log.d("", "cancelRetryOperation");
        retryOperation = null;
    }

    /**
     * Writes the saved holder values back, clears the retry, pushes the values to the device and,
     * on devices other than PROXY_II, sends the coefficient row for the left frequency and
     * sharpness. It then starts a sync and re-reads both sides so the holders match the device.
     */
    private void retryPendingOperation() {
        retryOperation.apply(channelStates);
        retryOperation = null;
        applyEffects();
        if (ConfigManager.getDeviceType() != DeviceType.PROXY_II) {
            sendCoefficient(encodeIndex(channelStates.first.getFrequency(), channelStates.first.getSharpness()));
        }
        requestSync();
        enqueueBothSides();
    }

    /**
     * Mode 2 goes to both ears; onResponse counts the replies through pendingOperation.
     */
    public void requestSync() {
        pendingOperation = new DspOperationHolder(2);
        setMode(2);
    }

    public void clearListener(ValueCallback<ValuePair<TntEarHolder, TntEarHolder>> callback) {
        this.listener = null;
    }

    /**
     * A missing file or one with fewer than 49 rows falls back to defaultCoefficients, so every
     * index from encodeIndex (0..48) stays in range; the result is cached, fallback included.
     */
    private List<byte[]> loadCoefficients() {
        if (coefficients == null) {
            coefficients = Utils.loadHexPatterns("", "tnt_coeffs.txt");
            if (coefficients == null || coefficients.size() < 49) {
                coefficients = defaultCoefficients();
            }
        }
        return coefficients;
    }

    /**
     * Builds one entry per cell of the 7 by 7 grid used by encodeIndex.
     */
    private List<byte[]> defaultCoefficients() {
        List<byte[]> result = new ArrayList<>(49);
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        result.add(new byte[]{});
        return result;
    }

    /**
     * With an empty queue the reply is treated as left, so a reply nobody asked for can overwrite
     * the left holder.
     */
    private Ear pollSide() {
        if (pendingSides.isEmpty()) {
            return Ear.LEFT;
        }
        Ear side = pendingSides.poll();
        return side == null ? Ear.LEFT : side;
    }

    /**
     * Expects values sorted from largest to smallest, as getModulationPeriods returns them, and
     * picks the first value the target reaches. Example: values [400, 200, 100] and target 250
     * give index 1; a target below every value gives 3.
     */
    public static int findModulationIndex(List<Integer> values, int target) {
        for (int i = 0; i < values.size(); i++)
            if (target >= values.get(i)) return i;
        return 3;
    }

    /**
     * A side is taken from the queue even when the payload is rejected, which keeps later replies
     * paired with the right side. Byte 1 carries enabled in its low four bits and an applied flag
     * in bit 7; byte 2 is gain; bytes 4 and 5 are frequency and sharpness; byte 6 is depth; bytes
     * 7 and 8 form the period. Only the right reply returns updates; a left reply returns null.
     */
    public List<StateUpdate> handleResponse(GaiaPacket2 packet){
        Ear ear = pollSide();
        TntEarHolder earState = getState(ear);
        byte[] data = packet.getPayload();
        if (data == null || data.length < 9) {
            Log.w("", "handleResponse " + ear + ": payload too short");
            return null;
        }
        earState.setEnabled(DeviceSetting.isOnValue(data[1] & 15));
        earState.setGain(data[2]);
        // Clamping keeps both values in 0..6 so encodeIndex stays within 0..48; for example -3
        // becomes 0 and 9 becomes 6.
        earState.setFrequency(Math.min(Math.max(data[4], 0), 6));
        earState.setSharpness(Math.min(Math.max(data[5], 0), 6));
        earState.setModulationDepth(data[6]);
        earState.setModulationPeriod(Utils.combineBytes(data[7], data[8]));
        Log.d("", "handleResponse " + ear + ": " + earState);
        // The right reply completes the pair, so both sides are merged and written back, and after
        // that the two holders agree.
        if (ear == Ear.RIGHT) {
            TntSettings settings = currentSettings();
            applySettings(settings);
            notifyListener();
            // Moves bit 7 down to 0 or 1 before testing it.
            boolean hasAppliedData = DeviceSetting.isOnValue((data[1] & 128) >> 7);

            Log.d("", "hasAppliedData = " + hasAppliedData);
            if (hasAppliedData) {
                markDspValuesChanged();
            }
            return buildParameterList(settings);
        }
        return null;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onSelected(channelStates);
        }
    }

    /**
     * Returns six updates in a fixed order, each built from one TntSettings getter.
     */
    private static List<StateUpdate> buildParameterList(TntSettings settings) {
        List<StateUpdate> parameters = new ArrayList<>(6);
        parameters.add(new StateUpdate(DeviceSetting.TNT_ENABLE_STATE, DeviceSetting.toInt(settings.isEnabled())));
        parameters.add(new StateUpdate(DeviceSetting.TNT_VOLUME, settings.getVolume()));
        parameters.add(new StateUpdate(DeviceSetting.TNT_BALANCE, settings.getBalance()));
        parameters.add(new StateUpdate(DeviceSetting.TNT_MODULATION_DEPTH, settings.getModulationDepth()));
        parameters.add(new StateUpdate(DeviceSetting.TNT_MODULATION_PERIOD, settings.getModulationPeriod()));
        parameters.add(new StateUpdate(DeviceSetting.BSP_SAVED_TNT, settings.getBspSavedValue()));
        return parameters;
    }

    /**
     * Sorts from largest to smallest because findModulationIndex relies on that order.
     */
    public static List<Integer> getModulationPeriods() {
        int[] values = FeatureFlag.TNT_MODULATION_PERIODS.getIntArray();
        List<Integer> result = new ArrayList<>(values.length);
        for (int value : values) result.add(value);
        Collections.sort(result, Collections.reverseOrder());
        return result;
    }

    private TntEarHolder getState(Ear ear) {
        return ear == Ear.LEFT ? channelStates.first : channelStates.second;
    }

    /**
     * SUCCESS finishes the operation only when recordResponse returns true. INCORRECT_STATE drops
     * the operation and schedules a fresh read of both sides. INSUFFICIENT_RESOURCES turns a
     * finished operation into a retry. Any other state just drops the pending operation.
     */
    public void onResponse(EarState earState) {
        if (earState == EarState.SUCCESS) {
            if (pendingOperation != null) {
                if (pendingOperation.recordResponse()) {
                    pendingOperation = null;
                    this.markDspValuesNotChanged();
                }
            }
        } else if (earState == EarState.INCORRECT_STATE) {
            Log.w("", "INCORRECT STATE " + pendingOperation);
            scheduleBothSides();
            pendingOperation = null;
        } else if (earState == EarState.INSUFFICIENT_RESOURCES) {
            if (pendingOperation != null && pendingOperation.recordResponse()) {
                handleInsufficientResources();
            }
        } else {
            pendingOperation = null;
        }
    }

    /**
     * A sync retry stores new holders built from the current ones, so the values are kept for the
     * replay; a reset retry needs no data. Other operation types leave no retry.
     */
    private void handleInsufficientResources() {
        Log.d("","handleInsufficientResources " + pendingOperation);
        int type = pendingOperation.getOperation();
        pendingOperation = null;
        if (type == 2) {
            retryOperation = new DspRequest(2, ValuePair.of(
                    new TntEarHolder(channelStates.first),
                    new TntEarHolder(channelStates.second)));
        } else if (type == 3) {
            retryOperation = new DspRequest(3);
        }
    }

    public TntEarHolder getLeftState() {
        return channelStates.first;
    }


    public void unregisterListeners() {
        if (personalHearingListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.PERSONAL_HEARING_ENABLE_STATUS, personalHearingListener);
            personalHearingListener = null;
        }
        if (tntStateListener != null) {
            PropertyProvider.getInstance().removeListener(DeviceSetting.TNT_ENABLE_STATE, tntStateListener);
            tntStateListener = null;
        }
    }

    /**
     * Delivers the current pair to the new callback at once, so it does not wait for the next
     * change.
     */
    public void setListener(ValueCallback<ValuePair<TntEarHolder, TntEarHolder>> callback) {
        this.listener = callback;
        notifyListener();
    }

    /**
     * Enabled if either side is enabled; depth and period take the larger side; volume and balance
     * are derived from the two gains; levels come from the left side only.
     */
    private TntSettings currentSettings() {
        TntSettings settings = new TntSettings();
        settings.setEnabled(channelStates.first.isEnabled() || channelStates.second.isEnabled());
        IntPair volumeAndBalance = computeVolumeAndBalance(channelStates.first.getGain(), channelStates.second.getGain());
        settings.setVolume(volumeAndBalance.first);
        settings.setBalance(volumeAndBalance.second);
        settings.setModulationDepth(Math.max(channelStates.first.getModulationDepth(), channelStates.second.getModulationDepth()));
        settings.setModulationPeriod(Math.max(channelStates.first.getModulationPeriod(), channelStates.second.getModulationPeriod()));
        settings.setLevels(channelStates.first.getFrequency(), channelStates.first.getSharpness());
        return settings;
    }

    /**
     * Gain is left alone, because per-side gains carry the balance that the merged settings only
     * describe.
     */
    private void applySettings(TntSettings settings) {
        channelStates.first.setEnabled(settings.isEnabled());
        channelStates.second.setEnabled(settings.isEnabled());
        channelStates.first.setFrequencyAndSharpness(settings.getPeakLevel(), settings.getBaseLevel());
        channelStates.second.setFrequencyAndSharpness(settings.getPeakLevel(), settings.getBaseLevel());
        channelStates.first.setModulationDepth(settings.getModulationDepth());
        channelStates.second.setModulationDepth(settings.getModulationDepth());
        channelStates.first.setModulationPeriod(settings.getModulationPeriod());
        channelStates.second.setModulationPeriod(settings.getModulationPeriod());
    }

    /**
     * Left is queued first, so the right reply always completes the pair in handleResponse.
     */
    public void enqueueBothSides() {
        enqueueSide(Ear.LEFT);
        enqueueSide(Ear.RIGHT);
    }

    /**
     * The side is queued before the request goes out, so the reply always finds its entry.
     */
    private void enqueueSide(Ear side) {
        pendingSides.add(side);
        AnalyticsTracker.requestTntState(side);
    }

    private void setMode(int mode) {
        AnalyticsTracker.sendTntControl(Ear.LEFT, mode);
        AnalyticsTracker.sendTntControl(Ear.RIGHT, mode);
    }

    public static TntController getInstance() {
        return PropertyProvider.getInstance().getTntController();
    }




    /**
     * Runs enqueueBothSides through the timer rather than at once.
     */
    public void scheduleBothSides(){
        handler.schedule(this::enqueueBothSides);
    }

    /**
     * Uses the stored volume and recomputes both gains with computeSideGains.
     */
    public void setBalance(int value) {
        IntPair gains = computeSideGains(DeviceSetting.TNT_VOLUME.getStoredValue(), value);
        channelStates.first.setGain(gains.first);
        channelStates.second.setGain(gains.second);
        applyEffects();
    }

    /**
     * Uses the stored balance so the left-right offset is kept while the volume changes.
     */
    public void setVolume(int value) {
        IntPair gains = computeSideGains(value, DeviceSetting.TNT_BALANCE.getStoredValue());
        channelStates.first.setGain(gains.first);
        channelStates.second.setGain(gains.second);
        applyEffects();
    }

    /**
     * Sends mode 1 or 0 to both ears and notifies, but does not call applyEffects.
     */
    public void setEnabled(int value) {
        boolean on = DeviceSetting.isOnValue(value);
        channelStates.first.setEnabled(on);
        channelStates.second.setEnabled(on);
        setMode(on ? 1 : 0);
        notifyListener();
    }

    public void setModulationDepth(int value) {
        channelStates.first.setModulationDepth(value);
        channelStates.second.setModulationDepth(value);
        applyEffects();
    }

    /**
     * Updates both holders without sending anything to the device or notifying.
     */
    public void setModulationDepthOnly(int value) {
        channelStates.first.setModulationDepth(value);
        channelStates.second.setModulationDepth(value);
    }

    public void setModulationPeriod(int value) {
        channelStates.first.setModulationPeriod(value);
        channelStates.second.setModulationPeriod(value);
        applyEffects();
    }

    /**
     * On devices other than PROXY_II, the coefficient row for the new pair is sent after the
     * parameters.
     */
    public void onDeviceChanged(TouchPoint zone, int primary, int secondary) {
        setTarget(zone);
        channelStates.first.setFrequencyAndSharpness(primary, secondary);
        channelStates.second.setFrequencyAndSharpness(primary, secondary);
        applyEffects();
        if (ConfigManager.getDeviceType() != DeviceType.PROXY_II) {
            sendCoefficient(encodeIndex(primary, secondary));
        }
    }

    // The coefficient table holds 7 rows (secondary) of 7 entries (primary).
    public static int encodeIndex(int primary, int secondary) {
        // Example: primary 3 and secondary 2 give 2 * 7 + 3 = 17.
        return secondary * 7 + primary;
    }

    private byte[] getCoefficient(int index) {
        return loadCoefficients().get(index);
    }

    private void sendCoefficient(int index) {
        byte[] coefficient = getCoefficient(index);
        AnalyticsTracker.sendTntCoefficients(Ear.LEFT, coefficient);
        AnalyticsTracker.sendTntCoefficients(Ear.RIGHT, coefficient);
    }

    /**
     * PROXY_II gets a single message with the stored volume, the left frequency and sharpness, and
     * a modulation index. Other devices get full parameters for each side. The listener is
     * notified in both cases.
     */
    private void applyEffects() {
        if (ConfigManager.getDeviceType() == DeviceType.PROXY_II) {
            TntEarHolder left = getState(Ear.LEFT);
            int modulationIndex = findModulationIndex(getModulationPeriods(), left.getModulationPeriod());
            AnalyticsTracker.sendTntParameters(
                    DeviceSetting.TNT_VOLUME.getStoredValue(),
                    left.getFrequency(),
                    left.getSharpness(),
                    modulationIndex);
        } else {
            sendSideSettings(Ear.LEFT);
            sendSideSettings(Ear.RIGHT);
        }
        notifyListener();
    }

    private void sendSideSettings(Ear side) {
        TntEarHolder state = getState(side);
        AnalyticsTracker.sendTntSideParameters(
                side,
                state.getGain(),
                state.getFrequency(),
                state.getSharpness(),
                state.getModulationDepth(),
                state.getModulationPeriod());
    }

    // Balance 15 is centred; each step away from it lowers the opposite side by one factor step.
    private static IntPair computeSideGains(int volume, int balance) {
        // Balance below 15 lowers the right gain and above 15 lowers the left. Example with factor
        // 4 and minus 10: volume 10 gives base 30, and balance 12 gives left 30 and right 30 - 4 *
        // 3 = 18.
        int factorMinus = FeatureFlag.TNT_FACTOR_MINUS.getInt();
        int factor = FeatureFlag.TNT_FACTOR_MULTIPLIER.getInt();
        int base = volume * factor - factorMinus;
        if (balance == 15) {
            return new IntPair(base, base);
        }
        if (balance < 15) {
            return new IntPair(base, base - factor * (15 - balance));
        }
        return new IntPair(base - factor * (balance - 15), base);
    }

    // Inverse of computeSideGains, clamped to volume 1..15 and balance 0..30.
    private static IntPair computeVolumeAndBalance(int leftGain, int rightGain) {
        // The factor is a float so the divisions round rather than truncate. Example with factor 4
        // and minus 10: gains 30 and 18 give volume round(40 / 4) = 10 and balance round(-12 / 4)
        // + 15 = 12, which matches computeSideGains.
        int factorMinus = FeatureFlag.TNT_FACTOR_MINUS.getInt();
        float factor = FeatureFlag.TNT_FACTOR_MULTIPLIER.getInt();
        int volume, balance;
        if (leftGain == rightGain) {
            volume = Math.round((leftGain + factorMinus) / factor);
            balance = 15;
        } else {
            volume = Math.round((Math.max(leftGain, rightGain) + factorMinus) / factor);
            balance = Math.round((rightGain - leftGain) / factor) + 15;
        }
        // Clamps so gains outside the range still map to volume 1..15 and balance 0..30.
        volume = Math.max(Math.min(volume, 15), 1);
        balance = Math.max(Math.min(balance, 30), 0);
        return new IntPair(volume, balance);
    }

    /**
     * Sends a reset and then re-reads both sides, so the holders match the device after the reset.
     */
    public void resetBothSides() {
        requestReset();
        enqueueBothSides();
    }
    private void requestReset() {
        pendingOperation = new DspOperationHolder(3);
        setMode(3);
    }
    /**
     * Cancels deferred tasks before clearing the queue, so a scheduled enqueueBothSides cannot
     * refill it afterwards.
     */
    public void release() {
        handler.cancel();
        markDspValuesNotChanged();
        pendingSides.clear();
        unregisterListeners();
    }
}
