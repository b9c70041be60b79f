/*
 * Runs a per-image state machine on a single looper thread, driven by numbered messages. Message 5
 * from start() initializes the graph and reports the existing trackers to the cache. Message 1
 * carries batches of target states or priorities, which triggerTransition resolves through the
 * graph into transitions run on an executor or inline. Messages 2, 3 and 4 carry a pooled
 * CommandRequestPayload with a transition's outcome, after which the tracker is updated and driven
 * on toward its target. Message 6 marks shutdown, and after every message checkForShutdown prunes
 * trackers until none remain, then shuts the graph down.
 */
package com.amazon.sics.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.deprecated.Logger;
import com.amazon.sics.deprecated.PrivateObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Trackers and flags are read and written only from handleMessage on the looper thread, which
 * handleMessage enforces, so they carry no locking; the payload pool is the only member built with
 * a lock.
 */
public class SicsOverlord extends Handler {

    private static final String INTERNAL_TAG = Tag.getTag(SicsOverlord.class);

    private final Logger log;
    private final SicsGraph graph;
    private final SicsCache cacheApi;

    /**
     * Pool of CommandRequestPayload objects handed out by obtainPayload; each result handler
     * returns its payload via reset() and release, so a payload must not be used once its message
     * is handled.
     */
    private final IObjectPool payloadPool;

    /**
     * initializationCompleted gates every message except 5, isShutdown stops executor use and
     * notifications and starts pruning, and isFullyShutdown makes handleMessage drop every
     * message.
     */
    private boolean initializationCompleted = false;
    private boolean isShutdown = false;
    private boolean isFullyShutdown = false;

    private final SicsInternalConfig config;
    /**
     * This factory is used to track images and transactions.
     */
    private final InternalImageStateTrackerFactory imageTrackerFactory;


    public SicsOverlord(Looper looper, SicsGraph graph, SicsInternalConfig config, SicsCache cacheApi) {
        super(looper);
        this.cacheApi = cacheApi;
        this.graph = graph;
        this.config = config;
        this.imageTrackerFactory = new InternalImageStateTrackerFactory(this);

        this.log = new Logger(INTERNAL_TAG, config.getName(), config.getLogLevel());

        this.payloadPool = new UnboundedObjectPool<>(
                new ReentrantLock(),
                new IObjectPool.IFactory<CommandRequestPayload>() {
                    @Override
                    public CommandRequestPayload create() {
                        return new CommandRequestPayload();
                    }

                    @Override
                    public void destroy(CommandRequestPayload instance) {
                        // Nothing to do.
                    }
                }, 1,
                UnboundedObjectPool.GrowthMethod.QUADRATIC_GROWTH
        );
    }

    /**
     * Once shutdown is requested this prunes trackers through cleanup and only finishes when the
     * map is empty, so completion can take several messages. For example, a tracker targeting
     * AVAILABLE is retargeted to DOWNLOADED and kept; on a later call its target is DOWNLOADED, so
     * cleanup removes it.
     */
    private void checkForShutdown() {
        if (!this.isShutdown) {
            return;
        }

        imageTrackerFactory.cleanup();

        if (imageTrackerFactory.getNumFileIds() > 0) {
            log.v("Countdown to shutdown: %d", imageTrackerFactory.getNumFileIds());
            return;
        }

        // Graph shutdown and the cache callback run once, because after isFullyShutdown is set
        // handleMessage returns before this check is reached again.
        this.graph.shutdown();
        this.isFullyShutdown = true;
        log.i("Overlord shutdown completed");

        this.cacheApi.handleOverlordShutdown();
    }

    /**
     * Runs the initialization step of the overlord with the graph.
     */
    private void handleInitOverlord() {
        // The graph receives the tracker factory first, so the snapshot reported to the cache
        // below reflects whatever trackers exist after initialization returns.
        this.graph.initialize(this.imageTrackerFactory);

        //Send the Ready message to the Cache to complete initialization
        ArrayList<Pair<IFileIdentifier, SicsInternalState>> cachedItems = new ArrayList();
        for (SicsInternalStateTracker state : this.imageTrackerFactory) {
            cachedItems.add(new Pair<>(state.getFileIdentifier(), state.getState()));
        }

        this.cacheApi.handleReady(cachedItems);

        // Set last, so handleMessage accepts messages other than 5 only after handleReady has run.
        this.initializationCompleted = true;
    }

    /**
     * Consumes one dispatcher Request: entries with a state set a target and priority, entries
     * with a null state only change the priority; a null payload is ignored.
     */
    private void handleLoadImages(SicsRequestDispatcher.Request payload) {
        if (payload == null) {
            return;
        }

        // The read cursor starts before the first entry, so next() must run before each read.
        while (payload.hasNext()) {
            payload.next();
            if (payload.getState() != null) {
                this.setTargetState(payload.getFileIdentifier(), payload.getState(), payload.getPriority());
            } else {
                this.setImagePriority(payload.getFileIdentifier(), payload.getPriority());
            }
        }

        // Returns the Request to the dispatcher's pool; it must not be used after this.
        payload.release();
    }

    /**
     * Only sets the flag; the pruning happens in checkForShutdown, which handleMessage calls right
     * after this handler.
     */
    private void handleShutdown() {
        this.isShutdown = true;
    }

    /**
     * Handles a transition cancelled message
     */
    private void handleTransitionCancelled(CommandRequestPayload payload) {
        if (payload == null) {
            log.e("Invalid payload returned. Transition cannot be applied.");
            return;
        }

        IFileIdentifier imageId = payload.fileIdentifier;
        if (imageId == null) {
            log.e("Null file identifier returned. Transition cannot be applied.");
            return;
        }

        // The payload goes back to the pool before the tracker is looked up, so its fields must be
        // copied out first, as imageId is above.
        this.payloadPool.release(payload.reset());
        SicsInternalStateTracker tracker = this.imageTrackerFactory.get(imageId);

        // During shutdown cleanup may already have removed the tracker of an in-flight transition;
        // the result is then dropped.
        if (tracker == null && isShutdown) {
            return;
        }

        if (log.isEnabled(SicsLogLevel.Verbose)) {
            log.v("Received TRANSITION CANCELLED message (%s): %s", tracker.getTransition(), PrivateObject.wrap(tracker.getFileIdentifier()));
        }

        // Clearing the transition lets triggerTransition start a fresh one from the unchanged
        // current state toward the latest target.
        tracker.setTransition(null);
        tracker.setTransitionRunnable(null);
        this.triggerTransition(tracker, tracker.getTargetState());
    }

    private void handleTransitionFailed(CommandRequestPayload payload) {
        if (payload == null) {
            log.e("Invalid payload returned. Transition cannot be applied.");
            return;
        }

        IFileIdentifier imageId = payload.fileIdentifier;
        if (imageId == null) {
            log.e("Null file identifier returned. Transition cannot be applied.");
            return;
        }

        // extra is read before reset() clears it; for a failure it holds the exception passed to
        // the cache below.
        SicsInternalException ex = (SicsInternalException) payload.extra;
        this.payloadPool.release(payload.reset());
        SicsInternalStateTracker tracker = this.imageTrackerFactory.get(imageId);

        if (tracker == null && isShutdown) {
            return;
        }

        log.w("Received TRANSITION FAILED message (%s): %s", tracker.getTransition(), PrivateObject.wrap(tracker.getFileIdentifier()));

        // A failed eviction is treated as completed; any other failure falls back to the source state.
        tracker.setState(tracker.getTransition().isEviction() ? tracker.getTransition().getTo() : tracker.getTransition().getFrom());
        tracker.setTransition(null);
        tracker.setTransitionRunnable(null);

        // After a failure the original target is dropped: the cache is told the image is NOTLOADED
        // and the tracker is driven there, where triggerTransition removes it once reached.
        this.cacheApi.handleError(tracker.getFileIdentifier(), SicsGraph.STATE_NOTLOADED, ex);
        this.triggerTransition(tracker, SicsGraph.STATE_NOTLOADED);
    }

    /**
     * Handles transition payload and triggers any next steps needed based on current target state.
     */
    private void handleTransitionSuccessful(CommandRequestPayload payload) {
        if (payload == null) {
            log.e("Invalid payload returned. Transition cannot be applied.");
            return;
        }

        IFileIdentifier imageId = payload.fileIdentifier;
        if (imageId == null) {
            log.e("Null file identifier returned. Transition cannot be applied.");
            return;
        }

        // The result data is copied out before the payload is reset and released.
        Object data = payload.extra;
        this.payloadPool.release(payload.reset());
        SicsInternalStateTracker tracker = this.imageTrackerFactory.get(imageId);

        if (tracker == null && isShutdown) {
            return;
        }

        if (log.isEnabled(SicsLogLevel.Verbose)) {
            log.v("Received TRANSITION SUCCESSFUL message (%s): %s", tracker.getTransition(), PrivateObject.wrap(tracker.getFileIdentifier()));
        }

        tracker.setData(data);
        tracker.setState(tracker.getTransition().getTo());
        // The finished transition is kept in a local so sendNotifications can inspect it after the
        // tracker's fields are cleared.
        SicsTransitionBase transition = tracker.getTransition();
        tracker.setTransition(null);
        tracker.setTransitionRunnable(null);

        this.sendNotifications(tracker, transition);
        // The new state may still differ from the target when reaching it takes several
        // transitions; this call resolves the next one from the new state.
        this.triggerTransition(tracker, tracker.getTargetState());
    }

    /**
     * Calls into the graph to ask it to free up some unused buffers/data.
     */
    private void handleTrimMemory() {
        this.graph.trimMemory();
    }

    /**
     * The cache is notified only for transitions not marked internal and only before shutdown; a
     * drawable builder is passed only when the destination state has a drawable and the graph
     * holds a buffer for the image, otherwise null.
     */
    private void sendNotifications(ISicsInternalStateTracker tracker, SicsTransitionBase transition) {
        if (!transition.isInternal() && !this.isShutdown) {
            IFileIdentifier identifier = tracker.getFileIdentifier();

            IDrawableBuilder drawableBuilder = null;
            if (transition.getTo().hasDrawable()) {
                IImageBuffer img = this.graph.getAvailableImageBuffer().getImage(identifier);
                if (img != null) {
                    drawableBuilder = img.getDrawableBuilder(this.config.getContext().getResources());
                } else {
                    //This should not happen...
                    log.e("Image buffer should not be null!");
                }
            }

            this.cacheApi.handleChanged(identifier, tracker.getState(), tracker.getPriority(), drawableBuilder);
        }
    }

    /**
     * Priority-only update: an unknown image gets a NOTLOADED tracker but no transition is
     * started, and a pending transition is requeued if its priority differs.
     */
    private void setImagePriority(IFileIdentifier fileIdentification, long priority) {
        SicsInternalStateTracker tracker = this.imageTrackerFactory.getOrCreate(fileIdentification, SicsGraph.STATE_NOTLOADED);
        tracker.setPriority(priority);

        if (tracker.getTransition() != null) {
            this.updateTransitionPriority(tracker);
        }
    }

    /**
     * Set the target state of the image. Target state is not guaranteed to be the current state, since we may have to sequence
     * it through multiple steps.
     *
     * @param targetState SicsInternalState
     */
    private void setTargetState(IFileIdentifier fileIdentification, SicsInternalState targetState, long priority) {
        // Invalid identifiers and null targets are logged and ignored before any tracker is
        // created.
        if (fileIdentification == null || !fileIdentification.isValid()) {
            log.e("Cannot transition null or invalid file identifier");
            return;
        }

        if (targetState == null) {
            log.e("Invalid TARGET state (%s) requested for image: %s", targetState, PrivateObject.wrap(fileIdentification));
            return;
        }

        SicsInternalStateTracker tracker = this.imageTrackerFactory.getOrCreate(fileIdentification, SicsGraph.STATE_NOTLOADED);

        if (log.isEnabled(SicsLogLevel.Verbose)) {
            log.v("Setting target state of %s from %s to %s.", PrivateObject.wrap(fileIdentification), tracker.getState(), targetState);
        }
        // Stored before triggering because updateTransitionPriority compares the runnable's
        // priority against the tracker's.
        tracker.setPriority(priority);
        this.triggerTransition(tracker, targetState);
    }

    /**
     * Attempts to trigger a transition from the current state to the target state, if one exists for the source image.
     *
     * @param tracker     SicsInternalStateTracker
     * @param targetState SicsInternalState
     */
    private void triggerTransition(SicsInternalStateTracker tracker, SicsInternalState targetState) {
        // Idle and already at the target means nothing to run; an idle NOTLOADED tracker is
        // dropped, so the map holds only images that are loaded or have work in flight.
        if (tracker.getState() == targetState && tracker.getTransition() == null) {
            if (tracker.getState() == SicsGraph.STATE_NOTLOADED) {
                this.imageTrackerFactory.remove(tracker);
            }
            return;
        }

        // The resolver may return null; that is only an error when the states differ. With equal
        // states and a transition still running, null is expected and the target simply reverts to
        // the current state.
        SicsTransitionBase transition = this.graph.getResolver().get(tracker.getState(), targetState);
        if (transition == null && tracker.getState() != targetState) {
            log.e("Unsupported transition (from: %s, to: %s) requested for image %s", tracker.getState().getLongName(), targetState.toString(), PrivateObject.wrap(tracker.getFileIdentifier()));
            return;
        }

        // Recorded even while a transition runs, so the result handler picks up the new goal
        // through getTargetState.
        tracker.setTargetState(targetState);

        // Transition in progress?
        if (tracker.getTransition() != null) {
            // Transition queued but no longer valid?
            if (!tracker.getTransitionRunnable().getStillValid()) {
                // Clear the old transaction if it can still be removed from the queue
                ThreadPoolExecutor executor = tracker.getTransitionRunnable().getExecutor();
                // remove succeeds only while the stale runnable is still waiting in the queue; if
                // it has started it is kept and its result message will re-trigger toward the new
                // target.
                if (executor != null) {
                    if (executor.remove(tracker.getTransitionRunnable())) {
                        tracker.setTransition(null);
                        tracker.setTransitionRunnable(null);
                    }
                }
            }

            // A transition that could not be removed wins: only its queued priority may change,
            // and its result message continues the sequence.
            if (tracker.getTransition() != null) {
                this.updateTransitionPriority(tracker);
                return;
            }
        }

        // Reached only when the states are equal and a stale queued transition was just removed,
        // so nothing new needs to start.
        if (transition == null) {
            return;
        }

        // The transition picks the executor for this tracker; the tracker's fields are set before
        // the action runs because the result handlers read getTransition() from the tracker.
        ThreadPoolExecutor executor = transition.getExecutor(tracker);
        SicsTransitionRunnable action = new SicsTransitionRunnable(this, tracker, transition, executor, log);

        tracker.setTransition(transition);
        tracker.setTransitionRunnable(action);

        if (executor != null && !this.isShutdown) {
            executor.execute(action);
        } else {
            // No executor, or the overlord is shutting down: run the transition action on the scheduler
            if (this.isShutdown) {
                log.v("Overlord is shutting down: executing transition action on scheduler instead of executor.");
            }
            action.run();
        }
    }

    /**
     * Updates the priority of a transition if it changed, it is queued, and the thread pool supports this operation.
     *
     * @param tracker SicsInternalStateTracker
     */
    private void updateTransitionPriority(SicsInternalStateTracker tracker) {
        // Only need to update if the transaction is queued on a thread pool and its priority changed
        if (tracker.getTransitionRunnable() != null && tracker.getTransitionRunnable().getPriority() != tracker.getPriority()) {
            // remove succeeds only while the runnable is still queued; a started runnable keeps
            // its old priority.
            ThreadPoolExecutor executor = tracker.getTransitionRunnable().getExecutor();

            if (executor != null) {
                if (executor.remove(tracker.getTransitionRunnable())) {
                    // A clone replaces the removed runnable and is submitted afresh; the tracker
                    // is pointed at it so later validity and priority checks see the clone.
                    SicsTransitionRunnable newAction = tracker.getTransitionRunnable().clone();
                    tracker.setTransitionRunnable(newAction);
                    executor.execute(newAction);
                }
            }
        }
    }

    // -----
    // Getters
    // -----
    public SicsGraph getGraph() {
        return this.graph;
    }

    // -----
    // Message processing
    // -----
    @Override
    public void handleMessage(Message msg) {
        if (this.isFullyShutdown) {
            //Discard all messages because we're fully shutdown.
            return;
        }

        // Trackers and flags are touched only here, so calls from other threads are rejected and
        // must post messages instead.
        if (Thread.currentThread().getId() != this.getLooper().getThread().getId()) {
            throw new IllegalStateException("You are not allowed to call this method from another thread. Please use sendMessage() instead.");
        }

        // Only the init message (5) may arrive before initialization completed
        if (msg.what != 5 && !this.initializationCompleted) {
            throw new IllegalStateException("Unexected message received: received before initialization message.");
        }

        // Codes: 1 load or priority batch, 2 success, 3 cancelled, 4 failed, 5 init, 6 shutdown, 7
        // trim memory; unknown codes are ignored.
        switch (msg.what) {
            case 1:
                this.handleLoadImages((SicsRequestDispatcher.Request) msg.obj);
                break;
            case 2:
                this.handleTransitionSuccessful((CommandRequestPayload) msg.obj);
                break;
            case 3:
                this.handleTransitionCancelled((CommandRequestPayload) msg.obj);
                break;
            case 4:
                this.handleTransitionFailed((CommandRequestPayload) msg.obj);
                break;
            case 5:
                this.handleInitOverlord();
                break;
            case 6:
                this.handleShutdown();
                break;
            case 7:
                this.handleTrimMemory();
                break;
            default:
                break;
        }

        // Runs after every handled message, including message 6 itself, so shutdown can finish as
        // soon as the map empties.
        this.checkForShutdown();
    }

    boolean isFullyShutdown() {
        return isFullyShutdown;
    }

    public boolean isShutdown() {
        return isShutdown;
    }

    /**
     * Payloads handed out here return to the pool through the result handlers or releasePayload.
     */
    CommandRequestPayload obtainPayload() {
        return (CommandRequestPayload) this.payloadPool.obtain();
    }

    void releasePayload(CommandRequestPayload payload) {
        this.payloadPool.release(payload);
    }

    /**
     * Posts message 7 so trimming runs on the looper thread.
     */
    public void sendMessageToTrimMemory() {
        Message msg = obtainMessage(7);
        msg.sendToTarget();
    }

    /**
     * Must be called to initialize the overlord so it can begin handling requests.
     */
    public void start() {
        // Posts message 5; until it is handled every other message makes handleMessage throw.
        Message msg = this.obtainMessage();
        msg.what = 5;
        msg.sendToTarget();
    }

    /**
     * The CommandRequestPayload used for communication between handler and overlord fields.
     */
    static class CommandRequestPayload {
        public IFileIdentifier fileIdentifier;
        public SicsInternalState targetState;

        // any optional information to assign to the image data
        public Object extra;

        /**
         * Returns this so a handler can reset and release in one expression.
         */
        public CommandRequestPayload reset() {
            this.targetState = null;
            this.fileIdentifier = null;
            this.extra = null;

            return this;
        }
    }


    /**
     * Maps file identifiers to state trackers, relying on IFileIdentifier equality for keys, and
     * is touched from the overlord's looper thread.
     */
    public static class InternalImageStateTrackerFactory implements Iterable<SicsInternalStateTracker> {
        private final Map<IFileIdentifier, SicsInternalStateTracker> imageStateTrackers;
        private final SicsOverlord overlord;

        InternalImageStateTrackerFactory(SicsOverlord overlord) {
            this.imageStateTrackers = new HashMap<>();

            ParamCheck.notNull(overlord);
            this.overlord = overlord;
        }

        /**
         * Ensures transient states are reset so nothing is going to be stuck with an active step never completing
         */
        void cleanup() {
            // Cleanup target states
            Iterator<SicsInternalStateTracker> iterator = this.imageStateTrackers.values().iterator();
            // Trackers headed for AVAILABLECSR are retargeted to COLDSTARTREADY and those headed
            // for AVAILABLE to DOWNLOADED, and are kept; every other tracker, including one with a
            // transition in flight, is removed through the iterator so the map is not changed
            // behind it.
            while (iterator.hasNext()) {
                SicsInternalStateTracker stateTracker = iterator.next();
                if (stateTracker.getTargetState() == SicsGraph.STATE_AVAILABLECSR) {
                    this.overlord.setTargetState(stateTracker.getFileIdentifier(), SicsGraph.STATE_COLDSTARTREADY, stateTracker.getPriority());
                } else if (stateTracker.getTargetState() == SicsGraph.STATE_AVAILABLE) {
                    this.overlord.setTargetState(stateTracker.getFileIdentifier(), SicsGraph.STATE_DOWNLOADED, stateTracker.getPriority());
                } else {
                    this.overlord.log.v("Cleaning up cached state for %s", PrivateObject.wrap(stateTracker.getFileIdentifier()));
                    iterator.remove();
                }
            }
        }

        SicsInternalStateTracker get(IFileIdentifier fileIdentification) {
            return this.imageStateTrackers.get(fileIdentification);
        }

        int getNumFileIds() {
            return this.imageStateTrackers.size();
        }

        /**
         * An existing tracker is returned unchanged; defaultState applies only to a newly created
         * one.
         */
        public SicsInternalStateTracker getOrCreate(IFileIdentifier fileIdentification, SicsInternalState defaultState) {
            ParamCheck.notNull(fileIdentification);
            ParamCheck.notNull(defaultState);

            SicsInternalStateTracker stateTracker = this.imageStateTrackers.get(fileIdentification);
            if (stateTracker == null) {
                stateTracker = new SicsInternalStateTracker(fileIdentification, defaultState);
                this.imageStateTrackers.put(fileIdentification, stateTracker);
            }

            return stateTracker;
        }

        /**
         * Allows iteration of the state tracker.
         * WARNINGS:
         * - Iterating will not trigger, but any step you take because of iteration may trigger a sequence that modifies the
         * internal state of the underlying Map. In this case an exception will be thrown of type
         * java.util.ConcurrentModificationException.
         * - You can remove items from the imageStateTrackers by calling the remove method on the iterator.
         *
         * @return Iterator
         */
        @Override
        public Iterator<SicsInternalStateTracker> iterator() {
            return this.imageStateTrackers.values().iterator();
        }

        /**
         * Removes by the tracker's identifier, so whichever tracker is mapped to that key is
         * dropped.
         */
        void remove(SicsInternalStateTracker ist) {
            this.imageStateTrackers.remove(ist.getFileIdentifier());
        }
    }

}
