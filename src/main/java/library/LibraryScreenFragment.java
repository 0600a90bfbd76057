package library;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.List;

import app.fragment.BaseActionBarFragment;
import app.moduleinfo.ModuleInfoHolder;
import app.moduleinfo.ModuleInfoListener;
import app.navigation.Screen;
import app.property.PropertyProvider;
import app.repository.RepositoryProvider;
import app.state2.GridSpacingDecoration;
import app.state2.ValueListener2;

import brararen.data.Brararen;

/**
 * Shows the brararen list as a three-column grid and refreshes it when the data or device info
 * changes.
 */
public class LibraryScreenFragment extends BaseActionBarFragment implements Observer<List<Brararen>>, ValueListener2<Brararen>, ModuleInfoListener {

    private LiveData<List<Brararen>> brararenLiveData;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_library;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        recyclerView = v.findViewById(R.id.library_brararen_recycler);
        // The column count 3 must match the span count given to GridSpacingDecoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(v.getContext(), 3));

        final int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.side_medium_padding);
        final int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.large_padding);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3,
                horizontalSpacing, horizontalSpacing,
                verticalSpacing));

        // These registrations are removed in onDestroyView(), so both calls must stay paired with it.
        brararenLiveData = RepositoryProvider.getBrararenRepository().getAudiograms();
        brararenLiveData.observe(
                getViewLifecycleOwner(),
                this
        );
        PropertyProvider.getInstance().addDeviceListener(this);
    }

    @Override
    public void onValue(Brararen item) {
        Bundle args = new Bundle();
        // The id goes under the key "selected_id". The receiving screen must read the same key as
        // an int.
        args.putInt("selected_id", item.getId());
        host.getNavigator().navigateWithArguments(
                Screen.LIBRARY_GRAPH,
                args
        );
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onModuleInfoReceived(ModuleInfoHolder moduleInfo) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // The adapter is null until the first data arrives, so there is nothing to refresh then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates, so onChanged no longer touches recyclerView after this point.
        brararenLiveData.removeObserver(this);
        PropertyProvider.getInstance().removeDeviceListener(this);
    }

    @Override
    public void onChanged(List<Brararen> data) {
        Log.d("Brararen", "LibraryScreenFragment: onChanged");
        BrararenAdapter adapter = (BrararenAdapter) recyclerView.getAdapter();
        // The adapter and its click listener are created only on the first data. Later lists
        // replace the items in place.
        if (adapter == null) {
            adapter = new BrararenAdapter(data);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(data);
        }
    }

}
