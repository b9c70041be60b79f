/*
 * Tracks, for each model object, the callbacks waiting on it, and stamps each one with the time
 * source's nanoTime when it is added. add registers a model even for a null callback, leaving an
 * empty list. remove(model, cb) detaches and returns every entry for that callback under one
 * model, and remove(cb) drops it under all models. Both are synchronized on the instance, and
 * AbstractMap's read methods work through entrySet, which returns the backing HashMap's own
 * entries. Emptied lists are never removed, so a model stays a key after its last callback goes.
 */
package com.amazon.tv.caching;

import com.amazon.tv.launcher.util.time.ITimeSource;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PendingCallbackMap extends AbstractMap {

    private Map mPendingCallbacks = new HashMap();

    private final ITimeSource mTimeSource;

    public PendingCallbackMap(ITimeSource timeSource) {
        mTimeSource = timeSource;
    }

    /**
     * A null callback still creates the model's list, so the model becomes a key. The same
     * callback added twice gets two separate entries.
     */
    synchronized void add(Object model, ResourceCallback cb) {
        List callbacks;
        if (mPendingCallbacks.containsKey(model)) {
            callbacks = (List) mPendingCallbacks.get(model);
        } else {
            callbacks = new ArrayList();
            mPendingCallbacks.put(model, callbacks);
        }
        if (cb != null) {
            callbacks.add(new PendingCallbackMap.ScheduledCallback(cb, mTimeSource.nanoTime()));
        }
    }

    @Override
    public Set entrySet() {
        return mPendingCallbacks.entrySet();
    }

    /**
     * Matching uses the wrapped callback's equals, so every entry for cb goes regardless of its
     * start time; the returned entries keep their start times. An unknown model yields an empty
     * list.
     */
    synchronized List remove(Object model, ResourceCallback cb) {
        List removedCallbacks = new ArrayList();
        List callbacks = (List) mPendingCallbacks.get(model);
        if (callbacks != null) {
            for (Iterator iterator = callbacks.iterator(); iterator.hasNext(); ) {
                ScheduledCallback callback = (ScheduledCallback) iterator.next();
                if (callback.getResourceCallback().equals(cb)) {
                    iterator.remove();
                    removedCallbacks.add(callback);
                }
            }
        }
        return removedCallbacks;
    }

    synchronized void remove(ResourceCallback cb) {
        for (List callbacks : (Collection<List>) mPendingCallbacks.values()) {
            for (Iterator iterator = callbacks.iterator(); iterator.hasNext(); ) {
                // add never stores a null callback, so getResourceCallback() is never null here.
                if (((ScheduledCallback) iterator.next()).getResourceCallback().equals(cb)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Pairs a callback with the nanoTime at which it was added. Equality and hashCode cover both
     * parts, so entries for one callback made at different times are distinct.
     */
    static class ScheduledCallback {
        private final ResourceCallback mResourceCallback;
        private final long mStartTime;

        public ScheduledCallback(ResourceCallback mResourceCallback, long mStartTime) {
            this.mResourceCallback = mResourceCallback;
            this.mStartTime = mStartTime;
        }

        protected boolean canEqual(Object o) {
            return o instanceof PendingCallbackMap.ScheduledCallback;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof PendingCallbackMap.ScheduledCallback)) {
                return false;
            } else {
                PendingCallbackMap.ScheduledCallback other = (PendingCallbackMap.ScheduledCallback) o;
                if (!other.canEqual(this)) {
                    return false;
                } else if (this.getStartTime() != other.getStartTime()) {
                    return false;
                } else {
                    ResourceCallback thisCallback = this.getResourceCallback();
                    ResourceCallback otherCallback = other.getResourceCallback();
                    if (thisCallback == null) {
                        if (otherCallback != null)
                            return false;
                    } else if (!thisCallback.equals(otherCallback))
                        return false;
                    return true;
                }
            }
        }

        public ResourceCallback getResourceCallback() {
            return mResourceCallback;
        }

        public long getStartTime() {
            return mStartTime;
        }

        @Override
        public int hashCode() {
            long temp;
            temp = this.getStartTime();
            // Folds the 64-bit start time into 32 bits by XOR of its two halves, then mixes in the
            // callback's hash with multiplier 59, using 43 for a null callback.
            int result = 59 + (int) (temp ^ (temp >>> 32));
            ResourceCallback callback = this.getResourceCallback();
            result = result * 59 + (callback == null ? 43 : callback.hashCode());
            return result;
        }
    }
}
