/*
 * Result panel that combines two DallaLinGraphView instances, one for hearing thresholds and one
 * for comfortable levels, with a frequency axis, an ear legend and two spinners. showNoResults
 * dims the panel, passes null data to both graphs and shows a placeholder label; showResults fills
 * the graphs and rebuilds the spinners on every call. The ear spinner, the legend and the graph
 * spinner are wired through helper classes that receive this view. setEar keeps the legend and
 * both graphs on the same ear.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.GraphFrequencyAxisView;
import app.state2.ChannelLabelSource;
import com.jaldevan.application.hearing.test.ear.Ear;

import java.util.ArrayList;
import java.util.List;

public class DallaLinResultView extends LinearLayout
{
    /**
     * Package-private rather than private, so the helper classes in this package that receive this
     * view can reach the spinners and graphs.
     */
    Spinner earSpinner;
    Spinner graphSpinner;
    private TextView thresholdText;
    DallaLinGraphView thresholdGraph;
    DallaLinGraphView comfortableGraph;
    private GraphFrequencyAxisView frequencyAxis;
    private DallaLinGraphLegendView legend;
    private View header;
    private View noResultsLabel;

    public DallaLinResultView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DallaLinResultView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.hearing_test_result_view, this);
        thresholdGraph = findViewById(R.id.hearing_test_threshold_graph);
        comfortableGraph = findViewById(R.id.hearing_test_comfortable_graph);
        frequencyAxis = findViewById(R.id.hearing_test_result_frequency_axis);
        header = findViewById(R.id.hearing_test_result_header);
        legend = findViewById(R.id.hearing_test_result_legend);
        earSpinner = findViewById(R.id.hearing_test_result_ear_selection_spinner);
        graphSpinner = findViewById(R.id.hearing_test_result_graph_selection_spinner);
        thresholdText = findViewById(R.id.hearing_test_result_threshold_text);
        noResultsLabel = findViewById(R.id.hearing_test_graph_no_results_label);
        // The legend is wired once here, while the spinners are wired only when results are shown.
        legend.setSelectListener(new LegendSelectHandler(this));
    }

    private void setupEarSpinner()
    {
        earSpinner.setVisibility(VISIBLE);
        List<CharSequence> ears = new ArrayList<>(3);
        // Labels are added in Ear.values() order, so a spinner position equals the ear's ordinal;
        // setSelection(Ear.BOTH.ordinal()) below relies on this.
        for (Ear ear: Ear.values())
        {
            ears.add(ear.getLabel(getResources()));
        }
        ArrayAdapter<CharSequence> earAdapter = new EarSpinnerAdapter(this, getContext(),
                R.layout.hearing_test_graph_select_spinner_text_view, ears);
        earAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        earSpinner.setAdapter(earAdapter);
        // The selection is set before the item-selected listener is attached, and each showResults
        // call resets it to BOTH.
        earSpinner.setSelection(Ear.BOTH.ordinal());
        earSpinner.setOnItemSelectedListener(new EarSpinnerListener(this));
    }

    private void setupGraphSpinner()
    {
        thresholdText.setVisibility(GONE);
        graphSpinner.setVisibility(VISIBLE);
        List<CharSequence> chartTitles = new ArrayList<>(2);
        chartTitles.add(getContext().getString(R.string.hearing_threshold));
        chartTitles.add(getContext().getString(R.string.comfortable_level));
        ArrayAdapter<CharSequence> graphAdapter = new GraphSpinnerAdapter(this, getContext(),
                R.layout.hearing_test_graph_select_spinner_text_view, chartTitles);
        graphAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        graphSpinner.setAdapter(graphAdapter);
        graphSpinner.setOnItemSelectedListener(new GraphSpinnerListener(this));
    }

    final void setEar(Ear ear)
    {
        legend.setEar(ear);
        thresholdGraph.setEar(ear);
        comfortableGraph.setEar(ear);
    }

    public void showNoResults()
    {
        // Dimmed to a quarter of full opacity; showResults restores full opacity.
        setAlpha(0.25f);
        legend.setVisibility(GONE);
        header.setVisibility(GONE);
        noResultsLabel.setVisibility(VISIBLE);
        // Both curves of both graphs receive null in place of value lists.
        thresholdGraph.setThresholds(null, null);
        comfortableGraph.setThresholds(null, null);
        // Axis labels come from the shared ChannelLabelSource instance, because no result labels are
        // passed in.
        frequencyAxis.setLabels(ChannelLabelSource.getInstance().getLabels());
    }

    public void showResults(List<Integer> thresholdLeftEarValues, List<Integer> comfortableLeftEarValues,
                            List<Integer> thresholdRightEarValues, List<Integer> comfortableRightEarValues,
                            boolean showComfortableLevel, CharSequence[] labels)
    {
        setAlpha(1f);
        thresholdGraph.setThresholds(thresholdLeftEarValues, thresholdRightEarValues);
        frequencyAxis.setLabels(labels);
        legend.setVisibility(VISIBLE);
        header.setVisibility(VISIBLE);
        noResultsLabel.setVisibility(GONE);
        setupEarSpinner();
        // With comfortable levels, the comfortable graph's shaded area and top padding are hidden
        // and the graph spinner is set up; which of the two graphs is visible is not changed here.
        if(showComfortableLevel)
        {
            comfortableGraph.setAreasViewShown(false);
            comfortableGraph.setThresholds(comfortableLeftEarValues, comfortableRightEarValues);
            setupGraphSpinner();
        }
        else
        {
            // Without comfortable levels, only the threshold graph is shown. The graph spinner is
            // hidden and reset to its first entry, and the fixed threshold label takes its place.
            thresholdText.setVisibility(VISIBLE);
            graphSpinner.setVisibility(GONE);
            graphSpinner.setSelection(0);
            thresholdGraph.setVisibility(VISIBLE);
            comfortableGraph.setVisibility(GONE);
        }
    }
}
