/*
 * Adapts an underlying data source whose refs differ from the caller's. Outgoing refs pass through
 * transformRef, and in results coming back the keys are mapped by transformUnderlyingRef and the
 * value lists by transformUnderlyingResult. requestItems and refreshItem each wrap the caller's
 * callback and record the pair in mPendingCallbacks, so cancelRequestForCallback can cancel the
 * wrapper that the underlying source actually holds. The refresh methods forward only when the
 * underlying source is refreshable; otherwise they return null or false, or do nothing.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * IDataSource whose Refs are not the same as the Refs of its underlying IDataSource
 */
abstract class TransformingDataSource implements IRefreshableDataSource {
    /**
     * One entry per caller callback. Reusing a callback for a second request replaces the first
     * wrapper, so a cancel then reaches only the latest one. Entries are removed on onFinished or
     * on cancel.
     */
    private final Map<IDataRequestCallback, IDataRequestCallback> mPendingCallbacks = new HashMap<>(4);
    private final IDataSource mUnderlyingDataSource;

    TransformingDataSource(final IDataSource dataSource) {
        mUnderlyingDataSource = dataSource;
    }

    @Override
    public Set getRefreshPolicies(final Object ref, final Object currentRef) {
        if (mUnderlyingDataSource instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource) mUnderlyingDataSource).getRefreshPolicies(
                    transformRef(ref), transformRef(currentRef));
        }
        return null;
    }

    @Override
    public boolean isItemExpired(final Object ref, final Object currentRef) {
        if (mUnderlyingDataSource instanceof IRefreshableDataSource) {
            return ((IRefreshableDataSource) mUnderlyingDataSource).isItemExpired(
                    transformRef(ref), transformRef(currentRef));
        }
        return false;
    }

    @Override
    public void markItemAsExpired(final Object ref, final Object currentRef) {
        if (mUnderlyingDataSource instanceof IRefreshableDataSource) {
            ((IRefreshableDataSource) mUnderlyingDataSource).markItemAsExpired(
                    transformRef(ref), transformRef(currentRef));
        }
    }

    @Override
    public void refreshItem(final Object ref, final Object currentRef, final IDataRequestCallback callback) {
        // When the underlying source is not refreshable, nothing is requested and the callback is
        // never called.
        if (mUnderlyingDataSource instanceof IRefreshableDataSource) {
            final IDataRequestCallback underlyingCallback = new IDataRequestCallback() {
                @Override
                public void onSuccess(final Map resultMap) {
                    callback.onSuccess(transformEntries(resultMap));
                }

                @Override
                public void onFailure(final List failedRefs) {
                    callback.onFailure(transformUnderlyingRefs(failedRefs));
                }

                @Override
                public void onFinished() {
                    callback.onFinished();
                    mPendingCallbacks.remove(callback);
                }
            };
            mPendingCallbacks.put(callback, underlyingCallback);
            ((IRefreshableDataSource) mUnderlyingDataSource).refreshItem(
                    transformRef(ref), transformRef(currentRef), underlyingCallback);
        }
    }

    @Override
    public void requestItems(final List refs, final IDataRequestCallback callback) {
        final IDataRequestCallback underlyingCallback = new IDataRequestCallback() {
            @Override
            public void onSuccess(final Map resultMap) {
                callback.onSuccess(transformEntries(resultMap));
            }

            @Override
            public void onFailure(final List failedRefs) {
                callback.onFailure(transformUnderlyingRefs(failedRefs));
            }

            @Override
            public void onFinished() {
                callback.onFinished();
                mPendingCallbacks.remove(callback);
            }
        };
        mPendingCallbacks.put(callback, underlyingCallback);
        // transformRefs can drop refs, so the underlying request may be shorter than the caller's
        // list.
        mUnderlyingDataSource.requestItems(transformRefs(refs), underlyingCallback);
    }

    @Override
    public void cancelRequestForCallback(final IDataRequestCallback callback) {
        final IDataRequestCallback underlyingCallback = mPendingCallbacks.get(callback);
        if (underlyingCallback != null) {
            mUnderlyingDataSource.cancelRequestForCallback(underlyingCallback);
            // The underlying source is told to cancel the wrapper, not the caller's callback,
            // because the wrapper is what it received.
            mPendingCallbacks.remove(callback);
        }
    }

    protected abstract Object transformRef(Object ref);

    protected abstract Object transformUnderlyingRef(Object underlyingRef);

    protected abstract List transformUnderlyingResult(List underlyingResult);

    private List transformRefs(final List refs) {
        final List underlyingRefs = new ArrayList<>(refs.size());
        for (Object ref : refs) {
            final Object transformedRef = transformRef(ref);
            // Refs that transform to null are dropped: [a, b, c] with b mapping to null goes on as
            // two refs. Failure lists passed through transformUnderlyingRefs keep any null
            // results.
            if (transformedRef != null) {
                underlyingRefs.add(transformedRef);
            }
        }
        return underlyingRefs;
    }

    private List transformUnderlyingRefs(final List underlyingRefs) {
        final List refs = new ArrayList<>(underlyingRefs.size());
        for (Object underlyingRef : underlyingRefs) {
            refs.add(transformUnderlyingRef(underlyingRef));
        }
        return refs;
    }

    private Map transformEntries(final Map resultMap) {
        final Map transformedResultMap = new ArrayMap<>(resultMap.size());
        final Set<Map.Entry> entries = resultMap.entrySet();
        for (Map.Entry entry : entries) {
            // If two underlying keys map to the same ref, the entry visited later overwrites the
            // earlier one.
            transformedResultMap.put(
                    transformUnderlyingRef(entry.getKey()),
                    transformUnderlyingResult((List) entry.getValue()));
        }
        return transformedResultMap;
    }
}
