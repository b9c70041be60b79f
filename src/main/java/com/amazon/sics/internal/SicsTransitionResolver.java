package com.amazon.sics.internal;

import java.util.HashMap;
import java.util.Map;

public class SicsTransitionResolver
{
    // A map used to know how to transit from a state to another.
    private final Map<WantedTransition, SicsTransitionBase> resolutionMap = new HashMap<WantedTransition, SicsTransitionBase>();

    /**
     * Adds a transition to the resolution map.
     * 
     * @param from
     *            Source state
     * @param to
     *            Destination state
     * @param transition
     */
    public void add(
        SicsInternalState from,
        SicsInternalState to,
        SicsTransitionBase transition)
    {
        WantedTransition path = new WantedTransition(from, to);

        // put has already stored the new transition when the exception is thrown. After a
        // duplicate, the map holds the second transition.
        if (resolutionMap.put(path, transition) != null)
        {
            throw new IllegalArgumentException("Can't define the same transition twice");
        }
    }

    public SicsTransitionBase get(
        SicsInternalState from,
        SicsInternalState to)
    {
        WantedTransition key = new WantedTransition(from, to);

        // Returns null when no transition is defined for this pair.
        return resolutionMap.get(key);
    }

    /**
     * Represents a source to target state pair
     */
    private static class WantedTransition
    {
        final SicsInternalState from;
        final SicsInternalState to;

        public WantedTransition(
            SicsInternalState from,
            SicsInternalState to)
        {
            ParamCheck.notNull(from);
            ParamCheck.notNull(to);

            this.from = from;
            this.to = to;
        }

        @Override
        public boolean equals(
            Object other)
        {
            // States are compared by reference. The cast assumes only WantedTransition keys are
            // ever compared.
            return from == ((WantedTransition) other).from && to == ((WantedTransition) other).to;
        }

        @Override
        public int hashCode()
        {
            int prime = 31;
            int result = 1;
            // Order matters: (A, B) and (B, A) usually hash differently.
            result = prime * result + from.hashCode();
            result = prime * result + to.hashCode();
            return result;
        }
    }
}
