/*
 * Launches a tile by resolving the action it carries at the current time and handing that action
 * to the executor for its type. Deeplink, playback and channel-guide actions each go to their own
 * executor, created once per instance, and the playback executor shares the given ComradeManager.
 * Callbacks are wrapped so that any success or failure the inner executors report names the tile
 * rather than the inner action.
 */
package com.amazon.tv.launcher.action

import android.content.Context
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.currentAction
import com.amazon.tv.launcher.content.ComradeManager
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.mediabrowse.model.ChannelGuideAction
import com.amazon.tv.mediabrowse.model.DeeplinkAction
import com.amazon.tv.mediabrowse.model.PlaybackAction
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.util.Utils

class TileLaunchExecutor constructor(
    comradeManager: ComradeManager
) : IExecutor<Tile> {

    companion object {
        val TAG = Utils.safeTag(TileLaunchExecutor::class.java.simpleName)
    }

    private val deeplinkActionLaunchExecutor = DeeplinkActionLaunchExecutor()
    private val playbackActionLaunchExecutor = PlaybackActionLaunchExecutor(comradeManager)
    private val channelGuideLaunchExecutor = ShowChannelGuideActionExecutor()


    override fun execute(
            context: Context,
            item: Tile,
            callback: IExecutorCallback?,
            metricObjectsMap: MetricObjectsMap?,
            metadata: BaseMetadata?
    ) {

        // The action is resolved for this instant on every launch, not cached on the executor.
        val action = item.currentAction(System.currentTimeMillis())

        // Any other action type, or a null action, matches no branch, so nothing runs and the
        // callback is not called.
        when (action) {
            is DeeplinkAction -> {
                deeplinkActionLaunchExecutor.execute(context, action as DeeplinkAction, callback?.wrap(item), metricObjectsMap, metadata)
            }

            is PlaybackAction -> {
                playbackActionLaunchExecutor.execute(context, action as PlaybackAction, callback?.wrap(item), metricObjectsMap, metadata)
            }

            is ChannelGuideAction -> {
                // The channel-guide executor receives a new Action with empty fields rather than
                // the tile's ChannelGuideAction.
                channelGuideLaunchExecutor.execute(context,
                        Action("",""), callback?.wrap(item),  metricObjectsMap, metadata)
            }
            }
        }

    // Reports the launched tile to the callback instead of the action that was executed.
    fun IExecutorCallback.wrap(tile: Tile): IExecutorCallback {
        return object : IExecutorCallback {
            override fun onFailure(item: Any?) {
                // this@wrap is the outer callback being wrapped. The item argument is ignored and
                // the tile is passed instead.
                this@wrap.onFailure(tile)
            }

            override fun onSuccess(item: Any?) {
                this@wrap.onSuccess(tile)
            }
        }
    }

}
