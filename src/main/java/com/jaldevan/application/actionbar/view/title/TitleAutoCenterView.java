/*
 * Positions a single title TextView so it sits centred between two anchors supplied by an
 * AnchorsProvider. setText measures the text's natural width and stores it in textWidth. onLayout
 * then either shifts the text right by a computed translation or, when the text is as wide as the
 * view or wider, pins it to the start and narrows it to 2dp less than the view. Nothing is moved
 * until an AnchorsProvider is set.
 */
package com.jaldevan.application.actionbar.view.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.application.tool.ViewUtils;

import app.state2.InputUtils;

public class TitleAutoCenterView extends FrameLayout
{
    private TextView titleText;
    private AnchorsProvider anchorsProvider;
    private int textWidth;
    private float defaultTextSize;

    public TitleAutoCenterView(Context context)
    {
        super(context);
    }

    public TitleAutoCenterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TitleAutoCenterView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The first child from the layout XML must be a TextView; its starting text size becomes
        // the size that setText restores.
        titleText = ((TextView) getChildAt(0));
        defaultTextSize = titleText.getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (anchorsProvider != null)
        {
            int startAnchor = anchorsProvider.getStartAnchor();
            int endAnchor = anchorsProvider.getEndAnchor();
            int width = getWidth();

            if (textWidth >= width)
            {
                titleText.setTranslationX(0);
                ViewUtils.setWidth(titleText, width - ((int) InputUtils.dpToPx(2f, getResources())));
            }
            else
            {
                // Half the end anchor minus the start anchor minus half the text width, never
                // below 0; e.g. start 40, end 400 and text 100 give 200 - 40 - 50 = 110 px.
                float translationX = (endAnchor * 0.5f) - startAnchor - (textWidth * 0.5f);
                titleText.setTranslationX(Math.max(translationX, 0));
            }
        }
    }

    public void setAnchorsProvider(AnchorsProvider anchorsProvider)
    {
        this.anchorsProvider = anchorsProvider;
    }

    public void setText(CharSequence text)
    {
        if(titleText.getTextSize() != defaultTextSize)
        {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
        titleText.setText(text);
        // A spec of 0 means UNSPECIFIED, so the measured width is the text's full width with no
        // limit applied.
        titleText.measure(0, 0);
        textWidth =  titleText.getMeasuredWidth();
    }
}
