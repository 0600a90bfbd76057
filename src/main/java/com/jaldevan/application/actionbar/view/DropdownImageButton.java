/*
 * Hosts a Spinner inside a FrameLayout and fills it with string items on demand. setItems makes
 * the view visible and builds a fresh SingleChoiceAdapter and SpinnerBinder on each call.
 * setAvailable hides the view with INVISIBLE, so it keeps its space in the layout, and detaches
 * the spinner's listener and adapter so the hidden spinner holds no items.
 */
package com.jaldevan.application.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.spinner.SingleChoiceAdapter;
import com.jaldevan.application.tool.view.spinner.SpinnerBinder;

public class DropdownImageButton extends FrameLayout
{
    private Spinner spinner;
    /**
     * Starts false, so a first setAvailable(false) skips the detach; setItems shows the view
     * without updating this flag.
     */
    private boolean available;

    public DropdownImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public DropdownImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.dropdown_image_button, this);
        spinner = findViewById(R.id.drop_down_button_spinner);
    }

    public void setItems(String[] items, SpinnerBinder.SpinnerPickListener<String> pickListener)
    {
        setVisibility(VISIBLE);
        SingleChoiceAdapter<String> adapter = new SingleChoiceAdapter<>(getContext(), "", items);
        adapter.setOnSelectListener(item ->
        {

        });
        SpinnerBinder<String> spinnerBinder = new SpinnerBinder<>(spinner, adapter, (position, item) ->
        {
            if(pickListener != null)
            {
                pickListener.onItemPicked(position, item);
            }
            // After each pick the spinner is moved back to the adapter's selected position, so
            // what it shows follows the adapter rather than the raw tap.
            spinner.setSelection(adapter.getSelectedPosition());
        });
        spinnerBinder.bind();
    }

    public void setAvailable(boolean available)
    {
        if(this.available != available)
        {
            this.available = available;
            if(available)
            {
                setVisibility(VISIBLE);
            }
            else
            {
                setVisibility(INVISIBLE);
                spinner.setOnItemSelectedListener(null);
                spinner.setAdapter(null);
            }
        }
    }
}
