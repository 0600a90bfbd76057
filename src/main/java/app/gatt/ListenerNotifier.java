/*
 * Static entry points for packet-listener status, legacy and progress events. Each method body is
 * empty.
 */
package app.gatt;

import app.gaia.manager.GaiaError;
import app.gaia.command.GaiaCommand;

public final class ListenerNotifier {

    public static void notifyStatus(PacketListener listener, GaiaCommand e) {
    }

    @Deprecated
    public static void notifyLegacy(PacketListener listener, GaiaError e) {
    }

    public static void notifyProgress(PacketListener listener, int i) {
    }

}
