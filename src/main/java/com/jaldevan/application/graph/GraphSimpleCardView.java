/*
 * Wraps a GraphSimpleView in a card with a transparent background and rounded corners. The card
 * shows a no-result label and dims itself when neither ear has values.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public class GraphSimpleCardView extends MaterialCardView {
    private GraphSimpleView graphView;
    private TextView noResultView;

    public GraphSimpleCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.brararen_graph_simple_card_view, this);

        graphView = findViewById(R.id.graph_simple_view);
        noResultView = findViewById(R.id.graph_simple_no_result_view);
        setCardBackgroundColor(Color.TRANSPARENT);
        setRadius(getResources().getDimension(R.dimen.main_section_button_corner_radius));
    }

    public void setValues(List<Integer> leftValues, List<Integer> rightValues) {
        // The values go to the graph first, null included, and then the empty check sets the label
        // and alpha.
        graphView.setThresholdValues(leftValues, rightValues);
        // Both ears must be null or empty for the empty state; with only one side empty the card
        // stays at full alpha.
        if (isEmptyValues(leftValues) && isEmptyValues(rightValues)) {
            noResultView.setVisibility(VISIBLE);
            setAlpha(0.25f);
        } else {
            noResultView.setVisibility(GONE);
            setAlpha(1f);
        }
    }

    private boolean isEmptyValues(List<Integer> values) {
        return values == null || values.isEmpty();
    }

    public void setLeftGraphVisible(boolean visible) {
        graphView.setLeftGraphVisible(visible);
    }

    public void setRightGraphVisible(boolean visible) {
        graphView.setRightGraphVisible(visible);
    }
}
