/*
 * Draws a graph with two GraphLineView curves, one per ear, plus a shaded area and a top padding
 * section that can be hidden. onMeasure makes the view taller than it is wide by twice the
 * vertical graph padding. setThresholds feeds both curves, setEar shows or hides them, and the
 * bringToFront methods choose which curve is drawn over the other.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.GraphLineView;
import com.jaldevan.application.hearing.test.ear.Ear;

import java.util.List;

public class DallaLinGraphView extends FrameLayout
{
    private View alphaArea;
    private GraphLineView leftEarLine;
    private GraphLineView rightEarLine;
    private View topPadding;

    public DallaLinGraphView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DallaLinGraphView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Protected and called from both constructors, so an override runs before a subclass's own
     * field initialisers.
     */
    protected void initView()
    {
        inflate(getContext(), R.layout.hearing_test_result_graph_view, this);
        alphaArea = findViewById(R.id.graph_alpha_area_view);
        leftEarLine = findViewById(R.id.graph_threshold_left_ear_line_view);
        rightEarLine = findViewById(R.id.graph_threshold_right_ear_line_view);
        topPadding = findViewById(R.id.graph_top_padding_section);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int graphPadding = getResources().getDimensionPixelSize(R.dimen.graph_vertical_padding);
        // Both specs are EXACTLY, whatever the parent asked for: height is width plus padding at
        // top and bottom, e.g. width 600 px and padding 20 px give 640 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(width + 2 * graphPadding, MeasureSpec.EXACTLY));
    }

    public void setAreasViewShown(boolean areaVisible)
    {
        int visibility = areaVisible ? View.VISIBLE : View.GONE;
        alphaArea.setVisibility(visibility);
        topPadding.setVisibility(visibility);
    }

    public void setEar(Ear ear)
    {
        // Unlike the legend, this has no same-value check, so every call reapplies the visibility.
        switch (ear)
        {
            case BOTH:
                leftEarLine.setVisibility(VISIBLE);
                rightEarLine.setVisibility(VISIBLE);
                break;
            case RIGHT:
                leftEarLine.setVisibility(GONE);
                rightEarLine.setVisibility(VISIBLE);
                break;
            case LEFT:
                leftEarLine.setVisibility(VISIBLE);
                rightEarLine.setVisibility(GONE);
                break;
        }
    }

    public void setThresholds(List<Integer> thresholdLeft, List<Integer> thresholdRight)
    {
        leftEarLine.setValues(thresholdLeft);
        rightEarLine.setValues(thresholdRight);
    }

    public void bringLeftLineToFront()
    {
        // bringToFront reorders the child within this FrameLayout, so that line is drawn last and
        // sits over the other one.
        leftEarLine.bringToFront();
    }

    public void bringRightLineToFront()
    {
        rightEarLine.bringToFront();
    }
}
