package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.LauncherActivity;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.termsofuse.TermsOfUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.jaldevan.application.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import app.device.DeviceType;
import app.language.InterfaceLanguage;
import app.navigation.Screen;
import standin.device.StandInDevice;

/**
 * The start command (see the README): starts the app under Robolectric as a phone starts it, with
 * LauncherActivity first and then each activity the app starts, and acts only as the user (taps,
 * permission answers) and as the phone (starting the activities the app asks for, letting time
 * pass). Left out of the normal test run. Options, as -D system properties:
 * start.device (stand-in device type bonded first: NOW, ACCESS, BUSINESS, PROXY, PROXY_II, SMARTO,
 * or none; default NOW), start.paired (no: the stand-in is unbonded and in pairing mode instead, and
 * is paired through the product, instruction and found-devices screens), start.language (the InterfaceLanguage to tap in the language picker;
 * default ENGLISH), start.permissions (grant or deny; default grant), start.terms (accept or
 * decline; unset stops at the terms), start.tab (bottom-navigation tabs to tap in turn: home,
 * personal, settings, info), start.back (back presses at the end; default 0), start.wait (app
 * milliseconds let pass on each screen; default 8000). The log goes to stdout and a PNG of each
 * screen reached to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    private final File screens = new File("target/screens");
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    private final Deque<String> tabs = new ArrayDeque<>();
    private int shots;
    private boolean languagePicked;
    private boolean termsAnswered;
    private StandInDevice device;
    private boolean deviceTapped;

    @Test
    public void start() throws IOException {
        ShadowLog.stream = System.out;
        screens.mkdirs();
        String device = System.getProperty("start.device", "NOW");
        if (!device.equalsIgnoreCase("none")) {
            this.device = System.getProperty("start.paired", "yes").equals("no")
                    ? StandInDevice.installUnpaired(device.toUpperCase(), true)
                    : StandInDevice.install(device.toUpperCase());
        }
        String tabOption = System.getProperty("start.tab", "");
        if (!tabOption.isEmpty()) tabs.addAll(Arrays.asList(tabOption.split(",")));

        Activity current = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shoot(current);
        while (current != null) {
            settle(current);
            Intent next = nextAppActivity();
            if (next != null) {
                System.out.println("AppStart: starting " + next.getComponent().getShortClassName());
                current = Robolectric.buildActivity(activityClass(next), next).setup().get();
                shoot(current);
            } else if (current.isFinishing()) {
                System.out.println("AppStart: the app has ended");
                current = null;
            } else {
                shoot(current);
                if (!act(current)) break;
            }
        }
        int back = Integer.getInteger("start.back", 0);
        for (int i = 0; i < back && current != null; i++) {
            System.out.println("AppStart: back");
            current.onBackPressed();
            settle(current, 300);
            if (current.isFinishing()) {
                System.out.println("AppStart: the app has ended");
                current = null;
            } else {
                shoot(current);
            }
        }
    }

    /** The next activity of the app the phone is asked to start; the system's own screens are only logged. */
    private static Intent nextAppActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null && intent.getComponent() == null) {
            System.out.println("AppStart: system screen " + intent.getAction());
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does what a user on this screen would do next; false when there is nothing left to do. */
    private boolean act(Activity activity) {
        if (activity instanceof LauncherActivity && !languagePicked) {
            RecyclerView languages = activity.findViewById(R.id.locale_select_recycler);
            if (languages == null) return false;
            languagePicked = true;
            String language = InterfaceLanguage.valueOf(System.getProperty("start.language", "ENGLISH")).toString();
            for (int i = 0; i < languages.getChildCount(); i++) {
                View row = languages.getChildAt(i);
                TextView text = row.findViewById(android.R.id.text1);
                if (text != null && language.contentEquals(text.getText())) {
                    System.out.println("AppStart: tap language " + language);
                    return row.performClick();
                }
            }
            return false;
        }
        if (activity instanceof TermsOfUseActivity && !termsAnswered) {
            String terms = System.getProperty("start.terms", "");
            if (terms.isEmpty()) return false;
            termsAnswered = true;
            System.out.println("AppStart: tap " + terms);
            return activity.findViewById(terms.equals("accept") ? R.id.terms_of_use_accept_button
                    : R.id.terms_of_use_decline_button).performClick();
        }
        if (activity instanceof MainActivity && device != null && !deviceTapped
                && ((MainActivity) activity).getNavigator().getCurrentScreen().isConnectionScreen()) {
            Screen screen = ((MainActivity) activity).getNavigator().getCurrentScreen();
            if (screen == Screen.CONNECTION_PRODUCTS) {
                String title = DeviceType.valueOf(device.getType()).getDisplayTitle(activity.getResources());
                View tile = findText(activity.getWindow().getDecorView(), title);
                if (tile == null) return false;
                System.out.println("AppStart: tap product " + title);
                while (!tile.isClickable() && tile.getParent() instanceof View) tile = (View) tile.getParent();
                return tile.performClick();
            }
            if (screen == Screen.CONNECTION_INSTRUCTION) {
                System.out.println("AppStart: tap search");
                return activity.findViewById(R.id.connection_instruction_next_button).performClick();
            }
            deviceTapped = true;
            String name = device.getBluetoothDevice().getName();
            View row = findText(activity.getWindow().getDecorView(), name);
            if (row != null) {
                System.out.println("AppStart: tap device " + name);
                while (!row.isClickable() && row.getParent() instanceof View) row = (View) row.getParent();
                return row.performClick();
            }
        }
        if (activity instanceof MainActivity && !tabs.isEmpty()) {
            String tab = tabs.poll();
            System.out.println("AppStart: tap tab " + tab);
            int id = activity.getResources().getIdentifier("main_action_" + tab, "id", activity.getPackageName());
            View item = id == 0 ? null : activity.findViewById(id);
            return item != null && item.performClick();
        }
        return false;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets app time pass on the main looper, with the stand-in's threads running, answering permission requests. */
    private void settle(Activity activity) {
        settle(activity, Integer.getInteger("start.wait", 8000));
    }

    private void settle(Activity activity, int wait) {
        for (int t = 0; t < wait; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            answerPermissions(activity);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) return;
        boolean grant = !System.getProperty("start.permissions", "grant").equals("deny");
        System.out.println("AppStart: " + (grant ? "allow " : "deny ") + Arrays.toString(request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Writes the activity's window, and a dialog shown over it, as PNGs. */
    private void shoot(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        if (activity instanceof MainActivity) name += "-" + ((MainActivity) activity).getNavigator().getCurrentScreen();
        write(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) write(dialog.getWindow().getDecorView(), name + "-dialog");
    }

    private void write(View view, String name) throws IOException {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // a dialog's window is as high as its content, an activity's fills the screen
        boolean dialog = name.endsWith("-dialog");
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format(java.util.Locale.ROOT, "%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: screen " + file);
    }
}
