/*
 * Supplies the launcher image cache with fixed limits: 600 images in memory, a memory budget, a
 * 4096×4096 size cap, four concurrent download requests and a one-hour cleanup delay. Every value
 * is a constant except the ".dl" folder, which is built on first request and then kept.
 */
package com.amazon.tv.launcher.images.cache.config;

import android.content.Context;

import com.amazon.tv.launcher.BuellerApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class DefaultImageCacheConfig extends ImageCacheConfig {
    /**
     * Null until the first sicsDlCacheDir call fills it in.
     */
    protected File mSicsDlCacheDir = null;

    @Override
    public final Context context() {
        return BuellerApplication.getApplication().getApplicationContext();
    }

    @Override
    public final String name() {
        return "Launcher ImageCache";
    }

    @Override
    public final int imagesInMemory() {
        return 600;
    }

    @Override
    public final long memoryCacheSize() {
        // 134217728 is 128 × 1024 × 1024.
        return 134217728;
    }

    @Override
    public final int maxImageWidth() {
        return 4096;
    }

    @Override
    public final int maxImageHeight() {
        return 4096;
    }

    @Override
    public final int maxDLtoAinFlightRequests() {
        return 4;
    }

    @Override
    public final File sicsDlCacheDir() {
        if (this.mSicsDlCacheDir != null) {
            return this.mSicsDlCacheDir;
        }
        // Placed inside the application's cache directory; later calls return this same File
        // object.
        this.mSicsDlCacheDir = new File(BuellerApplication.getApplication().getApplicationContext().getCacheDir(), ".dl");
        return this.mSicsDlCacheDir;
    }

    @Override
    public final long sicsCacheCleanupDelay() {
        // One hour, which is 3,600,000 milliseconds.
        return TimeUnit.HOURS.toMillis(1);
    }
}
