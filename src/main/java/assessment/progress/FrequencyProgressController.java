/*
 * Sets up a horizontal RecyclerView of frequency cells and owns its adapter. The first setItems
 * creates the adapter and the spacing decoration; later calls only swap the list.
 */
package assessment.progress;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.state2.ValueListener2;

public class FrequencyProgressController {

    private final RecyclerView recyclerView;
    private FrequencyAdapter adapter;
    private ValueListener2<Integer> clickListener;

    public FrequencyProgressController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
    }

    /**
     * Also kept here, so a listener set before the first setItems still reaches the adapter
     * created later.
     */
    public void setItemClickListener(ValueListener2<Integer> clickListener) {
        this.clickListener = clickListener;
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
    }

    public void setItems(List<FrequencyItem> items, int containerWidth) {
        if (adapter == null) {
            adapter = new FrequencyAdapter(items);
            if (clickListener != null) {
                adapter.setClickListener(clickListener);
            }
            recyclerView.setAdapter(adapter);
            // Added once, so the spacing stays computed from the first list's size and the width
            // passed with it.
            recyclerView.addItemDecoration(new FrequencySpacingDecoration(
                    recyclerView.getResources(), items.size(), containerWidth));
        } else {
            adapter.setItems(items);
        }
    }

    public void reset() {
        // Needs setItems to have run first, since the adapter is created there.
        adapter.notifyDataSetChanged();
    }
}
