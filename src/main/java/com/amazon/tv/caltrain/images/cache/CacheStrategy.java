/*
 * Describes a cache strategy by its id, readiness, a callback hook and a loading priority.
 */
package com.amazon.tv.caltrain.images.cache;

public interface CacheStrategy {
    String getId();
    boolean isReady();
    boolean listen(Runnable callback);
    Long getLoadingPriority();
}
