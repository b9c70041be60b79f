package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.android.trapz.TLogger;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.http.MediaBrowseHttpUtils;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MockMetricReporter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MBSystem {

    private static final String TAG = MBSystem.class.getSimpleName();

    /* Various process modes exposed by MediaBrowse system */
    public enum ProcessMode {
        STAND_ALONE,
        CLIENT,
        SERVER;
    }

    private final MBContext mMBContext;
    private final ProcessMode mProcessMode;
    private final ServiceController mServiceController;
    private final IMetricsReporter mMetricsReporter;
    private final Trapz mTrapz;

    /**
     * Listeners are held only weakly, so one with no other reference can be collected and silently
     * stop getting callbacks. The set's own monitor guards every access.
     */
    private final Set<RequestContextChangedListener> mRequestContextChangedListeners =
            Collections.newSetFromMap(new WeakHashMap<RequestContextChangedListener, Boolean>());
    private MediaBrowseRequestContext mRequestContext;

    private ReferenceItemFetchController mItemFetchController;

    private static MBSystem sInstance = null;

    private MBSystem(ProcessMode processMode,
                    MBContext MBContext,
                    IMetricsReporter metrics,
                    TLogger trapzLogger) {

        mProcessMode = processMode;
        mMBContext = MBContext;

        // Initialize the metrics reporter if custom one is not provided
        if (metrics != null) {
            mMetricsReporter = metrics;
        } else {
            // A null reporter falls back to a mock, so getMetrics() never returns null.
            mMetricsReporter = new MockMetricReporter();
        }

        // Trapz logging is enabled only when a logger is supplied.
        mTrapz = new Trapz(trapzLogger != null, trapzLogger);

        // Initialize MediaBrowseHttpUtils
        MediaBrowseHttpUtils.initialize(mMBContext);

        // Initialize internal MediaBrowseLogger
        MediaBrowseLogger.initialize(mMBContext);

        // Create the media browse cache in the local device process
        // Do not create the second level cache in client mode
        boolean createSecondLevelCache = mProcessMode != ProcessMode.CLIENT
                && mMBContext.isSecondLevelCacheEnabled();
        MediaBrowseCacheContext.getInstance()
                .initialize(MBContext, createSecondLevelCache);

        // Create service controller only in STAND_ALONE and CLIENT process execution mode
        boolean initServiceController = ProcessMode.STAND_ALONE.equals(mProcessMode)
                || ProcessMode.CLIENT.equals(mProcessMode);
        // In SERVER mode there is no controller, so getServiceController() returns null there.
        if (initServiceController) {
            // This must come after the cache context is initialized above, or there is no
            // first-level cache to hand over.
            final MediaBrowseCache cache = MediaBrowseCacheContext.getInstance().getFirstLevelCache();
            mServiceController = new ServiceControllerImpl(cache, mMBContext);
            final Context context = mMBContext.getApplicationContext();
            // BIND_AUTO_CREATE starts the service if it is not running. The controller receives
            // the connection callbacks.
            context.bindService(new Intent(context, MediaBrowseServiceImpl.class),
                    mServiceController,
                    Context.BIND_AUTO_CREATE);
        } else {
            mServiceController = null;
        }
    }

    public static MBSystem initializeMB(ProcessMode mode,
                                        MBContext context,
                                        IMetricsReporter metricsReporter,
                                        TLogger trapzLogger) {

        // Only one initialization per process is allowed, and a repeat call throws whatever its
        // arguments.
        if (sInstance != null) {
            throw new IllegalArgumentException("Cannot initialize MediaBrowse twice");
        }
        sInstance = new MBSystem(mode, context, metricsReporter, trapzLogger);
        return sInstance;
    }

    public static MBSystem getInstance() {
        if (sInstance == null) {
            throw new IllegalArgumentException("Cannot access MediaBrowse before initialization");
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public MBContext getMBContext() {
        return mMBContext;
    }

    public ServiceController getServiceController() {
        return mServiceController;
    }

    public ProcessMode getProcessMode() {
        return mProcessMode;
    }

    public MediaBrowseRequestContext getRequestContext() {
        return mRequestContext;
    }

    /**
     * Listeners are notified only on a real change, after the new context is stored, so
     * getRequestContext() already returns the new value inside a callback.
     */
    public void setRequestContext(MediaBrowseRequestContext requestContext) {
        if (hasRequestContextChanged(requestContext)) {
            final MediaBrowseRequestContext oldRequestContext = mRequestContext;
            mRequestContext = requestContext;

            // Callbacks run on a snapshot taken outside the lock, so a listener may add or remove
            // listeners during its callback without a ConcurrentModificationException.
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
                    // Weak entries can be cleared between size() and toArray(), which leaves null
                    // slots at the end of the array.
                    if (listener != null) {
                        listener.onRequestContextChanged(oldRequestContext, mRequestContext);
                    }
                }
            }
        }
    }

    /**
     * Two nulls count as unchanged, exactly one null counts as changed, and otherwise equals()
     * decides.
     */
    public boolean hasRequestContextChanged(MediaBrowseRequestContext requestContext) {
        boolean hasChanged;
        if (mRequestContext != null && requestContext != null) {
            hasChanged = requestContext.equals(mRequestContext) ? false : true;
        } else {
            hasChanged = (mRequestContext != null || requestContext != null) ? true : false;
        }

        return  hasChanged;
    }

    /**
     * The controller is created on first use and then reused, bound to the first-level cache.
     */
    public ReferenceItemFetchController getReferenceItemFetchController() {
        if (mItemFetchController == null) {
            mItemFetchController = new ReferenceItemFetchController(mMBContext, getMemoryCache());
        }
        return mItemFetchController;
    }

    public IMetricsReporter getMetrics() {
        return mMetricsReporter;
    }

    public Trapz getTrapz() {
        return mTrapz;
    }

    public void addRequestContextChangedListener(RequestContextChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The listener is null");
        }
        synchronized (mRequestContextChangedListeners) {
            // Adding a listener twice throws, but removing an unknown one only logs.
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
            if (! mRequestContextChangedListeners.contains(listener)) {
                Log.e(TAG, "This listener was not previously added");
                return;
            }
            mRequestContextChangedListeners.remove(listener);
        }
    }

    public MediaBrowseCache getMemoryCache() {
        return MediaBrowseCacheContext.getInstance().getFirstLevelCache();
    }

    public interface RequestContextChangedListener {
        void onRequestContextChanged(
                MediaBrowseRequestContext oldRequestContext,
                MediaBrowseRequestContext newRequestContext);
    }
}
