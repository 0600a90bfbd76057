/*
 * Home page for voice-first effects: three level buttons write VOICE_FIRST_EFFECTS_LVL, and a
 * provider listener keeps the button selection matching the setting's value. It also binds a
 * tone-control section and a media-balance section, both cleared in unbindSettings.
 */
package app.ui.home;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import java.util.ArrayList;
import java.util.List;

import app.dashboard2.MediaBalanceControl;
import app.dashboard2.ToneValueControl;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

import app.home.ControlPanel;

public class VoiceFirstPage extends ControlPanel {
    private ToneValueControl toneControl;
    private List<View> levelButtons;
    private MediaBalanceControl balanceControl;

    public VoiceFirstPage(LockableScrollView mainRef) {
        super(mainRef);
        // levelListener is a field initializer, so it is already built when the constructor body
        // registers it.
        PropertyProvider.getInstance().addListener(DeviceSetting.VOICE_FIRST_EFFECTS_LVL, levelListener);
    }

    /**
     * A click on the selected button writes nothing; otherwise the button's index is applied, and
     * the highlight changes only when levelListener reports the new value.
     */
    private static void selectLevel(int selectedLevel, View level) {
        if (!level.isSelected()) {
            PropertyProvider.applyValue(DeviceSetting.VOICE_FIRST_EFFECTS_LVL, selectedLevel);
        }
    }

    @Override
    protected void bindViews(LockableScrollView mainRef) {
        View levelsContainer = mainRef.findViewById(R.id.voice_first_levels_container);
        // List order gives the levels: original 0, medium 1, low 2.
        levelButtons = new ArrayList<>(3);
        levelButtons.add(levelsContainer.findViewById(R.id.voice_first_level_original_button));
        levelButtons.add(levelsContainer.findViewById(R.id.voice_first_level_medium_button));
        levelButtons.add(levelsContainer.findViewById(R.id.voice_first_level_low_button));

        for (int i = 0; i < levelButtons.size(); i++) {
            final int level = i;
            levelButtons.get(i).setOnClickListener(v -> selectLevel(level, v));
        }

        int storedLevel = DeviceSetting.VOICE_FIRST_EFFECTS_LVL.getStoredValue();

        // -1 means no stored level and leaves every button unselected; any other value outside 0
        // to 2 throws IndexOutOfBoundsException here.
        if (storedLevel != -1) {
            this.levelButtons.get(storedLevel).setSelected(true);
        }

        toneControl = new ToneValueControl(mainRef.findViewById(R.id.tone_control_value_section), mainRef) {
            @Override
            protected DeviceSetting getModel() {
                return DeviceSetting.LT_TONE_CONTROL_VALUE;
            }
        };
        balanceControl = new MediaBalanceControl(mainRef.findViewById(R.id.media_balance_control_value_section), mainRef);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_media_content_proxy_2;
    }

    @Override
    protected void unregisterSettings(PropertyProvider provider) {
        // Removes the level listener added in the constructor from the shared provider instance.
        PropertyProvider.getInstance().removeListener(DeviceSetting.VOICE_FIRST_EFFECTS_LVL, levelListener);
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        toneControl.clear();
        balanceControl.clear();
    }

    private final ValueListener levelListener = new ValueListener() {
        @Override
        public void onValueChanged(int newValue) {
            for (int i = 0; i < levelButtons.size(); i++) {
                levelButtons.get(i).setSelected(i == newValue);
            }
        }
    };
}
