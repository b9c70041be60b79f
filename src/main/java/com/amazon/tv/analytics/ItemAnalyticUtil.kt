/*
 * Packs per-item props for ads and analytics: ad props come from the item's hash code, type and
 * extra metadata, and analytics props come from whichever factory the selector returns.
 */
package com.amazon.tv.analytics

import com.amazon.tv.launcher.events.util.LTSUtil
import com.amazon.tv.launcher.grid.model.ItemAdManagerProps
import com.amazon.tv.launcher.grid.model.ItemAnalyticsProps

object ItemAnalyticUtil {
    /**
     * A null factory gives empty Props; a non-null factory that is not an ItemAnalyticsFactory
     * makes the cast throw.
     */
    private fun getProps(mbObject: Any, selector: AnalyticsFactorySelector): Props = (selector.getFactory(mbObject) as ItemAnalyticsFactory?)?.createProps(mbObject) ?: Props()

    @Suppress("UNCHECKED_CAST")
    fun getItemAdManagerProps(mbObject: Any) = ItemAdManagerProps(mbObject.hashCode(), LTSUtil.getItemType(mbObject), LTSUtil.getAdditionalMetadata(mbObject, null) as Map<String?, String?>)

    fun getItemAnalyticsProps(mbObject: Any, selector: AnalyticsFactorySelector, itemName: String? = null): ItemAnalyticsProps = ItemAnalyticsProps(itemName ?: "CarouselItem", getProps(mbObject, selector))
}
