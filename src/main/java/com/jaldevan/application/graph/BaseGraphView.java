/*
 * Base for the audiogram graph views: a FrameLayout that inflates the layout each subclass names
 * and finds the shaded area, the padding sections and the two ear lines by fixed ids, so every
 * subclass layout must contain those ids. setThresholdValues forwards each ear's list to its line,
 * and the visibility setters toggle those children.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.GraphLineBaseView;

import java.util.List;

public abstract class BaseGraphView<T extends GraphLineBaseView> extends FrameLayout {
    private View alphaArea;
    private View topPadding;
    private View bottomPadding;

    protected T leftEarLine;
    protected T rightEarLine;

    public BaseGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the constructor, before subclass field initializers, so getLayoutId and
     * getVerticalPadding must not depend on subclass fields.
     */
    protected void initViews() {
        inflate(getContext(), getLayoutId(), this);

        alphaArea = findViewById(R.id.graph_alpha_area_view);
        leftEarLine = findViewById(R.id.graph_threshold_left_ear_line_view);
        rightEarLine = findViewById(R.id.graph_threshold_right_ear_line_view);
        topPadding = findViewById(R.id.graph_top_padding_section);
        bottomPadding = findViewById(R.id.graph_bottom_padding_section);
    }

    protected abstract int getLayoutId();

    protected abstract float getVerticalPadding();

    public void setThresholdValues(List<Integer> leftEarValues, List<Integer> rightEarValues) {
        leftEarLine.setValues(leftEarValues);
        rightEarLine.setValues(rightEarValues);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height spec: the view is as tall as it is wide plus the vertical padding
        // above and below. A width of 300 px with 20 px padding gives a height of 340 px.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(width + getVerticalPadding() * 2), MeasureSpec.EXACTLY));
    }

    public void setAreasViewShown(boolean shown) {
        if (shown) {
            alphaArea.setVisibility(VISIBLE);
            topPadding.setVisibility(VISIBLE);
            bottomPadding.setVisibility(VISIBLE);
        } else {
            alphaArea.setVisibility(GONE);
            topPadding.setVisibility(GONE);
            bottomPadding.setVisibility(GONE);
        }
    }

    public void setLeftGraphVisible(boolean visible) {
        if (visible) {
            leftEarLine.setVisibility(VISIBLE);
            // bringToFront draws the shown line over the other ear's line.
            leftEarLine.bringToFront();
        } else {
            leftEarLine.setVisibility(GONE);
        }
    }

    public void setRightGraphVisible(boolean visible) {
        if (visible) {
            rightEarLine.setVisibility(VISIBLE);
            rightEarLine.bringToFront();
        } else {
            rightEarLine.setVisibility(GONE);
        }
    }
}
