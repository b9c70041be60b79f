/*
 * Watches the secure setting that holds the video ratings version and hands each change to a
 * callback together with the application context. Callers call register to start listening and
 * unregister to stop. The observer is built with a null handler, so onChange is dispatched on a
 * platform thread rather than on a given looper.
 */
package com.amazon.tv.parentalcontrols.sdk;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

public class VideoRatingsVersionContentObserver extends ContentObserver {

    private static final String TAG = Utils.getSafeTag(VideoRatingsVersionContentObserver.class.getSimpleName());

    private final Context mContext;
    private final IContentObserverCallback mContentObserverCallback;

    public VideoRatingsVersionContentObserver(Context context, IContentObserverCallback contentObserverCallback) {
        super(null);
        // Keeping the application context stops the observer from holding on to a shorter-lived
        // context.
        mContext = context.getApplicationContext();
        mContentObserverCallback = contentObserverCallback;
    }

    Uri getPconVideoRatingsVersionUri() {
        return Settings.Secure.getUriFor(VideoRatingRestrictionProvider.SECURE_SETTING_PCON_VIDEO_RATINGS_VERSION);
    }

    @Override
    public void onChange(boolean selfChange) {
        mContentObserverCallback.onChange(mContext);
    }

    public void register() {
        Uri pconVideoRatingsVersionUri = getPconVideoRatingsVersionUri();
        if (pconVideoRatingsVersionUri == null) {
            Log.e(TAG, "failed to observe pcon video ratings version");
            return;
        }
        // Passing false observes only this exact setting URI, not its descendants.
        mContext.getContentResolver().registerContentObserver(pconVideoRatingsVersionUri, false, this);
    }

    public void unregister() {
        mContext.getContentResolver().unregisterContentObserver(this);
    }
}
