package app.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeatureFlagTest {

    @Test
    public void storedValueReplacesTheDefaultUntilReset() {
        FeatureFlag.init(RuntimeEnvironment.getApplication());
        FeatureFlag steps = FeatureFlag.T_COIL_AMBIENT_BALANCE_STEPS_COUNT;
        assertEquals(4, steps.getValue());

        steps.setValue(7);
        // a new binding reads what the preferences keep
        FeatureFlag.init(RuntimeEnvironment.getApplication());
        assertEquals(7, steps.getValue());
        steps.reset();
        assertEquals(4, steps.getValue());

        FeatureFlag depths = FeatureFlag.TNT_MODULATION_DEPTHS;
        int[] values = depths.getIntArray();
        values[1] = 15;
        assertEquals(10, depths.getIntArray()[1]);
        depths.setIntArrayValue(values);
        assertArrayEquals(new int[]{0, 15, 20, 40}, depths.getIntArray());
        assertArrayEquals(new int[]{0, 10, 20, 40}, (int[]) depths.getDefaultValue());
    }
}
