/*
 * Gate that state callbacks consult before connecting; isEnabled answers false for any callback.
 */
package app.bluetooth3;

public final class BtFeatureGate {

    public static boolean isEnabled(BtStateCallback callback) {
        return false;
    }

}
