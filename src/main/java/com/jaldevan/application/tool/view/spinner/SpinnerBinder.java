package com.jaldevan.application.tool.view.spinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Joins a spinner to a SingleChoiceAdapter: picking another item than the chosen one chooses it
 * and tells the listener. The spinner's own first selection (the chosen item) tells nobody.
 */
public class SpinnerBinder<T>
{
    public interface SpinnerPickListener<T>
    {
        void onItemPicked(int position, T item);
    }

    private final Spinner spinner;
    private final SingleChoiceAdapter<T> adapter;
    private final SpinnerPickListener<T> pickListener;

    public SpinnerBinder(Spinner spinner, SingleChoiceAdapter<T> adapter, SpinnerPickListener<T> pickListener)
    {
        this.spinner = spinner;
        this.adapter = adapter;
        this.pickListener = pickListener;
    }

    public void bind()
    {
        spinner.setAdapter(adapter);
        spinner.setSelection(adapter.getSelectedPosition());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position != adapter.getSelectedPosition())
                {
                    adapter.setSelectedPosition(position);
                    pickListener.onItemPicked(position, adapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }
}
