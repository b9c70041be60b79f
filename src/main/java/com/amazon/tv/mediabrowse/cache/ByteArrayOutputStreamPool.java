/*
 * Thread-safe pool of reusable byte output streams, in which acquire creates a new stream whenever
 * the pool is empty.
 */
package com.amazon.tv.mediabrowse.cache;

import androidx.core.util.Pools;

public class ByteArrayOutputStreamPool extends Pools.SynchronizedPool<MediaBrowseByteArrayOutputStream> {

    public ByteArrayOutputStreamPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public MediaBrowseByteArrayOutputStream acquire() {
        MediaBrowseByteArrayOutputStream nextObj = super.acquire();
        return nextObj != null ? nextObj : new MediaBrowseByteArrayOutputStream();
    }

    public boolean release(MediaBrowseByteArrayOutputStream instance) {
        // Resetting first means the next acquirer starts with empty content; release returns false
        // when the pool is already full.
        instance.reset();
        return super.release(instance);
    }
}
