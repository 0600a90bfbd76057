package app.support2;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.rest.model.support.SupportUserInfoModel;

import app.state2.MatrixTarget;

/**
 * Runs one support request at a time for the support screen. The listener hears true when the
 * request starts and false when it has ended, whatever its outcome.
 */
public class SupportHelper {

    private boolean troubleshooting;
    private MatrixTarget listener;

    public boolean isTroubleshooting() {
        return troubleshooting;
    }

    /**
     * A call while a request runs only takes over the listener.
     */
    public void sendSupportInfo(SupportUserInfoModel userInfo, MatrixTarget listener) {
        this.listener = listener;
        if (troubleshooting) {
            return;
        }
        troubleshooting = true;
        listener.onResult(true);
        new SupportRequest(JaldeVanApplication.getInstance(), userInfo, this::onRequestFinished);
    }

    private void onRequestFinished(boolean success) {
        troubleshooting = false;
        if (listener != null) {
            listener.onResult(false);
        }
    }

    /**
     * The running request still ends, but nobody is told.
     */
    public void release() {
        listener = null;
    }
}
