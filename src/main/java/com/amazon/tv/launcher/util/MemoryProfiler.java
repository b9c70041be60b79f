/*
 * Decides whether the device counts as low memory by comparing total RAM, read once from
 * ActivityManager, with a threshold from remote settings.
 */
package com.amazon.tv.launcher.util;

import android.app.ActivityManager;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.util.Utils;

public class MemoryProfiler
{
    private static final String TAG;
    private final RemoteSettings mRemoteSettings;
    private final ActivityManager mActivityManager;
    private long mTotalMemory;

    public MemoryProfiler(final ActivityManager mActivityManager, final RemoteSettings mRemoteSettings) {
        this.mActivityManager = mActivityManager;
        this.mRemoteSettings = mRemoteSettings;
    }

    public boolean deviceHasLowMemoryProfile() {
        // Zero means not read yet. Once read, the value is cached so later calls skip the system
        // query, while the threshold is fetched again on every call.
        if (this.mTotalMemory == 0L) {
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            this.mActivityManager.getMemoryInfo(memoryInfo);
            this.mTotalMemory = memoryInfo.totalMem;
            if (Utils.isSafeLoggable(MemoryProfiler.TAG, Log.DEBUG)) {
                Log.d(MemoryProfiler.TAG, "Total available memory :" + String.valueOf(this.mTotalMemory));
            }
        }
        // Strict comparison: RAM exactly equal to the threshold does not count as low.
        return this.mTotalMemory < this.mRemoteSettings.getMEMORY_THRESHOLD_CONSIDERED_LOW_MEMORY().getValue();
    }

    static {
        TAG = Utils.safeTag(MemoryProfiler.class.getSimpleName());
    }
}
