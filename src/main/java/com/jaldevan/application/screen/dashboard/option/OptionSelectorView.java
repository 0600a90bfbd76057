/*
 * Shows a horizontal row of equally wide checkable text items, one per string passed to
 * setOptions, with at most one checked at a time. A click checks the clicked item, unchecks the
 * previous one and reports both indices to the listener. setSelection checks an item from code
 * without notifying.
 */
package com.jaldevan.application.screen.dashboard.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.List;

import app.state2.ItemSelectListener;

public class OptionSelectorView extends LinearLayout {

	/// fields

	private CheckedTextView selectedView;
	/**
	 * Null until setOptions runs; getSelection and setSelection both allow for that.
	 */
	private List<CheckedTextView> options;
	private ItemSelectListener listener;

	/// constructors

	public OptionSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public OptionSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
	}

	/// private methods

	private void addOption(String value, final int index, LayoutInflater inflater) {
		final CheckedTextView view = (CheckedTextView) inflater.inflate(
				R.layout.option_selector_item_view, this, false);

		view.setText(value);
		view.setOnClickListener(v -> {
			// Clicking the item that is already checked does nothing.
			if (view != selectedView) {
				int oldIndex = -1;
				if (selectedView != null) {
					selectedView.setChecked(false);
					// oldIndex stays -1 when nothing was checked before. With items A, B, C and A
					// checked, clicking B reports (0, 1).
					oldIndex = options.indexOf(selectedView);
				}
				selectedView = view;
				selectedView.setChecked(true);

				if (listener != null) {
					listener.onItemSelected(oldIndex, index);
				}
			}
		});

		options.add(view);

		// Width 0 with weight 1 splits the row equally among the items.
		addView(view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	private void setViewSelected(CheckedTextView view) {
		if (view != selectedView) {
			if (selectedView != null) {
				selectedView.setChecked(false);
			}

			selectedView = view;
			selectedView.setChecked(true);
		}
	}

	/// public methods

	public void setOptions(List<String> options) {
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// Each click handler captures its item's index from this loop, so it reports the item's
		// position in the list.
		this.options = new ArrayList<>(options.size());

		for (int i = 0; i < options.size(); i++) {
			addOption(options.get(i), i, inflater);
		}
	}

	public int getSelection() {
		if (options == null) {
			return 0;
		}

		// Returns 0 both when the first item is checked and when none is.
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).isChecked()) {
				return i;
			}
		}
		return 0;
	}

	public void setCheckChangeListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public void setSelection(int selection) {
		// Out-of-range calls, and calls made before setOptions, are ignored.
		if (options == null || selection < 0 || selection >= options.size()) {
			return;
		}

		setViewSelected(options.get(selection));
	}

}
