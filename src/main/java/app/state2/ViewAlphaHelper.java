/*
 * Sets a view's opacity at once, with no animation.
 */
package app.state2;

import android.view.View;

public class ViewAlphaHelper
{
    public static void applyAlpha(View view, float alpha)
    {
        view.setAlpha(alpha);
    }
}
