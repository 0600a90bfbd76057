/*
 * Horizontal row of page markers whose views come from a PageIndicatorItemFactory. populate builds
 * one view per page with the factory's spacing between them. setSelectedPosition moves the
 * selected look from the previous view to the new one. populate must run first, because the view
 * list and factory are null until then.
 */
package com.jaldevan.application.tool.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

import indicator.PageIndicatorItemFactory;

public class PageIndicatorView extends LinearLayout {
    private List<View> pageViews = null;
    private PageIndicatorItemFactory itemFactory = null;
    /**
     * -1 means nothing is selected yet. deselectPage ignores it, and also any index beyond the
     * current page count after repopulating.
     */
    private int selectedIndex = -1;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontal();
    }

    private void deselectPage(int index) {
        if (index < 0 || index >= pageViews.size()) {
            return;
        }
        itemFactory.deselect(pageViews.get(index));
    }

    private void selectPage(int index) {
        // position must lie from 0 to the page count minus one; List.get throws for anything else.
        itemFactory.select(pageViews.get(index));
        selectedIndex = index;
    }

    public void populate(int numberOfPages, PageIndicatorItemFactory itemFactory) {
        // Clearing first lets populate run again without stacking old items.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        this.itemFactory = itemFactory;
        pageViews = new ArrayList<>(numberOfPages);

        for (int i = 0; i < numberOfPages; ++i) {
            final LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            final View view = itemFactory.createView(getContext());
            pageViews.add(view);
            // Added ahead of its spacing, so a Space follows the item; margins set below still
            // reach it through itemParams.
            addView(view, itemParams);

            final int spacing = itemFactory.getSpacing(getContext());
            // The last item gets no gap after it. Spacing of zero or less puts an equal-weight
            // Space between items, spreading them across the width. More than 20 pages halve the
            // margin, so spacing 8 becomes 4.
            if (i != (numberOfPages - 1)) {
                if (spacing <= 0) {
                    addView(new Space(getContext()), new LayoutParams(0, 0, 1));
                } else if (numberOfPages > 20) {
                    itemParams.setMarginEnd(spacing / 2);
                } else {
                    itemParams.setMarginEnd(spacing);
                }
            }
        }
    }

    public void setSelectedPosition(int position) {
        deselectPage(selectedIndex);
        selectPage(position);
    }

    private void setHorizontal() {
        setOrientation(HORIZONTAL);
    }
}
