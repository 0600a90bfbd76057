package app.screen;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import app.fragment.BaseActionBarFragment;
import app.navigation.Screen;

/**
 * A screen that knows its own Screen and where back leads, builds its views in setupView, and
 * opens the next screen with one argument. The argument and the returnToPaired flag travel on to
 * the next screen and back.
 */
public abstract class ScreenFragment extends BaseActionBarFragment {

    private static final String ARG_VALUE = "screen_arg";
    private static final String ARG_RETURN_TO_PAIRED = "return_to_paired";

    /**
     * True when the connection flow was started from the paired devices list.
     */
    protected boolean returnToPaired;

    protected abstract Screen getScreen();

    protected abstract void setupView(View view);

    protected Screen getBackScreen() {
        return getDefaultBackScreen();
    }

    protected Screen getDefaultBackScreen() {
        return getScreen().getParent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        returnToPaired = args != null && args.getBoolean(ARG_RETURN_TO_PAIRED);
        setupView(view);
    }

    @Override
    protected Screen createActionBarState() {
        return getBackScreen();
    }

    /**
     * Back keeps this screen's argument, so a screen that needs one gets it again.
     */
    @Override
    public boolean handleBack() {
        Screen back = getBackScreen();
        if (back == null || host == null) return false;
        host.getNavigator().navigateWithArguments(back, getArguments());
        return true;
    }

    protected void openScreenWithArg(Screen screen, Object arg) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_VALUE, (Serializable) arg);
        args.putBoolean(ARG_RETURN_TO_PAIRED, returnToPaired);
        if (host != null) host.getNavigator().navigateWithArguments(screen, args);
    }

    /**
     * The argument this screen was opened with, or null.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getArg() {
        Bundle args = getArguments();
        return args == null ? null : (T) args.getSerializable(ARG_VALUE);
    }
}
