/*
 * Builds an ImageHighlighter from three colours read from XML attributes and forwards each
 * highlight state to it.
 */
package com.jaldevan.application.screen.dashboard.bsp.highlight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.state.HighlightState;

/**
 * Image counterpart of HighlightView; the colours come from R.styleable.HighlightImageView,
 * falling back to blue, cyan and white.
 */
public class HighlightImageView extends AppCompatImageView implements Highlightable {

	/**
	 * Created in setup during construction, so setState can use it from then on.
	 */
	private Highlighter highlighter;

	public HighlightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	/// public methods

	public void setState(HighlightState state) {
		highlighter.setState(state);
	}

	/// private methods

	private void setup(AttributeSet attrs) {
		// These fallbacks apply when the view is created without attributes.
		int enabledColor = Color.BLUE,
				pressedColor = Color.CYAN,
				disabledColor = Color.WHITE;

		if (attrs != null) {
			TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.HighlightImageView);
			// Styleable index 1 is the enabled colour, 2 the pressed colour and 0 the disabled
			// colour; each falls back to the same default when unset.
			enabledColor = styledAttributes.getColor(1, Color.BLUE);
			pressedColor = styledAttributes.getColor(2, Color.CYAN);
			disabledColor = styledAttributes.getColor(0, Color.WHITE);
			styledAttributes.recycle();
		}

		highlighter = new ImageHighlighter(this, enabledColor, pressedColor, disabledColor);
		// Called only once all three colours are in place.
		highlighter.setup();
	}

}
