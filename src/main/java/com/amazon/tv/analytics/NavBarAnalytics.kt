/*
 * Reports appear, disappear, focus and click analytics for the nav bar, its items, the app
 * carousel and the apps-and-channels row, plus a counter metric when that row is empty. Every
 * event goes through track, which maps the action to one Analytics call. Nav items and app cards
 * get cached AnalyticElements keyed by node id or card id. An item therefore keeps its element id
 * across calls, and only its position is refreshed. clear() empties both caches.
 */
package com.amazon.tv.analytics

import android.util.Log
import com.amazon.firecard.Card
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.FastUUIDGenerator
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class NavBarAnalytics @Inject constructor(private val analytics: Analytics, private val metricsReporter: IMetricsReporter) {
    enum class AnalyticsAction {
        FOCUS, APPEAR, DISAPPEAR, CLICK
    }

    /**
     * Id of the nav bar element, also used as parent id for nav items, the app carousel and the
     * YAC row, so all of them hang under the same nav bar element.
     */
    private val navBarAnalyticElementId = FastUUIDGenerator.generate()

    /**
     * Last element per nav item, reused while its position is unchanged.
     */
    private val navItemsAnalyticsElementsMap: MutableMap<String?, AnalyticElement> = ConcurrentHashMap()

    private val appItemAnalyticElementsMap: MutableMap<String?, AnalyticElement> = ConcurrentHashMap()

    private val navBarAppCarouselAnalyticElement: AnalyticElement = AnalyticElement("Carousel", navBarAnalyticElementId, 0)

    private val navBarAppCarouselProps: Props = Props().apply {
        put("nodeId", "NavCarousel")
    }

    /**
     * Later tracking then generates fresh element ids for all nav items and cards.
     */
    fun clear() {
        navItemsAnalyticsElementsMap.clear()
        appItemAnalyticElementsMap.clear()
    }

    fun trackNavBar(node: SceneNode, action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackNavBarAppear: node=$node")
        val parent = node.parent

        // Without a parent there is no root id, so nothing is tracked, not even the items.
        if (parent == null) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Ignoring trackNavBarAppear because parent node is null")
            return
        }

        // The parent's stored analyticElementId becomes the nav bar's parent id, and the bar
        // itself takes position -1.
        val rootId: String? = parent.getAdditionalProperty("analyticElementId") as String?

        track(action, AnalyticElement(navBarAnalyticElementId, "NavBar", rootId, -1), Props())

        // Items are tracked after the bar itself, each with its child index as position.
        trackNavBarItems(node, action)
    }

    private fun trackNavBarItems(parent: SceneNode, action: AnalyticsAction) =
        parent.children.forEachIndexed { i, node -> trackNavBarItem(i, node, action) }

    fun trackNavBarItem(position: Int, node: SceneNode, action: AnalyticsAction) {
        // Disappear events are dropped for items; only the bar, carousel and row report them.
        if (action == AnalyticsAction.DISAPPEAR) return
        getNavItemAnalyticElement(position, node.id)
            ?.let {
                track(action, it, getPropsForNavItem(node))
            }
    }

    // Reuses the cached element if its position is unchanged; otherwise recreates it keeping the same element id.
    private fun getNavItemAnalyticElement(position: Int, id: String?): AnalyticElement? {
        return navItemsAnalyticsElementsMap[id]?.takeIf { it.positionInParent == position }
            ?: run {
                val elementId = navItemsAnalyticsElementsMap[id]?.id ?: FastUUIDGenerator.generate()
                AnalyticElement(elementId, "NavBarItem", navBarAnalyticElementId, position).also { navItemsAnalyticsElementsMap[id] = it }
            }
    }

    private fun trackAppItem(card: Card, position: Int, action: AnalyticsAction) {
        if (action == AnalyticsAction.DISAPPEAR) return
        // The cache key and itemCardId both use the card id with its actor id removed.
        val cardId = Util.removeActorIdFromCardId(card.cardId)
        getAnalyticElementForCardId(cardId, position)?.let { ae ->
            track(action, ae, createAppItemProps(cardId, card.producerId))
        }
    }

    private fun getAnalyticElementForCardId(cardId: String, position: Int): AnalyticElement? {
        // Same reuse rule as nav items: the element is kept while its position matches, otherwise
        // it is rebuilt with the cached id under the carousel element.
        return appItemAnalyticElementsMap[cardId]?.takeIf { it.positionInParent == position }
                ?: run {
                    val id = appItemAnalyticElementsMap[cardId]?.id ?: FastUUIDGenerator.generate()
                    AnalyticElement(id, "CarouselItem", navBarAppCarouselAnalyticElement.id, position).also {
                        appItemAnalyticElementsMap[cardId] = it
                    }
                }
    }

    fun trackNavBarAppCarousel(cards: List<Card>, action: AnalyticsAction) {
        // The carousel element is reported first, then each card with its list index as position.
        track(action, navBarAppCarouselAnalyticElement, navBarAppCarouselProps)
        cards.forEachIndexed { index, item -> trackAppItem(item, index, action) }
    }

    /**
     * The row of apps and channels below the nav bar, tracked as one element.
     */
    private val yacRowAnalyticElement: AnalyticElement = AnalyticElement("YacRow", navBarAnalyticElementId, 0)

    private val yacRowProps: Props = Props().apply {
        put("nodeId", "YacRow")
    }

    fun trackYACImpression(action: AnalyticsAction) {
        track(action, yacRowAnalyticElement, yacRowProps)
    }

    fun trackNoYacItems() {
        // Records only a counter metric; no analytics element is tracked.
        metricsReporter.recordCounterMetric(LauncherMetricsGroup2.YACRow.NoYacItemsFound)
    }

    private fun getPropsForNavItem(node: SceneNode): Props = Props().apply {
        put("navName", node.label)
    }

    private fun createAppItemProps(actorIdLessCardId: String, producerId: String): Props = Props().apply {
        put("itemCardId", actorIdLessCardId)
        put("itemCardProducerId", producerId)
        put("rawName", "NavAppCarouselItem")
    }

    private fun track(action: AnalyticsAction, ae: AnalyticElement, props: Props) {
        // Single place that maps each action to its Analytics call, so every tracker above reports
        // through the same four methods.
        when (action) {
            AnalyticsAction.FOCUS -> analytics.trackFocus(ae, props)
            AnalyticsAction.APPEAR -> analytics.trackAppear(ae, props)
            AnalyticsAction.DISAPPEAR -> analytics.trackDisappear(ae, props)
            AnalyticsAction.CLICK -> analytics.trackClick(ae, props)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(NavBarAnalytics::class.java.simpleName)
    }
}
