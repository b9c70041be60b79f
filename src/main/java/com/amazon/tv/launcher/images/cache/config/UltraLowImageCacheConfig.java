/*
 * Keeps every low-memory limit but cuts the in-memory image count to 200.
 */
package com.amazon.tv.launcher.images.cache.config;

public final class UltraLowImageCacheConfig extends LowMemoryImageCacheConfig {
    /**
     * Static and not final, so all instances share one value.
     */
    static int MAX_IMAGES_IN_MEMORY = 200;

    @Override
    public final int imagesInMemory() {
        return MAX_IMAGES_IN_MEMORY;
    }
}
