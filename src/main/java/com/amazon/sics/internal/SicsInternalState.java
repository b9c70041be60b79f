/*
 * Describes one internal image state: its names, whether it holds a drawable, the public
 * SicsImageState it maps to, its CSR flag and an optional strict order. A state built with a
 * strict order other than -1 registers itself in a static table of five slots, and duplicates or
 * out-of-range orders are rejected. from() maps a public state plus a CSR flag to a SicsGraph
 * state field. Equality is by identity, so results can be compared with ==.
 */
package com.amazon.sics.internal;

import com.amazon.sics.SicsImageState;

public class SicsInternalState {

    // High level internal states corresponding to external states.
    private static final SicsInternalState[] externalStates = new SicsInternalState[5];

    enum Artifact {
        DRAWABLE, NOTHING
    }

    private final String shortName;
    private final String longName;
    private final boolean csrState;
    private final Artifact artifact;
    private final SicsImageState externalState;
    private final int strictOrder;

    /**
     * States built this way have no drawable, no external state and no CSR, and they are not
     * registered in externalStates.
     */
    SicsInternalState(String shortName, String longName) {
        this(shortName, longName, Artifact.NOTHING, null, false, -1);
    }

    SicsInternalState(final String shortName, final String longName,
            final Artifact artifact, final SicsImageState externalState,
            final boolean csr, final int strictOrder) {
        ParamCheck.notNull(shortName);
        ParamCheck.notNull(longName);
        ParamCheck.notNull(artifact);
        this.shortName = shortName;
        this.longName = longName;
        this.artifact = artifact;
        this.externalState = externalState;
        this.csrState = csr;
        this.strictOrder = strictOrder;

        // For example, strict order 5 throws because the table has slots 0 to 4, and a second
        // state with order 2 throws as a duplicate.
        if (strictOrder != -1) {
            // Canonical state.
            if (strictOrder >= externalStates.length)
                throw new IllegalArgumentException(
                        "Strict order can't be more than max external states");
            else if (externalStates[strictOrder] != null)
                throw new IllegalArgumentException(
                        "Defined 2 items with same strict ordering");
            else
                externalStates[strictOrder] = this;
        }

    }

    /**
     * Translate request values into an internal state.
     */
    static SicsInternalState from(final SicsImageState sourceState,
            final boolean csr) {
        SicsInternalState target;

        // Available with CSR gives STATE_AVAILABLECSR, and Downloaded with CSR gives
        // STATE_COLDSTARTREADY. NotLoaded with CSR throws, as does any state not listed.
        switch (sourceState) {
        case Available:
            target = csr ? SicsGraph.STATE_AVAILABLECSR : SicsGraph.STATE_AVAILABLE;
            break;
        case Downloaded:
            target = csr ? SicsGraph.STATE_COLDSTARTREADY : SicsGraph.STATE_DOWNLOADED;
            break;
        case NotLoaded:
            if (csr)
                throw new IllegalArgumentException(
                        "Can't have both CSR + NotLoaded");
            target = SicsGraph.STATE_NOTLOADED;
            break;
        default:
            throw new IllegalArgumentException("Unknown or invalid state.");
        }

        return target;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    public final SicsImageState getExternalState() {
        return this.externalState;
    }

    final String getLongName() {
        return longName;
    }

    final int getStrictOrder() {
        return strictOrder;
    }

    final boolean hasDrawable() {
        return artifact == Artifact.DRAWABLE;
    }

    final boolean hasExternalState() {
        return externalState != null;
    }

    /**
     * Combines the long name, short name and strict order; with identity equals, any stable hash
     * satisfies the contract.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (longName == null ? 0 : longName.hashCode());
        result = 31 * result + (shortName == null ? 0 : shortName.hashCode());
        result = 31 * result + strictOrder;
        return result;
    }

    public final boolean isCsr() {
        return csrState;
    }

    @Override
    public String toString() {
        return longName;
    }

}
