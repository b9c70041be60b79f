/*
 * Collects the images of one transaction and, on dispatch, turns their requested states and
 * priorities into at most two Request payloads posted to the overlord as message 1: first the
 * entries that lower an image's strict order, then all others. Counts of images holding drawables
 * and CSR states are projected for the batch and checked against the configured cache sizes. The
 * counters and the images' pending states are committed only when no exception escapes. Request
 * objects come from a pool, are reset after obtain, and are released here when empty or on error,
 * otherwise by the overlord after reading them.
 */
package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsIllegalStateException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.sics.SicsTransactionException;
import com.amazon.sics.deprecated.Logger;
import com.amazon.sics.deprecated.PrivateObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class SicsRequestDispatcher {
    private static final String INTERNAL_TAG = Tag.getTag(SicsCache.class);

    private final Logger log;
    /**
     * Images added since the last reset, in call order; dispatch and cancel both clear it through
     * reset.
     */
    private final List<SicsImage> items;
    private final UnboundedObjectPool requestPool;

    /**
     * Counts of images whose pending state has a drawable or is CSR, compared in dispatch against
     * maxAvailable and maxCsr and adjusted by dispatch and updatePendingImage.
     */
    private int csrCounter;
    private int availableCounter;

    private final int maxCsr;
    private final int maxAvailable;

    private final SicsInternalConfig config;

    public SicsRequestDispatcher(SicsInternalConfig config) {
        this.log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());
        this.items = new ArrayList<>();
        this.requestPool = new UnboundedObjectPool<>(
                new ReentrantLock(),
                new IObjectPool.IFactory<Request>() {
                    @Override
                    public Request create() {
                        return new Request();
                    }

                    @Override
                    public void destroy(Request instance) {
                        //Nothing to do.
                    }
                },
                1,
                UnboundedObjectPool.GrowthMethod.PER_ITEM_GROWTH
        );

        this.csrCounter = 0;
        this.availableCounter = 0;

        this.maxAvailable = config.getACacheSize();
        this.maxCsr = config.getCsrCacheSize();

        this.config = config;
    }

    /**
     * Adds an image belonging to a batched sics transaction, which will be executed during commit.
     *
     * @param image SicsImage
     */
    public void add(SicsImage image) {
        // Duplicates are not filtered, so an image added twice is processed twice in dispatch.
        this.items.add(image);
    }
    /**
     * Cancels the current transaction and clears all held requests without processing
     */
    public void cancel() {
        this.log.i("Cancelling %d items from batch dispatcher.", this.items.size());

        // Each held image's request is cancelled before the list is cleared, so nothing reaches
        // the overlord.
        for (int i = this.items.size() - 1; i >= 0 ; i --) {
            this.items.get(i).cancelRequest();
        }

        this.reset();
    }
    /**
     * Sends the captured image request batch over to the overlord for processing.
     *
     * @param overlord SicsOverlord
     */
    public void dispatch(SicsOverlord overlord)
            throws SicsIllegalStateException, SicsTransactionException {


        Request acquiringRequest = (Request) this.requestPool.obtain();
        Request loadingRequest = (Request) this.requestPool.obtain();

        // Pooled requests may hold old entries and a released flag, so reset must follow obtain
        // before any add or release.
        acquiringRequest.reset(this.requestPool);
        loadingRequest.reset(this.requestPool);

        // Local copies let the batch be measured without touching the fields; if an exception
        // escapes they are discarded.
        int availableCounter = this.availableCounter;
        int csrCounter = this.csrCounter;

        int sent = 0;

        try {
            final int itemsSize = this.items.size();

            if (log.isEnabled(SicsLogLevel.Debug)) {
                log.d("Dispatching payload of %d requests.", itemsSize);
            }

            // Request all the images in the batch with their respective options
            for (int i = 0; i < itemsSize; i++) {

                SicsImage image = this.items.get(i);

                // Invalid images add nothing to either payload or counter.
                if (!image.isValid()) {
                    continue;
                }

                // Ask the image what it is currently (pending) and wants (request)
                final SicsInternalState pending = image.getPendingState();
                SicsInternalState request;

                try {
                    request = image.getFinalRequestState();
                } catch (SicsIllegalStateException e) {

                    // Under CancelWithException the error propagates and the catch below releases
                    // both payloads; otherwise the image is forced to NOTLOADED without CSR and
                    // processing continues.
                    if (this.config.getTransactionErrorResolution() == SicsTransactionErrorResolution.CancelWithException) {
                        throw e;
                    }
                    else {
                        //if it's not cancel, it's best effort, we will just set it to not loaded and continue
                        request = SicsGraph.STATE_NOTLOADED;
                        image.requestCsr(false);
                        image.requestImageState(SicsImageState.NotLoaded);
                        this.log.w(e.toString());
                    }
                }

                if (request != null) {
                    // We only care about graph states that involve Drawables and CSR
                    availableCounter += request.hasDrawable() ? 1 : 0;
                    availableCounter -= pending.hasDrawable() ? 1 : 0;

                    // Check to see the difference between the goal state that the consumer wants to be in,
                    // which is the request objects state in the transaction, against the state of the object
                    // at the very start of the transaction.
                    csrCounter += request.isCsr() ? 1 : 0;
                    csrCounter -= pending.isCsr() ? 1 : 0;

                    // Requests that move the image to a lower state go into the first payload.
                    if (request.getStrictOrder() < pending.getStrictOrder()) {
                        acquiringRequest.add(request, image.getPriority(SicsOperationProgress.Request), image.getFileIdentifier());
                    }
                    // All other requests go into the second payload.
                    else {
                        loadingRequest.add(request, image.getPriority(SicsOperationProgress.Request), image.getFileIdentifier());
                    }
                } else {

                    // Without a requested state only a priority change is sent,
                    // and nothing at all if the priority did not change
                    if (image.getPriority(SicsOperationProgress.Pending) == image.getPriority(SicsOperationProgress.Request)) {
                        continue;
                    }

                    // The null state marks a priority-only entry, which handleLoadImages turns
                    // into setImagePriority.
                    loadingRequest.add(null, image.getPriority(SicsOperationProgress.Request), image.getFileIdentifier());
                }

                // Counts entries added to either payload; used only for logging.
                sent++;
            }

            // Example: maxAvailable 10, field 9, two images gaining a drawable give 11;
            // CancelWithException throws and the field stays 9, while best effort only logs and
            // later commits 11.
            if (availableCounter > this.maxAvailable) {
                String message = "After transaction Available cache will overflow. Max available: " + this.maxAvailable + ", Requested Available: " + availableCounter;
                this.warnOrThrow(message, SicsError.Type.CacheOverflowError, SicsError.Cause.CacheOverFlowError);

            }

            if (csrCounter > this.maxCsr) {
                String message = "After transaction CSR cache will overflow. Max CSR: " + this.maxCsr + ", Requested CSR: " + csrCounter;
                this.warnOrThrow(message, SicsError.Type.CacheOverflowError, SicsError.Cause.CacheOverFlowError);

            }

            // The requests are accepted, so the pending states now take over the requested ones
            for (int i = 0; i < itemsSize; i++) {
                // Reached only when nothing was thrown above, so a rejected transaction leaves
                // pending states as they were.
                this.items.get(i).setPendingFromRequest();
            }

        } catch (SicsIllegalStateException e) {
            // Neither payload was sent, so both go back to the pool before rethrowing.
            acquiringRequest.release();
            loadingRequest.release();
            throw e;
        } catch (SicsTransactionException e) {
            acquiringRequest.release();
            loadingRequest.release();
            throw e;
        }


        // Committed only after both checks passed or were downgraded to warnings.
        this.availableCounter = availableCounter;
        this.csrCounter = csrCounter;

        if (log.isEnabled(SicsLogLevel.Debug)) {
            log.d("Sending payload of %d images to overlord.", sent);
        }

        // An empty payload is released instead of sent; the lowering payload is posted first, so
        // the overlord handles it before the raising one.
        if (acquiringRequest.hasNext()) {
            // This payload is sent first
            acquiringRequest.logRequest(log);
            overlord.sendMessage(overlord.obtainMessage(1, acquiringRequest));
        } else {
            acquiringRequest.release();
        }

        if (loadingRequest.hasNext()) {
            // This payload is sent second
            loadingRequest.logRequest(log);
            overlord.sendMessage(overlord.obtainMessage(1, loadingRequest));
        } else {
            loadingRequest.release();
        }

        // Reset the transaction
        this.reset();
    }

    /**
     * To be invoked after the transaction ends
     */
    void reset() {
        if (this.log.isEnabled(SicsLogLevel.Verbose)) {
            this.log.v("Clearing %d items from batch dispatcher.", this.items.size());
        }

        this.items.clear();
    }

    /**
     * Sets the csr counter.
     *
     * @param csrCounter int
     */
    public void setCsrCounter(int csrCounter) {
        // Overrides the CSR count without checking it against maxCsr.
        this.csrCounter = csrCounter;
    }

    /**
     * Moves one image's share from oldState to newState, e.g. an old state with a drawable and a
     * new one without lowers availableCounter by 1.
     */
    public void updatePendingImage(SicsInternalState oldState, SicsInternalState newState) {
        this.availableCounter += newState.hasDrawable() ? 1 : 0;
        this.availableCounter -= oldState.hasDrawable() ? 1 : 0;

        this.csrCounter += newState.isCsr() ? 1 : 0;
        this.csrCounter -= oldState.isCsr() ? 1 : 0;
    }


    /**
     * CancelWithException throws, ContinueWithBestEffort only logs, and any other setting throws a
     * RuntimeException.
     */
    void warnOrThrow(String message, SicsError.Type type, SicsError.Cause cause) throws SicsTransactionException {
        switch (config.getTransactionErrorResolution()) {
            case CancelWithException:
                throw new SicsTransactionException(message, type, cause);
            case ContinueWithBestEffort:
                log.w(message);
                break;
            default:
                throw new RuntimeException("Unsupported TransacationErrorResolution!");
        }
    }

    /**
     * Three parallel lists in which index i describes one image; a null state means a priority
     * change only.
     */
    static class Request {
        private UnboundedObjectPool pool;

        private final ArrayList<SicsInternalState> stateList;
        private final ArrayList<Long> priorityList;
        private final ArrayList<IFileIdentifier> fileIdList;

        /**
         * Set to -1 by reset, so next() must run before the first read.
         */
        private int readCursor;

        private boolean recycled;

        Request() {
            this.stateList = new ArrayList<>();
            this.priorityList = new ArrayList<>();
            this.fileIdList = new ArrayList<>();
        }

        void add(SicsInternalState state, long priority, IFileIdentifier fileId) {
            this.stateList.add(state);
            this.priorityList.add(priority);
            this.fileIdList.add(fileId);
        }

        IFileIdentifier getFileIdentifier() {
            return this.fileIdList.get(this.readCursor);
        }

        Long getPriority() {
            return this.priorityList.get(this.readCursor);
        }

        SicsInternalState getState() {
            return this.stateList.get(this.readCursor);
        }

        /**
         * With two entries: cursor -1 gives true, next to 0 gives true, next to 1 gives false, so
         * each entry is read once.
         */
        boolean hasNext() {
            return (this.readCursor < this.stateList.size() - 1);
        }

        void logRequest(Logger log) {
            if (!log.isEnabled(SicsLogLevel.Verbose)) {
                return;
            }

            int size = fileIdList.size();

            for (int i = 0; i < size; i++) {
                SicsInternalState stateRequest = stateList.get(i);
                Long priorityRequest = priorityList.get(i);
                IFileIdentifier imageRequest = fileIdList.get(i);

                if (stateRequest == null) {
                    log.v("Requesting priority change for image: %s to be priority %s", PrivateObject.wrap(imageRequest), priorityRequest);
                } else {
                    log.v("Requesting state for image: %s to be %s with priority %s", PrivateObject.wrap(imageRequest), stateRequest, priorityRequest);
                }
            }
        }

        void next() {
            this.readCursor++;
        }

        /**
         * The recycled flag turns a second release into an exception; reset clears it for the next
         * use.
         */
        void release() {
            if (this.recycled) {
                throw new IllegalStateException("Attempted to release an item that was already released");
            }

            this.recycled = true;
            this.pool.release(this);
        }

        /**
         * Must run after each obtain: it binds the pool that release returns to and empties the
         * lists.
         */
        void reset(UnboundedObjectPool pool) {
            this.pool = pool;
            this.recycled = false;

            this.stateList.clear();
            this.priorityList.clear();
            this.fileIdList.clear();
            this.readCursor = -1;
        }
    }

}
