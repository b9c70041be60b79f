/*
 * Records analytics for the home-unavailable screen, its nav bar cards and its buttons, plus one
 * counter metric through the metrics reporter. One screen element id is generated per instance.
 * Screen appear events use it as their own id, while card and button elements use it as their
 * parent id. Card elements are cached by card id, so repeated events for a card keep one element
 * id. Each button event gets a fresh id and rank -1. Each public track method builds an element
 * and props, then passes them to AnalyticsUtils.track, which picks the Analytics call.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable.metrics

import com.amazon.firecard.Card
import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.YACRow
import com.amazon.tv.launcher.util.FastUUIDGenerator
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import javax.inject.Inject

class HomeUnavailableAnalytics @Inject constructor(
    private val analytics: Analytics,
    private val metricsReporter: IMetricsReporter,
) {
    /**
     * Set once in init, so every element created by one instance shares this parent. A new
     * instance starts a new parent id.
     */
    private val homeUnavailableScreenElementId: String
    /**
     * Keyed by cardId and never cleared here. Only the cached id is reused; name, parent and rank
     * are rebuilt on each call.
     */
    private val cardAnalyticElementsMap = mutableMapOf<String, AnalyticElement>()
    private val TAG = Utils.safeTag(HomeUnavailableAnalytics::class.java.simpleName)

    enum class AnalyticsAction {
        CARD_FOCUS,
        CARD_APPEAR,
        CARD_CLICK,
        RETRY,
        NETWORK_SETTING,
        SCREEN_APPEAR,
        RETRY_BTN1,
        RESTART_BTN2,
        HELP_BTN3,
    }

    init {
        homeUnavailableScreenElementId = FastUUIDGenerator.generate()
    }

    /**
     * Takes the cached id if the card was seen before, otherwise generates one, and then stores
     * the new element. Example: card "a" first gets id X. A later call for "a" with another
     * cardRank still uses X but reports the new rank.
     */
    private fun getHomeUnavailableNavItemAnalyticElement(card: Card): AnalyticElement {
        val homeNavBarItemElementId = cardAnalyticElementsMap[card.cardId]?.let {
            it.id
        } ?: FastUUIDGenerator.generate()
        return AnalyticsUtils.getAnalyticElement(
            id = homeNavBarItemElementId,
            name = "HomeUnavailableNavBarItem",
            parentId = homeUnavailableScreenElementId,
            rank = card.cardRank
        ).also { cardAnalyticElementsMap[card.cardId] = it }
    }

    /**
     * Both values go through getProps, so at runtime each must be one of its supported types or
     * this throws.
     */
    private fun getPropsForNavItem(card: Card): Props {
        return AnalyticsUtils.getProps(
            "itemCardId" to card.cardId,
            "itemCardProducerId" to card.producerId
        )
    }

    /**
     * The same element and props serve focus, appear and click events for a card. Only the action
     * decides which Analytics call is made.
     */
    fun trackCardMetrics(card: Card, action: AnalyticsAction) {
        val analyticElement = getHomeUnavailableNavItemAnalyticElement(card)
        val props = getPropsForNavItem(card)

        AnalyticsUtils.track(analytics, action, analyticElement, props)
    }

    /**
     * This and the other button methods below follow one pattern: a fresh id per press, empty
     * props and rank -1. Separate presses are linked only through the screen parent id.
     */
    fun trackHelpBtn3() {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = FastUUIDGenerator.generate(),
            name = "HomeUnavailableHelpButtonThree",
            parentId = homeUnavailableScreenElementId,
            rank = -1
        )

        val props = Props()

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.HELP_BTN3,
            analyticElement,
            props
        )
    }

    fun trackNetworkSettings() {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = FastUUIDGenerator.generate(),
            name = "HomeUnavailableNetworkSettingsButton",
            parentId = homeUnavailableScreenElementId,
            rank = -1
        )

        val props = Props()

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.NETWORK_SETTING,
            analyticElement,
            props
        )
    }

    /**
     * Goes to the metrics reporter rather than Analytics, with no element or props.
     */
    fun trackNoYacItems() {
        metricsReporter.recordCounterMetric(YACRow.NoYacItemsFound)
    }

    fun trackRestartBtn2() {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = FastUUIDGenerator.generate(),
            name = "HomeUnavailableRestartButtonTwo",
            parentId = homeUnavailableScreenElementId,
            rank = -1
        )

        val props = Props()

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.RESTART_BTN2,
            analyticElement,
            props
        )
    }

    /**
     * Distinct from trackRetryBtn1. Both end in trackClick but carry different actions and element
     * names.
     */
    fun trackRetry() {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = FastUUIDGenerator.generate(),
            name = "HomeUnavailableRetryButton",
            parentId = homeUnavailableScreenElementId,
            rank = -1
        )

        val props = Props()

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.RETRY,
            analyticElement,
            props
        )
    }

    fun trackRetryBtn1() {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = FastUUIDGenerator.generate(),
            name = "HomeUnavailableRetryButtonOne",
            parentId = homeUnavailableScreenElementId,
            rank = -1
        )

        val props = Props()

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.RETRY_BTN1,
            analyticElement,
            props
        )
    }

    /**
     * A node with a null id records nothing.
     */
    fun trackScreenAppear(node: SceneNode) {
        node.id?.let {
            trackScreenAppear(it)
        }
    }

    /**
     * The screen element id serves as this element's own id, and the caller's id becomes its
     * parent. Repeated appear events therefore report the same element id.
     */
    fun trackScreenAppear(id: String) {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = homeUnavailableScreenElementId,
            name = "HomeUnavailableScreen",
            parentId = id,
            rank = -1
        )

        val props = AnalyticsUtils.getProps("screenId" to "HomeUnavailableScreen")

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.SCREEN_APPEAR,
            analyticElement,
            props
        )
    }

    fun trackScreenAppearV2(node: SceneNode) {
        node.id?.let {
            trackScreenAppearV2(it)
        }
    }

    /**
     * Identical to trackScreenAppear except for the V2 name and screenId. Both share one element
     * id, so calling both reports that id under two names.
     */
    fun trackScreenAppearV2(id: String) {
        val analyticElement = AnalyticsUtils.getAnalyticElement(
            id = homeUnavailableScreenElementId,
            name = "HomeUnavailableScreenV2",
            parentId = id,
            rank = -1
        )

        val props = AnalyticsUtils.getProps("screenId" to "HomeUnavailableScreenV2")

        AnalyticsUtils.track(
            analytics,
            AnalyticsAction.SCREEN_APPEAR,
            analyticElement,
            props
        )
    }
}
