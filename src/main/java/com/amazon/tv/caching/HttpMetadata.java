/*
 * Carries a resource's last-modified time, expiry time and size as immutable serializable values,
 * so the loader can store them with a cached resource and later use them to skip or revalidate a
 * download.
 */
package com.amazon.tv.caching;

import java.io.Serializable;

/**
 * A serializable collection of metadata related to a resource.
 */
class HttpMetadata implements Serializable {

    private final long mLastModifiedMS;

    private final long mExpirationMS;

    private final long mResourceSizeInBytes;

    public HttpMetadata(long lastModifiedMS, long expirationMS, long resourceSizeInBytes) {
        this.mLastModifiedMS = lastModifiedMS;
        this.mExpirationMS = expirationMS;
        mResourceSizeInBytes = resourceSizeInBytes;
    }

    public long getExpirationMS() {
        return mExpirationMS;
    }

    public long getLastModifiedMS() {
        return mLastModifiedMS;
    }

    public long getResourceSizeInBytes() {
        return mResourceSizeInBytes;
    }
}
