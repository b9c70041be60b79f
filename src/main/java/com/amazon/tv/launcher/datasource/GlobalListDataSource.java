/*
 * Answers GlobalList requests by asking SmartlistManager for each list and relaying its replies to
 * the client's IDataRequestCallback. requestItems pairs every list with a pooled
 * GlobalListCallback and adds it to mOutstandingGlobalListCallbacks; a cached channel is passed on
 * at once while the adapter stays outstanding, and the manager's final success or failure is
 * passed on, after which the adapter is cleared, returned to the pool and removed. The client's
 * onFinished runs once none of its adapters remain, and cancelRequestForCallback removes them so
 * later replies are dropped.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.launcher.ui.smartlist.CachedChannel;
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager.GlobalList;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;
import com.amazon.tv.util.BoundedPool;
import com.amazon.tv.util.IPool;
import com.amazon.tv.util.Releasable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * A {@link IDataSource} specifically for the global lists.
 */
public class GlobalListDataSource implements IDataSource {
    private final static String TAG = "GlobalListDataSource";

    private final SmartlistManager mSmartlistManager;

    /**
     * Backed by an ArrayMap; GlobalListCallback does not override equals, so membership is by
     * identity.
     */
    private final Set mOutstandingGlobalListCallbacks;
    private final IPool mGlobalListCallbackPool;

    @Inject
    public GlobalListDataSource(SmartlistManager smartlistMgr) {
        mSmartlistManager = smartlistMgr;
        mOutstandingGlobalListCallbacks = Collections.newSetFromMap(new ArrayMap());

        // create supplies new GlobalListCallback objects to the pool.
        mGlobalListCallbackPool = new BoundedPool(0, 5) {
            @Override
            protected GlobalListCallback create() {
                return new GlobalListCallback();
            }
        };
    }

    /**
     * Calls onFinished only when no outstanding adapter still holds the client callback, compared
     * by identity. E.g. two lists requested with callback C: after the first finishes the second
     * still holds C, so nothing fires; after the second finishes, C.onFinished runs once.
     */
    private void attemptOnFinished(IDataRequestCallback callback) {
        boolean noCallbacksRemaining = true;
        for (GlobalListCallback currentCallback : (Set<GlobalListCallback>)mOutstandingGlobalListCallbacks) {
            if (currentCallback.mDataRequestCallback == callback) {
                noCallbacksRemaining = false;
                break;
            }
        }
        if (noCallbacksRemaining) {
            callback.onFinished();
        }
    }

    private void notifyDataRequestCallback(GlobalListCallback globalListCallback, CachedChannel cachedChannel, boolean isWaitingForData) {
        // The list and client callback are read into locals first because release below clears
        // both fields.
        final GlobalList globalList = globalListCallback.mGlobalList;
        final IDataRequestCallback dataRequestCallback = globalListCallback.mDataRequestCallback;

        // If we're no longer waiting for data, release the callback and return it to the pool
        if (!isWaitingForData) {
            // Returning happens before the outstanding check, so an adapter whose request was
            // cancelled still goes back to the pool while its result is dropped.
            globalListCallback.release();
            mGlobalListCallbackPool.release(globalListCallback);
        }
        // Only notify requests that have not been cancelled - this might be a null result
        if (mOutstandingGlobalListCallbacks.contains(globalListCallback)) {
            // If the channel is non-null, construct the data map to return back. Otherwise report it on the onFailure callback
            final Map map = new ArrayMap(1);
            // A null channel, which comes from the manager's onFailure, becomes onFailure with a
            // one-element list holding the GlobalList.
            if (cachedChannel == null) {
                dataRequestCallback.onFailure(Collections.singletonList(globalList));
            } else {
                map.put(globalList, Collections.singletonList(cachedChannel));
                dataRequestCallback.onSuccess(map);
            }
            // A cached delivery keeps the adapter outstanding so the later reply still reaches the
            // client, which can therefore get onSuccess twice for one list.
            if (!isWaitingForData) {
                mOutstandingGlobalListCallbacks.remove(globalListCallback);
                attemptOnFinished(dataRequestCallback);
            }
        }
    }

    @Override
    public void cancelRequestForCallback(IDataRequestCallback callback) {
        // Uses the iterator's remove so entries can be dropped during the loop; every adapter
        // holding the callback is cleared and removed, and onFinished is not called.
        final Iterator itr = mOutstandingGlobalListCallbacks.iterator();
        while (itr.hasNext()) {
            final GlobalListCallback currentCallback = (GlobalListCallback)itr.next();

            if (currentCallback.mDataRequestCallback == callback) {
                //this currentCallback matches the callback being cancelled...cancel it.
                currentCallback.release();
                itr.remove();
            }
        }
    }

    @Override
    public void startUpdate(List items, IDataRequestCallback dataRequestCallback) {
        //noop
    }

    @Override
    public void stopUpdate(List items) {
        //noop
    }

    @Override
    public void requestItems(List requests, IDataRequestCallback callback) {
        // A null or empty list throws IllegalArgumentException before any adapter is acquired.
        if (requests == null || requests.isEmpty()) {
            throw new IllegalArgumentException("Cannot request an empty list of global lists");
        }

        for (GlobalList list : (List<GlobalList>)requests) {
            final GlobalListCallback globalListCallback = (GlobalListCallback)mGlobalListCallbackPool.acquire();
            globalListCallback.setParams(list, callback);
            // Registered before getSmartlist is called, so a reply made during that call passes
            // the outstanding check.
            mOutstandingGlobalListCallbacks.add(globalListCallback);
            // A cached result is delivered right away
            final CachedChannel optionalCachedChannel = mSmartlistManager.getSmartlist(list, globalListCallback);
            if (optionalCachedChannel != null) {
                // Passes true so the adapter stays out of the pool and outstanding until the
                // manager's final reply.
                notifyDataRequestCallback(globalListCallback, optionalCachedChannel, true);
            }
        }
    }

    /**
     * Pooled adapter tying one GlobalList and one client callback to the manager's replies;
     * setParams fills it after acquire and release sets both fields to null.
     */
    private final class GlobalListCallback implements GlobalSmartlistCallback, Releasable {
        private GlobalList mGlobalList;
        private IDataRequestCallback mDataRequestCallback;

        @Override
        public void onSuccess(CachedChannel cachedChannel,
                              SmartlistIdentifier smartlistId) {
            notifyDataRequestCallback(this, cachedChannel, false);
        }

        @Override
        public void onFailure(String errorString,
                              SmartlistIdentifier smartlistId) {
            Log.e(TAG, "Failed to load watchlist");
            // The failure reaches the client as a null channel, which notifyDataRequestCallback
            // turns into onFailure.
            notifyDataRequestCallback(this, null, false);
        }

        void setParams(GlobalList list, IDataRequestCallback callback) {
            mGlobalList = list;
            mDataRequestCallback = callback;
        }

        @Override
        public void release() {
            setParams(null, null);
        }
    }
}
