package com.amazon.tv.launcher.eventbus;

import com.amazon.tv.launcher.util.LatencyCheckpointUtil;

/**
 * Event that will be fired when a new checkpoint (of a unique type) is available for the directive
 * identified by the given directiveId.
 */
public class LatencyCheckpointAvailableEvent {

    /**
     * The directiveId corresponding to the directive for which the checkpoint information is
     * available.
     */
    private final String mDirectiveId;

    /**
     * The timestamp at which the event was created.
     */
    private final long mTimeStampInMillis;

    /**
     * The type of checkpoint that is available.
     */
    private final LatencyCheckpointUtil.CheckpointType mCheckpointType;

    /** Type of search for the directive. */
    private final LatencyCheckpointUtil.SearchType mSearchType;

    /**
     * Create a new LatencyCheckpointAvailableEvent.
     */
    public LatencyCheckpointAvailableEvent(String directiveId, long timeStampInMillis,
            LatencyCheckpointUtil.CheckpointType checkpointType,
            LatencyCheckpointUtil.SearchType searchType) {
        // All four values are stored as passed, with no null or range check. The timestamp is
        // whatever the poster supplies, not read from a clock here.
        mDirectiveId = directiveId;
        // Because the caller supplies the creation time, two events can carry equal or
        // out-of-order timestamps.
        mTimeStampInMillis = timeStampInMillis;
        mCheckpointType = checkpointType;
        mSearchType = searchType;
    }

    /**
     * @return returns the type of Latency Checkpoint available for the corresponding
     * directiveId.
     */
    public LatencyCheckpointUtil.CheckpointType getCheckpointType() {
        return mCheckpointType;
    }

    /**
     * @return returns the directiveId corresponding to the directive for which the checkpoint
     * information is available.
     */
    public String getDirectiveId() {
        return mDirectiveId;
    }

    /**
     * @return type of search session corresponding to the directive.
     */
    public LatencyCheckpointUtil.SearchType getSearchType() {
        return mSearchType;
    }

    /**
     * @return returns the timestamp at which this event was created.
     */
    public long getTimeStampInMillis() {
        return mTimeStampInMillis;
    }
}
