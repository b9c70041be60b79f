/*
 * Starts direct playback of a PlaybackAction through the comrade that the ComradeManager returns
 * for its content provider.
 */
package com.amazon.tv.launcher.action

import android.content.Context
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.content.ComradeManager
import com.amazon.tv.launcher.content.IComrade
import com.amazon.tv.mediabrowse.model.PlaybackAction

class PlaybackActionLaunchExecutor constructor(private val comradeManager: ComradeManager) : IExecutor<PlaybackAction> {
    override fun execute(
            context: Context,
            item: PlaybackAction,
            callback: IExecutorCallback?,
            metricObjectsMap: MetricObjectsMap?,
            metadata: BaseMetadata?
    ) {
        // If the metrics map or its clickstream context is absent, the ref marker and discovery
        // type are null in the playback context.
        val clickstreamContext : ClickStreamContext? = metricObjectsMap?.clickstreamContext
        // The action's fields are passed in order, with enforcementRating converted to its string
        // form and the launching Context last.
        comradeManager.getComrade(item.contentProvider).playContentDirect(IComrade.PlaybackDirectContext(
                item.contentProvider,
                item.contentId,
                item.contentRating,
                item.streamingType,
                item.enforcementRating.toString(),
                clickstreamContext?.getRefMarker(),
                clickstreamContext?.getContentDiscoveryType(), context))

    }
}
