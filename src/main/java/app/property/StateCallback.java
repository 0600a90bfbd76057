/*
 * Callback that receives a setting key and its new integer state.
 */
package app.property;

public interface StateCallback {
    void onStateChanged(DeviceSetting key, int state);
}
