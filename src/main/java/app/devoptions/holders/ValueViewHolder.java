/*
 * Holds a dev option row where a value is typed and applied: title, edit field, apply button and
 * the whole row as itemLayout, all found once when the holder is made.
 */
package app.devoptions.holders;

import android.view.View;
import android.widget.EditText;

import com.jaldevan.application.R;

public class ValueViewHolder extends TitleViewHolder {
    public final EditText valueEdit;
    public final View applyButton;
    public final View itemLayout;

    public ValueViewHolder(View itemView) {
        super(itemView);
        valueEdit = itemView.findViewById(R.id.dev_option_value_edit);
        applyButton = itemView.findViewById(R.id.dev_option_apply_button);
        itemLayout = itemView;
    }
}
