/*
 * Legend row with one clickable container per ear. setEar shows both containers or only the one
 * that matches the chosen ear. setSelectListener turns taps on the left and right containers into
 * onLeftSelected and onRightSelected calls.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.listener.legend.LegendSelectListener;
import com.jaldevan.application.hearing.test.ear.Ear;

public class DallaLinGraphLegendView extends LinearLayout
{
    private View leftContainer;
    private View rightContainer;
    /**
     * Starts at BOTH, and setEar skips the visibility update when the ear is unchanged, so
     * setEar(BOTH) on a fresh view leaves the inflated visibility as it is.
     */
    private Ear ear = Ear.BOTH;

    public DallaLinGraphLegendView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DallaLinGraphLegendView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.hearing_test_graph_legend_view, this);
        leftContainer = findViewById(R.id.hearing_test_graph_legend_left_container);
        rightContainer = findViewById(R.id.hearing_test_graph_legend_right_container);
    }

    public void setEar(Ear ear)
    {
        if(this.ear != ear)
        {
            this.ear = ear;
            switch (ear)
            {
                case BOTH:
                    leftContainer.setVisibility(VISIBLE);
                    rightContainer.setVisibility(VISIBLE);
                    break;
                case RIGHT:
                    // GONE rather than INVISIBLE, so the hidden container gives up its space in
                    // the row.
                    leftContainer.setVisibility(GONE);
                    rightContainer.setVisibility(VISIBLE);
                    break;
                case LEFT:
                    leftContainer.setVisibility(VISIBLE);
                    rightContainer.setVisibility(GONE);
                    break;
            }
        }
    }

    public void setSelectListener(LegendSelectListener selectListener)
    {
        // A null listener still installs both click handlers, and taps then do nothing. Each call
        // replaces the previous handlers.
        leftContainer.setOnClickListener(view ->
        {
            if(selectListener != null)
            {
                selectListener.onLeftSelected();
            }
        });
        rightContainer.setOnClickListener(view ->
        {
            if (selectListener != null)
            {
                selectListener.onRightSelected();
            }
        });
    }
}
