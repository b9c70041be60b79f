package com.amazon.tv.launcher.grid.model

import com.amazon.tv.analytics.Props

/**
 * Represents the analytics properties for an item.
 *
 * @property analyticElementName The name of the analytics element.
 * @property props The analytics properties.
 */
data class ItemAnalyticsProps(val analyticElementName: String, val props: Props)
