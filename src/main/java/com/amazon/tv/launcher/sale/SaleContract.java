/*
 * Builds the two content URIs for the SALE provider authority. SaleRow adds query parameters to
 * the recommendation one for queries and to the launcher_row one for observing changes.
 */
package com.amazon.tv.launcher.sale;

import android.net.Uri;

/**
 * A helper with the constants for SALE-related data.
 */

public class SaleContract {
    private static final String AUTHORITY = "com.amazon.device.sale.provider";
    private static final String TABLE_RECOMMENDATIONS = "recommendation";
    private static final String TABLE_LAUNCHER_DATA = "launcher_row";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_RECOMMENDATIONS);
    public static final Uri OBSERVER_URI =  Uri.parse("content://" + AUTHORITY + "/" + TABLE_LAUNCHER_DATA);

}
