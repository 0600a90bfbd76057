/*
 * Converts audiogram data between headset GAIA packets, stored records and four built-in presets,
 * and writes them through the repositories. readBrararenFromHeadset decodes a packet into an
 * app.brararen.Brararen. buildBrararenRecord or saveBrararen then copy its lists into a stored
 * entity through copyBrararenFields, which first zeroes null entries. Stored entries carry a
 * priority: presets use fixed values at Long.MIN_VALUE and just above it, while saved entries get
 * the current time in milliseconds. Each background helper starts a one-off executor, queues one
 * task and shuts the executor down, so the work goes on after the call returns.
 */
package com.jaldevan.application.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Pair;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import app.bluetooth2.DeviceManager;
import app.convert.CountAndTimestamp;
import app.device.ConfigManager;
import app.hearing2.DallaLinUtils;
import app.prefs.AppPreferences;
import app.repository.RepositoryProvider;
import app.repository.SettingsRepository;
import app.repository.ValueRepository;
import app.state2.DelayedRunnable;
import brararen.data.Brararen;
import brararen.data.JaldeVanDeviceEntity;
import brararen.data.PreparedBrararen;

import callstate.AnalyticsTracker;

import androidx.core.content.ContextCompat;

import app.gaia.packet.GaiaPacket2;

import app.language.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers that convert brararen data between headset packets, stored records and the
 * built-in presets, and save them through the repositories.
 */
public class BrararenHelper {
    /**
     * Both threshold lists and both extra lists go through replaceNullsWithZero, which skips a
     * null list, so extra lists that readBrararenFromHeadset set to null stay null.
     */
    public static void normalizeNulls(app.brararen.Brararen brararen) {
        replaceNullsWithZero(brararen.getLeftValues());
        replaceNullsWithZero(brararen.getRightValues());
        replaceNullsWithZero(brararen.getLeftExtra());
        replaceNullsWithZero(brararen.getRightExtra());
    }

    /**
     * Replaces each null element with 0 by index through List.set, so the list keeps its size and
     * order; the list must support set.
     */
    private static void replaceNullsWithZero(List<Integer> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    list.set(i, 0);
                }
            }
        }
    }

    /**
     * Builds a preset from a filled ThresholdTable with the name, the constructor's true flag, the
     * three table lists and the given priority; saveBrararen passes false to the same constructor
     * for saved entries. Extra values are left unset.
     */
    private static Brararen createBrararen(String name, ThresholdTable table, long priority) {
        Brararen brararen = new Brararen(name, true);
        brararen.setFrequencies(table.getFrequencies());
        brararen.setLeftValues(table.getLeftValues());
        brararen.setRightValues(table.getRightValues());
        brararen.setPriority(priority);
        return brararen;
    }

    /**
     * Returns null when AnalyticsTracker.isSuccess rejects the packet. Otherwise each point yields
     * one frequency, one left value and one right value, and an extra list is kept only when it is
     * complete.
     */
    public static app.brararen.Brararen readBrararenFromHeadset(GaiaPacket2 gaiaPacket) {
        Log.d("Brararen", "readBrararenDataFromHeadset");
        if (AnalyticsTracker.isSuccess(gaiaPacket)) {
            byte[] data = gaiaPacket.getPayload();
            // one leading byte, then 6 bytes per frequency point
            int brararenLen = (data.length - 1) / 6;

            // Integer division drops trailing bytes that don't fill a group: a 13-byte payload
            // gives (13-1)/6 = 2 points starting at indexes 1 and 7, and a 15-byte one also gives
            // 2. An empty payload gives (0-1)/6 = 0 in Java, so every list comes back empty and
            // the extras stay empty lists rather than null.
            List<Integer> freq = new ArrayList<>(brararenLen);
            List<Integer> left = new ArrayList<>(brararenLen);
            List<Integer> right = new ArrayList<>(brararenLen);
            List<Integer> leftExtra = new ArrayList<>(brararenLen);
            List<Integer> rightExtra = new ArrayList<>(brararenLen);
            for (int i = 0; i < brararenLen; i++) {
                int base = i * 6 + 1;
                // Bytes 0 and 1 of the group go through Utils.combineBytes to form the frequency.
                // Bytes 2 and 4 are the left and right values, and bytes 3 and 5 the left and
                // right extras.
                int frequency = Utils.combineBytes(data[base], data[base + 1]);
                byte leftT = data[base + 2];
                byte leftC = data[base + 3];
                byte rightT = data[base + 4];
                byte rightC = data[base + 5];
                freq.add(frequency);
                // The casts keep the byte's sign, so each stored value lies in -128..127.
                left.add((int) leftT);
                right.add((int) rightT);
                // Extra values equal to DallaLinUtils.FILL_VALUE are left out.
                if (leftC != DallaLinUtils.FILL_VALUE) {
                    leftExtra.add((int) leftC);
                }
                if (rightC != DallaLinUtils.FILL_VALUE) {
                    rightExtra.add((int) rightC);
                }
            }
            // Extras are all or nothing: with 6 points and one left extra equal to the fill value,
            // leftExtra holds 5 entries and is replaced by null, so the remaining entries are
            // never paired with the wrong frequency.
            if (leftExtra.size() != brararenLen) {
                leftExtra = null;
            }
            if (rightExtra.size() != brararenLen) {
                rightExtra = null;
            }
            app.brararen.Brararen brararenValues = new app.brararen.Brararen();
            brararenValues.setFrequencies(freq);
            brararenValues.setLeftValues(left);
            brararenValues.setRightValues(right);
            brararenValues.setLeftExtra(leftExtra);
            brararenValues.setRightExtra(rightExtra);
            return brararenValues;
        }
        return null;
    }

    /**
     * Returns null when no device serial is available. copyBrararenFields also normalizes the
     * source.
     */
    public static PreparedBrararen buildBrararenRecord(app.brararen.Brararen brararenValues) {
        // The serial is the PreparedBrararen constructor argument, so with none available nothing
        // is built.
        String deviceSerial = AnalyticsTracker.getDeviceSerial();
        if (deviceSerial == null) {
            return null;
        }
        PreparedBrararen record = new PreparedBrararen(deviceSerial);
        copyBrararenFields(brararenValues, record);
        return record;
    }

    /**
     * Rewrites null entries in source to 0 before copying, so the caller's object changes too.
     * Name, predefined flag and priority are not copied; see copyBrararenWithMeta.
     */
    public static void copyBrararenFields(app.brararen.Brararen source, app.brararen.Brararen target) {
        // Runs before the copies so the target receives lists already free of null entries.
        normalizeNulls(source);
        target.setFrequencies(source.getFrequencies());
        target.setLeftValues(source.getLeftValues());
        target.setRightValues(source.getRightValues());
        target.setLeftExtra(source.getLeftExtra());
        target.setRightExtra(source.getRightExtra());
        target.setHeadsetType(source.getHeadsetType());
    }

    /**
     * Adds name, predefined flag and priority on top of copyBrararenFields; the id is not copied.
     */
    public static void copyBrararenWithMeta(Brararen source, Brararen target) {
        copyBrararenFields(source, target);
        target.setName(source.getName());
        target.setPredefined(source.isPredefined());
        target.setPriority(source.getPriority());
    }

    /**
     * Produces format, "#", the number padded to two digits when below 10, a space and userName.
     * formatLabel("Test", "user", 7) gives "Test#07 user", while 12 gives "Test#12 user" and 100
     * gives "Test#100 user".
     */
    public static String formatLabel(String format, String userName, int number) {
        StringBuilder sb = new StringBuilder();
        sb.append(format);
        sb.append("#");
        if (number < 10) {
            sb.append("0");
        }
        sb.append(number);
        sb.append(" ");
        sb.append(userName);
        return sb.toString();
    }

    public static Pair<String, String> getDateAndUserName() {
        // The date uses the app language from LanguageManager rather than the system locale, with
        // the pattern yyMMdd: two-digit year, month and day, no separators.
        Locale locale = new Locale(LanguageManager.getLanguageCode(JaldeVanApplication.getInstance()));
        String date = new SimpleDateFormat("yyMMdd", locale).format(new Date());
        String userNameDb = AppPreferences.getInstance().getUserName();
        // TextUtils.isEmpty covers both null and "", so an unset name falls back to "user".
        return new Pair<>(date, TextUtils.isEmpty(userNameDb) ? "user" : userNameDb);
    }

    /**
     * The order flat, sloping, mild sloping, severe mild follows their priorities Long.MIN_VALUE,
     * +1, +2 and +3.
     */
    static List<Brararen> presetAudiograms() {
        List<Brararen> result = new ArrayList<>(4);
        result.add(flatPreset());
        result.add(slopingPreset());
        result.add(mildSlopingPreset());
        result.add(severeMildPreset());
        return result;
    }

    /**
     * All presets share one frequency set and use equal values for both ears. Their fixed
     * priorities near Long.MIN_VALUE stay apart from the System.currentTimeMillis() priorities
     * that saveBrararen gives user audiograms. buildTitle matches them against the device's
     * default priority.
     */
    public static Brararen flatPreset() {
        ThresholdTable table = new ThresholdTable(6);
        table.addSymmetricPoint(500, 45);
        table.addSymmetricPoint(1000, 45);
        table.addSymmetricPoint(2000, 45);
        table.addSymmetricPoint(4000, 45);
        table.addSymmetricPoint(6000, 45);
        table.addSymmetricPoint(8000, 45);
        return createBrararen("Flat", table, Long.MIN_VALUE);
    }

    public static Brararen mildSlopingPreset() {
        ThresholdTable table = new ThresholdTable(6);
        table.addSymmetricPoint(500, 41);
        table.addSymmetricPoint(1000, 41);
        table.addSymmetricPoint(2000, 46);
        table.addSymmetricPoint(4000, 51);
        table.addSymmetricPoint(6000, 54);
        table.addSymmetricPoint(8000, 56);
        return createBrararen("Mild Sloping", table, Long.MIN_VALUE + 2);
    }

    public static Brararen severeMildPreset() {
        ThresholdTable table = new ThresholdTable(6);
        table.addSymmetricPoint(500, 61);
        table.addSymmetricPoint(1000, 61);
        table.addSymmetricPoint(2000, 66);
        table.addSymmetricPoint(4000, 71);
        table.addSymmetricPoint(6000, 74);
        table.addSymmetricPoint(8000, 76);
        return createBrararen("Severe Mild", table, Long.MIN_VALUE + 3);
    }

    public static Brararen slopingPreset() {
        ThresholdTable table = new ThresholdTable(6);
        table.addSymmetricPoint(500, 42);
        table.addSymmetricPoint(1000, 48);
        table.addSymmetricPoint(2000, 54);
        table.addSymmetricPoint(4000, 60);
        table.addSymmetricPoint(6000, 66);
        table.addSymmetricPoint(8000, 63);
        return createBrararen("Sloping", table, Long.MIN_VALUE + 1);
    }

    /**
     * Holds three parallel lists that addPoint appends to together, so index i in each list
     * describes the same point. The getters return these same lists, which createBrararen hands
     * straight to the Brararen setters.
     */
    private static class ThresholdTable {
        List<Integer> frequencies;
        List<Integer> leftValues;
        List<Integer> rightValues;

        ThresholdTable(int size) {
            this.frequencies = new ArrayList<>(size);
            this.leftValues = new ArrayList<>(size);
            this.rightValues = new ArrayList<>(size);
        }

        void addPoint(int freq, int left, int right) {
            frequencies.add(freq);
            leftValues.add(left);
            rightValues.add(right);
        }

        /**
         * Gives both ears the same value, as every preset here does.
         */
        void addSymmetricPoint(int freq, int value) {
            addPoint(freq, value, value);
        }

        public List<Integer> getFrequencies() {
            return frequencies;
        }

        public List<Integer> getLeftValues() {
            return leftValues;
        }

        public List<Integer> getRightValues() {
            return rightValues;
        }
    }

    /**
     * Only a predefined brararen whose priority equals the device type's default priority gets
     * the accent-colored default prefix; otherwise the plain name is returned.
     */
    public static CharSequence buildTitle(Brararen brararen) {
        String name = brararen.getName();
        // Matches by priority rather than name. Each built-in preset has its own priority, so only
        // the preset whose priority equals that of the device type's predefined brararen matches,
        // and saved entries fail the isPredefined check first.
        if (brararen.isPredefined() && brararen.getPriority() == ConfigManager.getDeviceType().getPredefinedBrararen().getPriority()) {
            Context context = JaldeVanApplication.getInstance();
            String defaultText = context.getResources().getString(R.string.default_text);
            // The prefix and the name are joined with one space, and the span runs from 0 to
            // defaultText.length(), so only the prefix is tinted with colorAccent.
            SpannableString title = new SpannableString(defaultText + " " + name);
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    0, defaultText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return title;
        }
        return name;
    }

    /**
     * Result code 0 means inserted or updated, 1 means the name exists and overwriteExisted was
     * false, and 2 means the name belongs to a predefined brararen. The second value is the
     * brararen id.
     */
    public static CountAndTimestamp saveBrararen(String name, app.brararen.Brararen brararenValues, boolean overwriteExisted) {
        // The name lookup chooses among the three outcomes; a predefined match is refused whatever
        // overwriteExisted says.
        Brararen existedBrararen = RepositoryProvider.getBrararenRepository().getBrararenByName(name);
        if (existedBrararen != null) {
            if (existedBrararen.isPredefined()) {
                return new CountAndTimestamp(2, existedBrararen.getId()); // Brararen with such name is predefined
            }
            if (overwriteExisted) {
                // The existing row keeps its id, name and predefined flag. Only the point lists
                // and headset type come from brararenValues, and the priority is reset to the
                // current time, the same kind of priority a new insert gets.
                copyBrararenFields(brararenValues, existedBrararen);
                existedBrararen.setPriority(System.currentTimeMillis());
                RepositoryProvider.getBrararenRepository().update(existedBrararen);
                return new CountAndTimestamp(0, existedBrararen.getId()); // Brararen updated successfully
            } else {
                return new CountAndTimestamp(1, existedBrararen.getId()); // Brararen with such name already saved
            }
        } else {
            Brararen newBrararen = new Brararen(name, false);
            copyBrararenFields(brararenValues, newBrararen);
            newBrararen.setPriority(System.currentTimeMillis());
            // The id returned by the repository's add becomes the second value of the result.
            long id = RepositoryProvider.getBrararenRepository().add(newBrararen);
            return new CountAndTimestamp(0, id); // Brararen inserted successfully
        }
    }

    /**
     * Inserts or updates the settings entry keyed by the device serial and recomputes its BLE flag
     * from DeviceManager.isFlagged on each call. Does nothing without a serial.
     */
    private static void saveConnectedDevice() {
        String deviceSerial = AnalyticsTracker.getDeviceSerial();
        if (deviceSerial == null) {
            return;
        }
        SettingsRepository repository = RepositoryProvider.getSettingsRepository();
        JaldeVanDeviceEntity bhDevice = repository.getSetting(deviceSerial);
        if (bhDevice == null) {
            JaldeVanDeviceEntity insertDevice = new JaldeVanDeviceEntity(deviceSerial);
            insertDevice.setBle(DeviceManager.getInstance().isFlagged(deviceSerial));
            repository.add(insertDevice);
            Log.d("Brararen", "insert: " + insertDevice);
        } else {
            bhDevice.setBle(DeviceManager.getInstance().isFlagged(deviceSerial));
            repository.update(bhDevice);
            Log.d("Brararen", "update: " + bhDevice);
        }
    }

    public static void applyPreparedBrararen() {
        applyPreparedBrararen(null);
    }

    /**
     * As above; onStored then runs on the main thread once a prepared brararen is marked.
     */
    public static void applyPreparedBrararen(Runnable onStored) {
        // The serial is read on the calling thread and handed to the task as its DelayedRunnable
        // data, which getData() returns. Without a serial no task starts and onStored never runs.
        String deviceSerial = AnalyticsTracker.getDeviceSerial();
        if (deviceSerial == null) {
            return;
        }
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(new DelayedRunnable<String>(deviceSerial) {
            @Override
            public void run() {
                ValueRepository repository = RepositoryProvider.getValueRepository();
                // When no record exists for the serial the task only logs "null", and onStored
                // does not run.
                PreparedBrararen brararen = repository.getValue(getData());
                Log.d("Brararen", "setApplyPreparedBrararen: " + (brararen == null ? "null" : brararen.getId() + "; " + brararen.getHeadsetType()));
                if (brararen != null) {
                    brararen.setApply(true);
                    repository.update(brararen);
                    if (onStored != null) {
                        // The task runs on the executor's worker thread, so onStored is posted to
                        // the main looper to run on the UI thread.
                        new Handler(Looper.getMainLooper()).post(onStored);
                    }
                }
            }
        });
        // shutdown lets the queued task finish and then ends the thread. It does not wait, so the
        // method returns before the record is marked.
        executor.shutdown();
    }

    /**
     * Each call creates its own executor, so successive deletes have no guaranteed order between
     * them.
     */
    public static void deleteBrararenInBackground(Brararen brararen) {
        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.execute(() -> deleteBrararen(brararen));
        // As in applyPreparedBrararen, shutdown lets the queued delete run and then frees the
        // thread.
        executor.shutdown();
    }

    /**
     * Runs saveConnectedDevice on a fresh single-thread executor and returns at once. The serial
     * is read inside the task, so it reflects the device at run time rather than at call time.
     */
    public static void saveConnectedDeviceInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveConnectedDevice());
        executor.shutdown();
    }

    private static void deleteBrararen(Brararen brararen) {
        RepositoryProvider.getBrararenRepository().remove(brararen);
    }
}
