/*
 * Contract for an in-memory drawable cache that reports its byte usage, tracks the number of
 * active activities, and releases references chosen by a Context predicate, returning the
 * drawables it released.
 */
package com.amazon.tv.launcher.images.cache;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface MemoryCache {

    List<CachedDrawable> releaseImageRefs(Function1<? super Context, Boolean> isEligibleForRelease,
                                          Integer desiredReleaseCount, Integer desiredFreeRefs);

    long getBytesInMemoryUse();

    long getBytesInMemoryCache();

    int getNumberOfActiveActivities();

    void setNumberOfActiveActivities(int numOfActiveActivities);
}
