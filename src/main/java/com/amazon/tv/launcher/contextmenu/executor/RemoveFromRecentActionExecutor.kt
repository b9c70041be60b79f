/*
 * Removes a card from the recents row. execute logs the card title and hands the action's item
 * data command to its optional callback. It then asks the CDA producer to remove the card by id
 * and sends the action's intent as a broadcast.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import android.util.Log
import com.amazon.tv.cardflow.controller.CdaProducer
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.RemoveFromRecentAction
import com.amazon.tv.util.Utils
import javax.inject.Inject

class RemoveFromRecentActionExecutor @Inject constructor(
    private val cdaProducer: CdaProducer
) : IExecutor<RemoveFromRecentAction> {

    override fun execute(
        context: Context,
        action: RemoveFromRecentAction,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Remove apps from recents ${action.itemCard.title}")
        }

        // The safe call skips this step when no callback is set; when there is one, it runs before
        // the removal and the broadcast.
        action.itemDataCommandCallback?.invoke(action.itemDataCommand)

        // The list holds just this card's id, so one card is removed per action.
        cdaProducer.removeCdaCardsFromRecent(listOf(action.itemCard.card.cardId))
        context.sendBroadcast(action.intent)
    }

    companion object {
        private val TAG: String = Utils.safeTag(RemoveFromRecentActionExecutor::class.java.simpleName)
    }
}
