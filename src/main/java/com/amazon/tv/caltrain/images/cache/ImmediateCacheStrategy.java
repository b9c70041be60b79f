/*
 * A cache strategy that reports itself ready on every call. It holds only the id given to its
 * constructor, and it has no loading priority.
 */
package com.amazon.tv.caltrain.images.cache;

/** {@code CacheStrategy} implementation that is always immediately available. */
public class ImmediateCacheStrategy implements CacheStrategy {
    private final String strategy;
    private final Long loadingPriority;

    public ImmediateCacheStrategy(String strategy) {
        this.strategy = strategy;
        // No priority is ever assigned, so getLoadingPriority returns null for every instance.
        this.loadingPriority = null;
    }

    @Override
    public String getId() {
        return strategy;
    }

    @Override
    public Long getLoadingPriority() {
        return loadingPriority;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean listen(Runnable runnable) {
        // The runnable is neither stored nor run, and true is returned whatever is passed.
        return true;
    }
}
