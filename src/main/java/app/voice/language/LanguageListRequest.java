/*
 * Fetches the device's voice language list and reports it once to a single callback. The
 * constructor registers a packet listener and issues the request, with run() repeating it on a
 * 1200 ms timer until the response packet arrives. A successful response is split into two-letter
 * codes and built into a LanguageList. A failed response falls back to fixed lists chosen by the
 * module's release number, waiting for module info if it has not arrived yet. A disconnect reports
 * null, and clear() unregisters the listeners and stops the retries without notifying anyone.
 */
package app.voice.language;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import app.device.ConfigManager;
import app.gatt.EmptyPacketListener;
import app.gatt.PacketListener;
import app.moduleinfo.ModuleInfoHolder;
import app.moduleinfo.ModuleInfoListener;
import app.property.PropertyProvider;

import callstate.AnalyticsTracker;

import app.gaia.GaiaProvider;

import app.gaia.packet.GaiaPacket2;

import app.ear.EarState;

class LanguageListRequest implements Runnable {

    private final Handler handler;

    private ModuleInfoListener moduleListener;

    /**
     * Nulled after the first notification, so it fires at most once per request.
     */
    private LanguageCallback callback;
    /**
     * Counts rescheduled runs; reset whenever retrying stops.
     */
    private int retryCount;
    private PacketListener responseListener;

    LanguageListRequest(LanguageCallback callback) {
        this.handler = new Handler();
        this.callback = callback;
        // The exchange starts inside the constructor, so the callback must be ready before the
        // object is built.
        requestVoiceLanguages();
    }

    private void requestVoiceLanguages() {
        Log.d("VoiceLang", "retrieveVoiceLanguageOptions");
        // The packet listener is added only when none is registered, so repeated requests don't
        // stack duplicates.
        if (responseListener == null) {
            responseListener = createResponseListener();
            GaiaProvider.getInstance().addListener(responseListener);
        }
        AnalyticsTracker.requestVoiceLanguageList();
        // Schedules run() as the retry; it is cancelled when the response packet arrives or when
        // clear() runs.
        handler.postDelayed(this, 1200);
    }

    /**
     * Maps the module's release number to a fixed list for the fallback path. Devices without
     * voice prompts always get an empty list. A missing or unlisted release number gives an empty
     * list when the device answered not supported, and null otherwise.
     */
    private void handleModuleInfo(ModuleInfoHolder moduleInfo, boolean isNotSupported) {
        if (!ConfigManager.getDeviceType().supportsVoicePrompt()) {
            notifyCallback(new LanguageList());
            return;
        }
        String releaseNumber = moduleInfo.getReleaseNumber();
        if (releaseNumber == null) {
            notifyCallback(isNotSupported ? new LanguageList() : null);
            return;
        }
        switch (releaseNumber) {
            case "0006":
            case "0007":
            case "0008":
            case "000B":
            case "000D":
                notifyCallback(new LanguageListBuilder(1)
                        .appendLanguage(VoiceLanguage.ENGLISH).build());
                break;
            case "000A":
            case "000C":
                notifyCallback(new LanguageListBuilder(3)
                        .appendLanguage(VoiceLanguage.ENGLISH)
                        .appendLanguage(VoiceLanguage.CHINESE_MANDARIN)
                        .appendLanguage(VoiceLanguage.SPANISH).build());
                break;
            case "000E":
            case "100C":
            case "400C":
                // Built in this order, the positions are French 0, Mandarin 1, Spanish 2 and
                // English 3, so the default is 3. After sorting by ordinal the list reads English,
                // French, Spanish, Mandarin.
                notifyCallback(new LanguageListBuilder(4)
                        .appendLanguage(VoiceLanguage.FRENCH)
                        .appendLanguage(VoiceLanguage.CHINESE_MANDARIN)
                        .appendLanguage(VoiceLanguage.SPANISH)
                        .appendLanguage(VoiceLanguage.ENGLISH).build());
                break;
            default:
                notifyCallback(isNotSupported ? new LanguageList() : null);
        }
    }

    private void loadLegacyOptions(boolean isNotSupported) {
        ModuleInfoHolder moduleInfo = PropertyProvider.getInstance().getModuleId();
        Log.d("VoiceLang", "retrieveVoiceLanguageOptionsForOldVersions: isNotSupported = " + isNotSupported + "; " + moduleInfo);
        // Module info has not loaded yet: a one-shot listener handles it on arrival and then
        // unregisters itself, and only one such listener is kept at a time.
        if (moduleInfo == null) {
            if (moduleListener == null) {
                moduleListener = new ModuleInfoListener() {
                    @Override
                    public void onModuleInfoReceived(ModuleInfoHolder moduleInfo) {
                        Log.d("VoiceLang", "onModuleInfoLoad: " + moduleInfo);
                        // isNotSupported is the value captured from the call that registered this
                        // listener; a later call made while it is pending does not replace it.
                        handleModuleInfo(moduleInfo, isNotSupported);
                        PropertyProvider.getInstance().removeDeviceListener(this);
                        moduleListener = null;
                    }
                };
                PropertyProvider.getInstance().addDeviceListener(moduleListener);
            }
        } else {
            handleModuleInfo(moduleInfo, isNotSupported);
        }
    }

    private void notifyCallback(LanguageList options) {
        Log.d("VoiceLang", "setVoiceLanguageOptionsNotifyObserver: " + options);
        // Reading into a local and then nulling the field makes the callback one-shot, so any
        // later result is dropped.
        LanguageCallback cb = callback;
        if (cb != null) {
            cb.onLanguagesLoaded(options);
            callback = null;
        }
    }

    public void clear() {
        Log.d("VoiceLang", "clear");
        if (responseListener != null) {
            GaiaProvider.getInstance().removeListener(responseListener);
            responseListener = null;
        }
        if (moduleListener != null) {
            PropertyProvider.getInstance().removeDeviceListener(moduleListener);
            moduleListener = null;
        }
        handler.removeCallbacks(this);
        retryCount = 0;
    }

    @Override
    public void run() {
        Log.d("VoiceLang", "get voice lang list again");
        AnalyticsTracker.requestVoiceLanguageList();
        if (retryCount < 3) {
            retryCount++;
            handler.postDelayed(this, 1200);
        }
    }

    private PacketListener createResponseListener() {
        return new EmptyPacketListener() {

            @Override
            public void onDisconnected() {
                // A disconnect ends the exchange: listeners and retries are dropped first, then
                // null is reported.
                clear();
                notifyCallback(null);
            }

            @Override
            public void onPacketReceived(Message msg, GaiaPacket2 packet, int id) {
                Log.d("VoiceLang", "onPacketReceived " + id);
                // Only packets with this id are handled; any other packet is ignored and the
                // retries continue.
                if (id == 2068) {
                    // Retrying stops and the listener unregisters before parsing, so whichever
                    // branch follows, the request is over.
                    GaiaProvider.getInstance().removeListener(this);
                    handler.removeCallbacks(LanguageListRequest.this);
                    retryCount = 0;
                    responseListener = null;
                    boolean isSuccess = AnalyticsTracker.isSuccess(packet);
                    Log.d("VoiceLang", "GET_VOICE_LANGUAGE_LIST: success = " + isSuccess);
                    if (isSuccess) {
                        byte[] payload = packet.getPayload();
                        // The first payload byte is skipped and the rest is the code string. A
                        // payload of one byte or none reports null.
                        int length = payload.length - 1;
                        if (length > 0) {
                            byte[] languageBytes = new byte[payload.length - 1];
                            System.arraycopy(payload, 1, languageBytes, 0, length);
                            String langResponse = new String(languageBytes, StandardCharsets.UTF_8).toLowerCase();
                            ModuleInfoHolder moduleInfo = PropertyProvider.getInstance().getModuleId();
                            boolean shouldAddDummy = moduleInfo != null && "020F".equals(moduleInfo.getReleaseNumber());
                            Log.d("VoiceLang", "value = " + langResponse + "; " + shouldAddDummy);
                            // Two characters make one code, and an odd trailing character is
                            // dropped. Example: remaining bytes "enFR" lowercase to "enfr", giving
                            // codes en and fr at positions 0 and 1.
                            int expectedLength = langResponse.length() / 2;
                            LanguageListBuilder builder = new LanguageListBuilder(expectedLength);
                            for (int i = 0; i < expectedLength; i++) {
                                String code = langResponse.substring(i * 2, i * 2 + 2);
                                // For release number "020F", fr takes up a position but adds no
                                // option.
                                if (shouldAddDummy && "fr".equals(code)){
                                    Log.d("VoiceLang", "add dummy");
                                    builder.addDummy();
                                } else {
                                    builder.addCode(code);
                                }
                            }
                            // On low energy connections, the device type's option values that are
                            // not yet listed are added with an upgrade file name, which makes
                            // startUpdate install them from an asset.
                            if (GaiaProvider.getInstance().isLowEnergy()) {
                                for (VoiceLanguage language : ConfigManager.getDeviceType().getOptionValues()) {
                                    builder.addLanguageIfAbsent(language);
                                }
                            }
                            // languages are sorted here
                            notifyCallback(builder.build());
                        } else {
                            notifyCallback(null);
                        }
                    } else {
                        // Failed response: falls back to the release-number lists, where a
                        // NOT_SUPPORTED status picks an empty list over null for unlisted
                        // releases.
                        loadLegacyOptions(packet.getStatus() == EarState.NOT_SUPPORTED);
                    }
                }
            }
        };
    }
}
