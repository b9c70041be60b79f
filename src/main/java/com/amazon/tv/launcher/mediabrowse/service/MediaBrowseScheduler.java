package com.amazon.tv.launcher.mediabrowse.service;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.http.MediaBrowseTask;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.launcher.util.NetworkAwareExecutorController;
import com.amazon.tv.launcher.util.PausableThreadPoolExecutor;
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
 * Class responsible for scheduling and executing requests to the media service.
 * Has an internal priority queue for scheduling requests, which are lists of refs to request.
 * Has an executorController with an internal thread pool for executing tasks that make requests.
 */
public final class MediaBrowseScheduler {

    /** Our tag for logging, derived from our own class name.  Also used in the name of the executor's threads. */
    private static final String TAG = MediaBrowseScheduler.class.getSimpleName();
    /**
     * Total of the maximum thread counts of every scheduler created in this process. It is only
     * ever added to, in create(), so destroy() does not lower it.
     */
    private static int sTotalMaxThreads;

    /**
     * The maximum number of ids in a request bundle.
     */
    private final int mMaxBundleSize;

    /** Queue of scheduled requests. */
    private final PriorityBlockingQueue<SchedulerEntry> mQueue;
    /** Scheduler name, like "HIGH" or "LOW", to distinguish different schedulers. */
    private final String mName;
    /** Source of unique bundle ids for references by MB Service clients. */
    private final AtomicInteger mBundleCountAtomic;
    /** Holds shared state between MB Schedulers created in this service. */
    private final SchedulerContext mSchedulerContext;
    /**
     * Controller for executing MediaBrowseTasks on this scheduler's thread pool.
     */
    private final NetworkAwareExecutorController mExecutorController;

    /**
     * Upper bound on the core and maximum thread counts of one scheduler.
     */
    private static final int MEDIABROWSE_THREADS_SANE_MAX = 50;
    /**
     * Maximum number of item entries in one ServiceResult object as near as we can estimate sent to the caller.
     * The maximum is determined by TransactionTooLargeException limits for the Binder transaction buffer.  If one
     * batch fails we cut the size in half and try again.
     */
    private static final int PROGRESS_BATCH_SIZE = 10;
    /** Serializes the delivery of progress to callers of this scheduler. */
    private final Object mResponseLock = new Object();

    MediaBrowseScheduler(final String name, final int maxBundleSize, final int baseBundleId,
            final SchedulerContext schedulerContext, final NetworkAwareExecutorController networkController) {
        mMaxBundleSize = maxBundleSize;
        mName = name;
        mQueue = new PriorityBlockingQueue<SchedulerEntry>();
        mBundleCountAtomic = new AtomicInteger(baseBundleId);
        mSchedulerContext = schedulerContext;
        mExecutorController = networkController;
    }

    /**
     * Clamps the thread counts before the pool is built. Each count is capped at
     * MEDIABROWSE_THREADS_SANE_MAX, and then core is capped at max. For example, core 60 and max
     * 40 become core 40 and max 40.
     */
    private static MediaBrowseScheduler create(final Context context, final int maxBundleSize,
            int coreThreadCount, int maxThreadCount, final String name, int baseBundleId,
            final SchedulerContext schedulerContext) {
        if (maxThreadCount > MEDIABROWSE_THREADS_SANE_MAX) {
            maxThreadCount = MEDIABROWSE_THREADS_SANE_MAX;
        }
        if (coreThreadCount > MEDIABROWSE_THREADS_SANE_MAX) {
            coreThreadCount = MEDIABROWSE_THREADS_SANE_MAX;
        }
        if (coreThreadCount > maxThreadCount) {
            coreThreadCount = maxThreadCount;
        }
        // The running total includes this scheduler before the check. With HIGH max 4 and LOW max
        // 3, the first call leaves 4 and changes nothing. The second reaches 7 and sets max
        // connections to 7.
        sTotalMaxThreads += maxThreadCount;
        if (sTotalMaxThreads > 5) {
            BuellerSettings.getInstance().setMaxConnections(sTotalMaxThreads);
        }
        // Worker threads are named name + "_" + TAG, for example "HIGH_MediaBrowseScheduler".
        PausableThreadPoolExecutor executor = new PausableThreadPoolExecutor(
                coreThreadCount, maxThreadCount,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                name + "_" + TAG);
        NetworkAwareExecutorController networkController = new NetworkAwareExecutorController(context, executor);
        MediaBrowseScheduler scheduler = new MediaBrowseScheduler(name, maxBundleSize, baseBundleId, schedulerContext, networkController);
        return scheduler;
    }

    public static MediaBrowseScheduler createLowPriorityScheduler(final Context c, final SchedulerContext schedulerContext) {
        int maxBundleSize = RemoteSettings.MEDIABROWSE_MAX_BUNDLE_SIZE.getValue();
        int coreThreadCount = RemoteSettings.MEDIABROWSE_CORE_THREADS.getValue();
        int maxThreadCount = RemoteSettings.MEDIABROWSE_MAX_THREADS.getValue();
        // LOW bundle ids start at 1000000 and HIGH ids start at 1. Ids from the two schedulers
        // stay apart until HIGH has handed out 999999 bundles.
        return create(c, maxBundleSize, coreThreadCount,
                maxThreadCount, "LOW", 1000000, schedulerContext);
    }

    public static MediaBrowseScheduler createHighPriorityScheduler(final Context c, final SchedulerContext schedulerContext) {
        int maxBundleSize = RemoteSettings.MEDIABROWSE_HIGH_PRIORITY_MAX_BUNDLE_SIZE.getValue();
        int coreThreadCount = RemoteSettings.MEDIABROWSE_HIGH_PRIORITY_CORE_THREADS.getValue();
        int maxThreadCount = RemoteSettings.MEDIABROWSE_HIGH_PRIORITY_MAX_THREADS.getValue();

        return create(c, maxBundleSize, coreThreadCount,
                maxThreadCount, "HIGH", 1, schedulerContext);
    }

    /**
     * Schedule a list of references to be requested.  If not enough tasks are pending
     * to handle the queued refs, create new tasks.
     * @param refList references list to be requested
     * @param priority priority of the request - higher value is higher priority
     * @param updateHandler callback to send results to when complete
     */
    public void scheduleRequests(final List<String> refList, final long priority,
            final IMediaBrowseResponseHandler updateHandler) {
        // Rejects a null or empty list with a runtime exception, before anything is queued or
        // scheduled.
        if (refList == null || refList.size() == 0) {
            throw new InvalidParameterException("refList cannot be null or empty");
        }
        //
        // Add the refs to the priority queue
        //
        for (int i = 0; i < refList.size(); i++) {
            String ref = refList.get(i);
            /* Check for duplicates and only add to the queue if the ref hasn't already been
               requested but not delivered. */
            if (! mSchedulerContext.getSharedInProgressRefs().contains(ref)) {
                // Only refs already in flight are filtered here. A ref sent twice while still
                // queued gets two entries, and popScheduledBundle drops the second one.
                SchedulerEntry newItem = new SchedulerEntry(ref, priority);
                mQueue.add(newItem);
            }
        }
        //
        // Now schedule up more tasks if necessary
        //
        final int numTasksPending = mExecutorController.getQueueSize();
        // Compares the bundles needed for the whole queue with tasks still waiting in the
        // executor. With 25 queued refs, bundle size 10 and 1 waiting task, 3 are needed and 2 are
        // created.
        int numTasksRequired = getNumTasksRequired(mQueue.size());
        final int numTasksToCreate = numTasksRequired - numTasksPending;

        // numTasksToCreate may be zero or negative when enough tasks already wait, and then no
        // task is created.
        for (int i = 0; i < numTasksToCreate; i++) {
            final MediaBrowseTask task = mSchedulerContext.createMediaBrowseTask(this, updateHandler);
            mExecutorController.executeTask(task);
        }
        if (MediaBrowseLogger.sLogcatAllMb) {
            Log.v(TAG, mName + ":scheduleRequests - scheduled " + numTasksToCreate +
                    " new tasks for " + refList.size() +
                    " new refs with priority " + priority + " " + toString());
        }

    }

    /**
     * Pop a bundle of scheduled requests off the queue.
     * @return RequestBundle
     */
    public RequestBundle popScheduledBundle() {
        // Returns at most mMaxBundleSize refs. The bundle is empty when the queue is empty or
        // holds only refs already in flight, yet it still uses up a bundle id.
        ArrayList<String> bundle = new ArrayList<String>(mMaxBundleSize);
        int bundleSize = 0;
        while (bundleSize < mMaxBundleSize) {
            // Entries come out highest priority first, and the earliest enqueued first within the
            // same priority.
            SchedulerEntry newItem = mQueue.poll();
            if (newItem == null) {
                break; // stop filling the bundle
            }
            String ref = newItem.getEntryRef();
            /*
             * While we're building this bundle we might receive a duplicate ref.  Don't request the ref.
             * This check does not prevent two RequestBundles from being built concurrently with the same ref
             * in them.  We'll occasionally see a duplicate requested, but we need to have some form of consistency
             * between the inProgress tracking and what is actually in the requests.  So we need to check and update
             * inProgress in this method.
             */
            if (! mSchedulerContext.getSharedInProgressRefs().contains(ref)) {
                mSchedulerContext.getSharedInProgressRefs().add(ref);
                bundle.add(ref);
                ++bundleSize;
                MetricsUtil.getMetrics().recordTimerMetric(
                        MetricsUtil.MB.QueueLatencyByPriority.get(MetricsUtil.cleanStringForMetricName(mName)),
                        newItem.getStartTimeNanos());
                if (MediaBrowseLogger.sLogcatAllMb) {
                    // Integer division turns nanoseconds into whole milliseconds, so 1,500,000 ns
                    // logs as 1 ms.
                    long queueLatency = (System.nanoTime() - newItem.getStartTimeNanos()) / 1000000L;
                    Log.v("MediaBrowse", mName + ": Queue latency for single ID: " + queueLatency + " ms");
                }
            } // end if ref not already inprogress
        }
        // getAndIncrement gives each bundle its own id even when several tasks pop at once.
        return new RequestBundle(mBundleCountAtomic.getAndIncrement(), bundle);
    }

    /**
     * Drops all requests that are still waiting in the queue.
     */
    public void clearPendingItems() {
        // Only the waiting queue is cleared. Refs already in flight stay in the shared in-progress
        // set.
        mQueue.clear();
    }

    /**
     * Publish progress back to callers of the MediaBrowse service interface.  This breaks the
     * data in to multiple smaller ServiceResult messages.
     * @param items The current list of CacheableObjects that have been fully received this far in the current message.
     * @param code The current MediaBrowseResultCode to send to the Service caller.
     * @param requestCoralId The request coral id supplied by the caller so that they can associate the ServiceResult
     *                       with a call they made to the MB Service.
     * @param responseHandler The callback held by the service that wraps the service caller's callback.
     */
    public void publishProgressForItems(final List<CacheableObject> items,
            final MediaBrowseResultCode code, final String requestCoralId, final IMediaBrowseResponseHandler responseHandler) {
        // One state object covers the whole delivery, including every split retry, so metrics are
        // recorded once per call.
        final TransmissionState state = new TransmissionState(responseHandler);
        publishProgressForItems(items, code, requestCoralId, PROGRESS_BATCH_SIZE, state);
        recordTransmissionMetrics(state);
    }

    /**
     * Service method to communicate items from a transaction bundle back to the client.  The client may be restricted by a
     * maximum message size so we must break up large item lists into smaller messages.
     * @param items The entire item list we are trying to return to the caller.
     * @param code The code to send to the caller.
     * @param requestCoralId The requestCoralId to send to the caller.
     * @param batchSize The maximum number of items per message.
     * @param state Delivery callback and counters for this transmission.
     */
    private void publishProgressForItems(final List<CacheableObject> items,
            final MediaBrowseResultCode code, final String requestCoralId, final int batchSize, final TransmissionState state) {
        // Splits into batches of at most batchSize, for example 25 items with batch size 10 give
        // 10, 10 and 5.
        final List<List<CacheableObject>> partitions = Utils.partitionList(items, batchSize);

        final int size = partitions.size();
        List<CacheableObject> itemGroup;
        for (int i = 0; i < size; i++) {
            itemGroup = partitions.get(i);
            final ServiceResult progressResult = new ServiceResult(code, requestCoralId, itemGroup, null);
            publishProgress(progressResult, state);
        }
    }

    /**
     * Deliver a list of failed refs to the caller.
     * @param refs Refs to report failed to the caller.
     * @param code Result code to tell the caller of the failure.
     * @param requestCoralId just like items.
     * @param responseHandler just like items.
     */
    public void publishProgressForFailedRefs(final List<String> refs,
            final MediaBrowseResultCode code, final String requestCoralId,
            final IMediaBrowseResponseHandler responseHandler) {
        final TransmissionState state = new TransmissionState(responseHandler);
        publishProgressForFailedRefs(refs, code, requestCoralId, PROGRESS_BATCH_SIZE, state);
        recordTransmissionMetrics(state);
    }

    /**
     * Deliver failed refs to the caller.  Each ServiceResult carries the supplied code, a null result
     * and a batch of failed refs.
     * @param refs Refs to publish to the caller as failed
     * @param code code to deliver with each ServiceResult
     * @param requestCoralId just like items.
     * @param batchSize The maximum number of refs per message.
     * @param state just like items.
     */
    private void publishProgressForFailedRefs(final List<String> refs,
            final MediaBrowseResultCode code, final String requestCoralId, final int batchSize, final TransmissionState state) {
        final List<List<String>> partitions = Utils.partitionList(refs, batchSize);

        final int size = partitions.size();
        List<String> refGroup;
        for (int i = 0; i < size; i++) {
            refGroup = partitions.get(i);
            final ServiceResult progressResult = new ServiceResult(code, requestCoralId, null, refGroup);
            publishProgress(progressResult, state);
        }
    }

    private void publishProgress(final ServiceResult progressResult, final TransmissionState state) {
        // The lock serializes in-progress updates and handler calls for this scheduler. A split
        // retry re-enters this method on the same thread, which Java's reentrant monitors allow.
        synchronized(mResponseLock) {
            final Set<String> inProgress = mSchedulerContext.getSharedInProgressRefs();
            // Refs leave the in-progress set before the delivery attempt. They can be requested
            // again even if this delivery is lost.
            if (progressResult.getRefs() != null) {
                inProgress.removeAll(progressResult.getRefs()); // remove reported fails
            }
            if (progressResult.getResult() != null) { // remove existing items from in progress
                List<CacheableObject> results = progressResult.getResult();
                final int size = results.size();
                for (int idx = 0; idx < size; idx++) {
                    inProgress.remove(results.get(idx).getRef());
                }
            }
            try {
                // Counts every handler call, including the ones made for split retries.
                ++state.mTransmissionAttempts;
                state.mResponseHandler.update(progressResult);
                ++state.mTransmissionSuccess;
                state.mItemSuccess += progressResult.getReturnCnt();
            } catch (TransactionTooLargeException ttl) {
                // maybe the batchSize needs to go down.  break this out to divide the batch in to two
                if (progressResult.getReturnCnt() == 1) {
                    // can't make it go down more because no data can be returned
                    String ref = "";
                    // A single entry cannot be split further, so it is logged and counted as lost.
                    if (progressResult.getRefs() != null && progressResult.getRefs().size() > 0) {
                        ref = "failure_ref:" + progressResult.getRefs().get(0);
                    } else if (progressResult.getResult() != null && progressResult.getResult().size() > 0) {
                        ref = "delivering_ref:" + progressResult.getResult().get(0).getRef();
                    }
                    state.mItemLostFailures += progressResult.getReturnCnt();
                    Log.wtf(TAG, mName + " - " +  "TransactionTooLargeException communicating results to MB caller."
                        + "   code: " + progressResult.getResultCode()
                        + " coralId:" + progressResult.getRequestCoralId()
                        + " " + ref
                        );
                } else {
                    // Covers any other count, including a result with nothing in it. Such a result
                    // finds nothing to resend in shrinkResultAndRetry.
                    Log.e(TAG, "Recovering from " +
                            "TransactionTooLargeException by splitting ServiceResult size:" +
                            progressResult.getReturnCnt());
                    ++state.mTransmissionTooLarge;
                    shrinkResultAndRetry(progressResult, state);
                }
            } catch (RemoteException re) {
                // give up, probably dead client
                state.mItemLostFailures += progressResult.getReturnCnt();
                // No retry on a remote failure, and every entry in this result is counted as lost.
                Log.e(TAG, mName + " - " +  "Exception communicating results to MB caller."
                        + "  Did the caller crash? " + re);
            } catch (BadParcelableException bpe) {
                state.mItemLostFailures += progressResult.getReturnCnt();
                Log.e(TAG, mName + " - " +  "Exception parcelling results to MB caller." + bpe);
            }
        }
    }

    /**
     * If we attempt to deliver a message to the caller that is too large, a TransactionTooLargeException
     * will occur.  This method handles the back off strategy for when this occurs.  It recursively cuts
     * the item and ref lists in half until a single entry per message is reached.
     * @param result A ServiceResult that was too large for the client to receive.
     * @param state Delivery callback and counters for this transmission.
     */
    private void shrinkResultAndRetry(final ServiceResult result,
            final TransmissionState state) {
        // A result may carry both items and refs, and each list is resent on its own in halves.
        final boolean hasItems = ((result.getResult() == null || result.getResult().isEmpty()) ? false : true);
        final boolean hasRefs = !(result.getRefs() == null || result.getRefs().isEmpty());
        // Counts every shrink in this transmission across all branches, not only the deepest
        // chain.
        ++state.mMaxRetryDepth;
        if (hasItems) {
            // Halving with a floor of 1. Ten items go out as 5 and 5. A failing 5 goes out as 2, 2
            // and 1. One item plus one ref gives a batch of 1 for each list.
            int newBatchSize = Math.max(result.getResult().size() / 2, 1);
            publishProgressForItems(result.getResult(), result.getResultCode(),
                    result.getRequestCoralId(), newBatchSize, state);
        }
        if (hasRefs) {
            int newBatchSize = Math.max(result.getRefs().size() / 2, 1);
            publishProgressForFailedRefs(result.getRefs(), result.getResultCode(),
                    result.getRequestCoralId(), newBatchSize, state);
        }
    }

    private void recordTransmissionMetrics(final TransmissionState state) {
        final IMetricsReporter metrics = MetricsUtil.getMetrics();
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryTransmissionAttempts, state.mTransmissionAttempts);
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryTransmissionSuccess, state.mTransmissionSuccess);
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryTransmissionTooLarge, state.mTransmissionTooLarge);
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryItemSuccess, state.mItemSuccess);
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryItemLostFailures, state.mItemLostFailures);
        // The retry metric is chosen by the number of shrinks counted in mMaxRetryDepth.
        metrics.recordCounterMetric(MetricsUtil.MB.DeliveryRetryCnt.get(state.mMaxRetryDepth));
    }

    /**
     * Sanity check for what was in a bundle at the end of processing.  If refs are still in the in progress set they
     * probably were not returned to the caller.  They are removed from the set, and a warning and a metric
     * are recorded.
     * General usage is to call markBundleComplete when
     * the media request service call completes, regardless of whether the refs were actually returned.
     * @param bundle the bundle whose processing has completed
     */
    public void markBundleComplete(final RequestBundle bundle) {
        final int size = bundle.getRefs().size();
        String ref;
        List<String> foundRefs = null;
        for (int idx = 0; idx < size; idx++) {
            ref = bundle.getRefs().get(idx);
            // remove() is true only for refs that delivery has not already removed. Those are refs
            // never reported back to the caller.
            if (mSchedulerContext.getSharedInProgressRefs().remove(ref)) {
                boolean create = (foundRefs == null);
                foundRefs = (create? new ArrayList<String>() : foundRefs);
                foundRefs.add(ref);
            }
        }
        if (foundRefs != null && foundRefs.size() > 0) {
            Log.w(TAG, (foundRefs.size() + " refs remain in inProgress bundle when complete"));
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.RefsInProgressAtBundleCompletion, foundRefs.size());
        }
    }

    public void destroy() {
        mExecutorController.destroy();
    }

    /**
     * Get the number of tasks required based on queue size and bundle size.
     * @param queueSize number of entries in the queue
     * @return number of tasks we should have running to handle the queue
     */
    private int getNumTasksRequired(final int queueSize) {
        // Ceiling division, so 25 refs with bundle size 10 need 3 tasks. mMaxBundleSize must be
        // positive, because zero throws ArithmeticException here.
        int numTasksPending = queueSize / mMaxBundleSize;
        if ((queueSize % mMaxBundleSize) != 0) {
            numTasksPending++;
        }
        return numTasksPending;
    }

    public MediaBrowseRequestContext getRequestContext() {
        return mSchedulerContext.getRequestContext();
    }

    @Override
    public String toString() {
        return "MediaBrowseScheduler{" +
                "mName=" + mName +
                ", mQueue=" + mQueue.size() +
                ", mRefsCurrentlyExecuting=" + mSchedulerContext.getSharedInProgressRefs().size() +
                ", mExecutorController=" + mExecutorController.toString() +
                '}';
    }

    /**
     * Entries held in the scheduler's priority queue.  Embodies an element to request.
     */
    private static class SchedulerEntry implements Comparable<SchedulerEntry> {

        final long mPriority;
        final String mEntryRef;
        final long mStartTimeNanos;

        SchedulerEntry(final String entryRef, final long priority) {
            mEntryRef = entryRef;
            mPriority = priority;
            // Taken when the entry is queued. It serves both for queue latency and as the
            // tie-break between equal priorities.
            mStartTimeNanos = System.nanoTime();
        }

        long getStartTimeNanos() {
            return mStartTimeNanos;
        }

        String getEntryRef() {
            return mEntryRef;
        }

        @Override
        public int compareTo(final SchedulerEntry that) {
            // Higher mPriority sorts first, and equal priorities go by earlier mStartTimeNanos.
            // This never returns 0.
            return (this.mPriority > that.mPriority ? -1 :
                    (this.mPriority < that.mPriority  ? 1  :
                            (this.mStartTimeNanos < that.mStartTimeNanos ? -1 : 1 )));
        }

        /**
         * Just to help with pinpointing minor implementation issues when each entry was
         * actually scheduled, for trouble shooting.
         */
        @Override
        public String toString() {
            return "pri:" + mPriority + " ref: " + mEntryRef + " start time: " + mStartTimeNanos;
        }
    }

    /**
     * A 'bundle' for requesting by the executor
     */
    public static class RequestBundle {

        private final int mBundleId;
        private final ArrayList<String> mRefs;

        private RequestBundle(final int bundleId, final ArrayList<String> refsToRequest) {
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

    /**
     * This is the internal workhorse used when recording metrics
     */
    private static class TransmissionState {
        /**
         * Counters for one delivery, reported by recordTransmissionMetrics.
         */
        private int mMaxRetryDepth = 0;
        private int mTransmissionAttempts = 0;
        private int mTransmissionTooLarge = 0;
        private int mTransmissionSuccess = 0;
        private int mItemSuccess = 0;
        private int mItemLostFailures = 0;
        private final IMediaBrowseResponseHandler mResponseHandler;

        public TransmissionState(final IMediaBrowseResponseHandler responseHandler) {
            mResponseHandler = responseHandler;
        }
    }
}
