/*
 * Called by MainNavigator.setScreen with the previous and new screen.
 */
package app.navigation;

public interface ScreenChangeListener {
    void onScreenChanged(Screen oldScreen, Screen newScreen);
}
