/*
 * Horizontal, vertically centered row inflated from a layout that holds a status image and a
 * status text. It serves as a base for action bar status widgets, and subclasses use the two
 * protected views.
 */
package app.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.state2.ValueSeekBar;

public abstract class ActionBarStatusView extends LinearLayout implements ValueSeekBar
{
    protected ImageView statusImage;
    protected TextView statusText;

    public ActionBarStatusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // initViews runs inside the constructor, so an override runs before any subclass field
        // initializers.
        initViews();
    }

    protected void initViews()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.action_bar_status_view, this);
        statusImage = findViewById(R.id.action_bar_status_image_view);
        statusText = findViewById(R.id.action_bar_status_text_view);
    }

    @Override
    public void setDevValuesTextShown(boolean visible) {
        // GONE rather than INVISIBLE, so hidden text frees its space in the row.
        statusText.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
