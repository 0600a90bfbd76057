/*
 * Builds a ViewHighlighter from three XML colours and forwards each highlight state to it. By
 * default a colour is shown as the view background; subclasses can prepare state in onSetup and
 * change how a colour is applied.
 */
package com.jaldevan.application.screen.dashboard.bsp.highlight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.screen.dashboard.bsp.state.HighlightState;

public class HighlightView extends View implements Highlightable {

	/**
	 * Protected so subclasses can reach it, including from onSetup.
	 */
	protected Highlighter highlighter;

	public HighlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	/// Highlightable

	@Override
	public void setState(HighlightState state) {
		highlighter.setState(state);
	}

	/// protected methods

	protected void onSetup() {}

	/**
	 * Paints the colour as the view background; subclasses may override this.
	 */
	protected void applyColor(int color) {
		setBackgroundColor(color);
	}

	/// private methods

	private void setup(AttributeSet attrs) {
		int enabledColor = Color.BLUE,
				pressedColor = Color.CYAN,
				disabledColor = Color.WHITE;

		if (attrs != null) {
			TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.HighlightView);
			// Uses the same index order as HighlightImageView: 1 enabled, 2 pressed, 0 disabled.
			enabledColor = styledAttributes.getColor(1, Color.BLUE);
			pressedColor = styledAttributes.getColor(2, Color.CYAN);
			disabledColor = styledAttributes.getColor(0, Color.WHITE);
			styledAttributes.recycle();
		}

		highlighter = new ViewHighlighter(this, enabledColor, pressedColor, disabledColor);
		// Runs after the highlighter exists but before its setup. Because this happens inside the
		// HighlightView constructor, a subclass's own field initializers have not run yet when
		// onSetup is called.
		onSetup();
		highlighter.setup();
	}

}
