/*
 * Holds two immutable byte limits, one for the whole cache and one for any single file, plus a
 * builder that starts from defaults or from an existing policy, lets the cache limit be changed,
 * and produces a new policy.
 */
package com.amazon.tv.caching;

/**
 * Describes the cache size limits
 */
public class CachePolicy {

    private final long mMaxCacheSizeInBytes;

    private final long mMaxFileSizeInBytes;

    public CachePolicy(long maxCacheSizeInBytes, long maxFileSizeInBytes) {
        mMaxCacheSizeInBytes = maxCacheSizeInBytes;
        mMaxFileSizeInBytes = maxFileSizeInBytes;
    }

    /**
     * Maximum possible cache size.
     */
    public long getMaxCacheSizeInBytes() {
        return mMaxCacheSizeInBytes;
    }

    /**
     * Maximum possible single file size.
     */
    public long getMaxFileSizeInBytes() {
        return mMaxFileSizeInBytes;
    }

    public static class CachePolicyBuilder {

        /**
         * 1 * 1024 * 1024 = 1,048,576 bytes, so the defaults below come to 125,829,120 bytes for
         * the cache and 10,485,760 bytes for a file.
         */
        private static final long ONE_MEGABYTE_IN_BYTES = 1 * 1024 * 1024;

        /**
         * Default max cache size: 120MB
         */
        private long mMaxCacheSizeInBytes = 120 * ONE_MEGABYTE_IN_BYTES;

        /**
         * Default single file size: 10MB
         */
        private long mMaxFileSizeInBytes = 10 * ONE_MEGABYTE_IN_BYTES;

        public CachePolicyBuilder() {
        }

        /**
         * Starts from another policy's two limits, so a changed copy can be built without touching
         * the original.
         */
        CachePolicyBuilder(CachePolicy cachePolicy) {
            this.mMaxCacheSizeInBytes = cachePolicy.getMaxCacheSizeInBytes();
            this.mMaxFileSizeInBytes = cachePolicy.getMaxFileSizeInBytes();
        }

        public CachePolicy build() {
            return new CachePolicy(mMaxCacheSizeInBytes, mMaxFileSizeInBytes);
        }

        public CachePolicyBuilder withMaxCacheSize(long maxSizeInBytes) {
            this.mMaxCacheSizeInBytes = maxSizeInBytes;
            return this;
        }

    }
}
