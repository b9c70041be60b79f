/*
 * Builds analytics elements and property bags, and sends each action to the matching Analytics
 * call. Callers build the element and Props first, then pass both to track.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable.metrics

import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics.AnalyticsAction

object AnalyticsUtils {
    fun getAnalyticElement(
        id: String,
        name: String,
        parentId: String?,
        rank: Int,
    ): AnalyticElement {
        return AnalyticElement(id, name, parentId, rank)
    }

    /**
     * Only String, Int, Long and Boolean values are accepted. Any other type throws
     * IllegalArgumentException partway through, and no Props is returned. With no pairs, an empty
     * Props comes back.
     */
    fun getProps(vararg data: Pair<String, Any>): Props {
        val props = Props()

        data.forEach { (key, value) ->
            when (value) {
                is String -> props.put(key, value)
                is Int -> props.put(key, value)
                is Long -> props.put(key, value)
                is Boolean -> props.put(key, value)
                else -> throw IllegalArgumentException("Unsupported value type: ${value::class.java.name}")
            }
        }

        return props
    }

    fun track(
        analytics: Analytics,
        action: AnalyticsAction,
        analyticElement: AnalyticElement,
        props: Props,
    ) {
        // Each constant maps to one call: CARD_FOCUS to trackFocus, the two appear actions to
        // trackAppear, and all the rest to trackClick. A constant added to the enum needs a branch
        // here.
        when (action) {
            AnalyticsAction.CARD_FOCUS -> {
                analytics.trackFocus(analyticElement, props)
            }

            AnalyticsAction.CARD_APPEAR, AnalyticsAction.SCREEN_APPEAR -> {
                analytics.trackAppear(analyticElement, props)
            }

            AnalyticsAction.CARD_CLICK,
            AnalyticsAction.RETRY,
            AnalyticsAction.NETWORK_SETTING,
            AnalyticsAction.RETRY_BTN1,
            AnalyticsAction.RESTART_BTN2,
            AnalyticsAction.HELP_BTN3,
            -> {
                analytics.trackClick(analyticElement, props)
            }
        }
    }
}
