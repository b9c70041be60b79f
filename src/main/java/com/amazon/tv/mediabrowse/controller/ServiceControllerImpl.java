/*
 * Routes every request overload, whether for a single ref or a list and with a default or given
 * priority, into one list call. That call hands the refs to the inherited makeRequest, together
 * with a priority and a flag saying whether that priority is the current high one. Priorities come
 * from three tiers: a fixed lowest value, and medium and high counters that incrementPriority
 * pushes upward, so requests made later at high or medium outrank earlier ones. Time-to-keep
 * handling drops and refetches objects used past their expiry. Refresh policies and expired flags
 * are read from or written to the cache, and refreshes are queued on the refresh request
 * controller.
 */
package com.amazon.tv.mediabrowse.controller;

import android.util.Log;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.BaseRefreshCallback;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.mediabrowse.model.RefreshPolicy;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ServiceControllerImpl extends BaseControllerImpl implements ServiceController {
    private static final String TAG = ServiceControllerImpl.class.getSimpleName();

    /**
     * Step that each HIGH increment moves the high value by; medium is then set to one above the
     * old high, e.g. high goes from 512 to 1024 and medium to 513.
     */
    private static final long PRIORITY_JUMP = 512;

    // Each request is assigned a priority taken from these values. To enforce a
    // priority for one object over another, we increment these and allow the
    // actual value of the priority to fall out.
    //
    // Invariant: mLowPriority <= mMediumPriority < mHighPriority

    private final long mLowPriority;
    private final AtomicLong mMediumPriority;
    private final AtomicLong mHighPriority;
    private final RefreshRequestController mRefreshRequestController;

    public ServiceControllerImpl(MediaBrowseCache mediaBrowseCache, MBContext mbContext,
                                 RefreshRequestController refreshRequestController) {
        super(mediaBrowseCache, mbContext);
        mRefreshRequestController = refreshRequestController;

        // Long.MIN_VALUE keeps the low tier at or below any medium value, and high starts one jump
        // (512) above medium's starting 0.
        mLowPriority = Long.MIN_VALUE;
        mMediumPriority = new AtomicLong(0);
        mHighPriority = new AtomicLong(mMediumPriority.get() + PRIORITY_JUMP);
    }

    @Override
    public void incrementPriority() {
        // getAndAdd returns the value before the add, so medium lands just above every high
        // priority already handed out but still below the new high.
        long newHighPriority = mHighPriority.getAndAdd(PRIORITY_JUMP);
        mMediumPriority.set(newHighPriority + 1);
    }

    @Override
    public void incrementPriority(ServiceRequestPriority priorityCategory) {
        switch (priorityCategory) {
            case HIGH:
                incrementPriority();
                break;

            case MEDIUM:
                boolean raised = false;
                // Compare-and-set loop: it retries when another thread changed medium in between,
                // and stops without raising once medium is within one of high, e.g. medium 1023
                // with high 1024, so medium never reaches high.
                while (!raised) {
                    long medium = mMediumPriority.get();
                    if (mHighPriority.get() - medium <= 1) {
                        break;
                    }
                    raised = mMediumPriority.compareAndSet(medium, medium + 1);
                }
                if (!raised) {
                    Log.w(TAG, "Not incrementing medium priority because it would be "
                            + "the same as high");
                }
                break;

            // LOW and any other category have no counter to raise, so the call only logs.
            default:
                Log.e(TAG, "Can't increment given priority \"" + priorityCategory.name() + "\", "
                        + "either not supported or implemented");
                break;
        }
    }

    @Override
    public long getPriority(ServiceRequestPriority priorityCategory) {
        long requestedPriority;
        switch (priorityCategory) {
            case HIGH:
                requestedPriority = mHighPriority.get();
                break;

            case MEDIUM:
                requestedPriority = mMediumPriority.get();
                break;

            default:
                // Use low priority for any other case
                requestedPriority = mLowPriority;
                break;
        }
        return requestedPriority;
    }

    @Override
    public void requestCacheableObject(String ref, BaseCallback<? extends CacheableObject> callback) {
        requestCacheableObject(ref, callback, false);
    }

    /**
     * The default high priority is read at call time, so such a request outranks anything issued
     * before the last incrementPriority.
     */
    @Override
    public void requestCacheableObject(String ref, BaseCallback<? extends CacheableObject> callback, boolean fullyAsync) {
        // Default to high priority.
        requestCacheableObject(ref, getPriority(ServiceRequestPriority.HIGH), callback, fullyAsync);
    }

    @Override
    public void requestCacheableObject(String ref, long priority, BaseCallback<? extends CacheableObject> callback) {
        requestCacheableObject(ref, priority, callback, false);
    }

    @Override
    public void requestCacheableObject(String ref, long priority, BaseCallback<? extends CacheableObject> callback,
                                       boolean fullyAsync) {

        // A single ref goes through the list path as a one-element list, so every overload ends in
        // the same makeRequest call.
        ArrayList<String> refs = new ArrayList<>(1);
        refs.add(ref);
        requestCacheableObjects(refs, priority, callback, fullyAsync);
    }

    @Override
    public void requestCacheableObjects(List<String> refs, BaseCallback<? extends CacheableObject> callback) {
        requestCacheableObjects(refs, callback, false);
    }

    @Override
    public void requestCacheableObjects(List<String> refs, BaseCallback<? extends CacheableObject> callback, boolean fullyAsync) {
        // Default to high priority.
        requestCacheableObjects(refs, getPriority(ServiceRequestPriority.HIGH), callback, fullyAsync);
    }

    @Override
    public void requestCacheableObjects(List<String> refs, long priority, BaseCallback<? extends CacheableObject> callback) {
        requestCacheableObjects(refs, priority, callback, false);
    }

    @Override
    public void requestCacheableObjects(List<String> refs, long priority, BaseCallback<? extends CacheableObject> callback, boolean fullyAsync) {
        final int size = refs.size();
        // Per-ref logging stamps each ref with its request start before the request is made.
        if (mMBContext.isPerRefLoggingEnabled()) {
            // Mark the per ref time for all the requests
            for (int i = 0; i < refs.size(); i++) {
                MediaBrowseLogger.markPerRefEvent(refs.get(i), MediaBrowseLogger.MetricType.INITIATE_REQUEST);
            }
        }

        // Track how long each request takes (to make a request)
        Trapz trapz = MBSystem.getInstance().getTrapz();
        // The Trapz duration brackets only the makeRequest call and is tagged with the number of
        // refs.
        if (trapz.isEnabled()) {
            trapz.beginDuration(Trapz.EventType.RequestCacheableObjects, size);
        }

        // The high flag is true only when priority equals the high value at this moment; a
        // priority captured before an incrementPriority, e.g. 512 after high moved to 1024, is
        // passed as not high.
        makeRequest(refs, priority, callback, priority == getPriority(ServiceRequestPriority.HIGH), fullyAsync);

        if (trapz.isEnabled()) {
            trapz.endDuration(Trapz.EventType.RequestCacheableObjects, size);
        }
    }

    @Override
    public void clearCache() {
        clearServiceCache();
    }

    @Override
    public void removeFromCaches(String ref) {
        removeFromServiceCache(ref);
    }

    @Override
    public MBContext getContext() {
        return mMBContext;
    }

    /**
     * The time to keep (ms) of the object as a whole: a channel's entry under "-1" (its items are
     * keyed by position), a featured rotator's ttk; -1 when it has none.
     */
    public static long getTtk(CacheableObject object) {
        Long ttk = null;
        if (object instanceof ChannelableObject) {
            final Map<String, Long> ttks = ((ChannelableObject) object).getTtk();
            ttk = ttks == null ? null : ttks.get("-1");
        } else if (object instanceof FeaturedRotator) {
            ttk = ((FeaturedRotator) object).getTtk();
        }
        // The -1 result for no ttk is what setUsedAndTriggerTtkRefresh checks to skip such
        // objects.
        return ttk == null ? -1 : ttk;
    }

    @Override
    public void setUsedAndTriggerTtkRefresh(String requestContext, String ref, CacheableObject data,
                                            long usedTimeMillis, boolean triggerTtkRefresh) {
        final long ttk = getTtk(data);
        // Objects without a ttk never get a used expiry and are never refetched here.
        if (ttk < 0) {
            return;
        }
        // The first use starts the time to keep.
        if (data.getUsedExpiryTimestamp() == 0) {
            // Later uses do not move the expiry, e.g. a first use at 10000 with ttk 5000 fixes it
            // at 15000.
            data.setUsedExpiryTimestamp(usedTimeMillis + ttk);
        }
        // The comparison is strict: with expiry 15000, a use at 15000 keeps the object, while one
        // at 16000 triggers the refetch.
        if (triggerTtkRefresh && usedTimeMillis > data.getUsedExpiryTimestamp()) {
            // Past its time to keep: drop it and fetch it again without a callback, which only
            // fills the cache.
            removeFromServiceCache(ref);
            ArrayList<String> refs = new ArrayList<>(1);
            refs.add(ref);
            // The refetch goes at low priority with the high flag false, so it ranks below
            // requests made at medium or high.
            makeRequest(refs, getPriority(ServiceRequestPriority.LOW), null, false, false);
        }
    }

    @Override
    public Set getRefreshPolicies(String ref, String channelRef) {
        // A missing cache, a cached object that is not a channel, or a channel without policies
        // all give null.
        final CacheableObject channel = mMediaBrowseCache == null ? null : mMediaBrowseCache.get(channelRef, false);
        if (!(channel instanceof ChannelableObject)
                || ((ChannelableObject) channel).getRefreshPolicies() == null) {
            return null;
        }
        // Policies are keyed by the item's position as a string, e.g. "2" for the third item.
        final int index = ((ChannelableObject) channel).getRefs().indexOf(ref);
        // A ref absent from the channel gives index -1, so the key "-1" is looked up.
        final RefreshPolicy policy = ((ChannelableObject) channel).getRefreshPolicies().get(Integer.toString(index));
        // The triggers are copied into a new set, so changes the caller makes to it do not reach
        // the cached policy.
        return policy == null ? null : new HashSet<>(policy.getExpiryTriggers());
    }

    @Override
    public boolean isExpired(String ref, String channelRef) {
        // Without a cache nothing counts as expired.
        return mMediaBrowseCache != null && mMediaBrowseCache.isExpired(ref, channelRef);
    }

    @Override
    public void markExpired(String ref, String channelRef) {
        // Without a cache marking does nothing, so isExpired keeps returning false.
        if (mMediaBrowseCache != null) {
            mMediaBrowseCache.setIsExpired(ref, channelRef, true);
        }
    }

    @Override
    public void refreshCacheableObject(String ref, String channelRef, BaseRefreshCallback callback) {
        // Refreshes do not go through makeRequest; they are handed, with their callback, to the
        // refresh request controller's queue.
        mRefreshRequestController.enqueueRefreshRequest(ref, channelRef, callback);
    }
}
