package com.amazon.ftv.testemetry

/**
 * Represents a single checkpoint
 */
class CheckpointData internal constructor(
    val checkpointType: Enum<*>,
) {
    /**
     * HashMap keeps one value per key, so calling data twice with the same key keeps only the last
     * value. Entry order is not fixed, so logged order can vary.
     */
    internal val data = HashMap<String, Any?>()
    internal var groupId: String? = null
        private set
    private var tag: String? = null
    internal var timestampNanos: Long? = null
        private set

    internal val minervaMetric: MinervaMetricHolder?
        get() {
            return null
        }

    /**
     * Computes the name of the checkpoint based on the checkpoint type and any associated tag
     *
     * @return the computed checkpoint name
     */
    val name: String
        get() = buildString {
            // For a type FOO tagged "bar" the name is "FOO_bar". With no tag it is just "FOO".
            append(checkpointType.name)
            tag?.let {
                append("_")
                append(it)
            }
        }

    /**
     * Adds data to an internal map associated with the checkpoint
     *
     * @param key the string key to store the data under
     * @param value the value to store, may be null. The value will be logged via toString when emitted.
     *
     * @return the checkpoint data, with the key/value pair added, for chaining together multiple statements
     */
    fun data(key: String, value: Any?): CheckpointData {
        data[key] = value
        return this
    }

    /**
     * Emits the checkpoint. If a grouping is passed, the checkpoint is emitted through the group, otherwise
     * through the global testemetry instance.
     *
     * @param grouping optional checkpoint grouping
     */
    fun emit(grouping: CheckpointGrouping? = null) {
        checkpointType.emit(grouping, this)
    }

    /**
     * Forces a particular timestamp for execution for the checkpoint, ensuring it is recorded with the given
     * timestamp.
     *
     * @param timestampNanos the elapsed timestamp of the checkpoint, in nanoseconds
     *
     * @return the checkpoint data, with the timestamp set, for chaining together multiple statements.
     */
    fun explicitTimestamp(timestampNanos: Long): CheckpointData {
        // Overwrites any earlier timestamp. After this, timestampAsNowIfNotSet leaves the value
        // alone.
        this.timestampNanos = timestampNanos
        return this
    }

    /**
     * Adds a tag to the checkpoint
     *
     * @param tag the tag
     *
     * @return the checkpoint data, with the tag, for chaining together multiple statements
     */
    fun tag(tag: String): CheckpointData {
        // Only one tag is kept; a second call replaces the first.
        this.tag = tag
        return this
    }

    /**
     * Stamps with the clock's elapsed time only when no timestamp exists yet. Later calls and
     * re-emits keep the first stamp.
     */
    fun timestampAsNowIfNotSet(clock: Clock): CheckpointData {
        return if (timestampNanos != null) {
            this
        } else {
            explicitTimestamp(clock.elapsedNanos())
        }
    }

    companion object {
        private const val TESTEMETRY_NAME_METRIC_KEY: String = "Checkpoint_Name"
        private const val TESTEMETRY_GROUP_ID_METRIC_KEY: String = "Checkpoint_GroupId"
        private const val TESTEMETRY_DURATION_NANOS_METRIC_KEY: String = "Checkpoint_DurationNanos"
    }
}
