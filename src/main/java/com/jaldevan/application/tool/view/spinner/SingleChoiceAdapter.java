/*
 * Backs a spinner whose closed view always shows a fixed title, while the drop-down lists the
 * items as single-choice rows with the chosen position checked. Changing the choice through
 * setSelectedPosition stores the position, redraws the check marks and then passes the chosen item
 * to the select listener.
 */
package com.jaldevan.application.tool.view.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.state2.ValueCallback;

/**
 * Spinner items with one of them chosen: the closed spinner shows the title, the drop-down shows
 * each item with the chosen one checked.
 */
public class SingleChoiceAdapter<T> extends ArrayAdapter<T>
{
    private final String title;
    /**
     * Starts at 0, so the first item counts as chosen until a position is set.
     */
    private int selectedPosition;
    private ValueCallback<T> selectListener;

    public SingleChoiceAdapter(Context context, String title, T[] items)
    {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        this.title = title;
    }

    public void setOnSelectListener(ValueCallback<T> selectListener)
    {
        this.selectListener = selectListener;
    }

    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    public void setSelectedPosition(int position)
    {
        selectedPosition = position;
        // Makes the open drop-down rebind so the check mark moves before the listener runs.
        notifyDataSetChanged();
        if (selectListener != null)
        {
            // getItem reads the item at that position in the adapter's list, so the position must
            // be within the item count.
            selectListener.onSelected(getItem(position));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the item text, so the closed spinner shows the title whatever is chosen.
        view.setText(title);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        CheckedTextView view = (CheckedTextView) super.getDropDownView(position, convertView, parent);
        // Set on every row, so a recycled view that was checked is cleared when it shows another
        // item.
        view.setChecked(position == selectedPosition);
        return view;
    }
}
