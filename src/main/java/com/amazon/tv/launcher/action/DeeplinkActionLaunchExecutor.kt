/*
 * Launches a deeplink action by parsing its URI into an Intent and starting it, then reports the
 * result to an optional callback.
 */
package com.amazon.tv.launcher.action

import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.model.DeeplinkAction

class DeeplinkActionLaunchExecutor : IExecutor<DeeplinkAction> {

    override fun execute(
            context: Context,
            item: DeeplinkAction,
            callback: IExecutorCallback?,
            metricObjectsMap: MetricObjectsMap?,
            metadata: BaseMetadata?
    ) {
        runCatching {
            // NEW_TASK is needed because the given Context may not be an Activity. A malformed URI
            // and a missing target both end in onFailure.
            context.startActivity(Intent.parseUri(item.uri, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure {
            if (Logger.isLogEnabled(TileLaunchExecutor.TAG, Log.ERROR)) {
                Log.e(TileLaunchExecutor.TAG, "Error launching current action: ${it.message}")
            }
            callback?.onFailure(item)
        }.onSuccess {
            callback?.onSuccess(item)
        }
    }
}
