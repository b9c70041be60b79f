package com.amazon.tv.launcher.content;

import com.amazon.tv.util.ObjectCallback;

/**
 * Service for keeping a cache of a certain amount of video content.
 */
public interface IContentCaching<T> {

    /**
     * Start caching an item.
     * @param item item to cache
     */
    void startCachingItem(T item);

    /**
     * Start caching an item, with a callback for the result.
     * @param item item to cache
     * @param callback for continue and an error if the service shutdown the cache.
     */
    void startCachingItem(T item, ObjectCallback<Boolean> callback);

    /**
     * Release control flow.
     */
    void releaseControl();

    /**
     * Called when the user is leaving to go to a playback screen.
     */
    void releaseControlForPlayback();

    /**
     * Like {@link #releaseControlForPlayback()} but with a callback that returns whether or not
     * we should actually do playback.
     * @param callback called with whether kicking off playback is a good user experience.
     */
    void releaseControl(ObjectCallback<Boolean> callback);

    /**
     * The class of the items this service caches; subclasses of it are cached too.
     */
    Class<?> getItemClass();

    /**
     * Called when the user leaves the launcher for the application that plays the item.
     */
    void transitionToApplication();

    /**
     * Called when the user moves on to another launcher screen, which keeps the cache.
     */
    void transitionWithinLauncher();
}
