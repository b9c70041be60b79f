package com.amazon.tv.mediabrowse;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.json.IMediaBrowseCodec;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.fasterxml.jackson.core.JsonFactory;

/**
 * The MediaBrowse object graph (DaggerMBSystem builds it, MBBootStrap.createSystem registers it)
 * and the process-wide access to it.
 */
public abstract class MBSystem {

    /**
     * Trapz logging is enabled only when a logger is supplied; the graph supplies none.
     */
    private final Trapz mTrapz = new Trapz(false, null);

    private ReferenceItemFetchController mItemFetchController;

    private static MBSystem sInstance = null;

    /**
     * Registers the system every later getInstance() returns, replacing any earlier one.
     */
    public static void setInstance(MBSystem system) {
        sInstance = system;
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

    public abstract JsonFactory getJsonFactory();

    public abstract MediaBrowseCacheContext getMBCacheContext();

    public abstract MBContext getMBContext();

    public abstract MediaBrowseCache getMemoryCache();

    public abstract IMetricsReporter getMetrics();

    public abstract MBRequestContextManager getRequestContextManager();

    public abstract ServiceController getServiceController();

    public abstract IMediaBrowseCodec getSmileCodec();

    public abstract void inject(MediaBrowseServiceImpl mediaBrowseServiceImpl);

    public MediaBrowseRequestContext getRequestContext() {
        return getRequestContextManager().getRequestContext();
    }

    /**
     * Listeners are notified only on a real change, after the new context is stored, so
     * getRequestContext() already returns the new value inside a callback.
     */
    public void setRequestContext(MediaBrowseRequestContext requestContext) {
        getRequestContextManager().setRequestContext(requestContext);
    }

    /**
     * Two nulls count as unchanged, exactly one null counts as changed, and otherwise equals()
     * decides.
     */
    public boolean hasRequestContextChanged(MediaBrowseRequestContext requestContext) {
        return getRequestContextManager().hasRequestContextChanged(requestContext);
    }

    /**
     * The controller is created on first use and then reused, bound to the first-level cache.
     */
    public ReferenceItemFetchController getReferenceItemFetchController() {
        if (mItemFetchController == null) {
            mItemFetchController = new ReferenceItemFetchController(getMBContext(), getMemoryCache());
        }
        return mItemFetchController;
    }

    public Trapz getTrapz() {
        return mTrapz;
    }

    /**
     * Adding a listener twice throws, but removing an unknown one only logs.
     */
    public void addRequestContextChangedListener(RequestContextChangedListener listener) {
        getRequestContextManager().addRequestContextChangedListener(listener);
    }

    public void removeRequestContextChangedListener(RequestContextChangedListener listener) {
        getRequestContextManager().removeRequestContextChangedListener(listener);
    }

    public interface RequestContextChangedListener extends MBRequestContextManager.IRequestContextChangedListener {
        void onRequestContextChanged(
                MediaBrowseRequestContext oldRequestContext,
                MediaBrowseRequestContext newRequestContext);
    }
}
