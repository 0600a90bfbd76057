/*
 * Turns three category buttons into a single-choice selector bound to the DIRECTION_CONTROL
 * setting. A tap only writes the tapped index to the setting. The highlight moves only when
 * selectCategory runs, either at construction from the stored value or through the setting
 * listener. The selected button loses its listener and is made unclickable, while the others keep
 * theirs. release removes the setting listener.
 */
package app.home;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.main.view.CategoryButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.state2.ValueListener;

public class DirectionControlPanel {
    private final List<View.OnClickListener> clickListeners;
    private final List<CategoryButton> buttons;
    private Integer selectedIndex;
    private final ValueListener settingListener = this::selectCategory;

    /**
     * List order defines the index written to the setting: omni 0, wide 1, narrow 2.
     */
    public static List<CategoryButton> findCategoryButtons(View container) {
        ArrayList<CategoryButton> buttons = new ArrayList<>(3);
        buttons.add(container.findViewById(R.id.main_direct_omni_button));
        buttons.add(container.findViewById(R.id.main_direct_wide_button));
        buttons.add(container.findViewById(R.id.main_direct_narrow_button));
        return buttons;
    }

    public DirectionControlPanel(View container) {
        this(DirectionControlPanel.findCategoryButtons(container));
    }

    /**
     * Each listener is kept in clickListeners so selectCategory can put it back once its button
     * stops being the selected one.
     */
    public DirectionControlPanel(List<CategoryButton> buttons) {
        this.buttons = buttons;
        int size = buttons.size();
        clickListeners = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int index = i;
            View.OnClickListener listener = view -> onCategoryClicked(index, view);
            clickListeners.add(listener);
            buttons.get(i).setOnClickListener(listener);
        }
        DeviceSetting setting = DeviceSetting.DIRECTION_CONTROL;
        selectCategory(setting.getStoredValue());
        PropertyProvider.getInstance().addListener(setting, settingListener);
    }

    public void release() {
        PropertyProvider.getInstance().removeListener(DeviceSetting.DIRECTION_CONTROL, settingListener);
    }

    public void setButtonsEnabled(boolean enabled) {
        for (CategoryButton button : buttons) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Ignores repeats and indexes outside the button list; the first call always passes the
     * equality check because selectedIndex starts null. Example: with 1 selected and 2 arriving,
     * button 2 is selected and loses its listener, and button 1 is deselected and gets
     * clickListeners.get(1) back.
     */
    protected void selectCategory(int index) {
        if (Objects.equals(index, selectedIndex)) return;
        if (index < 0) return;
        if (index >= buttons.size()) return;
        CategoryButton button = buttons.get(index);
        button.setSelected(true);
        button.setOnClickListener(null);
        button.setClickable(false);

        if (selectedIndex != null) {
            CategoryButton deselectButton = buttons.get(selectedIndex);
            deselectButton.setSelected(false);
            deselectButton.setOnClickListener(clickListeners.get(selectedIndex));
        }

        selectedIndex = index;
    }

    private void onCategoryClicked(int index, View view) {
        setDirection(index);
    }

    protected void setDirection(int id) {
        PropertyProvider.applyValue(DeviceSetting.DIRECTION_CONTROL, id);
    }
}
