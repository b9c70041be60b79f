/*
 * Handles the call to action of a featured rotator item. It reports the click to metrics, then
 * hands the item's action to the click handler with a callback. That callback tags the outgoing
 * intent with the source, the item index, click stream data and, for Prime Video deeplinks, the
 * click time.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.deeplink.PrimeVideoDeeplinking
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.sceneflow.scene.SceneNode
import javax.inject.Inject

class FRActionHandler @Inject constructor(
    private val clickActionHandler: ClickActionHandler,
    private val metricalytics: FeaturedRotatorMetricalytics,
) {
    fun onCTAInvoked(
        context: Context,
        item: FeaturedRotatorMetadata.Item,
        autoRotated: Boolean?,
    ) {
        // Callers without a scene node get an empty built node for the click stream data.
        onCTAInvoked(context, item, autoRotated, SceneNode.builder().build())
    }

    fun onCTAInvoked(
        context: Context,
        item: FeaturedRotatorMetadata.Item,
        autoRotated: Boolean?,
        node: SceneNode,
    ) {
        // Taken before metrics reporting and the intent callback, so later work does not shift it.
        val clickTime = System.currentTimeMillis()
        metricalytics.reportClick(item, autoRotated)
        clickActionHandler.invoke(
            context, item.action, "FeaturedItem", { intent ->
                intent.putExtra("source", "FeaturedItem")
                intent.putExtra("GlobalFRClickedIndex", item.index)

                metricalytics.addClickStreamDataToIntent(item.index, node, context, intent)
                // Only Prime Video deeplink intents carry the click time.
                if (PrimeVideoDeeplinking.isPrimeVideoDeeplink(intent)) {
                    PrimeVideoDeeplinking.addClickTime(intent, clickTime)
                }
            }
        )
    }

    companion object
}
