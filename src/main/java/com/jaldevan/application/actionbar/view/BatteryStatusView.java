/*
 * Action bar battery indicator: it picks one of eleven icons for a level between 0 and 1 and shows
 * the level as a rounded percentage. When developer values are on, the detailed value follows the
 * percentage.
 */
package com.jaldevan.application.actionbar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaldevan.application.R;

import app.ui.actionbar.ActionBarStatusView;

public class BatteryStatusView extends ActionBarStatusView
{
	private boolean devValuesTextShown;
	
	@Override
	protected void initViews() 
	{
		super.initViews();

		statusText.setVisibility(VISIBLE);
	}
	
	public void setLevel(float level, float levelDetailed)
	{
		// Each threshold is a strict greater-than, so an icon covers the band above its mark. For
		// example, 0.50 is above 0.45 and gets the 50 icon, exactly 0.95 gets the 90 icon, and
		// 0.05 or less gets the alert icon.
		int iconResource = 
			level > 0.95F ? R.drawable.ic_round_battery_full_24dp
			: 
			(level > 0.85F ? R.drawable.ic_round_battery_90_24dp 
			: 
			(level > 0.75F ? R.drawable.ic_round_battery_80_24dp 
			: 
			(level > 0.65F ? R.drawable.ic_round_battery_70_24dp 
			: 
			(level > 0.55F ? R.drawable.ic_round_battery_60_24dp 
			: 
			(level > 0.45F ? R.drawable.ic_round_battery_50_24dp 
			: 
			(level > 0.35F ? R.drawable.ic_round_battery_40_24dp 
			: 
			(level > 0.25F ? R.drawable.ic_round_battery_30_24dp 
			: 
			(level > 0.15F ? R.drawable.ic_round_battery_20_24dp 
			: 
			(level > 0.05F ? R.drawable.ic_round_battery_10_24dp 
			:
			R.drawable.ic_round_battery_alert 
			)))))))));
		
		statusImage.setImageResource(iconResource);
		
		String pattern = getResources().getString(R.string.percentage_text_pattern);
		// The percentage is the level times 100, rounded half up (0.504 gives 50), and is then
		// placed into the pattern from the string resource.
		String text = String.format(pattern, Math.round(level * 100.0F));
		if (devValuesTextShown)
		{
			// levelDetailed is appended as-is inside parentheses.
			text += "(" + levelDetailed + ")";
		}
		statusText.setText(text);
	}
	
	public BatteryStatusView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	/**
	 * The flag is only stored here and takes effect on the next setLevel call.
	 */
	@Override
	public void setDevValuesTextShown(boolean shown) 
	{
		devValuesTextShown = shown;
	}
}
