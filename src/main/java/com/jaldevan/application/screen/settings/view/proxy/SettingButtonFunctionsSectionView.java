/*
 * Builds a vertical list of button-function rows, one per DeviceSetting, and keeps them in sync in
 * both directions. setItems must run before onStateChanged or setDelimiterShown, because it
 * creates the row map and the delimiter those methods use. It appends a row for each setting and
 * then one white delimiter. A user change on a row is forwarded to the caller's StateCallback, and
 * states arriving through onStateChanged are written back to the matching row.
 */
package com.jaldevan.application.screen.settings.view.proxy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldevan.application.R;

import app.settings.ui2.ButtonFunctionItemView;

import app.property.DeviceSetting;
import app.property.StateCallback;

import app.state2.ScrollStateListener;

import java.util.List;

public class SettingButtonFunctionsSectionView extends LinearLayout implements StateCallback {

    /**
     * Rows keyed by setting.ordinal(); if the list holds the same setting twice, both rows are
     * shown but only the later one stays in the map and receives updates.
     */
    private SparseArray<ButtonFunctionItemView> itemViews;
    private View delimiterView;

    public SettingButtonFunctionsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void addDelimiter() {
        delimiterView = new View(getContext());
        delimiterView.setBackgroundColor(Color.WHITE);
        // The bottom margin adds double_padding of space below the line, separating it from
        // whatever follows this section.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.delimiter_size));
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.double_padding);
        addView(delimiterView, params);
    }

    private void addSettingItem(DeviceSetting setting, StateCallback callback, ScrollStateListener scrollStateListener) {
        // side_padding is used as both top and bottom margin, so two adjacent rows end up twice
        // that distance apart.
        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.side_padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = verticalMargin;
        params.bottomMargin = verticalMargin;

        ButtonFunctionItemView itemView = new ButtonFunctionItemView(getContext());
        itemView.setTitle(setting.getLabel(getResources()));
        itemView.setValue(setting.getStoredValue());
        // The lambda captures this row's setting, so the callback learns which setting changed
        // along with the new value.
        itemView.setValueChangeListener((value) -> {
            notifyValueChange(callback, setting, value);
        });
        itemView.setScrollStateListener(scrollStateListener);
        addView(itemView, params);

        itemViews.put(setting.ordinal(), itemView);
    }

    private void initLayout() {
        // The layout's own content is inflated first, so every row and the delimiter added later
        // come after it.
        inflate(getContext(), R.layout.settings_device_button_functions, this);
        setOrientation(VERTICAL);
    }

    /**
     * Updates from outside land on the row with the same ordinal; settings that have no row here
     * are ignored.
     */
    @Override
    public void onStateChanged(DeviceSetting host, int state) {
        ButtonFunctionItemView view = itemViews.get(host.ordinal());
        if (null != view) {
            view.setValue(state);
        }
    }

    public void setItems(List<DeviceSetting> items, StateCallback callback, ScrollStateListener scrollStateListener) {
        // Each call starts a new map and appends rows plus another delimiter after any views
        // already present.
        itemViews = new SparseArray<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            DeviceSetting item = items.get(i);
            addSettingItem(item, callback, scrollStateListener);
        }
        addDelimiter();
    }

    private static void notifyValueChange(StateCallback callback, DeviceSetting setting, int value) {
        callback.onStateChanged(setting, value);
    }

    public void setDelimiterShown(boolean shown) {
        // Needs setItems to have run, since the delimiter view is only created there.
        delimiterView.setVisibility(shown ? VISIBLE : GONE);
    }
}
