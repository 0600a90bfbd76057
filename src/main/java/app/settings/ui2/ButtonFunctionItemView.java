/*
 * A row view with a title and a seek bar, built from settings_device_button_functions_item. init
 * inflates the layout into this view and looks up both children. It must run before any setter,
 * since the setters use those views. The setters pass the title to the text view and listeners and
 * values to the seek bar.
 */
package app.settings.ui2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.seekbar.base.SeekBarControls;

import app.state2.ValueListener;
import app.state2.ScrollStateListener;

public class ButtonFunctionItemView extends LinearLayout {

    private TextView titleView;
    private SeekBarControls seekBar;

    public ButtonFunctionItemView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.settings_device_button_functions_item, this);
        this.titleView = findViewById(R.id.button_function_item_title);
        this.seekBar = findViewById(R.id.button_function_item_seek_bar);

        this.seekBar.initialize();
    }

    //-------- getter / setter  --------

    public void setScrollStateListener(final ScrollStateListener listener) {
        seekBar.setScrollStateListener(listener);
    }

    public void setTitle(final CharSequence title) {
        titleView.setText(title);
    }

    public void setValue(final int value) {
        // Inverts the value: 1 becomes position 0, and every other value, such as 0 or 5, becomes
        // position 1.
        this.seekBar.setValue((value == 1) ? 0 : 1, true);
    }

    public void setValueChangeListener(final ValueListener listener) {
        this.seekBar.setValueChangeListener(listener);
    }
}
