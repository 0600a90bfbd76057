/*
 * Binds a list of FrequencyItem rows to horizontal progress cells, each showing a title, a circle
 * and either a 1-based position number or a check mark. Each item's flags pick one of three looks:
 * active, selectable (clickable, showing the check) or plain. Clicks on selectable cells pass the
 * bound adapter position to a listener that can be replaced at any time.
 */
package assessment.progress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.List;

import app.state2.ValueListener2;

public class FrequencyAdapter extends RecyclerView.Adapter<FrequencyViewHolder> {

    private List<FrequencyItem> items;
    private ValueListener2<Integer> clickListener;

    public FrequencyAdapter(List<FrequencyItem> items) {
        this.items = items;
    }

    public void setItems(List<FrequencyItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FrequencyViewHolder holder, int position) {
        FrequencyItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Active wins over selectable: an active item gets no click listener and shows its number,
        // so position 2 shows 3.
        if (item.isActive()) {
            holder.itemView.setOnClickListener(null);
            holder.positionView.setText(String.valueOf(position + 1));
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.circleView.setSelected(true);
            holder.titleView.setSelected(true);
        } else {
            // Every branch sets the listener and the check visibility itself, because a recycled
            // holder keeps whatever an earlier item left on it.
            if (item.isSelectable()) {
                holder.positionView.setText("");
                holder.checkView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            } else {
                holder.itemView.setOnClickListener(null);
                holder.positionView.setText(String.valueOf(position + 1));
                holder.positionView.setSelected(false);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            holder.titleView.setSelected(false);
            holder.circleView.setSelected(false);
        }
    }

    private void onItemClick(FrequencyViewHolder holder, View view) {
        if (clickListener != null) {
            // The listener is read at click time, so setClickListener takes effect without
            // rebinding; getBindingAdapterPosition gives the current position even after the list
            // changes.
            clickListener.onValue(holder.getBindingAdapterPosition());
        }
    }

    @Override
    public FrequencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assessment_progress_frequency_item_view, parent, false);
        return new FrequencyViewHolder(rowView);
    }

    public void setClickListener(ValueListener2<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
