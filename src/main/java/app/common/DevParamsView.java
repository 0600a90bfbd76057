/*
 * Horizontal panel with three editable fields for OS, firmware and app version values, prefilled
 * from fixed defaults and the module's release number. getParamsProvider returns a ParamsProvider
 * whose putParams copies the fields' current text into a map under the keys "os", "app" and "fw".
 * The fields are read each time the provider runs, not when it is obtained.
 */
package app.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaldevan.application.R;

import java.util.Map;

public class DevParamsView extends LinearLayout {

    private EditText osField;
    private EditText fwField;
    private EditText appField;

    public DevParamsView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets the value as the hint too, so the default stays visible after the user clears the
     * field.
     */
    private static void setFieldValue(EditText field, String value) {
        field.setText(value);
        field.setHint(value);
    }

    private static String readFieldText(EditText field) {
        Editable e = field.getText();
        return e == null ? null : e.toString();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#3f000000"));
        inflate(getContext(), R.layout.update_dev_params_view, this);

        osField  = findViewById(R.id.update_dev_os);
        fwField  = findViewById(R.id.update_dev_fw);
        appField = findViewById(R.id.update_dev_app);

        setFieldValue(osField, "android");
        // This is null when PropertyProvider has no module id, which leaves the field empty.
        setFieldValue(fwField, OtaUpdateReporter.getFirmwareVersion());
        setFieldValue(appField, "3.3.5");
    }

    private void fillParams(Map fill) {
        fill.put("os", getOs());
        fill.put("app", getApp());
        fill.put("fw", getFw());
    }

    public String getApp() {
        return readFieldText(appField);
    }

    public String getFw() {
        return readFieldText(fwField);
    }

    public String getOs() {
        return readFieldText(osField);
    }

    public ParamsProvider getParamsProvider() {
        return this::fillParams;
    }

}
