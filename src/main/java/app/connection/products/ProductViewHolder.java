/*
 * Holds the image, title and button views of one product card. They are looked up by id once, when
 * the holder is created, so binding only sets values.
 */
package app.connection.products;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final TextView titleView;
    private final View buttonView;

    public ProductViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.connection_product_item_image);
        this.titleView = itemView.findViewById(R.id.connection_product_item_title);
        this.buttonView = itemView.findViewById(R.id.connection_product_button);
    }

    public void setImageResource(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * The listener goes on the button view, not the whole card, so only taps on the button reach
     * it.
     */
    public void setButtonClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
