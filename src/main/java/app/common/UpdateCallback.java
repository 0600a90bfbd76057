/*
 * Receives an update's final result, and each state change together with its previous state.
 */
package app.common;

import app.protocol.UpdateState;

public interface UpdateCallback {

    void onResultReceived(UpdateResult result);

    void onStateChanged(UpdateState state, UpdateState prev);

}
