package com.amazon.sics;

/**
 * Progress of an operation on an image.
 */
//  ------------------------------------------------------------------------
public enum SicsOperationProgress {

    Previous,

    Current,

    Pending,

    Request;

    private int index;

    SicsOperationProgress() {
        // The index is the ordinal: Previous 0, Current 1, Pending 2, Request 3. Reordering the
        // constants changes these values.
        index = this.ordinal();
    }

    /**
     * The index of the progress
     * @return  the index.
     */
    public int getIndex() {
        return index;
    }
}
