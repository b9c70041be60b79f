package com.amazon.tv.launcher.images.cache.config;

import java.io.File;

/**
 * Read-only cache settings. ConfigurableImageCacheConfig defaults the name to "Launcher
 * ImageCache" and the retries to 5.
 */
public abstract class ImageCacheConfig {
    /**
     * @return the name of the configuration
     */
    public abstract String getName();

    /**
     * @return maximum amount of images kept on disk
     */
    public abstract int getImagesOnDisk();

    /**
     * @return how many times should we retry a failed request
     */
    public abstract int getRetryAmount();

    public abstract int getMaxImageWidth();

    public abstract int getMaxImageHeight();

    /**
     * @return directory of the downloads cache
     */
    public abstract File getSicsDlCacheDir();

    /**
     * @return directory of the persistent downloads cache
     */
    public abstract File getSicsPersistDlCacheDir();
}
