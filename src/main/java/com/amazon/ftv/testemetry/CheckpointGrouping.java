package com.amazon.ftv.testemetry;

/**
 * Capable of emitting [CheckpointData] objects.
 */
public interface CheckpointGrouping {

    /** Emit single [CheckpointData] object, without any tracing. */
    void emitCheckpoint(CheckpointData checkpoint);

    /**
     * Emit [CheckpointData] object and return a handle that completes the traced operation.
     */
    CompletionHandle emitTracedCheckpoint(CheckpointData startCheckpoint);
}
