/*
 * Wraps one grid cell view: the root view takes the background color, and a child arm view is
 * shown or removed to mark selection.
 */
package app.ixnebex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public class BestIxneBexViewHolder extends RecyclerView.ViewHolder {

    private final View armView;

    private final View rootView;

    public BestIxneBexViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        // The item layout must contain bsp_item_arm, or setArmVisible fails on a null view.
        armView = itemView.findViewById(R.id.bsp_item_arm);
    }

    public void setArmVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden arm takes no layout space.
        armView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setItemColor(int color) {
        rootView.setBackgroundColor(color);
    }
}
