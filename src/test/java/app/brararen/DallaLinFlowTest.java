package app.brararen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldevan.application.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import app.dallalin.HeadsetType;
import app.hearing.DallaLinView;
import app.hearing.HearingLevel;
import app.hearing2.Ear;
import app.state2.ChannelLabelSource;
import assessment.progress.FrequencyItem;

@RunWith(AppTestRunner.class)
public class DallaLinFlowTest {

    /** The screen as the flow sees it: the slider holds what the user set. */
    private static class Screen implements DallaLinView {
        int slider;
        Ear ear;
        Ear testStart;
        int step = -1;
        TestResult result;

        @Override public int getSelectedChannel() { return slider; }
        @Override public void setButtonsEnabled(boolean enabled, boolean primaryStyle) { }
        @Override public void setSliderPosition(int levelPercent) { }
        @Override public void showLevel(HearingLevel level) { }
        @Override public int getVolume() { return slider; }
        @Override public void showChannels(Ear ear, List<FrequencyItem> channels) { this.ear = ear; }
        @Override public void updateLevels(Ear ear, int step, int level) { this.step = step; }
        @Override public void onTestStart(Ear ear) { testStart = ear; }
        @Override public void onResult(TestResult result) { this.result = result; }
        @Override public Brararen getSession() { return null; }
    }

    /** Sets each of the six steps of the shown ear to first + step, saving each one. */
    private static Runnable runEar(DallaLinFlow flow, Screen screen, int first) {
        Runnable next = null;
        for (int step = 0; step < 6; step++) {
            assertEquals(step, screen.step);
            screen.slider = first + step;
            flow.setValueChanged(true);
            // An unsaved change keeps the test on its step.
            flow.processToNextStep();
            assertEquals(step, screen.step);
            flow.saveCurrentStep();
            next = flow.processToNextStep();
        }
        return next;
    }

    @Test
    public void bothEarsRunEveryFrequencyThenGiveTheResult() {
        DallaLinFlow flow = new DallaLinFlow(Ear.LEFT, HeadsetType.IN_EAR);
        Screen screen = new Screen();
        flow.setListener(screen);

        assertEquals(Ear.LEFT, screen.ear);
        assertNull(runEar(flow, screen, 20));
        assertEquals(Ear.RIGHT, screen.ear);
        assertNull(screen.result);
        runEar(flow, screen, 40);

        TestResult result = screen.result;
        assertEquals(ChannelLabelSource.getInstance().getChannels(), result.getFrequencyList());
        assertEquals(Arrays.asList(20, 21, 22, 23, 24, 25), result.getThresholdLeftValues());
        assertEquals(Arrays.asList(40, 41, 42, 43, 44, 45), result.getThresholdRightValues());
        assertEquals(Integer.valueOf(HeadsetType.IN_EAR.ordinal()), result.getHeadsetType());
    }

    @Test
    public void oneEarRetestsTheOtherEarOnlyWhenAsked() {
        PreparationTask retested = new PreparationTask(Ear.RIGHT);
        Screen screen = new Screen();
        retested.setListener(screen);

        assertNull(runEar(retested, screen, 30));
        assertEquals(Ear.RIGHT, screen.testStart);
        assertTrue(retested.isSkippable());
        assertNull(screen.result);
        retested.onRetestChanged(true);
        Runnable toOtherEar = retested.processToNextStep();
        assertNotNull(toOtherEar);
        toOtherEar.run();
        assertEquals(Ear.LEFT, screen.ear);
        runEar(retested, screen, 50);
        assertEquals(Arrays.asList(50, 51, 52, 53, 54, 55), screen.result.getThresholdLeftValues());
        assertEquals(Arrays.asList(30, 31, 32, 33, 34, 35), screen.result.getThresholdRightValues());

        PreparationTask single = new PreparationTask(Ear.RIGHT);
        Screen other = new Screen();
        single.setListener(other);
        runEar(single, other, 30);
        single.onRetestChanged(false);
        assertNull(single.processToNextStep());
        assertEquals(Arrays.asList(30, 31, 32, 33, 34, 35), other.result.getThresholdRightValues());
        assertNull(other.result.getThresholdLeftValues());
    }
}
