/*
 * Lays out a HorizontalStepSeekBar 400 pixels wide in right-to-left direction, with a maximum of
 * 10. It then sets value 2 and a fixed dot at 2, and lays the bar out again so the dot is placed.
 * The test compares the thumb's center, including its translation, with the dot's center to within
 * 1 pixel.
 */
package com.jaldevan.application.tool.view.seekbar.horizontal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldevan.application.R;

import app.seekbar.dot.FixedDotValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalStepSeekBarTest {

    @Test
    public void inRtlTheDotOfAValueSitsUnderTheThumbOfThatValue() {
        // Android resolves a view's RTL layout direction only when the application declares
        // FLAG_SUPPORTS_RTL; otherwise the bar would lay out left to right.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        HorizontalStepSeekBar bar = new HorizontalStepSeekBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        bar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        bar.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setMaxValue(10);
        bar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 400, bar.getMeasuredHeight());

        bar.setValue(2, false);
        bar.setDotPositions(new FixedDotValue(2));
        // A second measure and layout places the dot view added by setDotPositions.
        bar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 400, bar.getMeasuredHeight());

        View thumb = bar.findViewById(R.id.seek_bar_slider);
        View dot = bar.getChildAt(2);
        // The thumb moves by translation, so its center is left + translationX + half its width.
        float thumbCenter = thumb.getLeft() + thumb.getTranslationX() + thumb.getWidth() / 2f;
        float dotCenter = dot.getLeft() + dot.getWidth() / 2f;
        assertEquals(thumbCenter, dotCenter, 1f);
        // Value 2 of 0..10 sits near the right end in RTL.
        assertTrue(dotCenter > 300);
    }
}
