/*
 * Shows an ambient noise level as icon tint, title and description. The icon carries the unset
 * color until the first bind. bind compares by reference with the last level shown and skips all
 * view updates when it is the same, so repeated equal readings do not rewrite the views.
 */
package app.dallalin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldevan.application.R;

import app.hearing2.AmbientNoiseLevel;
import app.hearing2.DallaLinUtils;

public class NoiseLevelViewHolder {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descriptionView;
    private AmbientNoiseLevel currentState;

    public NoiseLevelViewHolder(@NonNull View parent) {
        iconView = parent.findViewById(R.id.hearing_test_noise_lvl_icon);
        titleView = parent.findViewById(R.id.hearing_test_noise_lvl_title);
        descriptionView = parent.findViewById(R.id.hearing_test_noise_lvl_description);
        iconView.setColorFilter(DallaLinUtils.getUnsetValue());
    }

    public void bind(@NonNull AmbientNoiseLevel state) {
        if (currentState != state) {
            currentState = state;
            iconView.setColorFilter(state.getColor());
            titleView.setText(state.getTitle(titleView.getResources()));
            descriptionView.setText(state.getMessage(descriptionView.getResources()));
        }
    }
}
