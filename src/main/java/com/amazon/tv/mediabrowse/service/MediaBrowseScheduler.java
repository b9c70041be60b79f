package com.amazon.tv.mediabrowse.service;

import android.os.BadParcelableException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.MediaBrowseTask;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.kso.blackbird.util.PausableThreadPoolExecutor;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.util.Utils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class encapsulates the NetworkAwareExecutorController and a PriorityBlockingQueue.   The queue stores refs
 * instead of CacheableObjects, and prioritizes based on a user specified priority and when the request is received.
 * Refs that are already in flight are skipped, removing duplicates and saving work.
 */
public final class MediaBrowseScheduler implements IMediaBrowseScheduler {
    private static final String TAG = MediaBrowseScheduler.class.getSimpleName();

    /**
     * The max number of outstanding threads in use by all ThreadPoolExecutors
     */
    private static int sTotalMaxTheads = 0;

    /**
     * Used to batch up results to avoid TransactionTooLargeExceptions that result when too much data is sent in a
     * single transaation
     */
    private static final int PROGRESS_BATCH_SIZE = 10;

    /**
     * A priority queue that stores SchedulerEntry objects.  Requests are stored in a priority by the time they are
     * requested (or subsequent request) and a user specified priority.    The priority is used to allow for
     * preemption of previous requests filed before a more important request is filed.
     */
    private final PriorityBlockingQueue<SchedulerEntry> mQueue;

    /**
     * The maximum number of refs to request in a single Http request.
     */
    private final int mMaxBundleSize;

    /**
     * The next bundle ID assigned to the bundle
     */
    private final AtomicInteger mBundleCountAtomic;

    /**
     * A human readable name for the queue
     */
    private final String mName;

    /**
     * A Context object
     */
    private final MBContext mMBContext;

    /**
     * A general lock to prevent concurrent transmission of responses
     */
    private final Object mResponseLock = new Object();

    /**
     * Aggregates info about the current transaction attempt to handle TRansactionTooLarge exceptions by splitting results
     */
    private static class TransmissionState {
        private int mMaxRetryDepth = 0;
        private int mTransmissionAttempts = 0;
        private int mTransmissionTooLarge = 0;
        private int mTransmissionSuccess = 0;
        private int mItemSuccess = 0;
        private int mItemLostFailures = 0;

        private final IMediaBrowseResponseHandler mResponseHandler;

        public TransmissionState(IMediaBrowseResponseHandler responseHandler) {
            mResponseHandler = responseHandler;
        }
    }

    /**
     * information to be shared across all instances of MediaBrowseScheduler.   Right now this contains a list
     * of all refs undergoing active Http query and is used to construct MediaBrowseTasks.
     */
    private final SchedulerContext mSchedulerContext;

    /**
     * The object responsible for maintaining the individual threads results in order to support pauseing
     * and resuming based on network connectivity
     */
    private final NetworkAwareExecutorController mExecutorController;

    /**
     * Constructor, called by factory methods.
     */
    MediaBrowseScheduler(
            String schedulerName, int maxBundleSize, int startingBundleId,
            MBContext mbContext, SchedulerContext schedulerContext, NetworkAwareExecutorController executorController
    ) {
        mMaxBundleSize = maxBundleSize;
        mName = schedulerName;
        mMBContext = mbContext;
        mQueue = new PriorityBlockingQueue<SchedulerEntry>();
        mBundleCountAtomic = new AtomicInteger(startingBundleId);
        mSchedulerContext = schedulerContext;
        mExecutorController = executorController;
    }

    /**
     * Create a new scheduler
     */
    private static MediaBrowseScheduler create(
            MBContext mbContext, int maxBundleSize, int corePoolSize, int maxPoolSize,
            String schedulerName, int startingBundleId, SchedulerContext schedulerContext
    ) {
        sTotalMaxTheads += maxPoolSize;

        // Raise the connection limit when the schedulers together use more than 5 threads
        if (sTotalMaxTheads > 5) {
            BuellerSettings.getInstance().setMaxConnections(sTotalMaxTheads);
        }

        PausableThreadPoolExecutor pausableThreadPoolExecutor =
                new PausableThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        1,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        schedulerName + "_" + TAG);

        NetworkAwareExecutorController executorController =
                new NetworkAwareExecutorController(mbContext.getApplicationContext(), pausableThreadPoolExecutor);

        return new MediaBrowseScheduler(
                schedulerName, maxBundleSize, startingBundleId, mbContext, schedulerContext, executorController);
    }

    /**
     * Create a low priority scheduler.
     *
     * @return {IMediaBrowseScheduler} a new scheduler
     */
    public static MediaBrowseScheduler createLowPriorityScheduler(
            final MBContext mbContext, final SchedulerContext schedulerContext
    ) {
        int maxBundleSize = mbContext.getLowPriorityMaxBundleSize();
        int corePoolSize = mbContext.getLowPriorityCoreThreads();
        int maxPoolSize = mbContext.getLowPriorityMaxThreads();
        int startingBundleId = 1000000;

        return create(mbContext, maxBundleSize, corePoolSize, maxPoolSize, "LOW", startingBundleId, schedulerContext);
    }

    /**
     * Create a high priority scheduler.
     *
     * @return {IMediaBrowseScheduler} a new scheduler
     */
    public static MediaBrowseScheduler createHighPriorityScheduler(
            final MBContext mbContext, final SchedulerContext schedulerContext
    ) {
        int corePoolSize = mbContext.getHighPriorityCoreThreads();
        int maxPoolSize = mbContext.getHighPriorityMaxThreads();

        int maxBundleSize = mbContext.getHighPriorityBundleSize();
        int startingBundleId = 1;

        return create(mbContext, maxBundleSize, corePoolSize, maxPoolSize, "HIGH", startingBundleId, schedulerContext);
    }

    @Override
    public void scheduleRequests(List<String> refList, long priority, IMediaBrowseResponseHandler responseHandler) {
        if ((refList == null) || (refList.size() == 0)) {
            throw new InvalidParameterException("refList cannot be null or empty");
        }

        Trapz trapz = MBSystem.getInstance().getTrapz();
        if (trapz.isEnabled()) {
            trapz.event(Trapz.EventType.ScheduleRequests, refList.size());
        }

        // Add all of the items to the priority queue
        for (int i = 0; i < refList.size(); i++) {
            final String ref = refList.get(i);

            // Do not allow requests for refs that are currently inflight
            if (mSchedulerContext.getSharedInProgressRefs().contains(ref)) {
                continue;
            }

            SchedulerEntry newItem =
                    new SchedulerEntry(ref, priority);
            mQueue.add(newItem);
        }

        // Spin up new tasks if there is capacity
        int numTasksPending = mExecutorController.getQueueSize();
        int numTasksRequired = getNumTasksRequired(mQueue.size());
        int numTasksToCreate = numTasksRequired - numTasksPending;

        for (int i = 0; i < numTasksToCreate; i++) {
            MediaBrowseTask task =
                    mSchedulerContext.createMediaBrowseTask(this, responseHandler);
            mExecutorController.executeTask(task);
        }
    }

    @Override
    public MediaBrowseScheduler.RequestBundle popScheduledBundle() {
        ArrayList<String> bundleRefList = new ArrayList<String>(mMaxBundleSize);

        // The max number of items to add to the batch is mMaxBundleSize but we may have less available if the queue is
        // short.
        int batchSize = 0;
        while (batchSize < mMaxBundleSize) {

            // Pop an item off the queue and add it to the batch
            SchedulerEntry newItem = mQueue.poll();
            if (newItem == null) {
                break;
            }

            // Do not add requests that are currently inflight
            String ref = newItem.getEntryRef();
            if (mSchedulerContext.getSharedInProgressRefs().contains(ref)) {
                continue;
            }

            // Add the request to the share singly in-progress list so we can keep track of what is downloading
            // to prevent superfluous HTTP requests
            mSchedulerContext.getSharedInProgressRefs().add(ref);

            bundleRefList.add(ref);
            batchSize++;

            // Log the time that the request sat in the queue to a metric(nanosecond resolution), separated by the
            // name of the scheduler
            MBSystem.getInstance().getMetrics().recordTimerMetric(
                    MBMetrics.QueueLatencyByPriority.get(MetricsUtil.cleanStringForMetricName(mName)),
                    newItem.getStartTimeNanos());
        }

        return new RequestBundle(mBundleCountAtomic.getAndIncrement(), bundleRefList);
    }

    @Override
    public void clearPendingItems() {
        mQueue.clear();
    }

    /**
     * Retrieves MBContext.
     *
     * @return {MBContext} context object
     */
    public MBContext getMBContext() {
        return mMBContext;
    }

    @Override
    public boolean hasRequestContextChanged(MediaBrowseRequestContext expectedContext) {
        return MBSystem.getInstance().hasRequestContextChanged(expectedContext);
    }

    @Override
    public void publishProgressForItems(
            List<CacheableObject> result,
            MediaBrowseResultCode resultCode,
            String requestCoralId,
            IMediaBrowseResponseHandler responseHandler
    ) {
        // NOTE: IMediaBrowseResponseHandler.update may throw exceptions to communicate errors
        TransmissionState transmissionState = new TransmissionState(responseHandler);
        publishProgressForItems(result, resultCode, requestCoralId, PROGRESS_BATCH_SIZE, transmissionState);
        recordTransmissionMetrics(transmissionState);
    }

    private void publishProgressForItems(
            List<CacheableObject> result,
            MediaBrowseResultCode resultCode,
            String requestCoralId,
            int batchSize,
            TransmissionState transmissionState
    ) {
        // break apart the result object into smaller chunks if needed to avoid
        // TransmissionTooLargeException
        List<List<CacheableObject>> partitions = Utils.partitionList(result, batchSize);

        int partitionCount = partitions.size();
        for (int partitionIndex = 0; partitionIndex < partitionCount; partitionIndex++) {
            List<CacheableObject> thisBatch = partitions.get(partitionIndex);
            ServiceResult progressResult =
                    new ServiceResult(resultCode, requestCoralId, thisBatch, null);
            publishProgress(progressResult, transmissionState);
        }
    }

    @Override
    public void publishProgressForFailedRefs(
            List<String> refList,
            MediaBrowseResultCode resultCode,
            String requestCoralId,
            IMediaBrowseResponseHandler responseHandler
    ) {
        // NOTE: IMediaBrowseResponseHandler.update may throw exceptions to communicate errors
        TransmissionState transmissionState = new TransmissionState(responseHandler);
        publishProgressForFailedRefs(refList, resultCode, requestCoralId, PROGRESS_BATCH_SIZE, transmissionState);
        recordTransmissionMetrics(transmissionState);
    }

    private void publishProgressForFailedRefs(
            List<String> refList,
            MediaBrowseResultCode resultCode,
            String requestCoralId,
            int batchSize,
            TransmissionState transmissionState
    ) {

        // break apart the result object into smaller chunks if needed to avoid
        // TransmissionTooLargeException
        List<List<String>> partitions = Utils.partitionList(refList, batchSize);

        int partitionCount = partitions.size();
        for (int partitionIndex = 0; partitionIndex < partitionCount; partitionIndex++) {
            List<String> thisBatch = partitions.get(partitionIndex);
            ServiceResult progressResult =
                    new ServiceResult(resultCode, requestCoralId, null, thisBatch);
            publishProgress(progressResult, transmissionState);
        }
    }

    /**
     * Publishes progress and correctly manage data structures such that retries are plausible given
     * that a ServiceResult may grow too large to transmit.
     */
    private void publishProgress(ServiceResult progressResult, TransmissionState transmissionState) {
        synchronized (mResponseLock) {
            Set<String> refsInFlight = mSchedulerContext.getSharedInProgressRefs();
            // Indicate that we are done with these items, so that the caller can request them again if desired
            if (progressResult.getRefs() != null) {
                refsInFlight.removeAll(progressResult.getRefs());
            }
            if (progressResult.getResult() != null) {
                List<CacheableObject> completeList = progressResult.getResult();
                int itemCount = completeList.size();
                for (int i = 0; i < itemCount; i++) {
                    refsInFlight.remove(completeList.get(i).getRef());
                }
            }

            // Send the results while in the lock so that the in-flight list is always consistent
            try {
                transmissionState.mTransmissionAttempts++;
                transmissionState.mResponseHandler.update(progressResult);
                transmissionState.mTransmissionSuccess++;
                transmissionState.mItemSuccess += progressResult.getReturnCnt();
            } catch (TransactionTooLargeException ttle) {
                // The results we wanted to send were too large to fit inside of the transaction
                if (progressResult.getReturnCnt() == 1) {
                    String msg = "";
                    if ((progressResult.getRefs() != null) && (progressResult.getRefs().size() > 0)) {
                        msg = "failure_ref:" + progressResult.getRefs().get(0);
                    } else if ((progressResult.getResult() != null) && (progressResult.getResult().size() > 0)) {
                        msg = "delivering_ref:" + progressResult.getResult().get(0).getRef();
                    }
                    transmissionState.mItemLostFailures += progressResult.getReturnCnt();
                    Log.wtf(
                            TAG,
                            mName + " - TransactionTooLargeException communicating results to MB caller. "
                                    + "  code: " + progressResult.getResultCode()
                                    + " coralId:" + progressResult.getRequestCoralId()
                                    + " " + msg
                    );
                } else {
                    Log.e(
                            TAG,
                            "Recovering from TransactionTooLargeException by splitting ServiceResult size:"
                                    + progressResult.getReturnCnt());
                    transmissionState.mTransmissionTooLarge++;
                    shrinkResultAndRetry(progressResult, transmissionState);
                }
            } catch (RemoteException e) {
                transmissionState.mItemLostFailures += progressResult.getReturnCnt();
                Log.e(TAG, mName + " - Exception communicating results to MB caller.  Did the caller crash? " + e);
            } catch (BadParcelableException bpe) {
                transmissionState.mItemLostFailures += progressResult.getReturnCnt();
                Log.e(TAG, mName + " - Exception parcelling results to MB caller." + bpe);
            }
        }
    }

    private void shrinkResultAndRetry(ServiceResult progressResult, TransmissionState transmissionState) {
        boolean hasPayload = progressResult.getResult() != null && !progressResult.getResult().isEmpty();
        boolean hasFailedRefs = progressResult.getRefs() != null && !progressResult.getRefs().isEmpty();

        transmissionState.mMaxRetryDepth++;

        if (hasPayload) {
            int retryBatchSize = Math.max(progressResult.getResult().size() / 2, 1);
            publishProgressForItems(progressResult.getResult(), progressResult.getResultCode(),
                    progressResult.getRequestCoralId(), retryBatchSize, transmissionState);
        }
        if (hasFailedRefs) {
            int retryBatchSize = Math.max(progressResult.getRefs().size() / 2, 1);
            publishProgressForFailedRefs(progressResult.getRefs(), progressResult.getResultCode(),
                    progressResult.getRequestCoralId(), retryBatchSize, transmissionState);
        }
    }

    private void recordTransmissionMetrics(TransmissionState transmission) {
        final IMetricsReporter metrics = MBSystem.getInstance().getMetrics();
        metrics.recordCounterMetric(MBMetrics.DeliveryTransmissionAttempts, transmission.mTransmissionAttempts);
        metrics.recordCounterMetric(MBMetrics.DeliveryTransmissionSuccess, transmission.mTransmissionSuccess);
        metrics.recordCounterMetric(MBMetrics.DeliveryTransmissionTooLarge, transmission.mTransmissionTooLarge);
        metrics.recordCounterMetric(MBMetrics.DeliveryItemSuccess, transmission.mItemSuccess);
        metrics.recordCounterMetric(MBMetrics.DeliveryItemLostFailures, transmission.mItemLostFailures);
        metrics.recordCounterMetric(MBMetrics.DeliveryRetryCnt.get(transmission.mMaxRetryDepth));
    }

    @Override
    public void markBundleComplete(RequestBundle bundle) {
        List<String> refsLeftBehind = new ArrayList<String>();
        int size = bundle.getRefs().size();
        for (int i = 0; i < size; i++) {
            String ref = bundle.getRefs().get(i);
            if (mSchedulerContext.getSharedInProgressRefs().remove(ref)) {
                refsLeftBehind.add(ref);
            }
        }
        if (refsLeftBehind.size() > 0) {
            String msg = refsLeftBehind.size() + " refs remain in inProgress bundle when complete";
            Log.w(TAG, msg);
            MBSystem.getInstance().getMetrics().recordCounterMetric(
                    MBMetrics.RefsInProgressAtBundleCompletion,
                    refsLeftBehind.size());
        }
    }

    @Override
    public void destroy() {
        this.mExecutorController.destroy();
    }

    /**
     * Calculates the number of threads required to fill all of the current request in the queue.
     *
     * @param queueSize size of pending queue
     * @return Number of threads that need to be active in order to fill the queue.
     */
    private int getNumTasksRequired(int queueSize) {

        // numWorkerThreads = ceiling (queueSize / mMaxBundleSize)
        int numWorkerThreads = queueSize / mMaxBundleSize;
        if ((queueSize % mMaxBundleSize) != 0) {
            numWorkerThreads++;
        }

        return numWorkerThreads;
    }

    /**
     * A simple wrapper to hold a String and a priority. Implements comparable so that it can be used
     * in a {@link PriorityBlockingQueue}
     */
    private static class SchedulerEntry implements Comparable<SchedulerEntry> {
        /**
         * The time (nanoseconds based on system uptime) that the request was received
         */
        final long mStartTimeNanos;

        /**
         * The ref of a request
         */
        final String mEntryRef;

        /**
         * The user specified priority of the request
         */
        final long mPriority;

        SchedulerEntry(String entryRef, long priority) {
            mEntryRef = entryRef;
            mPriority = priority;
            mStartTimeNanos = System.nanoTime();
        }

        /**
         * Returns the start time
         */
        long getStartTimeNanos() {
            return mStartTimeNanos;
        }


        /**
         * Returns the ref
         */
        String getEntryRef() {
            return mEntryRef;
        }

        @Override
        public int compareTo(SchedulerEntry another) {

            // First, check the priority
            if (this.mPriority > another.mPriority) {
                return -1;
            } else if (this.mPriority < another.mPriority) {
                return 1;
            }

            // Next, check the timestamp
            else if (this.mStartTimeNanos < another.mStartTimeNanos) {
                return -1;
            } else {
                return 1;
            }
        }

        @Override
        public String toString() {
            return "pri:" + mPriority + " ref: " + mEntryRef + " start time: " + mStartTimeNanos;
        }
    }

    public static class RequestBundle {
        private final int mBundleId;
        private final ArrayList<String> mRefs;

        private RequestBundle(int bundleId, ArrayList<String> refsToRequest) {
            mBundleId = bundleId;
            mRefs = refsToRequest;
        }

        public int getBundleId() {
            return mBundleId;
        }

        public ArrayList<String> getRefs() {
            return mRefs;
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("MediaBrowseScheduler{");
        s.append("mName=").append(mName);
        s.append(", mQueue=").append(mQueue.size());
        s.append(", mRefsCurrentlyExecuting=").append(mSchedulerContext.getSharedInProgressRefs().size());
        s.append(", mExecutorController=").append(mExecutorController.toString());
        s.append("}");
        return s.toString();
    }
}
