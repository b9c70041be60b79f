/*
 * Retargets the refresher to the pair's ref if it differs from the first valid ref, and fetches
 * metadata when the flag is true.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal suspend fun handleTabRefPair(model: FeaturedRotatorViewModel, tabPair: Pair<String, Boolean>) {
        val validTabRef = model.dataRefresher.getValidTabsRefs()[0]
        if (tabPair.first != validTabRef) {
            model.dataRefresher.setRef(tabPair.first)
        }
        if (tabPair.second)
            model.getFrMetadata()
    }
