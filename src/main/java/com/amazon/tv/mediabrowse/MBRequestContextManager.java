package com.amazon.tv.mediabrowse;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Holds the current request context and notifies listeners only when a new value differs from the
 * stored one.
 */
public class MBRequestContextManager {
    private static final String TAG = MBRequestContextManager.class.getSimpleName();
    /**
     * This is a raw List, and listeners are cast back when iterated. Copy-on-write lets listeners
     * register or unregister while a notification is in progress.
     */
    private final List mRequestContextChangedListeners;
    private MediaBrowseRequestContext mRequestContext;

    public MBRequestContextManager() {
        mRequestContextChangedListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Null and duplicate registrations throw. Duplicates are detected with the listener's equals.
     */
    public void addRequestContextChangedListener(IRequestContextChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null");
        }

        if (mRequestContextChangedListeners.contains(listener)) {
            throw new IllegalStateException("This listener is already added");
        }

        mRequestContextChangedListeners.add(listener);
    }

    public MediaBrowseRequestContext getRequestContext() {
        return mRequestContext;
    }

    /**
     * Compares the new request context against our existing saved one
     * @param newRequestContext to check for change
     * @return False if newRequestContext equals the saved one, otherwise True
     */
    public boolean hasRequestContextChanged(MediaBrowseRequestContext newRequestContext) {
        // Null-safe: two nulls count as equal, so setting null when nothing is stored notifies no
        // one.
        return ObjectUtils.notEqual(newRequestContext, mRequestContext);
    }

    public void removeRequestContextChangedListener(IRequestContextChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null");
        }

        // Removing an unknown listener only logs, whereas adding a duplicate throws.
        if (!mRequestContextChangedListeners.remove(listener)) {
            Log.e(TAG, "This listener was not previously added");
        }
    }

    public void setRequestContext(MediaBrowseRequestContext newRequestContext) {
        if (!hasRequestContextChanged(newRequestContext)) { // Request context is the same, don't cause downstream updates
            return;
        }

        // The new context is stored before notifying, so a listener that calls getRequestContext
        // sees the new value.
        MediaBrowseRequestContext oldRequestContext = mRequestContext;
        mRequestContext = newRequestContext;

        // The copy-on-write list iterates over a snapshot, so listeners may change concurrently
        for (IRequestContextChangedListener listener : (List<IRequestContextChangedListener>) mRequestContextChangedListeners) {
            listener.onRequestContextChanged(oldRequestContext, mRequestContext);
        }
    }

    /**
     * Any class that needs to react to media browse request context updates should implement this interface and add
     * itself as a listener
     */
    public interface IRequestContextChangedListener {
        /**
         * Triggered by setRequestContext
         * @param previous Request context we no longer want to work with
         * @param current Request context that should be used for any new requests
         */
        void onRequestContextChanged(MediaBrowseRequestContext previous, MediaBrowseRequestContext current);
    }
}
