/*
 * Shows one labelled table row with a left and a right integer field and tracks whether the
 * entered pair differs from a stored baseline. When editable, each field gets three text watchers
 * in this order: a clamp to 95, a cross-field watcher that strips a leading zero and reports
 * whether both fields are filled, and a row watcher that sets the dirty flag. setItemModel loads a
 * model's values as the baseline, and captureValues makes the current text the new baseline.
 * Read-only rows use TYPE_NULL, so the input method treats the fields as non-editable.
 */
package brararen.table;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevan.application.R;

import app.dialog2.ToastUtils;
import app.state2.InputUtils;
import brararen.BrararenRowModel;

import java.util.Objects;

public class BrararenRow extends BrararenRowBase {

    private TextView labelView;
    private EditText leftInput;
    private EditText rightInput;

    /**
     * Baselines for the row watchers, with null standing for an empty field; package-private so
     * LeftRowWatcher and RightRowWatcher can read them.
     */
    Integer leftValue;
    Integer rightValue;

    public BrararenRow(Context context, boolean editable) {
        super(context);
        configure(editable);
    }

    private void configure(boolean editable) {
        setOrientation(HORIZONTAL);

        LinearLayout.inflate(getContext(), R.layout.brararen_table_item_view, this);

        labelView = findViewById(R.id.table_item_label);
        leftInput = findViewById(R.id.table_item_value_left);
        rightInput = findViewById(R.id.table_item_value_right);

        if (editable) {
            addMaxValueFilter(leftInput);
            addMaxValueFilter(rightInput);
            leftInput.addTextChangedListener(new CrossFieldWatcher(leftInput, rightInput));
            rightInput.addTextChangedListener(new CrossFieldWatcher(rightInput, leftInput));

            // Each row watcher is given the opposite field, which it reads once its own field
            // matches the baseline.
            leftInput.addTextChangedListener(new LeftRowWatcher(this, rightInput));
            rightInput.addTextChangedListener(new RightRowWatcher(this, leftInput));
        } else {
            leftInput.setInputType(InputType.TYPE_NULL);
            rightInput.setInputType(InputType.TYPE_NULL);
        }
    }

    public void setupImeAction() {
        rightInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only the right field gets the Done action; pressing it hides the keyboard.
        rightInput.setOnEditorActionListener((textView, actionId, event) -> onEditorAction(textView, actionId, event));
    }

    public void captureValues() {
        leftValue = parseValue(leftInput);
        rightValue = parseValue(rightInput);
        // Set directly rather than through setDirty, so the change listener is not told about the
        // reset.
        dirty = false;
    }

    public void setItemModel(BrararenRowModel model) {
        // The baseline is stored before the fields are filled, because each setText fires the row
        // watchers; once both fields match the stored values, the second watcher clears dirty. The
        // last line sets the flag without notifying the fill listener.
        leftValue = model.getLeftValue();
        rightValue = model.getRightValue();
        labelView.setText(model.getLabel());
        showValue(leftInput, model.getLeftValue());
        showValue(rightInput, model.getRightValue());
        setValuesAvailable(leftValue != null && rightValue != null);
    }

    // Clamps the entered value to 95 and tells the user about it
    private void addMaxValueFilter(EditText textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Writing 95 re-enters this watcher with text that passes the check, so the
                // recursion stops there. Example: typing 120 becomes 95, with the caret at the end
                // and a toast.
                if (!TextUtils.isEmpty(text)) {
                    // Non-numeric text throws and is left as typed; digits too long for an int
                    // count as above 95.
                    try {
                        int value;
                        try {
                            value = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            if (!TextUtils.isDigitsOnly(text)) {
                                throw e;
                            }
                            value = Integer.MAX_VALUE;
                        }
                        if (value > 95) {
                            text = String.valueOf(95);
                            textView.setText(text);
                            textView.setSelection(text.length());
                            ToastUtils.showToast(String.format(getResources().getString(R.string.brararen_table_max_value_alert), text), Toast.LENGTH_SHORT, true);
                        }
                    } catch (NumberFormatException e) {
                    }
                }

            }
        });
    }

    private Integer parseValue(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text yields null.
            return null;
        }
    }

    private static boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Precondition: the row's context must be an Activity for this cast.
            InputUtils.hideKeyboard((Activity) textView.getContext());
            return true;
        }
        return false;
    }

    private void showValue(EditText editText, Integer value) {
        editText.setText(value == null ? "" : value.toString());
    }

    public Pair<Integer, Integer> getValue() {
        // Parses the live text, not the baseline, so unsaved edits are included.
        return new Pair<>(parseValue(leftInput), parseValue(rightInput));
    }

    // Marks the row dirty when either value differs from the captured one
    abstract class RowValueWatcher implements TextWatcher {

        /**
         * Holds the opposite field, not the one this watcher listens to.
         */
        private final EditText input;

        RowValueWatcher(EditText input) {
            this.input = input;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            Integer current;
            if (TextUtils.isEmpty(text)) {
                current = null;
            } else {
                try {
                    current = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    // Text that does not parse leaves dirty unchanged.
                    return;
                }
            }

            Integer previous = getStoredValue();
            // The own field matches its baseline, so dirty now depends only on the other field.
            // Example: with baselines 40 and 50, editing left to 45 sets dirty; changing it back
            // to 40 while right still reads 50 clears it.
            if (Objects.equals(previous, current)) {
                text = input.getText().toString();
                Integer currentOther;
                if (TextUtils.isEmpty(text)) {
                    currentOther = null;
                } else {
                    try {
                        currentOther = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }

                Integer previousOther = getOtherStoredValue();
                BrararenRow.this.setDirty(!Objects.equals(previousOther, currentOther));
            } else {
                BrararenRow.this.setDirty(true);
            }
        }

        protected abstract Integer getStoredValue();

        protected abstract Integer getOtherStoredValue();
    }

    /**
     * Added to both fields; it reports through updateValuesAvailable whether both fields hold
     * text.
     */
    private class CrossFieldWatcher implements TextWatcher {

        private final EditText ownField;
        private final EditText otherField;

        CrossFieldWatcher(EditText ownField, EditText otherField) {
            this.ownField = ownField;
            this.otherField = otherField;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String text = String.valueOf(charSequence);

            // Drop a leading zero
            if (text.startsWith("0") && text.length() > 1) {
                // Example: 07 becomes 7 and 00 becomes 0, while a lone 0 stays; the setText
                // re-runs all watchers on the new text.
                ownField.setText(text.substring(1));
                ownField.setSelection(ownField.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // An empty own field means not available; otherwise it depends on the other field, and
            // the listener hears only a change.
            if (TextUtils.isEmpty(editable)) {
                updateValuesAvailable(false);
            } else {
                updateValuesAvailable(!TextUtils.isEmpty(otherField.getText()));
            }
        }
    }
}
