/*
 * ArrayAdapter for spinners whose dropdown rows show a check icon on the item the subclass marks
 * done, or otherwise an optional custom icon from getItemIcon. The icon is placed at the end of
 * the row text: on the right in left-to-right layouts and on the left otherwise. Because rows are
 * recycled, every row either gets an icon or has its drawables and padding cleared.
 */
package app.state2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldevan.application.R;

import java.util.List;

public abstract class CheckableSpinnerAdapter<T> extends ArrayAdapter<T>
{
    public CheckableSpinnerAdapter(Context context, int resViewTop, int resViewDropDown, List<T> items)
    {
        super(context, resViewTop, items);
        setDropDownViewResource(resViewDropDown);
    }

    private void setItemDrawable(TextView view, int iconId)
    {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), iconId);

        boolean ltr = InputUtils.isLtr(getContext().getResources());
        if (ltr)
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        else
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        view.setCompoundDrawablePadding(view.getResources().getDimensionPixelSize(R.dimen.small_padding));
    }

    public CheckableSpinnerAdapter(Context context, List<T> items)
    {
        // Uses the settings spinner layouts for the closed view and for the dropdown rows.
        this(context, R.layout.settings_spinner_item_top_view, R.layout.settings_spinner_item_dropdown_view, items);
    }

    public abstract boolean isDoneItem(int position);

    public Integer getItemIcon(int position)
    {
        return null;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View rowView = super.getDropDownView(position, convertView, parent);
        if (rowView instanceof TextView)
        {
            TextView textView = (TextView) rowView;
            // The done check takes priority over any custom icon.
            if (isDoneItem(position))
            {
                setItemDrawable(textView, R.drawable.ic_done_white_24dp);
            }
            else
            {
                Integer customIconId = getItemIcon(position);
                if (customIconId != null)
                {
                    setItemDrawable(textView, customIconId);
                }
                else
                {
                    // Needed because a recycled row may still carry the icon from an earlier
                    // position.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    textView.setCompoundDrawablePadding(0);
                }
            }
        }
        return rowView;
    }
}
