/*
 * Builds a SettingsSeekBarItemView from XML attributes and steps its value with the panel's
 * increase and decrease buttons. Trace: the maximum is 10 and setValue(9) reports nothing.
 * Increase gives 10, reports it and disables itself. A second increase changes nothing and reports
 * nothing. Decrease gives 9 and reports it. So the reported values are exactly [10, 9].
 */
package com.jaldevan.application.screen.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.MeasureSpec;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.horizontal.HorizontalSeekBarControlView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsSeekBarItemViewTest {

    @Test
    public void buttonsStepTheValueWithinTheXmlMaximumAndReportIt() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemMaxValue, "10")
                .build();
        // The themed context lets the row inflate its layout with the app's styles.
        SettingsSeekBarItemView row = new SettingsSeekBarItemView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), attrs);
        // The row is measured at a width of 400 with its height left free, then laid out at that
        // size.
        row.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 400, row.getMeasuredHeight());

        HorizontalSeekBarControlView panel = row.findViewById(R.id.settings_item_value_view);
        assertEquals(10, panel.getMaxValue());
        List<Integer> reported = new ArrayList<>();
        row.setValueChangeListener(reported::add);
        row.setValue(9);

        View increase = panel.findViewById(R.id.seek_bar_increase_button);
        View decrease = panel.findViewById(R.id.seek_bar_decrease_button);
        increase.performClick();
        assertEquals(10, panel.getValue());
        assertFalse(increase.isEnabled());
        increase.performClick();
        decrease.performClick();
        assertEquals(List.of(10, 9), reported);
        assertEquals(9, panel.getValue());
    }
}
