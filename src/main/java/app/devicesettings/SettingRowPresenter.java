/*
 * Presents one setting row. bind shows the row when the value is valid and hides it otherwise, and
 * runs onFirstBind once before the first valid value; reset makes that run happen again. The row
 * is visible only while both the shown flag and the enabled flag are true, so either one can hide
 * it.
 */
package app.devicesettings;

import android.view.View;

import com.jaldevan.application.screen.settings.view.BaseSettingsItemView;

import app.property.DeviceSetting;

public abstract class SettingRowPresenter<T extends BaseSettingsItemView<?>> {

    protected final T view;

    protected final DeviceSetting setting;

    protected boolean initialized;

    private boolean enabled = true;

    private boolean shown;

    public SettingRowPresenter(DeviceSetting setting, T view) {
        this.view = view;
        this.setting = setting;
    }

    protected void hide() {
        this.shown = false;

        this.view.setVisibility(View.GONE);
    }

    /**
     * Invalid means null or -1. For example, bind(-1) hides the row without calling applyValue, so
     * the view keeps whatever value it last had.
     */
    public final void bind(Integer value) {
        if (isValid(value)) {
            if (!initialized) {
                initialized = true;
                onFirstBind();
            }

            applyValue(value);
            show();
        } else {
            hide();
        }
    }

    protected void show() {
        this.shown = true;

        updateVisibility();
    }

    protected void updateVisibility() {
        this.view.setVisibility(enabled && shown ? View.VISIBLE : View.GONE);
    }

    protected abstract void onFirstBind();

    protected boolean isValid(Integer value) {
        return value != null && value != -1;
    }

    /**
     * Disabling hides the row at once. Re-enabling shows it again only if the last bind was valid,
     * because hide clears the shown flag.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        updateVisibility();
    }

    public DeviceSetting getSetting() {
        return setting;
    }

    protected void applyValue(Integer value) {
        this.view.setValue(value);
    }

    public void reset() {
        this.initialized = false;
    }

    public void setDelimiterVisible(boolean show) {
        this.view.setDelimiterShown(show);
    }
}
