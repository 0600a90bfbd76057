/*
 * Base for dev option rows with a title: it finds the title view once, and subclasses add their
 * own views.
 */
package app.devoptions.holders;

import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;

public class TitleViewHolder extends SettingViewHolder {
    public final TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.dev_option_title);
    }
}
