/*
 * Turns the preemptive preloader's background refresh on or off whenever a change to the observed
 * setting is delivered.
 */
package com.amazon.tv.launcher.util;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.GlobalSettings;

public class VideoQualityContentObserver extends ContentObserver {
    private static final String TAG = VideoQualityContentObserver.class.getSimpleName();
    private final PreemptivePreloader mPreemptivePreloader;
    private final GlobalSettings mGlobalSettings;

    public VideoQualityContentObserver(Handler handler, PreemptivePreloader preemptivePreloader,
                                       GlobalSettings globalSettings) {
        super(handler);
        mPreemptivePreloader = preemptivePreloader;
        mGlobalSettings = globalSettings;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.i(TAG, "Received video quality setting change");
        // Background refresh is on for any quality value other than 0. The value is read again
        // from GlobalSettings on each change rather than taken from the notification.
        mPreemptivePreloader.enableBackgroundRefresh(mGlobalSettings.getVideoQuality() != 0);
    }
}
