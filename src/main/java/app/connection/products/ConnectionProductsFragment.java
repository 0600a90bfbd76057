/*
 * Product picker screen that lists four device types in a two-column grid. When one is tapped, it
 * opens the connection instruction screen with that DeviceType as the argument. Back navigation
 * goes to the paired-devices screen only when returnToPaired is set and DeviceManager holds at
 * least one paired device; otherwise the default back screen is used.
 */
package app.connection.products;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth2.DeviceManager;
import app.device.DeviceType;
import app.navigation.Screen;
import app.screen.ScreenFragment;
import app.state2.GridSpacingDecoration;

public class ConnectionProductsFragment extends ScreenFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_connection_products;
    }

    @Override
    protected Screen getScreen() {
        return Screen.CONNECTION_PRODUCTS;
    }

    // Goes back to the paired devices list when there is one to return to
    @Override
    protected Screen getBackScreen() {
        if (returnToPaired && !DeviceManager.getInstance().getPairedDevices().isEmpty())
            return Screen.CONNECTION_PAIRED;
        return super.getDefaultBackScreen();
    }

    @Override
    protected void setupView(View scr) {
        // List order is grid order: NOW and ACCESS fill the first row, and PROXY and SMARTO the
        // second.
        List<ProductItem> productItems = new ArrayList<>(4);
        productItems.add(new ProductItem(DeviceType.NOW));
        productItems.add(new ProductItem(DeviceType.ACCESS));
        productItems.add(new ProductItem(DeviceType.PROXY));
        productItems.add(new ProductItem(DeviceType.SMARTO));


        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.connection_product_item_vertical_margin);
        final int sidePadding = getResources().getDimensionPixelSize(R.dimen.side_half_padding);

        RecyclerView recyclerView = scr.findViewById(R.id.connection_products_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));

        // The column count of 2 matches the layout manager's span, so change both together.
        final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(2, sidePadding, itemSpacing, itemSpacing);
        recyclerView.addItemDecoration(itemDecoration);

        // The fragment's onProductSelected is the click listener for every item.
        recyclerView.setAdapter(new ProductAdapter(productItems, this::onProductSelected));
    }

    private void onProductSelected(ProductItem item) {
        openScreenWithArg(Screen.CONNECTION_INSTRUCTION, item.getProduct());
    }
}
