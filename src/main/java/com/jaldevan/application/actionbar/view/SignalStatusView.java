/*
 * Action bar Bluetooth signal indicator: it maps a signal reading to an icon with three, two, one
 * or no bars and shows the raw number beside it.
 */
package com.jaldevan.application.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;

import app.ui.actionbar.ActionBarStatusView;

public class SignalStatusView extends ActionBarStatusView 
{		
	public void setSignalValue(int signal)
	{
		// The bands are 0 to -60 for three bars, -61 to -65 for two, -66 to -90 for one, and
		// anything lower for the disabled icon. For example, -70 gets one bar.
		int iconResource =
			signal <= 0 && signal >= -60 ? R.drawable.ic_bluetooth_three_white_24dp
			:
			( signal >= -65 ? R.drawable.ic_bluetooth_two_white_24dp
			: 
			( signal >= -90 ? R.drawable.ic_bluetooth_one_white_24dp : R.drawable.ic_bluetooth_disabled_white_24dp ));
		
		statusImage.setImageResource(iconResource);
		statusText.setText(String.valueOf(signal));
	}

	public SignalStatusView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	};
}
