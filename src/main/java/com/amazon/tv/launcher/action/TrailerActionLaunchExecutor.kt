/*
 * Plays a trailer for the action's content id through the AIV connector, first initializing the
 * connector when none exists yet.
 */
package com.amazon.tv.launcher.action

import android.content.Context
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.content.AivConnectorManager
import com.amazon.tv.mediabrowse.model.TrailerAction

class TrailerActionLaunchExecutor constructor(
        private val aivConnectorManager: AivConnectorManager
) : IExecutor<TrailerAction> {

    override fun execute(
            context: Context,
            item: TrailerAction,
            callback: IExecutorCallback?,
            metricObjectsMap: MetricObjectsMap?,
            metadata: BaseMetadata?
    ) {
        val connector = aivConnectorManager.aivConnector
        if (connector != null) {
            connector.playTrailer(item.contentId, metricObjectsMap?.clickstreamContext?.getRefMarker(), System.currentTimeMillis())
        } else {
            // Playback waits for the init callback, which receives the connector. The ref marker
            // and timestamp are computed only when that callback runs.
            aivConnectorManager.init {
                it.playTrailer(item.contentId, metricObjectsMap?.clickstreamContext?.getRefMarker(), System.currentTimeMillis())
            }
        }
    }
}
