/*
 * Looks up the four child views of one frequency cell once, when the holder is created, so
 * FrequencyAdapter can restyle a recycled cell without searching the layout on every bind.
 */
package assessment.progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public class FrequencyViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final View circleView;
    public final TextView positionView;
    public final ImageView checkView;

    public FrequencyViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.frequency_item_value_title);
        circleView = itemView.findViewById(R.id.frequency_item_circle);
        positionView = itemView.findViewById(R.id.frequency_item_position_text);
        checkView = itemView.findViewById(R.id.frequency_item_checked_image);
    }
}
