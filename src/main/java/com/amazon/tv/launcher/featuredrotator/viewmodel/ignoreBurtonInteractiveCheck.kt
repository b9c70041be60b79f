/*
 * Forwards the ignore flag to the data refresher's interactive check.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal suspend fun ignoreBurtonInteractiveCheck(model: FeaturedRotatorViewModel, ignore: Boolean) {
        model.dataRefresher.ignoreInteractiveCheck(ignore)
    }
