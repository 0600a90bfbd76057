/*
 * A settings row with a Spinner. Options come from an XML text array or from setOptions.
 * selectedPosition mirrors the selection so the listener fires only on a real change, receiving
 * the old and new positions. setValue ignores positions that are out of range or unchanged.
 */
package com.jaldevan.application.screen.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.annotation.Nullable;

import com.jaldevan.application.R;

import java.util.Arrays;
import java.util.List;

import app.attrs.AttrIds;
import app.state2.CheckableSpinnerAdapter;
import app.state2.ItemSelectListener;
import app.state2.ViewAlphaHelper;

public class SettingsSpinnerItemView extends BaseSettingsItemView<Spinner> {

    /**
     * Reset to 0 by setOptions and updated by both setValue and the selection listener.
     */
    private int selectedPosition;

    public SettingsSpinnerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_spinner_item_view;
    }

    /**
     * False when there is no adapter. With 3 items, only positions 0 to 2 are valid.
     */
    private boolean isValidPosition(int position) {
        SpinnerAdapter adapter = valueView.getAdapter();
        return adapter != null && position >= 0 && position < adapter.getCount();
    }

    @Override
    protected int getStyleableDescriptionIndex() {
        return 0;
    }

    @Override
    protected int getStyleableLabelIndex() {
        return 1;
    }

    @Override
    protected void readStyleable(TypedArray ta) {
        // The options array is read from index 2. If it is absent, no adapter is set and
        // isValidPosition rejects every position.
        CharSequence[] items = ta.getTextArray(2);
        if(items != null) {
            setOptions(Arrays.asList(items));
        }
    }

    @Override
    protected int[] getStyleableAttrs() {
        return AttrIds.settingsSpinnerItemView;
    }

    public <T> void setOptions(ArrayAdapter<T> adapter) {
        valueView.setAdapter(adapter);
        // Reset so the next change is measured from the first item.
        selectedPosition = 0;
    }

    public int getSelectedItemPosition() {
        return valueView.getSelectedItemPosition();
    }

    public <T> void setOptions(List<T> items) {
        setOptions(new CheckableSpinnerAdapter<T>(getContext(), items) {
            @Override
            public boolean isDoneItem(int position) {
                return position == SettingsSpinnerItemView.this.getSelectedItemPosition();
            }
        });
    }

    public void setItemSelectListener(@Nullable ItemSelectListener listener) {
        // Replaces any earlier listener. A wrapper is installed even for a null listener, so
        // selectedPosition keeps tracking user selections.
        valueView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Moving from 0 to 2 reports (0, 2). Selecting 2 again reports nothing.
                if(selectedPosition != position) {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    if(listener != null) {
                        listener.onItemSelected(oldPosition, position);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
                // NOT IMPLEMENTED
            }
        });
    }

    @Override
    public void setValue(int value) {
        // selectedPosition is updated before setSelection, so the resulting onItemSelected
        // callback sees no change and does not notify the listener.
        if(isValidPosition(value) && selectedPosition != value) {
            selectedPosition = value;
            valueView.setSelection(value);
        }
    }

    @Override
    public void setLockedAlpha(float alpha) {
        ViewAlphaHelper.applyAlpha(this, alpha);
    }
}
