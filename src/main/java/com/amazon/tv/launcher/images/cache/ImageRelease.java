/*
 * Callback that releases a cached drawable, given whether it is visible.
 */
package com.amazon.tv.launcher.images.cache;

public interface ImageRelease {
    void release(CachedDrawable it, boolean isVisible);
}
