/*
 * Sets up an external engagement service client that uses MAP-authenticated connections, a
 * 10-second request timeout, and an endpoint chosen from the marketplace id and stage.
 */
package com.amazon.podium.engagement.impl

import android.content.Context

import com.amazon.hedwignewsengagementservice.external.api.HedwigNewsEngagementServiceExternalClientImp
import com.amazon.podium.authentication.map.PodiumAuthenticatedHttpUrlConnectionFactory
import com.amazon.podium.engagement.PodiumStage

/**
 * The class to record podium engagement events to podium engagement service
 */
class PodiumEngagementServiceRecorder(context: Context, marketplaceId: String, stage: String) {
    private val client = HedwigNewsEngagementServiceExternalClientImp()

    init {
        client.setHttpURLConnectionFactory(PodiumAuthenticatedHttpUrlConnectionFactory(context))
        client.setRequestTimeout(10 * 1000) // 10 seconds
        // The endpoint is looked up during construction, so a marketplace and stage pair missing
        // from PodiumStage makes the constructor throw NoSuchElementException.
        client.setEndpoint(PodiumStage.getServiceEndpoint(marketplaceId, stage).endpoint)
    }

    companion object {
        private val LOGTAG =
            "[EdsAdsPodiumEngagementAndroidClient]: ${PodiumEngagementServiceRecorder::class.simpleName}"
    }
}
