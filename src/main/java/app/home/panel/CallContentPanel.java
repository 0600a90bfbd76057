/*
 * Drives the home screen's call section: a row of four tempo buttons, a Lottie animation and a
 * tone control bound to EL_TONE_CONTROL_VALUE. A click writes a level through PropertyProvider,
 * and the stretch listener registered in the constructor turns that level into the selected button
 * and the animation speed. The no-SCO listener enables or dims the tempo row and pauses or resumes
 * the animation. bindViews must run before either listener fires, since both read tempoButtons and
 * callAnimationView, and it seeds both from the stored values; unregisterSettings removes the same
 * two listener instances.
 */
package app.home.panel;

import static app.property.DeviceSetting.EASY_LISTEN_NO_SCO;
import static app.property.DeviceSetting.EASY_LISTEN_SPEECH_STRETCH_LVL;
import static app.property.DeviceSetting.EL_TONE_CONTROL_VALUE;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.SizeChangeLinearLayout;

import java.util.ArrayList;

import app.state2.ValueListener;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.property.StateRegistry;

import app.dashboard2.ToneValueControl;

import app.home.ControlPanel;

public class CallContentPanel extends ControlPanel {
    private ToneValueControl toneControl;
    protected LottieAnimationView callAnimationView;
    protected SizeChangeLinearLayout contentRoot;

    private ArrayList<View> tempoButtons;
    private View tempoContainer;

    /**
     * Keeps exactly one button selected, the one whose list index equals the reported level; a
     * level outside 0 to 3, such as -1, clears every selection. The animation speed then follows
     * the same level.
     */
    private final ValueListener stretchListener = new ValueListener() {
        @Override
        public void onValueChanged(int speedLevel) {
            for (int i = 0; i < tempoButtons.size(); ++i) {
                tempoButtons.get(i).setSelected(i == speedLevel);
            }
            applySpeed(speedLevel);
        }
    };
    /**
     * Held in a field so the instance registered in the constructor is the same object that
     * unregisterSettings later removes.
     */
    private final ValueListener noScoListener = this::updateCallControls;

    public CallContentPanel(LockableScrollView scrollView) {
        super(scrollView);

        final StateRegistry registry = PropertyProvider.getInstance();
        registry.addListener(EASY_LISTEN_SPEECH_STRETCH_LVL, stretchListener);
        registry.addListener(EASY_LISTEN_NO_SCO, noScoListener);
    }

    /**
     * A click on the selected button does nothing; the button's selected state changes only when
     * the stretch listener reports the stored level. The level is stored before it is sent, as the
     * device write sends the stored easy-listen state.
     */
    private static void selectTempo(int index, View view) {
        if (!view.isSelected()) {
            PropertyProvider.applyValue(EASY_LISTEN_SPEECH_STRETCH_LVL, index);
        }
    }

    /**
     * Zero means the controls are usable; any other value, including the unset -1, disables every
     * tempo button, dims the row to 40% opacity and pauses the animation.
     */
    private void updateCallControls(int noSco) {
        final boolean isEnabled = (noSco == 0);
        for (View button : tempoButtons) {
            button.setEnabled(isEnabled);
        }
        if (isEnabled) {
            tempoContainer.setAlpha(1.0f);
            callAnimationView.resumeAnimation();
        } else {
            tempoContainer.setAlpha(0.4f);
            callAnimationView.pauseAnimation();
        }
    }

    /**
     * Reads toneControl, so it can only be called after bindViews has created it;
     * MediaContentPanel overrides it to skip the height listener.
     */
    protected boolean isAnimationEnabled() {
        return toneControl.isEnabled();
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        
        toneControl.clear();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_call_content;
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        contentRoot = root.findViewById(R.id.el_content_root);
        callAnimationView = contentRoot.findViewById(R.id.main_home_call_animation_view);
        
        tempoContainer = contentRoot.findViewById(R.id.main_home_speech_tempo_container);

        // List position is the stored level: 0 normal, 1 slow, 2 slower, 3 slowest, so the order
        // of these adds must match the values the stretch listener reports.
        tempoButtons = new ArrayList<>(4);
        tempoButtons.add(tempoContainer.findViewById(R.id.main_home_speech_tempo_normal_button));
        tempoButtons.add(tempoContainer.findViewById(R.id.main_home_speech_tempo_slow_button));
        tempoButtons.add(tempoContainer.findViewById(R.id.main_home_speech_tempo_slower_button));
        tempoButtons.add(tempoContainer.findViewById(R.id.main_home_speech_tempo_slowest_button));

        for (int i = 0; i < tempoButtons.size(); ++i) {
            // Copies the loop counter into a final local so each lambda captures its own index
            // rather than the shared counter.
            final int index = i;
            tempoButtons.get(i).setOnClickListener((v) -> selectTempo(index, v));
        }
        // -1 means no stored level; then no button is selected.
        final int speedLevel = EASY_LISTEN_SPEECH_STRETCH_LVL.getStoredValue();
        if (DeviceSetting.isValidValue(speedLevel)) {
            tempoButtons.get(speedLevel).setSelected(true);
        }
        // Runs even when no level is stored, in which case the speed becomes 1.0 - 0.2 * -1 = 1.2.
        applySpeed(speedLevel);
        updateCallControls(EASY_LISTEN_NO_SCO.getStoredValue());

        // The anonymous subclass binds the tone widget to the call-mode tone value;
        // MediaContentPanel inherits this same binding.
        toneControl = new ToneValueControl(root.findViewById(R.id.tone_control_value_section), root) {
            @Override
            protected DeviceSetting getModel() {
                return EL_TONE_CONTROL_VALUE;
            }
        };
        // Must follow the toneControl assignment because isAnimationEnabled reads it;
        // MediaContentPanel returns false here, so its hidden animation gets no height listener.
        if (isAnimationEnabled()) {
            Utils.attachHeightChangeListener(root, contentRoot, callAnimationView);
        }
    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        // Removes the two listeners the constructor added, going to the PropertyProvider singleton
        // they were registered on.
        PropertyProvider.getInstance().removeListener(EASY_LISTEN_SPEECH_STRETCH_LVL, stretchListener);
        PropertyProvider.getInstance().removeListener(EASY_LISTEN_NO_SCO, noScoListener);
    }

    private void applySpeed(int speedLevel) {
        // Each level slows the animation by 0.2 of normal speed: level 0 plays at 1.0, level 1 at
        // 0.8, level 3 at 0.4.
        callAnimationView.setSpeed(1.0f - 0.2f * speedLevel);
    }
}
