package com.amazon.gamecircle.sync;

/**
 * Represents a the lifecycle event of a sync
 */
public enum SyncState {
    /**
     * The sync has been requested and is queued for processing, but
     * has not yet started
     */
    PENDING,
    /**
     * The sync has started execution
     */
    RUNNING,
    /**
     * Terminal state - The sync has been completed either successfully or with an error
     */
    FINISHED;
}
