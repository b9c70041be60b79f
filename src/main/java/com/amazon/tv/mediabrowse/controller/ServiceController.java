package com.amazon.tv.mediabrowse.controller;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.BaseRefreshCallback;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.List;
import java.util.Set;

/**
 * An interface that defines methods to return various types of MB Data if applicable.  These
 * methods will get data from the MB cache when possible, otherwise they will request the data from
 * the remote MB Server.
 */
public interface ServiceController extends BaseController {
    /**
     * In ServiceControllerImpl, overloads without a priority use the current HIGH priority, and
     * overloads without fullyAsync pass false.
     */
    void requestCacheableObject(String ref, BaseCallback<? extends CacheableObject> callback);

    void requestCacheableObject(String ref, BaseCallback<? extends CacheableObject> callback,
                                boolean fullyAsync);

    void requestCacheableObject(String ref, long priority, BaseCallback<? extends CacheableObject> callback);

    void requestCacheableObject(String ref, long priority, BaseCallback<? extends CacheableObject> callback,
                                boolean fullyAsync);

    void requestCacheableObjects(List<String> refs, BaseCallback<? extends CacheableObject> callback);

    void requestCacheableObjects(List<String> refs, BaseCallback<? extends CacheableObject> callback,
                                 boolean fullyAsync);

    void requestCacheableObjects(List<String> refs, long priority, BaseCallback<? extends CacheableObject> callback);

    void requestCacheableObjects(List<String> refs, long priority,
                                 BaseCallback<? extends CacheableObject> callback,
                                 boolean fullyAsync);

    /**
     * Returns the objects already held in the cache for the given refs, without any request; refs
     * that are not cached are left out.
     */
    List<? extends CacheableObject> requestCachedObjects(List<String> refs);

    /**
     * Sets the request context used for later requests, with notify passed on as given.
     */
    void setRequestContext(MediaBrowseRequestContext requestContext, boolean notify);

    void clearCache();

    void removeFromCaches(String ref);

    MBContext getContext();

    /**
     * Records that the object for ref was used at usedTimeMillis; with triggerTtkRefresh, refreshes
     * ref once its time to keep after that use has passed.
     */
    void setUsedAndTriggerTtkRefresh(String requestContext, String ref, CacheableObject data,
                                     long usedTimeMillis, boolean triggerTtkRefresh);

    /**
     * Returns the expiry triggers of the refresh policy the channel channelRef holds for its item
     * ref, or null when it holds none.
     */
    Set getRefreshPolicies(String ref, String channelRef);

    /**
     * True while the item ref of the channel channelRef is marked expired, waiting for its refresh.
     */
    boolean isExpired(String ref, String channelRef);

    /**
     * Marks the item ref of the channel channelRef expired.
     */
    void markExpired(String ref, String channelRef);

    /**
     * Asks the server for a fresh item in place of ref in the channel channelRef; the callback gets
     * onRefreshSuccess with the new item, or onFailure.
     */
    void refreshCacheableObject(String ref, String channelRef, BaseRefreshCallback callback);


    /**
     * Registers a function to be called on the main looper thread when all the refs in {@code refs}
     * have completed their request, either successfully or not. The {@code refs} object is owned by
     * the controller and should not be modified after calling this method. An arbitrary callback
     * object can to be used for the function call; we'll attempt a type-safe call to the kinds of
     * callbacks we expect.
     */
    void scheduleOnRequestCompleteCallback(BaseCallback callback, WaitingForRefSet refs);

    /**
     * Raises the HIGH level so requests made afterwards can be ordered ahead of earlier ones.
     */
    void incrementPriority();

    void incrementPriority(ServiceRequestPriority priorityCategory);

    /**
     * Returns the current value for the category. HIGH and MEDIUM can change over time after
     * increments.
     */
    long getPriority(ServiceRequestPriority priorityCategory);
}
