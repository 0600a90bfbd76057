/*
 * A check box whose checked state can be changed without notifying its listener. The override
 * keeps the listener, so setCheckedSilently can detach it, set the state and attach it again.
 */
package com.jaldevan.application.tool.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.checkbox.MaterialCheckBox;

public class SilentCheckBox extends MaterialCheckBox {

  private OnCheckedChangeListener checkedListener;

  public SilentCheckBox(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCheckedSilently(final boolean checked) {
    super.setOnCheckedChangeListener(null);
    setChecked(checked);
    super.setOnCheckedChangeListener(checkedListener);
  }

  @Override
  public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
    super.setOnCheckedChangeListener(listener);
    checkedListener = listener;
  }
}
