package com.amazon.tv.util;

import android.content.Context;

import com.amazon.android.util.ProductNameFormat;
import com.amazon.tv.uilibrary.R;

/**
 * Generates the system product type name that should be used in contexts where it can
 * be formatted.
 */
public class ProductUtils {
    /**
     * Calculates the localized product name.
     * @param context must not be null.
     * @return the resource ID for the product name.
     */
    public static int getProductNameResId(Context context) {
        // Devices that declare this feature get the long formatted product name. All others get
        // the library's default string.
        if (context.getPackageManager().hasSystemFeature(
                "com.fireos.sdk.amazon_i18n_manager")) {
            return ProductNameFormat.Type.LONG.getNameResId();
        }
        return R.string.default_product_name;
    }
}
