/*
 * Supplies the image cache with smaller limits than the default configuration: 300 images in
 * memory, a smaller memory budget, 2048×2048 images and two concurrent download requests. The
 * name, the one-hour cleanup delay and the lazily built ".dl" cache folder are the same.
 */
package com.amazon.tv.launcher.images.cache.config;

import android.content.Context;

import com.amazon.tv.launcher.BuellerApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class LowMemoryImageCacheConfig extends ImageCacheConfig {
    protected File mSicsDlCacheDir = null;

    @Override
    public final Context context() {
        return BuellerApplication.getApplication().getApplicationContext();
    }

    @Override
    public final String name() {
        return "Launcher ImageCache";
    }

    /**
     * Unlike the other methods here, this is not final, so a subclass can change the image count.
     */
    @Override
    public int imagesInMemory() {
        return 300;
    }

    @Override
    public final long memoryCacheSize() {
        // 100663296 is 96 × 1024 × 1024.
        return 100663296;
    }

    @Override
    public final int maxImageWidth() {
        return 2048;
    }

    @Override
    public final int maxImageHeight() {
        return 2048;
    }

    @Override
    public final int maxDLtoAinFlightRequests() {
        return 2;
    }

    @Override
    public final File sicsDlCacheDir() {
        if (this.mSicsDlCacheDir != null) {
            return this.mSicsDlCacheDir;
        }
        this.mSicsDlCacheDir = new File(BuellerApplication.getApplication().getApplicationContext().getCacheDir(), ".dl");
        return this.mSicsDlCacheDir;
    }

    @Override
    public final long sicsCacheCleanupDelay() {
        return TimeUnit.HOURS.toMillis(1);
    }
}
