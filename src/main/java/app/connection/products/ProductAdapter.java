/*
 * RecyclerView adapter that binds each ProductItem's image and title into a ProductViewHolder. A
 * tap on a card's button reports that card's item to the listener. The adapter keeps the list it
 * was given without copying it, so later changes to that list show only after the adapter is
 * notified.
 */
package app.connection.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

import java.util.List;

import app.state2.ValueCallback;

public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    private final List<ProductItem> products;
    private ValueCallback<ProductItem> listener;

    public ProductAdapter(List<ProductItem> products, ValueCallback<ProductItem> listener) {
        this.products = products;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.connection_product_recycler_item_view, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductItem product = products.get(position);
        holder.setImageResource(product.getImageResId());
        holder.setTitle(product.getTitle());
        // The listener is set on every bind, so a recycled holder reports its new item rather than
        // the old one.
        holder.setButtonClickListener(v -> dispatchClick(product, v));
    }

    private void dispatchClick(ProductItem item, View v) {
        ValueCallback<ProductItem> listener = this.listener;
        // With a null listener, clicks do nothing.
        if (listener != null)
            listener.onSelected(item);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
