/*
 * Sends a broadcast naming a launched app or channel, limited to receivers that hold the matching
 * permission.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts that a library item was launched.
 */
public class AppstoreItemLaunchedUtil {

    public enum LibraryItemType {
        APP, CHANNEL;
    }

    public static void broadcastLaunchEvent(final Context context, final String itemId,
            final LibraryItemType itemType) {
        final Intent intent = new Intent("com.amazon.venezia.action.LIBRARY_ITEM_LAUNCHED");

        intent.putExtra("com.amazon.venezia.extra.LIBRARY_ITEM_ID", itemId);
        // The type is sent as the enum's name, such as "APP" or "CHANNEL", not as an ordinal.
        intent.putExtra("com.amazon.venezia.extra.LIBRARY_ITEM_TYPE", itemType.name());

        context.sendBroadcast(intent, "com.amazon.venezia.permission.LIBRARY_ITEM_LAUNCHED");
    }

}
