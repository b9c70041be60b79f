@file:JvmName("TestemetryKt")

package com.amazon.ftv.testemetry

/**
 * Convenience method for turning the receiver enum into a checkpoint type.
 *
 * @return the checkpoint data containing the enum type
 */
fun Enum<*>.toCheckpointData(): CheckpointData {
    // Each call builds a new checkpoint with no data, tag, group or timestamp.
    return CheckpointData(checkpointType = this)
}

/**
 * Emits the receiver enum as a checkpoint, using the given data or a fresh [CheckpointData] when none is passed.
 *
 * @param grouping the grouping, used for routing and aggregation. When null, the data will be emitted through the global testemetry fallback (does not imply any kind of aggregation, but can be used to verify checkpoints are sane).
 * @param data the checkpoint data to emit, or null to build one from the receiver
 */
fun Enum<*>.emit(grouping: CheckpointGrouping?, data: CheckpointData?) {
    // When data is passed, it is emitted as is and the receiver is ignored. When data is null, a
    // bare checkpoint for the receiver is emitted.
    emitCheckpoint(grouping, data ?: toCheckpointData())
}

/**
 * Emit a checkpoint, using global fallback if grouping is null
 *
 * @param grouping the grouping, used for routing and aggregation. When null, the data will be emitted through the global testemetry fallback (does not imply any kind of aggregation, but can be used to verify checkpoints are sane).
 * @param checkpointData data to emit
 */
fun emitCheckpoint(grouping: CheckpointGrouping?, checkpointData: CheckpointData) {
    // A non-null grouping takes the checkpoint entirely, and the global instance never sees it.
    if (grouping != null) {
        grouping.emitCheckpoint(checkpointData)
    } else {
        Testemetry.get().emitCheckpoint(checkpointData)
    }
}

/**
 * Emit a traced checkpoint, using global fallback if grouping is null or refuses traced checkpoints
 *
 * @param grouping the grouping, used for routing and aggregation. When null, the data will be emitted through the global testemetry fallback (does not imply any kind of aggregation, but can be used to verify checkpoints are sane).
 * @param checkpointData data to emit
 */
fun emitTracedCheckpoint(grouping: CheckpointGrouping?, checkpointData: CheckpointData): CompletionHandle {
    // Falls back to the global instance when the grouping is null or its emitTracedCheckpoint
    // returns null.
    return grouping?.emitTracedCheckpoint(checkpointData) ?: Testemetry.get().emitTracedCheckpoint(checkpointData)
}
