/*
 * Builds a table of editable rows, one InsertItemView per ItemModel, stacked in a vertical
 * container with delimiter views around them. setItems rebuilds every row, marks the last one,
 * connects each row to the shared change and fill listeners, and sets the table's validity from
 * whether all rows already hold a result. A description matching that validity is shown when
 * requested. Rows start at a height from resources that updateItemHeight can shrink. getValues
 * collects each row's value pair and gives null if any row lacks one.
 */
package com.jaldevan.application.table.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.hearing.data.limits.HearingValueLimits;
import com.jaldevan.application.result.model.ItemModel;
import com.jaldevan.application.tool.ValueListener;
import com.jaldevan.application.tool.filter.DigitsInputFilter;

import java.util.ArrayList;
import java.util.List;

public class DallaLinInsertTableView extends TableView {
    private int itemHeight;
    private int itemHeightMin;

    private TextView descriptionLabel;
    private LinearLayout itemContainer;
    /**
     * Created by the first setItems call, so clearValues, getValues and updateItemHeight need
     * setItems to have run first.
     */
    List<InsertItemView> itemViews;
    
    /**
     * One instance per table, each holding this table, shared by every row.
     */
    private ValueListener<Boolean> changeListener = new ChangeListener(this);
    private ValueListener<Boolean> valuesFillListener = new ValuesFillListener(this);
    
    /**
     * Static, so each table's init replaces it and all instances share the latest filter, which
     * allows values from 0 to HearingValueLimits.MAX.
     */
    static InputFilter inputFilter;


    public DallaLinInsertTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public DallaLinInsertTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Returns whether the row's model already holds a result; setItems combines these with AND
     * into the table's validity.
     */
    private boolean addRow(ItemModel item, int height, boolean isLast, boolean enableEdit) {
        InsertItemView v = new InsertItemView(getContext(), enableEdit);
        v.setItemModel(item);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        itemContainer.addView(v, lp);

        itemViews.add(v);
        if (isLast) v.markLast();

        v.setChangeListener(changeListener);
        v.setValuesFillListener(valuesFillListener);

        return v.hasResult();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.hearing_test_result_table_view, this);
        itemContainer = findViewById(R.id.hearing_test_result_table_item_container);
        descriptionLabel = findViewById(R.id.hearing_test_result_table_description_label);

        inputFilter = new DigitsInputFilter(0, HearingValueLimits.MAX);

        itemHeight = getResources().getDimensionPixelSize(R.dimen.hearing_test_table_item_height);
        itemHeightMin = getResources().getDimensionPixelSize(
                R.dimen.hearing_test_table_item_height_min);
    }


    /**
     * Shrinks the row height by a seventh of the given value, not below the minimum height.
     */
    public void updateItemHeight(int height) {
        Log.d("HT_TABLE", "calculateItemHeight " + height);
        // Runs for any positive height, and for any height once rows are already at the minimum,
        // where a negative value makes rows taller.
        if (height > 0 || itemHeight == itemHeightMin) {
            // The shrink is one seventh of the given value; for example, height 70 with itemHeight
            // 100 gives 10, so rows become 90.
            float diffVal = height / 7f;
            Log.d("HT_TABLE", itemHeight + " -> " + (itemHeight - diffVal));
            // A shrink that would go below the minimum is skipped, not clamped: with itemHeight
            // 100, minimum 80 and height 210, the result 70 is refused.
            if (itemHeight - diffVal < itemHeightMin) return;

            if (itemHeight - diffVal == itemHeight) return;

            // The cast truncates, so 100 - 7.5 becomes 92.
            itemHeight = (int) (itemHeight - diffVal);

            for (View v : itemViews) {
                v.getLayoutParams().height = itemHeight;
                v.requestLayout();
            }

            // The header gets the same height so it stays aligned with the rows.
            View headerView = findViewById(R.id.hearing_test_result_table_header);
            headerView.getLayoutParams().height = itemHeight;
            headerView.requestLayout();

            Log.d("HT_TABLE", "itemHeight updated");
        }
    }


    /**
     * Rebuilds every row: the first call creates the list, and later calls empty both the list and
     * the container.
     */
    public void setItems(List<ItemModel> items, boolean showDescription) {
        if (itemViews == null) {
            itemViews = new ArrayList<>(items.size());
        } else {
            itemViews.clear();
            itemContainer.removeAllViews();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Leading delimiter; each row adds one below itself, so n rows give n + 1 delimiters.
        inflater.inflate(R.layout.hearing_test_result_table_view_horizontal_delimiter,
                itemContainer);
        boolean valid = true;
        for (int i = 0; i < items.size(); i++) {
            // New rows use the current itemHeight, so an earlier shrink carries over.
            // showDescription also decides whether rows are editable.
            valid &= addRow(items.get(i), itemHeight, i == items.size() - 1, showDescription);
            inflater.inflate(R.layout.hearing_test_result_table_view_horizontal_delimiter,
                    itemContainer);
        }

        // Validity is true only if every row had a result; an empty list leaves it true.
        setValid(valid);
        setActive(false);

        // The description text depends on validity, so a table with any empty row shows the
        // empty-result text.
        if (showDescription) {
            int textId = valid ? R.string.hearing_test_insert_table_description
                    : R.string.hearing_test_insert_table_description_empty_result;
            descriptionLabel.setText(getResources().getString(textId));
        
            descriptionLabel.setVisibility(VISIBLE);
        } else {
            descriptionLabel.setVisibility(GONE);
        }
    }


    public void clearValues() {
        for (InsertItemView v : itemViews) {
            v.clearValue();
        }
    }


    /**
     * All or nothing: the first row without a value makes the result null, and an empty table
     * gives an empty list.
     */
    public List<Pair<Integer, Integer>> getValues() {
        List<Pair<Integer, Integer>> values = new ArrayList<>(itemViews.size());

        for (InsertItemView v : itemViews) {
            Pair<Integer, Integer> value = v.getValue();
            if (value == null) return null;
            values.add(value);
        }

        return values;
    }
}
