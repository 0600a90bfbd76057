/*
 * Builds a SettingsSwitchItemView from label and description attributes and checks the texts it
 * inflates. It also checks that the state text follows the checked state. A change made through
 * the row's setChecked updates "On"/"Off" without calling the listener. A toggle of the inner
 * SwitchCompat reports its new value, false here.
 */
package com.jaldevan.application.screen.settings.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jaldevan.application.R;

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
public class SettingsSwitchItemViewTest {

    @Test
    public void inflatesItsRowReadsLabelAndDescriptionAndReportsOnlyUserChanges() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemLabel, "Notifications")
                .addAttribute(R.attr.itemDescription, "Show update alerts")
                .build();
        // The row's layout is inflated in the constructor, so its label and description views are
        // set as soon as it is built.
        SettingsSwitchItemView view = new SettingsSwitchItemView(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), attrs);

        assertEquals("Notifications", ((TextView) view.findViewById(R.id.settings_switch_item_label_text)).getText().toString());
        assertEquals("Show update alerts", ((TextView) view.findViewById(R.id.settings_switch_item_description_text)).getText().toString());

        List<Boolean> reported = new ArrayList<>();
        view.setOnCheckedChangeListener((button, checked) -> reported.add(checked));
        TextView stateText = view.findViewById(R.id.switch_state_text);

        view.setChecked(true);
        assertEquals("On", stateText.getText().toString());
        // A value set through the row's own setChecked is not reported to the listener.
        assertEquals(0, reported.size());

        ((SwitchCompat) view.findViewById(R.id.switch_view)).toggle();
        assertEquals("Off", stateText.getText().toString());
        assertEquals(List.of(false), reported);
    }
}
