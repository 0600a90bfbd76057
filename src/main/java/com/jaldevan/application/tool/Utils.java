/*
 * Static helpers used across the app. They launch intents for tutorials, URLs, the dialer and
 * mail, with fallbacks when no activity handles them. They also build spanned text, classify the
 * active network, scale battery voltage against ConfigManager limits, parse hex byte patterns from
 * assets and convert bytes and numbers. attachHeightChangeListener remembers the layout's last
 * height and feeds each shrink into adjustForKeyboard. isConnected and isOnWifi use the
 * application context and go through getNetworkType.
 */
package com.jaldevan.application.tool;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import analytics.Analytics;

import app.state2.NetworkType;

import app.device.ConfigManager;

import app.dialog2.ToastUtils;

import callstate.AnalyticsTracker;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.SizeChangeLinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import launcher.ActivityLauncher;


import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

public final class Utils {

    /**
     * The fixed English locale keeps digits and the zone name the same whatever the device
     * language. The one instance is shared by every call to getCurrentTimestamp.
     */
    private static final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH);

    public static void setUnderlinedText(TextView view, String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        view.setText(content);
    }

    public static void openTutorial(Activity activity, String parametersId) {
        if (activity == null) {
            return;
        }
        // The playlist launcher is tried first. Only when no activity can take it does the web
        // fallback run, with the same playlist id appended.
        try {
            ActivityLauncher.openPlaylist(activity, parametersId);
        } catch (ActivityNotFoundException anf) {
            openUrlWithFallback(activity, "https://youtu.be/9fC4WoyKrhs?list=" + parametersId);
        }
        // Logged once the launch attempt returns, whichever path opened the tutorial.
        Analytics.logEvent("TUTORIAL", null);
    }

    /*
     * Open android dial screen.
     */
    public static void dialPhone(Activity activity, String number) {
        Uri uri = Uri.parse("tel:" + number);
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent i = new Intent(Intent.ACTION_DIAL, uri);
        activity.startActivity(i);
    }

    /*
     * Open android mail apps.
     */
    public static void sendEmail(Activity activity, String email) {
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));

        try {
            // The chooser offers apps that handle mailto. If none can, the fallback shares a
            // message/rfc822 payload addressed to the same recipient.
            activity.startActivity(Intent.createChooser(mailIntent, null));
        } catch (ActivityNotFoundException anf) {
            ShareCompat.IntentBuilder.from(activity)
                    .setType("message/rfc822")
                    .addEmailTo(email)
                    .startChooser();
        }
    }


    /**
     * Normalizes a battery voltage to between 0 and 1
     */
    public static float normalizeBatteryVoltage(float voltage) {
        // Values are clamped before dividing, so the range is never used for them. If max equals
        // min, one of the two checks always returns first, so there is no division by zero.
        // Example: min 3300, max 4200, voltage 3750 gives 0.5.
        if (voltage >= ConfigManager.getMaxBatteryVoltage()) {
            return 1;
        }
        if (voltage <= ConfigManager.getMinBatteryVoltage()) {
            return 0;
        }
        voltage -= ConfigManager.getMinBatteryVoltage();
        final float range =
                ConfigManager.getMaxBatteryVoltage() - ConfigManager.getMinBatteryVoltage();
        return voltage / range;
    }

    /**
     * Capitalize only the first letter
     *
     * @param s The string
     * @return The string with its first letter in upper case
     */
    public static String capitalize(final String s) {
        // Null and empty strings come back unchanged, so substring is never called on them; for
        // example "hello" becomes "Hello".
        if (s == null || s.isEmpty()) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    @Keep
    public static void displayNativeError(String functionName, int errorCode) {
        final String msg = "Native code failed:\n" + functionName + " (" + errorCode + ")";
        Log.e("NativeLib", msg);
        ToastUtils.showLongToast(msg);
    }

    public static String abbreviateAddress(String address) {
        // Colons are stripped first, and a null or empty address yields an empty string rather
        // than an exception.
        String result = removeColons(address);
        // A result longer than 8 characters keeps only its last 8, behind an ellipsis; a
        // 12-character result loses its first 4. Results of 8 or fewer are returned whole.
        if (result.length() > 8) {
            return "\u2026" + result.substring(result.length() - 8);
        }
        return result;
    }

    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // When the model begins with the manufacturer, that prefix and one following space are
        // dropped. For example, manufacturer "Maker" with model "Maker Tab" gives "Tab"; otherwise
        // the model is returned as is.
        if (model.startsWith(manufacturer)) {
            // we don't need to show both manufacturer and model
            final String m = model.replaceFirst(manufacturer, "");
            if (m.startsWith(" ")) {
                return m.substring(1);
            }
            return m;
        }
        return model;
    }


    public static NetworkType getNetworkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NetworkType.NONE;
        }

        NetworkType networkType = NetworkType.NONE;
        // From API 23 the active network's capabilities decide. Wi-Fi is checked before cellular,
        // so a network reporting both counts as WIFI, and any other transport leaves NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Network network = connectivityManager.getActiveNetwork();
            final NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkType = NetworkType.WIFI;
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkType = NetworkType.MOBILE;
                }
            }
        } else {
            //noinspection deprecation
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Older releases use the legacy network type. No active network, or any type other
            // than mobile or Wi-Fi, stays NONE.
            if (activeNetwork != null) {
                switch (activeNetwork.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        networkType = NetworkType.MOBILE;
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NetworkType.WIFI;
                        break;
                }
            }
        }

        return networkType;
    }

    public static CharSequence joinWithBoldSecond(final CharSequence first, final CharSequence second) {
        // Bold starts where first ends, so it covers the joining space and all of second: "Level"
        // and "3" give "Level 3", bold from index 5 to 7.
        final int boldStart = first.length();
        final SpannableStringBuilder sb = new SpannableStringBuilder()
                .append(first)
                .append(" ")
                .append(second);
        sb.setSpan(new StyleSpan(Typeface.BOLD), boldStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static boolean isJaldeVanDevice(BluetoothDevice device) {
        final String deviceName = device.getName();
        // A device with no name is never a match; otherwise the name only has to contain the
        // marker somewhere.
        return (deviceName != null && deviceName.contains("JaldeVan"));
    }


    public static boolean isAppUpdated() {
        final Context context = JaldeVanApplication.getInstance();
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // A fresh install has equal first-install and last-update times; an update moves
            // lastUpdateTime so the two differ.
            return (info.firstInstallTime != info.lastUpdateTime);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Hides or shrinks hideableView when the height change leaves too little room for activeView
    private static void adjustForKeyboard(View activeView, View hideableView, SizeChangeLinearLayout heightChangeLayout, int sizeDiff) {
        // A zero or negative difference means the layout grew or kept its size, so nothing is
        // hidden or shrunk.
        if (sizeDiff <= 0) {
            return;
        }

        final int activeViewHeight = activeView.getHeight();

        // Until the active view has been laid out its height is zero, and no decision can be based
        // on it.
        if (activeViewHeight <= 0) {
            return;
        }

        // The excess is how far the shrink goes beyond the active view's height. For example,
        // sizeDiff 600 and an active height of 200 give 400.
        final int excessSize = sizeDiff - activeViewHeight;
        if (excessSize > 0) {
            final int otherViewHeight = hideableView.getMeasuredHeight();
            // If the excess reaches the hideable view's full height, nothing changes. With an
            // excess of 400, a view of 500 is hidden because 400 is over half of it, while a view
            // of 1000 shrinks to 600.
            if (excessSize < otherViewHeight) {
                if (excessSize > 0.5f * otherViewHeight) {
                    hideableView.setVisibility(View.GONE);
                    heightChangeLayout.post(heightChangeLayout::requestLayout);
                } else {
                    hideableView.getLayoutParams().height = otherViewHeight - excessSize;
                    hideableView.post(() -> hideableView.requestLayout());
                }
            }
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(i);
        } catch (ActivityNotFoundException anf) {
            ToastUtils.showMessage(anf.toString());
        }
    }

    public static void openUrlWithFallback(Activity activity, String url) {
        try {
            // The in-app opener is tried first; only its ActivityNotFoundException leads to a
            // chooser titled with the tutorials string.
            ActivityLauncher.openInApp(activity, url);
        } catch (ActivityNotFoundException anf) {
            ActivityLauncher.openWithChooser(activity, url, JaldeVanApplication.getAppResources().getString(R.string.tutorials));
        }
    }

    /**
     * Reads an asset as lines of space-separated hexadecimal bytes, one byte array per line; "0A
     * FF 10" gives {0x0A, (byte) 0xFF, 0x10}. Returns null if the asset cannot be opened or any
     * token fails to parse, and an empty list for an empty asset.
     */
    public static List<byte[]> loadHexPatterns(String tag, String assetPath) {
        final List<byte[]> patternList;
        final InputStream is;
        try {
            is = JaldeVanApplication.getInstance().getAssets().open(assetPath);
        } catch (IOException e) {
            return null;
        }
        final Scanner s = new Scanner(is).useDelimiter(" ");
        patternList = new ArrayList<>();
        while (s.hasNextLine()) {
            String l = s.nextLine();
            Log.d(tag, "l = " + l);
            final String[] elements = TextUtils.split(l, " ");
            final ByteBuffer patternBuffer = ByteBuffer.allocate(elements.length);
            for (final String e : elements) {
                // Empty tokens, such as those left by repeated spaces, are skipped.
                if (e.length() > 0) {
                    try {
                        // Parsed as a short because values up to FF exceed the byte range. The
                        // cast then turns 255 into -1 with the same bit pattern.
                        final short byteVal = Short.parseShort(e, 16);
                        patternBuffer.put((byte) byteVal);
                    } catch (NumberFormatException e1) {
                        Log.e(tag, "parseByte <" + e + ">: " + e1);
                        s.close();
                        // One bad token discards every line already read, and the scanner is
                        // closed before returning.
                        return null;
                    }
                }
            }
            patternList.add(patternBuffer.array());
        }

        s.close();
        return patternList;
    }

    /**
     * Round float to the given number of decimals
     *
     * @param value  - value to be round
     * @param places - number of decimals
     */
    public static float roundFloat(float value, int places) {
        // Going through Float.toString rounds the decimal text the float prints as. So 2.345f to 2
        // places gives 2.35, not a result skewed by its binary value.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static String toBinaryString(byte b) {
        // Masking with 0xFF stops negative bytes from sign-extending, and padding fills to eight
        // digits: (byte) -1 gives "11111111" and 5 gives "00000101".
        return (String.format("%8s", Integer.toBinaryString(b & 0xFF)).replace(' ', '0'));
    }

    public static int combineBytes(byte msb, byte lsb) {
        // Both bytes are masked so a negative byte does not sign-extend; msb 0x01 and lsb 0xFF
        // combine to 0x01FF, which is 511.
        return ((msb & 0xFF) << 8) | (lsb & 0xFF);
    }

    /**
     * Remove colons.
     */
    public static String removeColons(String str) {
        // Null and empty input both give an empty string, so callers never get null back.
        return !TextUtils.isEmpty(str) ? str.replaceAll(":", "") : "";
    }


    public static String getVersionName() {
        return "3.3.5";
    }

    public static String getFullVersionName() {
        return "3.3.5 (450)";
    }

    public static float parseFloatFromBytes(byte[] val){
        return AnalyticsTracker.bytesToFloat(val, 1,2 , false);
    }

    public static String getCurrentTimestamp() {
        return timestampFormat.format(new Date());
    }


    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void attachHeightChangeListener(View activeView, SizeChangeLinearLayout heightChangeLayout, View hideableView) {
        // The layout reports its new height; the shrink since the last report is passed on as sizeDiff.
        final int[] lastHeight = {heightChangeLayout.getHeight()};
        heightChangeLayout.setHeightChangeListener(newHeight -> {
            // Positive when the layout shrank, as when a keyboard opens. The stored height is
            // updated first, so the next report is measured against this one.
            final int sizeDiff = lastHeight[0] - newHeight;
            lastHeight[0] = newHeight;
            adjustForKeyboard(activeView, hideableView, heightChangeLayout, sizeDiff);
        });
    }

    public static boolean isTargetCode(Integer code) {
        // The null check comes first, so a null code returns false instead of throwing on
        // unboxing.
        return (code != null && code == 1048);
    }

    public static boolean isConnected() {
        final Context context = JaldeVanApplication.getInstance();
        final NetworkType networkType = getNetworkType(context);
        return networkType.isConnected();
    }

    public static boolean isOnWifi() {
        final Context context = JaldeVanApplication.getInstance();
        return getNetworkType(context) == NetworkType.WIFI;
    }

}
