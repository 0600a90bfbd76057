/*
 * Full-size audiogram graph: the BaseGraphView subclass that supplies the brararen_graph_view
 * layout and takes its vertical padding from the graph_vertical_padding dimension.
 */
package com.jaldevan.application.graph;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.graph.view.GraphLineView;

public class BrararenGraphView extends BaseGraphView<GraphLineView> {
    public BrararenGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getVerticalPadding() {
        return getResources().getDimension(R.dimen.graph_vertical_padding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brararen_graph_view;
    }
}
