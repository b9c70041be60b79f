/*
 * Fetches media-browse objects for a list of refs and passes each one, stale or fresh, to the
 * caller as a single-entry result map. requestItems wraps the caller's callback and registers the
 * pair in mPendingRequestListeners before it issues the request. Every result method checks that
 * registration, and onFinish delivers onFinished and removes the pair. mMap is shared across
 * requests and records when a stale result for each ref was first delivered, so a later fresh
 * result can log how long the caller waited.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RecentMediaBrowseItemDataSource extends MediaBrowseItemDataSource {
    private static final String TAG = Utils.safeTag(RecentMediaBrowseItemDataSource.class.getSimpleName());

    private final ServiceController mServiceController;

    /** Keep track of timestamps at which stale results were first returned, by ref */
    private final Map<String, Long> mMap = new ArrayMap<>();

    /** Map of pending {@link RedirectAwareCallback} to {@link IDataSource.IDataRequestCallback} */
    private final Map<RedirectAwareCallback, IDataSource.IDataRequestCallback> mPendingRequestListeners = Collections.synchronizedMap(new HashMap<RedirectAwareCallback, IDataSource.IDataRequestCallback>());

    @Deprecated
    public RecentMediaBrowseItemDataSource() {
        // Gets the controller from the global Dependencies holder instead of through injection.
        this(Dependencies.get().getMediaBrowse());
    }

    @Inject
    public RecentMediaBrowseItemDataSource(final ServiceController serviceController) {
        mServiceController = serviceController;
    }

    @Override
    public void requestItems(final List refs, final IDataSource.IDataRequestCallback callback, final boolean isPreloading) {
        // An empty list finishes at once, without contacting the controller or registering a
        // pending entry.
        if (refs.size() == 0) {
            callback.onFinished();
            return;
        }

        final RedirectAwareCallback callbackWrapper = new RedirectAwareCallback(mServiceController) {

            @Override
            protected void onReceiveSuccessResult(final String ref, final CacheableObject object) {
                // Membership is tested by value because the wrapper only captures the caller's
                // callback, and onFinish removes that entry.
                if (!mPendingRequestListeners.containsValue(callback)) {
                    // The request is no longer pending. Ignore.
                    return;
                }
                final Map<String, List<CacheableObject>> results = new ArrayMap<>();
                results.put(ref, Collections.singletonList(object));
                Log.d(TAG, " onReceiveSuccessResult()" + ref );
                if(mMap.containsKey(ref)){
                     // Elapsed time since the first stale delivery for this ref: if the stale
                     // result was stored at 1000 ms and the fresh one arrives at 1250 ms, this
                     // logs 250 ms. The entry is never reset, so later fresh results measure from
                     // that same time.
                     Log.i(TAG," updated results returned " + (System.currentTimeMillis() - mMap.get(ref)) + " ms  ref " + ref);
                }else {
                    Log.i(TAG,"  no previous staled results returned, non-expired result returned" + ref);
                }
                callback.onSuccess(results);
            }

            @Override
            public void onReceiveStaleSuccessResult(final CacheableObject object) {
                // Keys the stale result by getOriginalRef of the object's ref rather than by the
                // object's own ref.
                onReceiveStaleSuccessResult(getOriginalRef(object.getRef()), object);
            }

            protected void onReceiveStaleSuccessResult(final String ref, final CacheableObject object) {
                if (!mPendingRequestListeners.containsValue(callback)) {
                    // The request is no longer pending. Ignore.
                    return;
                }
                final Map<String, List<CacheableObject>> results = new ArrayMap<>();
                results.put(ref, Collections.singletonList(object));
                Log.d(TAG, "forward stale result to on Success " + ref);
                // Only the first stale delivery for a ref stores a timestamp; repeated stale
                // deliveries only log.
                if(mMap.containsKey(ref)){
                    Log.i(TAG," staled result returned " + ref);
                }else {
                    mMap.put(ref, System.currentTimeMillis());
                    Log.i(TAG," staled results for " + ref + " returned at " + System.currentTimeMillis());
                }
                // Stale data goes through onSuccess just like fresh data, so a caller can get
                // onSuccess twice for one ref: first the stale object, then the updated one.
                callback.onSuccess(results);
            }

            @Override
            public final boolean onCachedItemExpired(final CacheableObject object) {
                // Returns true for every cached object without inspecting it.
                return true;
            }

            @Override
            protected void onReceiveFailureResult(final MediaBrowseResultCode resultCode, final String requestedRef, final String finalRef) {
                super.onReceiveFailureResult(resultCode, requestedRef, finalRef);

                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onReceiveFailureResult: " + resultCode + ", ref:" + requestedRef + ", final ref: " + finalRef);
                }

                if (mPendingRequestListeners.containsValue(callback)) {
                    // Reports the ref the caller requested rather than the final ref, so failures
                    // match the caller's own refs.
                    callback.onFailure(Collections.singletonList(requestedRef));
                }
            }

            @Override
            public void onFinish() {
                // This check lets onFinished reach the caller at most once per wrapper, and the
                // removal after it makes any later result calls drop their data.
                if (mPendingRequestListeners.containsKey(this)) {
                    callback.onFinished();
                    mPendingRequestListeners.remove(this);
                }
            }
        };

        // Registered before the request starts because every result method tests this map, so a
        // result delivered before the entry existed would be ignored.
        mPendingRequestListeners.put(callbackWrapper, callback);
        mServiceController.requestCacheableObjects(refs, callbackWrapper, isPreloading);
    }
}
