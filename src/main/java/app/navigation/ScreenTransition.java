/*
 * Supplies animation resource ids for MainNavigator's fragment transactions. Each constant gives
 * enter and exit ids for forward moves plus pop ids for back-stack pops. FADE draws from the
 * animator resources, while the two slide constants use view animation resources.
 */
package app.navigation;

import com.jaldevan.application.R;

/**
 * FADE reuses its enter and exit animators for pops, so popping looks the same as moving forward.
 */
public enum ScreenTransition implements TransitionAnimations {
    FADE
    {
        @Override
        public int getExitAnimation() {
            return R.animator.fade_exit;
        }

        @Override
        public int getEnterAnimation() {
            return R.animator.fade_enter;
        }

        @Override
        public int getPopExitAnimation() {
            return R.animator.fade_exit;
        }

        @Override
        public int getPopEnterAnimation() {
            return R.animator.fade_enter;
        }
    },

    /**
     * Moves forward with forward slides and pops with the backward pair.
     */
    SLIDE_FORWARD
    {
        @Override
        public int getExitAnimation() {
            return R.anim.slide_out_forward;
        }

        @Override
        public int getEnterAnimation() {
            return R.anim.slide_in_forward;
        }

        @Override
        public int getPopExitAnimation() {
            return R.anim.slide_out_backward;
        }

        @Override
        public int getPopEnterAnimation() {
            return R.anim.slide_in_backward;
        }
    },

    /**
     * Mirrors SLIDE_FORWARD by swapping the forward and backward resources in all four getters.
     */
    SLIDE_BACKWARD
    {
        @Override
        public int getExitAnimation() {
            return R.anim.slide_out_backward;
        }

        @Override
        public int getEnterAnimation() {
            return R.anim.slide_in_backward;
        }

        @Override
        public int getPopExitAnimation() {
            return R.anim.slide_out_forward;
        }

        @Override
        public int getPopEnterAnimation() {
            return R.anim.slide_in_forward;
        }
    }
}
