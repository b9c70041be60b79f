package com.amazon.tv.launcher.ui.smartlist;

import android.util.Log;

import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.SmartlistController;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

import java.util.EnumMap;

/**
 * Manager responsible for handling all smartlists.
 *
 * <p>In order react to smartlist changes without maintaining reference to this class, implement
 * the {@link SmartlistListener} and register/deregister it appropriately.</p>
 */
public class SmartlistManager {
    /**
     * Options for possible top level global smartlist.
     */
    public static enum GlobalList {
        /**
         * getSmartlistByRef matches this string exactly, so any other spelling of the same ref is
         * not found.
         */
        WATCHLIST("[reftype=mb/screen,refid=watchlist]");

        private final String mScreenRef;

        private GlobalList(final String screenRef) {
            mScreenRef = screenRef;
        }

        public String getScreenRef() {
            return mScreenRef;
        }

        /**
         * Linear scan over the few enum values. Returns null for an unknown or null ref.
         */
        public static GlobalList getSmartlistByRef(final String ref) {
            for (GlobalList list : GlobalList.values()) {
                if (list.mScreenRef.equals(ref)) {
                    return list;
                }
            }

            return null;
        }

    }

    public static final String CLICKSTREAM_ADD_TO_WATCHLIST_ACTION = "AddToWatchlist";

    /**
     * Shared instance. Only initManager sets it; getInstance never does.
     */
    private static SmartlistManager sInstance;
    private static final String TAG = SmartlistManager.class.getSimpleName();

    private final SmartlistController mSmartlistController;
    private final EnumMap<GlobalList, GlobalSmartlist> mSmartlists;

    /**
     * One GlobalSmartlist is created for every enum value up front, so the map lookups below
     * always find an entry for a non-null GlobalList. A null GlobalList yields null and then a
     * NullPointerException.
     */
    private SmartlistManager(final SmartlistController smartlistController,
            final ServiceController serviceController, final CmsProducer cmsProducer) {
        mSmartlistController = smartlistController;
        final GlobalList[] allSmartlists = GlobalList.values();
        mSmartlists = new EnumMap<GlobalList, GlobalSmartlist>(GlobalList.class);
        for (final GlobalList smartlist : allSmartlists) {
            mSmartlists.put(smartlist, new GlobalSmartlist(serviceController, cmsProducer, smartlist));
        }
    }

    /**
     * The first call wins. Later calls return the existing instance and ignore their arguments.
     */
    public static SmartlistManager initManager(final SmartlistController smartlistController,
            final ServiceController serviceController, final CmsProducer cmsProducer) {
        if (sInstance == null) {
            sInstance = new SmartlistManager(smartlistController, serviceController, cmsProducer);
        }

        return sInstance;
    }

    /**
     * Throws until initManager has run. GlobalSmartlist add and remove call this from their
     * request callbacks, so initialisation must come before any add or remove.
     */
    public static SmartlistManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Manager must be initialized first");
        }

        return sInstance;
    }

    /**
     * Check whether a given smartlist contains a ref.
     *
     * @param smartlist   The smartlist to check against.
     * @param id          The smartlist item to check.
     * @return The state of the item with respect to the smartlist, or NOT_LOADED if the
     * smartlist hasn't been loaded yet.
     */
    public GlobalSmartlist.SmartlistItemState inSmartlist(final GlobalList smartlist, final SmartlistIdentifier id) {
        return mSmartlists.get(smartlist).contains(id);
    }

    /**
     * Fetch the full smartlist from the CMS.
     * @param smartlist The smartlist to fetch.
     * @param callback Callback to be executed once the channel response is received.
     * @return The current list, may be the currently cached smartlist, and may not reflect the
     * most up-to-date version of the smartlist.
     */
    public CachedChannel getSmartlist(final GlobalList smartlist, final GlobalSmartlistCallback callback) {
        return mSmartlists.get(smartlist).getList(callback);
    }

    /**
     * Delete all cached known smartlists.
     */
    public void clearSmartlistCaches() {
        for (final GlobalSmartlist smartlist : mSmartlists.values()) {
            smartlist.clearCache();
        }
    }

    /**
     * Delete all cached known smartlists and fetch them again.
     */
    public void refreshSmartlistCaches() {
        clearSmartlistCaches();
        for (final GlobalSmartlist smartlist : mSmartlists.values()) {
            smartlist.getList(null);
        }
    }

    /**
     * Retrieve the current clickstream id associated with this screen.
     * @param smartlist   The smartlist to query for the id.
     * @return The clickstream id, or null if no request has ever completed.
     */
    public String getClickStreamId(final GlobalList smartlist) {
        return mSmartlists.get(smartlist).getClickStreamId();
    }

    /**
     * Register a SmartlistListener to add to a global smartlist.
     *
     * @param smartlist         The smartlist to register the listener with.
     * @param listener          The listener to register.
     * @param strongReference   Whether the listener should be strongly or weakly referenced.
     */
    public void registerSmartlistListener(final GlobalList smartlist, final SmartlistListener listener,
            final boolean strongReference) {
        mSmartlists.get(smartlist).addListener(listener, strongReference);
    }

    /**
     * Deregister a SmartlistListener.
     *
     * @param smartlist The smartlist to deregister the listener from.
     * @param listener  The listener to deregister.
     */
    public void deregisterSmartlistListener(final GlobalList smartlist, final SmartlistListener listener) {
        mSmartlists.get(smartlist).removeListener(listener);
    }

    public void addToSmartlist(final GlobalList smartlist, final SmartlistIdentifier id, final GlobalSmartlistCallback callback) {
        // Counted when the request starts, whatever its outcome. The per-result counters are
        // recorded in addRefToList.
        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Smartlist.AddedToWatchlist);
        mSmartlists.get(smartlist).add(id, callback);
    }

    public void removeFromSmartlist(final GlobalList smartlist, final SmartlistIdentifier id, final GlobalSmartlistCallback callback) {
        // Counted when the request starts; the per-result counters are recorded in
        // removeRefFromList.
        Metrics.getMetrics().recordCounterMetric(LauncherMetrics.Smartlist.RemovedFromWatchlist);
        mSmartlists.get(smartlist).remove(id, callback);
    }

    /**
     * Add a video or collection to a given smartlist.
     *
     * @param listRefToAddTo The ref of the smartlist to add to.
     * @param id The object details you want to add.
     * @param callback The smartlist's callback.
     */
    public void addRefToList(final String listRefToAddTo, final SmartlistIdentifier id, final SmartlistCallback callback) {
        // Every result other than success reaches callback.onFailure, so GlobalSmartlist clears
        // the pending add in all cases. Redirect and Invalid pass their own ref; a failure result
        // passes the requested ref.
        mSmartlistController.addToSmartlist(id, listRefToAddTo, new BaseCallback<ChannelableObject>() {
            @Override
            protected void onReceiveSuccessResult(final ChannelableObject channel) {
                if (callback != null) {
                    // The caller's callback runs before the metric is recorded, so an exception
                    // thrown there skips the metric.
                    callback.onSuccess(channel, id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.addToSmartlistResponse.get("Success"));
            }
            @Override
            protected void onReceiveRedirectResult(final Redirect resultObject) {
                if (callback != null) {
                    callback.onFailure(resultObject.getRef(), id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.addToSmartlistResponse.get("Redirect"));
                Log.e(TAG, "Add id " + id + " to smartlist was redirect");
            }
            @Override
            protected void onReceiveInvalidResult(Invalid resultObject) {
                if (callback != null) {
                    callback.onFailure(resultObject.getRef(), id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.addToSmartlistResponse.get("Failure"));
                Log.e(TAG, "Add id " + id + " to smartlist failed - Invalid returned");
            }
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                    final String requestedRef) {
                if (callback != null) {
                    callback.onFailure(requestedRef, id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.addToSmartlistResponse.get("Failure"));
                Log.e(TAG, "Add id " + id + " to smartlist failed - result code: " + resultCode);
            }
        });
    }

    /**
    * Remove a video or collection from a given smartlist.
    *
    * @param listRefToRemoveFrom The ref of the smartlist to remove from.
    * @param id The object details you want to remove.
    * @param callback The smartlist's callback.
    */
    public void removeRefFromList(final String listRefToRemoveFrom, final SmartlistIdentifier id, final SmartlistCallback callback) {
        // Same result mapping as addRefToList: every non-success result becomes onFailure, which
        // clears the pending removal.
        mSmartlistController.removeFromSmartlist(id, listRefToRemoveFrom, new BaseCallback<ChannelableObject>() {
            @Override
            protected void onReceiveSuccessResult(final ChannelableObject channel) {
                if (callback != null) {
                    // The caller's callback runs before the metric is recorded, so an exception
                    // thrown there skips the metric.
                    callback.onSuccess(channel, id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.removeFromSmartlistResponse.get("Success"));
            }
            @Override
            protected void onReceiveRedirectResult(final Redirect resultObject) {
                if (callback != null) {
                    callback.onFailure(resultObject.getRef(), id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.removeFromSmartlistResponse.get("Redirect"));
                Log.e(TAG, "Remove from id " + id + " from smartlist was redirect");
            }
            @Override
            protected void onReceiveInvalidResult(Invalid resultObject) {
                if (callback != null) {
                    callback.onFailure(resultObject.getRef(), id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.removeFromSmartlistResponse.get("Invalid"));
                Log.e(TAG, "Remove id " + id + " from smartlist failed - Invalid returned");
            }
            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode,
                    final String requestedRef) {
                if (callback != null) {
                    callback.onFailure(requestedRef, id);
                }
                Metrics.getMetrics().recordCounterMetric(
                        LauncherMetrics.Smartlist.removeFromSmartlistResponse.get("Failure"));
                Log.e(TAG, "Remove id " + id + " from smartlist failed - result code: " + resultCode);
            }
        });
    }
}
