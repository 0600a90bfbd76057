/*
 * Base for the line-graph views. It reads the line colour from styled attributes, builds the
 * shared stroke paint, and holds the values, scale maximum and vertical padding that subclasses
 * use in onDraw. The constructor calls the subclass hooks getLineWidth, getVerticalPadding and
 * onColorSet before the subclass's own field initializers run. Any field a hook assigns must
 * therefore have no initializer, or the initializer will overwrite it.
 */
package com.jaldevan.application.graph.graph.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.attrs.AttrIds;

public abstract class GraphLineBaseView extends View {

    //=============================================================================================
    // Fields
    //=============================================================================================

    protected Paint linePaint;
    /**
     * Canvas y grows downward, so subclasses draw larger values lower in the view.
     */
    protected List<Integer> values;
    /**
     * A value equal to maxValue maps to the bottom of the drawable band, and 0 maps to its top.
     */
    protected float maxValue;
    protected int verticalPadding;

    //=============================================================================================
    // Lifecycle
    //=============================================================================================

    public GraphLineBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(attrs);
    }

    private void initStyle(AttributeSet attrs) {
        int lineColor = Color.BLUE;
        if (attrs != null) {
            // Index 0 of the attribute set is read as the line colour, with blue when it is
            // absent.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.graphLineAttrs);
            lineColor = typedArray.getColor(0, Color.BLUE);
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(getLineWidth());
        linePaint.setColor(lineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        maxValue = 100;
        verticalPadding = getVerticalPadding();

        // Called last, so the subclass sees a finished paint and padding.
        onColorSet(lineColor);
    }

    //=============================================================================================
    // Getters & Setters
    //=============================================================================================

    public final void setValues(List<Integer> values) {
        // Stores the list without copying it and schedules a redraw.
        this.values = values;
        invalidate();
    }

    //=============================================================================================
    // Assist Methods
    //=============================================================================================

    protected void onColorSet(int color) {
        /* empty */
    }

    /**
     * Called from the base constructor, before subclass fields are initialized.
     */
    protected abstract float getLineWidth();

    protected abstract int getVerticalPadding();
}
