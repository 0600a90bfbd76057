package app.library;

import android.os.Bundle;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.graph.BrararenExtendedGraphView;

import app.screen.TextInputFragment;
import app.brararen.Brararen;

/**
 * Base for library graph screens. Every subclass layout must contain the library_graph and
 * library_graph_name_input ids.
 */
public abstract class LibraryGraphBaseFragment extends TextInputFragment {
    protected BrararenExtendedGraphView graphView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        graphView = view.findViewById(R.id.library_graph);
        inputLayout = view.findViewById(R.id.library_graph_name_input);
    }

    void drawGraph(Brararen brararen) {
        // A null brararen shows the empty state instead of graphs.
        if (brararen != null) {
            graphView.showGraphs(brararen.getLeftThresholds(), brararen.getRightThresholds(), brararen.getLeftExtendedThresholds(), brararen.getRightExtendedThresholds(), brararen.getExtendedFrequencies());
        } else {
            graphView.showEmptyState();
        }
    }
}
