// Stand-in for the Fire OS framework's product name formats (outside code). The names live in the
// device framework's resources, which a host other than the device does not have, so no format
// names a resource here (Resources.ID_NULL); callers ask for it only on devices that declare the
// i18n manager feature.
package com.amazon.android.util;

import android.content.res.Resources;

public final class ProductNameFormat {

    private ProductNameFormat() {
    }

    public enum Type {
        SHORT,
        LONG;

        public int getNameResId() {
            return Resources.ID_NULL;
        }
    }
}
