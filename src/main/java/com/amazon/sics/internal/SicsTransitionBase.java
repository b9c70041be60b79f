package com.amazon.sics.internal;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * One edge from a source state to a target state, applied to an image on an executor.
 */
public abstract class SicsTransitionBase
{
    public enum Direction
    {
        EVICTION,
        LOAD,
    }

    public enum Execution
    {
        SkipSilently,
        Continue
    }

    private final SicsInternalState fromState;
    private final SicsInternalState toState;
    private final Direction direction;
    private final boolean isInternal;

    private final ThreadPoolExecutor executor;

    /**
     * Creates a new instance.
     * 
     * @param from
     *            Source state
     * @param to
     *            Target state
     */
    protected SicsTransitionBase(
        SicsInternalState from,
        SicsInternalState to,
        Direction direction,
        ThreadPoolExecutor executor)
    {
        // Sanity checks
        ParamCheck.notNull(from);
        ParamCheck.notNull(to);
        ParamCheck.notNull(direction);

        this.fromState = from;
        this.toState = to;
        this.direction = direction;
        // Fixed at construction from the target state: the transition is internal when the target
        // has no external state.
        this.isInternal = !to.hasExternalState();

        this.executor = executor;
    }

    /**
     * Applies the transition for the image.
     * <p/>
     * Override this method to implement the transition.
     * 
     * @param tracker
     *            The image to have the transition applied to
     * @return The result of the transition
     */
    protected abstract Object apply(
        ISicsInternalStateTracker tracker)
        throws Exception;

    /**
     * The default ignores the tracker. Subclasses may override this to pick an executor per image.
     */
    protected ThreadPoolExecutor getExecutor(
        ISicsInternalStateTracker tracker)
    {
        return executor;
    }

    final SicsInternalState getFrom()
    {
        return fromState;
    }

    final SicsInternalState getTo()
    {
        return toState;
    }

    final boolean isEviction()
    {
        return direction == Direction.EVICTION;
    }

    final boolean isInternal()
    {
        return isInternal;
    }

    /**
     * The default always continues. Returning SkipSilently makes the runnable drop the transition
     * without calling apply and without sending a result.
     */
    Execution preapply(
        ISicsInternalStateTracker tracker)
    {
        return Execution.Continue;
    }

    /**
     * Final, so every subclass prints "SicsTransition (from > to)".
     */
    @Override
    public final String toString()
    {
        if (fromState != null && toState != null)
        {
            return "SicsTransition (" + fromState.toString() + " > " + toState.toString() + ")";
        }
        return super.toString();
    }
}
