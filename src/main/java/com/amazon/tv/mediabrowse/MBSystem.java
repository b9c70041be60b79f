/*
 * Acts as the abstract, process-wide hub of MediaBrowse: subclasses supply the collaborators
 * through the abstract getters, while this base class keeps the static instance, one Trapz object,
 * a lazily built item fetch controller and a weakly held set of request context listeners.
 * setInstance must run before getInstance, which throws until then; isInitialized lets early
 * callers check first. setRequestContext asks hasRequestContextChanged whether anything differs,
 * stores the new context in the request context manager, then notifies a snapshot of the listeners
 * with the old and new values.
 */
package com.amazon.tv.mediabrowse;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.http.AuthenticatedHttpFactory;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.nonmember.NonMemberMode;
import com.fasterxml.jackson.core.JsonFactory;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class MBSystem {

    /**
     * Used as the log tag when removing a listener that was never added.
     */
    private static final String TAG = MBSystem.class.getSimpleName();

    /* Various process modes exposed by MediaBrowse system */
    public enum ProcessMode {
        STAND_ALONE,
        CLIENT,
        SERVER;
    }

    /**
     * Created once in the constructor, so getTrapz always returns the same object.
     */
    private final Trapz mTrapz;

    /**
     * Backed by a WeakHashMap, so a listener that nothing else references can drop out without
     * being removed. Membership follows the listener's equals and hashCode. All access
     * synchronizes on this set.
     */
    private final Set<RequestContextChangedListener> mRequestContextChangedListeners =
            Collections.newSetFromMap(new WeakHashMap<RequestContextChangedListener, Boolean>());

    /**
     * Built on the first call to getReferenceItemFetchController and reused after that.
     */
    private ReferenceItemFetchController mItemFetchController;

    /**
     * Stays null until setInstance runs; a later call replaces it.
     */
    private static MBSystem sInstance = null;

    /**
     * The object graph (DaggerMBSystem) supplies the context, caches, controllers and metrics; it is
     * built and registered by {@link MBBootStrap#createSystem}.
     */
    protected MBSystem() {
        // Trapz logging is enabled only when a logger is supplied; the graph supplies none.
        mTrapz = new Trapz(false, null);
    }

    /**
     * Registers the system of this process, replacing any earlier one.
     */
    public static void setInstance(MBSystem system) {
        sInstance = system;
    }

    public static MBSystem getInstance() {
        // Callers that may run before setup should check isInitialized, since this throws
        // IllegalArgumentException.
        if (sInstance == null) {
            throw new IllegalArgumentException("Cannot access MediaBrowse before initialization");
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public abstract MBContext getMBContext();

    public abstract ServiceController getServiceController();

    public abstract MediaBrowseCacheContext getMBCacheContext();

    public abstract MBRequestContextManager getRequestContextManager();

    public abstract ReferenceFetchController getReferenceFetchController();

    public abstract BenefitIdToReferenceFetchController getBenefitIdToReferenceFetchController();

    public abstract NetworkAwareExecutorController getNetworkAwareExecutor();

    public abstract NonMemberMode getNonMemberMode();

    public abstract SimpleMediaBrowseTaskFactory getSimpleMediaBrowseTaskFactory();

    public abstract AuthenticatedHttpFactory getHttpFactory();

    public abstract JsonFactory getJsonFactory();

    public abstract IMediaBrowseCodec getSmileCodec();

    public abstract void inject(MediaBrowseServiceImpl mediaBrowseServiceImpl);

    /**
     * The request context is stored in the graph's request context manager, so the controllers that
     * read it there see the same value.
     */
    public MediaBrowseRequestContext getRequestContext() {
        return getRequestContextManager().getRequestContext();
    }

    public void setRequestContext(MediaBrowseRequestContext requestContext) {
        if (hasRequestContextChanged(requestContext)) {
            // The current context is read before the manager is updated, so listeners receive the
            // previous value rather than the new one twice.
            final MediaBrowseRequestContext oldRequestContext = getRequestContext();
            getRequestContextManager().setRequestContext(requestContext);

            // The listeners are copied inside the lock and called outside it, so a callback can
            // add or remove listeners without holding the lock.
            RequestContextChangedListener[] listeners = null;
            synchronized (mRequestContextChangedListeners) {
                if (! mRequestContextChangedListeners.isEmpty()) {
                    listeners = new RequestContextChangedListener[
                            mRequestContextChangedListeners.size()];
                    mRequestContextChangedListeners.toArray(listeners);
                }
            }

            if (listeners != null) {
                for (final RequestContextChangedListener listener : listeners) {
                    // toArray writes null into a slot past the last element when weak entries
                    // clear after size() is read, so empty slots are skipped.
                    if (listener != null) {
                        listener.onRequestContextChanged(oldRequestContext, requestContext);
                    }
                }
            }
        }
    }

    public boolean hasRequestContextChanged(MediaBrowseRequestContext requestContext) {
        boolean hasChanged;
        final MediaBrowseRequestContext current = getRequestContext();
        if (current != null && requestContext != null) {
            // equals decides the result: an equal context returns false, and setRequestContext
            // then neither stores it nor notifies anyone.
            hasChanged = requestContext.equals(current) ? false : true;
        } else {
            // With at least one side null, two nulls return false, while null to non-null, or the
            // reverse, returns true.
            hasChanged = (current != null || requestContext != null) ? true : false;
        }

        return  hasChanged;
    }

    public ReferenceItemFetchController getReferenceItemFetchController() {
        if (mItemFetchController == null) {
            // Depends on getMBContext and getMemoryCache, so the subclass must supply both before
            // the first call.
            mItemFetchController = new ReferenceItemFetchController(getMBContext(), getMemoryCache());
        }
        return mItemFetchController;
    }

    public abstract IMetricsReporter getMetrics();

    public Trapz getTrapz() {
        return mTrapz;
    }

    public void addRequestContextChangedListener(RequestContextChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        synchronized (mRequestContextChangedListeners) {
            // Adding the same listener twice throws IllegalStateException, while removing an
            // unknown one only logs.
            if (mRequestContextChangedListeners.contains(listener)) {
                throw new IllegalStateException("This listener is already added");
            }
            mRequestContextChangedListeners.add(listener);
        }
    }

    public void removeRequestContextChangedListener(RequestContextChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        synchronized (mRequestContextChangedListeners) {
            // Removing a listener that is absent, including one already dropped by the weak map,
            // logs an error and returns without throwing.
            if (! mRequestContextChangedListeners.contains(listener)) {
                Log.e(TAG, "This listener was not previously added");
                return;
            }
            mRequestContextChangedListeners.remove(listener);
        }
    }

    public abstract MediaBrowseCache getMemoryCache();

    /**
     * Either argument can be null, because a change from or to a null context counts as a change.
     */
    public interface RequestContextChangedListener {
        void onRequestContextChanged(
                MediaBrowseRequestContext oldRequestContext,
                MediaBrowseRequestContext newRequestContext);
    }
}
