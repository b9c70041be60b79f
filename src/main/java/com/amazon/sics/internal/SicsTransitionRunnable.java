/*
 * Runs one state transition for an image on a worker thread and reports the outcome to the
 * overlord as a message: 2 when the transition is applied, 3 when it no longer matches the image's
 * current and target states, and 4 on error. Runnables sort by the image priority captured at
 * construction, higher first, then by creation order, so a priority queue takes the most urgent
 * and oldest first.
 */
package com.amazon.sics.internal;

import com.amazon.sics.SicsError;
import com.amazon.sics.deprecated.Logger;
import com.amazon.sics.deprecated.PrivateObject;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Represents an execution for a transition. Knows how to prioritize (is Comparable)
 */
public final class SicsTransitionRunnable implements Runnable, Comparable<SicsTransitionRunnable>
{
    /**
     * Shared by every instance, giving each one a unique creation order for tie-breaking.
     */
    static final AtomicLong sequence = new AtomicLong(0);

    private final SicsOverlord overlord;
    private final ISicsInternalStateTracker image;
    private final SicsTransitionBase transition;
    private final ThreadPoolExecutor executor;
    private final Logger log;

    private final long initialPriority; // Priority of the image when this runnable is created
    private final long sequenceNumber;

    SicsTransitionRunnable(
        SicsOverlord overlord,
        ISicsInternalStateTracker file,
        SicsTransitionBase transition,
        ThreadPoolExecutor executor,
        Logger log)
    {
        this.overlord = overlord;
        this.image = file;
        this.transition = transition;
        this.executor = executor;
        this.log = log;

        this.initialPriority = file.getPriority();
        this.sequenceNumber = sequence.getAndIncrement();
    }

    /**
     * The copy reads the image's current priority and takes a new sequence number, so it sorts
     * after older runnables of equal priority.
     */
    @Override
    public SicsTransitionRunnable clone()
    {
        return new SicsTransitionRunnable(overlord, image, transition, executor, log);
    }

    @Override
    public int compareTo(
        SicsTransitionRunnable other)
    {
        final int BEFORE = -1;
        final int EQUAL = 0;
        final int AFTER = 1;

        int compFirst;

        // Example: priorities 7 and 3 give -1 for the first, so it is taken first from a priority
        // queue, whose head is the least element.
        if (initialPriority > other.initialPriority)
        {
            compFirst = BEFORE;
        }
        else if (initialPriority == other.initialPriority)
        {
            compFirst = EQUAL;
        }
        else
        {
            // this.priority < that.priority
            compFirst = AFTER;
        }

        // Equal priorities are ordered by creation sequence
        int compSeq = compFirst == EQUAL ? sequenceNumber < other.sequenceNumber ? BEFORE : AFTER : compFirst;

        return compSeq;
    }

    public ThreadPoolExecutor getExecutor()
    {
        return executor;
    }

    public long getPriority()
    {
        return initialPriority;
    }

    public boolean getStillValid()
    {
        // The transition is stale if the resolver now maps the image's current and target states
        // to a different transition object; the comparison is by identity.
        return this.transition == overlord.getGraph().getResolver().get(image.getState(), image.getTargetState());
    }

    public void run()
    {
        // Get a payload holder
        SicsOverlord.CommandRequestPayload payload = overlord.obtainPayload();

        payload.fileIdentifier = image.getFileIdentifier();

        // 4 = error, 2 = applied, 3 = no longer valid
        int internalState = 4;

        // Apply the actual transition
        try
        {
            if (getStillValid())
            {
                // SkipSilently ends the run with the payload reset and returned, and no message is
                // sent.
                if (transition.preapply(image) == SicsTransitionBase.Execution.SkipSilently)
                {
                    overlord.releasePayload(payload.reset());
                    return;
                }

                payload.extra = transition.apply(image);
                internalState = 2;
            }
            else
            {
                internalState = 3;
            }
        }
        catch (SicsInternalException ex)
        {
            log.e(ex, "Failed to apply transition %s to image %s. Exception:",
                transition, PrivateObject.wrap(image.getFileIdentifier()));

            // debug
            log.d("Previous transition: %s.", image.debugGetPrevTransition());
            log.d("Previous state:      %s.", image.debugGetPrevState());
            log.d("Target state:        %s.", image.getTargetState());

            payload.extra = ex;
            // On failure, the reported target is the state the image is actually in.
            payload.targetState = image.getState();
        }
        catch (Throwable t)
        {
            // Value is already the default
            log.e(t, "Failed to apply transition %s to image %s. Exception:",
                transition, PrivateObject.wrap(image.getFileIdentifier()));

            // debug
            log.d("Previous transition: %s.", image.debugGetPrevTransition());
            log.d("Previous state:      %s.", image.debugGetPrevState());
            log.d("Target state:        %s.", image.getTargetState());

            payload.targetState = image.getState();
            // Other throwables are wrapped, so the error payload carries a SicsInternalException
            // while the code stays 4.
            payload.extra = new SicsInternalException(SicsError.Type.Other, SicsError.Cause.Unknown, "Unknown internal error", t);
        }

        // Once the overlord is fully shut down, no message is sent.
        if (overlord.isFullyShutdown() == false)
        {
            overlord.obtainMessage(internalState, payload).sendToTarget();
        }
    }
}
