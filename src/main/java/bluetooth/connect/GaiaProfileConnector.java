/*
 * Connects or disconnects a Bluetooth device on a profile proxy through reflection, and picks
 * which connection screen to show. Both connect and disconnect pass through invokeProfileMethod,
 * which finds the named method on the proxy's runtime class, calls it with the device, and wraps
 * the boolean return or the failure text in a ConnectionResult.
 */
package bluetooth.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import app.navigation.Screen;

import app.bluetooth2.DeviceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GaiaProfileConnector {
  private static Method findDeclaredMethod(
      Class<? extends BluetoothProfile> clazz, String methodName) {
    Method m = null;
    try {
      // getDeclaredMethod only sees methods declared on this exact class, not inherited ones; a
      // miss is logged and gives null.
      m = clazz.getDeclaredMethod(methodName, BluetoothDevice.class);
    } catch (NoSuchMethodException e) {
      Log.e(
          "ConnectGaia",
          "Unable to find " + methodName + "(BluetoothDevice) method in BluetoothA2dp proxy.");
    }
    return m;
  }

  /**
   * Shows the product list when no devices are paired, otherwise the paired-device screen.
   */
  public static Screen getConnectionMode() {
    Screen mode;
    if (DeviceManager.getInstance().getPairedDevices().isEmpty()) {
      mode = Screen.CONNECTION_PRODUCTS;
    } else {
      mode = Screen.CONNECTION_PAIRED;
    }
    return mode;
  }

  private static ConnectionResult invokeProfileMethod(
      BluetoothProfile targetProfile, BluetoothDevice bluetoothDevice, String methodName) {
    Class<? extends BluetoothProfile> clazz = targetProfile.getClass();
    Method method = findDeclaredMethod(clazz, methodName);
    boolean res = false;
    String errorMsg = null;
    if (method == null) {
      errorMsg = "<" + methodName + "> method was not found";
      Log.d("ConnectGaia", errorMsg);
      return new ConnectionResult(res, errorMsg);
    }
    try {
      // Lets invoke reach a method that is not public; without it, invoke throws
      // IllegalAccessException.
      method.setAccessible(true);
      res = (boolean) method.invoke(targetProfile, bluetoothDevice);
      if (!res) {
        errorMsg = "<" + methodName + "> call failed";
      }
    } catch (InvocationTargetException | IllegalAccessException e) {
      Log.e("ConnectGaia", "oops: " + e);
      // For InvocationTargetException, the called method's own exception is unwrapped so the
      // message names the real cause.
      Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
      errorMsg = String.valueOf(cause);
    }
    return new ConnectionResult(res, errorMsg);
  }

  public static ConnectionResult connect(
      BluetoothProfile targetProfile, BluetoothDevice bluetoothDevice) {
    return invokeProfileMethod(targetProfile, bluetoothDevice, "connect");
  }

  public static ConnectionResult disconnect(
      BluetoothProfile targetProfile, BluetoothDevice bluetoothDevice) {
    return invokeProfileMethod(targetProfile, bluetoothDevice, "disconnect");
  }
}
