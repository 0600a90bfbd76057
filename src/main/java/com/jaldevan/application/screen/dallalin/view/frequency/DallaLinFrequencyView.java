/*
 * Shows a list of FrequencyItem values as a horizontal RecyclerView inside an inflated layout. The
 * first setValues call creates the adapter, applies any stored click listener, attaches it and
 * adds the item decoration; later calls pass new values to that same adapter. The click listener
 * can be set before or after values, because it is kept in a field and applied when the adapter
 * exists.
 */
package com.jaldevan.application.screen.dallalin.view.frequency;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.ItemClickListener;

import java.util.List;

public class DallaLinFrequencyView extends FrameLayout {
    private FrequencyAdapter adapter;
    private RecyclerView recyclerView;
    
    private ItemClickListener<Integer> itemClickListener;


    public DallaLinFrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public DallaLinFrequencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), R.layout.hearing_test_progress_frequency_view, this);
        recyclerView = findViewById(R.id.hearing_test_progress_frequency_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Requires an earlier setValues call, since the adapter is only created there.
     */
    public void reset() {
        adapter.reset();
    }


    public void setItemClickListener(ItemClickListener<Integer> itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Before the first setValues the listener is only stored; setValues applies it when it
        // builds the adapter.
        if (adapter != null) adapter.setItemClickListener(itemClickListener);
    }


    public void setValues(List<FrequencyItem> values) {
        if (adapter == null) {
            adapter = new FrequencyAdapter(values);
            if (itemClickListener != null) adapter.setItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
            // The decoration is added once and gets the size of the first list only; later
            // setValues calls do not replace it.
            recyclerView.addItemDecoration(new FrequencyItemDecoration(getResources(),
                    values.size()));
        } else {
            adapter.setValues(values);
        }
    }

}
