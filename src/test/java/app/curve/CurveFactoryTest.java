/*
 * Checks CurveFactory.createCurve against expected values, given in 28ths, at the start, middle
 * and end, with a tolerance of 1e-5.
 */
package app.curve;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurveFactoryTest {

    @Test
    public void curvePassesThroughTheTablePointsShiftedByTheType() {
        Curve curve = CurveFactory.createCurve(0, 0);
        assertEquals(10 / 28f, curve.evaluate(0), 1e-5);
        assertEquals(4 / 28f, curve.evaluate(0.5f), 1e-5);
        assertEquals(1 / 28f, curve.evaluate(1), 1e-5);

        // Arguments (6, 2) move the start from 10/28 to 6/28 and the end from 1/28 to 16/28.
        Curve shifted = CurveFactory.createCurve(6, 2);
        assertEquals(6 / 28f, shifted.evaluate(0), 1e-5);
        assertEquals(16 / 28f, shifted.evaluate(1), 1e-5);
    }
}
