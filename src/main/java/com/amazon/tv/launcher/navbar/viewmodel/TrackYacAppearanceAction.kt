/*
 * Reports the YAC app carousel appearing or disappearing to analytics, and on appearance also
 * records impressions for those apps.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import com.amazon.tv.analytics.NavBarAnalytics

internal suspend fun NavBarViewModel.trackYacAppearanceAction(appear: Boolean) {
    val action = if (appear) NavBarAnalytics.AnalyticsAction.APPEAR else NavBarAnalytics.AnalyticsAction.DISAPPEAR
    navBarAnalytics.trackNavBarAppCarousel(getYacApps(_yacRowData), action)
    if (appear) {
        trackImpressions(getYacApps(_yacRowData))
    }
}
