/*
 * Sends app-interaction, media-engagement and session events to the Ceviche tracker and records
 * one Minerva metric per attempt. Each method takes the same path: it notes the start time and
 * creates a metric tagged with the event's experience id. It then maps the event to properties and
 * tracks it, and finally adds latency and a status code to the metric and records it. The outcome
 * is returned in the response object, not thrown: 200 with null failed ids on success, or 500 with
 * only that event's id on any exception.
 */
package com.amazon.podium.engagement.impl

import android.content.Context
import android.util.Log

import com.amazon.ceviche.Ceviche
import com.amazon.podium.engagement.network.RecordAppInteractionEventResponse
import com.amazon.podium.engagement.network.RecordEngagementSessionEventResponse
import com.amazon.podium.engagement.network.RecordMediaEngagementEventResponse
import com.amazon.podium.engagement.schema.AppInteractionEvent
import com.amazon.podium.engagement.schema.MediaEngagementEvent
import com.amazon.podium.engagement.schema.SessionEvent
import com.amazon.podium.engagement.utils.MinervaHelper
import com.amazon.podium.engagement.utils.PodiumEngagementEventMapper

/**
 * The class to record engagement event and session event to ceviche pipeline
 */
class CevicheEngagementRecorder(private val context: Context) {
    /**
     * Built once per recorder from the context and shared by all three record methods.
     */
    private val ceviche: Ceviche = Ceviche.with(context)

    fun recordAppInteractionEvent(event: AppInteractionEvent): RecordAppInteractionEventResponse {
        val startTime = System.currentTimeMillis()
        val metric = MinervaHelper.createMetricEvent("APP_INTERACTION_CEVICHE_METRIC", event.experienceId)
        // Any Exception thrown in the try block is caught, including one from mapping the event or
        // from MinervaHelper.record after the track call. In that second case the tracked event is
        // still reported as 500.
        return try {
            ceviche.track(event.eventName.name, PodiumEngagementEventMapper.toCevicheEventProps(event))
            var endTime = System.currentTimeMillis()
            metric.addLong("latency", endTime - startTime)
            // These status codes are set by this code, not read from Ceviche: a track call that
            // returns normally counts as 200.
            metric.addLong("responseStatusCode", 200)
            MinervaHelper.record(metric)
            Log.i(LOGTAG, "Sent AppInteractionEvent with id ${event.eventId} to Ceviche")
            RecordAppInteractionEventResponse(200, null)
        } catch (ex: Exception) {
            // Latency is still measured on failure, up to the moment the catch runs. Failures are
            // not logged here, only recorded in the metric.
            var endTime = System.currentTimeMillis()
            metric.addLong("latency", endTime - startTime)
            metric.addLong("responseStatusCode", 500)
            MinervaHelper.record(metric)
            // The failed set holds exactly one id, this event's eventId.
            RecordAppInteractionEventResponse(500, setOf(event.eventId))
        }
    }

    fun recordMediaEngagementEvent(event: MediaEngagementEvent): RecordMediaEngagementEventResponse {
        val startTime = System.currentTimeMillis()
        val metric = MinervaHelper.createMetricEvent("MEDIA_ENGAGEMENT_CEVICHE_METRIC", event.experienceId)
        return try {
            ceviche.track(event.eventName.name, PodiumEngagementEventMapper.toCevicheEventProps(event))
            metric.addLong("latency", System.currentTimeMillis() - startTime)
            metric.addLong("responseStatusCode", 200)
            MinervaHelper.record(metric)
            Log.i(LOGTAG, "Sent MediaEngagementEvent with id ${event.eventId} to Ceviche")
            RecordMediaEngagementEventResponse(200, null)
        } catch (ex: Exception) {
            metric.addLong("latency", System.currentTimeMillis() - startTime)
            metric.addLong("responseStatusCode", 500)
            MinervaHelper.record(metric)
            RecordMediaEngagementEventResponse(500, setOf(event.eventId))
        }
    }

    fun recordSessionEvent(event: SessionEvent): RecordEngagementSessionEventResponse {
        val startTime = System.currentTimeMillis()
        val metric = MinervaHelper.createMetricEvent("SESSION_CEVICHE_METRIC", event.experienceId)
        return try {
            // Session events use a fixed event name instead of the event's own eventName. They are
            // identified by sessionId in the log and in the failure set.
            ceviche.track("PODIUM_ENGAGEMENT_SESSION", PodiumEngagementEventMapper.toCevicheEventProps(event))
            var endTime = System.currentTimeMillis()
            metric.addLong("latency", endTime - startTime)
            metric.addLong("responseStatusCode", 200)
            MinervaHelper.record(metric)
            Log.i(LOGTAG, "Sent SessionEvent with id ${event.sessionId} to Ceviche")
            RecordEngagementSessionEventResponse(200, null)
        } catch (ex: Exception) {
            var endTime = System.currentTimeMillis()
            metric.addLong("latency", endTime - startTime)
            metric.addLong("responseStatusCode", 500)
            MinervaHelper.record(metric)
            RecordEngagementSessionEventResponse(500, setOf(event.sessionId))
        }
    }

    companion object {
        private val LOGTAG =
            "[EdsAdsPodiumEngagementAndroidClient]: ${CevicheEngagementRecorder::class.simpleName}"
    }
}
