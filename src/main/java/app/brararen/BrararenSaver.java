package app.brararen;

import app.asynctask.TaskCallback;

import app.repository.RepositoryProvider;

import app.state2.ActivityHost;

import brararen.data.PreparedBrararen;

import com.jaldevan.application.JaldeVanApplication;

/**
 * Stores a prepared brararen record in the background. Subclasses that override onResult call
 * super so the UI state is still reset.
 */
class BrararenSaver implements TaskCallback<PreparedBrararen, Void> {

    private final PreparedBrararen brararen;

    public BrararenSaver(final PreparedBrararen brararen) {
        this.brararen = brararen;
    }

    public void onResult(final Void v) {
        // The reset is skipped when there is no main activity.
        final ActivityHost main = JaldeVanApplication.getInstance().getMainActivity();
        if (main != null) {
            main.getDallaLinManager().setResultBrararenData(null);
        }
    }

    @Override
    public PreparedBrararen getParams() {
        return brararen;
    }

    @Override
    public Void runInBackground(final PreparedBrararen params) {
        RepositoryProvider.getValueRepository().add(params);
        return null;
    }
}
