/*
 * Shrinks the text so it fits the view's content box, choosing a pixel size between a minimum (8dp
 * by default) and a maximum taken from the size set on the view. Every change that can affect the
 * fit calls resizeText: text, size, caps, typeface, line limit and view size. resizeText measures
 * the box, copies the paint and runs a binary search. The search's probe lays out a trial size and
 * reports it as fitting or too big. The chosen size goes to the superclass, so the stored maximum
 * is kept.
 */
package com.jaldevan.application.tool.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {

    /**
     * A negative result means a bigger size can be tried and a positive one means the size is too
     * big. Zero would end the search at that size, but the tester here returns only 1 or -1.
     */
    private interface SizeTester {
        public int testSize(int suggestedSize, RectF availableSpace);
    }

    /**
     * Only right and bottom are ever set, so left and top stay 0 and line up with the measurement
     * box once it is moved to the origin.
     */
    private final RectF targetRect = new RectF();

    private int maxLines, contentWidth;
    private float minTextSize, maxTextSize, lineSpacingMultiplier = 1.0f, lineSpacingExtra = 0.0f;
    private TextPaint textPaint;
    /**
     * Stays false until the constructor ends. Calls reaching resizeText from the superclass
     * constructor, for example through setText, therefore return before sizeTester exists.
     */
    private boolean sizeReady;

    private final SizeTester sizeTester;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  8, getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
        textPaint = new TextPaint(getPaint());
        // Line spacing from XML is read back here: the field initializers ran after the
        // superclass constructor had applied it.
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();
        // maxLines has no initializer, so a limit applied through the overridden setters during
        // the superclass constructor survives. A value of 0 means none was set, and it becomes -1
        // (no limit).
        if (maxLines == 0) {
            maxLines = -1;
        }
        sizeTester = new SizeTester() {
            final RectF measureRect = new RectF();
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public int testSize(final int suggestedSize, final RectF availableSpace) {
                // textPaint is a copy made in resizeText, so trial sizes leave the view's own
                // paint untouched.
                textPaint.setTextSize(suggestedSize);
                final String text;
                TransformationMethod method = getTransformationMethod();
                if (method != null) {
                    text = method.getTransformation(getText(), AutoResizeTextView.this).toString();
                }
                else {
                    text = getText().toString();
                }
                final boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    measureRect.bottom = textPaint.getFontSpacing();
                    measureRect.right = textPaint.measureText(text);
                }
                else {
                    // Wraps at contentWidth with the view's line spacing, so the line count and
                    // height match what the view would show at this size.
                    final StaticLayout layout = new StaticLayout(text,
                            textPaint,
                            contentWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            lineSpacingMultiplier,
                            lineSpacingExtra,
                            true);
                    //check if the full text can fit
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return +1;
                    }
                    measureRect.bottom = layout.getHeight();
                    //iterate inside lines (here text is separated into lines)
                    final int lineCount = layout.getLineCount();
                    int maxWidth = -1;
                    for (int line = 0; line < lineCount; ++line) {
                        // getLineEnd is the index just past the line, so the check compares the
                        // line's last character with the next line's first. A word split mid-way
                        // counts as too big. The last line is skipped because it ends the text.
                        final int startPos = layout.getLineEnd(line);
                        //check if words are not broken. If the output has broken words, and not all space is used then check other combination (use a binary search)
                        if (line < lineCount - 1 && startPos > 0 &&
                                !isWordBreak(text.charAt(startPos - 1), text.charAt(startPos))) {
                            return 1;
                        }
                        //track the widest line
                        if (maxWidth < layout.getLineRight(line) - layout.getLineLeft(line)) {
                            maxWidth = (int) layout.getLineRight(line) - (int) layout.getLineLeft(line);
                        }
                    }
                    measureRect.right = maxWidth;
                }
                // Moving the box to the origin makes contains compare only width and height with
                // targetRect, edges included.
                measureRect.offsetTo(0, 0);
                if (availableSpace.contains(measureRect)) {
                    //it fits, try bigger
                    return -1;
                }
                //it's not big enough, try smaller
                return 1;
            }
        };
        sizeReady = true;
    }

    /**
     * Searches whole pixel sizes from minTextSize up to maxTextSize - 1, so the maximum itself is
     * never probed. With min 8 and max 8 the loop never runs and 8 is returned.
     */
    private int searchTextSize(int minTextSize, int maxTextSize, SizeTester sizeTester, final RectF availableSpace) {
        int result = minTextSize;
        int minSize = minTextSize;
        int maxSize = maxTextSize - 1;
        while (minSize <= maxSize) {
            // The unsigned shift keeps the midpoint right even if the sum overflows int.
            final int mid = (minSize + maxSize) >>> 1;
            final int test = sizeTester.testSize(mid, availableSpace);
            if (test < 0) {
                result = minSize;
                minSize = mid + 1;
            }
            else if (test > 0) {
                maxSize = mid - 1;
                result = mid - 1;
            }
            else {
                return mid;
            }
        }
        //on back case return approximation
        return result;
    }

    /**
     * Only the character before the break is checked: a space or hyphen there counts as a clean
     * break.
     */
    public boolean isWordBreak(final char character1, final char character2) {
        if (character1 == ' ' || character1 == '-') {
            return true;
        }
        return false;
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context context = getContext();
        final Resources resources;
        if (context == null) {
            resources = Resources.getSystem();
        }
        else {
            resources = context.getResources();
        }
        // The size is converted to pixels and kept as the upper bound rather than applied;
        // resizeText picks the size actually shown. Without a context, the system display metrics
        // are used.
        maxTextSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        resizeText();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        maxTextSize = size;
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        super.setTypeface(typeface);
        resizeText();
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        resizeText();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        }
        else {
            maxLines = -1;
        }
        resizeText();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        if (width != oldwidth || height != oldheight) {
            resizeText();
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the multi-line trial layout. No resize runs here, so the new spacing takes
        // effect at the next resize.
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    private void resizeText() {
        if (!sizeReady) {
            return;
        }
        // Compound padding includes compound drawables. The box comes from measured size, so it is
        // only meaningful after a measure pass.
        final int maxHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        contentWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // A width of zero or less, as before the first measure, leaves the current size unchanged.
        if (contentWidth <= 0) {
            return;
        }
        textPaint = new TextPaint(getPaint());
        targetRect.right = contentWidth;
        targetRect.bottom = maxHeight;
        applyTextSize((int) minTextSize);
    }

    private void applyTextSize(final int minSize) {
        // Calls the superclass setter in pixels, so the overridden setTextSize neither overwrites
        // maxTextSize nor starts another resize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize(minSize, (int) maxTextSize, sizeTester, targetRect));
    }
}
