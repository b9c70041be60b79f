/*
 * Requests SALE recommendations for each SaleRow in a request and reports them to the caller, one
 * single-row result map per row. requestItems builds one SaleRowRequestHandler per row, starts its
 * query at once and links it to the handler of the row before it. Only the last handler is kept in
 * mPendingRequestCallbacks, so a cancel walks the chain back to the first row. Each handler's
 * SaleQueryCallback reports through the handler's callback field, and cancelRequest sets that
 * field to null to silence late results. startUpdate and stopUpdate do nothing; rows are
 * registered with the SaleController through the listener methods instead.
 */
package com.amazon.tv.launcher.datasource;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.launcher.metrics.clickstream.HitType;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.sale.SaleController;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.launcher.sale.SaleTaskCallback;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RecommendationDataSource implements IDataSource {
    private static final String TAG = "RecommendationDataSource";
    private final SaleController mSaleController;
    /**
     * Keyed by caller callback and holding only the last row's handler of that callback's latest
     * request; earlier rows are reached through mPreviousHandler.
     */
    private final Map<IDataRequestCallback, SaleRowRequestHandler> mPendingRequestCallbacks = new ArrayMap<>();
    private final IClickStreamReporter mClickStreamReporter;

    @Inject
    public RecommendationDataSource(final SaleController saleController, final IClickStreamReporter reporter) {
        mSaleController = saleController;
        mClickStreamReporter = reporter;
    }

    @Override
    public void requestItems(final List refs, final IDataRequestCallback callback) {
        Preconditions.checkNotNull(callback, "Callback must not be null");

        // Every ref must be a SaleRow; an empty list starts no query and never calls the callback.
        final int numRows = refs.size();
        SaleRowRequestHandler previousHandler = null;
        for (int i = 0; i < numRows; i++) {
            final SaleRow saleRow = (SaleRow) refs.get(i);
            final SaleRowRequestHandler saleRowRequestHandler = new SaleRowRequestHandler(callback, saleRow);
            saleRowRequestHandler.mPreviousHandler = previousHandler;
            saleRowRequestHandler.getRecommendations();
            // Each put replaces the previous row's handler for the same callback. For example,
            // rows r0, r1 and r2 leave h2 in the map, linked h2 to h1 to h0, so cancelling h2
            // clears all three.
            mPendingRequestCallbacks.put(callback, saleRowRequestHandler);
            previousHandler = saleRowRequestHandler;
        }
    }

    /**
     * No-op, see {@link #registerListenerOnRow(SaleRow)}.
     *
     * @param saleRows The list of {@link SaleRow}s to start updating.
     * @param callback The {@link IDataRequestCallback} you want the query(s) to update.
     */
    @Override
    public void startUpdate(final List saleRows, final IDataRequestCallback callback) {
    }

    /**
     * No-op, see {@link #unregisterListenerOnRow(SaleRow)}.
     *
     * @param saleRows The list of {@link SaleRow}s to stop updating.
     */
    @Override
    public void stopUpdate(final List saleRows) {
    }

    @Override
    public void cancelRequestForCallback(final IDataRequestCallback callback) {
        Preconditions.checkNotNull(callback, "Callback must not be null");
        // A callback with no pending handler is ignored; otherwise the stored last-row handler
        // cancels itself and every earlier row through its chain.
        if (mPendingRequestCallbacks.get(callback) != null) {
            mPendingRequestCallbacks.get(callback).cancelRequest();
            mPendingRequestCallbacks.remove(callback);
        }
    }

    /**
     * Adds the given {@link SaleRow} as a listener to the {@link SaleController}.
     */
    public void registerListenerOnRow(final SaleRow saleRow) {
        mSaleController.registerListener(saleRow);
    }

    /**
     * Removes the given {@link SaleRow} from the {@link SaleController} listener list and drops all pending
     * request callbacks.
     */
    public void unregisterListenerOnRow(final SaleRow saleRow) {
        mSaleController.unregisterListener(saleRow);
        // Clears the entries for every callback, not only this row's. Handlers already running
        // keep their callback field and can still report, but cancelRequestForCallback can no
        // longer reach them.
        mPendingRequestCallbacks.clear();
    }

    private class SaleRowRequestHandler {
        private final SaleRow mSaleRow;
        private IDataRequestCallback mIDataRequestCallback;
        // Handler for the preceding row of the same request, cancelled together with this one.
        private SaleRowRequestHandler mPreviousHandler;

        private SaleRowRequestHandler(final IDataRequestCallback IDataRequestCallback, final SaleRow saleRow) {
            mIDataRequestCallback = IDataRequestCallback;
            mSaleRow = saleRow;
        }

        private void getRecommendations() {
            mSaleController.markDataDirty(mSaleRow);
            mSaleController.getContent(mSaleRow, new SaleQueryCallback(), mSaleRow.isEmptyBeforeQuery());
        }

        public void cancelRequest() {
            // No call is made to the SaleController here; cancelling only means that
            // provideResults and provideFailureResult skip delivery once this field is null.
            mIDataRequestCallback = null;
            if (mPreviousHandler != null) {
                mPreviousHandler.cancelRequest();
            }
        }

        protected void provideResults(final List saleRecommendations) {
            final Map results = new ArrayMap<>();
            results.put(mSaleRow, saleRecommendations);
            // Each row reports onSuccess and then onFinished, so a request of three rows finishes
            // three times, once per row.
            if (mIDataRequestCallback != null) {
                mIDataRequestCallback.onSuccess(results);
                mIDataRequestCallback.onFinished();
            }
        }

        private class SaleQueryCallback implements SaleTaskCallback {
            @Override
            public void onComplete(final Object result) {
                onComplete((List) result);
            }

            public void onComplete(final List saleRecommendations) {
                provideResults(saleRecommendations);
                // The click-stream event is sent even when the request was cancelled and no
                // results were delivered.
                mClickStreamReporter.createClickstreamEvent(
                        "SaleQuery", HitType.DATA_ONLY, null, null, mSaleRow.getCsId());
            }

            @Override
            public void onError() {
                Log.e(TAG, "SALE query failed");
                provideFailureResult(mSaleRow);
            }

            private void provideFailureResult(final SaleRow saleRow) {
                if (mIDataRequestCallback == null) return;
                final List failedRefs = new ArrayList<>();
                failedRefs.add(saleRow);
                mIDataRequestCallback.onFailure(failedRefs);
                mIDataRequestCallback.onFinished();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "SALE query timed out");
                // Unlike onError, a timeout marks the row dirty again before it reports the
                // failure.
                mSaleController.markDataDirty(mSaleRow);
                provideFailureResult(mSaleRow);
            }
        }
    }
}
