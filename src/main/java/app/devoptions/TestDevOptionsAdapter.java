/*
 * Builds settings rows from a list of Question objects: getItemViewType takes each question's
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both the
 * holder and the question for that type. Binding wires the row's widgets to the question's
 * OptionChangeListener, which receives the setting, its current adapter position and, for value
 * changes, the new value. refreshItem and refreshAll make the adapter re-bind rows after values
 * change. Delimiter rows are created but never bound.
 */
package app.devoptions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.OptionChangeListener;

import app.devoptions.holders.CheckboxViewHolder;
import app.devoptions.holders.DelimiterViewHolder;
import app.devoptions.holders.DropdownViewHolder;
import app.devoptions.holders.SettingViewHolder;
import app.devoptions.holders.TitleViewHolder;
import app.devoptions.holders.ValueViewHolder;

import question.model.BooleanQuestion;
import question.model.ChoiceQuestion;
import question.model.LevelQuestion;
import question.model.Question;
import question.model.TextQuestion;

import app.state2.InputUtils;

import com.jaldevan.application.R;

import java.util.List;

/**
 * Lists dev settings. Each question's getType picks its row layout, and rows whose setting has
 * no listener get no input handling.
 */
public class TestDevOptionsAdapter extends RecyclerView.Adapter<SettingViewHolder> {

    /**
     * May be null; the click handlers then skip hiding the keyboard, but bindDropdown still passes
     * it to the ArrayAdapter as its context.
     */
    private Activity activity;
    private final List<Question> settings;
    private final LayoutInflater inflater;

    public TestDevOptionsAdapter(Activity activity, List<Question> settings) {
        this.settings = settings;
        setActivity(activity);
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Every click handler hides the soft keyboard first, when an activity is attached, then
     * reports the row through holder.getBindingAdapterPosition().
     */
    private void onCheckboxClick(OptionChangeListener<Boolean> listener, BooleanQuestion setting, CheckboxViewHolder holder, View view) {
        if (activity != null) {
            InputUtils.hideKeyboard(activity);
        }
        // getBindingAdapterPosition gives the row's current position, not the one at bind time,
        // and is -1 if the item has since been removed.
        listener.onRefresh(setting, holder.getBindingAdapterPosition());
    }

    private void onDropdownClick(OptionChangeListener<Integer> listener, ChoiceQuestion setting, DropdownViewHolder holder, View view) {
        if (activity != null) {
            InputUtils.hideKeyboard(activity);
        }
        listener.onRefresh(setting, holder.getBindingAdapterPosition());
    }

    private void onApplyClick(OptionChangeListener<String> listener, LevelQuestion setting, ValueViewHolder holder, View view) {
        if (activity != null) {
            InputUtils.hideKeyboard(activity);
        }
        // Sends the text now in the edit field; the stored value changes only if the listener
        // saves it.
        listener.onValueChanged(setting, holder.getBindingAdapterPosition(), holder.valueEdit.getText().toString());
    }

    private void onValueClick(OptionChangeListener<String> listener, LevelQuestion setting, ValueViewHolder holder, View view) {
        if (activity != null) {
            InputUtils.hideKeyboard(activity);
        }
        listener.onRefresh(setting, holder.getBindingAdapterPosition());
    }

    private void bindCheckbox(CheckboxViewHolder holder, int position) {
        BooleanQuestion setting = (BooleanQuestion) settings.get(position);
        holder.title.setText(setting.getLabel());
        // Clearing the old listener before setChecked keeps a recycled holder's handler from
        // firing with this row's value.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(setting.getValue().booleanValue());
        OptionChangeListener<Boolean> listener = setting.getCallback();
        if (listener == null) {
            // Without a listener, the checkbox still toggles on screen but nothing is reported,
            // since its listener was cleared above.
            holder.itemLayout.setOnClickListener(null);
        } else {
            // With a listener, toggling the box reports the new value, while tapping the row
            // puts it back to its default (onRefresh).
            holder.checkBox.setOnCheckedChangeListener((button, checked) ->
                    onCheckedChanged(listener, setting, holder, button, checked));
            holder.itemLayout.setOnClickListener(view -> onCheckboxClick(listener, setting, holder, view));
        }
    }

    private void bindDropdown(DropdownViewHolder holder, int position) {
        ChoiceQuestion setting = (ChoiceQuestion) settings.get(position);
        holder.title.setText(setting.getLabel());
        // Cleared for the same reason as the checkbox: setAdapter and setSelection below must not
        // fire a handler left over from a recycled row.
        holder.spinner.setOnItemSelectedListener(null);
        ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, setting.getOptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(adapter);
        // The stored value is used as an index into the options, so it has to be a valid option
        // position.
        holder.spinner.setSelection(setting.getValue().intValue());
        OptionChangeListener<Integer> listener = setting.getCallback();
        if (listener == null) {
            holder.itemLayout.setOnClickListener(null);
        } else {
            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int selected, long id) {
                    // only report a selection that differs from the stored value
                    if (setting.getValue().intValue() != selected) {
                        listener.onValueChanged(setting, holder.getBindingAdapterPosition(), selected);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            holder.itemLayout.setOnClickListener(view -> onDropdownClick(listener, setting, holder, view));
        }
    }

    private void bindTitle(TitleViewHolder holder, int position) {
        // The cast means a row with view type 3 must hold a TextQuestion, or binding throws
        // ClassCastException.
        Question setting = (TextQuestion) settings.get(position);
        holder.title.setText(setting.getLabel());
    }

    private void bindValue(ValueViewHolder holder, int position) {
        LevelQuestion setting = (LevelQuestion) settings.get(position);
        holder.title.setText(setting.getLabel());
        holder.valueEdit.setText(setting.getValue());
        // getLevel is used as the EditText input type, so it must hold InputType flags.
        holder.valueEdit.setInputType(setting.getLevel());
        OptionChangeListener<String> listener = setting.getCallback();
        if (listener == null) {
            // Both handlers are cleared so a recycled holder does not keep another row's
            // callbacks.
            holder.applyButton.setOnClickListener(null);
            holder.itemLayout.setOnClickListener(null);
        } else {
            holder.applyButton.setOnClickListener(view -> onApplyClick(listener, setting, holder, view));
            holder.itemLayout.setOnClickListener(view -> onValueClick(listener, setting, holder, view));
        }
    }

    // view types: 0 value, 1 checkbox, 2 dropdown, 3 title, 4 delimiter
    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        // Type 4 matches no case, so delimiter rows get no binding.
        switch (getItemViewType(position)) {
            case 0:
                bindValue((ValueViewHolder) holder, position);
                break;
            case 1:
                bindCheckbox((CheckboxViewHolder) holder, position);
                break;
            case 2:
                bindDropdown((DropdownViewHolder) holder, position);
                break;
            case 3:
                bindTitle((TitleViewHolder) holder, position);
                break;
        }
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ValueViewHolder(inflater.inflate(R.layout.test_dev_option_value_item, parent, false));
            case 1:
                return new CheckboxViewHolder(inflater.inflate(R.layout.test_dev_option_checkbox_item, parent, false));
            case 2:
                return new DropdownViewHolder(inflater.inflate(R.layout.test_dev_option_dropdown_item, parent, false));
            case 3:
                return new TitleViewHolder(inflater.inflate(R.layout.test_dev_option_title_item, parent, false));
            case 4:
                return new DelimiterViewHolder(inflater.inflate(R.layout.test_dev_option_delimiter_item, parent, false));
            default:
                // Any type outside 0 to 4 from a question ends up here.
                throw new IllegalArgumentException("Illegal view type " + viewType);
        }
    }

    private static void onCheckedChanged(OptionChangeListener<Boolean> listener, BooleanQuestion setting, CheckboxViewHolder holder,
                                         CompoundButton button, boolean checked) {
        // Reports the new checked state; it is static because it uses no adapter fields.
        listener.onValueChanged(setting, holder.getBindingAdapterPosition(), checked);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void refreshAll() {
        // Re-binds every row, for when many values change at once or the list itself changes.
        notifyDataSetChanged();
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the question and must be 0 to 4, or onCreateViewHolder
        // throws.
        return settings.get(position).getType();
    }
}
