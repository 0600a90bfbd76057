/*
 * Compact audiogram graph on BaseGraphView that, after setting both ear lines, offsets the left
 * line when it would lie on top of the right one.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.GraphLineSimpleView;

import java.util.List;

public class GraphSimpleView extends BaseGraphView<GraphLineSimpleView> {
    public GraphSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getVerticalPadding() {
        return getResources().getDimension(R.dimen.graph_simple_vertical_padding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brararen_graph_simple_view;
    }

    private int toIntOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    // Offsets the left line when a segment coincides with the right one, so both stay visible
    private void applyLineShift(List<Integer> leftEarValues, List<Integer> rightEarValues) {
        // Segments start at index 1 and compare each point with the one before, so fewer than two
        // points never cause a shift. Null entries count as 0.
        int i = 1;
        int count = Math.min(leftEarValues.size(), rightEarValues.size());
        if (count > 0) {
            int previousLeft;
            int previousRight;
            int pointLeft;
            int pointRight;
            for (; i < count; i++) {
                previousLeft = toIntOrZero(leftEarValues.get(i - 1));
                pointLeft = toIntOrZero(leftEarValues.get(i));
                previousRight = toIntOrZero(rightEarValues.get(i - 1));
                pointRight = toIntOrZero(rightEarValues.get(i));
                // The first segment whose two ends match on both ears moves the left line by
                // graph_line_shift in x and y, and the loop stops there. Left [40, 50, 60] and
                // right [40, 50, 70] shift at i = 1, because 40 equals 40 and 50 equals 50.
                if (previousLeft == previousRight && pointLeft == pointRight) {
                    float shift = getResources().getDimension(R.dimen.graph_line_shift);
                    leftEarLine.setTranslationX(shift);
                    leftEarLine.setTranslationY(shift);
                    break;
                }
            }
        }
    }

    @Override
    public void setThresholdValues(List<Integer> leftEarValues, List<Integer> rightEarValues) {
        super.setThresholdValues(leftEarValues, rightEarValues);
        // The overlap check needs both lists.
        if (leftEarValues != null && rightEarValues != null) {
            applyLineShift(leftEarValues, rightEarValues);
        }
    }
}
