/*
 * Animates a color among a base and two level colors, pushing each interpolated ARGB value to the
 * subclass's applyColor. setState picks the target color, and animateTo starts from the last color
 * applied, so an interrupted animation resumes from where it stopped.
 */
package app.ui.color;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

public abstract class ColorAnimator {
    private final static int pointerActivationDuration = JaldeVanApplication.getAppResources().getInteger(R.integer.bsp_pointer_activation_duration);
    /**
     * Returning to base takes half the activation duration; with integer division a duration of
     * 301 gives 150.
     */
    private final static int halfActivationDuration = pointerActivationDuration / 2;
    private final int colorBase;
    private final int colorLevelOne;
    private final int colorLevelTwo;
    /**
     * Last color applied, updated on each animation frame and by resetColor.
     */
    private int currentColor;

    private ValueAnimator colorAnimator;

    public ColorAnimator(int colorBase, int colorLevelOne, int colorLevelTwo) {
        this.colorBase = colorBase;
        this.colorLevelOne = colorLevelOne;
        this.colorLevelTwo = colorLevelTwo;
    }

    protected abstract void applyColor(int color);

    private void onAnimationUpdate(ValueAnimator animation) {
        currentColor = (int) animation.getAnimatedValue();
        applyColor(currentColor);
    }

    public int getBaseColor() {
        return colorBase;
    }

    public void resetColor() {
        currentColor = colorBase;
        applyColor(currentColor);
    }

    public void animateTo(int colorEnd, int duration) {
        // A running animation is cancelled so only the new animator keeps writing colors.
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.cancel();
        }
        colorAnimator = new ValueAnimator();
        colorAnimator.setDuration(duration);
        colorAnimator.setIntValues(currentColor, colorEnd);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.addUpdateListener(this::onAnimationUpdate);
        colorAnimator.start();
    }

    /**
     * State 0 returns to the base color over the half duration; 1 and 2 go to the level colors
     * over the full duration; any other value is ignored.
     */
    public void setState(int state) {
        switch (state) {
            case 0: {
                animateTo(colorBase, halfActivationDuration);
                break;
            }
            case 1: {
                animateTo(colorLevelOne, pointerActivationDuration);
                break;
            }
            case 2: {
                animateTo(colorLevelTwo, pointerActivationDuration);
                break;
            }
        }
    }
}
