/*
 * Shows a connection animation made of a Lottie animation and a radar image that spins once every
 * four seconds, with both sized during measurement. start and stop drive a small state machine. A
 * start before the first measure only records WAITING, and the first onMeasure then posts start so
 * both animations begin once sizes exist. Each measure pass sets both children to the same width,
 * derived from the view's width and a bottom-margin dimension, and shifts the whole view down by
 * half its measured height.
 */
package com.jaldevan.application.screen.connection.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;

public class ConnectionRadarView extends FrameLayout {

    /**
     * IDLE means nothing is running, PLAYING means both animations are running, and WAITING means
     * start was requested before the first measure.
     */
    private enum ConnectionState {
        IDLE,
        PLAYING,
        WAITING
    }

    private LottieAnimationView lottieView;

    private View radarImage;

    private ConnectionState state = ConnectionState.IDLE;

    /**
     * Set on the first onMeasure and never cleared, so from then on start acts immediately instead
     * of deferring.
     */
    private boolean laidOut;

    public ConnectionRadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ConnectionRadarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The pivot is the image's own center (0.5 relative to self on both axes). Linear
     * interpolation keeps the spin speed constant through each 4000 ms turn, with no easing where
     * one turn meets the next.
     */
    private void startRotation() {
        RotateAnimation rotate = new RotateAnimation(
                0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(4000);
        rotate.setFillAfter(true);
        radarImage.startAnimation(rotate);
    }

    /**
     * Does nothing when already IDLE. From WAITING it resets to IDLE, so if no measure has
     * happened yet, the first onMeasure no longer posts start.
     */
    public void stop() {
        if (state != ConnectionState.IDLE) {
            state = ConnectionState.IDLE;
            radarImage.clearAnimation();
            lottieView.cancelAnimation();
        }
    }

    protected void initViews() {
        inflate(getContext(), R.layout.connection_radar_view, this);

        lottieView = findViewById(R.id.connection_lottie_animation_view);
        radarImage = findViewById(R.id.connection_radar_image_view);
    }

    public void start() {
        if (laidOut) {
            // Prevents restarting the Lottie playback and stacking a second rotation when the
            // animations are already playing.
            if (state != ConnectionState.PLAYING) {
                state = ConnectionState.PLAYING;
                lottieView.playAnimation();
                startRotation();
            }
        } else {
            // Not measured yet: start once onMeasure has run
            state = ConnectionState.WAITING;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        float imageCenterOffset = getResources().getDimension(R.dimen.connection_radar_bottom_margin);
        float halfWidth = width * 0.5f;
        // The hypotenuse of the offset and half the width, scaled by a fixed factor and divided by
        // half the width. For example, a width of 600 px and an offset of 400 px give halfWidth
        // 300 and hypotenuse 500, so the multiplier is 500 × 1.1263158 / 300 ≈ 1.877 and both
        // children get width round(600 × 1.877) = 1126 px.
        float widthMultiplier = (float) Math.sqrt(imageCenterOffset * imageCenterOffset + halfWidth * halfWidth)
                * 1.1263158f / halfWidth;

        ViewGroup.LayoutParams imageParams = radarImage.getLayoutParams();
        imageParams.width = Math.round(width * widthMultiplier);
        radarImage.requestLayout();

        ViewGroup.LayoutParams lottieParams = lottieView.getLayoutParams();
        lottieParams.width = Math.round(width * widthMultiplier);
        lottieView.requestLayout();

        // Recomputed on every measure pass, this moves the view down by half of its own measured
        // height.
        setTranslationY(0.5f * height);

        if (!laidOut) {
            laidOut = true;
            if (state == ConnectionState.WAITING) {
                // Posted rather than called directly, so the animations start after this measure
                // pass has returned.
                post(this::start);
            }
        }
    }
}
