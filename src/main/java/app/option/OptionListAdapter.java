/*
 * Shows a list of options as single-line text rows in a RecyclerView and reports which one was
 * tapped. Each bound row gets the option's text, an end icon only when the option is a Selectable
 * with a non-null icon, and a click listener. The click reads the listener field at tap time, so
 * it may be set before or after binding.
 */
package app.option;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.Selectable;
import app.state2.ValueCallback;

import java.util.List;

/**
 * One text row per option, showing its toString() and, for a Selectable, its icon at the end. A
 * tap passes the option to the listener.
 */
public class OptionListAdapter<T> extends RecyclerView.Adapter<OptionListAdapter.OptionViewHolder> {

    private final List<T> options;
    private ValueCallback<T> listener;

    public OptionListAdapter(List<T> options) {
        this.options = options;
    }

    /**
     * A null listener makes taps do nothing.
     */
    public void setOnItemSelectedListener(ValueCallback<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        T option = options.get(position);
        // String.valueOf shows "null" for a null option instead of throwing.
        holder.text.setText(String.valueOf(option));
        Integer icon = option instanceof Selectable ? ((Selectable) option).getIcon() : null;
        // A resource id of 0 means no drawable; setting it explicitly clears an icon left on a
        // recycled row by an earlier option.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon == null ? 0 : icon, 0);
        // Rebound on each bind, since holders are reused for different positions.
        holder.itemView.setOnClickListener(v -> onOptionClicked(option));
    }

    private void onOptionClicked(T option) {
        if (listener != null) {
            listener.onSelected(option);
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text view is looked up once per holder rather than on each bind.
         */
        final TextView text;

        OptionViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
