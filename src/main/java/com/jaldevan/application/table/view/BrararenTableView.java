/*
 * Shows a table of BrararenRow views, one per model, with delimiter views between them. It keeps
 * two table-wide flags: whether any row is dirty and whether every row has values. setItemModels
 * builds the rows and must run before the other methods that walk the rows. Each row reports to
 * two shared listeners, which recompute the flags over all rows. populateBrararen exports each
 * row's left and right values. adjustItemHeight shrinks the rows and header, and reset takes the
 * current values as the clean state.
 */
package com.jaldevan.application.table.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.state2.BooleanCallback;
import app.state2.ChannelLabelSource;

import brararen.table.BrararenRow;
import brararen.table.BrararenRowBase;

import brararen.BrararenRowModel;

import app.brararen.Brararen;

import java.util.ArrayList;
import java.util.List;

public class BrararenTableView extends BrararenRowBase {

    private LinearLayout itemContainer;
    /**
     * Holds rows only, not delimiters, so index i matches the i-th model and the i-th exported
     * value pair.
     */
    private List<BrararenRow> items;

    private TextView descriptionLabel;
    private TextView leftEarLabel;
    private TextView rightEarLabel;

    private int itemHeight;
    private int minItemHeight;

    /**
     * A row reporting dirty marks the table dirty at once; a row reporting clean clears the table
     * flag only if no row is still dirty.
     */
    private final BooleanCallback rowChangeListener = new BooleanCallback() {
        @Override
        public void onToggle(boolean dirty) {
            if (!dirty) {
                for (BrararenRow item: items) {
                    dirty |= item.isDirty();
                }
            }

            setDirty(dirty);
        }
    };

    /**
     * The reverse rule: one row without values makes the table unavailable at once, while a row
     * gaining values makes it available only if every row now has them.
     */
    private final BooleanCallback rowValuesFillListener = new BooleanCallback() {
        @Override
        public void onToggle(boolean valuesAvailable) {
            if (valuesAvailable) {
                for (BrararenRow item: items) {
                    valuesAvailable &= item.isValuesAvailable();
                }
            }

            updateValuesAvailable(valuesAvailable);
        }
    };

    public BrararenTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Returns whether the new row already has values, so setItemModels can AND it into the
     * table-wide flag.
     */
    private boolean addRow(BrararenRowModel model, int height, boolean last, boolean showLabels){
        BrararenRow brararenRow = new BrararenRow(getContext(), showLabels);
        brararenRow.setItemModel(model);

        itemContainer.addView(brararenRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

        items.add(brararenRow);

        if (last) {
            brararenRow.setupImeAction();
        }

        // Listeners are attached after the row joins items, so when they fire, their loops include
        // this row.
        brararenRow.setChangeListener(rowChangeListener);
        brararenRow.setValuesFillListener(rowValuesFillListener);

        return brararenRow.isValuesAvailable();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.brararen_table_view, this);

        itemContainer = findViewById(R.id.brararen_table_item_container);

        descriptionLabel = findViewById(R.id.brararen_table_description_label);
        leftEarLabel = findViewById(R.id.brararen_table_left_ear_label);
        rightEarLabel = findViewById(R.id.brararen_table_right_ear_label);

        // Both are pixels; itemHeight is the height given to new rows and lowered by
        // adjustItemHeight, minItemHeight is its floor.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.brararen_table_item_height);
        minItemHeight = getResources().getDimensionPixelSize(R.dimen.brararen_table_item_height_min);
    }

    /**
     * On every availability change the description switches between the normal text and the
     * empty-data text.
     */
    @Override
    protected void notifyValuesAvailable(boolean valuesAvailable) {
        super.notifyValuesAvailable(valuesAvailable);

        descriptionLabel.setText(getResources().getString(valuesAvailable ?
                R.string.brararen_table_description : R.string.brararen_table_description_empty_data
        ));
    }

    public Brararen getBrararen() {
        final Brararen brararen = new Brararen();
        populateBrararen(brararen);

        return brararen;
    }

    // Shrinks the rows by a seventh of the given size, never below the minimum row height.
    public void adjustItemHeight(int chunkSize) {
        Log.d("HT_TABLE", "calculateItemHeight " + chunkSize);
        // Example: itemHeight 140, minimum 100, chunkSize 70 gives 130 and resizes everything.
        // With itemHeight 105, the result 95 is below the minimum, so nothing changes at all
        // rather than clamping to 100.
        if (0 < chunkSize || itemHeight == minItemHeight) {
            float newHeight = itemHeight - chunkSize / 7.0f;
            Log.d("HT_TABLE", itemHeight + " -> " + newHeight);
            if (newHeight >= minItemHeight && newHeight != itemHeight) {
                // The cast truncates, so 130.5 becomes 130.
                itemHeight = (int)newHeight;

                // Only rows are resized; delimiter views keep their own height.
                for (View view: items) {
                    view.getLayoutParams().height = itemHeight;
                    view.requestLayout();
                }

                View headerRow = findViewById(R.id.brararen_table_header);
                headerRow.getLayoutParams().height = itemHeight;
                headerRow.requestLayout();

                Log.d("HT_TABLE", "itemHeight updated");

                // After resizing, the larger of the two ear labels is set to the smaller text
                // size, so 40 px and 36 px both become 36 px.
                float leftTextSize = leftEarLabel.getTextSize();
                float rightTextSize = rightEarLabel.getTextSize();
                if (leftTextSize != rightTextSize) {
                    if (leftTextSize > rightTextSize) {
                        leftEarLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                    } else {
                        rightEarLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
                    }
                }
            }
        }
    }

    public void populateBrararen(Brararen brararen) {
        // The frequency list comes from the shared ChannelLabelSource, not from the rows; the
        // value lists follow row order.
        brararen.setFrequencyList(ChannelLabelSource.getInstance().getChannels());

        final List<Integer> leftValues = new ArrayList<>(items.size());
        final List<Integer> rightValues = new ArrayList<>(items.size());
        for (BrararenRow item: items) {
            final Pair<Integer, Integer> value = item.getValue();
            // Each row's pair splits into the left list (first) and the right list (second).
            leftValues.add(value.first);
            rightValues.add(value.second);
        }

        brararen.setLeftValues(leftValues);
        brararen.setRightValues(rightValues);
    }

    public void setItemModels(List<BrararenRowModel> models, boolean showLabels) {
        // The first call creates the list; later calls drop old rows and every container view,
        // delimiters included, so the new models replace the old ones.
        if (null == items) {
            items = new ArrayList<>(models.size());
        } else {
            items.clear();

            itemContainer.removeAllViews();
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // One delimiter goes before the first row and one between rows, none after the last: three
        // models give delimiter, row, delimiter, row, delimiter, row. An empty list leaves one
        // delimiter and availability true.
        inflater.inflate(R.layout.brararen_table_view_horizontal_delimiter, itemContainer);

        final int size = models.size();
        boolean valuesAvailable = true;

        for (int i = 0; i < size; i++) {
            final boolean last = i == size - 1;

            valuesAvailable &= addRow(models.get(i), itemHeight, last, showLabels);

            if (!last) {
                inflater.inflate(R.layout.brararen_table_view_horizontal_delimiter, itemContainer);
            }
        }

        // The initial availability comes from all rows together; the listeners only change it on
        // later row reports.
        updateValuesAvailable(valuesAvailable);

        // Freshly built rows start out as not dirty.
        setDirty(false);

        if (showLabels) {
            descriptionLabel.setVisibility(VISIBLE);
        } else {
            descriptionLabel.setVisibility(GONE);
        }
    }

    public void reset() {
        // Each row's captureValues runs first; after that, the inherited dirty field is cleared
        // directly instead of through setDirty, which the listener uses.
        for(BrararenRow row: items)
            row.captureValues();

        dirty = false;
    }
}
