package indicator;

import android.content.Context;
import android.view.View;

/**
 * Makes the item views of a page indicator and shows them selected or not.
 */
public interface PageIndicatorItemFactory
{
    View createView(Context context);

    /**
     * Space after each item in px; zero or less spreads the items over the width.
     */
    int getSpacing(Context context);

    void select(View view);

    void deselect(View view);
}
