package app.restart;

import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;

/**
 * Follows a headset restart: show() reports it under way at once, and the headset's next
 * connection (or dismiss()) ends it.
 */
public class RestartDialogController {

    public interface Callback {
        void onRestartConfirmed();

        void onRestartDismissed();
    }

    private final Callback callback;
    private boolean showing;

    private final EmptyPacketListener connectionListener = new EmptyPacketListener() {
        @Override
        public void onConnected() {
            dismiss();
        }
    };

    public RestartDialogController(Callback callback) {
        this.callback = callback;
    }

    /**
     * A second call while a restart is followed does nothing.
     */
    public void show() {
        if (showing) return;
        showing = true;
        GaiaProvider.getInstance().addListener(connectionListener);
        callback.onRestartConfirmed();
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        GaiaProvider.getInstance().removeListener(connectionListener);
        callback.onRestartDismissed();
    }
}
