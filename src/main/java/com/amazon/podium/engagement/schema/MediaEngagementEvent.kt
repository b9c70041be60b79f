package com.amazon.podium.engagement.schema

import java.util.UUID

/**
 * This class is used to capture different media state changes that user observes. This will enable us to provide
 * value added insights for your content & experience such as frame latency, buffering time, user watch duration, and
 * playback failures.
 *
 * @property [eventName] Name of the event for media interactions, can be one of [EventName]
 * @property [refMarker] Reference Marker tied to item which the user has interacted with
 * @property [itemId] Represents a Particular Item that playback-related Media Engagement Event refers to
 * @property [sessionId] Unique identifier for a user session, can be obtained from [SessionEvent]
 * @property [failureReason] Reason of the playback failure
 * @property [failureMetadata] Failure metadata captured from the SDK failure listener
 * @property [playbackAttemptId] Attempt ID representing a playback attempt, to tie different media engagement event
 * together.
 * @property [durationInMs] The Duration of time spent in milliseconds
 * @property [contentRowId] Represents a Particular Row/Shelf within the Client UX that the user interacted with to start
 * a playback attempt.
 * @property [experienceId] Represents experience the user has interacted with
 */
data class MediaEngagementEvent(
    val eventName: EventName,
    val sessionId: String,
    val itemId: String? = null,
    val refMarker: String? = null,
    val failureReason: String? = null,
    val failureMetadata: String? = null,
    val playbackAttemptId: String? = null,
    val durationInMs: Int? = null,
    val contentRowId: String? = null,
    val experienceId: String? = null,
) {
    /**
     * This is declared in the body, so the generated equals, hashCode and toString ignore it.
     * copy() runs the constructor again, so the copy gets a new id.
     */
    internal val eventId = UUID.randomUUID().toString()

    /**
     * Types of Media Engagement Events that are recorded
     */
    enum class EventName {
        MEDIA_DURATION_WATCHED, BUFFERING_TIME, MEDIA_START, PLAYBACK_FAILURE, TIME_TO_FIRST_FRAME
    }

    /**
     * This is recomputed from eventName on every read. Only MEDIA_DURATION_WATCHED and
     * PLAYBACK_FAILURE are real time, and PodiumEngagementClient also sends those directly.
     */
    val isRealTime: Boolean
        get() = REAL_TIME_EVENT_NAMES.contains(eventName)

    companion object {
        private val REAL_TIME_EVENT_NAMES = setOf(
            EventName.MEDIA_DURATION_WATCHED,
            EventName.PLAYBACK_FAILURE
        )
    }
}
