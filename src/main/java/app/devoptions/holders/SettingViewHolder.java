package app.devoptions.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the dev options list.
 */
public class SettingViewHolder extends RecyclerView.ViewHolder {

    public SettingViewHolder(View itemView) {
        super(itemView);
    }
}
