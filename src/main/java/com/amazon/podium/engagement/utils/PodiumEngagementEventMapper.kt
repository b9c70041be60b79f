/*
 * Turns each of the three public event types into a Ceviche EventProps map. Each map carries the
 * session id under experienceSessionId and a fixed name string for the event type. Each overload
 * then always writes the fields its schema requires and writes each nullable field only when it is
 * set, so absent values are left out of the map rather than stored as null.
 */
package com.amazon.podium.engagement.utils

import com.amazon.ceviche.EventProps
import com.amazon.podium.engagement.schema.AppInteractionEvent
import com.amazon.podium.engagement.schema.MediaEngagementEvent
import com.amazon.podium.engagement.schema.SessionEvent

/**
 * Mapper class that maps the public facing event schema to the internal Ceviche event schema
 */
object PodiumEngagementEventMapper {
    /**
     * Map public [AppInteractionEvent] to Ceviche [EventProps] by adding required fields
     */
    fun toCevicheEventProps(event: AppInteractionEvent): EventProps {
        // With uiElement, refMarker and durationInMs all null, the map holds just three keys:
        // experienceSessionId, eventId and name.
        val props = EventProps()
        props.put(
            "experienceSessionId",
            event.sessionId
        )
        props.put(
            "eventId",
            event.eventId
        )
        props.put(
            "name",
            "AppInteractionEvent"
        )
        // uiElement is stored under the key podiumUiElement, not under its own property name.
        event.uiElement?.let {
            props.put(
                "podiumUiElement",
                it
            )
        }
        event.refMarker?.let {
            props.put(
                "refMarker",
                it
            )
        }
        event.durationInMs?.let {
            props.put(
                "durationInMs",
                it
            )
        }
        return props
    }

    /**
     * Map public [MediaEngagementEvent] to Ceviche [EventProps] by adding required fields
     */
    fun toCevicheEventProps(event: MediaEngagementEvent): EventProps {
        // The smallest map has four keys (experienceSessionId, eventId, name, eventName), and with
        // all seven optional fields set it has eleven.
        val props = EventProps()
        props.put("experienceSessionId", event.sessionId)
        props.put("eventId", event.eventId)
        props.put("name", "MediaEngagementEvent")
        // The enum is stored by its constant name, so renaming a constant changes the recorded
        // value.
        props.put("eventName", event.eventName.name)
        event.itemId?.let { props.put("itemId", it) }
        event.refMarker?.let { props.put("refMarker", it) }
        event.failureReason?.let { props.put("failureReason", it) }
        event.failureMetadata?.let { props.put("failureMetadata", it) }
        event.playbackAttemptId?.let { props.put("playbackAttemptId", it) }
        event.durationInMs?.let { props.put("durationInMs", it) }
        event.contentRowId?.let { props.put("contentRowId", it) }
        return props
    }

    /**
     * Map public [SessionEvent] to Ceviche [EventProps] by adding required fields
     */
    fun toCevicheEventProps(event: SessionEvent): EventProps {
        // sessionId, locale and region are written unconditionally, so a session with every
        // optional field null yields four keys, counting name.
        val props = EventProps()
        props.put(
            "experienceSessionId",
            event.sessionId
        )
        props.put(
            "locale",
            event.locale
        )
        // region is stored by enum name, and the client's recordSession overwrites it from the
        // marketplace id before passing the event on.
        props.put(
            "region",
            event.region.name
        )
        props.put(
            "name",
            "SessionEvent"
        )
        event.profileId?.let {
            props.put(
                "profileId",
                it
            )
        }
        event.ingressType?.let {
            props.put(
                "ingressType",
                it
            )
        }
        event.triggerType?.let {
            props.put(
                "triggerType",
                it
            )
        }
        event.isPrimeCustomer?.let {
            props.put(
                "isPrimeCustomer",
                it
            )
        }
        event.experienceId?.let {
            props.put(
                "experienceId",
                it
            )
        }
        event.uiType?.let {
            props.put(
                "uiType",
                it
            )
        }
        // With all seven optional fields set, the session map holds eleven keys.
        event.utteranceId?.let {
            props.put(
                "utteranceId",
                it
            )
        }
        return props
    }
}
