/*
 * Handles context-menu actions on recommendation items according to their subtype. Launch and play
 * actions go to a new RecommendationItemExecutor built from the injected parental-control, network
 * and rating helpers, with a flag that marks an app launch. Remove-from-recent asks the sale
 * controller to drop the item's object id from its next-up row. Any other subtype does nothing.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import android.util.Log
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.RecommendationItemExecutor
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.RecommendationItemAction
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.sale.SaleController
import com.amazon.tv.launcher.util.NetworkMonitor
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * Executor for [RecommendationItemAction] actions.
 */
class RecommendationItemActionExecutor @Inject constructor(
    private val parentalControlsManager: ParentalControlsManager,
    private val networkMonitor: NetworkMonitor,
    private val videoRatingRestrictionHelper: VideoRatingRestrictionHelper,
    private val saleController: SaleController
) : IExecutor<RecommendationItemAction> {

    override fun execute(
        context: Context,
        action: RecommendationItemAction,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        // appLaunch is true only for LaunchApp, so a Play action reaches the same executor with
        // the flag set to false.
        val appLaunch = action is RecommendationItemAction.LaunchApp
        if (appLaunch || action is RecommendationItemAction.Play) {
            // A new delegate is made on each call; it gets the recommendation item rather than the
            // action, with a null callback, metrics map and metadata.
            RecommendationItemExecutor(parentalControlsManager, appLaunch, networkMonitor, videoRatingRestrictionHelper).execute(
                context, action.recommendationItem, null, null, null)
        } else if (action is RecommendationItemAction.RemoveFromRecent) {
            val nextUpSaleRow = saleController.nextUpSaleRow
            val objectId = action.recommendationItem.getObjectId()

            // Both the row and the id must be present. If either is null, nothing is removed and
            // only an error is logged; a missing id shows as "null" in the message.
            if (nextUpSaleRow != null && objectId != null) {
                saleController.removeContent(nextUpSaleRow, objectId)
            } else {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to remove $objectId")
                }
            }
        }
    }

    companion object {
        private val TAG: String = Utils.safeTag(RecommendationItemActionExecutor::class.java.simpleName)
    }
}
