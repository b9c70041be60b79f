/*
 * Bundles an analytic element name, its event Props and the tab screen id.
 */
package com.amazon.tv.launcher.grid.model

import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.featuredrotator.util.TabScreenId

data class GridAnalyticsProps(
    val analyticElementName: String,
    val props: Props,
    val tabScreenId: TabScreenId
)
