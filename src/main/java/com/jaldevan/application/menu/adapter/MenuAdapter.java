/*
 * Shows drawer menu rows in a RecyclerView by flattening the items into one row list: a header for
 * each section, in the order sections first appear among the items, then that section's items
 * while it is expanded. The expanded set and the selected item are the only mutable state, and
 * every change to them goes through buildRows, which rebuilds the rows and refreshes the whole
 * list. Tapping a row calls onRowClicked, which toggles a header or selects an item and then calls
 * the listener.
 */
package com.jaldevan.application.menu.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.menu.listener.MenuItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The drawer menu: a header row for each section, in the order the items name them, followed by
 * the section's items while it is expanded. Tapping a header expands or collapses it; tapping an
 * item selects it and tells the listener.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.RowHolder>
{
    /**
     * Kept by reference, but sections are collected only in the constructor, so a section first
     * named by an item added later gets no header.
     */
    private final List<MenuItem> items;
    private final List<MenuSection> sections = new ArrayList<>();
    private final Set<MenuSection> expanded = new HashSet<>();
    /**
     * Holds both MenuSection and MenuItem objects, which onBindViewHolder and onRowClicked tell
     * apart with instanceof.
     */
    private final List<Object> rows = new ArrayList<>();
    private MenuItem selected;
    private MenuItemClickListener itemClickListener;

    public MenuAdapter(List<MenuItem> items)
    {
        this.items = items;
        for (MenuItem item : items)
        {
            // MenuSection does not override equals, so sections match by identity: two items
            // sharing one section object give one header. For items A(s1), B(s2), C(s1), sections
            // become [s1, s2].
            if (!sections.contains(item.getSection()))
            {
                sections.add(item.getSection());
            }
        }
        buildRows();
    }

    private void buildRows()
    {
        rows.clear();
        for (MenuSection section : sections)
        {
            rows.add(section);
            // With s1 expanded in the example above, rows become [s1, A, C, s2].
            if (expanded.contains(section))
            {
                for (MenuItem item : items)
                {
                    if (item.getSection() == section) rows.add(item);
                }
            }
        }
        // The whole list is refreshed because rows are rebuilt from scratch and no per-row changes
        // are tracked.
        notifyDataSetChanged();
    }

    public void collapseAll()
    {
        expanded.clear();
        buildRows();
    }

    public void setSelected(MenuSection section, MenuItem item, boolean collapseAll)
    {
        // With collapseAll, only the given section is left open; otherwise the other open sections
        // stay open.
        if (collapseAll)
        {
            expanded.clear();
        }
        expanded.add(section);
        selected = item;
        buildRows();
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    private void onRowClicked(Object row)
    {
        if (row instanceof MenuSection)
        {
            // Set.remove returns false when the header was collapsed, so one tap toggles the
            // state.
            if (!expanded.remove(row)) expanded.add((MenuSection) row);
            buildRows();
        }
        else
        {
            MenuItem item = (MenuItem) row;
            setSelected(item.getSection(), item, false);
            if (itemClickListener != null) itemClickListener.onMenuItemClick(item);
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Headers and items share one layout, so viewType is ignored; onBindViewHolder styles them
        // instead.
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position)
    {
        Object row = rows.get(position);
        boolean header = row instanceof MenuSection;
        holder.text.setText(header ? ((MenuSection) row).getTitle() : ((MenuItem) row).getTitle());
        holder.text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        // Compares by reference, so only the exact selected MenuItem object is shown as activated.
        holder.itemView.setActivated(row == selected);
        // The lambda captures the row object rather than its position, so a tap acts on the row
        // bound here.
        holder.itemView.setOnClickListener(v -> onRowClicked(row));
    }

    @Override
    public int getItemCount()
    {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder
    {
        final TextView text;

        RowHolder(View itemView)
        {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
