/*
 * Announces that a provider's subscription state changed. The caches are cleared first, when
 * requested, so that every step after them works without the old viewing-option data. It then
 * resets request contexts and refreshes viewing options. Finally it notifies content observers and
 * sends a broadcast that only receivers holding the status permission can get.
 */
package com.amazon.tv.launcher.content;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.ui.carousel.ItemUpdateManager;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.util.Utils;

public class ComradeChangeListener {
    private static final String TAG = Utils.safeTag(ComradeChangeListener.class.getSimpleName());

    private final BuellerApplication mApplication;

    private final ItemUpdateManager mItemUpdateManager;

    private final MediaBrowseCacheContext mMediaBrowseCacheContext;

    private static final String COMRADE_UPDATE_BROADCAST_ACTION = "com.amazon.tv.launcher.content.COMRADE_UPDATE";
    private static final String COMRADE_STATUS_PERMISSION = "com.amazon.tv.launcher.permission.COMRADE_STATUS";

    public ComradeChangeListener(final BuellerApplication application, final ItemUpdateManager itemUpdateManager,
            final MediaBrowseCacheContext mediaBrowseCacheContext) {
        mApplication = application;
        mItemUpdateManager = itemUpdateManager;
        mMediaBrowseCacheContext = mediaBrowseCacheContext;
    }

    void notifySubscriptionUpdates(String partnerId, boolean clearCacheListener) {
        Log.i(TAG, "Notifying subscription state change " + partnerId);
        if (clearCacheListener) {
            ViewingOptionUtils.clearViewingOptionRelatedCaches(mMediaBrowseCacheContext);
        }
        mApplication.setRequestContexts(false);

        mItemUpdateManager.refreshViewingOptions();
        Uri.Builder uriBuilder = new Uri.Builder().scheme("content").authority("com.amazon.tv.launcher.comrades").appendPath("status");
        // With a null partner id, only the general status URI is notified. Otherwise
        // "provider/<partnerId>" is appended, so observers can tell which provider changed.
        if (partnerId != null) {
            uriBuilder.appendPath("provider").appendPath(partnerId);
        }
        mApplication.getContentResolver().notifyChange(uriBuilder.build(), null);
        // The permission argument restricts delivery to receivers that hold the comrade status
        // permission.
        mApplication.sendBroadcast(new Intent(COMRADE_UPDATE_BROADCAST_ACTION), COMRADE_STATUS_PERMISSION);
    }
}
