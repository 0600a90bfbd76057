/*
 * Action bar status view for ambient noise: it shows or hides itself as availability changes,
 * tints its icon, and shows a noise value as text.
 */
package com.jaldevan.application.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;

import app.hearing2.DallaLinUtils;

import app.ui.actionbar.ActionBarStatusView;

public class AmbientNoiseStatusView extends ActionBarStatusView
{
	private boolean available;
	
	@Override
	protected void initViews() 
	{
		super.initViews();

		statusImage.setImageResource(R.drawable.ic_ambient_noise_24dp);
		setColorFilter(DallaLinUtils.getUnsetValue());
	}
	
	public void setAvailable(boolean available)
	{
		// Only a change of value has any effect. Hiding also resets the tint to DallaLin's unset
		// value, so the icon has that colour again when it is next made visible.
		if (this.available != available)
		{
			this.available = available;
			if (available)
			{
				setVisibility(VISIBLE);
			}
			else
			{
				setVisibility(GONE);
				setColorFilter(DallaLinUtils.getUnsetValue());
			}
		}
	}
	
	public AmbientNoiseStatusView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public void setColorFilter(int color)
	{
		statusImage.setColorFilter(color);
	}

    public void setValue(Short value)
    {
		// A null value clears the text.
		statusText.setText(value == null ? "" : value.toString());
    }
}
