/*
 * A horizontal row of dot images that marks the current page. setup() must run before
 * setItemSelected(), because dots stays null until then. currentIndex records the selected dot, so
 * a change only redraws the old dot and the new one.
 */
package com.jaldevan.application.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlideViewPagerIndicator extends LinearLayout {
    private List<ImageView> dots;
    private int unselectedResId, selectedResId, currentIndex;
    public SlideViewPagerIndicator(Context context) {
        super(context);
    }

    public SlideViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void unselect(int index) {
        dots.get(index).setImageResource(unselectedResId);
    }

    private void select(int index) {
        dots.get(index).setImageResource(selectedResId);
        currentIndex = index;
    }

    public void setup(int numItems, int selectedResId, int unselectedResId, int dotSpacing) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        dots = new ArrayList<>(numItems);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every dot. Each dot gets half the spacing on each
        // side, so a dotSpacing of 10 gives a 5 + 5 = 10 gap between neighbours and 5 at each end.
        layoutParams.leftMargin = layoutParams.rightMargin = dotSpacing / 2;

        setOrientation(HORIZONTAL);
        for (int i = 0; i < numItems; i ++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(this.unselectedResId);
            dots.add(dot);
            addView(dot, layoutParams);
        }
        // numItems must be at least 1, since select(0) reads the first dot.
        select(0);
    }

    public void setItemSelected(int index) {
        // The old dot is cleared before the new one is set, so selecting the current index leaves
        // it selected.
        unselect(currentIndex);
        select(index);
    }
}
