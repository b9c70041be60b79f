/*
 * Holds one log tag, fetched from Logger.getTag once when the class loads, exposed as a static
 * field, through a singleton INSTANCE and through a getter.
 */
package com.amazon.tv.launcher.navbar.ui;

import com.amazon.tv.launcher.common.Logger;

public final class YacRowConstants {
    public static final YacRowConstants INSTANCE = new YacRowConstants();
    public static final String YAC_ROW_TAG = Logger.getTag("YacRowComposables");

    private YacRowConstants() {
    }

    public final String getYAC_ROW_TAG() {
        return YAC_ROW_TAG;
    }
}
