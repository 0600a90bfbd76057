/*
 * Caches the label TextView and the two value TextViews of one inflated log row, so
 * onBindViewHolder sets text without repeated lookups.
 */
package app.logview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

class ValuesLogViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private so ValuesLogAdapter reads these views directly.
     */
    final TextView titleView;
    final TextView leftValueView;
    final TextView rightValueView;

    ValuesLogViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.tnt_log_title);
        this.leftValueView = itemView.findViewById(R.id.tnt_log_value_left);
        this.rightValueView = itemView.findViewById(R.id.tnt_log_value_right);
    }
}
