/*
 * Shows the current TNT values of two holders as a two-column list. The constructor registers the
 * adapter with TntController. Each onSelected callback rebuilds the whole row list from the pair,
 * with the first holder in the left column and the second in the right, and setRows swaps that
 * list in and refreshes every row. detach unregisters from the controller once the list is no
 * longer needed.
 */
package app.logview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import app.dsp.TntController;
import app.dsp.TntEarHolder;
import app.state2.ValueCallback;
import app.util.ValuePair;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public class ValuesLogAdapter extends RecyclerView.Adapter<ValuesLogViewHolder> implements ValueCallback<ValuePair<TntEarHolder, TntEarHolder>> {

    private List<LogRow> rows;

    public ValuesLogAdapter() {
        TntController.getInstance().setListener(this);
    }

    /**
     * Formats as "(frequency; sharpness) [index]". For frequency 500 and sharpness 2 this gives
     * "(500; 2) [" followed by TntController.encodeIndex(500, 2) and "]".
     */
    private static String formatPoint(TntEarHolder ear) {
        final int frequency = ear.getFrequency();
        final int sharpness = ear.getSharpness();
        return "("+ frequency +"; "+ sharpness +") ["+ TntController.encodeIndex(frequency, sharpness) +"]";
    }

    @Override
    public void onSelected(ValuePair<TntEarHolder, TntEarHolder> value) {
        List<LogRow> rowList = new ArrayList<>(6);
        rowList.add(new LogRow("state", value.first.isEnabled(), value.second.isEnabled()));
        rowList.add(new LogRow("gain", value.first.getGain(), value.second.getGain()));
        rowList.add(new LogRow("point", formatPoint(value.first), formatPoint(value.second)));
        rowList.add(new LogRow("m_depth", value.first.getModulationDepth(), value.second.getModulationDepth()));
        rowList.add(new LogRow("m_period", value.first.getModulationPeriod(), value.second.getModulationPeriod()));
        setRows(rowList);
    }

    public void setRows(List<LogRow> rows) {
        this.rows = rows;
        // The list is replaced, not diffed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(ValuesLogViewHolder holder, int position) {
        final LogRow row = rows.get(position);
        holder.titleView.setText(row.getLabel());
        holder.leftValueView.setText(row.getLeftValue());
        holder.rightValueView.setText(row.getRightValue());
    }

    @Override
    public ValuesLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tnt_values_log_item_view, parent, false);
        return new ValuesLogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void detach() {
        // Pairs with the setListener registration in the constructor.
        TntController.getInstance().clearListener(this);
    }
}
