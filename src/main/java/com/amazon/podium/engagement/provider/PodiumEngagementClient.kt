package com.amazon.podium.engagement.provider

import android.content.Context
import com.amazon.podium.engagement.PodiumStage
import com.amazon.podium.engagement.impl.CevicheEngagementRecorder
import com.amazon.podium.engagement.impl.PodiumEngagementServiceRecorder
import com.amazon.podium.engagement.network.RecordAppInteractionEventResponse
import com.amazon.podium.engagement.network.RecordEngagementSessionEventResponse
import com.amazon.podium.engagement.network.RecordMediaEngagementEventResponse
import com.amazon.podium.engagement.schema.AppInteractionEvent
import com.amazon.podium.engagement.schema.MediaEngagementEvent
import com.amazon.podium.engagement.schema.SessionEvent
import com.amazon.podium.engagement.utils.MinervaHelper

/**
 * Wrapper around Ceviche and Minerva in one class.
 * Reports Podium metrics for the given event schema by mapping
 * to the Ceviche event schema.
 */
class PodiumEngagementClient constructor(
    private val context: Context,
    // marketplace selects the service region, stage is passed to the recorders and Minerva
    private val marketplaceId: String,
    private val stage: String
) {
    private val cevicheEngagementRecorder: CevicheEngagementRecorder =
        CevicheEngagementRecorder(context)

    private val podiumEngagementServiceRecorder: PodiumEngagementServiceRecorder =
        PodiumEngagementServiceRecorder(context, marketplaceId, stage)

    /**
     * MinervaHelper is a process-wide object, so only the first client's context and stage
     * configure it. Later clients log a warning and report with that first stage.
     */
    init {
        MinervaHelper.initialize(context, stage)
    }

    /**
     * Records user interaction events into the Podium Engagements App Interaction Schema
     *
     * @return response indicating if the metrics were successfully recorded or not
     */
    fun recordAppInteractions(event: AppInteractionEvent): RecordAppInteractionEventResponse {
        // Interaction events carry no region, so they are passed through unchanged.
        return cevicheEngagementRecorder.recordAppInteractionEvent(
            event
        )
    }

    /**
     * Records session events into the Podium Engagements Session Schema
     *
     * @return response indicating if the metrics were successfully recorded or not
     */
    fun recordSession(event: SessionEvent): RecordEngagementSessionEventResponse {
        // This overwrites the event in place on every call, replacing the NA default with the
        // region derived from this client's marketplace. A reused event object keeps the last
        // region written.
        event.region = PodiumStage.getServiceRegion(this.marketplaceId)
        return cevicheEngagementRecorder.recordSessionEvent(event)
    }

    /**
     * Records media engagement events (playback start, buffering, watch time) into the Podium
     * Engagements Media Schema
     *
     * @return response indicating if the metrics were successfully recorded or not
     */
    fun recordMediaEngagementEvent(event: MediaEngagementEvent): RecordMediaEngagementEventResponse {
        return cevicheEngagementRecorder.recordMediaEngagementEvent(event)
    }
}
