/*
 * Contract for an image memory cache: reports byte counts, takes an active-activity count, and
 * releases references matching a predicate under nullable Integer limits.
 */
package com.amazon.tv.launcher.images.cache.v2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface MemoryCache {
    long getBytesInMemoryUse();
    long getBytesInMemoryCache();

    void setNumberOfActiveActivities(int count);

    List<ImageReference> releaseImageRefs(
            Function1<ImageReference, Boolean> predicate,
            Integer maxMemoryCacheImagesSize,
            Integer maxDiskCacheImagesSize
    );
}
