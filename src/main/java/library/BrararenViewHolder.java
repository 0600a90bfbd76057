/*
 * Looks up one grid cell's title and graph views once, so the adapter can fill them on each bind
 * without searching the view tree again.
 */
package library;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.GraphSimpleCardView;

import java.util.List;

public class BrararenViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final GraphSimpleCardView graph;

    public BrararenViewHolder(View itemView) {
        super(itemView);

        graph = itemView.findViewById(R.id.brararen_item_graph);
        nameView = itemView.findViewById(R.id.brararen_item_name);
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    /**
     * The left and right series go to the graph card exactly as given.
     */
    public void setGraphData(List<Integer> leftValues, List<Integer> rightValues) {
        graph.setValues(leftValues, rightValues);
    }

}
