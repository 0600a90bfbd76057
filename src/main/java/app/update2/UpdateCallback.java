/*
 * Receives the final UpdateResult when an update run ends.
 */
package app.update2;

import app.common.UpdateResult;

public interface UpdateCallback {

    void onUpdateFinished(UpdateResult result);
}
