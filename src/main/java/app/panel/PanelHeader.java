package app.panel;

import android.view.View;

/**
 * The action of a home screen's header, shown on the action bar's action button once it has a
 * listener.
 */
public class PanelHeader
{
    private final View actionView;

    public PanelHeader(View actionView)
    {
        this.actionView = actionView;
    }

    /**
     * A null listener hides the action again.
     */
    public void setOnActionClickListener(View.OnClickListener listener)
    {
        actionView.setOnClickListener(listener);
        actionView.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }
}
