/*
 * Holds one media engagement record as a mutable bean of fifteen fields, fourteen strings plus an
 * int duration in milliseconds, and serves as both client input and client output. Callers fill it
 * through setters, and eventId, eventName and sessionId can be read back. equals and hashCode both
 * cover every field, so two events whose field values all match are equal and hash alike. The hash
 * also mixes in a constant taken from the class name.
 */
package com.amazon.hedwignewsengagementservice;

import com.amazon.CoralAndroidClient.ClientBase.ClientInput;
import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;
import com.amazon.CoralAndroidClient.ClientBase.Helper;

public class MediaEngagementEvent implements ClientOutput, ClientInput {
    /**
     * Computed once from the fully qualified class name and used as the first input to hashCode,
     * so instances of different classes with similar fields tend to hash apart.
     */
    private static final int classNameHashCode = Helper.hash("com.amazon.hedwignewsengagementservice.MediaEngagementEvent");
    private String category;
    private String contentRowId;
    private String creationTimeUTC;
    /**
     * Primitive, so an unset duration reads as 0 rather than null, and equals cannot tell an unset
     * duration from an explicit zero.
     */
    private int durationInMs;
    private String eventId;
    private String eventName;
    private String failureMetadata;
    private String failureReason;
    private String itemId;
    private String page;
    private String playbackAttemptId;
    private String refMarker;
    private String sessionId;
    private String startMethod;
    private String subCategory;

    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) returns false without touching any field.
        if (!(other instanceof MediaEngagementEvent)) {
            return false;
        } else {
            MediaEngagementEvent rhs = (MediaEngagementEvent) other;
            // Fields are compared in declaration order and && stops at the first one that differs;
            // the int duration is boxed so it can go through the same Helper.equals call as the
            // strings.
            return Helper.equals(this.category, rhs.category)
                    && Helper.equals(this.contentRowId, rhs.contentRowId)
                    && Helper.equals(this.creationTimeUTC, rhs.creationTimeUTC)
                    && Helper.equals(Integer.valueOf(this.durationInMs), Integer.valueOf(rhs.durationInMs))
                    && Helper.equals(this.eventId, rhs.eventId)
                    && Helper.equals(this.eventName, rhs.eventName)
                    && Helper.equals(this.failureMetadata, rhs.failureMetadata)
                    && Helper.equals(this.failureReason, rhs.failureReason)
                    && Helper.equals(this.itemId, rhs.itemId)
                    && Helper.equals(this.page, rhs.page)
                    && Helper.equals(this.playbackAttemptId, rhs.playbackAttemptId)
                    && Helper.equals(this.refMarker, rhs.refMarker)
                    && Helper.equals(this.sessionId, rhs.sessionId)
                    && Helper.equals(this.startMethod, rhs.startMethod)
                    && Helper.equals(this.subCategory, rhs.subCategory);
        }
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, which keeps hash codes equal for
        // equal objects; adding or removing a field in one of the two methods means changing the
        // other to match.
        return Helper.hash(classNameHashCode, this.category, this.contentRowId, this.creationTimeUTC, this.durationInMs, this.eventId, this.eventName, this.failureMetadata, this.failureReason, this.itemId, this.page, this.playbackAttemptId, this.refMarker, this.sessionId, this.startMethod, this.subCategory);
    }

    public void setContentRowId(String contentRowId) {
        this.contentRowId = contentRowId;
    }

    public void setCreationTimeUTC(String creationTimeUTC) {
        this.creationTimeUTC = creationTimeUTC;
    }

    /**
     * No range check is made, so negative or zero durations are stored exactly as given.
     */
    public void setDurationInMs(int durationInMs) {
        this.durationInMs = durationInMs;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFailureMetadata(String failureMetadata) {
        this.failureMetadata = failureMetadata;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPlaybackAttemptId(String playbackAttemptId) {
        this.playbackAttemptId = playbackAttemptId;
    }

    public void setRefMarker(String refMarker) {
        this.refMarker = refMarker;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
