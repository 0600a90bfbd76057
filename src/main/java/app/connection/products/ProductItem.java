/*
 * Wraps one DeviceType for the product grid, giving its image resource and a title that is
 * resolved from the application's resources on each call.
 */
package app.connection.products;

import com.jaldevan.application.JaldeVanApplication;

import app.device.DeviceType;

public class ProductItem {

    private final DeviceType product;

    public ProductItem(DeviceType product) {
        this.product = product;
    }

    public DeviceType getProduct() {
        return product;
    }

    public int getImageResId() {
        return product.getJaldevanImageRes();
    }

    public CharSequence getTitle() {
        return product.getDisplayTitle(JaldeVanApplication.getAppResources());
    }
}
