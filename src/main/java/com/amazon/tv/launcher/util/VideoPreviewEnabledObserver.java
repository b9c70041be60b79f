/*
 * Keeps the featured video cache in step with the video preview global settings. register
 * subscribes this observer to both the enabled and the volume settings and applies the current
 * state at once. Any change to either setting re-runs refreshStatus, which enables caching when
 * previews are on and otherwise disables caching and clears the cache manager. The getters read
 * the two settings directly for callers.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

/**
 * Observes changes to the videoPreviewEnabled setting.
 */
public class VideoPreviewEnabledObserver extends ContentObserver {
    private static final String TAG = Utils.safeTag(VideoPreviewEnabledObserver.class.getSimpleName());

    private final Context mContext;
    private final FRVideoCacheManager mFrVideoCacheManager;

    @Inject
    public VideoPreviewEnabledObserver(Handler handler, Context context, FRVideoCacheManager frVideoCacheManager) {
        super(handler);
        mContext = context;
        mFrVideoCacheManager = frVideoCacheManager;
    }

    /**
     * Reads only the enabled flag, so a change to the volume alone reapplies the same caching
     * state.
     */
    private void refreshStatus() {
        ResourceCachingSystem videoCache = Dependencies.get().getFeaturedVideoCache();
        if (getVideoPreviewEnabled()) {
            videoCache.enableCaching();
        }
        else {
            videoCache.disableCaching();
            mFrVideoCacheManager.clearCache();
        }
    }
    /**
     * Defaults to 1.0 when the setting is absent.
     */
    public float getVideoPreviewAudioVolume() {
        return Settings.Global.getFloat(mContext.getContentResolver(),
                "com.amazon.tv.settings.featured_item_video_volume", 1.0f);
    }
    /**
     * Any stored value other than 1 means disabled; an absent setting counts as enabled.
     */
    public boolean getVideoPreviewEnabled() {
        return Settings.Global.getInt(mContext.getContentResolver(),
                "com.amazon.tv.settings.featured_item_video_enabled", 1) == 1;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.i(TAG, "Received featured item video setting change");
        refreshStatus();
    }

    /**
     * Changes to descendants of each URI also notify. The immediate refresh applies the current
     * setting without waiting for a change.
     */
    public void register() {
        mContext.getContentResolver().registerContentObserver(
            Settings.Global.getUriFor("com.amazon.tv.settings.featured_item_video_enabled"), true, this);
        mContext.getContentResolver().registerContentObserver(
            Settings.Global.getUriFor("com.amazon.tv.settings.featured_item_video_volume"), true, this);
        refreshStatus();
    }

    /**
     * One call removes both registrations, since both used this observer.
     */
    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }
}
