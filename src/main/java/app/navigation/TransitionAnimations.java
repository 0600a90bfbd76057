/*
 * Animation resource ids that MainNavigator passes to setCustomAnimations.
 */
package app.navigation;

public interface TransitionAnimations {
    int getExitAnimation();
    int getEnterAnimation();

    int getPopExitAnimation();

    int getPopEnterAnimation();
}
