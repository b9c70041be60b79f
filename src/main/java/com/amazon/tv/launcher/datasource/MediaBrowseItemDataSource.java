/*
 * Serves cacheable objects from the media browse ServiceController, and supports refreshing,
 * expiring and reading the refresh policies of single items. requestItems and refreshItem each
 * wrap the caller's callback in a ServiceController callback and record the pair in a map. Results
 * are delivered only while the caller is still in that map, and onFinish removes the entry so
 * onFinished is sent once. Tile3P results are handed to a ContinueWatchingManager, which also
 * delays the final onFinished. cancelRequestForCallback removes requestItems wrappers from the
 * controller and from the map.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.BaseRefreshCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.Tile3P;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import kotlin.Unit;

public class MediaBrowseItemDataSource implements IRefreshableDataSource {

    private static final String TAG = Utils.safeTag(MediaBrowseItemDataSource.class.getSimpleName());

    private final ServiceController mServiceController;
    private final ContinueWatchingItemRepository mContinueWatchingItemRepository;
    private final IMetricsReporter mMetricsReporter;
    private final CoroutineContextProvider mDispatcherProvider;

    /**
     * Maps each live requestItems wrapper to the caller's callback. Collections.synchronizedMap
     * makes single calls atomic, but iterating its views must still hold the map's lock.
     */
    private final Map mPendingRequestListeners = Collections.synchronizedMap(new HashMap());
    /**
     * The same pairing for refreshItem wrappers. cancelRequestForCallback does not touch these;
     * they leave only in their own onFinish.
     */
    private final Map mRefreshRequestListeners = Collections.synchronizedMap(new HashMap());

    /**
     * Pulls its four dependencies from the Dependencies locator instead of taking them by
     * injection.
     */
    @Deprecated
    public MediaBrowseItemDataSource() {
        this(Dependencies.get().getMediaBrowse(),
                Dependencies.get().getContinueWatchingItemRepository(),
                Dependencies.get().getMetrics(),
                Dependencies.get().getCoroutineContextProvider());
    }

    @Inject
    public MediaBrowseItemDataSource(ServiceController serviceController,
                                     ContinueWatchingItemRepository continueWatchingItemRepository,
                                     IMetricsReporter metrics,
                                     CoroutineContextProvider dispatcherProvider) {
        mServiceController = serviceController;
        mContinueWatchingItemRepository = continueWatchingItemRepository;
        mMetricsReporter = metrics;
        mDispatcherProvider = dispatcherProvider;
    }

    @Override
    public void cancelRequestForCallback(final IDataRequestCallback callback) {
        // Returns quickly when the callback has no pending requestItems call.
        if (mPendingRequestListeners.containsValue(callback)) {
            Set<Map.Entry> entrySet = mPendingRequestListeners.entrySet();
            List<RedirectAwareCallback> callbacksToRemove = new ArrayList<>();
            // synchronizedMap requires holding its lock while iterating entrySet. The wrappers are
            // collected first and removed afterwards, since removing during iteration would throw
            // ConcurrentModificationException.
            synchronized (mPendingRequestListeners) {
                for (final Map.Entry o : entrySet) {
                    if (callback.equals(o.getValue())) {
                        callbacksToRemove.add((RedirectAwareCallback) o.getKey());
                    }
                }
            }
            for (RedirectAwareCallback callbackToRemove : callbacksToRemove) {
                // cancel the request so we don't receive any updates.
                mServiceController.removeCallback((BaseCallback) callbackToRemove);
                mPendingRequestListeners.remove(callbackToRemove);
            }
        }
    }

    @Override
    public void startUpdate(final List ids, final IDataRequestCallback callback) {
        // no-op
    }

    @Override
    public void stopUpdate(final List ids) {
        // no-op
    }

    @Override
    public boolean isItemExpired(final Object ref, final Object updateKey) {
        return isItemExpired((String) ref, (String) updateKey);
    }

    public boolean isItemExpired(final String ref, final String updateKey) {
        return mServiceController.isExpired(ref, updateKey);
    }

    @Override
    public void refreshItem(final Object ref, final Object updateKey,
                            final IDataRequestCallback dataCallback) {
        refreshItem((String) ref, (String) updateKey, dataCallback);
    }

    public void refreshItem(final String ref, final String updateKey,
                            final IDataRequestCallback callback) {
        // A null ref or updateKey finishes at once, with no service call and no onSuccess or
        // onFailure.
        if ((ref == null) || (updateKey == null)) {
            callback.onFinished();
        } else {
            BaseRefreshCallback baseRefreshCallback = new BaseRefreshCallback() {
                @Override
                public void onRefreshSuccess(final CacheableObject item, String updateKey, String
                        reason) {
                    // Delivers only while the caller's callback is still registered for a refresh.
                    // The result map is keyed by updateKey, not by ref, with the refreshed object
                    // as its single list element.
                    if (mRefreshRequestListeners.containsValue(callback)) {
                        ArrayMap<String, List<CacheableObject>> results = new ArrayMap<>();
                        results.put(updateKey, Collections.singletonList(item));
                        Log.i(TAG, " onRefreshSuccess " + item.getRef());
                        callback.onSuccess(results);
                    }
                }

                @Override
                protected void onReceiveSuccessResult(final CacheableObject item) {
                    // no-op: expecting the onRefreshSuccess method since we are refreshing
                }

                @Override
                protected void onReceiveRedirectResult(final Redirect redirect) {
                    // no-op: expecting the onRefreshSuccess method since we are refreshing
                }

                @Override
                protected void onReceiveFailureResult(final MediaBrowseResultCode result, final String updateKey) {
                    Logger.d(TAG, () -> "Refresh item : onReceiveFailureResult: " + result + ", ref:" +
                            updateKey);
                    // The failure lists the updateKey rather than the ref, so callers match
                    // refresh failures by that key.
                    if (mRefreshRequestListeners.containsValue(callback)) {
                        callback.onFailure(Collections.singletonList(updateKey));
                    }
                }

                @Override
                protected void onReceiveInvalidResult(final Invalid item) {
                    // no-op
                }

                @Override
                public void onFinish() {
                    // The containsKey check and removal make onFinished fire at most once per
                    // refresh, even if onFinish is called again.
                    if (mRefreshRequestListeners.containsKey(this)) {
                        callback.onFinished();
                        mRefreshRequestListeners.remove(this);
                    }
                }
            };
            // Registered before the controller call, so results delivered during
            // refreshCacheableObject already pass the registration checks.
            mRefreshRequestListeners.put(baseRefreshCallback, callback);
            Log.i(TAG, "Requesting refresh for : " + ref + ", in channel : " + updateKey);
            mServiceController.refreshCacheableObject(ref, updateKey, baseRefreshCallback);
        }
    }

    @Override
    public void markItemAsExpired(final Object ref, final Object updateKey) {
        markItemAsExpired((String) ref, (String) updateKey);
    }

    public void markItemAsExpired(final String ref, final String updateKey) {
        mServiceController.markExpired(ref, updateKey);
    }

    @Override
    public Set<String> getRefreshPolicies(final Object ref, final Object updateKey) {
        return getRefreshPolicies((String) ref, (String) updateKey);
    }

    public Set<String> getRefreshPolicies(final String ref, final String updateKey) {
        return mServiceController.getRefreshPolicies(ref, updateKey);
    }

    @Override
    public void requestItems(final List refs, final IDataRequestCallback callback) {
        // The plain interface call never bypasses the cache.
        requestItems(refs, callback, false);
    }

    public void requestItems(final List<String> refs, final IDataRequestCallback callback, boolean bypassCache) {
        // An empty list finishes at once, with no service call and no onSuccess or onFailure.
        if (refs.isEmpty()) {
            callback.onFinished();
            return;
        }

        Log.i(TAG, "refs size: " + refs.size());

        // Each request gets a new manager and flag. hasTile3P is an AtomicBoolean so the anonymous
        // callback can set it in one method and read it in onFinish.
        final ContinueWatchingManager manager = new ContinueWatchingManager(mContinueWatchingItemRepository, mDispatcherProvider);
        AtomicBoolean hasTile3P = new AtomicBoolean(false);
        RedirectAwareCallback callbackAdapter = new RedirectAwareCallback(mServiceController) {

            // Sends onFinished at most once, guarded by the map entry. It is declared to return
            // Unit so that this::internalOnFinish can be handed to manager.onFinish.
            private Unit internalOnFinish() {
                if (mPendingRequestListeners.containsKey(this)) {
                    callback.onFinished();
                    mPendingRequestListeners.remove(this);
                }
                return null;
            }

            @Override
            public void onFinish() {
                // When any Tile3P was seen, finishing waits on the manager, which also received
                // the caller's callback for those items; otherwise the caller is finished
                // directly.
                if (hasTile3P.get()) {
                    manager.onFinish(this::internalOnFinish);
                } else {
                    internalOnFinish();
                }
            }

            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode result, final String originalRef,
                                                  final String finalRef) {
                super.onReceiveFailureResult(result, originalRef, finalRef);
                Logger.d(TAG, () -> "onReceiveFailureResult: " + result + ", ref:" + originalRef + ", final ref: " + finalRef);
                // Reports the ref the caller asked for (originalRef), not the ref the request was
                // redirected to.
                if (mPendingRequestListeners.containsValue(callback)) {
                    callback.onFailure(Collections.singletonList(originalRef));
                }
            }

            @Override
            public void onReceiveSuccessResult(final String originalRef, final CacheableObject model) {

                if (mPendingRequestListeners.containsValue(callback)) {
                    ArrayMap<String, List<CacheableObject>> results = new ArrayMap<>();
                    // Tile3P items are not sent through onSuccess here; the manager gets the ref,
                    // the tile and the caller's callback instead.
                    if (model instanceof Tile3P) {
                        Logger.i(TAG, () -> "Instance of Tile3P: " + model.getRef());
                        hasTile3P.set(true);
                        final Tile3P tile3P = (Tile3P) model;
                        manager.getContinueWatchingItem(originalRef, tile3P, callback);
                    } else {
                        // Each non-Tile3P result is its own onSuccess call, with a one-entry map
                        // from originalRef to a one-element list.
                        results.put(originalRef, Collections.singletonList(model));
                        Logger.d(TAG, () -> " onReceiveSuccessResult " + model.getRef());
                        callback.onSuccess(results);
                    }
                }
            }
        };
        // Registered before the request, so results delivered during requestCacheableObjects pass
        // the containsKey and containsValue checks.
        mPendingRequestListeners.put(callbackAdapter, callback);
        mServiceController.requestCacheableObjects(refs, callbackAdapter, bypassCache);
    }
}
