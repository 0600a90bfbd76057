/*
 * Wraps one row view and shows or removes it; GONE frees the row's space.
 */
package app.ui.update;

import android.view.View;

public class BaseViewHolder
{
    protected final View itemView;

    public BaseViewHolder(View view) {
        itemView = view;
    }

    public void setVisible(boolean visible) {
        itemView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

}
