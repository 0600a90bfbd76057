/*
 * RecyclerView adapter for a list of BestIxneBexItem cells. onCreateViewHolder inflates one layout
 * per cell and forces full width with the fixed height given to the constructor. onBindViewHolder
 * copies the item's color and selected flag into a BestIxneBexViewHolder. The list is kept by
 * reference, so changes made to it elsewhere appear in getItemCount and binding once the adapter
 * is notified.
 */
package app.ixnebex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.List;

public class BestIxneBexAdapter extends RecyclerView.Adapter<BestIxneBexViewHolder> {

    private final int itemHeight;

    private final List<BestIxneBexItem> items;

    public BestIxneBexAdapter(List<BestIxneBexItem> items, int itemHeight) {
        this.items = items;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onBindViewHolder(BestIxneBexViewHolder holder, int position) {
        // getColor is passed straight on as an ARGB background color.
        BestIxneBexItem item = items.get(position);

        // set item color
        holder.setItemColor(item.getColor());

        // set selection arm
        holder.setArmVisible(item.isSelected());
    }

    @Override
    public BestIxneBexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.best_sound_point_matrix_item_view, parent, false);

        // Replaces the inflated layout params so every cell has the same height, whatever the
        // layout file declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

        return new BestIxneBexViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size at each call, so the count follows the list's current
        // contents.
        return items.size();
    }
}
