/*
 * Shows one audiogram as a vertical stack: a threshold graph and a comfortable-level graph over a
 * shared frequency axis, plus a legend whose checkboxes toggle each ear on both graphs together.
 * showGraphs fills the view and chooses between a fixed threshold caption and a spinner that
 * switches which graph is visible. showEmptyState dims the view and clears both graphs.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.BrararenGraphLegendView;
import com.jaldevan.application.graph.graph.view.GraphFrequencyAxisView;

import app.state2.ChannelLabelSource;
import app.state2.CheckableSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrararenExtendedGraphView extends LinearLayout {

    private BrararenGraphView thresholdGraph;
    private BrararenGraphView comfortableGraph;
    private GraphFrequencyAxisView frequencyAxis;
    private View header;
    private BrararenGraphLegendView legend;
    private Spinner selectionSpinner;
    private TextView thresholdText;
    private View noResultsLabel;

    public BrararenExtendedGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.brararen_extended_graph_view, this);

        thresholdGraph = findViewById(R.id.brararen_extended_graph_threshold);
        comfortableGraph = findViewById(R.id.brararen_extended_graph_comfortable);
        frequencyAxis = findViewById(R.id.brararen_extended_graph_frequency_axis);
        header = findViewById(R.id.brararen_extended_graph_header);
        legend = findViewById(R.id.brararen_extended_graph_legend);
        selectionSpinner = findViewById(R.id.brararen_extended_graph_selection_spinner);
        thresholdText = findViewById(R.id.brararen_extended_graph_threshold_text);
        noResultsLabel = findViewById(R.id.brararen_extended_graph_no_results_label);

        // The listeners ignore the button and apply the checked state to the matching ear line on
        // both graphs.
        legend.setLeftEarCheckListener((buttonView, isChecked) -> setLeftEarVisible(buttonView, isChecked));
        legend.setRightEarCheckListener((buttonView, isChecked) -> setRightEarVisible(buttonView, isChecked));
    }

    /**
     * showGraphs calls this each time comfortable values are given, so each call replaces the
     * previous adapter and listener with new ones.
     */
    private void showSelectionSpinner() {
        thresholdText.setVisibility(View.GONE);
        selectionSpinner.setVisibility(View.VISIBLE);

        List<CharSequence> items = new ArrayList<>(2);
        items.add(getContext().getString(R.string.hearing_threshold));
        items.add(getContext().getString(R.string.comfortable_level));
        CheckableSpinnerAdapter<CharSequence> spinnerAdapter = new CheckableSpinnerAdapter<CharSequence>(getContext(), items) {
            @Override
            public boolean isDoneItem(int position) {
                // Marks as done the item currently selected in the spinner.
                return position == selectionSpinner.getSelectedItemPosition();
            }
        };
        selectionSpinner.setAdapter(spinnerAdapter);
        selectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the hearing-threshold item, added first above; any other position
                // shows the comfortable-level graph. INVISIBLE rather than GONE keeps the hidden
                // graph's space in the layout.
                if (position == 0) {
                    thresholdGraph.setVisibility(VISIBLE);
                    comfortableGraph.setVisibility(INVISIBLE);
                } else {
                    thresholdGraph.setVisibility(INVISIBLE);
                    comfortableGraph.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setLeftEarVisible(CompoundButton buttonView, boolean checked) {
        thresholdGraph.setLeftGraphVisible(checked);
        comfortableGraph.setLeftGraphVisible(checked);
    }

    private void setRightEarVisible(CompoundButton buttonView, boolean checked) {
        thresholdGraph.setRightGraphVisible(checked);
        comfortableGraph.setRightGraphVisible(checked);
    }

    public void showGraphs(List<Integer> thresholdLeftEarValues,
                           List<Integer> thresholdRightEarValues,
                           List<Integer> comfortableLeftEarValues,
                           List<Integer> comfortableRightEarValues,
                           List<Integer> defaultFrequencies) {
        // Resets the 0.25 alpha that showEmptyState sets.
        setAlpha(1f);
        thresholdGraph.setThresholdValues(thresholdLeftEarValues, thresholdRightEarValues);
        legend.setVisibility(VISIBLE);
        header.setVisibility(VISIBLE);
        noResultsLabel.setVisibility(GONE);

        // The comfortable graph is skipped only when both lists are null. With just one null list
        // the spinner still appears and that ear's line receives null.
        if (comfortableLeftEarValues == null && comfortableRightEarValues == null) {
            thresholdText.setVisibility(VISIBLE);
            selectionSpinner.setVisibility(GONE);
            thresholdGraph.setVisibility(VISIBLE);
            comfortableGraph.setVisibility(INVISIBLE);
        } else {
            // Hides the shaded area and padding sections on the comfortable graph only; the
            // threshold graph keeps them.
            comfortableGraph.setAreasViewShown(false);
            comfortableGraph.setThresholdValues(comfortableLeftEarValues, comfortableRightEarValues);
            showSelectionSpinner();
        }

        ChannelLabelSource mapping = ChannelLabelSource.getInstance();
        // The axis labels come from defaultFrequencies through ChannelLabelSource, not from the
        // value lists.
        frequencyAxis.setLabels(mapping.getFrequencyLabels(defaultFrequencies));
        frequencyAxis.setVisibility(VISIBLE);
    }

    public void showEmptyState() {
        setAlpha(0.25f);
        legend.setVisibility(GONE);
        header.setVisibility(GONE);
        noResultsLabel.setVisibility(VISIBLE);
        // Null values clear the lines. The spinner, the threshold caption and the choice of
        // visible graph stay as the last showGraphs call left them.
        thresholdGraph.setThresholdValues(null, null);
        comfortableGraph.setThresholdValues(null, null);
        frequencyAxis.setVisibility(GONE);
    }

    /**
     * Changes the lines only; the legend's checkboxes keep their checked state.
     */
    public void setLeftGraphVisible(boolean visible) {
        thresholdGraph.setLeftGraphVisible(visible);
        comfortableGraph.setLeftGraphVisible(visible);
    }

    public void setRightGraphVisible(boolean visible) {
        thresholdGraph.setRightGraphVisible(visible);
        comfortableGraph.setRightGraphVisible(visible);
    }
}
