/*
 * Implements PageIndicatorItemFactory with bare Views whose background drawable carries the look.
 * select and deselect only flip the selected state, so the colour change rests on that drawable
 * reacting to it, and the spacing comes from a dimension resource.
 */
package indicator;

import android.content.Context;
import android.view.View;

import com.jaldevan.application.R;

/**
 * Round dots: the selected one in the accent colour, the others grey.
 */
public class DefaultDotStyle implements PageIndicatorItemFactory
{
    @Override
    public View createView(Context context)
    {
        View view = new View(context);
        view.setBackgroundResource(R.drawable.page_indicator_dot);
        return view;
    }

    @Override
    public int getSpacing(Context context)
    {
        return context.getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_spacing);
    }

    @Override
    public void select(View view)
    {
        view.setSelected(true);
    }

    @Override
    public void deselect(View view)
    {
        view.setSelected(false);
    }
}
