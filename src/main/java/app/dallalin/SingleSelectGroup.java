/*
 * Radio-style group over a fixed set of views: each view's click calls select with its index,
 * which deselects the previous view, selects the new one and notifies the listener with the old
 * and new index. Reselecting the current index does nothing. selectedIndex is null until the first
 * selection, and selectSilently removes the listener for the duration of one select call, then
 * restores it.
 */
package app.dallalin;

import android.view.View;

public class SingleSelectGroup {
    private final View[] views;
    protected Integer selectedIndex;
    private SelectionListener listener;

    public SingleSelectGroup(View... views) {
        this.views = views;
        for(int i=0; i<views.length; i++) {
            int index = i;
            views[i].setOnClickListener((view -> onViewClicked(index, view)));
        }
    }

    protected void select(int index) {
        if (selectedIndex == null || selectedIndex != index) {
            if(selectedIndex != null) {
                views[selectedIndex].setSelected(false);
            }
            views[index].setSelected(true);
            Integer old = this.selectedIndex;
            selectedIndex = index;
            if (listener != null) {
                listener.onSelectionChanged(old, index);
            }
        }
    }
    // Selects without notifying the listener.
    public void selectSilently(int index) {
        SelectionListener tmp = listener;
        listener = null;
        select(index);
        listener = tmp;
    }

    private void onViewClicked(int index, View view) {
        select(index);
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(Integer oldValue, Integer newValue);
    }
}
