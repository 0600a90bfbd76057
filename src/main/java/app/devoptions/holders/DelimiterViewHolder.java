/*
 * A separator row in the dev options list; it holds no views.
 */
package app.devoptions.holders;

import android.view.View;

public class DelimiterViewHolder extends SettingViewHolder {

    public DelimiterViewHolder(View itemView) {
        super(itemView);
    }
}
