/*
 * Holds a dev option row's title and spinner, plus the row view itself as itemLayout, all found
 * once in the constructor.
 */
package app.devoptions.holders;

import android.view.View;
import android.widget.Spinner;

import com.jaldevan.application.R;

public class DropdownViewHolder extends TitleViewHolder {
    public final Spinner spinner;
    public final View itemLayout;

    public DropdownViewHolder(View itemView) {
        super(itemView);
        spinner = itemView.findViewById(R.id.dev_option_spinner);
        itemLayout = itemView;
    }
}
