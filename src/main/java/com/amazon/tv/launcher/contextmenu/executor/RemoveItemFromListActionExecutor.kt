/*
 * Removes an item from a smartlist channel. execute first drops the channel's cached media-browse
 * data and clears the action's refresh lock. It then asks SmartlistManager to remove the item's
 * ref, identified together with the action's smartlist id. The result arrives through an anonymous
 * SmartlistCallback: on success a fresh request for the channel's ref goes through MBProxy, and on
 * failure only an error is logged.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import android.util.Log
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.contextmenu.action.RemoveItemFromListActionV2
import com.amazon.tv.launcher.ui.smartlist.SmartlistCallback
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.model.ChannelableObject
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * Executor for [RemoveItemFromListActionV2] actions.
 */
class RemoveItemFromListActionExecutor @Inject constructor(
    private val smartlistManager: SmartlistManager,
    private val mediaBrowseCacheContext: MediaBrowseCacheContext,
    private val mbProxy: MBProxy
) : IExecutor<RemoveItemFromListActionV2> {

    override fun execute(
        context: Context,
        action: RemoveItemFromListActionV2,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Remove ${action.item.ref} from ${action.channelRef}")
        }
        // clear existing cache for the smartlist/channel
        mediaBrowseCacheContext.removeFromCaches(action.channelRef)
        // This runs before the removal is requested, so the lock is already false even if the
        // removal later fails.
        action.setRefreshLockState(false)

        // The identifier pairs the item's ref with the action's smartlist id, and the channel ref
        // names the list to change.
        smartlistManager.removeRefFromList(
            action.channelRef,
            SmartlistIdentifier(action.item.ref, action.smartlistId),
            object : SmartlistCallback {
                override fun onSuccess(
                    channel: ChannelableObject,
                    smartlistIdentifier: SmartlistIdentifier?
                ) {
                    // The request uses the ref of the channel passed to the callback, not
                    // action.channelRef, and follows the cache removal above, so that channel's
                    // data is asked for again.
                    mbProxy.makeRequest(channel.ref)
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Remove ${action.item.ref} from ${action.channelRef} successfully.")
                    }
                }

                // The failure message and identifier are not logged; the cache stays cleared and
                // the refresh lock stays false.
                override fun onFailure(
                    failureMessage: String?,
                    smartlistIdentifier: SmartlistIdentifier?
                ) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Remove ${action.item.ref} from ${action.channelRef} failed.")
                    }
                }
            }
        )
    }

    companion object {
        private val TAG: String = Utils.safeTag(RemoveItemFromListActionExecutor::class.java.simpleName)
    }
}
