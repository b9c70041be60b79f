package com.amazon.tv.mediabrowse.service;

import android.os.BadParcelableException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.util.IBackOff;
import com.amazon.tv.util.Utils;

import java.util.List;

/*
 * This class is used to run AIDL operations.
 * If the remote call throws a TransactionTooLargeException this operation divides the request into smaller units and
 * tries again. If that call also throws a TransactionTooLargeException further repeated division of data will be done.
 *
 * An IOperation and IDivider must be supplied to this class. The operation is used to call the service operation. The divider
 * reports the size of the data and partitions it into smaller chunks.
 *
 * This class should only be accessed via the call method to execute a remote operation.
 */
class RemoteOperation {

    private final static String TAG = RemoteOperation.class.getSimpleName();
    private final IDivider mDivider;
    private final IOperation mOperation;
    private final IBackOff mBackOff;

    RemoteOperation(IOperation operation, IDivider divider, IBackOff backOff) {
        this.mOperation = operation;
        this.mDivider = divider;
        mBackOff = backOff;
    }

    /**
     * An empty payload sends nothing. A payload larger than divideLevel is sent as chunks of at
     * most divideLevel items. With a Lists.partition divider, 25 items at level 10 go out as 10,
     * 10 and 5.
     */
    private void call(Object resultListener, Object dataToDivide, int divideLevel, MetricData metricData) {
        int size = this.mDivider.getSize(dataToDivide);
        if(size == 0) {
            return;
        }
        if(size > divideLevel) {
            List chunks = this.mDivider.partition(dataToDivide, divideLevel);
            for(Object chunk : chunks) {
                callRemoteService(resultListener, chunk, metricData);
            }
            return;
        }
        callRemoteService(resultListener, dataToDivide, metricData);
    }

    private void callRemoteService(Object resultListener, Object data, MetricData metricData) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Calling callRemoteService operation " + this.mOperation.getName());
        }
        try {
            // Counted before the call, so failed attempts are included.
            metricData.mTransmissionAttempts++;
            int size = this.mDivider.getSize(data);
            this.mOperation.call(resultListener, data);
            metricData.mTransmissionSuccess++;
            metricData.mItemSuccess += size;
        } catch (TransactionTooLargeException e) {
            metricData.mTransmissionTooLarge++;
            // A single item cannot be split again, so it is recorded as lost.
            if (this.mDivider.getSize(data) == 1) {
                metricData.mItemLostFailures += this.mDivider.getSize(data);
                Log.e(TAG, "TransactionTooLargeException communicating results to " + this.mOperation.getName() + " operation cannot be further divided and retried.");
                return;
            }
            // Each half that fails again is halved again, recursively, until chunks reach one
            // item.
            divideAndRetry(resultListener, data, metricData);
        } catch (RemoteException e2) {
            metricData.mItemLostFailures += this.mDivider.getSize(data);
            Log.e(TAG, "RemoteException on " + this.mOperation.getName(), e2);
        } catch (BadParcelableException e3) {
            metricData.mItemLostFailures += this.mDivider.getSize(data);
            Log.e(TAG, "BadParcelableException on " + this.mOperation.getName(), e3);
        }
    }

    private void divideAndRetry(Object resultListener, Object dataToDivide, MetricData metricData) {
        Log.w(TAG, "Received TransactionTooLarge attempting to divide and retry " + this.mOperation.getName());
        // mRetryDepth grows with every split in the whole call and is never reduced. Later splits
        // therefore back off longer, even for sibling chunks.
        metricData.mRetryDepth++;
        if (mBackOff != null) {
            mBackOff.sleep(metricData.mRetryDepth);
        }
        // Halve, rounding up: 7 items give a level of 4, so chunks of 4 and 3.
        int divideLevel = (int) Math.ceil(this.mDivider.getSize(dataToDivide) / 2.0d);
        if (divideLevel <= 1) {
            divideLevel = 1;
        }
        call(resultListener, dataToDivide, divideLevel, metricData);
    }

    private static final class MetricData {
        public int mItemLostFailures;
        public int mItemSuccess;
        public int mRetryDepth;
        public int mTransmissionAttempts;
        public int mTransmissionSuccess;
        public int mTransmissionTooLarge;

        private MetricData() {
            this.mRetryDepth = 0;
            this.mTransmissionAttempts = 0;
            this.mTransmissionTooLarge = 0;
            this.mTransmissionSuccess = 0;
            this.mItemSuccess = 0;
            this.mItemLostFailures = 0;
        }
    }

    /**
     * Calls the remote service operation, passing the given data to the callback.
     */
    interface IOperation {

        void call(Object callback, Object results) throws RemoteException;

        int getMaxSize();

        String getName();
    }

    interface IDivider {

        int getSize(Object data);

        List partition(Object results, int divideLevel);
    }

    /**
     * Each call starts with fresh counters. The first attempt uses the operation's maximum chunk
     * size.
     */
    public final void call(Object resultListener, Object dataToDivide, IMetricsReporter metricsReporter) {
        MetricData metricData = new MetricData();
        call(resultListener, dataToDivide, this.mOperation.getMaxSize(), metricData);
    }
}
