package com.amazon.tv.launcher.grid.model

import com.amazon.tv.analytics.Props

/**
 * Represents the analytics properties for a row in the grid.
 *
 * @property analyticElementName The name of the analytic element for the row.
 * @property props The analytic properties for the row.
 */
data class RowAnalyticsProps(val analyticElementName: String, val props: Props)
