/*
 * Serializes Android runtime permission requests so that only one is in flight at a time, and
 * reports each outcome to a MatrixTarget callback. A request enters through
 * requestPermissionsWithCode: if no callback is pending it is checked at once, otherwise it waits
 * in a FIFO queue. performPermissionTask asks only for missing permissions and records the
 * callback under its request code. onRequestPermissionsResult removes that callback, reports
 * whether every permission was granted, then starts queued requests until one is pending again.
 * The mandatory Bluetooth check finishes the activity on denial.
 */
package app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.state2.MatrixTarget;
import app.state2.PermissionRequest;

import app.dialog2.ToastUtils;

public abstract class PermissionActivity extends FragmentActivity {

    /**
     * Callbacks awaiting a system result, keyed by request code; a non-empty map means a request
     * is in flight and new ones are queued.
     */
    private final SparseArray<MatrixTarget> pendingCallbacks = new SparseArray<>();
    private int requestCode;

    protected void denyAndExit() {
        ToastUtils.showLongToast(getString(R.string.mandatory_permission_not_granted_message));
        finish();
    }

    /**
     * Starting from 0 the codes run 1 to 254, then 0, because reaching 255 resets the counter.
     */
    private int nextRequestCode() {
        requestCode++;
        if (requestCode >= 255) requestCode = 0;
        return requestCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After both are cleared, later results and queued requests are ignored.
        pendingCallbacks.clear();
        pendingRequests.clear();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestMandatoryBluetooth() {
        requestBluetoothPermissions(this::handlePermissionResult);
    }

    protected void requestBluetoothPermissions(MatrixTarget onPermissionResult) {
        requestPermissions(onPermissionResult, getBluetoothPermissions());
    }

    /**
     * API 31 (S) and later adds the scan and connect permissions to the two older ones.
     */
    public static String[] getBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            // Android 11 and earlier
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
            };
        }
    }

    private void handlePermissionResult(boolean permissionGranted) {
        if (!permissionGranted) {
            denyAndExit();
        }
    }

    /**
     * If every permission is already held, the callback gets true at once and nothing is recorded,
     * so the queue is not blocked.
     */
    private void performPermissionTask(int requestCode, MatrixTarget callback, String... permissions) {
        Log.d("PermissionsCheck", "performTaskOnPermissionResultInternal: " + Arrays.toString(permissions));
        final List<String> pendingPermissions = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                pendingPermissions.add(permission);
            }
        }
        if (pendingPermissions.isEmpty()) {
            if (callback != null)
                callback.onResult(true);
        } else {
            // A null callback is stored as ignoreResult so the map entry still marks the request
            // as in flight.
            pendingCallbacks.put(requestCode, callback != null ? callback : PermissionActivity::ignoreResult);
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[0]), requestCode);
        }
    }

    private static void ignoreResult(boolean success) {}

    public void requestPermissions(MatrixTarget callback, String... permissions) {
        requestPermissionsWithCode(nextRequestCode(), callback, permissions);
    }

    public void requestPermissionsWithCode(int requestCode, MatrixTarget callback, String... permissions) {
        // A null permission array returns without calling the callback.
        if (permissions == null)
            return;
        // Only one request runs at a time; later ones wait in the queue.
        if (pendingCallbacks.size() == 0) {
            performPermissionTask(requestCode, callback, permissions);
        } else {
            pendingRequests.add(new PermissionRequest(requestCode, callback, permissions));
        }
    }

    /**
     * FIFO of requests made while another was pending.
     */
    private final Queue<PermissionRequest> pendingRequests = new LinkedList<>();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("PermissionsCheck", "onRequestPermissionsResult requestCode = " + requestCode);
        // Results for codes not in the map, including ones cleared by onDestroy, are ignored.
        final MatrixTarget callback = pendingCallbacks.get(requestCode);
        if (callback != null) {
            pendingCallbacks.remove(requestCode);
            boolean permissionGranted;

            // Granted only when the array is non-empty and every entry is PERMISSION_GRANTED;
            // {GRANTED, DENIED} gives false, and an empty array counts as denied.
            if (grantResults.length > 0) {
                permissionGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
            } else {
                permissionGranted = false;
            }
            Log.d("PermissionsCheck", "onRequestPermissionsResult " + permissionGranted + ": "+ Arrays.toString(permissions) + "\npendingSize = " + pendingRequests.size());
            callback.onResult(permissionGranted);
            // Queued requests whose permissions are already held finish inside
            // performPermissionTask without adding a callback, so the loop continues until one
            // records a callback or the queue is empty.
            while (pendingCallbacks.size() == 0 && !pendingRequests.isEmpty()) {
                final PermissionRequest request = pendingRequests.poll();
                if (request != null) {
                    performPermissionTask(request.getRequestCode(), request.getCallback(), request.getPermissions());
                }
            }
        }
    }
}
