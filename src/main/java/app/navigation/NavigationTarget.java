/*
 * Pairs a destination screen with the arguments for its fragment.
 */
package app.navigation;

import android.os.Bundle;

public interface NavigationTarget {
    Bundle getArguments();
    Screen getScreen();
}
