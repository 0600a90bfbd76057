/*
 * Holds a fixed screen and arguments pair. The navigator constructor takes a snapshot through
 * resolve, so HEARING_TEST_PROGRESS is captured as HEARING_TEST.
 */
package app.navigation;

import android.os.Bundle;

public class SimpleNavigationTarget implements NavigationTarget {
    private final Screen screen;
    private final Bundle arguments;

    /**
     * Arguments come from the fragment in the container and are null when none is attached.
     */
    public SimpleNavigationTarget(MainNavigator navigator) {
        this(navigator.getCurrentScreen().resolve(), navigator.getCurrentArguments());
    }
    public SimpleNavigationTarget(Screen screen, Bundle arguments) {
        this.screen = screen;
        this.arguments = arguments;
    }

    public SimpleNavigationTarget(Screen screen) {
        this(screen, null);
    }

    @Override
    public Bundle getArguments() {
        return arguments;
    }

    @Override
    public Screen getScreen() {
        return screen;
    }

}
