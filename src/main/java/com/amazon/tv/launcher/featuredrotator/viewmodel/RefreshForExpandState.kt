package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

/**
 * Asks the data refresher for FR metadata, passing the given expand state and the live focus and item state.
 */
private suspend fun FeaturedRotatorViewModel.refreshForExpandState(
    expandState: ExpandState,
): FeaturedRotatorMetadata? =
    dataRefresher.getFrMetadataIfLoadOrUpdateDeferred(
        FixedExpandState(expandState),
        HasFocusValue(),
        HasFrItemsValue(),
    )
