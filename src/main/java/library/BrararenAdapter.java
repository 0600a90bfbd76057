/*
 * Binds a list of Brararen records to grid cells, each showing a two-series graph and a title
 * built by BrararenHelper, and reports taps to one optional listener. setItems swaps in a whole
 * new list and redraws every cell.
 */
package library;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;

import java.util.List;

import app.state2.ValueListener2;

import brararen.data.Brararen;

public class BrararenAdapter extends RecyclerView.Adapter<BrararenViewHolder> {

    /**
     * Kept by reference. getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<Brararen> items;
    private ValueListener2<Brararen> listener;

    public BrararenAdapter(List<Brararen> items) {
        this.items = items;
    }

    /**
     * Taps are ignored while no listener is set. The view argument is not used.
     */
    private void onItemClick(Brararen item, View view) {
        if (listener != null) {
            listener.onValue(item);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<Brararen>  items) {
        this.items = items;
        // Full refresh: the old and new lists are not compared, so every visible cell rebinds.
        notifyDataSetChanged();
    }

    @Override
    public BrararenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.library_brararen_recycler_item_view, parent, false);

        return new BrararenViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrararenViewHolder holder, int position) {
        Brararen brararen = items.get(position);

        holder.setGraphData(brararen.getLeftValues(), brararen.getRightValues());
        holder.setName(BrararenHelper.buildTitle(brararen));
        // Set again on every bind so that a recycled view reports the brararen it now shows, not
        // an earlier one.
        holder.itemView
                .setOnClickListener(v -> onItemClick(brararen, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setOnItemClickListener(ValueListener2<Brararen> listener) {
        this.listener = listener;
    }

}
