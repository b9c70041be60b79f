package com.amazon.gamecircle.sync;

/**
 * Used by requests to notify asynchronous calls to when the sync has changed state.
 */
public interface SyncCallback {
    /**
     * This is fired whenever the state of the sync changes.  The following
     * state changes will fire:
     *
     * Request Sync - {@link SyncState#PENDING}
     * Start - {@link SyncState#RUNNING}
     * Finish - {@link SyncState#FINISHED}
     */
    void onStateChange(SyncState state);
}
