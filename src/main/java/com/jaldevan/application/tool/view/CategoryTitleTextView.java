/*
 * Draws a centered title with a horizontal line on each side at mid height. Each line stops
 * lineGap short of the widest text line. Color, gap and stroke width come from attributes and
 * default to white, no gap and 2 px.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.AttrIds;

public class CategoryTitleTextView extends AppCompatTextView {

  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private float lineGap;

  public CategoryTitleTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  private void readAttributes(final AttributeSet attrs) {
    setTextAlignment(TEXT_ALIGNMENT_CENTER);
    int color = Color.WHITE;
    float width = 2f;
    if (attrs != null) {
      final Context context = getContext();
      // Attribute indices: 0 is the color, 1 the gap and 2 the stroke width.
      final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.CATEGORY_TITLE_TEXT_VIEW);
      color = a.getColor(0, color);
      width = a.getDimension(2, width);
      lineGap = a.getDimension(1, 0f);
      a.recycle();
    }
    linePaint.setColor(color);
    linePaint.setStrokeWidth(width);
  }

  private float getMaxLineWidth() {
    final Layout layout = getLayout();
    // The widest line is used so that a wrapped title keeps the side lines clear of every text
    // line.
    final int lineCount = layout.getLineCount();
    float maxWidth = 0f;
    for (int i = 0; i < lineCount; i++) {
      final float w = layout.getLineWidth(i);
      if (w > maxWidth) {
        maxWidth = w;
      }
    }
    return maxWidth;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    super.onDraw(canvas);
    final int w = getWidth();
    final float y = getHeight() * 0.5f;
    final float lineWidth = getMaxLineWidth();
    final float amount = (w - lineWidth)* 0.5f - lineGap;
    canvas.drawLine(0f, y, amount, y, linePaint);
    canvas.drawLine(w - amount, y, w, y, linePaint);
  }
}
