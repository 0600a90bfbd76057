/*
 * Holds a dev option row's title and checkbox, plus the row view itself as itemLayout, all found
 * once in the constructor.
 */
package app.devoptions.holders;

import android.view.View;
import android.widget.CompoundButton;

import com.jaldevan.application.R;

/**
 * The whole row is itemLayout.
 */
public class CheckboxViewHolder extends TitleViewHolder {
    public final CompoundButton checkBox;
    public final View itemLayout;

    public CheckboxViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.dev_option_check_box);
        itemLayout = itemView;
    }
}
